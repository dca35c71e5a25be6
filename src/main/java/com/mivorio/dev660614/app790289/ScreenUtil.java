package com.mivorio.dev660614.app790289;

import android.content.Context;

final class ScreenUtil {
    private ScreenUtil() {}

    /**
     * True on a tablet-sized screen, 600dp or more on its shortest side.
     */
    static boolean isWideLayout(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The display's width in pixels.
     */
    static int availableWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
