/*
 * Opens the database file named by DatabaseManager at schema version 1. Both lifecycle hooks are
 * empty; DiskCache's constructor creates its own table with CREATE TABLE IF NOT EXISTS.
 */
package com.ap;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseHelper extends SQLiteOpenHelper {

    final DatabaseManager manager;

    DatabaseHelper(DatabaseManager manager, Context context, String name) {
        super(context, name, null, 1);
        this.manager = manager;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
