/*
 * Implemented by AttendeesFragment's adapter, which its rows call back with an updated PublicUser.
 */
package com.sydato.android.app.activity.attendees;

import com.sydato.android.model.PublicUser;

public interface PublicUserListener {
    void onPublicUserUpdated(PublicUser user);
}
