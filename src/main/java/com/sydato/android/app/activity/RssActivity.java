/*
 * Shows the fragment RssProvider makes from the launching intent, with SingleFragmentActivity's
 * guide setup.
 */
package com.sydato.android.app.activity;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.RssProvider;

public class RssActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new RssProvider().make(getIntent());
    }
}
