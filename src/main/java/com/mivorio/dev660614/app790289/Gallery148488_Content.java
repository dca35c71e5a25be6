/*
 * Shows the photos listed in a string-array resource as pages of a swipeable pager. The user can
 * toggle captions, share the current photo, or set it as wallpaper. The nested pager adapter
 * builds one viewer fragment per entry from parallel file, title and caption arrays. It keeps weak
 * references to those fragments so a caption toggle can reach every page that is still alive.
 * Setting a wallpaper checks write permission, copies the asset into a public Pictures folder,
 * finds or creates its media-store row and opens a system chooser, writing the asset straight to
 * the wallpaper when no app answers. The wallpaperPending flag links that direct write to the
 * receiver, which toasts once the system reports the change.
 */
package com.mivorio.dev660614.app790289;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery148488_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Context items are added with item id 0, so their group id is the only thing
     * onContextItemSelected can dispatch on.
     */
    private static final int SHARE_GROUP_ID = 3;
    private static final int WALLPAPER_GROUP_ID = 1;
    private static final int CAPTION_GROUP_ID = 2;

    /**
     * Static, so one gate is shared by every instance of this activity; showAds delegates to it.
     */
    private static MivorioActivity.AdGate adGate = new MivorioActivity.AdGate();

    PhotoViewPager pager;
    int pendingIndex = -1;
    PhotoPagerAdapter pagerAdapter;

    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useExtraIndex = true;
    /**
     * Read once when the activity is constructed. When false, the wallpaper menu item is removed
     * and setPhotoAsWallpaper returns without doing anything.
     */
    private boolean wallpaperAllowed = !WallpaperUtil.isWallpaperBlocked();
    private boolean shareAllowed = true;
    /**
     * Because this is false, the captions menu item is removed and captionsShown starts false
     * unless a saved bundle restores it.
     */
    private boolean captionsAllowed = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared on failure or by the receiver,
     * so the success toast appears only while such a write is pending.
     */
    private boolean wallpaperPending = false;
    private boolean captionsShown = captionsAllowed;

    /**
     * Created in onCreate and handed to every fragment the adapter builds, so it must exist before
     * the pager asks for its first page.
     */
    private PhotoHelper fragmentHelper = null;
    /**
     * Set to 2 before any request, matching the only case onRequestPermissionsResult handles
     * itself.
     */
    private int permissionRequestCode;

    @Override
    protected final boolean isTitleShown() {
        return true;
    }

    //ViewPager.OnPageChangeListener methods
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * During a swipe, both the page being left (position) and the incoming page (position + 1) get
     * the current caption state without animation, so the neighbour already matches when it
     * appears. On the last page, position + 1 is out of range and setCaptionVisible ignores it.
     */
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        setCaptionVisible(position, captionsShown, false);
        setCaptionVisible(position + 1, captionsShown, false);
    }

    /**
     * Runs after a swipe settles or the current item is changed in code; the caption state is
     * re-applied to the page that ends up selected.
     */
    @Override
    public final void onPageSelected(int position) {
        pager.pendingItem = null;
        setCaptionVisible(position, captionsShown, false);
    }
    //End ViewPager.OnPageChangeListener methods

    @Override
    public final String[] getContentClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getContentType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery148488_activity_title);
    }

    @Override
    protected final boolean showAds() {
        return adGate.isAdEnabled(this, "none");
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail themes for their pinned counterparts; any other theme id from
     * the superclass passes through unchanged.
     */
    @Override
    public final int getThemeResId() {
        int i = super.getThemeResId();

        if (i == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            i = R.style.DetailOverrides_PinnedWithBackgroundImage;

        } else if (i == R.style.DetailOverrides_UnpinnedNoImage) {
            i = R.style.DetailOverrides_PinnedNoImage;
        }

        return i;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Captions and wallpaper come from the inflated menu XML and are removed when disallowed.
        // Share is added in code with id R.id.share so onOptionsItemSelected can match it.
        if (menu != null) {
            if (!captionsAllowed) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperAllowed) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        MenuItem item;

        if (shareAllowed) {
            item = menu.add(0, R.id.share, 0, R.string.options_menu_share);

            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Out-of-range indexes such as -1, or the count itself, are ignored. For a
     * FragmentStatePagerAdapter, instantiateItem returns the fragment already held for that
     * position and otherwise creates one through getItem, so this call can build a page.
     */
    private void setCaptionVisible(int index, boolean visible, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);

            if (fragment != null) {
                fragment.showCaption(visible, animate);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();

        // A saved bundle takes precedence over the default; if the key is missing there, captions
        // are shown (default true).
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);

        } else {
            captionsShown = captionsAllowed;
        }

        fragmentHelper = PhotoHelper.create(this);

        // Register the broadcast receiver to see when the wallpaper has been set.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerReceiver(wallpaperReceiver, filter);

        // Instantiate a ViewPager and a PagerAdapter.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // 16 dp of page margin is converted to pixels for the screen density, e.g. 32 px at
        // density 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (useExtraIndex) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // -1 means no usable extra, and the pager keeps its default first item.
            int entityIndex = -1;

            if (extras != null) {
                entityIndex = extras.getInt("index_position", -1);
            }

            if (entityIndex != -1) {
                pager.setInitialItem(entityIndex, false);
            }
        }

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Fills the content ad container with a banner for the photo viewer placement.
        AdManager.loadBannerAd(this, adLayout, AdConfig.AdPlacements.PHOTO_VIEWER);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // onCreate already reads the same key; this reads it again before the superclass restores
        // view state.
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Saved under the same "CaptionState" key that onCreate and onRestoreInstanceState
            // read.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the wallpaper change receiver
        unregisterReceiver(wallpaperReceiver);
    }

    // Finds a file name in the directory that is not taken yet by appending a counter.
    private static String buildUniqueFilePath(String path, String filename, String ext) {
        String name = filename + ext;
        File file = new File(path, name);
        int i = 0;

        while (file.exists()) {
            i++;
            name = filename + i + ext;
            file = new File(path, name);
        }

        return "file://" + path + File.separator + name;
    }

    // Create a public URI to the photo file.
    private Uri copyImageToPictures(int position, boolean copyToWallpaperGallery) {
        File file = null;

        // An empty path means the index has no photo, and the method returns null.
        String value = getPhotoPath(position);

        if (value != "") {
            Uri photoUri = Uri.parse(value);

            if (photoUri != null) {
                String filename = photoUri.getLastPathSegment();
                // The extension keeps its leading dot, e.g. "cat.png" gives ".png".
                String ext = filename.substring(filename.lastIndexOf("."));

                // Wallpaper copies are always renamed "wallpaper" with the source extension, so
                // repeated saves become wallpaper.png, wallpaper1.png and so on through
                // buildUniqueFilePath.
                if (copyToWallpaperGallery) {
                    if (filename != null && !"".equals(filename)) {
                        ext = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        ext = ".jpg";
                    }

                } else {
                    if (filename == null || "".equals(filename)) {
                        filename = "image";
                        ext = ".jpg";
                    }
                }

                File dir;

                // Froyo and later use the public Pictures directory API; older versions build the
                // same folder from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Jaegar Gipsy Danger Wallpaper");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Jaegar Gipsy Danger Wallpaper");
                }

                if (!dir.exists()) {
                    // Creates the folder and any missing parents before the name check, so
                    // exists() tests are made inside the right directory.
                    dir.mkdirs();
                }

                String uri = dir.getAbsolutePath();

                if (uri != null) {
                    uri = buildUniqueFilePath(uri, filename, ext);
                }

                if (uri != null) {
                    photoUri = Uri.parse(uri);

                    if (photoUri != null) {
                        file = new File(photoUri.getPath());
                    }
                } else {
                    photoUri = null;
                }

                if (file != null) {
                    try {
                        // openFd reads the asset through a file descriptor; it throws for assets
                        // stored compressed in the package, which lands in the catch below.
                        copyDescriptorToFile(getResources().getAssets().openFd(value), file);
                        // notify the media scanner of the new file so that it is immediately available to the user.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                        sendBroadcast(intent);
                        return photoUri;

                    } catch (IOException e) {
                        e.printStackTrace();
                        // The copy failed: the partial file is removed and null tells the caller.
                        file.delete();
                        photoUri = null;
                    }
                }

                return photoUri;
            }
        }

        return null;
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. On success, both streams are closed
     * in the try and again in finally, where a second close of a buffered stream has no effect. On
     * failure, the exception is logged and rethrown so the caller can delete the partial file.
     */
    private static void copyDescriptorToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;

        try {
            byte[] buff = new byte[8192];
            int len;
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));

            while ((len = input.read(buff)) != -1) {
                output.write(buff, 0, len);
            }

            input.close();
            output.close();

        } catch (IOException e) {
            e.printStackTrace();
            throw e;

        } finally {
            try {
                if (input != null) {
                    input.close();
                }

                if (output != null) {
                    output.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a pager index to an asset path under the gallery folder. It returns an empty string for
     * an index outside the array or an empty entry, and every caller treats that as nothing to act
     * on.
     */
    private String getPhotoPath(int index) {
        Resources resources = getResources();
        String[] photos = resources.getStringArray(R.array.Gallery148488_photo_files);
        String value = "";

        if (index >= 0 && index < photos.length && photos[index] != "") {
            value = "Gallery148488/gallery_790289_660614_148488/" + photos[index];
        }

        return value;
    }

    /**
     * Exposes the asset through the app's FileAssetProvider content URI instead of a file path,
     * then wraps the send intent in a chooser. Returns null when sharing is off or the index has
     * no photo.
     */
    private Intent createShareIntent(int position) {
        Intent share = null;

        if (shareAllowed) {
            if (shareAllowed) {
                share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");

                String value = getPhotoPath(position);

                if (value != "") {
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app790289.provider.FileAssetProvider/" + value));

                } else {
                    share = null;
                }
            }

            if (share != null) {
                share = Intent.createChooser(share, getString(R.string.share_using));
            }
        }

        return share;
    }

    /**
     * Main path, on Gingerbread and later or when WallpaperCompat reports stream support: copy the
     * asset to Pictures, find or add its MediaStore row, then offer ACTION_ATTACH_DATA through a
     * chooser so another app sets the wallpaper. Otherwise the asset stream is written straight to
     * WallpaperManager.
     */
    private void setPhotoAsWallpaper(int position) {
        Intent intent = null;

        if (wallpaperAllowed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.isStreamSupported()) {
                if (wallpaperAllowed) {
                    String value = getPhotoPath(position);

                    if (value != "") {
                        Uri fileUri = copyImageToPictures(position, wallpaperAllowed);
                        // A failed copy stops here with a toast, and nothing else is tried.
                        if (fileUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File file = new File(fileUri.getPath());
                        String filePath = file.getAbsolutePath();
                        String[] projection = new String[]{android.provider.MediaStore.Files.FileColumns._ID};
                        // Looks for an existing media row whose DATA column equals the absolute
                        // path, so a file already known to the media store is not inserted twice.
                        Cursor cursor = getContentResolver().query(
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                projection,
                                android.provider.MediaStore.Images.Media.DATA + "=? ",
                                new String[]{filePath},
                                null
                        );
                        Uri uri = null;

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (uri != null) {
                            intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let whichever app the user picks open the media URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getString(R.string.Gallery148488_activity_title);

                            try {
                                startActivity(chooser);

                            } catch (ActivityNotFoundException ex) {
                                // Reached when no app handles ACTION_ATTACH_DATA.
                                // WallpaperCompat's fallback is used if it has one; otherwise the
                                // asset is written directly.
                                if (WallpaperCompat.isFallbackAvailable()) {
                                    WallpaperCompat.showFallback(this);

                                } else {
                                    try {
                                        if (value != "") {
                                            try {
                                                // Set before setStream so the wallpaper-changed
                                                // broadcast that follows produces the success toast.
                                                wallpaperPending = true;
                                                InputStream stream = getResources().getAssets().open(value);
                                                WallpaperManager wpm = WallpaperManager.getInstance(this);
                                                wpm.setStream(stream);
                                                stream.close();
                                                getString(R.string.Gallery148488_activity_title);

                                            } catch (IOException ex2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    } catch (NullPointerException ex2) {
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                String value = getPhotoPath(position);

                // Without stream support from the platform or WallpaperCompat, the copy and
                // chooser are skipped and the asset goes directly to WallpaperManager.
                if (value != "") {
                    try {
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(value);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(stream);
                        stream.close();
                        getString(R.string.Gallery148488_activity_title);

                    } catch (IOException ex2) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs the wallpaper action at once if write permission is already held. Otherwise it asks for
     * permission, showing a rationale dialog first when the platform says one is due. A grant
     * comes back through onRequestPermissionsResult with code 2.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface alert, int value) {
                        // Only OK starts the system request; Cancel does nothing, so no wallpaper
                        // is set.
                        switch (value) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery148488_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                            default:
                                break;
                        }
                    }
                };

                new AlertDialog.Builder(this).setMessage(message)
                        .setPositiveButton(android.R.string.ok, click)
                        .setNegativeButton(android.R.string.cancel, click)
                        .create().show();

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

        } else {
            setPhotoAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Resumes the wallpaper action for whichever page is current when the result arrives.
            // An empty grantResults array, as after an interrupted request, counts as a denial.
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setPhotoAsWallpaper(pager.getCurrentItem());
                }

                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        int id = item.getItemId();

        switch (id) {
            case R.id.captions:
                // Flips the shared flag and animates only the current page. Other live fragments
                // update without animation, and pages created later pick up the flag in getItem.
                captionsShown = !captionsShown;
                int index = pager.getCurrentItem();
                setCaptionVisible(index, captionsShown, true);

                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // A reference may have been cleared by destroyItem or by the garbage
                    // collector, so null fragments are skipped.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment fragment = (PhotoViewerFragment) ((ref != null) ? ref.get() : null);

                    if (i != index) {
                        if (fragment != null) {
                            fragment.showCaption(captionsShown, false);
                        }
                    }
                }

                success = true;
                break;

            case R.id.set_as_wallpaper:
                requestStoragePermission();
                success = true;
                break;

            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                success = true;
                break;

            default:
                success = super.onOptionsItemSelected(item);
                break;
        }

        return success;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, view, info);
        // Wallpaper and share entries appear only when their flags allow them, each in its own
        // group.
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperAllowed) {
            menu.add(WALLPAPER_GROUP_ID, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareAllowed) {
            menu.add(SHARE_GROUP_ID, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean success;
        int entityIndex = pager.getCurrentItem();

        // -1 is passed to the superclass instead of being handled here.
        if (entityIndex != -1) {
            switch (item.getGroupId()) {
                case WALLPAPER_GROUP_ID:
                    if (wallpaperAllowed) {
                        requestStoragePermission();
                    }

                    success = true;
                    break;

                case CAPTION_GROUP_ID:
                    // Caption entries are consumed without any action.
                    success = true;
                    break;

                case SHARE_GROUP_ID:
                    if (shareAllowed) {
                        Intent share = createShareIntent(entityIndex);

                        if (share != null) {
                            startActivity(share);
                        }
                    }

                    success = true;
                    break;

                default:
                    success = super.onContextItemSelected(item);
                    break;
            }

        } else {
            success = super.onContextItemSelected(item);
        }

        return success;
    }

    // Receive the intent to inform the user we set the wallpaper
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        /**
         * Fires for any wallpaper change, not only this activity's, but toasts only while a direct
         * write is pending. It then clears the flag, so one write gives at most one toast.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Builds a viewer fragment per page from three parallel arrays indexed by position. The titles
     * and captions arrays must be at least as long as the files array, which alone sets the page
     * count.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. The references are weak so the map never keeps a fragment alive
         * after the state adapter has let it go.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The entry stays in the map with a cleared reference, and readers get null from get()
            // and skip it.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> reference = fragmentRefs.get(position);

            if (reference != null) {
                reference.clear();
            }
        }

        @Override
        public final int getCount() {
            Resources resources = getResources();
            String[] files = resources.getStringArray(R.array.Gallery148488_photo_files);
            return files.length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Resources resources = getResources();

            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery148488_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery148488_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery148488_photo_captions);

                if (files != null && titles != null && captions != null) {
                    String value = "Gallery148488/gallery_790289_660614_148488/" + files[position];
                    // Uses the current captionsShown, so a page built after a toggle starts in the
                    // toggled state.
                    fragment = PhotoViewerFragment.newInstance(value, titles[position], captions[position], captionsShown, fragmentHelper);
                }
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Replaces any earlier reference for this position, so fragmentRefs points at the
            // fragment the pager most recently handed out.
            Object fragment = super.instantiateItem(container, position);

            if (fragment != null) {
                // Keep a weak reference to the fragment for later access if it gets created
                PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                WeakReference<Fragment> reference = fragmentRefs.get(position);

                if (reference != null) {
                    reference.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>((PhotoViewerFragment) fragment));
            }

            return fragment;
        }

    }
}
