/*
 * Registering sets a static referrer, so the last call's referrer is the one every query answers;
 * query ignores its URI, projection, selection and sort order and gives that one row, timestamped
 * in seconds.
 */
package com.facebook.katana.provider;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * Stand-in for the Facebook app's install referrer provider. register puts it on the device
 * holding one row: the install referrer it is given (a view-through, installed now).
 */
public class InstallReferrerProvider extends ContentProvider {
    public static final String AUTHORITY = "com.facebook.katana.provider.InstallReferrerProvider";
    private static String installReferrer;

    public static void register(Context context, String referrer) {
        installReferrer = referrer;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.packageName = "com.facebook.katana";
        info.name = InstallReferrerProvider.class.getName();
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.setupContentProvider(InstallReferrerProvider.class, AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"install_referrer", "is_ct", "actual_timestamp"});
        cursor.addRow(new Object[]{installReferrer, 0, System.currentTimeMillis() / 1000});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
