package com.sydato.android.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sydato.android.CurrentUser;

/**
 * The signed-in user, stored as JSON.
 */
public class CurrentUserState {
    private static final String USER = "user";

    private final SharedPreferences mPreferences;

    private CurrentUserState(Context context) {
        mPreferences = context.getSharedPreferences("current_user_state", Context.MODE_PRIVATE);
    }

    public static CurrentUserState getInstance(Context context) {
        return new CurrentUserState(context);
    }

    public CurrentUser getData() {
        return new Gson().fromJson(mPreferences.getString(USER, null), CurrentUser.class);
    }

    public void setData(CurrentUser user) {
        mPreferences.edit().putString(USER, new Gson().toJson(user)).apply();
    }

    /** The signed-in user's id, or null. */
    public static String getUserId(Context context) {
        CurrentUser user = getInstance(context).getData();
        return user != null ? user.getId() : null;
    }

    /** The API names users by one id, so the legacy id is the id. */
    public static String getUserIdLegacy(Context context) {
        return getUserId(context);
    }
}
