/*
 * Copies the current session row of a cursor over GUIDE_EVENT into final fields. Columns are
 * looked up by the names in GuideEventDao.Properties, not by position, so the cursor may hold
 * columns in any order.
 */
package com.sydato.android.model;

import android.database.Cursor;

import com.sydato.android.guide.GuideEventDao;

/**
 * The session in one row of a cursor over the guide's events.
 */
public class GuideEventCursor {
    public final long id;
    public final String name;
    public final String startTime;
    public final String endTime;
    public final Long trackId;

    public GuideEventCursor(Cursor cursor, int position) {
        // Moves the caller's cursor to position before reading, so the cursor's position changes
        // as a side effect.
        cursor.moveToPosition(position);
        // getColumnIndexOrThrow throws if the cursor lacks the column.
        id = cursor.getLong(cursor.getColumnIndexOrThrow(GuideEventDao.Properties.Id.columnName));
        name = cursor.getString(cursor.getColumnIndexOrThrow(GuideEventDao.Properties.Name.columnName));
        startTime = cursor.getString(cursor.getColumnIndexOrThrow(GuideEventDao.Properties.StartTime.columnName));
        endTime = cursor.getString(cursor.getColumnIndexOrThrow(GuideEventDao.Properties.EndTime.columnName));
        int track = cursor.getColumnIndexOrThrow(GuideEventDao.Properties.TrackId.columnName);
        // trackId keeps NULL as null, while id is read as a primitive long.
        trackId = cursor.isNull(track) ? null : cursor.getLong(track);
    }
}
