package com.sydato.android.app.activity.attendees;

import com.sydato.android.model.PublicUser;

/** A row: its user and type (1 request, 2 attendee, 3 View All, 4 View Less; no user). */
public class AttendeeAdapterItem {
    private final PublicUser mUser;
    private final int mType;

    public AttendeeAdapterItem(PublicUser user, int type) {
        mUser = user;
        mType = type;
    }

    public PublicUser getUser() {
        return mUser;
    }

    public int getType() {
        return mType;
    }
}
