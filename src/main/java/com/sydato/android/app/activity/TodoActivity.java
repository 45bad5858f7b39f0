package com.sydato.android.app.activity;

import android.support.v4.app.Fragment;

import com.sydato.android.controller.TodoProvider;

public class TodoActivity extends SingleFragmentActivity {

    @Override
    protected Fragment makeFragment() {
        // Passes the launching intent along unchanged.
        return new TodoProvider().make(getIntent());
    }
}
