/*
 * Keeps a local queue of log events in SQLite, each with an event name, account id, timestamp,
 * JSON payload text, an attempt counter and a status. Events enter through insertRemoteLog or
 * insertMultipleRemoteLog with attempt 1 and status 0, and readTopMessageLogsNotBlacklisted reads
 * them oldest first in batches. They are then deleted with removeLogs, re-marked with
 * updateLogUploadStatus, or given a new attempt count through updateAttemptCount. Rows whose
 * attempt count passes 5 are skipped by the reader and deleted by dropBlacklistedData, so the two
 * rely on the same threshold.
 */
package com.jalvaro.contract;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.jalvaro.model.RemoteLogEventData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteLoggerContract {

    private static final String COMMA_SEP = " , ";
    private static final String STRING_TYPE = " VARCHAR(200) ";
    private static final String INTEGER_TYPE = " INTEGER ";
    private static final String REAL_NUMBER_TYPE = " REAL ";
    private static final String TEXT_TYPE = " TEXT ";

    /**
     * id is an AUTOINCREMENT key. It is the value RemoteLogEventData carries and that the id-list
     * methods use for later updates and deletes.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE " + CustomLoggerDataEntry.TABLE_NAME + "(" +
                    CustomLoggerDataEntry.COLUMN_NAME_ID        + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" + COMMA_SEP +
                    CustomLoggerDataEntry.COLUMN_NAME_EVENT     + STRING_TYPE  + COMMA_SEP +
                    CustomLoggerDataEntry.ACCOUNT_ID            + STRING_TYPE  + COMMA_SEP +
                    CustomLoggerDataEntry.COLUMN_NAME_TIME      + REAL_NUMBER_TYPE + COMMA_SEP +
                    CustomLoggerDataEntry.COLUMN_NAME_DATA      + TEXT_TYPE    + COMMA_SEP +
                    CustomLoggerDataEntry.COLUMN_NAME_ATTEMPT   + TEXT_TYPE    + COMMA_SEP +
                    CustomLoggerDataEntry.COLUMN_NAME_STATUS    + INTEGER_TYPE +
                            ");";

    /**
     * Serializes the event payload to JSON text and stores it with attempt 1 and status 0. Returns
     * the new row id, or -1 if the insert fails.
     */
    public static long insertRemoteLog (SQLiteDatabase db, RemoteLogEventData logData) {

        String eventName = logData.getEventName();
        String accountId = logData.getAccountId();
        long timeStamp = logData.getTimestamp();
        String eventData = logData.getEventDataAsJSONObject().toString();

        ContentValues cv = new ContentValues();
        cv.put(CustomLoggerDataEntry.COLUMN_NAME_EVENT, eventName);
        cv.put(CustomLoggerDataEntry.ACCOUNT_ID, accountId);
        cv.put(CustomLoggerDataEntry.COLUMN_NAME_TIME, timeStamp);
        cv.put(CustomLoggerDataEntry.COLUMN_NAME_DATA, eventData);
        cv.put(CustomLoggerDataEntry.COLUMN_NAME_ATTEMPT, 1);
        cv.put(CustomLoggerDataEntry.COLUMN_NAME_STATUS, 0);

        return db.insert(RemoteLoggerContract.CustomLoggerDataEntry.TABLE_NAME, "", cv);
    }

    /**
     * Inserts all events in one transaction and counts each insert that returns a row id.
     * insertOrThrow raises SQLException on failure, which skips setTransactionSuccessful, so
     * endTransaction rolls back every row of the batch.
     */
    public static long insertMultipleRemoteLog (SQLiteDatabase db, ArrayList<RemoteLogEventData> logDataList) {

        long rowsInserted = 0;

        db.beginTransaction();

        try {
            for(int i = 0; i < logDataList.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put(CustomLoggerDataEntry.COLUMN_NAME_EVENT, logDataList.get(i).getEventName());
                cv.put(CustomLoggerDataEntry.ACCOUNT_ID, logDataList.get(i).getAccountId());
                cv.put(CustomLoggerDataEntry.COLUMN_NAME_TIME,logDataList.get(i).getTimestamp());
                cv.put(CustomLoggerDataEntry.COLUMN_NAME_DATA, logDataList.get(i).getEventDataAsJSONObject().toString());
                cv.put(CustomLoggerDataEntry.COLUMN_NAME_ATTEMPT, 1);
                cv.put(CustomLoggerDataEntry.COLUMN_NAME_STATUS, 0);
                if(db.insertOrThrow(RemoteLoggerContract.CustomLoggerDataEntry.TABLE_NAME,
                        "",
                        cv) != -1){
                    ++rowsInserted;
                }
            }

            db.setTransactionSuccessful();
        }catch(SQLException e) {
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
        return rowsInserted;
    }

    /**
     * Sets status on the listed rows and returns how many changed. The ids are joined into the SQL
     * text, not bound, so each must be a bare integer such as "12".
     */
    public static int updateLogUploadStatus (SQLiteDatabase db, ArrayList<String> dbIdList, Integer status) {

        ContentValues cv = new ContentValues();
        int i;
        cv.put(CustomLoggerDataEntry.COLUMN_NAME_STATUS, status);
        i = db.update(RemoteLoggerContract.CustomLoggerDataEntry.TABLE_NAME,
                cv,
                RemoteLoggerContract.CustomLoggerDataEntry.COLUMN_NAME_ID + " in (" + TextUtils.join(",", dbIdList) + ")",
                new String[]{});

        return i;
    }

    /**
     * Deletes the listed rows and returns the deleted count. The ids are joined into the IN clause
     * the same way as in updateLogUploadStatus.
     */
    public static int removeLogs(SQLiteDatabase db, ArrayList<String> dbIdList){
        int i = db.delete(RemoteLoggerContract.CustomLoggerDataEntry.TABLE_NAME,
                RemoteLoggerContract.CustomLoggerDataEntry.COLUMN_NAME_ID + " IN (" + TextUtils.join(",", dbIdList) + ")",
                null);
        return i;
    }

    /**
     * Counts every row, including those past the attempt limit. With an empty column array the
     * query selects all columns, and only the cursor's count is used.
     */
    public static Integer countTotalRows(SQLiteDatabase db) {
        Integer i;
        Cursor cur = db.query(RemoteLoggerContract.CustomLoggerDataEntry.TABLE_NAME,
                new String[]{},
                null,
                null,
                null,
                null,
                null);

        i = cur.getCount();
        cur.close();
        return i;
    }

    /**
     * Sets atmpt for each row id in the map's keys to its mapped value inside one transaction, and
     * returns the total rows changed. For {7→2, 9→6}, row 7 gets 2 and row 9 gets 6, which makes
     * row 9 eligible for dropBlacklistedData.
     */
    public static Integer updateAttemptCount (SQLiteDatabase db, HashMap<Integer, Integer> attemptUpdate) {

        Integer updatedRows = 0;
        db.beginTransaction();
        try {
            Integer[] keys = attemptUpdate.keySet().toArray(new Integer[attemptUpdate.size()]);
            for(int i = 0; i < keys.length; i++) {
                ContentValues cv = new ContentValues();
                cv.put(RemoteLoggerContract.CustomLoggerDataEntry.COLUMN_NAME_ATTEMPT, attemptUpdate.get(keys[i]));
                updatedRows += db.update(RemoteLoggerContract.CustomLoggerDataEntry.TABLE_NAME,
                        cv,
                        RemoteLoggerContract.CustomLoggerDataEntry.COLUMN_NAME_ID + " = " + keys[i],
                        new String[] {});
            }

            db.setTransactionSuccessful();
        }
        catch(Exception e) {
            e.printStackTrace();
            // The finally block still runs, and because setTransactionSuccessful was not reached,
            // updates already made in the loop are rolled back.
            return 0;
        }
        finally {
            db.endTransaction();
        }

        return updatedRows;
    }

    public static Integer dropBlacklistedData(SQLiteDatabase db) {

        // Matches the reader's "<= 5" filter from the other side: a row at 5 is still read, while
        // a row at 6 is deleted here.
        Integer i = db.delete(RemoteLoggerContract.CustomLoggerDataEntry.TABLE_NAME,
                RemoteLoggerContract.CustomLoggerDataEntry.COLUMN_NAME_ATTEMPT + " >" + 5,
                null);

        return i;
    }

    //Read up to amount of the oldest logs that are not black listed
    public static RemoteLogEventData[] readTopMessageLogsNotBlacklisted (
                                                    SQLiteDatabase db,
                                                    Integer amount
    ) {
        Cursor cur;
        RemoteLogEventData[] ret;

        String eventLogCols [] = {
                CustomLoggerDataEntry.COLUMN_NAME_ID,
                CustomLoggerDataEntry.ACCOUNT_ID,
                CustomLoggerDataEntry.COLUMN_NAME_EVENT,
                CustomLoggerDataEntry.COLUMN_NAME_DATA,
                CustomLoggerDataEntry.COLUMN_NAME_TIME,
                CustomLoggerDataEntry.COLUMN_NAME_ATTEMPT
        };

        // The LIMIT is appended to the order-by text because query() places this string after
        // ORDER BY. An amount of 20 gives "tim ASC LIMIT 20", which selects the 20 rows with the
        // oldest timestamps.
        String order = RemoteLoggerContract.CustomLoggerDataEntry.COLUMN_NAME_TIME + " ASC LIMIT " + amount;

        // Only the attempt count filters rows. Status is neither selected nor checked, so rows
        // whose status was changed are still returned.
        cur = db.query(RemoteLoggerContract.CustomLoggerDataEntry.TABLE_NAME,
                eventLogCols,
                RemoteLoggerContract.CustomLoggerDataEntry.COLUMN_NAME_ATTEMPT + " <= 5",
                new String[]{},
                null,
                null,
                order);

        ret = new RemoteLogEventData[cur.getCount()];

        Integer cnt = 0;

        ArrayList<String> invalidJsonIdList = new ArrayList<>();

        try {
            cur.moveToFirst();
            while (cur.isAfterLast() == false) {

                Integer id = cur.getInt(cur.getColumnIndex(CustomLoggerDataEntry.COLUMN_NAME_ID));
                String event = cur.getString(cur.getColumnIndex(CustomLoggerDataEntry.COLUMN_NAME_EVENT));
                Long time = cur.getLong(cur.getColumnIndex(CustomLoggerDataEntry.COLUMN_NAME_TIME));
                String accountId = cur.getString(cur.getColumnIndex(CustomLoggerDataEntry.ACCOUNT_ID));
                Integer attempt = cur.getInt(cur.getColumnIndex(CustomLoggerDataEntry.COLUMN_NAME_ATTEMPT));

                // The id is recorded before the payload is parsed, so when a JSONException occurs
                // the list already includes the row that failed.
                invalidJsonIdList.add(id.toString());

                ret[cnt++] = new RemoteLogEventData(
                        id,
                        event,
                        time,
                        accountId,
                        new JSONObject(cur.getString(cur.getColumnIndex(CustomLoggerDataEntry.COLUMN_NAME_DATA)))
                );
                ret[cnt - 1].setAttemptCount(attempt);
                cur.moveToNext();
            }
        }catch(JSONException e) {
            // Every log read so far is dropped once unparsable data is found
            removeLogs(db, invalidJsonIdList);
            // After a parse failure the caller gets an empty array, not the rows parsed before the
            // bad one.
            ret = new RemoteLogEventData[0];
        }
        finally {
            cur.close();
        }

        return ret;
    }

    public static abstract class CustomLoggerDataEntry implements BaseColumns {
        public static final String TABLE_NAME = "customLoggerData";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_EVENT = "event";
        public static final String COLUMN_NAME_TIME = "tim";
        public static final String COLUMN_NAME_DATA = "data";
        public static final String COLUMN_NAME_STATUS = "stts";
        public static final String COLUMN_NAME_ATTEMPT = "atmpt";
        public static final String ACCOUNT_ID = "aid";
    }
}
