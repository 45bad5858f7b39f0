/*
 * Adds an always-visible Share action to the options menu. When that item is picked, it builds a
 * plain-text send intent from the session and guide and opens the system chooser.
 * onCreateOptionsMenu adds the item, and onOptionsItemSelected claims only that item's id.
 */
package com.sydato.android.app.activity.guide.details;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.sydato.android.R;
import com.sydato.android.activity.menu.MenuDelegate;
import com.sydato.android.guide.Guide;
import com.sydato.android.guide.GuideEvent;

/** The Share item: sends the session's name, guide and description through a chooser. */
public class ShareDetailsMenuItem implements MenuDelegate {
    private final Activity mActivity;
    private final Guide mGuide;
    private final GuideEvent mEvent;

    public ShareDetailsMenuItem(Activity activity, Guide guide, GuideEvent event) {
        mActivity = activity;
        mGuide = guide;
        mEvent = event;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.share_details, Menu.NONE, R.string.SHARE).setIcon(R.drawable.ic_actionbar_share)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.share_details) {
            // Returning false leaves every other item to the activity or to other delegates.
            return false;
        }
        // The text reads e.g. "Keynote (Summit)" followed by a newline and the description. The
        // subject holds the session name alone.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mEvent.getName())
                .putExtra(Intent.EXTRA_TEXT, mEvent.getName() + " (" + mGuide.getName() + ")\n" + mEvent.getDescription());
        // The chooser makes the user pick an app each time instead of using a remembered default.
        mActivity.startActivity(Intent.createChooser(send, mActivity.getString(R.string.SHARE)));
        return true;
    }
}
