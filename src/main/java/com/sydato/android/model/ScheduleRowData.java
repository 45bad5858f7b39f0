/*
 * Holds the fixed values one schedule row displays for a session, built by ScheduleRowDataFactory.
 */
package com.sydato.android.model;

import org.joda.time.DateTime;

/**
 * What one row of the schedule shows of a session.
 */
public class ScheduleRowData {
    public final long eventId;
    public final String name;
    public final DateTime startTime;
    public final DateTime endTime;
    public final String trackName;
    public final String locationName;
    /**
     * True only when the factory was asked to check and found a my-schedule entry for eventId.
     */
    public final boolean inMySchedule;

    public ScheduleRowData(long eventId, String name, DateTime startTime, DateTime endTime,
                           String trackName, String locationName, boolean inMySchedule) {
        this.eventId = eventId;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.trackName = trackName;
        this.locationName = locationName;
        this.inMySchedule = inMySchedule;
    }
}
