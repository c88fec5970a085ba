/*
 * Creates and opens the SQLite database btd_share_db at version 1, which holds one table,
 * user_data, with an autoincrement _id and a text uuid column. onCreate runs the CREATE TABLE
 * statement only when the database is first created. onUpgrade is empty, so raising DB_VERSION
 * would leave the schema as it is.
 */
package com.veldevo.casino;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShareDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "btd_share_db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_NAME = "user_data";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_UUID ="uuid";
   

    private static final String CREATE_STRING = "CREATE TABLE " + TABLE_NAME
            + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_UUID + " TEXT);";

    public ShareDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_STRING);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
