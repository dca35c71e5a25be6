package com.mivorio.dev660614.app790289;

import android.app.Activity;
import android.content.Intent;

final class WallpaperCompat {
    private WallpaperCompat() {}

    /**
     * True when some app takes an image to "set as".
     */
    static boolean isStreamSupported() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * True when the system wallpaper picker exists.
     */
    static boolean isFallbackAvailable() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
