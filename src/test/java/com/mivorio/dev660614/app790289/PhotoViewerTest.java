/*
 * Robolectric tests of the full-screen photo viewer. It is opened the way the grid opens it, and
 * pages of a view pager show a title, a caption and a Glide-loaded photo. The action bar, the
 * captions toggle, the theme and up navigation are also checked. ShareTest and WallpaperTest reuse
 * the static helpers openFromGrid and page. page and loadedPhoto idle the main looper by hand
 * before reading views.
 */
package com.mivorio.dev660614.app790289;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * Glide's singleton outlives each test, but the main looper's queue does not: a load an earlier
     * test left running may have lost its result, and a request for the same photo would join it.
     */
    @Before
    public void freshGlide() throws Exception {
        // tearDown is not public and is static, so it is reached by reflection and invoked with a
        // null receiver. Running before each test, it drops the shared instance.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Opens the viewer as the grid does when its cell at position is tapped. */
    static Gallery148488_Content openFromGrid(int position) throws Exception {
        // This goes through the real launch and openContent, so the viewer gets exactly the intent
        // the grid starts. setup() then takes it through create, start and resume.
        Gallery148488 grid = (Gallery148488) AppStart.launch();
        grid.openContent(position);
        Intent started = shadowOf(grid).getNextStartedActivity();
        return Robolectric.buildActivity(Gallery148488_Content.class, started).setup().get();
    }

    static View page(Gallery148488_Content viewer, int position) {
        // Idling first lets pending pager work run so the fragment at that position exists. The
        // weak reference must still be alive, or get() yields null and the lookup fails.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    static ImageView loadedPhoto(View page) throws InterruptedException {
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // Polls for up to 10 seconds, idling the main looper and sleeping 20 ms between checks,
        // because Glide hands the decoded image to the view on the main thread. On timeout the
        // view comes back without a drawable and the caller's assertion fails.
        for (long end = System.currentTimeMillis() + 10000; photo.getDrawable() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return photo;
    }

    @Test
    public void tappedThumbnailOpensItsPhotoAndSwipingShowsAnother() throws Exception {
        Gallery148488_Content viewer = openFromGrid(2);
        // The index_position extra of 2 from openFromGrid selects the third page, titled Blue.
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = page(viewer, 2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        Bitmap photo = ((BitmapDrawable) loadedPhoto(page).getDrawable()).getBitmap();
        // GlideConfiguration's ARGB_8888, where Glide would decode a JPEG as RGB_565.
        assertEquals(Bitmap.Config.ARGB_8888, photo.getConfig());
        // Captions start hidden.
        assertEquals(View.GONE, page.findViewById(R.id.caption).getVisibility());

        ActionBar bar = viewer.getSupportActionBar();
        assertEquals("Wallpapers", bar.getTitle());
        // Masking keeps only the title and home-as-up flags, so other display options may vary.
        assertEquals(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP,
                bar.getDisplayOptions() & (ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP));
        ImageView photoView = (ImageView) page.findViewById(R.id.photo);
        // The viewer itself is the photo's context-menu listener, the hook ShareTest and
        // WallpaperTest long-press through.
        assertSame(viewer, shadowOf(photoView).getOnCreateContextMenuListener());

        viewer.pager.setCurrentItem(3);
        page = page(viewer, 3);
        assertEquals("Orange", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertNotNull(loadedPhoto(page).getDrawable());

        // The home item is consumed and finishes the viewer.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void noIndexExtraOpensTheFirstPhoto() {
        Gallery148488_Content viewer = Robolectric.buildActivity(Gallery148488_Content.class).setup().get();
        assertEquals(0, viewer.pager.getCurrentItem());
        assertEquals("Red", ((TextView) page(viewer, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void captionsToggleAnimatesTheCurrentPageOnlyAndSurvivesRecreate() throws Exception {
        ActivityController<Gallery148488_Content> controller = Robolectric.buildActivity(Gallery148488_Content.class,
                new Intent().putExtra("index_position", 1)).setup();
        Gallery148488_Content viewer = controller.get();
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        View current = page(viewer, 1).findViewById(R.id.caption);
        View next = page(viewer, 2).findViewById(R.id.caption);
        assertEquals(View.VISIBLE, current.getVisibility());
        // Only the caption on the current page animates. The neighbouring page, which the pager
        // already holds, is switched to visible without an animation.
        assertEquals(1, shadowOf(current).getAnimations().size());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertTrue(shadowOf(next).getAnimations().isEmpty());

        // recreate() destroys and rebuilds the activity. Captions stay visible, so the toggle
        // state carries across, and the next toggle hides them.
        viewer = controller.recreate().get();
        assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.caption).getVisibility());
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void unpinnedThemeIsMappedToItsPinnedTwin() {
        Gallery148488_Content viewer = Robolectric.buildActivity(Gallery148488_Content.class).setup().get();
        assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, viewer.getThemeResId());
    }
}
