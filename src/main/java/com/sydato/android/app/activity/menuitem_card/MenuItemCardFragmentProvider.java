/*
 * Supplies a new MenuItemCardFragment each time a page of this kind is made.
 */
package com.sydato.android.app.activity.menuitem_card;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.urilauncher.FragmentResolver;

public class MenuItemCardFragmentProvider extends FragmentResolver.BaseProvider {

    @Override
    protected Fragment makeFragment() {
        return new MenuItemCardFragment();
    }
}
