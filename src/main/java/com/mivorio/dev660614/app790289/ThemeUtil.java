/*
 * Resolves the theme resource for a context: an activity's own manifest theme, else the
 * application theme.
 */
package com.mivorio.dev660614.app790289;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

final class ThemeUtil {
    private ThemeUtil() {}

    /**
     * The theme the manifest gives this activity, else the application's.
     */
    static int getThemeId(Context context) {
        if (context instanceof Activity) {
            try {
                // getThemeResource already falls back to the application theme when the activity
                // sets none; a failed lookup is logged and falls through to the return below.
                return context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return context.getApplicationInfo().theme;
    }
}
