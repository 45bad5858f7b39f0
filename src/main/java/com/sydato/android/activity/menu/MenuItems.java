package com.sydato.android.activity.menu;

public class MenuItems {

    /** Puts the item in the menu of the module's screen. */
    public static void add(MenuDelegate.Observable menu, MenuDelegate item, int moduleType) {
        menu.register(item);
    }
}
