/*
 * Stores the session token in the private "session_state" preferences; the user counts as signed
 * in exactly when a token is stored.
 */
package com.sydato.android.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's session token.
 */
public class SessionState {
    private static final String TOKEN = "token";

    private final SharedPreferences mPreferences;

    private SessionState(Context context) {
        mPreferences = context.getSharedPreferences("session_state", Context.MODE_PRIVATE);
    }

    public static SessionState getInstance(Context context) {
        // Makes a new wrapper on each call, but every wrapper reads the same preferences file and
        // so sees the same token.
        return new SessionState(context);
    }

    public String getData() {
        return mPreferences.getString(TOKEN, null);
    }

    public void setData(String token) {
        // apply updates memory at once and writes to disk later; a null token removes the key,
        // which turns isUserLoggedIn false.
        mPreferences.edit().putString(TOKEN, token).apply();
    }

    public boolean isUserLoggedIn() {
        return getData() != null;
    }
}
