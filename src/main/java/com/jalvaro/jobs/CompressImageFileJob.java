/*
 * Background queue job that compresses an image message's local media into a target path, checks
 * the output, stores the new path in the message table and posts it on the event bus. When no
 * check fails, it then queues an upload-and-send job for the same message; non-image messages go
 * straight to that step. Jobs are persisted and grouped by chat group id, so the queue runs one
 * group's jobs one after another. Any thrown exception counts as a failed run. Once the retry
 * limit is used up, onCancel sets the message's sent status to -1.
 */
package com.jalvaro.jobs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.eventbus.GroupMessageMediaUpdated;
import com.jalvaro.eventbus.MessageSentStatusEvent;
import com.jalvaro.helper.JobPriority;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.model.GroupChat;
import com.jalvaro.utility.ImageCompression;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.File;

public class CompressImageFileJob extends Job{

    public static final String TAG = "CompressImageFileJob";
    private static final int PRIORITY = JobPriority.HIGH;
    /**
     * Application context captured once when the class loads and handed to the compressor.
     */
    private static Context mContext = Eckovation.getInstance().getApplicationContext();

    private final String mCompressedImagePath;
    private final String mFileExtension;
    private GroupChat mGroupChat;

    public CompressImageFileJob(GroupChat groupChat, String compressedImagePath, String fileExtension){
        // The tag equals getJobId, so it is unique per message; for example, message id 42 gives
        // CompressImageFileJob42.
        super(new Params(PRIORITY).persist().groupBy(groupChat.getGroupId()).addTags(getJobId(groupChat)));
        mGroupChat = groupChat;
        mCompressedImagePath = compressedImagePath;
        mFileExtension = fileExtension;
    }

    public static String getJobId(GroupChat groupChat) {
        return TAG + groupChat.getId();
    }

    @Override
    public void onAdded() {
        Log.v(TAG, "OnAdded " + getJobId(mGroupChat));
    }

    @Override
    public void onRun() throws Throwable {
        Log.v(TAG, "FirstLine : OnRun " + getJobId(mGroupChat));

        String baseURI = mGroupChat.getLocalMediaPath();

        // content type 2 is an image
        if(mGroupChat.getMessageContentType() == 2){

            // An empty source file fails the run before compression is attempted.
            if(new File(baseURI).length() == 0){
                    throw new Exception("Compressed file blank");
            }
            Boolean compressStatus =
                    new ImageCompression(mContext).compress(baseURI, mCompressedImagePath);

            if(!compressStatus){
                throw new Exception("Failed to compress image!");
            }
            else if(!new File(mCompressedImagePath).exists()){
                throw new Exception("compression improper!");
            }
            else if(new File(mCompressedImagePath).length() == 0){
                throw new Exception("compression improper!");
            }
            else{
                // The update must touch exactly one row; zero or several rows fail the run so the
                // queue retries it.
                int rowsEffected =
                        GroupMessageContract.updateMessageLocalUri(
                                MessageDbHelper.getInstance().getWritableDatabase(),
                                mGroupChat.getId(),
                                mCompressedImagePath);

                if(rowsEffected != 1){
                    throw new Exception("Failed to update the URL in the database");
                }
            }

            // The in-memory message changes only after the database write succeeded, so
            // GroupMessageMediaUpdated always carries the stored compressed path.
            mGroupChat.setLocalMediaPath(mCompressedImagePath);
            EventBus.getDefault().post(new GroupMessageMediaUpdated(mGroupChat));

        }
        // Image messages reach this step only after every check above passed.
        Eckovation
                .getInstance()
                .getJobManager()
                .addJob(new UploadAndSendSingleImageOrAudioJob(mGroupChat));
        Log.v(TAG, "LastLine : OnRun " + getJobId(mGroupChat));
    }

    @Override
    protected void onCancel() {
        // Sent status -1 is written to the database and also posted as a MessageSentStatusEvent.
        SQLiteDatabase database = MessageDbHelper.getInstance().getMyReadableDataBase();
        GroupMessageContract.updateMessageSentStatus(database, mGroupChat.getId(), -1);
        EventBus.getDefault().post(new MessageSentStatusEvent(mGroupChat, -1));
        Log.v(TAG, "OnCancel " + getJobId(mGroupChat));
    }

    @Override
    public int getRetryLimit() {
        // Caps how many times the queue runs this job before cancelling it and calling onCancel.
        return 2;
    }
}
