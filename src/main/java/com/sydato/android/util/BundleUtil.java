/*
 * Moves an activity's intent extras into fragment arguments and reads ints from bundles.
 */
package com.sydato.android.util;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BundleUtil {

    /** The activity's intent extras become the fragment's arguments. */
    public static void transferExtras(Activity activity, Fragment fragment) {
        // When the intent has no extras, the fragment gets null arguments.
        fragment.setArguments(activity.getIntent().getExtras());
    }

    public static int getInt(String key, Bundle bundle) {
        // A key that is absent reads as 0.
        return bundle.getInt(key);
    }
}
