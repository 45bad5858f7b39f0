/*
 * A single-fragment activity whose page PoiProvider makes from the intent that started it.
 */
package com.sydato.android.app.activity.guide.details.poi;

import android.support.v4.app.Fragment;

import com.sydato.android.app.activity.SingleFragmentActivity;
import com.sydato.android.controller.PoiProvider;

public class PoiActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        return new PoiProvider().make(getIntent());
    }
}
