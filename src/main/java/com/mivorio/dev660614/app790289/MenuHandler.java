/*
 * Finishes the screen for the Up (home) item and returns true; returns false for any other item.
 */
package com.mivorio.dev660614.app790289;

import android.app.Activity;
import android.view.MenuItem;

/**
 * The options items every screen shares.
 */
final class MenuHandler {
    private MenuHandler() {}

    static boolean handleItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
