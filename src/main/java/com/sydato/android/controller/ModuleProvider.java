package com.sydato.android.controller;

import android.support.v4.app.Fragment;

import com.sydato.android.app.fragment.ModuleFragment;
import com.sydato.android.controller.urilauncher.FragmentResolver;

/**
 * A module with no screen of its own: the plain module page.
 */
public class ModuleProvider extends FragmentResolver.BaseProvider {

    @Override
    protected Fragment makeFragment() {
        return new ModuleFragment();
    }
}
