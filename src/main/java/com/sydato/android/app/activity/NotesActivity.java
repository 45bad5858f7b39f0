/*
 * Shows the fragment NotesProvider makes from the launching intent, with SingleFragmentActivity's
 * guide setup.
 */
package com.sydato.android.app.activity;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.NotesProvider;

public class NotesActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new NotesProvider().make(getIntent());
    }
}
