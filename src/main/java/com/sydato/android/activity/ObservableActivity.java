/*
 * Routes an activity's results and options menu through two observers that other code registers
 * with via the public fields; the activity falls back to its own default handling only when no
 * delegate claims the call.
 */
package com.sydato.android.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.sydato.android.activity.menu.MenuDelegate;

/**
 * An activity that hands its results and options menu to the delegates registered with it.
 */
public class ObservableActivity extends AppCompatActivity {
    public final ActivityDelegate.Observable activityObservable = new ActivityDelegate.Observable();
    public final MenuDelegate.Observable menuObservable = new MenuDelegate.Observable(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that any delegate claims never reaches the base class.
        if (!activityObservable.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menuObservable.onCreateOptionsMenu(menu);
        // Returning true makes Android show the menu even when no delegate added an item.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuObservable.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
