package com.sydato.android.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class LinearLayoutManagerWithCustomScrollers extends LinearLayoutManager {
    public LinearLayoutManagerWithCustomScrollers(Context context) {
        super(context);
    }

    /** Jumps, without animation, so that the item at position is at the top. */
    public void snapToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }
}
