package com.sydato.android.activity.menu;

import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An item that a screen adds to its activity's options menu.
 */
public interface MenuDelegate {

    void onCreateOptionsMenu(Menu menu);

    /** True when the selected item was this one. */
    boolean onOptionsItemSelected(MenuItem item);

    /** The items of one activity's options menu; the menu is rebuilt when one is added. */
    class Observable {
        private final AppCompatActivity mActivity;
        private final List<MenuDelegate> mItems = new ArrayList<>();

        public Observable(AppCompatActivity activity) {
            mActivity = activity;
        }

        public void register(MenuDelegate item) {
            mItems.add(item);
            mActivity.supportInvalidateOptionsMenu();
        }

        public void onCreateOptionsMenu(Menu menu) {
            for (MenuDelegate item : mItems) {
                item.onCreateOptionsMenu(menu);
            }
        }

        public boolean onOptionsItemSelected(MenuItem menuItem) {
            for (MenuDelegate item : mItems) {
                if (item.onOptionsItemSelected(menuItem)) {
                    return true;
                }
            }
            return false;
        }
    }
}
