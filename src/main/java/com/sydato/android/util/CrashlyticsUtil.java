package com.sydato.android.util;

import android.database.sqlite.SQLiteDatabase;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsUtil {

    /**
     * Reports a database failure while reading an event, with the database it happened on.
     */
    public static void sendDatabaseDebugReportForEvent(SQLiteDatabase database, Throwable throwable, long guideId, long eventId) {
        Crashlytics.log(String.format("database=%s guide id=%s event id=%s",
                database != null ? database.getPath() : null, guideId, eventId));
        Crashlytics.logException(throwable);
    }
}
