/*
 * Robolectric tests of saving a photo as wallpaper from the grid's long-press menu and the
 * viewer's menus. With write permission the screen copies the asset into a folder under Pictures,
 * numbering later copies, and starts a chooser wrapping an attach-data intent on a content URI.
 * Without it the screen requests the permission, behind a rationale dialog when one is due, and
 * makes the same offer when the grant returns with request code 2. Other tests cover screens that
 * cannot start the chooser, which toast on the wallpaper-changed broadcast, and a device
 * forbidding wallpapers, where the viewer leaves out its wallpaper items.
 */
package com.mivorio.dev660614.app790289;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUpMediaStore() {
        // Anything the screens ask of the media authority is answered by a fresh, empty
        // DeviceMediaStore in each test.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    private static View cell(Activity grid, int position) {
        return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position);
    }

    /** Checks the copy in Pictures and the "set as" chooser the screen started for it. */
    private static void assertWallpaperOffered(Activity screen, String copy, String photo) throws Exception {
        // The copy must sit in a fixed folder under the public Pictures directory and match the
        // asset byte for byte.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Jaegar Gipsy Danger Wallpaper/" + copy);
        assertArrayEquals(ShareTest.read(screen.getAssets().open(ShareTest.FOLDER + photo)),
                ShareTest.read(new FileInputStream(file)));
        // Consumes one started activity, so successive calls check successive offers.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void gridCopiesThePhotoToPicturesAndOffersIt() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Activity grid = AppStart.launch();
        assertTrue(grid.onContextItemSelected(ShareTest.contextItem(cell(grid, 0), 1)));
        assertWallpaperOffered(grid, "wallpaper.jpg", "photo_red.jpg");
        grid.onContextItemSelected(ShareTest.contextItem(cell(grid, 1), 1));
        // A second save does not overwrite. It is named wallpaper1.jpg, following wallpaper.jpg
        // from the first.
        assertWallpaperOffered(grid, "wallpaper1.jpg", "photo_green.jpg");
    }

    @Test
    public void viewerCopiesTheCurrentPhotoToPicturesAndOffersIt() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Gallery148488_Content viewer = PhotoViewerTest.openFromGrid(2);
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper)));
        assertWallpaperOffered(viewer, "wallpaper.jpg", "photo_blue.jpg");
        View photo = PhotoViewerTest.page(viewer, 2).findViewById(R.id.photo);
        viewer.onContextItemSelected(ShareTest.contextItem(photo, 1));
        // The context item on the current page's photo saves the same photo again, as the next
        // numbered copy.
        assertWallpaperOffered(viewer, "wallpaper1.jpg", "photo_blue.jpg");
    }

    @Test
    public void gridAsksAfterTheRationaleAndSetsTheSavedPhotoOnGrant() throws Exception {
        // With a rationale due, the screen shows a dialog first and requests nothing until its
        // positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Activity grid = AppStart.launch();
        grid.onContextItemSelected(ShareTest.contextItem(cell(grid, 3), 1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(grid).getLastRequestedPermission());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click queued before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        // Cleared so that only a chooser started by the results below is what the checks see.
        shadowOf(grid).clearNextStartedActivities();

        // A denial and an empty result, as when the request is interrupted, must start nothing.
        grid.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_DENIED });
        grid.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(grid).getNextStartedActivity());
        // The permission is granted to the app as well before the granting callback, as a real
        // grant would leave it.
        shadowOf(app).grantPermissions(WRITE);
        grid.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
        // Grid cell 3 was pressed, so orange is saved, and as the first copy, since the denials
        // saved nothing.
        assertWallpaperOffered(grid, "wallpaper.jpg", "photo_orange.jpg");
    }

    @Test
    public void viewerAsksAndSetsTheCurrentPhotoOnGrant() throws Exception {
        Gallery148488_Content viewer = PhotoViewerTest.openFromGrid(1);
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        // No rationale is due here, so no dialog appears and the request is made at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        shadowOf(viewer).clearNextStartedActivities();
        shadowOf(app).grantPermissions(WRITE);
        viewer.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
        assertWallpaperOffered(viewer, "wallpaper.jpg", "photo_green.jpg");
    }

    @Test
    public void withoutAChooserTheStreamIsSetAndToastedOnce() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // With activity checking on, starting an intent that nothing resolves fails, so neither
        // screen can show its chooser.
        shadowOf(app).checkActivities(true);
        Activity grid = AppStart.launch();
        grid.onContextItemSelected(ShareTest.contextItem(cell(grid, 0), 1));
        Gallery148488_Content viewer = PhotoViewerTest.openFromGrid(0);
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        // Nothing is toasted before the wallpaper-changed broadcast arrives.
        assertEquals(0, ShadowToast.shownToastCount());

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Broadcast receivers run on the main looper, so idling delivers both broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
        // One toast from each screen, for its own request.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.wallpaper_set_successfully)));
        // Handling the broadcast leaves the viewer open.
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void viewerOffersNoWallpaperWhereTheDeviceForbidsIt() {
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Gallery148488_Content viewer = Robolectric.buildActivity(Gallery148488_Content.class).setup().get();
        View photo = PhotoViewerTest.page(viewer, 0).findViewById(R.id.photo);
        Menu options = new PopupMenu(viewer, photo).getMenu();
        viewer.onCreateOptionsMenu(options);
        // With wallpapers forbidden, the set-as-wallpaper item is absent and share becomes the
        // first item.
        assertNull(options.findItem(R.id.set_as_wallpaper));
        assertEquals(R.id.share, options.getItem(0).getItemId());
        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        viewer.onCreateContextMenu(menu, photo, null);
        // The context menu then holds only the share item, group 3.
        assertEquals(1, menu.size());
        assertEquals(3, menu.getItem(0).getGroupId());
    }
}
