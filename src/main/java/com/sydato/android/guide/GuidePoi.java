/*
 * Holds one row of the GUIDE_POI table: a row id, a name and a thumbnail string. GuidePoiDao reads
 * and writes it, and PoiItem wraps it for list rows.
 */
package com.sydato.android.guide;

/**
 * Entity mapped to table "GUIDE_POI".
 */
public class GuidePoi {

    private Long id;
    private String name;
    /**
     * GuideDatabase.queryPois sorts and filters POIs by name, not by this field.
     */
    private String thumbnail;

    public GuidePoi() {
    }

    public GuidePoi(Long id, String name, String thumbnail) {
        this.id = id;
        this.name = name;
        this.thumbnail = thumbnail;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
