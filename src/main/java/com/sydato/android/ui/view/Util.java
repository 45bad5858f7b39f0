package com.sydato.android.ui.view;

import android.view.View;
import android.widget.Adapter;

/**
 * Helpers for list rows.
 */
public class Util {

    /** Hides the row's divider when the row is the adapter's last, shows it otherwise. */
    public static void refreshDivider(Adapter adapter, View row, int position, int dividerId) {
        row.findViewById(dividerId).setVisibility(position == adapter.getCount() - 1 ? View.GONE : View.VISIBLE);
    }
}
