/*
 * Shows the fragment PoisProvider makes from the launching intent, with SingleFragmentActivity's
 * guide setup.
 */
package com.sydato.android.app.activity;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.PoisProvider;

public class PoisActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new PoisProvider().make(getIntent());
    }
}
