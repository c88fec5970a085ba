/*
 * Exposes the user_data table through a ContentProvider under the shareprovider authority, with
 * the database opened through ShareDbHelper. query limits columns to those requested and returns a
 * cursor, and insert returns the URI of the new row. delete and update match on _id alone: they
 * take the id from selectionArgs and ignore the selection string and the URI.
 */
package com.veldevo.casino;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Build;

import java.util.HashMap;

public class ShareProvider extends ContentProvider {
	public static final String AUTHORITY = "com.veldevo.casino.shareprovider";
    
    ShareDbHelper helper;

    public static class USERDATA {
    	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/user_data");

        public static class Columns {
            public static final String ID = ShareDbHelper.COLUMN_ID;
            public static final String UUID = ShareDbHelper.COLUMN_UUID;
        }


    }

    @Override
    public boolean onCreate() {
        // Building the helper does not open the database; that happens at the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new ShareDbHelper(getContext());
        return false;
    }

    @ Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(ShareDbHelper.TABLE_NAME);

        if (null != projection) {
            // Maps each requested column to itself, so only those names pass the projection map;
            // with a null projection no map is set and every column is returned.
            HashMap<String, String> projectionMap = new HashMap<String, String>();
            for (String columnName : projection) {
                projectionMap.put(columnName, columnName);
            }
            queryBuilder.setProjectionMap(projectionMap);
        }

        // Strict mode is available from API 14 and makes the builder check the projection and
        // selection more tightly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            queryBuilder.setStrict(true);
        }

        // groupBy, having and limit are all null, so rows come back ungrouped and unlimited.
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder, null);
        return cursor;
    }

    @ Override
    public String getType(Uri uri) {
        return null;
    }

    @ Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri rst = null;
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insert(ShareDbHelper.TABLE_NAME, null, values);
        // db.insert returns -1 on failure, which leaves the result null; id 5 gives the passed URI
        // with /5 appended.
        if (id >= 0) {
            rst = Uri.withAppendedPath(uri, String.valueOf(id));
        }
        return rst;
    }

    @ Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // selectionArgs must hold exactly one value, the _id of the row to delete.
        int rst = db.delete(ShareDbHelper.TABLE_NAME, ShareDbHelper.COLUMN_ID + " = ?", selectionArgs);
        return rst;
    }

    @ Override
    public int update(Uri uri, ContentValues values,
                      String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // As with delete, selectionArgs supplies the single _id that is matched.
        int rst = db.update(ShareDbHelper.TABLE_NAME, values, ShareDbHelper.COLUMN_ID + " = ?", selectionArgs);
        return rst;
    }
}
