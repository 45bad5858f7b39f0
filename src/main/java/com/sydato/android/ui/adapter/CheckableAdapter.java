package com.sydato.android.ui.adapter;

import android.widget.BaseAdapter;

/**
 * The base of list adapters whose rows an action mode can act on.
 */
public abstract class CheckableAdapter extends BaseAdapter {

    public interface ActionModeListener {
    }
}
