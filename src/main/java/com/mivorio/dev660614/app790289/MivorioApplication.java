package com.mivorio.dev660614.app790289;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The listener logs app_launch each time an analytics session starts.
        com.flurry.android.a.a(this, new AppLaunchListener());
    }
}
