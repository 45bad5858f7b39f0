/*
 * Keeps the Application in a static field at start-up, so getContext returns it afterwards and
 * null before onCreate, then initialises GuideSet with it.
 */
package com.sydato.android;

import android.app.Application;
import android.content.Context;

import com.sydato.android.util.GuideSet;

public class GuidebookApplication extends Application {
    private static Context sContext;

    /**
     * The application context, for code that is handed none.
     */
    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        GuideSet.init(this);
    }
}
