/*
 * Menu helpers: set an item's icon from a drawable resource, or tint every existing icon of a menu
 * with a colour resource through ColorUtil.
 */
package com.sydato.android.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

public class MenuUtil {
    public static void setIcon(Context context, MenuItem item, int iconResId) {
        item.setIcon(ContextCompat.getDrawable(context, iconResId));
    }

    /** Tints the icon of every item that has one. */
    public static void tintAllIcons(Context context, Menu menu, int colorResId) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) {
                // The tinted drawable replaces the icon; items without an icon are left alone.
                item.setIcon(ColorUtil.tint(context, item.getIcon(), colorResId));
            }
        }
    }
}
