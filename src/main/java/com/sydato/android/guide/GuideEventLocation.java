/*
 * Holds one row of the GUIDE_EVENT_LOCATION table as a plain object: its row id, the id of the
 * event it belongs to, and a location name. GuideEventLocationDao fills it from cursors and writes
 * it back through these getters and setters.
 */
package com.sydato.android.guide;

/**
 * Entity mapped to table "GUIDE_EVENT_LOCATION".
 */
public class GuideEventLocation {

    private Long id;
    /**
     * Rows that share this value are the locations of one event, and
     * GuideEventLocationDao.getNames joins them.
     */
    private Long eventId;
    private String name;

    public GuideEventLocation() {
    }

    public GuideEventLocation(Long id, Long eventId, String name) {
        this.id = id;
        this.eventId = eventId;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
