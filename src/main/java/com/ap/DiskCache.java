/*
 * Stores response bodies in one SQLite table keyed by the request URL string, with each row
 * holding the bytes and the time they were written. Every operation acquires the shared database
 * from DatabaseManager and releases it in finally, so DatabaseManager.init must have run before a
 * DiskCache is built or used. get treats rows older than one hour as misses and deletes them as it
 * goes.
 */
package com.ap;

import com.tormeren.SecureRequest;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.net.MalformedURLException;

public final class DiskCache implements Cache {

    /**
     * Static and set by each constructor. The name depends only on the canonical class name and a
     * fixed key, so every instance computes the same table.
     */
    private static String tableName;

    public DiskCache() {
        tableName = new StringBuilder("a")
                .append(StringUtils.cipher(getClass().getCanonicalName(), "lDQMC7i16FyTu2eiAG"))
                .toString();
        final DatabaseManager manager = DatabaseManager.getInstance();
        final String statement = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName)
                .append(" (_id TEXT PRIMARY KEY , b BLOB , c INTEGER)")
                .toString();

        // The table is created here on each construction, because the database helper's onCreate
        // does nothing.
        try{
            final SQLiteDatabase db = manager.acquire();
            db.execSQL(statement);
        } finally {
            manager.release();
        }
    }

    @Override
    @Nullable
    public final byte[] get(@NonNull SecureRequest request) {
        final DatabaseManager manager = DatabaseManager.getInstance();
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = manager.acquire();
            final String selection = "_id = ?";
            final String[] selectionArgs = { request.getUrl().toString() };
            final String[] columns =  new String[]{"b", "c"};

            cursor = db.query(tableName, columns, selection, selectionArgs, null, null, null);
            if (!cursor.moveToFirst()) return null;
            final long createdAt = cursor.getLong(cursor.getColumnIndex("c"));
            // Entries live 3,600,000 ms. A row written at c = 1,000 expires once the clock passes
            // 3,601,000; reading it after that deletes it and returns null.
            if (createdAt + 3600 * 1000L < System.currentTimeMillis()) {
                // remove acquires the database again while this method still holds it. The
                // reference count allows this: it goes to two and back down.
                remove(request);
                return null;
            }
            return cursor.getBlob(cursor.getColumnIndex("b"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.release();
        }
    }

    @Override
    public final void put(@NonNull SecureRequest request, @NonNull byte[] data) {
        final DatabaseManager manager = DatabaseManager.getInstance();
        try {
            final SQLiteDatabase db = manager.acquire();
            final String key = request.getUrl().toString();
            final ContentValues values = new ContentValues();
            values.put("_id", key);
            values.put("b", data);
            values.put("c", System.currentTimeMillis());
            // Replace on conflict means writing an existing URL overwrites its bytes and resets
            // its timestamp, which restarts the hour.
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } finally {
            manager.release();
        }
    }

    @Override
    public final boolean remove(@NonNull SecureRequest request) {
        final DatabaseManager manager = DatabaseManager.getInstance();
        try {
            final SQLiteDatabase db = manager.acquire();
            final String selection = "_id = ?";
            final String[] selectionArgs = { request.getUrl().toString() };
            return  0 < db.delete(tableName, selection, selectionArgs);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } finally {
            manager.release();
        }
        return false;
    }
}
