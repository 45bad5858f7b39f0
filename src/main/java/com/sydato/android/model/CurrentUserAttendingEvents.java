package com.sydato.android.model;

import com.sydato.android.util.GlobalsUtil;

/** Whether the user is checked in to a guide, kept in GlobalsUtil.GUIDES_ATTENDING. */
public class CurrentUserAttendingEvents {
    private static final CurrentUserAttendingEvents INSTANCE = new CurrentUserAttendingEvents();

    public static CurrentUserAttendingEvents getInstance() {
        return INSTANCE;
    }

    public boolean getAttendance(long guideId) {
        return GlobalsUtil.GUIDES_ATTENDING.contains(guideId);
    }
}
