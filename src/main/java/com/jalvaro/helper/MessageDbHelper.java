/*
 * Single shared SQLiteOpenHelper for the "Messages" database, opened at schema version 8 by a
 * static instance built when the class loads. The constructor fetches writable and readable
 * handles right away, so onCreate or onUpgrade runs during that class initialization. onCreate
 * builds all seven tables. onUpgrade creates whichever tables the old version lacked. The version
 * 8 path also rebuilds the group message table and resets every known group's previous-message
 * fetch state. Downgrades reuse the upgrade logic.
 */
package com.jalvaro.helper;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.contract.GroupMemberContract;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.contract.MediaDownloadContract;
import com.jalvaro.contract.MediaUploadContract;
import com.jalvaro.contract.MessageSeenContract;
import com.jalvaro.contract.ProfileContract;
import com.jalvaro.contract.RemoteLoggerContract;
import com.jalvaro.model.Group;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.GroupChatUtility.GroupMessageLoadAndSeenHandler;

import java.sql.SQLException;

public class MessageDbHelper extends SQLiteOpenHelper {


    /**
     * Schema version history. No constant names version 7. The helper always opens at
     * NEW_DATABASE_VERSION_FOB_COLUMN (8).
     */
    public static final int DATABASE_VERSION = 2;
    public static final int NEW_DATABASE_VERSION = 3;
    public static final int NEW_DATABASE_VERSION_MEDIA = 4;
    public static final int NEW_DATABASE_VERSION_UPLOAD_MEDIA = 5;
    public static final int NEW_DATABASE_VERSION_REMOTE_LOGGER = 6;
    public static final int NEW_DATABASE_VERSION_FOB_COLUMN = 8;
    public static final String DATABASE_NAME = "Messages";


    private SQLiteDatabase myWritableDataBase;
    private SQLiteDatabase myReadableDataBase;
    /**
     * Created eagerly. Its constructor needs the static app context to be ready when this class is
     * first touched.
     */
    private static final MessageDbHelper instance = new MessageDbHelper();

    private MessageDbHelper() {
        super(Eckovation.getInstance(), DATABASE_NAME, null, NEW_DATABASE_VERSION_FOB_COLUMN);
        myWritableDataBase = this.getWritableDatabase();
        myReadableDataBase = this.getReadableDatabase();

    }

    public static MessageDbHelper getInstance() {
        return instance;
    }

    public SQLiteDatabase getMyWritableDataBase() {
        return myWritableDataBase;
    }

    public SQLiteDatabase getMyReadableDataBase() {
        return myReadableDataBase;
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(GroupMessageContract.CREATE_TABLE);
        db.execSQL(ProfileContract.CREATE_TABLE);
        db.execSQL(MessageSeenContract.CREATE_TABLE);
        db.execSQL(GroupMemberContract.CREATE_TABLE);
        db.execSQL(MediaDownloadContract.CREATE_TABLE);
        db.execSQL(MediaUploadContract.CREATE_TABLE);
        db.execSQL(RemoteLoggerContract.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Branches on the target version, not the old one. Because the constructor passes 8,
        // newVersion here is always 8, and both upgrades and downgrades enter at the
        // NEW_DATABASE_VERSION_FOB_COLUMN case. The earlier cases apply only to lower targets.
        switch (newVersion) {

            case DATABASE_VERSION:
                Log.e("Old Version", Integer.toString(oldVersion) + "->" + Integer.toString(newVersion));
                break;


            case NEW_DATABASE_VERSION:
                db.execSQL(GroupMemberContract.CREATE_TABLE);
                Log.e("Old Version", Integer.toString(oldVersion) + "->" + Integer.toString(newVersion));
                break;


            case NEW_DATABASE_VERSION_MEDIA:
                db.execSQL(MediaDownloadContract.CREATE_TABLE);
                if (oldVersion == DATABASE_VERSION) {
                    db.execSQL(GroupMemberContract.CREATE_TABLE);
                }
                break;

            case NEW_DATABASE_VERSION_UPLOAD_MEDIA:
                db.execSQL(MediaUploadContract.CREATE_TABLE);
                if (oldVersion == DATABASE_VERSION) {
                    db.execSQL(GroupMemberContract.CREATE_TABLE);
                    db.execSQL(MediaDownloadContract.CREATE_TABLE);
                } else if (oldVersion == NEW_DATABASE_VERSION) {
                    db.execSQL(MediaDownloadContract.CREATE_TABLE);
                }
                // falls through

            case NEW_DATABASE_VERSION_REMOTE_LOGGER:
                db.execSQL(RemoteLoggerContract.CREATE_TABLE);
                if (oldVersion == DATABASE_VERSION) {
                    db.execSQL(GroupMemberContract.CREATE_TABLE);
                    db.execSQL(MediaDownloadContract.CREATE_TABLE);
                    db.execSQL(MediaUploadContract.CREATE_TABLE);
                } else if (oldVersion == NEW_DATABASE_VERSION) {
                    db.execSQL(MediaDownloadContract.CREATE_TABLE);
                    db.execSQL(MediaUploadContract.CREATE_TABLE);
                } else if (oldVersion == NEW_DATABASE_VERSION_MEDIA) {
                    db.execSQL(MediaUploadContract.CREATE_TABLE);
                }
                // falls through

            case NEW_DATABASE_VERSION_FOB_COLUMN:
                // Each check adds a table introduced after oldVersion. From 4, only the upload and
                // remote logger tables are created, since 4 < 5 and 4 < 6, while 4 is not below 3
                // or 4.
                if (oldVersion < NEW_DATABASE_VERSION) {
                    db.execSQL(GroupMemberContract.CREATE_TABLE);
                }
                if (oldVersion < NEW_DATABASE_VERSION_MEDIA) {
                    db.execSQL(MediaDownloadContract.CREATE_TABLE);
                }
                if (oldVersion < NEW_DATABASE_VERSION_UPLOAD_MEDIA) {
                    db.execSQL(MediaUploadContract.CREATE_TABLE);
                }
                if (oldVersion < NEW_DATABASE_VERSION_REMOTE_LOGGER) {
                    db.execSQL(RemoteLoggerContract.CREATE_TABLE);
                }
                // Dropping and recreating the message table discards all stored messages on every
                // pass through this case.
                db.execSQL(GroupMessageContract.DELETE_TABLE);
                db.execSQL(GroupMessageContract.CREATE_TABLE);
                Profile[] profiles = SharedPref.getParsedProfiles(Eckovation.getInstance(),
                        SharedPref.getAccountId(Eckovation.getInstance()));
                // With no stored profiles there are no groups to reset. A profile with no groups
                // is skipped by the continue below.
                if (profiles == null) break;
                for (Profile profile : profiles) {
                    Group[] groups = SharedPref.getParsedGroupsOnly(Eckovation.getInstance(),
                            profile.getId());
                    if (groups == null) continue;
                    for (Group group : groups) {
                        // Every group of every profile under the current account gets the
                        // not-yet-fetched state.
                        SharedPref.setFetchUpdate(Eckovation.getInstance(), group.getId(),
                                GroupMessageLoadAndSeenHandler.PREVIOUS_MESSAGE_NETWORK_FETCH_NOT_YET);
                    }
                }
            // The loops above fall into default, which ends the switch.
            default:
                break;
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade to 8 from, say, 9 passes none of the "<" checks, so it only rebuilds the
        // message table and resets the fetch states.
        onUpgrade(db, oldVersion, newVersion);
    }



    /**
     * Replaces the handle returned by getMyWritableDataBase with a connection opened read-only
     * from a fixed path.
     */
    public void openDataBase() throws SQLException {
        myWritableDataBase = SQLiteDatabase.openDatabase("/data/data/com.jalvaro.test/databases/"
                + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        if (myWritableDataBase != null)
            myWritableDataBase.close();
        super.close();
    }
}
