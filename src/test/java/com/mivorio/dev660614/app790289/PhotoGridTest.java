/*
 * Robolectric tests of the photo grid. The launched screen fills the grid with one cell per entry
 * of the thumbnail-file array, shows drawables taken from ImageCache and opens the viewer at the
 * tapped position. ColumnGridLayoutManager picks its span count from the width once layout has
 * happened. ThumbnailLoader only fills a view whose tag still names its own asset.
 */
package com.mivorio.dev660614.app790289;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {

    @Test
    public void startShowsEveryThumbnailAndOpensTheTappedPhoto() throws Exception {
        Activity screen = AppStart.launch();
        assertTrue(screen instanceof Gallery148488);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler);
        String[] thumbnails = screen.getResources().getStringArray(R.array.Gallery148488_photo_index_files);
        assertEquals(thumbnails.length, grid.getAdapter().getItemCount());
        // The adapter and AppStart.waitForThumbnails must both report one item per array entry.
        assertEquals(thumbnails.length, AppStart.waitForThumbnails(grid));
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            // assertSame demands the very drawable instance the cache holds for that asset path.
            // The null loader argument works only because the cache already has the entry, as
            // cachedThumbnailIsReturnedWithoutLoadingAgain shows.
            assertSame(ImageCache.getInstance(screen).loadDrawable(ShareTest.FOLDER + thumbnails[i], null), thumbnail.getDrawable());
            // A filled view has its tag cleared, the same state the last test checks after
            // ThumbnailLoader fills a view.
            assertNull(thumbnail.getTag());
        }

        // Clicking the third cell (child 2) must start the viewer with index_position 2. The -1
        // default would show up if the extra were missing.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Gallery148488_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    public void gridTilesAThirdOfTheShortSideRoundedToWholeColumns() throws Exception {
        RecyclerView grid = (RecyclerView) AppStart.launch().findViewById(R.id.recycler);
        assertTrue(grid.getLayoutManager() instanceof ColumnGridLayoutManager);
        // At the default density one dp is one pixel. On the 1920-wide screen, 6 columns of 320
        // fill the width exactly, each a little under 360, a third of the 1080 short side.
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(320, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }

    @Test
    @Config(qualifiers = "w1200dp-h800dp")
    public void wideLayoutSearchesTheSpanCountNearestTheScreenColumn() {
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(RuntimeEnvironment.getApplication(), 3);
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        view.setLayoutManager(layoutManager);
        // Not laid out yet: the count waits for the first layout.
        layoutManager.onAttachedToWindow(view);
        assertEquals(3, layoutManager.getSpanCount());
        // A 1600-wide layout followed by a global-layout callback moves the count from the
        // requested 3 to 4, that is, columns 400 wide.
        view.layout(0, 0, 1600, 100);
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(4, layoutManager.getSpanCount());
        // Attached again, the search starts from the requested 3 columns, not the computed 4.
        layoutManager.onAttachedToWindow(view);
        assertEquals(4, layoutManager.getSpanCount());
    }

    @Test
    public void narrowLayoutKeepsTheSpanCount() {
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(RuntimeEnvironment.getApplication(), 3);
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1600, 100);
        // The field is set directly so calculateSpanCount sees a laid-out 1600-wide view without
        // attaching or waiting for a layout callback. On the default screen the requested 3 comes
        // back unchanged.
        layoutManager.recyclerViewRef = new WeakReference<RecyclerView>(view);
        assertEquals(3, layoutManager.calculateSpanCount(3));
    }

    @Test
    public void cachedThumbnailIsReturnedWithoutLoadingAgain() {
        BitmapDrawable cached = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
        cache.put("cached.jpg", cached);
        // A null loader would fail if it were started.
        assertSame(cached, cache.loadDrawable("cached.jpg", null));
    }

    @Test
    public void loaderLeavesARecycledViewThatNamesAnotherAsset() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag(ShareTest.FOLDER + "thumb_green.jpg");
        new ThumbnailLoader(view, ShareTest.FOLDER + "thumb_red.jpg").run();
        // The loader runs on the test thread, but anything it posts to the main looper is
        // delivered only by this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
        assertEquals(ShareTest.FOLDER + "thumb_green.jpg", view.getTag());

        // With the tag naming its own asset, the loader sets a bitmap drawable and clears the tag.
        new ThumbnailLoader(view, ShareTest.FOLDER + "thumb_green.jpg").run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        assertNull(view.getTag());
    }
}
