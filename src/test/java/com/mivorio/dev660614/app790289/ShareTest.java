/*
 * Robolectric tests of sharing. A long-press item or the viewer's share action must start a
 * chooser wrapping an image/jpeg send whose stream is a content URI of the app's asset provider.
 * That provider must return the asset's bytes, answer metadata queries and fail on a missing
 * asset. The helpers contextItem and read and the FOLDER constant also serve the other test
 * classes.
 */
package com.mivorio.dev660614.app790289;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The base of every shared URI, made of the provider authority followed by the asset path,
     * e.g. PROVIDER + FOLDER + photo_green.jpg.
     */
    static final String PROVIDER = "content://com.mivorio.dev660614.app790289.provider.FileAssetProvider/";
    /**
     * Asset folder of the gallery. Asset paths and shared URI paths are both built from it.
     */
    static final String FOLDER = "Gallery148488/gallery_790289_660614_148488/";

    /** Long-presses the view as the screen wires it and returns the context menu item of that group. */
    static MenuItem contextItem(View view, int groupId) {
        // A real menu builder is filled by calling the listener the screen registered on the view,
        // as a long-press would. In these tests group 3 is the share item and group 1 the
        // wallpaper item.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        shadowOf(view).getOnCreateContextMenuListener().onCreateContextMenu(menu, view, null);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == groupId) {
                return menu.getItem(i);
            }
        }
        // Fails the test when the screen added no item of that group.
        throw new AssertionError("no item of group " + groupId);
    }

    static byte[] read(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns -1. The stream is closed only after a full
        // read.
        for (int n; (n = input.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        input.close();
        return bytes.toByteArray();
    }

    /** Takes the shared stream out of the chooser the screen started. */
    static Uri sharedUri(Activity screen) {
        // Each call takes the next started activity, so successive calls check successive
        // choosers.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void sharedPhotoIsReadBackThroughTheProvider() throws Exception {
        Activity grid = AppStart.launch();
        View cell = ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(1);
        // Group 3 on the second cell (child 1) shares photo_green.jpg.
        assertTrue(grid.onContextItemSelected(contextItem(cell, 3)));
        Uri uri = sharedUri(grid);
        assertEquals(PROVIDER + FOLDER + "photo_green.jpg", uri.toString());

        ContentResolver resolver = grid.getContentResolver();
        byte[] asset = read(grid.getAssets().open(FOLDER + "photo_green.jpg"));
        // Reading through the content resolver must yield the asset byte for byte.
        assertArrayEquals(asset, read(resolver.openInputStream(uri)));
        assertEquals("image/jpeg", resolver.getType(uri));

        Gallery148488_Content viewer = PhotoViewerTest.openFromGrid(3);
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        assertEquals(PROVIDER + FOLDER + "photo_orange.jpg", sharedUri(viewer).toString());
        View photo = PhotoViewerTest.page(viewer, 3).findViewById(R.id.photo);
        // Sharing from the photo's long-press menu must name the same file as the share action.
        assertTrue(viewer.onContextItemSelected(contextItem(photo, 3)));
        assertEquals(PROVIDER + FOLDER + "photo_orange.jpg", sharedUri(viewer).toString());
    }

    @Test
    public void queryListsTheSizeOnlyWhenItIsKnown() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor known = resolver.query(Uri.parse(PROVIDER + FOLDER + "photo_red.jpg"), null, null, null, null);
        // For a known asset the columns come in this order, so the indexes below read the name at
        // 0, the size at 1 and the type at 2.
        assertEquals(Arrays.asList("_display_name", "_size", "mime_type", "_data"), Arrays.asList(known.getColumnNames()));
        known.moveToFirst();
        assertEquals("photo_red.jpg", known.getString(0));
        assertTrue(known.getLong(1) > 0);
        assertEquals("image/jpeg", known.getString(2));
        known.close();

        Cursor missing = resolver.query(Uri.parse(PROVIDER + "missing.jpg"), null, null, null, null);
        // An asset that cannot be found loses only the _size column, and the query still answers
        // instead of failing.
        assertEquals(Arrays.asList("_display_name", "mime_type", "_data"), Arrays.asList(missing.getColumnNames()));
        missing.close();
    }

    @Test
    public void missingAssetFailsNamingTheUri() throws Exception {
        Uri missing = Uri.parse(PROVIDER + "missing.jpg");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message must name the full URI that failed to open.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }
}
