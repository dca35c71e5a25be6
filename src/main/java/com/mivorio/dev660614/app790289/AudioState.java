package com.mivorio.dev660614.app790289;

/**
 * States of an interstitial's audio playback.
 */
public final class AudioState {
    public static final int IDLE = 0;
    public static final int PLAYING = 1;
    public static final int PAUSED = 2;
    public static final int STOPPED = 3;

    private AudioState() {}
}
