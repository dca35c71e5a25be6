package com.mivorio.dev660614.app790289;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

final class WallpaperUtil {
    private WallpaperUtil() {}

    /**
     * True when the device does not allow setting the wallpaper.
     */
    static boolean isWallpaperBlocked() {
        return Build.VERSION.SDK_INT >= 24
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    /**
     * A chooser around a text that names the app and its package.
     */
    static Intent createShareIntent(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + activity.getPackageName());
        return Intent.createChooser(send, activity.getString(R.string.share_using));
    }
}
