/*
 * Reads one guide's options from its own private preferences file, "guide_options:" plus the guide
 * id, so guide 42 uses "guide_options:42".
 */
package com.sydato.android.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A guide's options, kept in SharedPreferences per guide id.
 */
public class GuideOptionPersistence {
    public static final String FEED_POSTING_DISABLED = "feed_posting_disabled";

    private final SharedPreferences mPreferences;

    public GuideOptionPersistence(Context context, long guideId) {
        mPreferences = context.getSharedPreferences("guide_options:" + guideId, Context.MODE_PRIVATE);
    }

    public boolean feedPostingDisabled() {
        // An absent key reads as false, so posting stays enabled until the option is set.
        return mPreferences.getBoolean(FEED_POSTING_DISABLED, false);
    }
}
