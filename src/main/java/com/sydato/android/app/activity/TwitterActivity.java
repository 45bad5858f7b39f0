/*
 * Shows the fragment TwitterFragmentProvider makes from the launching intent, with the guide setup
 * of SingleFragmentActivity.
 */
package com.sydato.android.app.activity;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.TwitterFragmentProvider;

public class TwitterActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new TwitterFragmentProvider().make(getIntent());
    }
}
