package com.mivorio.dev660614.app790289;

/**
 * The largest bitmap the canvas draws, read by MaxTextureSizeLinearLayout. 2048 is safe on every
 * device until then.
 */
public final class BitmapLimits {
    public static int maxWidth = 2048;
    public static int maxHeight = 2048;

    private BitmapLimits() {}
}
