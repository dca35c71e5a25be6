/*
 * Base for interstitial helpers that delay a caller's action until the ad flow ends.
 * showWithAction stores the action and runs it at once if the audio state is IDLE, if tryShow
 * fails, or if the state is STOPPED. Otherwise it waits for onPlaybackStarted or
 * onPlaybackStopped, whose state checks decide whether to run it. runPendingAction clears the
 * action after running it, so later triggers find nothing to run. The static fields hold audio
 * details shared by all helpers and updated by the nested receiver.
 */
package com.mivorio.dev660614.app790289;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    static AudioItem currentAudio;
    static boolean audioPaused;
    boolean enabled = true;
    private Runnable pendingAction;

    protected abstract boolean canShowOn(Activity activity);

    protected abstract int getAudioState();

    protected abstract boolean isReady();

    protected abstract void loadAd();

    protected void onClosed() {
    }

    protected final void onPlaybackStarted() {
        if (getAudioState() == AudioState.PAUSED || getAudioState() == AudioState.PLAYING) {
            runPendingAction();
        }

        AdManager.onInterstitialFinished();
    }

    protected final void onPlaybackStopped() {
        if (getAudioState() == AudioState.PLAYING) {
            runPendingAction();
        }

        AdManager.onInterstitialFinished();
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Every path that runs the action also tells AdManager the interstitial finished. The IDLE
     * check and the later failure check can both fire, but the second finds the action already
     * cleared.
     */
    public final boolean showWithAction(Runnable action) {
        boolean didShow;
        pendingAction = action;

        if (getAudioState() == AudioState.IDLE) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        didShow = tryShow();

        if (!didShow || getAudioState() == AudioState.STOPPED)

        {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }

        return didShow;
    }

    protected abstract boolean tryShow();

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                if ("".equals(action)) {
                    String typeName = intent.getStringExtra("");

                    switch (AudioEvents.AudioEventType.valueOf(typeName)) {
                        case Paused:
                            if (audioPaused) {
                                currentAudio = intent.getParcelableExtra("");
                                audioPaused = false;
                            }

                            break;
                    }
                }
            }
        }
    }
}
