/*
 * A plain page for modules without their own screen: a bare TextView showing the "title" argument,
 * on a fragment that takes part in the options menu.
 */
package com.sydato.android.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A module's page: it has an options menu, and shows the module's title.
 */
public class ModuleFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, this fragment or a subclass would never be asked to add items to the
        // options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getContext());
        // With no arguments the view shows empty text instead of failing.
        title.setText(getArguments() != null ? getArguments().getString("title") : null);
        return title;
    }
}
