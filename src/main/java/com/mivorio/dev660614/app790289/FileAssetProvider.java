/*
 * Serves files packed in the application's assets through content URIs, using the URI path without
 * its leading slash as the asset path. Both open methods hand back a descriptor from
 * AssetManager.openFd, and query describes the same asset in a one-row cursor. Insert, update and
 * delete change nothing, openFile returns null, and every type is reported as image/jpeg.
 */
package com.mivorio.dev660614.app790289;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate; the open and query methods all read assets through it.
     */
    private AssetManager assets;

    /**
     * Formats the unable_to_open_file string with the URI, using the application singleton rather
     * than the provider's context.
     */
    private static String errorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        String type = "image/jpeg";
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // For a path "/dir/a.jpg" the asset path is "dir/a.jpg". Any IOException from openFd is
        // dropped and ends in the FileNotFoundException below.
        String assetPath = uri.getPath().substring(1);
        if(assetPath!=null) {
            try {
                return assets.openFd(assetPath);
            } catch (IOException e) {
            }
        }
        throw new FileNotFoundException(errorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // The same lookup as openAssetFile; the MIME filter and options play no part.
        String assetPath = uri.getPath().substring(1);
        if(assetPath!=null) {
            try {
                return assets.openFd(assetPath);
            } catch (IOException e) {
            }
        }
        throw new FileNotFoundException(errorMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Zero stands for an unknown size, whether the asset failed to open or is empty, and picks
        // the column set without SIZE.
        long imageSize = 0;
        String assetPath = uri.getPath().substring(1);
        if(assetPath!=null) {
            try {
                // The descriptor is opened only to read its length and closed straight away.
                AssetFileDescriptor assetFileDescriptor = assets.openFd(assetPath);
                if (assetFileDescriptor != null) {
                    imageSize = assetFileDescriptor.getLength();
                    assetFileDescriptor.close();
                }
            } catch (IOException e) { /* swallow */ }
        }
        String[] col = new String[] {                    android.provider.MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA };
        // Each row below must list its values in this column order.
        if(imageSize != 0) {
            col = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA};
        }
        MatrixCursor matrixCursor = new MatrixCursor(col);
        if(imageSize == 0) {
            // The display name and the data column both hold the last path segment, so "dir/a.jpg"
            // yields "a.jpg". The projection, selection and sort order are ignored.
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), imageSize, "image/jpeg", uri.getLastPathSegment()});
        }
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
