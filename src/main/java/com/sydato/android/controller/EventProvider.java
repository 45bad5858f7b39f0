/*
 * Supplies a new EventDetailsFragment each time a page of this kind is made from an intent.
 */
package com.sydato.android.controller;

import android.support.v4.app.Fragment;

import com.sydato.android.feature.schedule.EventDetailsFragment;
import com.sydato.android.controller.urilauncher.FragmentResolver;

public class EventProvider extends FragmentResolver.BaseProvider {

    @Override
    protected Fragment makeFragment() {
        return new EventDetailsFragment();
    }
}
