/*
 * Holds one row of the GUIDE_MENU_ITEM table: a row id and three text fields for a menu entry's
 * name, purpose and url. GuideMenuItemDao builds these objects from cursor rows and binds their
 * fields in the same order into insert and update statements.
 */
package com.sydato.android.guide;

/**
 * Entity mapped to table "GUIDE_MENU_ITEM".
 */
public class GuideMenuItem {

    private Long id;
    private String name;
    /**
     * Any field may be null, because the DAO skips binding null fields and reads NULL columns back
     * as null.
     */
    private String purpose;
    private String url;

    public GuideMenuItem() {
    }

    public GuideMenuItem(Long id, String name, String purpose, String url) {
        this.id = id;
        this.name = name;
        this.purpose = purpose;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
