/*
 * Keeps queued outgoing requests (URL, method, body and attempt count) in a SQLite table, so that
 * they survive restarts, and serves them as an EventStorage queue. The constructor must run first,
 * because it sets the static table name that every method uses and it creates the table. Each
 * operation acquires the DatabaseManager connection and releases it in a finally block. Column e
 * holds a millisecond timestamp that is set on insert and reset by markFailed, and peek returns
 * the row with the smallest e.
 */
package com.tormeren;

import com.ap.DatabaseManager;
import com.ap.StringUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class AdCacheStore implements EventStorage{

  private final static String tableNameKey = "lDQMC7i14FyTu2eiAG";

  /**
   * Static, so all instances share it; each constructor call recomputes the same value from the
   * class name and tableNameKey.
   */
  private static String tableName;

  AdCacheStore(@NonNull Context context){
    DatabaseManager.init(context);
    // Must be assigned before any query runs; hasColumn, peek and the other methods read this
    // field rather than taking a name.
    tableName = "F" + StringUtils.buildTableName(getClass().getCanonicalName(), tableNameKey);
    DatabaseManager db = DatabaseManager.getInstance();
    String rawSql = "CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY , b TEXT , c TEXT , d INTEGER , f BLOB , e INTEGER)";
    String sql = String.format(rawSql, tableName);
    try {
      SQLiteDatabase database = db.acquire();
      database.execSQL(sql);
      // A table created just above already has f; this catches a table that existed before without
      // it, since CREATE TABLE IF NOT EXISTS leaves an existing table unchanged.
      if (!hasColumn(database, "f")) {
        database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN f BLOB;");
      }
    } finally {
      db.release();
    }
  }

  private static boolean hasColumn(SQLiteDatabase db, String columnName) {
    Cursor cursor = null;
    try {
      // LIMIT 0 returns no rows, but the cursor still carries the column names that getColumnIndex
      // searches; any failure yields false, which leads the constructor to run the ALTER.
      cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
      return cursor.getColumnIndex(columnName) != -1;
    } catch (Exception e) {
      // Something went wrong. Missing the database? The table?
      return false;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  @Override
  @Nullable
  public StatsEvent peek() {
    DatabaseManager db = DatabaseManager.getInstance();
    Cursor cursor = null;
    try {
      SQLiteDatabase database = db.acquire();
      // Ascending e puts the oldest timestamp first. For example, rows inserted at 1000 and 2000
      // come back in that order, but after markFailed on the first one sets e to 3000, peek
      // returns the second.
      cursor = database.query(tableName, null, null, null, null, null, "e ASC");
      boolean hasFirst = cursor.moveToFirst();
      if (!hasFirst) {
        return null;
      }
      return readRow(cursor);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      db.release();
    }
  }

  @Override
  public void incrementAttempts(int eventId) {
    // The current count is read through findById in its own acquire/release, then written back as
    // attempts + 1; an unknown id changes nothing.
    StatsEvent event = findById(eventId);
    if (event == null) {
      return;
    }
      DatabaseManager db = DatabaseManager.getInstance();
    try {
      SQLiteDatabase database = db.acquire();
      ContentValues cv = new ContentValues();
      cv.put("d", event.attempts + 1);
      database.update(tableName, cv, "_id = ?", new String[]{String.valueOf(eventId)});
    } finally {
      db.release();
    }
  }


  @Override
  public void markFailed(int eventId){
    StatsEvent event=findById(eventId);
    if(event == null){
      return;
    }
    DatabaseManager db=DatabaseManager.getInstance();
    try{
      SQLiteDatabase database=db.acquire();
      ContentValues cv=new ContentValues();
      // Moving e to now sends this row behind every row with an older timestamp in peek's
      // ordering.
      cv.put("e",System.currentTimeMillis());
      database.update(tableName,cv,"_id = ?",new String[]{String.valueOf(eventId)});
    }finally {
      db.release();
    }
  }

  @Override
  public void insert(@NonNull StatsEvent event){
    DatabaseManager db = DatabaseManager.getInstance();
    try {
      SQLiteDatabase database = db.acquire();
      ContentValues cv = new ContentValues();
      cv.put("b",event.url.toString());
      cv.put("c",event.method);
      cv.put("d",event.attempts);
      // _id is left out, so SQLite assigns a new row id on each insert.
      cv.put("f",event.body);
      cv.put("e",System.currentTimeMillis());

      // 5 = SQLiteDatabase.CONFLICT_REPLACE
      database.insertWithOnConflict(tableName,null,cv,SQLiteDatabase.CONFLICT_REPLACE);
    }finally {
      db.release();
    }

  }

  @Override
  public boolean remove(int eventId) {
    DatabaseManager db = DatabaseManager.getInstance();
    try {
      SQLiteDatabase database = db.acquire();
      int delete = database.delete(tableName, "_id = ?", new String[]{String.valueOf(eventId)});
      // _id is the primary key, so at most one row matches; true means the row existed and was
      // deleted.
      return 0 < delete;
    } finally {
      db.release();
    }
  }

  private static StatsEvent findById(int id){
    DatabaseManager db=DatabaseManager.getInstance();
    Cursor cursor=null;
    try{
      SQLiteDatabase database=db.acquire();
      cursor=database.query(tableName,null,"_id = ?",new String[]{String.valueOf(id)},null,null,null);
      boolean hasFirst=cursor.moveToFirst();
      if (!hasFirst){
        return null;
      }
      return readRow(cursor);
    }finally {
      if (cursor !=null){
        cursor.close();
      }
      db.release();
    }
  }



  /**
   * Reads whichever row the cursor is on, so callers must call moveToFirst and check its result
   * first.
   */
  private static StatsEvent readRow(Cursor cursor){
        String rawUrl=cursor.getString(cursor.getColumnIndex("b"));
        String method=cursor.getString(cursor.getColumnIndex("c"));
        int attempts=cursor.getInt(cursor.getColumnIndex("d"));
        int id=cursor.getInt(cursor.getColumnIndex("_id"));
        byte[] body=cursor.getBlob(cursor.getColumnIndex("f"));
    // The method must be exactly "POST" or "GET", compared case-sensitively; any other value
    // throws IllegalArgumentException out of peek or findById, and a null c value throws
    // NullPointerException.
    if(method.equals("POST")){
      method="POST";
    }else if(method.equals("GET")){
      method="GET";
    }else{
      throw new IllegalArgumentException();
    }
    return new StatsEvent(rawUrl,method,body,attempts,id);
  }

}
