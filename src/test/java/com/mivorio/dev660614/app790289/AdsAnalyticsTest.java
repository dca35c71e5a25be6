/*
 * Checks the app's analytics and ad flow under Robolectric by reading the messages the analytics
 * layer logs under one tag. The tests cover page views and session records across the activity
 * lifecycle, dropping an empty screen name, banners staying hidden while a photo opens through the
 * interstitial, and the order in which showWithAction runs the show and the action for each audio
 * state.
 */
package com.mivorio.dev660614.app790289;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsTest {

    /**
     * Collects the message of each log entry written under the analytics tag, in logged order.
     */
    private static List<String> analyticsRecords() {
        List<String> records = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryStandIn")) {
            records.add(item.msg);
        }
        return records;
    }

    /**
     * Returns the latest record starting with prefix, or null when none does; with records
     * "session start", "session end" and prefix "session" it gives "session end".
     */
    private static String last(List<String> records, String prefix) {
        String found = null;
        for (String record : records) {
            found = record.startsWith(prefix) ? record : found;
        }
        return found;
    }

    @Test
    public void screensRecordPageViewsAndLeavingEndsTheSession() {
        ActivityController<Gallery148488> controller = Robolectric.buildActivity(Gallery148488.class).setup();
        assertTrue(last(analyticsRecords(), "event page_view").contains("activity_type=Photo Index"));
        // Stopping the screen ends the analytics session, so the latest session record is its end.
        controller.pause().stop();
        assertEquals("session end", last(analyticsRecords(), "session"));

        // Clearing the log makes the restart's first record the new session start, followed by its
        // app_launch and page view.
        ShadowLog.clear();
        controller.start();
        List<String> records = analyticsRecords();
        assertEquals("session start", records.get(0));
        assertTrue(last(records, "event app_launch").contains("package_name=com.mivorio.dev660614.app790289"));
        assertTrue(last(records, "event page_view").contains("activity_type=Photo Index"));

        Robolectric.buildActivity(Gallery148488_Content.class).setup();
        String viewerRecord = last(analyticsRecords(), "event page_view");
        // The pattern needs the type to be exactly Photo, ended by a comma or closing brace, so a
        // longer value such as Photo Index fails.
        assertTrue(viewerRecord.matches(".*activity_type=Photo[,}].*"));
    }

    @Test
    public void pageViewLeavesOutAnEmptyScreenName() {
        Analytics.logPageView("");
        String record = last(analyticsRecords(), "event page_view");
        // The package name is still recorded while the empty activity type is left out.
        assertTrue(record.contains("package_name="));
        assertFalse(record.contains("activity_type"));
    }

    @Test
    public void bannersStayHiddenAndTheInterstitialOpensThePhotoAtOnce() throws Exception {
        Activity grid = AppStart.launch();
        View banner = grid.findViewById(R.id.contentAdLayout);
        assertEquals(View.GONE, banner.getVisibility());
        Activity viewer = Robolectric.buildActivity(Gallery148488_Content.class).setup().get();
        assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());

        // The finished interstitial repeats the last banner request.
        viewer.findViewById(R.id.contentAdLayout).setVisibility(View.VISIBLE);
        ((Gallery148488) grid).openContent(0);
        // The start is already recorded when openContent returns, with no ad shown first.
        assertEquals(Gallery148488_Content.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());
        // No banner was shown, so showBanner never logged a banner_ad event.
        assertNull(last(analyticsRecords(), "event banner_ad"));
    }

    /** An interstitial whose audio state and showing the test sets. */
    static final class Interstitial extends InterstitialHelperBase {
        /**
         * Audio state handed to showWithAction; shows decides readiness, canShowOn and tryShow's
         * result.
         */
        int state;
        boolean shows;
        /**
         * Gets "show" for each tryShow and "action" for each run of the action, in call order.
         */
        final List<String> calls = new ArrayList<String>();

        Interstitial(int state, boolean shows) {
            this.state = state;
            this.shows = shows;
        }

        Runnable action() {
            return new Runnable() {
                @Override
                public void run() {
                    calls.add("action");
                }
            };
        }

        @Override protected boolean canShowOn(Activity activity) { return shows; }
        @Override protected int getAudioState() { return state; }
        @Override protected boolean isReady() { return shows; }
        @Override protected void loadAd() { }
        @Override protected boolean tryShow() { calls.add("show"); return shows; }
    }

    @Test
    public void showWithActionRunsTheActionOncePerAudioState() {
        Interstitial idle = new Interstitial(AudioState.IDLE, true);
        assertTrue(idle.showWithAction(idle.action()));
        // With audio idle the action runs first and the ad is shown after it.
        assertEquals(Arrays.asList("action", "show"), idle.calls);

        Interstitial notShown = new Interstitial(AudioState.PLAYING, false);
        assertFalse(notShown.showWithAction(notShown.action()));
        // A show that fails runs the action right after the attempt.
        assertEquals(Arrays.asList("show", "action"), notShown.calls);

        Interstitial stopped = new Interstitial(AudioState.STOPPED, true);
        stopped.showWithAction(stopped.action());
        assertEquals(Arrays.asList("show", "action"), stopped.calls);

        Interstitial playing = new Interstitial(AudioState.PLAYING, true);
        playing.showWithAction(playing.action());
        // While audio plays the action is held after the show; the stop and start that follow
        // release it exactly once.
        assertEquals(Arrays.asList("show"), playing.calls);
        playing.onPlaybackStopped();
        playing.onPlaybackStarted();
        assertEquals(Arrays.asList("show", "action"), playing.calls);

        Interstitial paused = new Interstitial(AudioState.PAUSED, true);
        paused.showWithAction(paused.action());
        paused.onPlaybackStopped();
        // When paused, a stop alone still leaves the action pending; the start that follows runs
        // it.
        assertEquals(Arrays.asList("show"), paused.calls);
        paused.onPlaybackStarted();
        assertEquals(Arrays.asList("show", "action"), paused.calls);
    }
}
