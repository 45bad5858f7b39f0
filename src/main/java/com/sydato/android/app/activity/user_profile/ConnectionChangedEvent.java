package com.sydato.android.app.activity.user_profile;

/** Posted when the user requested or withdrew a connection. */
public class ConnectionChangedEvent {
}
