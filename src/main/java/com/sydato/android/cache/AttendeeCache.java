/*
 * Caches attendees in a Cache store named "attendees:<id>", one entry per attendee; getAttendee
 * reads a single entry and getAttendees reads them all.
 */
package com.sydato.android.cache;

import android.content.Context;

import com.sydato.android.rest.model.Attendee;

import java.util.List;

public class AttendeeCache extends Cache {
    private static final String DB_NAME = "attendees";

    public AttendeeCache(Context context, long attendeeId) {
        super(context, String.format("%s:%s", DB_NAME, attendeeId));
    }

    public Attendee getAttendee(String attendeeId) {
        Object object = read(String.format("%s:%s", mDbName, attendeeId), Attendee.class);

        if (object != null && object instanceof Attendee) {
            return (Attendee)object;
        }

        return null;
    }

    public List<Attendee> getAttendees() {
        return readAll(Attendee.class);
    }

    @Override
    protected String generateKey(Object object) {
        Attendee attendee = (Attendee)object;
        // Entries are keyed by the legacy id, so the attendeeId passed to getAttendee must be that
        // legacy id.
        return String.format("%s", attendee.getIdLegacy());
    }
}
