/*
 * Provider whose only working operation is openFile. A URI ending in "uninstall" opens the file
 * from UninstallStorage read-only. Query, insert, update, delete and getType do nothing and return
 * 0 or null. The nested flash subclass adds nothing, so it behaves exactly the same.
 */
package com.dorlavia.android.util.export;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.Config;
import unnamed.Logs;
import unnamed.UninstallStorage;

public class ContentProvider extends android.content.ContentProvider {

    public static final String TAG = Logs.tagFor("max-u ", ContentProvider.class);

    /**
     * Returning true marks the provider as loaded.
     */
    public boolean onCreate() {
        return true;
    }

    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }

    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return null;
    }

    public String getType(final Uri uri) {
        return null;
    }

    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
        if (uri.toString().endsWith("uninstall")) {
            if (Config.isDebug()) {
                new StringBuilder().append(getContext().getPackageName()).append(": onpenFile with instance: ")
                        .append(this.getClass().getSimpleName());
            }
            final File file = UninstallStorage.getUninstallFile(getContext());
            // A missing file raises FileNotFoundException, not a null result, so callers can tell
            // "no file yet" apart from an unsupported URI.
            if (!file.exists()) {
                throw new FileNotFoundException();
            }
            // The file is opened read-only whatever mode the caller asked for.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        return null;
    }

    public static class flash extends ContentProvider {
    }
}
