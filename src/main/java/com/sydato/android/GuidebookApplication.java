package com.sydato.android;

import android.app.Application;

import com.sydato.android.util.GuideSet;

public class GuidebookApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GuideSet.init(this);
    }
}
