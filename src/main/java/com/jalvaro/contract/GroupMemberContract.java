/*
 * Keeps a SQLite table of group memberships, one row per group id and profile id pair, holding a
 * member-type integer and a timestamp. CREATE_TABLE and DELETE_TABLE are SQL strings for building
 * and dropping the table. updateOrInsert counts the rows for a pair to choose between an insert
 * and a time-guarded update, removeAllMembers clears one group, and fetchMemberTypes reads back
 * member types for a list of profile ids within one group.
 */
package com.jalvaro.contract;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.jalvaro.model.GroupChat;

public class GroupMemberContract {

    private static final String INTEGER_TYPE = " INTEGER ";
    private static final String STRING_TYPE = " VARCHAR(200) ";
    private static final String BIG_NUMBER_TYPE = " BIGINT ";
    private static final String COMMA_SEP = " , ";

    public  static abstract class GroupMemberDataEntry implements BaseColumns {
        public static final String TABLE_NAME = "groupMemberData";

        public static final String COLUMN_NAME_ENTRY_ID = "id";
        public static final String COLUMN_NAME_PID = "pid";
        public static final String COLUMN_NAME_GID = "gid";
        public static final String COLUMN_NAME_MTYPE = "mtype";
        public static final String COLUMN_NAME_TIME = "tim";
    }

    /**
     * The key is BaseColumns._ID, an INTEGER PRIMARY KEY that SQLite assigns on insert. Nothing in
     * the schema makes the gid and pid pair unique, so that rule rests on updateOrInsert checking
     * before it inserts.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + GroupMemberDataEntry.TABLE_NAME + "("
            + GroupMemberDataEntry._ID + " INTEGER PRIMARY KEY, "
            + GroupMemberDataEntry.COLUMN_NAME_PID + STRING_TYPE + COMMA_SEP
            + GroupMemberDataEntry.COLUMN_NAME_GID + STRING_TYPE + COMMA_SEP
            + GroupMemberDataEntry.COLUMN_NAME_MTYPE + INTEGER_TYPE + COMMA_SEP
            + GroupMemberDataEntry.COLUMN_NAME_TIME + BIG_NUMBER_TYPE
            + ");";

    public static String DELETE_TABLE = "DROP TABLE IF EXISTS " + GroupMemberDataEntry.TABLE_NAME + ";";

    /**
     * Returns the new row id from insert, or the number of rows the update changed. time is
     * concatenated into the WHERE clause as Java double text, so 150.0 becomes tim < 150.0. With a
     * stored tim of 100, a call with time 150 returns 1 and rewrites mtype and tim, while a call
     * with time 90 returns 0 and leaves the row as it is.
     */
    public static long updateOrInsert(SQLiteDatabase db, String groudId, String profileId, int mType, double time) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(GroupMemberDataEntry.COLUMN_NAME_GID, groudId);
        contentValues.put(GroupMemberDataEntry.COLUMN_NAME_PID, profileId);
        contentValues.put(GroupMemberDataEntry.COLUMN_NAME_MTYPE, mType);
        contentValues.put(GroupMemberDataEntry.COLUMN_NAME_TIME, time);

        Cursor result = db.rawQuery("SELECT COUNT(" + GroupMemberDataEntry._ID
                + ") FROM " + GroupMemberDataEntry.TABLE_NAME + " WHERE " + GroupMemberDataEntry.COLUMN_NAME_GID + "=?"
                + " and " + GroupMemberDataEntry.COLUMN_NAME_PID + "=?",
                new String[] { String.valueOf(groudId), String.valueOf(profileId) });
        // COUNT always yields exactly one row, so the cursor can be read at position zero without
        // a check.
        result.moveToFirst();
        int size = result.getInt(0);

        if(size == 0) {
            result.close();
            return db.insert(GroupMemberDataEntry.TABLE_NAME, "", contentValues);
        } else {
            // Only newer data overwrites the stored row.
            Integer i1 = db.update(GroupMemberDataEntry.TABLE_NAME, contentValues,
                    GroupMemberDataEntry.COLUMN_NAME_PID + " = ? and " +
                            GroupMemberDataEntry.COLUMN_NAME_GID + " = ? and " +
                            GroupMemberDataEntry.COLUMN_NAME_TIME + " < " + time,
                    new String[] { String.valueOf(profileId), String.valueOf(groudId) });
            if(profileId.equals("58b6974c45c53e64431694d0"))
                Log.d("updateGroupMember", "updateOrInsert: " + groudId +" size=" + size +" mType=" + mType);
            result.close();
            return i1.intValue();
        }
    }

    /**
     * Returns how many member rows were deleted for the group, which is zero when it had none.
     */
    public static long removeAllMembers(SQLiteDatabase db, String groudId) {
        return db.delete(GroupMemberDataEntry.TABLE_NAME,
                GroupMemberDataEntry.COLUMN_NAME_GID + " = ?",
                new String[] { String.valueOf(groudId) });
    }

    /**
     * Profile ids are escaped and written into the IN list as quoted literals, while the group id
     * is bound as an argument. Each matching row becomes one GroupChat built from group id,
     * profile id and member type, in whatever order SQLite returns them. Ids with no row are
     * simply absent.
     */
    public static GroupChat[] fetchMemberTypes(SQLiteDatabase db, String[] ids, String groudId) {
        String[] quotedIds = new String[ids.length];
        for (int k = 0; k < ids.length; k++) {
            // String.valueOf turns a null id into the text null, which is then quoted like any
            // other id.
            quotedIds[k] = DatabaseUtils.sqlEscapeString(String.valueOf(ids[k]));
        }
        String Query = "pid IN " + " (" + TextUtils.join(",", quotedIds) + ")" + " and " + GroupMemberDataEntry.COLUMN_NAME_GID + " = ?";
        Cursor cursor = db.query(
                GroupMemberDataEntry.TABLE_NAME,
                new String[] { GroupMemberDataEntry.COLUMN_NAME_GID, GroupMemberDataEntry.COLUMN_NAME_PID, GroupMemberDataEntry.COLUMN_NAME_MTYPE},
                Query, new String[] { String.valueOf(groudId) }, null, null, "");
        // The array is sized from the row count, so no matching members gives an empty array, not
        // null.
        GroupChat[] groupChat = new GroupChat[cursor.getCount()];
        Integer i = Integer.valueOf(0);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            groupChat[i.intValue()] = new GroupChat(cursor.getString(cursor.getColumnIndex(GroupMemberDataEntry.COLUMN_NAME_GID)),
                    cursor.getString(cursor.getColumnIndex(GroupMemberDataEntry.COLUMN_NAME_PID)),
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndex(GroupMemberDataEntry.COLUMN_NAME_MTYPE))));
            i = Integer.valueOf(i.intValue() + 1);
            cursor.moveToNext();
        }
        cursor.close();
        return groupChat;
    }
}
