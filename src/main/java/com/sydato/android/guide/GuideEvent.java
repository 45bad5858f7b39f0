/*
 * Plain data holder for one GUIDE_EVENT row, read and written by GuideEventDao in the order of the
 * constructor's arguments. Times are kept as strings, as stored. guideId and trackId are plain
 * Long values that link the row to a guide and a track without loading either. Boxed fields let
 * every column be NULL.
 */
package com.sydato.android.guide;

/**
 * Entity mapped to table "GUIDE_EVENT".
 */
public class GuideEvent {

    /**
     * Null until the row is inserted, and then GuideEventDao sets it from the new row id.
     */
    private Long id;
    private Long guideId;
    private String name;
    /**
     * Kept as text, so sorting by it, as TagSessionActivity does, compares strings.
     */
    private String startTime;
    private String endTime;
    private String description;
    /**
     * A NULL TRACK_ID reads back as null here.
     */
    private Long trackId;
    private String image;

    public GuideEvent() {
    }

    public GuideEvent(Long id, Long guideId, String name, String startTime, String endTime, String description, Long trackId, String image) {
        this.id = id;
        this.guideId = guideId;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.description = description;
        this.trackId = trackId;
        this.image = image;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGuideId() {
        return guideId;
    }

    public void setGuideId(Long guideId) {
        this.guideId = guideId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getTrackId() {
        return trackId;
    }

    public void setTrackId(Long trackId) {
        this.trackId = trackId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    // KEEP METHODS - put your custom methods here

    /** The start time in the guide's local time, as stored: yyyy-MM-ddTHH:mm. */
    public String getLocalStartTimeString() {
        // Returns the stored string unchanged and converts no time zone, so a caller gets the same
        // value as from getStartTime.
        return startTime;
    }
    // KEEP METHODS END

}
