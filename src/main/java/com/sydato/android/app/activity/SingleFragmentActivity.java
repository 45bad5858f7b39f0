/*
 * Base for screens that show one fragment: it makes the guide named in the intent current, then
 * adds the fragment a subclass builds unless one is already in place.
 */
package com.sydato.android.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.model.GuideParams;
import com.sydato.android.persistence.Persistence;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.Guide;
import com.sydato.android.util.GuideSet;

/**
 * A screen that shows one fragment. The guide named by its GuideParams extras becomes current.
 */
public abstract class SingleFragmentActivity extends ObservableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which recreates saved fragments, so they find the guide
        // open; a guide that is not downloaded leaves the earlier one current.
        Guide guide = GuideSet.get().getDownloadedWithId(GuideParams.getGuideId(getIntent()));
        if (guide != null) {
            Persistence.open(this, guide);
            GlobalsUtil.setGuide(guide);
        }
        super.onCreate(savedInstanceState);
        // After recreation the restored fragment is already there, so skipping the add avoids a
        // second copy.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, makeFragment()).commit();
        }
    }

    protected abstract Fragment makeFragment();
}
