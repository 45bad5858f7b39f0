/*
 * Shows the fragment MapProvider makes from the launching intent, with SingleFragmentActivity's
 * guide setup.
 */
package com.sydato.android.app.activity;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.MapProvider;

public class MapActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new MapProvider().make(getIntent());
    }
}
