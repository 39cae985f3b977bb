package com.mitetro.mplus;

import android.app.Application;
import android.content.Context;

public class MPlusApplication extends Application {
    private static MPlusApplication instance;

    public static MPlusApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
