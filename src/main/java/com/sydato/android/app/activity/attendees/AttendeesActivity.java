/*
 * Shows the fragment AttendeesFragmentProvider makes from the launching intent, after
 * SingleFragmentActivity sets up the guide.
 */
package com.sydato.android.app.activity.attendees;

import android.support.v4.app.Fragment;

import com.sydato.android.app.activity.SingleFragmentActivity;

public class AttendeesActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new AttendeesFragmentProvider().make(getIntent());
    }
}
