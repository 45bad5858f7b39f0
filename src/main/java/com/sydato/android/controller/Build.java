package com.sydato.android.controller;

import android.content.Context;

/**
 * The kind of app this build is, from the "settings" preferences; each is false unless set.
 */
public class Build {
    public static boolean isStandalone(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("standalone", false);
    }

    public static boolean isEnterprise(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("enterprise", false);
    }
}
