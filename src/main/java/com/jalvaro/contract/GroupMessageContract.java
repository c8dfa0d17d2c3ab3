/*
 * Stores group chat messages in a SQLite table keyed by a string message id and maps rows to and
 * from GroupChat objects. insertMessageThrowable writes a full message, the update methods each
 * patch one or two columns of the row with a given id, and removeGroupMessages deletes a whole
 * group's rows. Every reader follows the same steps: query, size an array from the row count, walk
 * the cursor, treat a non-empty fob column as file JSON for GroupChatFileDetail.parseFileDetails,
 * call the GroupChat constructor, then copy the remaining columns through setters. Each reader
 * closes its cursor in a finally block, including on early return.
 */
package com.jalvaro.contract;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.jalvaro.model.GroupChat;
import com.jalvaro.model.GroupChatFileDetail;

public class GroupMessageContract {

    private static final String NUMBER_TYPE = " INTEGER ";
    private static final String STRING_TYPE = " VARCHAR(200) ";
    private static final String BIG_NUMBER_TYPE = " BIGINT ";
    private static final String COMMA_SEP = " , ";
    private static final String TEXT_TYPE = " TEXT ";

    /**
     * The message id is a VARCHAR primary key, so a second insert with the same id fails, and each
     * update by id touches at most one row. Column names come from GroupMessageEntry, declared
     * lower in the class; tim holds the message time, and sta, dir and cnt hold the integers read
     * back as sent status, direction and view count.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + GroupMessageEntry.TABLE_NAME + " (" +
        GroupMessageEntry.COLUMN_NAME_ENTRY_ID + STRING_TYPE + "primary key" + COMMA_SEP+
        GroupMessageEntry.COLUMN_NAME_BODY + TEXT_TYPE + COMMA_SEP +
        GroupMessageEntry.COLUMN_NAME_TYPE + NUMBER_TYPE + COMMA_SEP +
        GroupMessageEntry.COLUMN_NAME_PID + STRING_TYPE + COMMA_SEP +
        GroupMessageEntry.COLUMN_NAME_GID + STRING_TYPE + COMMA_SEP +
        GroupMessageEntry.COLUMN_NAME_TIME + BIG_NUMBER_TYPE + COMMA_SEP +
        GroupMessageEntry.COLUMN_NAME_MEDIA_STATUS + NUMBER_TYPE + COMMA_SEP +
        GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS + NUMBER_TYPE + COMMA_SEP +
        GroupMessageEntry.COLUMN_NAME_MESSAGE_DIRECTION + NUMBER_TYPE + COMMA_SEP +
        GroupMessageEntry.COLUMN_NAME_LOCAL_URL + STRING_TYPE + COMMA_SEP +
        GroupMessageEntry.COLUMN_NAME_REMOTE_URL + STRING_TYPE + COMMA_SEP +
        GroupMessageEntry.COLUMN_NAME_FILES_OBJECT + STRING_TYPE + COMMA_SEP +
        GroupMessageEntry.COLUMN_NAME_MESSAGE_COUNT + NUMBER_TYPE +
        ");";

    public static String DELETE_TABLE = "DROP TABLE IF EXISTS " + GroupMessageEntry.TABLE_NAME + ";";


    /**
     * Builds the WHERE and ORDER BY text by plain concatenation, so dateSign, ascendOrDescend and
     * orderBy must bring their own spaces. With date 1500.0, dateSign " < ", ascendOrDescend "
     * DESC " and orderBy "LIMIT 20", the selection is gid = ? and tim < 1500.0 and the sort is tim
     * DESC LIMIT 20, giving the twenty newest messages before that time. Only groupId is a bound
     * argument.
     */
    public static GroupChat[] readMessagesByTime(SQLiteDatabase db, String groupId, Double date, String
            dateSign, String orderBy, String ascendOrDescend) {
        // date must not be null, since its toString text is what goes into the clause; a large
        // value prints in exponent form, such as 1.5E12, which SQLite also reads as a number.
        String selection = GroupMessageEntry.COLUMN_NAME_GID + " = ? and " + GroupMessageEntry.COLUMN_NAME_TIME + dateSign + date.toString();
        String[] selectionArgs = { groupId };
        // SQLiteDatabase.query places this whole string after ORDER BY, which is why a LIMIT
        // clause can ride along at its end.
        String orderByAscendOrDescend = GroupMessageEntry.COLUMN_NAME_TIME + ascendOrDescend + orderBy;

        Cursor cursor = null;
        try {
            cursor = db.query(
                GroupMessageEntry.TABLE_NAME,
                new String[] { GroupMessageEntry.COLUMN_NAME_BODY, GroupMessageEntry.COLUMN_NAME_ENTRY_ID,
                    GroupMessageEntry.COLUMN_NAME_GID, GroupMessageEntry.COLUMN_NAME_MEDIA_STATUS,
                    GroupMessageEntry.COLUMN_NAME_MESSAGE_DIRECTION, GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS,
                    GroupMessageEntry.COLUMN_NAME_PID, GroupMessageEntry.COLUMN_NAME_TIME,
                    GroupMessageEntry.COLUMN_NAME_TYPE, GroupMessageEntry.COLUMN_NAME_MESSAGE_COUNT,
                    GroupMessageEntry.COLUMN_NAME_REMOTE_URL, GroupMessageEntry.COLUMN_NAME_LOCAL_URL,
                    GroupMessageEntry.COLUMN_NAME_FILES_OBJECT},
                selection, selectionArgs, null, null,
                orderByAscendOrDescend);
            // One slot per row; the index advances once per cursor row, so the array comes out in
            // the query's sort order.
            GroupChat[] groupChats = new GroupChat[cursor.getCount()];
            Integer i = Integer.valueOf(0);
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and an empty array is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                boolean isFileObject;
                String file_object = cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_FILES_OBJECT));
                // A NULL or empty fob column means the message carries no file; only a non-empty
                // value is handed to the parser.
                if ((file_object == null) || file_object.contentEquals("")) {
                    isFileObject = false;
                } else {
                    isFileObject = true;
                }
                GroupChatFileDetail groupChatFileDetail;
                if (isFileObject) {
                    groupChatFileDetail = GroupChatFileDetail.parseFileDetails(file_object);
                } else {
                    groupChatFileDetail = null;
                }
                // Constructor arguments run id, profile id, group id, type, body, time, file flag
                // and file detail; the type is read with getInt and the time with getDouble.
                groupChats[i.intValue()] = new GroupChat(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_ENTRY_ID)),
                    cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_PID)),
                    cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_GID)),
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_TYPE))),
                    cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_BODY)),
                    Double.valueOf(cursor.getDouble(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_TIME))),
                    isFileObject, groupChatFileDetail);
                // Fields the constructor does not take are set afterwards from the same row,
                // before the cursor moves on.
                groupChats[i.intValue()].setLocalMediaPath(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_LOCAL_URL)));
                groupChats[i.intValue()].setRemoteMediaPath(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_REMOTE_URL)));
                groupChats[i.intValue()].setTotalViewCount(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_MESSAGE_COUNT)));
                groupChats[i.intValue()].setSentStatus(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS)));
                groupChats[i.intValue()].setMessageDirectionType(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_MESSAGE_DIRECTION)));
                i = Integer.valueOf(i.intValue() + 1);
                cursor.moveToNext();
            }
            // The array is returned from inside try, and the finally block still closes the cursor
            // afterwards.
            return groupChats;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a group's messages newest first. limit is appended after the sort direction, so
     * "LIMIT 30" yields tim DESC LIMIT 30 and the thirty latest rows, while an empty string
     * returns every row of the group.
     */
    public static GroupChat[] readMessages(SQLiteDatabase db, String groupId, String limit) {
        String selection = GroupMessageEntry.COLUMN_NAME_GID + " = ?";
        String[] selectionArgs = { groupId };
        String sortOrder = GroupMessageEntry.COLUMN_NAME_TIME + " DESC " + limit;

        Cursor cursor = null;
        try {
            cursor = db.query(
                    GroupMessageEntry.TABLE_NAME,
                    new String[] { GroupMessageEntry.COLUMN_NAME_BODY, GroupMessageEntry.COLUMN_NAME_ENTRY_ID,
                            GroupMessageEntry.COLUMN_NAME_GID, GroupMessageEntry.COLUMN_NAME_MEDIA_STATUS,
                            GroupMessageEntry.COLUMN_NAME_MESSAGE_DIRECTION, GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS,
                            GroupMessageEntry.COLUMN_NAME_PID, GroupMessageEntry.COLUMN_NAME_TIME,
                            GroupMessageEntry.COLUMN_NAME_TYPE, GroupMessageEntry.COLUMN_NAME_MESSAGE_COUNT,
                            GroupMessageEntry.COLUMN_NAME_REMOTE_URL, GroupMessageEntry.COLUMN_NAME_LOCAL_URL,
                            GroupMessageEntry.COLUMN_NAME_FILES_OBJECT },
                    selection, selectionArgs, null, null, sortOrder);

            // Sized from the row count, so a group with no messages gives an empty array.
            GroupChat[] messages = new GroupChat[cursor.getCount()];

            int index = 0;
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String file_object = cursor.getString(cursor.
                        getColumnIndex(GroupMessageEntry.COLUMN_NAME_FILES_OBJECT));
                // Same file rule as the other readers: a NULL or empty fob means no attached file.
                boolean isFileObject = file_object != null && !file_object.contentEquals("");
                GroupChatFileDetail groupChatFileDetail = isFileObject ? GroupChatFileDetail.parseFileDetails(file_object) : null;

                messages[index] = new GroupChat(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_ENTRY_ID)),
                        cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_PID)),
                        cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_GID)),
                        Integer.valueOf(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_TYPE))),
                        cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_BODY)),
                        Double.valueOf(cursor.getDouble(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_TIME))),
                        isFileObject, groupChatFileDetail);

                // All five setters run here, so these objects carry local and remote paths, view
                // count, sent status and direction.
                messages[index].setLocalMediaPath(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_LOCAL_URL)));
                messages[index].setRemoteMediaPath(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_REMOTE_URL)));
                messages[index].setTotalViewCount(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_MESSAGE_COUNT)));
                messages[index].setSentStatus(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS)));
                messages[index].setMessageDirectionType(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_MESSAGE_DIRECTION)));

                index++;
                cursor.moveToNext();
            }
            return messages;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Selects rows whose sta is 0 and dir is 1, across all groups, oldest first. The values are
     * literals in the selection, so the selection arguments are empty.
     */
    public static GroupChat[] readNotSentMessages(SQLiteDatabase db) {
        String selection = GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS + " = 0 and " + GroupMessageEntry.COLUMN_NAME_MESSAGE_DIRECTION + " = 1";
        String[] selectionArgs = {};

        String ascend = "ASC";
        String sortOrder = GroupMessageEntry.COLUMN_NAME_TIME + " " + ascend;
        Cursor cursor = null;

        try {
            // The column list here leaves out cnt, so the view count is never read for these
            // messages.
            cursor = db.query(
                GroupMessageEntry.TABLE_NAME,
                new String[] { GroupMessageEntry.COLUMN_NAME_BODY, GroupMessageEntry.COLUMN_NAME_ENTRY_ID,
                    GroupMessageEntry.COLUMN_NAME_GID, GroupMessageEntry.COLUMN_NAME_MEDIA_STATUS,
                    GroupMessageEntry.COLUMN_NAME_MESSAGE_DIRECTION, GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS,
                    GroupMessageEntry.COLUMN_NAME_PID, GroupMessageEntry.COLUMN_NAME_TIME,
                    GroupMessageEntry.COLUMN_NAME_TYPE, GroupMessageEntry.COLUMN_NAME_REMOTE_URL,
                    GroupMessageEntry.COLUMN_NAME_LOCAL_URL, GroupMessageEntry.COLUMN_NAME_FILES_OBJECT},
                selection, selectionArgs, null, null, sortOrder);

            GroupChat[] groupChats = new GroupChat[cursor.getCount()];
            Integer i = Integer.valueOf(0);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                boolean isFileObject;
                String file_object = cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_FILES_OBJECT));
                if ((file_object == null) || file_object.contentEquals("")) {
                    isFileObject = false;
                } else {
                    isFileObject = true;
                }
                GroupChatFileDetail groupChatFileDetail;
                if (isFileObject) {
                    groupChatFileDetail = GroupChatFileDetail.parseFileDetails(file_object);
                } else {
                    groupChatFileDetail = null;
                }
                groupChats[i.intValue()] = new GroupChat(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_ENTRY_ID)),
                    cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_PID)),
                    cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_GID)),
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_TYPE))),
                    cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_BODY)),
                    Double.valueOf(cursor.getDouble(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_TIME))),
                    isFileObject, groupChatFileDetail);
                // Only remote path, local path and sent status are set; the view count and
                // direction setters are not called for these objects.
                groupChats[i.intValue()].setRemoteMediaPath(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_REMOTE_URL)));
                groupChats[i.intValue()].setLocalMediaPath(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_LOCAL_URL)));
                groupChats[i.intValue()].setSentStatus(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS)));
                i = Integer.valueOf(i.intValue() + 1);
                cursor.moveToNext();
            }
            return groupChats;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Writes every column of the message in one insert. insertOrThrow raises an SQLException
     * instead of returning -1 when the insert fails, for example when a row with the same id
     * already exists. The mediaStatus argument goes into the sta column, which readers return as
     * sent status, and mst is always written as -1.
     */
    public static long insertMessageThrowable(SQLiteDatabase db, GroupChat groupChat, int mediaStatus) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(GroupMessageEntry.COLUMN_NAME_ENTRY_ID, groupChat.getId());
        contentValues.put(GroupMessageEntry.COLUMN_NAME_BODY, groupChat.getTextMessage());
        contentValues.put(GroupMessageEntry.COLUMN_NAME_TYPE, groupChat.getMessageContentType());
        contentValues.put(GroupMessageEntry.COLUMN_NAME_PID, groupChat.getProfileId());
        contentValues.put(GroupMessageEntry.COLUMN_NAME_GID, groupChat.getGroupId());
        contentValues.put(GroupMessageEntry.COLUMN_NAME_TIME, groupChat.getMessageTime());
        contentValues.put(GroupMessageEntry.COLUMN_NAME_MESSAGE_COUNT, groupChat.getTotalViewCount());
        contentValues.put(GroupMessageEntry.COLUMN_NAME_MEDIA_STATUS, -1);
        contentValues.put(GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS, mediaStatus);
        contentValues.put(GroupMessageEntry.COLUMN_NAME_MESSAGE_DIRECTION, groupChat.getMessageDirectionType());
        contentValues.put(GroupMessageEntry.COLUMN_NAME_LOCAL_URL, groupChat.getLocalMediaPath());
        contentValues.put(GroupMessageEntry.COLUMN_NAME_REMOTE_URL, groupChat.getRemoteMediaPath());
        // fob is only set for messages that contain a file; otherwise it stays NULL, which every
        // reader takes as no file. getGroupChatFileDetail must be non-null whenever
        // doesMessageContainAFile is true, or this line throws.
        if (groupChat.doesMessageContainAFile()) {
            contentValues.put(GroupMessageEntry.COLUMN_NAME_FILES_OBJECT, groupChat.getGroupChatFileDetail().getFileJson());
        }

        // On success this is the SQLite row id of the new row.
        long result = db.insertOrThrow(GroupMessageEntry.TABLE_NAME, "", contentValues);
        return result;
    }

    /**
     * Returns the number of rows changed: 1 when a message with that id exists and 0 otherwise,
     * since the id is the primary key.
     */
    public static int updateMessageSentStatus(SQLiteDatabase db, String messageId, Integer messageSentStatus) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS, messageSentStatus);
        return db.update(GroupMessageEntry.TABLE_NAME, contentValues,
                GroupMessageEntry.COLUMN_NAME_ENTRY_ID + " = ?",
                new String[] { messageId });
    }

    /**
     * Overwrites the stored view count with the given value rather than adding to it; returns 1 or
     * 0 as for the sent status update.
     */
    public static int updateMessageViewCount(SQLiteDatabase db, String messageId, Integer messageViewCount) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GroupMessageEntry.COLUMN_NAME_MESSAGE_COUNT, messageViewCount);
        return db.update(GroupMessageEntry.TABLE_NAME, contentValues,
                GroupMessageEntry.COLUMN_NAME_ENTRY_ID + " = ?",
                new String[] { messageId });
    }

    /**
     * Sets only the rurl column of one message and returns how many rows changed.
     */
    public static int updateMessageRemotelUri(SQLiteDatabase db, String messageId, String remotelUri) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GroupMessageEntry.COLUMN_NAME_REMOTE_URL, remotelUri);
        return db.update(GroupMessageEntry.TABLE_NAME, contentValues, GroupMessageEntry.COLUMN_NAME_ENTRY_ID + " = ?",
                new String[] { messageId });
    }

    /**
     * Sets only the lurl column, leaving rurl and the rest of the row unchanged.
     */
    public static int updateMessageLocalUri(SQLiteDatabase db, String messageId, String localUri) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GroupMessageEntry.COLUMN_NAME_LOCAL_URL, localUri);
        return db.update(GroupMessageEntry.TABLE_NAME, contentValues, GroupMessageEntry.COLUMN_NAME_ENTRY_ID + " = ?",
                new String[] { messageId });
    }

    /**
     * Replaces the fob text. Readers treat NULL or an empty string here as no file, so writing
     * either turns the message into a plain one on the next read.
     */
    public static int updateMessageFileObjectText(SQLiteDatabase db, String messageId, String fileObectJson) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GroupMessageEntry.COLUMN_NAME_FILES_OBJECT, fileObectJson);
        return db.update(GroupMessageEntry.TABLE_NAME, contentValues, GroupMessageEntry.COLUMN_NAME_ENTRY_ID + " = ?",
                new String[] { messageId });
    }

    /**
     * Writes type and body in a single UPDATE statement; the other columns keep their stored
     * values.
     */
    public static int updateMessage(SQLiteDatabase db, String messageId, String body, Integer messageType) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GroupMessageEntry.COLUMN_NAME_TYPE, messageType);
        contentValues.put(GroupMessageEntry.COLUMN_NAME_BODY, body);
        return db.update(GroupMessageEntry.TABLE_NAME, contentValues, GroupMessageEntry.COLUMN_NAME_ENTRY_ID + " = ?",
                new String[] { messageId });
    }

    /**
     * Changes only the body; the type column is left as stored.
     */
    public static int updateMessageText(SQLiteDatabase db, String messageId, String textMessage) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GroupMessageEntry.COLUMN_NAME_BODY, textMessage);
        return db.update(GroupMessageEntry.TABLE_NAME, contentValues, GroupMessageEntry.COLUMN_NAME_ENTRY_ID + " = ?",
                new String[] { messageId });
    }

    /**
     * Looks up several messages at once by id. The ids are escaped and written into the IN list as
     * quoted literals, so there are no selection arguments. Row order is whatever SQLite returns,
     * repeated ids give one row, and ids with no row are left out, so the array can be shorter
     * than ids.
     */
    public static GroupChat[] fetchMessagesByIds(SQLiteDatabase db, String[] ids) {
        String[] reqColumns = new String[] { GroupMessageEntry.COLUMN_NAME_BODY, GroupMessageEntry.COLUMN_NAME_ENTRY_ID,
                GroupMessageEntry.COLUMN_NAME_GID, GroupMessageEntry.COLUMN_NAME_MEDIA_STATUS,
                GroupMessageEntry.COLUMN_NAME_MESSAGE_DIRECTION, GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS,
                GroupMessageEntry.COLUMN_NAME_PID, GroupMessageEntry.COLUMN_NAME_TIME,
                GroupMessageEntry.COLUMN_NAME_TYPE, GroupMessageEntry.COLUMN_NAME_MESSAGE_COUNT,
                GroupMessageEntry.COLUMN_NAME_REMOTE_URL, GroupMessageEntry.COLUMN_NAME_LOCAL_URL,
                GroupMessageEntry.COLUMN_NAME_FILES_OBJECT };
        String[] quotedIds = new String[ids.length];
        for (int k = 0; k < ids.length; k++) {
            // sqlEscapeString wraps each id in single quotes and doubles any quote inside it;
            // String.valueOf turns a null entry into the text null.
            quotedIds[k] = DatabaseUtils.sqlEscapeString(String.valueOf(ids[k]));
        }
        String selection = GroupMessageEntry.COLUMN_NAME_ENTRY_ID + " IN (" + TextUtils.join(",",
                quotedIds) + ")";
        String[] selectionArgs = {};

        Cursor cursor = null;
        GroupChat[] groupChats = null;
        try {
            cursor = db.query(
                GroupMessageEntry.TABLE_NAME,
                reqColumns,
                selection,
                selectionArgs, null, null, null);
            // One slot per row, filled in cursor order.
            groupChats = new GroupChat[cursor.getCount()];
            Integer i = Integer.valueOf(0);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                boolean isFileObject;
                String file_object = cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_FILES_OBJECT));
                if ((file_object == null) || file_object.contentEquals("")) {
                    isFileObject = false;
                } else {
                    isFileObject = true;
                }
                GroupChatFileDetail groupChatFileDetail;
                if (isFileObject) {
                    groupChatFileDetail = GroupChatFileDetail.parseFileDetails(file_object);
                } else {
                    groupChatFileDetail = null;
                }
                groupChats[i.intValue()] = new GroupChat(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_ENTRY_ID)),
                    cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_PID)),
                    cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_GID)),
                    Integer.valueOf(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_TYPE))),
                    cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_BODY)),
                    Double.valueOf(cursor.getDouble(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_TIME))),
                    isFileObject, groupChatFileDetail);
                // All five setters run, as in readMessages, so these objects carry view count and
                // direction as well.
                groupChats[i.intValue()].setLocalMediaPath(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_LOCAL_URL)));
                groupChats[i.intValue()].setRemoteMediaPath(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_REMOTE_URL)));
                groupChats[i.intValue()].setTotalViewCount(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_MESSAGE_COUNT)));
                groupChats[i.intValue()].setSentStatus(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS)));
                groupChats[i.intValue()].setMessageDirectionType(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_MESSAGE_DIRECTION)));

                i = Integer.valueOf(i.intValue() + 1);
                cursor.moveToNext();
            }
            // No matching rows yields null rather than an empty array.
            return cursor.getCount() == 0 ? null : groupChats;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the single message with the given id, or null when there is none.
     */
    public static GroupChat fetchMessageById(SQLiteDatabase db, String messageId) {
        String[] reqColumns = new String[] { GroupMessageEntry.COLUMN_NAME_BODY, GroupMessageEntry.COLUMN_NAME_ENTRY_ID,
                GroupMessageEntry.COLUMN_NAME_GID, GroupMessageEntry.COLUMN_NAME_MEDIA_STATUS,
                GroupMessageEntry.COLUMN_NAME_MESSAGE_DIRECTION, GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS,
                GroupMessageEntry.COLUMN_NAME_PID, GroupMessageEntry.COLUMN_NAME_TIME,
                GroupMessageEntry.COLUMN_NAME_TYPE, GroupMessageEntry.COLUMN_NAME_MESSAGE_COUNT,
                GroupMessageEntry.COLUMN_NAME_REMOTE_URL, GroupMessageEntry.COLUMN_NAME_LOCAL_URL,
                GroupMessageEntry.COLUMN_NAME_FILES_OBJECT };
        String selection = GroupMessageEntry.COLUMN_NAME_ENTRY_ID + " = ?";
        String[] selectionArgs = { messageId };

        Cursor cursor = null;
        GroupChat message = null;
        try {
            cursor = db.query(
                GroupMessageEntry.TABLE_NAME,
                reqColumns,
                selection,
                selectionArgs, null, null, null);
            // With id as the primary key there is at most one row; the count check right after
            // returns null before any column is read on an empty cursor.
            cursor.moveToFirst();
            if(cursor.getCount() == 0) {
                return null;
            }

            String file_object = cursor.getString(cursor.
                    getColumnIndex(GroupMessageEntry.COLUMN_NAME_FILES_OBJECT));
            // Same rule as the loops above: a NULL or empty fob means no attached file.
            boolean isFileObject = (file_object == null) || file_object.contentEquals("") ? false : true;
            GroupChatFileDetail groupChatFileDetail = isFileObject ? GroupChatFileDetail.parseFileDetails(file_object) : null;
            message = new GroupChat(cursor.getString(cursor.
                    getColumnIndex(GroupMessageEntry.COLUMN_NAME_ENTRY_ID)),
                cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_PID)),
                cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_GID)),
                Integer.valueOf(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_TYPE))),
                cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_BODY)),
                Double.valueOf(cursor.getDouble(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_TIME))),
                isFileObject, groupChatFileDetail);
            // Only remote path, local path and sent status are set; view count and direction are
            // not read into this object.
            message.setRemoteMediaPath(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_REMOTE_URL)));
            message.setLocalMediaPath(cursor.getString(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_LOCAL_URL)));
            message.setSentStatus(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_MESSAGE_STATUS)));
            int messageCount = cursor.getCount();
            return messageCount == 0 ? null : message;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the stored cnt value for one message, or 0 when no row has that id; the Integer is
     * unboxed into the int result.
     */
    public static int fetchMessageViewCount(SQLiteDatabase db , String messageId) {
        String[] reqColumns = new String[] { GroupMessageEntry.COLUMN_NAME_ENTRY_ID, GroupMessageEntry.COLUMN_NAME_MESSAGE_COUNT };
        String selection = GroupMessageEntry.COLUMN_NAME_ENTRY_ID + " = ?";
        String[] selectionArgs = { messageId };

        Cursor cursor = null;
        Integer viewCount = Integer.valueOf(0);
        try {
            cursor = db.query(
                    GroupMessageEntry.TABLE_NAME,
                    reqColumns,
                    selection,
                    selectionArgs, null, null,
                    GroupMessageEntry.COLUMN_NAME_TIME + " ASC");
            cursor.moveToFirst();
            // The count check keeps getInt from being called on an empty cursor, where reading a
            // column would throw.
            viewCount = cursor.getCount() == 0 ? viewCount: Integer.valueOf(cursor.getInt(cursor.getColumnIndex(GroupMessageEntry.COLUMN_NAME_MESSAGE_COUNT)));
            return viewCount;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Column name constants used by the schema and every query above. The class implements
     * BaseColumns, but this table has no _id column; its key is COLUMN_NAME_ENTRY_ID.
     */
    public abstract static class GroupMessageEntry implements BaseColumns {
        public static final String TABLE_NAME = "gmsgs";
        public static final String COLUMN_NAME_ENTRY_ID = "id";
        public static final String COLUMN_NAME_MESSAGE_STATUS = "sta";
        public static final String COLUMN_NAME_REMOTE_URL = "rurl";
        public static final String COLUMN_NAME_GID = "gid";
        public static final String COLUMN_NAME_MESSAGE_DIRECTION = "dir";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_PID = "pid";
        public static final String COLUMN_NAME_TIME = "tim";
        public static final String COLUMN_NAME_MEDIA_STATUS = "mst";
        public static final String COLUMN_NAME_LOCAL_URL = "lurl";
        public static final String COLUMN_NAME_FILES_OBJECT = "fob";
        public static final String COLUMN_NAME_MESSAGE_COUNT = "cnt";
        public static final String COLUMN_NAME_BODY = "body";
    }

    /**
     * Deletes every message of one group and returns how many rows were removed.
     */
    public static long removeGroupMessages(SQLiteDatabase db, String groupId) {
        return db.delete(
            GroupMessageEntry.TABLE_NAME,
            GroupMessageEntry.COLUMN_NAME_GID + "=?",
            new String[] { String.valueOf(groupId) });
    }
}
