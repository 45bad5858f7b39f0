/*
 * Helpers for the app bar and toolbars: an offset listener that turns scroll offsets into collapse
 * and expand events, and setters for the back and overflow icons, either plain or tinted with a
 * colour resource.
 */
package com.sydato.android.util;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class ActionBarUtil {

    /** Told of every offset change, and once each time the app bar becomes fully collapsed or expanded again. */
    public interface AppBarLayoutListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);

        void onCollapsed();

        void onExpanded();
    }

    /**
     * Returns the registered listener; keep it to pass to removeAppBarLayoutListener later.
     */
    public static AppBarLayout.OnOffsetChangedListener addAppBarLayoutListener(AppBarLayout appBarLayout, final AppBarLayoutListener listener) {
        AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            // Held per listener and false at first, so the bar is taken to be expanded when the
            // listener is added.
            boolean mCollapsed;

            @Override
            public void onOffsetChanged(AppBarLayout bar, int offset) {
                listener.onOffsetChanged(bar, offset);
                // With a scroll range of 300, an offset of -300 reports collapse once; the range
                // check stops a bar that cannot scroll, whose offset is 0, from counting as
                // collapsed.
                if (!mCollapsed && bar.getTotalScrollRange() > 0 && offset <= -bar.getTotalScrollRange()) {
                    mCollapsed = true;
                    listener.onCollapsed();
                } else if (mCollapsed && offset == 0) {
                    mCollapsed = false;
                    listener.onExpanded();
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        return offsetListener;
    }

    public static void removeAppBarLayoutListener(AppBarLayout appBarLayout, AppBarLayout.OnOffsetChangedListener listener) {
        appBarLayout.removeOnOffsetChangedListener(listener);
    }

    public static void setBackButtonIcon(Toolbar toolbar, int iconResId) {
        toolbar.setNavigationIcon(iconResId);
    }

    public static void setBackButtonIcon(Toolbar toolbar, int iconResId, int colorResId) {
        toolbar.setNavigationIcon(tinted(toolbar.getContext(), iconResId, colorResId));
    }

    /** Shows the action bar's up button with the icon. */
    public static void setBackButtonIcon(AppCompatActivity activity, int iconResId, int colorResId) {
        // The activity must already have a support action bar, or getSupportActionBar returns null
        // here.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(tinted(activity, iconResId, colorResId));
    }

    public static void setOverflowIcon(Toolbar toolbar, int iconResId) {
        toolbar.setOverflowIcon(ContextCompat.getDrawable(toolbar.getContext(), iconResId));
    }

    public static void setOverflowIcon(Toolbar toolbar, int iconResId, int colorResId) {
        toolbar.setOverflowIcon(tinted(toolbar.getContext(), iconResId, colorResId));
    }

    /**
     * ColorUtil.tint mutates the drawable first, so other users of the same icon resource keep
     * their own colour.
     */
    private static android.graphics.drawable.Drawable tinted(Context context, int iconResId, int colorResId) {
        return ColorUtil.tint(context, ContextCompat.getDrawable(context, iconResId), colorResId);
    }
}
