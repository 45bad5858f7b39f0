package com.sydato.android.app.activity.guide;

import android.os.Bundle;

public class Util {

    /** Reads a long kept as a String under the key. */
    public static long getLong(Bundle bundle, String key) {
        return Long.parseLong(bundle.getString(key));
    }
}
