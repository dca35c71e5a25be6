package com.mivorio.dev660614.app790289;

import android.app.Activity;
import android.view.View;

/**
 * What a photo page uses to reach its screen.
 */
final class PhotoHelper {
    private final Activity activity;

    private PhotoHelper(Activity activity) {
        this.activity = activity;
    }

    static PhotoHelper create(Activity activity) {
        return new PhotoHelper(activity);
    }

    /**
     * A long press on the view opens the screen's context menu.
     */
    void registerForContextMenu(View view) {
        activity.registerForContextMenu(view);
    }
}
