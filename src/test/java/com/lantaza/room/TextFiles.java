package com.lantaza.room;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;

/** A documents provider for tests: content://docs/<path> serves the file at path, typed by its ending (none without one). */
public class TextFiles extends ContentProvider {

    public static Uri share(File file) throws Exception {
        Robolectric.setupContentProvider(TextFiles.class, "docs");
        Uri uri = Uri.parse("content://docs" + file.getAbsolutePath());
        // The file is opened here, so it must exist when share is called; a missing file throws
        // before any uri is returned.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new java.io.FileInputStream(file));
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        // Only the whole path's ending decides text/plain. Otherwise a dot in the last segment
        // alone gives application/octet-stream, so a.csv gets the binary type and x.d/data gets
        // null.
        return uri.getPath().endsWith(".txt") ? "text/plain" : uri.getLastPathSegment().contains(".") ? "application/octet-stream" : null;
    }

    /**
     * Returning true reports the provider as loaded.
     */
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
