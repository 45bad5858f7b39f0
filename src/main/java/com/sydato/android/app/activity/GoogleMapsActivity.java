/*
 * Shows the fragment GoogleMapsProvider makes from the launching intent, with
 * SingleFragmentActivity's guide setup.
 */
package com.sydato.android.app.activity;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.GoogleMapsProvider;

public class GoogleMapsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new GoogleMapsProvider().make(getIntent());
    }
}
