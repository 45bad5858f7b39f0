/*
 * Turns one GuideEventCursor session into a ScheduleRowData. It looks up the session's track name,
 * its joined location names and whether my schedule lists it, then converts the stored local start
 * and end times into DateTimes in the guide's time zone. Each call queries the track, location and
 * my-schedule tables once.
 */
package com.sydato.android.model;

import android.content.Context;

import com.sydato.android.EventConnectionDao;
import com.sydato.android.MyScheduleItemDao;
import com.sydato.android.guide.GuideEventLocationDao;
import com.sydato.android.guide.GuideTrack;
import com.sydato.android.guide.GuideTrackDao;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Builds schedule rows from the guide's sessions. Session times are stored in the guide's local
 * time and read in its time zone.
 */
public class ScheduleRowDataFactory {
    /**
     * The zone in which stored local times are read.
     */
    private final DateTimeZone mTimeZone;
    private final GuideTrackDao mGuideTrackDao;
    private final GuideEventLocationDao mGuideEventLocationDao;

    public ScheduleRowDataFactory(LocalDate today, int dayOffset, DateTimeZone timeZone, Context context,
                                  GuideTrackDao guideTrackDao, EventConnectionDao eventConnectionDao,
                                  GuideEventLocationDao guideEventLocationDao) {
        mTimeZone = timeZone;
        mGuideTrackDao = guideTrackDao;
        mGuideEventLocationDao = guideEventLocationDao;
    }

    /**
     * With checkMySchedule false, no row counts as in my schedule.
     */
    public ScheduleRowData fromEventCursor(GuideEventCursor cursor, MyScheduleItemDao myScheduleItemDao, boolean checkMySchedule) {
        // A session with no trackId gets no track lookup and a null trackName. An id with no
        // matching track also gives null.
        GuideTrack track = cursor.trackId != null ? mGuideTrackDao.load(cursor.trackId) : null;

        // The short-circuit skips the count query entirely when checkMySchedule is false.
        // Otherwise any MyScheduleItem row with this EventId marks the session as in my schedule.
        boolean inMySchedule = checkMySchedule && myScheduleItemDao.queryBuilder()
                .where(MyScheduleItemDao.Properties.EventId.eq(cursor.id)).count() > 0;

        return new ScheduleRowData(cursor.id, cursor.name, toDateTime(cursor.startTime), toDateTime(cursor.endTime),
                track != null ? track.getName() : null, mGuideEventLocationDao.getNames(cursor.id), inMySchedule);
    }

    private DateTime toDateTime(String localTime) {
        // Parses an ISO local date-time with no zone and places that wall-clock time in mTimeZone.
        // A null string gives a null DateTime.
        return localTime != null ? LocalDateTime.parse(localTime).toDateTime(mTimeZone) : null;
    }
}
