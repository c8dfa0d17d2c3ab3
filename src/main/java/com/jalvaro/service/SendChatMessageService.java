/*
 * Sends a chat message typed into a notification's inline reply action.
 * getIntentForChatNotification builds the intent that carries the profile and group ids.
 * onHandleIntent reads the reply text from RemoteInput and looks up the sender profile. It then
 * builds a GroupChat with a hashed message id and sends it through GroupMessageHandler. If the
 * profile or the text is missing, nothing is sent. In every case that reaches the lookup, the
 * group's notification is cancelled.
 */
package com.jalvaro.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.model.Audio;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.Photo;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.sockethandlers.GroupMessageHandler;
import com.jalvaro.utility.Helper;

/**
 * Intent Service to send chat message using the reply action of notification that gets fired
 * when receive a message/chat.
 */
public class SendChatMessageService extends IntentService{

    private static final String TAG = "com.jalvaro.service.SendChatMessageService";

    /**
     * Extra keys for the sender profile id and the target group id.
     */
    public static final String EXTRA_PROFLE_ID = "extra_profile_id";
    public static final String GROUP_DETAIL_ONLY_ID = "GROUP_DETAIL_ONLY_ID";


    public SendChatMessageService() {
        super("SendChatMessageService");
    }

    public static Intent getIntentForChatNotification(Context context, String profileId, String groupId){
        Intent intent = new Intent(context, SendChatMessageService.class);
        intent.putExtra(EXTRA_PROFLE_ID, profileId);
        intent.putExtra(GROUP_DETAIL_ONLY_ID, groupId);
        // Extras are ignored when PendingIntents are matched, so a unique action makes each
        // notification's reply intent distinct and keeps its own ids.
        intent.setAction(Long.toString(System.currentTimeMillis())); // To support multiple notification reply
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent == null){
            return;
        }
        String profileId = intent.getStringExtra(EXTRA_PROFLE_ID);
        String groupId = intent.getStringExtra(GROUP_DETAIL_ONLY_ID);

        // The profile is looked up by the stored account id together with the profile id from the
        // intent.
        String accountId = SharedPref.getAccountId(this);
        Profile profile = SharedPref.getParsedProfileById(this, accountId, profileId);
        CharSequence message = getMessageText(intent);
        // A missing profile or missing reply text still clears the notification, so the reply does
        // not stay pending in the shade.
        if(profile == null || message == null){
            cancelNotification(groupId);
            return;
        }
        int roleType = profile.getRoleType();
        String profileName = profile.getProfileName();
        String picUrl = profile.getPic();

        createAndSendTextMessage(message.toString(), groupId, profileId, profileName, picUrl, roleType);
        cancelNotification(groupId);
    }

    /**
     * Obtain the text message that is passed to this service from notification reply action.
     * @return message text.
     */
    private CharSequence getMessageText(Intent intent) {
        //Get the replied message.
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            // Reads the result stored under "key_text_reply"; a reply action whose RemoteInput
            // uses another key yields null here.
            return remoteInput.getCharSequence("key_text_reply");
        }
        return null;
    }

    /**
     * This method is used to create {@link GroupChat} object which calls handler class
     * {@link GroupMessageHandler} to send message the server.
     *
     * @param messageText the message typed by user
     */
    private void createAndSendTextMessage(String messageText, String currentGroupId, String profileId, String profileName, String picUrl, int role) {
        // A text message carries a Photo and an Audio, each built with null.
        Photo photo = new Photo(null);
        Audio audio = new Audio(null);
        int memberType = SharedPref.getGroupMemberType(this, profileId, currentGroupId);

        // The text is trimmed before it goes into the chat object.
        GroupChat chat = new GroupChat(R.drawable.ic_cr_group_new, 1, 1, messageText.trim(), photo, audio, 0d
                , 0, 0, 0, false, null);

        // The current time in milliseconds, held as a double, is used both for the message time
        // and for the id seed.
        double messageTime = System.currentTimeMillis();
        String generatedMid = generateMid(messageTime,profileId,currentGroupId);

        chat.setGroupId(currentGroupId);
        chat.setProfileId(profileId);
        chat.setProfileName(profileName);
        chat.setId(generatedMid);
        chat.setRoleType(role);
        chat.setMemberType(memberType);
        chat.setMessageTime(messageTime);
        chat.setSenderProfilePictureUrl(picUrl);
        GroupMessageHandler.sendGroupMessage(chat, true, true);
    }

    private String generateMid(double time,String pid,String gid) {
        // Concatenates the profile id, group id, time and a random whole number from 0 to 9999,
        // then hashes the result. Both numbers are doubles, so a time of 1700000000000 appears as
        // "1.7E12" and a random value of 42 as "42.0".
        String message=pid+gid+time+Math.floor(Math.random()*10000);
        return Helper.computeHash(message);
    }

    private void cancelNotification(String groupId){
        // The group notification's id is groupId.hashCode(), so groupId must be non-null here.
        NotificationManagerCompat.from(getApplicationContext()).cancel(groupId.hashCode());
        // The group's expanded style is set to null and then removed.
        Eckovation.setExpandedNotificationStyle(groupId, null);
        Eckovation.removeExpandedNotificationStyle(groupId);
        // When no expanded styles remain for any group, the summary notification is cancelled by
        // its fixed id as well.
        if(Eckovation.getExpandedNotificationStyles().size() == 0) {
            // Summary notification id
            NotificationManagerCompat.from(getApplicationContext()).cancel(353148800);
        }
    }

}
