/*
 * Serves as the media provider in tests. Insert appends the values' _data path to a list and
 * returns the URI with a row id appended. Query returns the _ID of every row whose path equals the
 * first selection argument. Ids are list positions plus one, so the ids insert returns match the
 * ids query finds.
 */
package com.mivorio.dev660614.app790289;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the device's MediaStore as the app uses it, a row per file path inserted into
 * _data. Robolectric's own fake refuses any _data on insert.
 */
public class DeviceMediaStore extends ContentProvider {
    /**
     * Position i holds the path of row id i + 1. Nothing is ever removed, so ids stay fixed while
     * the provider lives.
     */
    private final List<String> paths = new ArrayList<String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the _ID column is answered. selectionArgs must carry the path first, and a path
        // inserted twice gives two rows.
        MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.MediaColumns._ID });
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).equals(selectionArgs[0])) {
                rows.addRow(new Object[] { i + 1 });
            }
        }
        return rows;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
        // Returning the new list size makes the first insert end in id 1, which is the id query
        // reports for that path.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
