/*
 * Handles group chat traffic over a Socket.IO connection in both directions. Incoming messages
 * arrive through onGroupMessage, which parses the payload and lets notificationProcessor apply
 * action messages (renames, picture changes, role and membership updates, group additions and
 * removals) to shared preferences. It then stores the chat row, its sender and member rows in
 * SQLite, acknowledges the message for each local profile that belongs to the group, queues media
 * downloads, and either posts an EventBus event for the open group or shows a notification.
 * Outgoing messages go through sendGroupMessage, which stores the row and then hands media to
 * background compression or upload jobs, or sends text directly through sendGroupMessageEvent,
 * whose server ack updates the stored sent status. All members are static and share one
 * application context.
 */
package com.jalvaro.sockethandlers;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.contract.GroupMemberContract;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.contract.MessageSeenContract;
import com.jalvaro.contract.ProfileContract;
import com.jalvaro.eventbus.GroupListUpdated;
import com.jalvaro.eventbus.GroupNameChangeEvent;
import com.jalvaro.eventbus.GroupNotificationUpdatedEvent;
import com.jalvaro.eventbus.GroupPermissionChangeEvent;
import com.jalvaro.eventbus.GroupPicChangeEvent;
import com.jalvaro.eventbus.GroupTypeChangeEvent;
import com.jalvaro.eventbus.MessageSentStatusEvent;
import com.jalvaro.eventbus.NewGroupMessageEvent;
import com.jalvaro.helper.DbHelperFunctions;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.helper.SocketHelper;
import com.jalvaro.jobs.CompressImageFileJob;
import com.jalvaro.jobs.DownloadSingleDocument;
import com.jalvaro.jobs.DownloadSingleFileJob;
import com.jalvaro.jobs.UploadAndSendSingleDocumentJob;
import com.jalvaro.jobs.UploadAndSendSingleImageOrAudioJob;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.GroupChatFileDetail;
import com.jalvaro.model.MessageSeen;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.GroupChatUtility.GroupChatActivityUtility;
import com.jalvaro.utility.Interceptors.SocketInterceptor;
import com.jalvaro.utility.NetworkTypeHelper;
import com.jalvaro.utility.NotificationUtility;

import de.greenrobot.event.EventBus;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.regex.Pattern;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: every member is static, so the listener and helpers are used without
 * creating an object.
 */
public class GroupMessageHandler {
    private static final String TAG = GroupMessageHandler.class.getSimpleName();
    final static MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    final static MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
    final static MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
    final static MediaType MEDIA_TYPE_AAC = MediaType.parse("audio/3gp");
    /**
     * Read once when the class is first loaded, so the application instance must already be
     * available by then; every SharedPref, string resource and network check below uses this
     * context.
     */
    private static Context context = Eckovation.getInstance().getApplicationContext();

    /**
     * Order matters in this listener: the message is stored before any acknowledgement is emitted,
     * and the ack goes out before preferences, seen rows and notifications are updated. A message
     * that fails to store is therefore never acknowledged with gm_ack.
     */
    public static Emitter.Listener onGroupMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("onGroupMessage");
            try {

                // A missing argument or a payload that is not a JSONObject throws here and is
                // caught by the outermost catch, so such events are only printed and otherwise
                // ignored.
                JSONObject data = (JSONObject) args[0];
                LocalBroadcastManager.getInstance(context);
                // The payload is turned back into a string because GroupChat.fromJson,
                // notificationProcessor and NewGroupMessageEvent all take the raw JSON text.
                String message = data.toString();
                Log.e("Message Service", message);
                try {
                    JSONObject messageJSON = null;
                    String gid, mid;
                    int roleType, memberType;
                    boolean showNotification;
                    // gid, body, mid and pid are required, and getString throws on any missing
                    // key, so a message without one is logged and dropped before anything is
                    // stored or acknowledged. The values for body and pid are read only to check
                    // that they are present. r and mt default to 0, and a notification is
                    // requested only when s is exactly 1.
                    try {
                        messageJSON = new JSONObject(message);
                        gid = messageJSON.getString("gid");
                        messageJSON.getString("body");
                        mid = messageJSON.getString("mid");
                        messageJSON.getString("pid");
                        roleType = messageJSON.optInt("r", 0);
                        memberType = messageJSON.optInt("mt", 0);
                        showNotification = messageJSON.optInt("s", 0) == 1;
                    } catch (JSONException e) {
                        Log.e(TAG, message);
                        Log.e(TAG, "error", e);
                        return;
                    }
                    GroupChat groupChat = GroupChat.fromJson(message, roleType, memberType);
                    // Content types 5 and 8 carry an actn object. When notificationProcessor
                    // returns false, the message is not stored, acknowledged or shown.
                    if (groupChat.getMessageContentType() == 5 || groupChat.getMessageContentType() == 8) {
                        if (!notificationProcessor(groupChat, message))
                            return;
                    }
                    String profilePicUrl;
                    // A zero picture identifier means the sender has no picture, and null is
                    // written as the profile picture URL.
                    if (groupChat.getProfilePictureIdentifier().equals(BigInteger.ZERO)) {
                        profilePicUrl = null;
                    } else {
                        profilePicUrl = Eckovation.morphIdentifierToPicUrl(context, groupChat.getProfileId(),
                                groupChat.getProfilePictureIdentifier());
                    }
                    String sharedPreferenceCurrentProfileId = SharedPref.getCurrentProfile(context);
                    long result = -1;
                    // Direction 2 is used when the sender is not the current profile and 1 when it
                    // is. If the current profile is "0", nothing is stored, result stays -1 and
                    // the message is dropped below.
                    if (!sharedPreferenceCurrentProfileId.equals("0")) {
                        if (!(groupChat.getProfileId().contentEquals(sharedPreferenceCurrentProfileId))) {
                            result = storeMessageIntoDB(groupChat, 2, roleType, profilePicUrl, 2);
                        } else {
                            result = storeMessageIntoDB(groupChat, 1, roleType, profilePicUrl, 2);
                        }
                    }

                    // -1 comes from storeMessageIntoDB when the message id, sender id or group id
                    // is null, or when no profile is current.
                    if (result == -1) {
                        Log.e(TAG, "Failed to store the message in the local database. " + message);
                        return;
                    }

                    // Collects every local profile of the account that is a member of gid.
                    // selectedGroup keeps the last match: if profiles A and B both list the group,
                    // the list is [A, B] and selectedGroup is B's Group object.
                    ArrayList<String> profileIdsWithGroup = new ArrayList<>();
                    Group selectedGroup = null;
                    Profile[] selectedProfiles = SharedPref.getParsedProfiles(context, SharedPref.getAccountId(context));
                    for (int profileCount = 0; profileCount < selectedProfiles.length; profileCount++) {
                        Group[] selectedGroups = selectedProfiles[profileCount].getGroups();
                        for (int count = 0; count < selectedProfiles[profileCount].getGroups().length; count++) {
                            if (selectedGroups[count].getId().contentEquals(gid)) {
                                profileIdsWithGroup.add(selectedProfiles[profileCount].getId());
                                selectedGroup = selectedGroups[count];
                            }
                        }
                    }

                    // -2 means the insert hit an SQLite constraint. A corrective gm_ackc is sent
                    // for each matching profile instead of a normal ack. This check runs before
                    // the selectedGroup check, so with no matching profile the loop sends nothing.
                    if (result == -2) {
                        sendCorrectiveAcknowledgement(groupChat.getId(), profileIdsWithGroup.toArray(new String[profileIdsWithGroup.size()]));
                        Log.e(TAG, "Failed to store the message in the local database. And therefore, I sent a corrective acknoledgement");
                        return;
                    }

                    // No local profile holds this group, so no ack, preference update or
                    // notification is produced, even though the row is already stored.
                    if (selectedGroup == null) {
                        Log.e(TAG, "Critical! Wrong notification forwarding probably! I did not find PID & GID stored locally for this notification");
                        return;
                    }

                    // One gm_ack per matching profile, each carrying the same mid.
                    sendAcknowledgement(mid, profileIdsWithGroup.toArray(new String[profileIdsWithGroup.size()]));

                    // Each matching profile gets its own last-message text and time, unseen count
                    // increment, seen row and GroupNotificationUpdatedEvent.
                    for (String anyPid : profileIdsWithGroup) {
                        boolean updateSharedPref = SharedPref.setGroupParamsAndIncrementNotifCount(context, groupChat, anyPid, true);
                        if (updateSharedPref == false) {
                            Log.e(TAG, "Failed to update the last message text & time, and therefore unseen notification count.");
                        }

                        if (groupChat.getMessageContentType() == 5 || groupChat.getMessageContentType() == 8) {
                            // Group type changes are detected by comparing the action message text
                            // with two localized strings. Any other text leaves the type
                            // unchanged, and a GroupTypeChangeEvent is posted only when the
                            // preference was saved.
                            if (groupChat.getTextMessage().contentEquals(context.getString(R.string.message_one_way_to_two_way))) {
                                if (!SharedPref.setGroupType(context, anyPid, gid, true)) {
                                    Log.e(TAG, "Type of group changed on server, but was not able to save the setting in shared config");
                                } else {
                                    EventBus.getDefault().post(new GroupTypeChangeEvent(groupChat.getGroupId(), Group.GROUP_TYPE.TWO_WAY));
                                }
                            } else if (groupChat.getTextMessage().contentEquals(context.getString(R.string.message_two_way_to_one_way))) {
                                if (!SharedPref.setGroupType(context, anyPid, gid, false)) {
                                    Log.e(TAG, "Type of group changed on server, but was not able to save the setting in shared config");
                                } else {
                                    EventBus.getDefault().post(new GroupTypeChangeEvent(groupChat.getGroupId(), Group.GROUP_TYPE.ONE_WAY));
                                }
                            }
                        }

                        // Type 2 goes through the image download check and type 4 through the
                        // audio check. Both download paths run inside the per-profile loop and
                        // always use the first matching profile's id.
                        if (groupChat.getMessageContentType() == 2 || groupChat.getMessageContentType() == 4) {
                            checkConnectivityAndRefreshImageOrAudioRemoteUrl(groupChat, profileIdsWithGroup.get(0));
                        }

                        if (groupChat.doesMessageContainAFile() && groupChat.getGroupChatFileDetail().isDoc()) {
                            checkConnectivityAndRefreshDocumentRemoteUrl(groupChat, profileIdsWithGroup.get(0));
                        }

                        // Stores a seen row with a final value of 0 for each profile. A failed
                        // insert is only logged and does not stop the event that follows.
                        long seenResult = storeSeenIntoDB(new MessageSeen(mid, anyPid, selectedGroup.getId(), 0));

                        if (seenResult == -1) {
                            Log.e(TAG, "Oh..I was unable to store Seen row into the database");
                        }
                        EventBus.getDefault().post(new GroupNotificationUpdatedEvent(selectedGroup.getId()));
                    }

                    // Notifications are attributed to the last matching profile. The list cannot
                    // be empty here, because selectedGroup is non-null only after at least one
                    // add.
                    String pidForNotifications = profileIdsWithGroup.get(profileIdsWithGroup.size() - 1);
                    SQLiteDatabase profilesDb = MessageDbHelper.getInstance().getMyReadableDataBase();
                    // Starts from the picture URL stored for the sender in the profiles table,
                    // falling back to an empty string when there is no row or no picture.
                    Profile profile = ProfileContract.fetchProfile(profilesDb, groupChat.getProfileId());
                    if (profile != null) {
                        groupChat.setSenderProfilePictureUrl((profile.getPic() != null) ? profile.getPic() : "");
                    } else {
                        groupChat.setSenderProfilePictureUrl("");
                    }

                    // For a non-zero identifier, the URL is rebuilt from the identifier. When it
                    // differs from the stored one, the profiles table and the message object are
                    // both updated, so later notifications use the current URL.
                    if (groupChat.getProfilePictureIdentifier().compareTo(BigInteger.ZERO) != 0) {
                        String verifiedProfilePicUrl = Eckovation.morphIdentifierToPicUrl(context, groupChat.getProfileId(),
                                groupChat.getProfilePictureIdentifier());
                        if (!groupChat.getSenderProfilePictureUrl().equals(verifiedProfilePicUrl)) {
                            ProfileContract.update(profilesDb, profile.getId(), profile.getProfileName(), verifiedProfilePicUrl);
                            groupChat.setSenderProfilePictureUrl(verifiedProfilePicUrl);
                        }
                    }

                    // The group's sorting timestamp is the device time at receipt, not the message
                    // time.
                    SharedPref.setGroupSortingTimestamp(context, gid, Long.toString(System.currentTimeMillis()));

                    String activeGid = SharedPref.getActiveGid(context);
                    // When the user is viewing this group, the open screen receives a
                    // NewGroupMessageEvent instead of a system notification. Otherwise
                    // NotificationUtility decides, using the s flag, whether one is displayed.
                    if (SharedPref.getActiveGid(context) != null && gid != null && activeGid != null && activeGid.contentEquals(gid)) {
                        EventBus.getDefault().post(new NewGroupMessageEvent(gid, message, groupChat.getSenderProfilePictureUrl(), groupChat.getRoleType(), groupChat.getMemberType()));
                    } else {
                        new NotificationUtility();
                        NotificationUtility.tryToDisplayNotification(context, selectedGroup, profileIdsWithGroup, pidForNotifications, groupChat, showNotification);
                    }

                } catch (Exception e) {
                    Log.e(TAG, message);
                    Log.e(TAG, "error", e);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Applies the actn object of an action message (content type 5 or 8) and tells the caller
     * whether to continue. true means store, acknowledge and show the message; false means drop
     * it. A message with no actn returns true. Any JSON or runtime error returns false, and so
     * does an unknown action type, so such messages are never stored.
     */
    private static Boolean notificationProcessor(GroupChat groupChat, String msgJSON) {
        try {
            JSONObject jsonObject = new JSONObject(msgJSON);

            JSONObject actionObject = null;
            // isNull is also true for a missing key, so actn must be present and non-null before
            // it is read.
            if (!jsonObject.isNull("actn") && jsonObject.has("actn")) {
                actionObject = jsonObject.getJSONObject("actn");
            }
            // The action type comes from actn.t and is -1 when there is no actn object. That value
            // reaches no branch, because the later check on actn sends it to the final else.
            Integer actionType = (actionObject == null) ? -1 : actionObject.getInt("t");

            if (!jsonObject.isNull("actn") && jsonObject.has("actn")) {
                // Type 2 sets the group picture URL from d.gpic. The message continues only when
                // the preference was saved, and the GroupPicChangeEvent is posted only then.
                if (actionType == 2) {
                    JSONObject receivedData = actionObject.getJSONObject("d");
                    // d.gid is read only so that a missing key throws and makes the method return
                    // false. The update itself uses the group id already parsed from the message.
                    receivedData.getString("gid");
                    String gpic = receivedData.getString("gpic");
                    boolean status = SharedPref.setGroupPictureUrl(context, groupChat.getGroupId(), gpic);
                    if (status) {
                        EventBus.getDefault().post(new GroupPicChangeEvent(groupChat.getGroupId()));
                        return true;
                    } else
                        return false;

                } else if (actionType == 3) {
                    // Type 3 clears the group picture by storing an empty URL, with the same
                    // success rules as type 2.
                    JSONObject receivedData = actionObject.getJSONObject("d");
                    receivedData.getString("gid");
                    boolean status = SharedPref.setGroupPictureUrl(context, groupChat.getGroupId(), "");
                    if (status) {
                        EventBus.getDefault().post(new GroupPicChangeEvent(groupChat.getGroupId()));
                        return true;
                    } else
                        return false;

                } else if (actionType == 1) {
                    // Type 1 renames the group. Every local profile of the account is scanned,
                    // each profile holding the group gets its group list rewritten, and one
                    // GroupNameChangeEvent is posted per such profile. It returns true even if no
                    // profile held the group.
                    JSONObject receivedData = actionObject.getJSONObject("d");
                    String groupID = receivedData.getString("gid");
                    String groupName = receivedData.getString("gnam");
                    Profile[] profiles = SharedPref.getParsedProfiles(context, SharedPref.getAccountId(context));
                    for (int i = 0; i < profiles.length; i++) {
                        String pid = profiles[i].getId();
                        Group[] localGroups = SharedPref.getParsedGroupsOnly(context, pid);
                        if (localGroups != null) {
                            Boolean isAnyGroupAffected = false;
                            for (Group g : localGroups) {
                                if (g.getId().contentEquals(groupID)) {
                                    g.setName(groupName);
                                    isAnyGroupAffected = true;
                                }
                            }
                            if (isAnyGroupAffected) {
                                SharedPref.setGroups(context, pid, Group.toJSON(localGroups));
                                EventBus.getDefault().post(new GroupNameChangeEvent(groupID));
                            }
                        }
                    }
                    return true;
                } else if (actionType == 4) {
                    // Type 4 makes d.pid an admin of d.gid. A failed save is logged, but the
                    // GroupPermissionChangeEvent is posted either way, and the save result decides
                    // whether the message continues.
                    JSONObject receivedData = actionObject.getJSONObject("d");
                    String groupID = receivedData.getString("gid");
                    String pid = receivedData.getString("pid");
                    boolean status = SharedPref.setGroupMemberType(context, pid, groupID, Eckovation.GROUP_MEMBER_TYPE.ADMIN);
                    if (status == false) {
                        Log.e(TAG, "failed to do local changes in database");
                        Log.e(TAG, msgJSON);
                    }
                    EventBus.getDefault().post(new GroupPermissionChangeEvent(groupID, pid));
                    return status;

                } else if (actionType == 5) {
                    // Type 5 sets d.pid back to member. Unlike type 4, the update and the event
                    // use the message's own group id, and d.gid only needs to be present.
                    JSONObject receivedData = actionObject.getJSONObject("d");
                    receivedData.getString("gid");
                    String pid = receivedData.getString("pid");
                    boolean status = SharedPref.setGroupMemberType(context, pid, groupChat.getGroupId(), Eckovation.GROUP_MEMBER_TYPE.MEMBER);
                    if (status == false) {
                        Log.e(TAG, "failed to do local changes in database");
                        Log.e(TAG, msgJSON);
                    }
                    EventBus.getDefault().post(new GroupPermissionChangeEvent(groupChat.getGroupId(), pid));
                    return status;
                } else if (actionType == 11) {
                    // Type 11 adds a group to a local profile. All fields except plgn and gtyp are
                    // required, so a missing one returns false through the JSON catch. Nothing
                    // changes when d.pid is not a profile of this account, and the message still
                    // continues.
                    JSONObject receivedData = actionObject.getJSONObject("d");
                    String gpic = receivedData.getString("gpic");
                    String gnam = receivedData.getString("gnam");
                    String gcod = receivedData.getString("gcod");
                    Boolean act = receivedData.getBoolean("act");
                    boolean pluginEnabled = receivedData.optBoolean("plgn", false);
                    Boolean groupType = receivedData.optBoolean("gtyp", false);
                    String pid = receivedData.getString("pid");
                    String gid = receivedData.getString("gid");
                    Integer memberType = receivedData.getInt("mtyp");
                    Profile[] profiles = SharedPref.getParsedProfiles(context, SharedPref.getAccountId(context));
                    ArrayList<String> pidArray = new ArrayList<>();
                    for (Profile p : profiles)
                        pidArray.add(p.getId());

                    if (pidArray.contains(pid)) {
                        Group[] localGroups = SharedPref.getParsedGroupsOnly(context, pid);
                        ArrayList<String> gidArray = new ArrayList<>();
                        if (localGroups != null)
                            for (Group g : localGroups)
                                gidArray.add(g.getId());

                        // The group entry, plugin flag and picture are written only when the
                        // profile does not list the group yet. A failed addGroup drops the message
                        // before the flag and picture are set.
                        if (!gidArray.contains(gid)) {
                            JSONObject jsonObjectData = new JSONObject();
                            jsonObjectData.put("_id", gid);
                            jsonObjectData.put("code", gcod);
                            jsonObjectData.put("name", gnam);
                            jsonObjectData.put("act", act);
                            jsonObjectData.put("gtyp", groupType);
                            boolean status = SharedPref.addGroup(context, pid, jsonObjectData.toString(), true);

                            if (!status) {
                                return false;
                            }

                            SharedPref.setIsGroupPluginEnabled(context, gid, pluginEnabled);
                            SharedPref.setGroupPictureUrl(context, gid, gpic);
                        }

                        // -1 means no member type is stored for this profile and group. An
                        // existing member type is never overwritten here, and a failed save drops
                        // the message.
                        if (SharedPref.getGroupMemberType(context, pid, gid) == -1) {
                            if (!SharedPref.setGroupMemberType(context, pid, gid, memberType))
                                return false;
                        }

                        EventBus.getDefault().post(new GroupListUpdated());
                    }
                    return true;
                } else if (actionType == 6) {
                    // Type 6 removes a local profile from a group. A pid outside this account lets
                    // the message continue with no local change.
                    JSONObject receivedData = actionObject.getJSONObject("d");
                    String groupID = receivedData.getString("gid");
                    String profileID = receivedData.getString("pid");
                    Profile[] profiles = SharedPref.getParsedProfiles(context, SharedPref.getAccountId(context));
                    ArrayList<String> profileIDs = new ArrayList<>();
                    for (Profile profile : profiles)
                        profileIDs.add(profile.getId());

                    if (!profileIDs.contains(profileID)) {
                        return true;
                    }

                    Group[] localGroups = SharedPref.getParsedGroupsOnly(context, profileID);
                    ArrayList<String> groupIDs = new ArrayList<>();
                    if (localGroups != null)
                        for (Group g : localGroups)
                            groupIDs.add(g.getId());

                    // When the group is listed, it is deleted and GroupListUpdated is posted. Both
                    // this path and a failed delete return false, so the removal message itself is
                    // never stored or acknowledged.
                    if (groupIDs.contains(groupID)) {
                        boolean status = SharedPref.deleteGroup(context, profileID, groupID);
                        if (!status) {
                            return false;
                        }
                        EventBus.getDefault().post(new GroupListUpdated());
                        return false;
                    } else {
                        // When the group is not listed locally, a corrective ack is sent using the
                        // top-level mid, unless mid is missing or empty. Either way the message is
                        // dropped.
                        String mid = jsonObject.optString("mid", "");
                        if(mid.isEmpty()) {
                            return false;
                        }
                        sendCorrectiveAcknowledgement(mid, profileID);
                        return false;
                    }
                } else if (actionType == 12) {
                    // Type 12 works like type 11 but skips the account membership check and the
                    // plugin flag, and mtyp defaults to the admin member type when absent.
                    JSONObject receivedData = actionObject.getJSONObject("d");
                    String gpic = receivedData.getString("gpic");
                    String gnam = receivedData.getString("gnam");
                    String gcod = receivedData.getString("gcod");
                    Boolean act = receivedData.getBoolean("act");
                    Boolean groupType = receivedData.optBoolean("gtyp", false);
                    String pid = receivedData.getString("pid");
                    String gid = receivedData.getString("gid");
                    Integer memberType = receivedData.optInt("mtyp", Eckovation.GROUP_MEMBER_TYPE.ADMIN);
                    Group[] localGroups = SharedPref.getParsedGroupsOnly(context, pid);
                    ArrayList<String> gidArray = new ArrayList<>();
                    if (localGroups != null) {
                        for (Group g : localGroups)
                            gidArray.add(g.getId());
                    }

                    if (!gidArray.contains(gid)) {
                        JSONObject jsonObjectData = new JSONObject();
                        jsonObjectData.put("_id", gid);
                        jsonObjectData.put("code", gcod);
                        jsonObjectData.put("name", gnam);
                        jsonObjectData.put("act", act);
                        jsonObjectData.put("gtyp", groupType);
                        boolean status = SharedPref.addGroup(context, pid, jsonObjectData.toString(), true);
                        if (!status)
                            return false;
                        SharedPref.setGroupPictureUrl(context, gid, gpic);
                    }

                    if (SharedPref.getGroupMemberType(context, pid, gid) == -1) {
                        if (!SharedPref.setGroupMemberType(context, pid, gid, memberType))
                            return false;
                    }

                    EventBus.getDefault().post(new GroupListUpdated());
                    return true;
                } else if (actionType == 13) {
                    // Type 13 marks d.pid as banned in d.gid. The event is posted even when the
                    // save fails, and the save result decides whether the message continues.
                    JSONObject receivedData = actionObject.getJSONObject("d");
                    String groupID = receivedData.getString("gid");
                    String pid = receivedData.getString("pid");
                    boolean status = SharedPref.setGroupMemberType(context, pid, groupID, Eckovation.GROUP_MEMBER_TYPE.BANNED);
                    if (status == false) {
                        Log.e(TAG, "failed to do local changes in database");
                        Log.e(TAG, msgJSON);
                    }
                    EventBus.getDefault().post(new GroupPermissionChangeEvent(groupID, pid));
                    Profile[] selectedProfiles = SharedPref.getParsedProfiles(context, SharedPref.getAccountId(context));
                    for (int count2 = 0; count2 < selectedProfiles.length; count2++) {
                        if (pid.equals(selectedProfiles[count2].getId())) {
                        }
                    }
                    return status;
                } else if (actionType == 14) {
                    // Type 14 sets d.pid to member in d.gid, with the same event and return rules
                    // as type 13.
                    JSONObject receivedData = actionObject.getJSONObject("d");
                    String groupID = receivedData.getString("gid");
                    String pid = receivedData.getString("pid");
                    boolean status = SharedPref.setGroupMemberType(context, pid, groupID, Eckovation.GROUP_MEMBER_TYPE.MEMBER);
                    if (status == false) {
                        Log.e(TAG, "failed to do local changes in database");
                        Log.e(TAG, msgJSON);
                    }
                    EventBus.getDefault().post(new GroupPermissionChangeEvent(groupID, pid));
                    Profile[] selectedProfiles = SharedPref.getParsedProfiles(context, SharedPref.getAccountId(context));
                    for (int count2 = 0; count2 < selectedProfiles.length; count2++) {
                        if (pid.equals(selectedProfiles[count2].getId())) {
                        }
                    }
                    return status;
                } else if (actionType == 15) {
                    // Type 15 marks d.pid as deleted in d.gid, with the same event and return
                    // rules as type 13.
                    JSONObject receivedData = actionObject.getJSONObject("d");
                    String groupID = receivedData.getString("gid");
                    String pid = receivedData.getString("pid");
                    boolean status = SharedPref.setGroupMemberType(context, pid, groupID, Eckovation.GROUP_MEMBER_TYPE.DELETED);
                    if (status == false) {
                        Log.e(TAG, "failed to do local changes in database");
                        Log.e(TAG, msgJSON);
                    }
                    EventBus.getDefault().post(new GroupPermissionChangeEvent(groupID, pid));
                    Profile[] selectedProfiles = SharedPref.getParsedProfiles(context, SharedPref.getAccountId(context));
                    for (int count2 = 0; count2 < selectedProfiles.length; count2++) {
                        if (pid.equals(selectedProfiles[count2].getId())) {
                        }
                    }
                    return status;
                } else if (actionType == 16) {
                    // Type 16 removes both the group entry and the member-type entry for d.pid. A
                    // special ack keyed by the account id is sent only when every needed removal
                    // succeeded. The message is always dropped.
                    JSONObject receivedData = actionObject.getJSONObject("d");
                    String groupID = receivedData.getString("gid");
                    String profileID = receivedData.getString("pid");
                    Group[] localGroups = SharedPref.getParsedGroupsOnly(context, profileID);
                    // Both flags start true, so an entry that was never stored counts as already
                    // removed and does not block the special ack.
                    Boolean isGroupRemoved = true;
                    Boolean isMemberRemoved = true;
                    for (int count = 0; localGroups != null && count < localGroups.length; count++) {
                        if (localGroups[count].getId().contentEquals(groupID)) {
                            isGroupRemoved = SharedPref.deleteGroup(context, profileID, groupID);
                            break;
                        }
                    }

                    if (SharedPref.getGroupMemberType(context, profileID, groupID) != -1)
                        isMemberRemoved = SharedPref.deleteGroupMember(context, profileID, groupID);

                    if (isGroupRemoved && isMemberRemoved)
                        sendGroupDeleteSpecialAck(SharedPref.getAccountId(context), groupChat.getId());
                    return false;
                } else {
                    return false;
                }
            } else
                return true;

        } catch (JSONException e) {
            Log.e(TAG, "error", e);
            return false;
        } catch (Exception e) {
            Log.e(TAG, "error", e);
            return false;
        }
    }

    /**
     * Emits gm_ack with raid set to the account id instead of the rid used for per-profile acks. A
     * JSONException from building the payload reaches the caller, where notificationProcessor's
     * catch turns it into false.
     */
    private static void sendGroupDeleteSpecialAck(final String accountId, final String messageId) throws JSONException {
        JSONObject jsonObjectData = new JSONObject();
        jsonObjectData.put("mid", messageId);
        jsonObjectData.put("raid", accountId);
        SocketHelper.getInstance().getSocket().emit("gm_ack", jsonObjectData, new Ack() {
            @Override
            public void call(Object... args) {
                SocketInterceptor.logEventSent("gm_ack");
                Log.v("TAG", "I got a callback for the group delete acknowledgement I sent to the server + mid : " + messageId + ", raid : " + accountId);
            }
        });
    }

    /**
     * Sends one corrective ack per profile id, in array order. An empty array sends nothing.
     */
    private static void sendCorrectiveAcknowledgement(String messageId, String[] profileIds) {
        for (String profileId : profileIds) {
            sendCorrectiveAcknowledgement(messageId, profileId);
        }
    }

    /**
     * If the socket is not connected, a reconnect is requested first, and the emit follows right
     * after that call.
     */
    private static void sendCorrectiveAcknowledgement(final String messageId, final String profileId) {
        if (!SocketHelper.getInstance().getSocket().connected()) {
            SocketHelper.getInstance().connectOrReConnectSocket(false);
        }

        JSONObject data = new JSONObject();
        try {
            data.put("mid", messageId);
            data.put("rid", profileId);

            // gm_ackc carries the message id and one receiving profile id. The ack callback only
            // logs.
            SocketHelper.getInstance().getSocket().emit("gm_ackc", data,
                    new Ack() {
                        @Override
                        public void call(Object... args) {
                            SocketInterceptor.logEventSent("gm_ackc");
                            Log.v("TAG", "I got a callback for the corrective acknowledgement I sent to the server + mid : " + messageId + ", rid : " + profileId);
                        }
                    });
        } catch (JSONException e) {
            Log.e(TAG, data.toString());
            Log.e(TAG, "error", e);
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    /**
     * Returns the id from insertMessageThrowable on success, -2 when the insert raises
     * SQLiteConstraintException, and -1 when the message id, sender id or group id is null, in
     * which case nothing is written. Failed profile or member upserts are only logged and do not
     * stop the message insert.
     */
    private static long storeMessageIntoDB(GroupChat groupChat, int messageDirection, int myRole, String profilePictureUrl, int sentStatus) {
        if (groupChat.getId() != null && groupChat.getProfileId() != null && groupChat.getGroupId() != null) {
            SQLiteDatabase db = MessageDbHelper.getInstance().getMyWritableDataBase();
            long affectedRows = ProfileContract.updateOrInsert(db, groupChat.getProfileId(), groupChat.getProfileName(), profilePictureUrl, myRole);
            if (affectedRows != 1) {
                Log.e(TAG, "Failed to update or insert the profile id and name in the database");
            }

            // The member row is stamped with the message time, converted to a double.
            affectedRows = GroupMemberContract.updateOrInsert(db, groupChat.getGroupId(), groupChat.getProfileId(), groupChat.getMemberType(),
                    groupChat.getMessageTime().doubleValue());
            if (affectedRows != 1) {
                Log.e(TAG, "Failed to update or insert the profile id and name in the Member database");
            }

            // Sets the direction on the caller's GroupChat object itself, so the direction is also
            // visible after this call.
            groupChat.setMessageDirectionType(messageDirection);
            try {
                return GroupMessageContract.insertMessageThrowable(db, groupChat, sentStatus);
            } catch (SQLiteConstraintException e) {
                Log.d(TAG, "Failed to store message", e);
                return -2;
            }
        } else {
            Log.e(TAG, "ID or Profile ID or Group ID found to be null in the Group Chat message." +
                    "Not sending that message");
            return -1;
        }
    }

    /**
     * Passes through the insert result. The listener treats -1 as failure.
     */
    private static long storeSeenIntoDB(MessageSeen messageSeen) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getMyWritableDataBase();

        return MessageSeenContract.insertMessageSeen(db, messageSeen);
    }


    /**
     * Sends one gm_ack per profile id, in array order.
     */
    private static void sendAcknowledgement(final String messageId, final String[] profileIds) {
        for (String profileId : profileIds) {
            sendAcknowledgement(messageId, profileId);
        }
    }

    /**
     * Same reconnect-then-emit sequence as the corrective ack, but on the gm_ack event.
     */
    private static void sendAcknowledgement(final String messageId, final String profileId) {
        if (!SocketHelper.getInstance().getSocket().connected()) {
            SocketHelper.getInstance().connectOrReConnectSocket(false);
        }

        JSONObject data = new JSONObject();
        try {
            data.put("mid", messageId);
            data.put("rid", profileId);

            SocketHelper.getInstance().getSocket().emit("gm_ack", data,
                    new Ack() {
                        @Override
                        public void call(Object... args) {
                            SocketInterceptor.logEventSent("gm_ack");
                            Log.v("TAG", "I got a callback for the acknowledgement I sent to the server + mid : " + messageId + ", rid : " + profileId);
                        }
                    });
        } catch (JSONException e) {
            Log.e(TAG, data.toString());
            Log.e(TAG, "error", e);
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    /**
     * A type 2 download is skipped when NetworkTypeHelper disallows images, and a type 4 download
     * when it disallows audio; other types skip the network check. A media state of 1, 2 or 3 also
     * stops the download, and otherwise a DownloadSingleFileJob is queued on the job manager.
     */
    public static void checkConnectivityAndRefreshImageOrAudioRemoteUrl(GroupChat groupChat, String profileId) {
        if (groupChat.getMessageContentType() == 2)
            if (!NetworkTypeHelper.canDownloadImage(context)) {
                return;
            }
        if (groupChat.getMessageContentType() == 4)
            if (!NetworkTypeHelper.canDownloadAudio(context)) {
                return;
            }

        int state = DbHelperFunctions.fetchMediaState(groupChat);

        if (state == 3 || state == 1 || state == 2) {
            return;
        }

        DownloadSingleFileJob downloadSingleFileJob = new DownloadSingleFileJob(groupChat, profileId);
        Eckovation.getInstance().getJobManager().addJobInBackground(downloadSingleFileJob);
    }

    public static void checkConnectivityAndRefreshDocumentRemoteUrl(GroupChat groupChat, String profileId) {
        // The document network check applies only to type 1 messages that carry a file. The same
        // media-state rule as for images and audio then decides whether a DownloadSingleDocument
        // job is queued.
        if (groupChat.getMessageContentType() == 1 && groupChat.doesMessageContainAFile()) {
            if (!NetworkTypeHelper.canDownloadDocument(context)) {
                return;
            }
        }

        int state = DbHelperFunctions.fetchMediaState(groupChat);

        if (state == 3 || state == 1 || state == 2) {
            return;
        }

        DownloadSingleDocument downloadSingleFileJob = new DownloadSingleDocument(groupChat, profileId);
        Eckovation.getInstance().getJobManager().addJobInBackground(downloadSingleFileJob);
    }

    /**
     * Entry point for outgoing messages. With storeMessageInDatabase true, the row is inserted as
     * outgoing (direction 1) with sent status 0, and the sender's group preferences are updated
     * without incrementing the unseen count. With false, both steps are skipped.
     */
    public static void sendGroupMessage(GroupChat groupChat, Boolean storeMessageInDatabase, Boolean compressMultimediaFile) {
        if (storeMessageInDatabase) {
            long firstDatabaseResult = storeMessageIntoDB(groupChat, 1, groupChat.getRoleType(), null, 0);
            if (firstDatabaseResult == -1) {
                Log.e(TAG, "Was not able to store the new message into the client database");
                return;
            }

            String activeProfileId = groupChat.getProfileId();

            boolean updateSharedPref = SharedPref.setGroupParamsAndIncrementNotifCount(context, groupChat, activeProfileId, false);
            if (updateSharedPref == false) {
                Log.e(TAG, "Hey! I was not able to save the group notification!");
            }
        }

        // A reconnect is requested only when a SocketHelper and socket both exist and are
        // disconnected. Sending continues either way.
        if (SocketHelper.getInstance() != null && SocketHelper.getInstance().getSocket() != null && !SocketHelper.getInstance().getSocket().connected()) {
            CustomLog.getInstance().d(TAG, "Trying to connect to socket inside sendGroupMessage");
            SocketHelper.getInstance().connectOrReConnectSocket(false);
        }

        // The picture identifier is derived from the sender's picture URL before any branch, so
        // every payload path carries it.
        groupChat.setProfilePictureIdentifier(Eckovation.morphProfilePicUrlToIdentifier(groupChat.getProfileId(), groupChat.getSenderProfilePictureUrl()));

        if (groupChat.getMessageContentType() == 2 || groupChat.getMessageContentType() == 4) {
            // Image and audio messages need an existing local file. A null path or a missing file
            // ends the send without changing the stored row.
            if (groupChat.getLocalMediaPath() == null) {
                Log.e(TAG, "Was not able to find local image path. Will not proceed");
                return;
            }

            if (!new File(groupChat.getLocalMediaPath()).exists()) {
                Log.e(TAG, "The source image was deleted before it could be sent");
                return;
            }

            if (groupChat.getMessageContentType() == 4) {
                // Audio is never compressed and goes straight to the upload job.
                String[] audioRemoteAndServerPaths = calculatePathForAudioFile(groupChat);
                String audioFileRemoteUrl = audioRemoteAndServerPaths[0];
                String extensionToUseForHTTP = audioRemoteAndServerPaths[1];
                UploadAndSendSingleImageOrAudioJob uploadAndSendSingleImageOrAudioJob = new UploadAndSendSingleImageOrAudioJob(groupChat);
                Eckovation.getInstance().getJobManager().addJobInBackground(uploadAndSendSingleImageOrAudioJob);

            } else {
                // An image with an unsupported extension is marked with sent status -1 and not
                // sent.
                if (!GroupChatActivityUtility.isValidUploadImageFileExtension(groupChat.getLocalMediaPath())) {
                    SQLiteDatabase groupMessagesDb = MessageDbHelper.getInstance().getMyReadableDataBase();
                    GroupMessageContract.updateMessageSentStatus(groupMessagesDb, groupChat.getId(), -1);
                    return;
                }

                // Index 0 is the path for the compressed image and index 1 the extension used for
                // the upload.
                String[] imageRemoteAndServerPaths = Eckovation.computePathForCompressedImageFileForUpload(groupChat);
                String compressedFilePath = imageRemoteAndServerPaths[0];
                String extensionToUseForHTTPForCompressedFile = imageRemoteAndServerPaths[1];

                // With compression requested, CompressImageFileJob gets the target path and
                // extension. Otherwise the original file is uploaded directly.
                if (compressMultimediaFile) {
                    CompressImageFileJob compressImageFileJob = new CompressImageFileJob(groupChat, compressedFilePath, extensionToUseForHTTPForCompressedFile);
                    Eckovation.getInstance().getJobManager().addJobInBackground(compressImageFileJob);
                } else {
                    UploadAndSendSingleImageOrAudioJob uploadAndSendSingleImageOrAudioJob = new UploadAndSendSingleImageOrAudioJob(groupChat);
                    Eckovation.getInstance().getJobManager().addJobInBackground(uploadAndSendSingleImageOrAudioJob);
                }
            }
        } else if (groupChat.getMessageContentType() == 1 && groupChat.doesMessageContainAFile()) {
            // Type 1 messages with a file are uploaded by UploadAndSendSingleDocumentJob. Type 1
            // without a file falls through to the plain send below.
            UploadAndSendSingleDocumentJob uploadAndSendSingleDocumentJob = new UploadAndSendSingleDocumentJob(groupChat);
            Eckovation.getInstance().getJobManager().addJobInBackground(uploadAndSendSingleDocumentJob);
        } else {
            sendGroupMessageEvent(groupChat);
        }

        // Set after the send is dispatched, including for queued jobs. It is skipped when an
        // earlier return ends the send.
        SharedPref.setGroupSortingTimestamp(context, groupChat.getGroupId(), Long.toString(System.currentTimeMillis()));
    }

    /**
     * Splits on literal dots and returns the full path plus the lowercased last segment. For
     * "/x/voice.AAC" this gives ["/x/voice.AAC", "aac"]. A path with no dot returns the whole path
     * lowercased as the extension.
     */
    private static String[] calculatePathForAudioFile(GroupChat groupChat) {
        String localMediaPath = groupChat.getLocalMediaPath();
        String[] strArray = localMediaPath.split(Pattern.quote("."));
        String type = strArray[strArray.length - 1].toLowerCase();
        return new String[]{localMediaPath, type};
    }

    /**
     * Builds the g_m payload from the message and emits it. The server's ack sets the stored sent
     * status and posts MessageSentStatusEvent. JSON and runtime errors are only logged, so the
     * stored status is then left as it was.
     */
    public static void sendGroupMessageEvent(GroupChat message) {
        try {
            // An empty sender name is filled from the profile stored for this account, when one is
            // found.
            if (message.getProfileName().isEmpty()) {
                Profile profile = SharedPref.getParsedProfileById(context, SharedPref.getAccountId(context), message.getProfileId());
                if (profile != null) {
                    message.setProfileName(profile.getProfileName());
                }
                // Something is wrong
                Log.e(TAG, "ProfileName Bug :: Sending a GroupChat but got nothing in the profile name");
            }

            // Key names match the fields the receiving listener reads, such as gid, body, mid, pid
            // and pi.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("body", message.getTextMessage());
            jsonObject.put("type", message.getMessageContentType());
            jsonObject.put("gid", message.getGroupId());
            jsonObject.put("pid", message.getProfileId());
            jsonObject.put("pnam", message.getProfileName());
            jsonObject.put("mid", message.getId());
            jsonObject.put("tim", message.getMessageTime());
            jsonObject.put("pi", message.getProfilePictureIdentifier());

            if (message.doesMessageContainAFile()) {
                GroupChatFileDetail originalObject = message.getGroupChatFileDetail();
                // We send an exact copy as a new object, so that the original remains unchanged for further processing
                GroupChatFileDetail groupChatFileDetail = new GroupChatFileDetail(originalObject);
                // Only the copy's local URL is blanked, so the fob object in the payload carries
                // an empty local URL.
                groupChatFileDetail.setURLLocal("");
                jsonObject.put("fob", groupChatFileDetail.getFileJsonObject());
            }

            SocketHelper.getInstance().getSocket().emit("g_m", jsonObject, new Ack() {
                @Override
                public void call(Object... args) {
                    SocketInterceptor.logEventSent("g_m");
                    // The ack body is taken from the second argument when it is non-null,
                    // otherwise from the first.
                    JSONObject data = (JSONObject) ((args[1] == null) ? args[0] : args[1]);
                    try {
                        boolean success = data.getBoolean("success");
                        Integer rowsUpdated = -1;
                        int isSent = -1;

                        SQLiteDatabase db = MessageDbHelper.getInstance().getMyReadableDataBase();

                        // success true stores sent status 2, anything else stores -1. The same
                        // value is passed to MessageSentStatusEvent, so the UI and the database
                        // agree even when the row update count is not 1.
                        if (success) {
                            isSent = 2;
                            rowsUpdated = GroupMessageContract.updateMessageSentStatus(db, message.getId(), 2);
                        } else {
                            isSent = -1;
                            rowsUpdated = GroupMessageContract.updateMessageSentStatus(db, message.getId(), -1);
                        }

                        if (rowsUpdated != 1) {
                            Log.e(TAG, "Failed to update the message sent status. Number of update rows = " + rowsUpdated);
                        }

                        Log.v(TAG, "I got an ACKNOWLEDGEMENT for the GROUP_MESSAGE i sent to the server");
                        EventBus.getDefault().post(new MessageSentStatusEvent(message, isSent));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "error", e);
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }
}
