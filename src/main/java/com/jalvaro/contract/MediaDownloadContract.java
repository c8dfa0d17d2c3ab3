/*
 * Defines the SQLite table that tracks media downloads, with one row per media id (mid) holding
 * type, status code, progress, size and group id (gid), plus static helpers for every read and
 * write. CREATE_TABLE and DELETE_TABLE are SQL strings for the caller to run. The other methods
 * take an open SQLiteDatabase and find rows by mid, except removeMediaDatabase, which clears a
 * whole gid. Status and progress are written together by updateOrInsert or singly by updateStatus
 * and updateProgress. The fetch methods read them back and fall back to 0 or null when no row
 * exists.
 */
package com.jalvaro.contract;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Pair;

public class MediaDownloadContract {

    private static final String COMMA_SEP = " , ";
    private static final String STRING_TYPE = " VARCHAR(200) ";
    private static final String INTEGER_TYPE = " INTEGER ";
    private static final String REAL_NUMBER_TYPE = " REAL ";

    //Entry Status Constants
    public static final int MEDIA_DOWNLOAD_STATUS_DOWNLOADED = 4;
    public static final int MEDIA_DOWNLOAD_STATUS_DOWNLOADING = 3;
    public static final int MEDIA_DOWNLOAD_STATUS_TOKEN_RECIEVED = 2;
    public static final int MEDIA_DOWNLOAD_STATUS_QUEUED = 1;
    public static final int MEDIA_DOWNLOAD_STATUS_FAILED = -1;
    public static final int MEDIA_DOWNLOAD_STATUS_UPDATE_DUMMY = 0;

    public static final int DEFAULT_PROGRESS_VALUE = 0;
    public static final int DEFAULT_SIZE_VALUE = 0;

    /**
     * The key is BaseColumns._ID, an INTEGER PRIMARY KEY that SQLite assigns on insert. Because
     * mid has no unique constraint, keeping one row per mid depends on writes going through
     * updateOrInsert.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE " + MediaDownloadDataEntry.TABLE_NAME + "(" +
                    MediaDownloadDataEntry._ID + " INTEGER PRIMARY KEY, " +
                    MediaDownloadDataEntry.COLUMN_NAME_MID + STRING_TYPE + COMMA_SEP +
                    MediaDownloadDataEntry.COLUMN_NAME_MTYPE + INTEGER_TYPE + COMMA_SEP +
                    MediaDownloadDataEntry.COLUMN_NAME_STATUS + INTEGER_TYPE + COMMA_SEP +
                    MediaDownloadDataEntry.COLUMN_NAME_PROGRESS + INTEGER_TYPE + COMMA_SEP +
                    MediaDownloadDataEntry.COLUMN_NAME_GID + STRING_TYPE + COMMA_SEP +
                    MediaDownloadDataEntry.COLUMN_NAME_SIZE + REAL_NUMBER_TYPE +
            ");";

    public static String DELETE_TABLE =
            "DROP TABLE IF EXISTS " + MediaDownloadDataEntry.TABLE_NAME + ";";


    /**
     * Upsert keyed by mid: it first tries to update all six columns and inserts a full row only
     * when the update did not change exactly one row. It returns 1 after an update, or the row id
     * from SQLiteDatabase.insert (-1 on failure) after an insert, so the value alone does not show
     * which path ran.
     */
    public static long updateOrInsert(SQLiteDatabase db,
                                      String mid,
                                      int mtype,
                                      int status,
                                      int progress,
                                      double size,
                                      String gid) {

        Integer update;

        ContentValues cv = new ContentValues();
        cv.put(MediaDownloadDataEntry.COLUMN_NAME_MID, mid);
        cv.put(MediaDownloadContract.MediaDownloadDataEntry.COLUMN_NAME_MTYPE, mtype);
        cv.put(MediaDownloadContract.MediaDownloadDataEntry.COLUMN_NAME_STATUS, status);
        cv.put(MediaDownloadContract.MediaDownloadDataEntry.COLUMN_NAME_PROGRESS, progress);
        cv.put(MediaDownloadContract.MediaDownloadDataEntry.COLUMN_NAME_SIZE, size);
        cv.put(MediaDownloadContract.MediaDownloadDataEntry.COLUMN_NAME_GID, gid);

        update = db.update(MediaDownloadDataEntry.TABLE_NAME,
                cv,
                MediaDownloadDataEntry.COLUMN_NAME_MID + " = ?",
                new String[] {mid});

        // A first call for a new mid updates 0 rows and lands here. Any count other than 1 also
        // lands here and adds a row.
        if(update != 1) {
            ContentValues ctv = new ContentValues();
            ctv.put(MediaDownloadDataEntry.COLUMN_NAME_MID, mid);
            ctv.put(MediaDownloadDataEntry.COLUMN_NAME_MTYPE, mtype);
            ctv.put(MediaDownloadDataEntry.COLUMN_NAME_STATUS, status);
            ctv.put(MediaDownloadDataEntry.COLUMN_NAME_PROGRESS, progress);
            ctv.put(MediaDownloadDataEntry.COLUMN_NAME_SIZE, size);
            ctv.put(MediaDownloadDataEntry.COLUMN_NAME_GID, gid);
            return db.insert(MediaDownloadDataEntry.TABLE_NAME, "", ctv);
        }
        return update;
    }

    /**
     * Returns (status, progress) from the first row matching mid, or null when no row exists. The
     * mid and mtype columns are selected but not used in the result.
     */
    public static Pair<Integer, Integer> fetchMediaData(SQLiteDatabase db, String mid) {
        String[] cols = {MediaDownloadDataEntry.COLUMN_NAME_MID, MediaDownloadDataEntry.COLUMN_NAME_MTYPE, MediaDownloadDataEntry.COLUMN_NAME_STATUS, MediaDownloadDataEntry.COLUMN_NAME_PROGRESS};
        Pair<Integer, Integer> ret = null;
        Cursor cur = db.query(MediaDownloadDataEntry.TABLE_NAME, cols, MediaDownloadDataEntry.COLUMN_NAME_MID + " = ?", new String[] {mid}, null, null, null);
        cur.moveToFirst();
        if(cur.getCount() == 0) {
            cur.close();
            return ret;
        }
        ret = new Pair<>(cur.getInt(cur.getColumnIndex(MediaDownloadDataEntry.COLUMN_NAME_STATUS)), cur.getInt(cur.getColumnIndex(MediaDownloadDataEntry.COLUMN_NAME_PROGRESS)));
        cur.close();
        return ret;
    }

    /**
     * Changes only the status of rows with this mid and returns the changed count. A result of 0
     * means no row exists, and none is created, so updateOrInsert must have run first.
     */
    public static int updateStatus (SQLiteDatabase db, String mid, int status) {
        ContentValues cv = new ContentValues();
        cv.put(MediaDownloadDataEntry.COLUMN_NAME_STATUS, status);
        int i = db.update(MediaDownloadDataEntry.TABLE_NAME,
                          cv,
                          MediaDownloadDataEntry.COLUMN_NAME_MID + " = ?",
                          new String[] {mid});
        return i;
    }

    /**
     * Works like updateStatus but for the progress column, leaving status as it is.
     */
    public static int updateProgress (SQLiteDatabase db, String mid, int progress) {
        ContentValues cv = new ContentValues();
        cv.put(MediaDownloadDataEntry.COLUMN_NAME_PROGRESS, progress);
        int i = db.update(MediaDownloadDataEntry.TABLE_NAME,
                          cv,
                          MediaDownloadDataEntry.COLUMN_NAME_MID + " = ?",
                          new String[] {mid});
        return i;
    }

    /**
     * Returns 0 for a missing row as well as for a stored 0. Only fetchMediaData's null result
     * tells the two cases apart.
     */
    public static int fetchProgressValue(SQLiteDatabase db, String mid) {
        int progress = 0;
        String[] cols = {MediaDownloadDataEntry.COLUMN_NAME_MID, MediaDownloadDataEntry.COLUMN_NAME_PROGRESS};
        Cursor cur = db.query(MediaDownloadDataEntry.TABLE_NAME, cols, MediaDownloadDataEntry.COLUMN_NAME_MID + " = ?", new String[] {mid}, null, null, null);
        cur.moveToFirst();

        if(cur.getCount() != 0) {
            progress = cur.getInt(cur.getColumnIndex(MediaDownloadDataEntry.COLUMN_NAME_PROGRESS));
        }

        cur.close();
        return progress;
    }

    public static int fetchStateValue(SQLiteDatabase db, String mid) {
        int status = 0;
        String[] cols = {MediaDownloadDataEntry.COLUMN_NAME_MID, MediaDownloadDataEntry.COLUMN_NAME_STATUS};
        Cursor cur = db.query(MediaDownloadDataEntry.TABLE_NAME, cols, MediaDownloadDataEntry.COLUMN_NAME_MID + " = ?", new String[] {mid}, null, null, null);
        cur.moveToFirst();

        if(cur.getCount() != 0) {
            status = cur.getInt(cur.getColumnIndex(MediaDownloadDataEntry.COLUMN_NAME_STATUS));
        }

        cur.close();
        return status;
    }

    /**
     * Deletes every row with this gid, not a single media item, and returns the count widened to
     * long. String.valueOf turns a null gid into the text "null", which is then matched literally.
     */
    public static long removeMediaDatabase(SQLiteDatabase db, String gid) {
        int i = db.delete(MediaDownloadDataEntry.TABLE_NAME,
                MediaDownloadDataEntry.COLUMN_NAME_GID + " = ?",
                new String[] {String.valueOf(gid)});
        return i;
    }

    public static abstract class MediaDownloadDataEntry implements BaseColumns {
          public static final String TABLE_NAME = "mediaDownloadData";
          public static final String COLUMN_NAME_ENTRY_ID = "id";
          public static final String COLUMN_NAME_MID = "mid";
          public static final String COLUMN_NAME_MTYPE = "mtype";
          public static final String COLUMN_NAME_STATUS = "status";
          public static final String COLUMN_NAME_PROGRESS = "progress";
          public static final String COLUMN_NAME_SIZE = "size";
          public static final String COLUMN_NAME_GID = "gid";
    }
}
