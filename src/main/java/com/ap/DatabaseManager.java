/*
 * Keeps one process-wide manager whose helper opens the database on the first acquire and closes
 * it when the last matching release brings the count back to zero. Callers pair acquire with
 * release in a finally block, as DiskCache does. init must run before getInstance, which otherwise
 * throws.
 */
package com.ap;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;

/**
 * Reference-counted access to one writable database, named after the device's ANDROID_ID.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCount;

    private DatabaseManager(Context context, String name) {
        helper = new DatabaseHelper(this, context, name);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            instance = new DatabaseManager(context, id);
        }
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() + " is not initialized, call init(Context ctx) method first.");
        }
        return instance;
    }

    /*
    Consecutive calls of this method return the same database. Calling acquire() must be balanced
    with the release() calls.
     */
    public final synchronized SQLiteDatabase acquire() {
        // Example: acquire, acquire, release, release opens the database on the first call and
        // hands the same object to the second. Only the final release closes it.
        openCount++;
        if (openCount == 1) database = helper.getWritableDatabase();
        return database;
    }

    public final synchronized void release() {
        openCount--;
        // A release with no acquire still open clamps the count at zero, so no close happens on an
        // already closed database.
        if (openCount < 0) {
            openCount = 0;
        } else if (openCount == 0) {
            database.close();
            database = null;
        }
    }
}
