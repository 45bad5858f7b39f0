/*
 * Shows the fragment WebProvider makes from the launching intent, with SingleFragmentActivity's
 * guide setup.
 */
package com.sydato.android.app.activity;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.WebProvider;

public class WebActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new WebProvider().make(getIntent());
    }
}
