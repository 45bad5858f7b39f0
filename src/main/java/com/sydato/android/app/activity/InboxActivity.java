/*
 * Shows the fragment InboxProvider makes from the launching intent, with SingleFragmentActivity's
 * guide setup.
 */
package com.sydato.android.app.activity;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.InboxProvider;

public class InboxActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new InboxProvider().make(getIntent());
    }
}
