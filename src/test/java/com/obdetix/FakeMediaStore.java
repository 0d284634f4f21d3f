/*
 * Stands in for the media store content provider under Robolectric, registered at the media store
 * authority so the app's resolver calls land here. Queries list the paths in images. Each insert
 * creates an empty temporary JPEG file and returns a URI ending in its index, and openFile maps
 * that index back to the file, so insert must come before openFile.
 */
package com.obdetix;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The device's media store for tests: a list of image paths, and the images stored into it. */
public class FakeMediaStore extends ContentProvider {
    /**
     * query puts each path in the first column, so the projection must have one column;
     * MatrixCursor rejects rows of another length.
     */
    final List<String> images = new ArrayList<>();
    final List<File> stored = new ArrayList<>();

    static FakeMediaStore install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        return Robolectric.buildContentProvider(FakeMediaStore.class).create(info).get();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String path : images) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            stored.add(File.createTempFile("album", ".jpg"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The new file's index in stored: the third insert returns the caller's URI plus segment
        // 2.
        return Uri.withAppendedPath(uri, String.valueOf(stored.size() - 1));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        // Only URIs returned by insert resolve; any other last segment fails to parse or to index.
        File file = stored.get(Integer.parseInt(uri.getLastPathSegment()));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
