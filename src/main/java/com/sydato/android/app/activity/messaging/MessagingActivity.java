/*
 * A single-fragment activity showing the page that MessagingProvider makes from its starting
 * intent.
 */
package com.sydato.android.app.activity.messaging;

import android.support.v4.app.Fragment;

import com.sydato.android.app.activity.SingleFragmentActivity;

public class MessagingActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new MessagingProvider().make(getIntent());
    }
}
