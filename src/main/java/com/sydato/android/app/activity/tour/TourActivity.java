/*
 * A single-fragment activity showing the page that TourFragmentProvider makes from its starting
 * intent.
 */
package com.sydato.android.app.activity.tour;

import android.support.v4.app.Fragment;

import com.sydato.android.app.activity.SingleFragmentActivity;

public class TourActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new TourFragmentProvider().make(getIntent());
    }
}
