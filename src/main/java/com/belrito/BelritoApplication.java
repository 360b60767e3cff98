package com.belrito;

import android.app.Application;

/**
 * The application: holds the app-wide state that the screens share and sets the app going.
 * The static {@link #instance} is the one that every part of the app reads.
 */
public class BelritoApplication extends Application {

    public static BelritoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
