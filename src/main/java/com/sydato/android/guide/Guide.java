/*
 * Plain data holder for one guide row, read and written column by column by GuideDao. Every field
 * is a boxed type, so null stands for a NULL column, and allowNotes and sharing are stored as 0 or
 * 1.
 */
package com.sydato.android.guide;

/**
 * Entity mapped to table "GUIDE".
 */
public class Guide {

    /**
     * Null until the row is inserted, and then GuideDao sets it from the new row id.
     */
    private Long id;
    private Long ownerId;
    private String name;
    private String productIdentifier;
    private Boolean allowNotes;
    private Boolean sharing;
    private String timeZone;

    public Guide() {
    }

    /**
     * Argument order matches the column order GuideDao.readEntity reads, index 0 to 6.
     */
    public Guide(Long id, Long ownerId, String name, String productIdentifier, Boolean allowNotes, Boolean sharing, String timeZone) {
        this.id = id;
        this.ownerId = ownerId;
        this.name = name;
        this.productIdentifier = productIdentifier;
        this.allowNotes = allowNotes;
        this.sharing = sharing;
        this.timeZone = timeZone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public Boolean getAllowNotes() {
        return allowNotes;
    }

    public void setAllowNotes(Boolean allowNotes) {
        this.allowNotes = allowNotes;
    }

    public Boolean getSharing() {
        return sharing;
    }

    public void setSharing(Boolean sharing) {
        this.sharing = sharing;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

}
