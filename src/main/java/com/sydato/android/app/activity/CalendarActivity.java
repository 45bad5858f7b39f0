/*
 * Shows the fragment CalendarFragmentProvider makes from the launching intent, with the guide
 * setup of SingleFragmentActivity.
 */
package com.sydato.android.app.activity;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.CalendarFragmentProvider;

public class CalendarActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new CalendarFragmentProvider().make(getIntent());
    }
}
