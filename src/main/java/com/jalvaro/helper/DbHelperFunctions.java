/*
 * Reads media progress and state for a chat message from the local message database. Each call
 * takes a readable database from the MessageDbHelper singleton and queries a contract by the
 * message id.
 */
package com.jalvaro.helper;

import android.database.sqlite.SQLiteDatabase;

import com.jalvaro.contract.MediaDownloadContract;
import com.jalvaro.contract.MediaUploadContract;
import com.jalvaro.model.GroupChat;

public class DbHelperFunctions
{
    public static int fetchMediaProgress(GroupChat groupChat)
    {
        SQLiteDatabase db = MessageDbHelper.getInstance().getMyReadableDataBase();
        return MediaDownloadContract.fetchProgressValue(db, groupChat.getId());
    }

    public static int fetchMediaState(GroupChat groupChat)
    {
        SQLiteDatabase db = MessageDbHelper.getInstance().getMyReadableDataBase();
        return MediaDownloadContract.fetchStateValue(db, groupChat.getId());
    }

    /**
     * Unlike the two methods above, this reads from the upload contract rather than the download
     * one.
     */
    public static int fetchUploadMediaState(GroupChat groupChat)
    {
        SQLiteDatabase db = MessageDbHelper.getInstance().getMyReadableDataBase();
        return MediaUploadContract.fetchStateValue(db,groupChat.getId());
    }
}
