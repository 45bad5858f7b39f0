/*
 * Supplies a new AttendeesFragment to FragmentResolver.BaseProvider, which AttendeesActivity calls
 * with its launching intent.
 */
package com.sydato.android.app.activity.attendees;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.urilauncher.FragmentResolver;

public class AttendeesFragmentProvider extends FragmentResolver.BaseProvider {

    @Override
    protected Fragment makeFragment() {
        return new AttendeesFragment();
    }
}
