package com.mivorio.dev660614.app790289;

import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Entry to the ad network, which is not rebuilt here: a stand-in over the app's no-op ad slots and
 * interstitial.
 */
final class AdManager {
    static final InterstitialHelperBase interstitial = new NoOpInterstitial();
    private static final AdSlot[] slots = {
            new NoOpAdSlotOne(), new NoOpAdSlotTwo(), new NoOpAdSlotThree(), new NoOpAdSlotFour() };
    static {
        // Highest priority first.
        Arrays.sort(slots, new Comparator<AdSlot>() {
            @Override
            public int compare(AdSlot first, AdSlot second) {
                return second.getPriority() - first.getPriority();
            }
        });
    }

    private static WeakReference<MivorioActivity> lastActivity = new WeakReference<MivorioActivity>(null);
    private static WeakReference<LinearLayout> lastLayout = new WeakReference<LinearLayout>(null);

    private AdManager() {}

    /**
     * Shows the banner layout when the screen shows ads and an active slot, highest priority first,
     * is eligible for it; otherwise hides it.
     */
    static void showBanner(MivorioActivity activity, LinearLayout layout) {
        lastActivity = new WeakReference<MivorioActivity>(activity);
        lastLayout = new WeakReference<LinearLayout>(layout);
        if (layout == null) {
            return;
        }
        boolean shown = false;
        if (activity.showAds()) {
            for (AdSlot slot : slots) {
                if (slot.isActive() && slot.isViewEligible(activity, layout)) {
                    shown = true;
                    break;
                }
            }
        }
        layout.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            Analytics.logBannerAd();
        }
    }

    static void loadBannerAd(MivorioActivity activity, LinearLayout layout, AdConfig.AdPlacements placement) {
        showBanner(activity, layout);
    }

    /**
     * Repeats the last banner request.
     */
    static void refresh() {
        MivorioActivity activity = lastActivity.get();
        if (activity != null) {
            showBanner(activity, lastLayout.get());
        }
    }

    static void onInterstitialFinished() {
        refresh();
    }
}
