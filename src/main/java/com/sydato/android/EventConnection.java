/*
 * Plain row object for the EVENT_CONNECTION table, with a nullable row id and an event id;
 * EventConnectionDao fills it through the setters when reading a cursor.
 */
package com.sydato.android;

/**
 * Entity mapped to table "EVENT_CONNECTION".
 */
public class EventConnection {

    private Long id;
    private Long eventId;

    public EventConnection() {
    }

    public EventConnection(Long id, Long eventId) {
        this.id = id;
        this.eventId = eventId;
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

}
