/*
 * Shows the current guide's POIs in a ListView whose PoiListAdapter reads the guide's database
 * through a new PoiQuery.
 */
package com.sydato.android.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sydato.android.app.fragment.ModuleFragment;
import com.sydato.android.persistence.Persistence;
import com.sydato.android.persistence.PoiQuery;
import com.sydato.android.ui.adapter.PoiListAdapter;
import com.sydato.android.util.GlobalsUtil;

/**
 * The POIs module page: the current guide's POIs.
 */
public class PoisFragment extends ModuleFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        // Reads GlobalsUtil.GUIDE and GUIDE_ID when the view is built, so a guide must already be
        // set, as SingleFragmentActivity does before adding its fragment.
        list.setAdapter(new PoiListAdapter(getContext(), null, GlobalsUtil.GUIDE.getDatabase(getContext()),
                new PoiQuery(), Persistence.BUNDLE_PERSISTENCE.get(GlobalsUtil.GUIDE_ID), null));
        return list;
    }
}
