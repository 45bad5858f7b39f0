/*
 * Logs analytics events at info level and names each kind of feed interaction with the string used
 * for it.
 */
package com.sydato.android.util;

import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * The analytics service: a plain stand-in that logs each event under the tag "Analytics".
 */
public class AnalyticsTrackerUtil {
    private static final String TAG = "Analytics";

    public enum FEED_INTERACTION_TYPE {
        COPY,
        REPORT,
        DELETE,
        OPEN_TAGGED_SESSION
    }

    /**
     * Each constant maps to its lowercase name, for example OPEN_TAGGED_SESSION to
     * "open_tagged_session".
     */
    public static final Map<FEED_INTERACTION_TYPE, String> FEED_INTERACTION_TYPE_MAP = new EnumMap<>(FEED_INTERACTION_TYPE.class);

    static {
        FEED_INTERACTION_TYPE_MAP.put(FEED_INTERACTION_TYPE.COPY, "copy");
        FEED_INTERACTION_TYPE_MAP.put(FEED_INTERACTION_TYPE.REPORT, "report");
        FEED_INTERACTION_TYPE_MAP.put(FEED_INTERACTION_TYPE.DELETE, "delete");
        FEED_INTERACTION_TYPE_MAP.put(FEED_INTERACTION_TYPE.OPEN_TAGGED_SESSION, "open_tagged_session");
    }

    public static void trackEvent(Map<String, Object> event) {
        // The logged line is the map's own toString, such as "{action=copy}" for a map with one
        // entry.
        Log.i(TAG, event.toString());
    }

    /**
     * Tracks the event for that organisation too.
     */
    public static void trackEvent(Map<String, Object> event, long organizationId) {
        // Writes one log line with the id appended, for example "{action=copy} organization=7".
        Log.i(TAG, event + " organization=" + organizationId);
    }
}
