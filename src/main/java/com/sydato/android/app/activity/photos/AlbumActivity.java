/*
 * A single-fragment activity showing the page that AlbumProvider makes from the intent that
 * started it.
 */
package com.sydato.android.app.activity.photos;

import android.support.v4.app.Fragment;

import com.sydato.android.app.activity.SingleFragmentActivity;
import com.sydato.android.controller.AlbumProvider;

public class AlbumActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new AlbumProvider().make(getIntent());
    }
}
