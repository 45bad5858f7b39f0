/*
 * Supplies a new ScheduleFragment, the session list, each time a page of this kind is made from an
 * intent.
 */
package com.sydato.android.controller;

import android.support.v4.app.Fragment;

import com.sydato.android.app.fragment.ScheduleFragment;
import com.sydato.android.controller.urilauncher.FragmentResolver;

public class ScheduleProvider extends FragmentResolver.BaseProvider {

    @Override
    protected Fragment makeFragment() {
        return new ScheduleFragment();
    }
}
