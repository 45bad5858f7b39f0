/*
 * Supplies a new FeedFragment each time a page of this kind is made from an intent.
 */
package com.sydato.android.controller;

import android.support.v4.app.Fragment;

import com.sydato.android.feed.ui.FeedFragment;
import com.sydato.android.controller.urilauncher.FragmentResolver;

public class FeedProvider extends FragmentResolver.BaseProvider {

    @Override
    protected Fragment makeFragment() {
        return new FeedFragment();
    }
}
