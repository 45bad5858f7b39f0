package com.sydato.android.util;

import android.content.Context;

import org.joda.time.LocalDateTime;

import java.util.Date;

public class DateUtil {

    /** A guide-local "yyyy-MM-ddTHH:mm" time as a moment, in the current guide's time zone. */
    public static Date getLocalizedDate(Context context, String localDateTime) {
        return LocalDateTime.parse(localDateTime).toDateTime(GlobalsUtil.GUIDE.getSummary().dateTimeZone).toDate();
    }

    /** True from now until an hour from now. */
    public static boolean isInNextHour(Date date) {
        long fromNow = date.getTime() - System.currentTimeMillis();
        return fromNow >= 0 && fromNow <= 3600000;
    }
}
