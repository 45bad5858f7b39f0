/*
 * Shows the fragment FeedProvider makes from the launching intent, with SingleFragmentActivity's
 * guide setup.
 */
package com.sydato.android.app.activity;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.FeedProvider;

public class FeedActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new FeedProvider().make(getIntent());
    }
}
