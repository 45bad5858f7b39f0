/*
 * Supplies a new PoisFragment each time a page of this kind is made from an intent.
 */
package com.sydato.android.controller;

import android.support.v4.app.Fragment;

import com.sydato.android.app.activity.PoisFragment;
import com.sydato.android.controller.urilauncher.FragmentResolver;

public class PoisProvider extends FragmentResolver.BaseProvider {

    @Override
    protected Fragment makeFragment() {
        return new PoisFragment();
    }
}
