/*
 * Plain row object for MY_SCHEDULE_ITEM that links a guide id to an event id under a nullable row
 * id; MyScheduleItemDao fills it through the setters and writes the assigned id back after an
 * insert.
 */
package com.sydato.android;

/**
 * Entity mapped to table "MY_SCHEDULE_ITEM".
 */
public class MyScheduleItem {

    private Long id;
    private Long guideId;
    private Long eventId;

    public MyScheduleItem() {
    }

    public MyScheduleItem(Long id, Long guideId, Long eventId) {
        this.id = id;
        this.guideId = guideId;
        this.eventId = eventId;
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

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

}
