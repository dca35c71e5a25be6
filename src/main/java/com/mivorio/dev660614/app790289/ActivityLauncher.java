package com.mivorio.dev660614.app790289;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {
    private ActivityLauncher() {}

    /**
     * Starts the screen through the interstitial, which runs the start once it is done.
     */
    static void start(final Activity activity, final Intent intent) {
        AdManager.interstitial.showWithAction(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
