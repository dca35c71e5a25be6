package com.mivorio.dev660614.app790289;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial: never ready and never shown, with its audio idle,
 * so showWithAction runs its action at once.
 */
public final class NoOpInterstitial extends InterstitialHelperBase {
    @Override
    protected boolean canShowOn(Activity activity) {
        return false;
    }

    @Override
    protected int getAudioState() {
        return AudioState.IDLE;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean tryShow() {
        return false;
    }
}
