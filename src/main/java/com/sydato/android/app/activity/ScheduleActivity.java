/*
 * Shows the fragment ScheduleProvider makes from the launching intent, with the guide setup of
 * SingleFragmentActivity.
 */
package com.sydato.android.app.activity;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.ScheduleProvider;

public class ScheduleActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new ScheduleProvider().make(getIntent());
    }
}
