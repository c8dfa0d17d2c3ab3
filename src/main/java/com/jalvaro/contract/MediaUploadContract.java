/*
 * Defines the SQLite table for media uploads, holding media id (mid), type, status, group id,
 * progress and size, with helpers to upsert a row and read back its status. CREATE_TABLE and
 * DELETE_TABLE are SQL for the caller to run, while updateOrInsert and fetchStateValue take an
 * open SQLiteDatabase and find rows by mid.
 */
package com.jalvaro.contract;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class MediaUploadContract {
    private static final String COMMA_SEP = " , ";
    private static final String STRING_TYPE = " VARCHAR(200) ";
    private static final String INTEGER_TYPE = " INTEGER ";
    private static final String REAL_NUMBER_TYPE = " REAL ";

    //Entry Status Constants
    public static final int MEDIA_UPLOAD_STATUS_UPLOADED = 3;
    public static final int MEDIA_UPLOAD_STATUS_TOKEN_RECIEVED = 2;
    public static final int MEDIA_UPLOAD_STATUS_QUEUED = 1;
    public static final int MEDIA_UPLOAD_STATUS_FAILED = -1;

    /**
     * The _ID column from BaseColumns is the integer key SQLite assigns on insert. Since mid is
     * not declared unique, one row per mid depends on writes going through updateOrInsert.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE " + MediaUploadDataEntry.TABLE_NAME + "(" +
                    MediaUploadDataEntry._ID + " INTEGER PRIMARY KEY, " +
                    MediaUploadDataEntry.COLUMN_NAME_MID + STRING_TYPE + COMMA_SEP +
                    MediaUploadDataEntry.COLUMN_NAME_MTYPE + INTEGER_TYPE + COMMA_SEP +
                    MediaUploadDataEntry.COLUMN_NAME_STATUS + INTEGER_TYPE + COMMA_SEP +
                    MediaUploadDataEntry.COLUMN_NAME_GID + STRING_TYPE + COMMA_SEP +
                    MediaUploadDataEntry.COLUMN_NAME_PROGRESS + INTEGER_TYPE + COMMA_SEP +
                    MediaUploadDataEntry.COLUMN_NAME_SIZE + REAL_NUMBER_TYPE +
                    ");";

    public static String DELETE_TABLE =
            "DROP TABLE IF EXISTS " + MediaUploadDataEntry.TABLE_NAME + ";";


    /**
     * Upsert keyed by mid that writes mtype, status and gid, and inserts a new row when the update
     * did not change exactly one row. Progress and size are written as 0 on both paths, so every
     * call resets them, even a status change on an existing row. Returns 1 after an update, or the
     * insert's row id (-1 on failure).
     */
    public static long updateOrInsert(SQLiteDatabase db,
                                      String mid,
                                      int mtype,
                                      int status,
                                      String gid) {

        long update;

        ContentValues cv = new ContentValues();
        cv.put(MediaUploadDataEntry.COLUMN_NAME_MID, mid);
        cv.put(MediaUploadDataEntry.COLUMN_NAME_MTYPE, mtype);
        cv.put(MediaUploadDataEntry.COLUMN_NAME_STATUS, status);
        cv.put(MediaUploadDataEntry.COLUMN_NAME_PROGRESS, 0);
        cv.put(MediaUploadDataEntry.COLUMN_NAME_SIZE, 0);
        cv.put(MediaUploadDataEntry.COLUMN_NAME_GID, gid);

        update = db.update(MediaUploadDataEntry.TABLE_NAME,
                cv,
                MediaUploadDataEntry.COLUMN_NAME_MID + " = ?",
                new String[] {mid});

        // A new mid updates 0 rows and takes this branch, as does any other count besides 1.
        if(update != 1) {
            ContentValues ctv = new ContentValues();
            ctv.put(MediaUploadDataEntry.COLUMN_NAME_MID, mid);
            ctv.put(MediaUploadDataEntry.COLUMN_NAME_MTYPE, mtype);
            ctv.put(MediaUploadDataEntry.COLUMN_NAME_STATUS, status);
            ctv.put(MediaUploadDataEntry.COLUMN_NAME_PROGRESS, 0);
            ctv.put(MediaUploadDataEntry.COLUMN_NAME_SIZE, 0);
            ctv.put(MediaUploadDataEntry.COLUMN_NAME_GID, gid);
            return db.insert(MediaUploadDataEntry.TABLE_NAME, "", ctv);
        }
        return update;
    }

    /**
     * Returns the status of the first row with this mid, or 0 when no row exists.
     */
    public static int fetchStateValue(SQLiteDatabase db, String mid) {
        int status = 0;
        String[] cols = {MediaUploadDataEntry.COLUMN_NAME_MID, MediaUploadDataEntry.COLUMN_NAME_STATUS};
        Cursor cur = db.query(MediaUploadContract.MediaUploadDataEntry.TABLE_NAME, cols, MediaUploadDataEntry.COLUMN_NAME_MID + " = ?", new String[] {mid}, null, null, null);
        cur.moveToFirst();

        if(cur.getCount() != 0) {
            status = cur.getInt(cur.getColumnIndex(MediaUploadDataEntry.COLUMN_NAME_STATUS));
        }

        cur.close();
        return status;
    }

    public static abstract class MediaUploadDataEntry implements BaseColumns {
        public static final String TABLE_NAME = "mediaUploadData";
        public static final String COLUMN_NAME_MID = "mid";
        public static final String COLUMN_NAME_MTYPE = "mtype";
        public static final String COLUMN_NAME_STATUS = "status";
        public static final String COLUMN_NAME_GID = "gid";
        public static final String COLUMN_NAME_PROGRESS = "progress";
        public static final String COLUMN_NAME_SIZE = "size";
    }
}
