/*
 * Exercises DashboardActivity through a minimal subclass, and the photo grid through
 * Gallery148488, under Robolectric. It checks the dashboard's index and hidden banner, its share
 * and menu handling, the effect of hiding the action bar, and the grid's item spacing and adapter
 * release on destroy.
 */
package com.mivorio.dev660614.app790289;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** The smallest screen a caller of DashboardActivity would write. */
    public static class Dashboard extends DashboardActivity {
        /**
         * Static because it must be set before Robolectric builds the activity; each test assigns
         * it first.
         */
        static boolean hideActionBar;

        @Override protected boolean shouldHideActionBar() { return hideActionBar; }
        @Override protected boolean shouldShowContentAd() { return true; }
        @Override protected boolean isTitleShown() { return true; }
        @Override public String[] getContentClasses() { return new String[0]; }
        @Override protected String getActivityTitle() { return "Dashboard"; }
        @Override protected boolean showAds() { return true; }
        @Override protected void setLayout() { setContentView(R.layout.photo_index_main); }

        @Override
        protected String[] getActivityNames() {
            // Adds this test screen's name after the grid screen's; the first test then expects
            // dashboardIndex 1.
            return new String[] { "Gallery148488", "DashboardTest$Dashboard" };
        }
    }

    @Test
    public void dashboardSharesTheAppAndHandsOtherItemsOn() {
        Dashboard.hideActionBar = false;
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertEquals(1, dashboard.dashboardIndex);
        // No active ad slot: the banner stays hidden even where ads are on.
        assertEquals(View.GONE, dashboard.findViewById(R.id.contentAdLayout).getVisibility());

        // A PopupMenu supplies a real Menu for the options to be created into without an action
        // bar view.
        Menu menu = new PopupMenu(dashboard, dashboard.findViewById(R.id.recycler)).getMenu();
        dashboard.onCreateOptionsMenu(menu);
        assertEquals(R.id.share, menu.getItem(0).getItemId());
        assertTrue(dashboard.onOptionsItemSelected(menu.getItem(0)));
        // Share starts a chooser; the text to share sits in the intent carried as its
        // EXTRA_INTENT.
        Intent send = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the app name, a space, then the package name.
        assertEquals("Wallpaper Gallery com.mivorio.dev660614.app790289", send.getStringExtra(Intent.EXTRA_TEXT));

        // Items the dashboard does not handle, such as captions, return false and leave the screen
        // open.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertFalse(dashboard.isFinishing());
        // Home counts as handled and finishes the screen.
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void hiddenActionBarHidesTheTitleAndSkipsTheIndex() {
        Dashboard.hideActionBar = true;
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Masking with DISPLAY_SHOW_TITLE gives 0 when the title is off.
        assertEquals(0, dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        // With the action bar hidden the index stays at -1.
        assertEquals(-1, dashboard.dashboardIndex);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void gridSpacesItemsAndReleasesItsAdapterWhenItLeaves() throws Exception {
        ActivityController<Gallery148488> controller = Robolectric.buildActivity(Gallery148488.class).setup();
        RecyclerView grid = (RecyclerView) controller.get().findViewById(R.id.recycler);
        // The layout's recycler is the detaching subclass, which lets go of its adapter on
        // destroy.
        assertTrue(grid instanceof DetachingRecyclerView);
        View cell = grid.getChildAt(0);
        // 4dp at density 2.
        assertEquals(8, grid.getLayoutManager().getLeftDecorationWidth(cell));
        assertEquals(8, grid.getLayoutManager().getBottomDecorationHeight(cell));

        // Runs the full teardown so the adapter release on destroy can be checked.
        controller.pause().stop().destroy();
        assertNull(grid.getAdapter());
    }
}
