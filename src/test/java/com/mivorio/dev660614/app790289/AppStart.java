/*
 * Starts the app as a launcher would, resolving the MAIN/LAUNCHER activity from the manifest, then
 * drains the main looper until the grid's thumbnails have drawables and prints the screen's title
 * state and grid counts. launch and waitForThumbnails serve as shared helpers, and
 * AdsAnalyticsTest also calls launch.
 */
package com.mivorio.dev660614.app790289;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on its host, Robolectric: does the launcher's part, then prints what the screen
 * shows. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the MAIN/LAUNCHER activity that the app's manifest names. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // Naming the component gives the started screen the same explicit intent a launcher sends.
        main.setClassName(app, launcher.activityInfo.name);
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, main).setup().get();
    }

    /** Runs the main looper until every thumbnail of the grid has its image, or 10 s pass. */
    static int waitForThumbnails(RecyclerView grid) throws InterruptedException {
        int loaded = 0;
        // Polls every 20 ms; each pass runs posted main-thread work, such as a loader setting an
        // image, and recounts from zero.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            loaded = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                    loaded++;
                }
            }
            // An empty grid never counts as done, so with no children the loop waits the full 10 s
            // and returns 0.
            if (grid.getChildCount() > 0 && loaded == grid.getChildCount()) {
                break;
            }
        }
        // May be less than the child count when the deadline passes first.
        return loaded;
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler);
        int loaded = waitForThumbnails(grid);
        ActionBar bar = ((AppCompatActivity) screen).getSupportActionBar();
        // The title counts as shown when DISPLAY_SHOW_TITLE is set among the bar's display
        // options.
        boolean titleShown = (bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE) != 0;
        System.out.println("Started " + screen.getClass().getSimpleName() + ", title \""
                + ((MivorioActivity) screen).getActivityTitle() + "\" " + (titleShown ? "shown" : "hidden"));
        System.out.println("Grid: " + grid.getAdapter().getItemCount() + " cells, " + grid.getChildCount()
                + " shown, " + loaded + " thumbnails with an image");
    }
}
