/*
 * Holds the enum of ad placements, whose only value is PHOTO_VIEWER.
 */
package com.mivorio.dev660614.app790289;

public final class AdConfig {
    private AdConfig() {}

    public enum AdPlacements {
        PHOTO_VIEWER
    }
}
