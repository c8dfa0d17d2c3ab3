/*
 * Deals with group chat media: when a message's file is missing, it clears the message's local
 * media path both in memory and in the database, and it also checks whether a file name has an
 * allowed image extension.
 */
package com.jalvaro.utility.GroupChatUtility;

import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.contract.MediaDownloadContract;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.model.GroupChat;

import java.io.File;

public class GroupChatActivityUtility
{
    public static boolean checkFileAndResetData(File file, GroupChat myGroupChat) {
        if( ! file.exists() )
        {
            myGroupChat.setLocalMediaPath(null);
            GroupMessageContract.updateMessageLocalUri(MessageDbHelper.getInstance().getMyWritableDataBase(), myGroupChat.getId(), null );
            // Writes or replaces the download entry for this message and its group.
            MediaDownloadContract.updateOrInsert(MessageDbHelper.getInstance().getMyWritableDataBase(), myGroupChat.getId(), 2, -1, 0, 0.0, myGroupChat.getGroupId());
            return true;
        }
        return false;
    }

    public static boolean isValidUploadImageFileExtension(String fileName)
    {
        // The suffix check ignores case, so "photo.PNG" passes and "photo.gif" does not.
        if( fileName.toLowerCase().endsWith("jpg") || fileName.toLowerCase().endsWith("jpeg") || fileName.toLowerCase().endsWith("png") )
            return true;
        return false;
    }
}
