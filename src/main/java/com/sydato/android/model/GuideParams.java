package com.sydato.android.model;

import android.content.Intent;

/**
 * Names the guide a screen belongs to; the screen makes that guide current.
 */
public class GuideParams {
    private static final String GUIDE_ID = "guideParams.guideId";

    private final int mGuideId;

    public GuideParams(int guideId) {
        mGuideId = guideId;
    }

    /** The guide id in the intent's extras, or -1 when it has none. */
    public static int getGuideId(Intent intent) {
        return intent.getIntExtra(GUIDE_ID, -1);
    }

    public void setAsExtras(Intent intent) {
        intent.putExtra(GUIDE_ID, mGuideId);
    }
}
