/*
 * Stores seen records, each linking a profile id (pid), group id (gid) and message id (mid) with a
 * numeric status kept in sta. Records are added by insertMessageSeen, and readNotSentSeens reads
 * back those in a group with status 0. Their status is then changed by row id through
 * updateSeenSentStatus or updateSeenSentStatuses, which removes them from that read.
 * readMessageCount counts a message's records whatever their status.
 */
package com.jalvaro.contract;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.jalvaro.model.MessageSeen;

public class MessageSeenContract {

    private static final String COMMA_SEP = " , ";
    private static final String STRING_TYPE = " VARCHAR(200) ";
    private static final String NUMBER_TYPE = " INTEGER ";

    /**
     * The key is the explicit id column with AUTOINCREMENT rather than BaseColumns._ID. These ids
     * are what the update methods take and what readNotSentSeens sets on each MessageSeen.
     */
    public static String CREATE_TABLE =

            "CREATE TABLE " + MessageSeenEntry.TABLE_NAME + " (" +
                    MessageSeenEntry.COLUMN_NAME_ENTRY_ID + NUMBER_TYPE + " PRIMARY KEY AUTOINCREMENT NOT NULL" + COMMA_SEP +
                    MessageSeenEntry.COLUMN_NAME_PID       + STRING_TYPE + COMMA_SEP +
                    MessageSeenEntry.COLUMN_NAME_GID       + STRING_TYPE + COMMA_SEP +
                    MessageSeenEntry.COLUMN_NAME_MID       + STRING_TYPE + COMMA_SEP +
                    MessageSeenEntry.COLUMN_NAME_STATUS    + NUMBER_TYPE +
                    ");";

    public static String DELETE_TABLE =
            "DROP TABLE IF EXISTS " + MessageSeenEntry.TABLE_NAME +";";

    /**
     * Sets status on every row whose id is in ids and returns how many rows changed. The ids are
     * joined with commas straight into the SQL text rather than bound, so each must be a bare
     * integer: {"3","7"} gives "id in (3,7)".
     */
    public static int updateSeenSentStatuses(SQLiteDatabase db, String[] ids, Integer status) {

        ContentValues cv = new ContentValues();
        int i;
        cv.put(MessageSeenEntry.COLUMN_NAME_STATUS, status);
        i = db.update(MessageSeenEntry.TABLE_NAME,
                cv,
                MessageSeenEntry.COLUMN_NAME_ENTRY_ID + " in (" + TextUtils.join(",", ids) + ")",
                new String[]{});

        return i;
    }

    /**
     * Single-row form of updateSeenSentStatuses, with the id bound as an argument. It returns 0
     * when no row has that id.
     */
    public static int updateSeenSentStatus(SQLiteDatabase db, String id, Integer status) {

        ContentValues cv = new ContentValues();
        int i;
        cv.put(MessageSeenEntry.COLUMN_NAME_STATUS, status);
        i = db.update(MessageSeenEntry.TABLE_NAME,
                cv,
                MessageSeenEntry.COLUMN_NAME_ENTRY_ID + " = ?",
                new String[] {id});

        return i;
    }


    /**
     * Copies the four fields of msgSeen into a new row. SQLite assigns the id and it is returned
     * (-1 if the insert fails), but msgSeen itself is not given it.
     */
    public static long insertMessageSeen (SQLiteDatabase db, MessageSeen msgSeen) {

        String profileId = msgSeen.getProfileId();
        String groupId = msgSeen.getGroupId();
        String messageId = msgSeen.getMessageId();
        int status = msgSeen.getStatus();

        ContentValues cv = new ContentValues();
        cv.put(MessageSeenContract.MessageSeenEntry.COLUMN_NAME_PID, profileId);
        cv.put(MessageSeenContract.MessageSeenEntry.COLUMN_NAME_GID, groupId);
        cv.put(MessageSeenContract.MessageSeenEntry.COLUMN_NAME_MID, messageId);
        cv.put(MessageSeenContract.MessageSeenEntry.COLUMN_NAME_STATUS, status);
        return db.insert(MessageSeenEntry.TABLE_NAME, "", cv);
    }

    public static MessageSeen[] readNotSentSeens (SQLiteDatabase db, String groupId) {

        MessageSeen[] notSentMessages;
        String[] messageSeenCols = { MessageSeenEntry.COLUMN_NAME_ENTRY_ID,
                MessageSeenEntry.COLUMN_NAME_PID,
                MessageSeenEntry.COLUMN_NAME_MID,
                MessageSeenEntry.COLUMN_NAME_GID,
                MessageSeenEntry.COLUMN_NAME_STATUS };

        Cursor cur = db.query(MessageSeenEntry.TABLE_NAME,
                messageSeenCols,
                MessageSeenEntry.COLUMN_NAME_STATUS + " = 0 and " +  MessageSeenEntry.COLUMN_NAME_GID + " = ?",
                new String[] {groupId},
                null,
                null,
                "");

        // The array is sized from the row count before the loop, so each row read fills exactly
        // one slot, in cursor order.
        notSentMessages = new MessageSeen[cur.getCount()];
        Integer i = 0;

        cur.moveToFirst();

        while(cur.isAfterLast() == false) {
            if(cur.getString(cur.getColumnIndex(MessageSeenEntry.COLUMN_NAME_ENTRY_ID)) == null) {
                continue;
            }
            notSentMessages[i++] = new MessageSeen (cur.getString(cur.getColumnIndex(MessageSeenEntry.COLUMN_NAME_MID)),
                                    cur.getString(cur.getColumnIndex(MessageSeenEntry.COLUMN_NAME_PID)),
                                    cur.getString(cur.getColumnIndex(MessageSeenEntry.COLUMN_NAME_GID)),
                                    cur.getInt(cur.getColumnIndex(MessageSeenEntry.COLUMN_NAME_STATUS)));

            // The constructor takes no row id, so the id is set afterwards on the object just
            // stored at i - 1. This is what lets a later status update target this row.
            notSentMessages[i - 1].setId(cur.getString(cur.getColumnIndex(MessageSeenEntry.COLUMN_NAME_ENTRY_ID)));
            cur.moveToNext();
        }

        cur.close();
        return notSentMessages;
    }

    /**
     * Counts records with this mid across all groups and statuses, using the cursor's row count.
     * Only the id column is fetched because no values are read.
     */
    public static int readMessageCount (SQLiteDatabase db, String mid) {

        String[] messageSeenCols = { MessageSeenEntry.COLUMN_NAME_ENTRY_ID};

        Cursor cur = db.query(MessageSeenEntry.TABLE_NAME,
                messageSeenCols,
                MessageSeenEntry.COLUMN_NAME_MID + " = ?",
                new String[] {mid},
                null,
                null,
                "");

        int msn = cur.getCount();
        cur.close();
        return msn;
    }

    public static abstract class MessageSeenEntry implements BaseColumns {
        public static final String TABLE_NAME = "msgseen";

        public static final String COLUMN_NAME_ENTRY_ID = "id";
        public static final String COLUMN_NAME_PID      = "pid";
        public static final String COLUMN_NAME_GID      = "gid";
        public static final String COLUMN_NAME_MID      = "mid";
        public static final String COLUMN_NAME_STATUS   = "sta";
    }
}
