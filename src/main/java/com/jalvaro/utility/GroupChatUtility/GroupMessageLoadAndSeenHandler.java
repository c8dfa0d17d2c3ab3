/*
 * Loads a group's chat messages for display by combining local SQLite reads with a paged HTTP
 * fallback, and acknowledges messages as seen over the socket. Loaded messages go back to callers
 * as EventBus events, not as return values. A scroll-to-top load runs on an AsyncTask, guarded by
 * the instance flag previousFetchRunning. The task reads older rows from the database. When none
 * are left and the group's stored fetch state is not complete, it asks the server for a page,
 * stores those messages with seen rows, then fills in profile and member-type data before posting.
 * The per-group fetch state (the three constants) lives in SharedPref, so it outlasts any one
 * instance.
 */
package com.jalvaro.utility.GroupChatUtility;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.contract.GroupMemberContract;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.contract.MessageSeenContract;
import com.jalvaro.contract.ProfileContract;
import com.jalvaro.eventbus.ReceiveAdditionaDownwardsFetchedMessages;
import com.jalvaro.eventbus.ReceiveAdditionalMessagesForTop;
import com.jalvaro.eventbus.ReceiveLocallyFetchedMessagesEvent;
import com.jalvaro.eventbus.ShowNotificationToUser;
import com.jalvaro.helper.DbHelperFunctions;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.helper.SocketHelper;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.MessageSeen;
import com.jalvaro.model.PaidGroupSubscriptionManager;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.sockethandlers.GroupMessageHandler;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.Helper;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.jalvaro.utility.Interceptors.SocketInterceptor;
import com.jalvaro.utility.SHA512Helper;

import de.greenrobot.event.EventBus;

import io.socket.client.Ack;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The busy flag is an instance field, so callers must share one instance for the
 * one-fetch-at-a-time guard to mean anything.
 */
public class GroupMessageLoadAndSeenHandler {
    private static final String TAG = "GroupMessageLoadAndSeenHandler";
    /**
     * Set when a scroll task is started and cleared in onPostExecute on the main thread. While it
     * is true, new scroll requests are dropped rather than queued.
     */
    private Boolean previousFetchRunning = false;
    /**
     * Values stored per group through SharedPref.setFetchUpdate. 0 means no network page has been
     * taken yet, 1 means the server returned a page of several messages, and 2 means the server
     * has nothing older. Once the state is 2 and the database has nothing older, the load stops at
     * the top.
     */
    public static final Integer PREVIOUS_MESSAGE_NETWORK_FETCH_NOT_YET = 0;
    public static final Integer PREVIOUS_MESSAGE_NETWORK_FETCH_STILL_PRESENT = 1;
    public static final Integer PREVIOUS_MESSAGE_NETWORK_FETCH_COMPLETE = 2;

    /**
     * Unsent seen rows are read by profile id alone, not filtered by GroupId, and each is emitted;
     * its ack later flips that row's sent status to 1. Afterwards the group's unread notification
     * count is reset to 0.
     */
    public void updateAndSendSeenForGroup(String GroupId, String ProfileId) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getMyReadableDataBase();
        MessageSeen[] messageSeens = MessageSeenContract.readNotSentSeens(db, ProfileId);
        for (int i = 0; i < messageSeens.length; i++) {
            sendSeenMessage(messageSeens[i]);
        }
        SharedPref.updateGroupNotifCount(Eckovation.getInstance().getApplicationContext(), GroupId, ProfileId, 0);
    }

    /**
     * A count of 0 with a null anchor is allowed. Every dereference of the anchor sits behind the
     * count != 0 branch, so the task skips the database and requests the newest page with "-"
     * placeholders.
     */
    public synchronized void fetchMessagesFirstTime(String GroupId, String ProfileId) {
        fetchAdditionalMessagesOnScrollHybridAsync(GroupId, ProfileId, 0, null);
    }

    /**
     * Synchronized, so two callers cannot both see the flag as false and start two tasks. The flag
     * is set here and again in doInBackground, so it is true whichever runs first.
     * AsyncTask.execute must be called from the main thread.
     */
    public synchronized void fetchAdditionalMessagesOnScrollHybridAsync(String groupId, String profileId,
                                                                        Integer currentChatCount, GroupChat chat) {
        if (previousFetchRunning) {
            return;
        }
        FetchAdditionalMessagesOnScrollHybridAsync fetchAdditionalMessagesOnScrollHybridAsync = new FetchAdditionalMessagesOnScrollHybridAsync(groupId, profileId, currentChatCount, chat);
        fetchAdditionalMessagesOnScrollHybridAsync.execute();
        previousFetchRunning = true;
    }

    /**
     * Runs on the caller's thread. It reads at most 50 rows strictly newer than messageTime in
     * ascending order, enriches them with profiles and member types, and posts them for appending
     * below the current list. There is no network step here.
     */
    public void fetchDownwardsAdditionalMessagesFromDB(String groupId, Double messageTime) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getMyReadableDataBase();
        GroupChat[] dbChats = GroupMessageContract.readMessagesByTime(db, groupId, messageTime, ">",
                " LIMIT 50 ", " ASC ");
        GroupChat[] downwardsDbChats = fetchProfilesFromChats(db, dbChats);
        downwardsDbChats = fetchMemberTypeFromChats(db, groupId, downwardsDbChats);
        EventBus.getDefault().post(new ReceiveAdditionaDownwardsFetchedMessages(groupId, downwardsDbChats));
    }

    /**
     * Local-only load of up to 50 rows, in whatever order readMessages returns them, enriched the
     * same way as the other loads and posted as the locally fetched set.
     */
    public void fetchMessagesFromDB(String groupId) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getMyReadableDataBase();
        GroupChat[] dbChats = GroupMessageContract.readMessages(db, groupId, " LIMIT 50 ");
        GroupChat[] reverseDBChat = fetchProfilesFromChats(db, dbChats);
        reverseDBChat = fetchMemberTypeFromChats(db, groupId, reverseDBChat);
        EventBus.getDefault().post(new ReceiveLocallyFetchedMessagesEvent(groupId, reverseDBChat));
    }

    /**
     * Builds the array posted to the top of the list: older rows first, then the anchor and
     * everything after it. For example, with 60 older rows and 5 rows at or after the anchor time,
     * the DESC query takes the 50 nearest older rows, the reversal makes them ascending, and the
     * array holds 55 entries with newMessageCount 50.
     */
    protected void fetchAdditionalMessagesWhenScrollReachesTopHybrid(String GroupId, String ProfileId,
                                                                     Integer currentChatCount, GroupChat GroupChat) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getMyWritableDataBase();

        // Uses ">=", so the anchor message itself is included, and there is no LIMIT, so every
        // newer stored row is re-sent with each top load.
        GroupChat[] downwardsDbChats = currentChatCount == 0 ? new GroupChat[0]
                : GroupMessageContract.readMessagesByTime(db, GroupId, GroupChat.getMessageTime(), ">=",
                "", " ASC ");

        // DESC with LIMIT 50 picks the 50 rows just before the anchor, not the 50 oldest in the
        // group.
        GroupChat[] upwardsDbChats = currentChatCount == 0 ? new GroupChat[0]
                : GroupMessageContract.readMessagesByTime(db, GroupId, GroupChat.getMessageTime(), "<",
                "LIMIT 50", " DESC ");
        GroupChat[] reverseDBChat = reverseGroupChat(upwardsDbChats);

        // Nothing older in the database, so fall back to the network
        Integer fetchUpdate = SharedPref.getFetchUpdate(Eckovation.getInstance().getApplicationContext(), GroupId);
        // The network result replaces the database rows only when it is non-null. An empty page
        // returns an empty array, and errors return null, which leaves reverseDBChat empty.
        if (reverseDBChat.length == 0 && fetchUpdate != PREVIOUS_MESSAGE_NETWORK_FETCH_COMPLETE) {
            GroupChat[] allSocketChats = fetchPreviousMessagesFromNetworkAndRender(GroupId, ProfileId, currentChatCount, GroupChat);
            if (allSocketChats != null) {
                Log.d(TAG, "Fetched a lot of messages from the backend!");
                reverseDBChat = allSocketChats;
            }
        }
        // Stops only when nothing older was found and the state was already complete before this
        // call. After a network attempt that brings nothing back, execution continues and the
        // event carries only the anchor and newer rows, with a count of 0.
        if (reverseDBChat.length == 0 && fetchUpdate == PREVIOUS_MESSAGE_NETWORK_FETCH_COMPLETE) {
            Log.d(TAG, "Finished loading all the messages from network as well as database, and at the TOP");
            return;
        }
        // Concatenates older rows ahead of the anchor and newer rows, keeping the order the final
        // event relies on.
        GroupChat[] chat = new GroupChat[reverseDBChat.length + downwardsDbChats.length];
        int j = 0;
        for (GroupChat chat1 : reverseDBChat) {
            chat[j] = chat1;
            j++;
        }
        for (GroupChat dbChat : downwardsDbChats) {
            chat[j] = dbChat;
            j++;
        }
        chat = fetchProfilesFromChats(db, chat);
        if (chat == null) {
            return;
        }
        chat = fetchMemberTypeFromChats(db, GroupId, chat);
        // Passes reverseDBChat.length so the receiver knows how many leading entries are the newly
        // loaded older messages.
        renderAdditionalFetchedMessagesToTheTop(GroupId, ProfileId, chat, reverseDBChat.length);
    }

    /**
     * Returns a new array holding the same references in reverse order, for example [a,b,c]
     * becomes [c,b,a]. The input array is left untouched.
     */
    private GroupChat[] reverseGroupChat(GroupChat[] chat) {
        GroupChat[] reverseGroupChat = new GroupChat[chat.length];
        int newIndex = 0;
        for (int i = chat.length - 1; i >= 0; i--) {
            if (newIndex >= chat.length) {
                break;
            }
            reverseGroupChat[newIndex] = chat[i];
            newIndex++;
        }
        return reverseGroupChat;
    }

    /**
     * Runs a blocking HTTP GET for one page of older messages, with ipp=11. On success it stores
     * the messages and returns them. It returns an empty array when the server has none, and null
     * on any error path. It also advances the group's fetch state in SharedPref as a side effect.
     */
    private GroupChat[] fetchPreviousMessagesFromNetworkAndRender(String GroupId, String ProfileId,
                                                                  Integer currentChatCount, GroupChat GroupChat) {
        Context context = Eckovation.getInstance().getApplicationContext();
        // A new client is built for each call, with connect, read and write timeouts taken from
        // integer resources in seconds.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();
        String protocol = context.getString(R.string.API_SERVER_PROTOCOL);
        String host = context.getString(R.string.API_SERVER_HOST);
        String port = context.getString(R.string.API_HOST_PORT);
        String apiVersion = context.getString(R.string.API_VERSION);
        String messagepath = context.getString(R.string.REQUEST_MESSAGE_PATH);
        String accountId = SharedPref.getAccountId(context);
        String accountHashText = SHA512Helper.sha512Generator(accountId);
        String access_token = TokenSecurityUtility.getAccessToken(context);
        String url;
        String version = Eckovation.getVersionName();
        // With no anchor, m_id and tim are sent as "-" to request the latest page. Otherwise the
        // anchor's id and time mark where the older page should end.
        if (currentChatCount == 0) {
            url = protocol + "://" + host + ":" + port + messagepath + "?p_id=" + ProfileId + "&g_id=" + GroupId + "&m_id=-&tim=-&ipp=11&tokn=" + access_token + "&ah=" + accountHashText;
        } else {
            double tim = GroupChat.getMessageTime();
            // Formats the time as plain integer digits in the US locale. Double.toString would
            // give scientific notation such as 1.7E12, and default locales could add grouping
            // separators. The pattern rounds away any fraction, so 1234.6 becomes "1235".
            DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            format.applyPattern("#");
            format.setMaximumFractionDigits(0);
            url = protocol + "://" + host + ":" + port + messagepath + "?p_id=" + ProfileId + "&g_id=" + GroupId + "&m_id=" + GroupChat.getId() + "&tim=" + format.format(tim) + "&ipp=11&tokn=" + access_token + "&ah=" + accountHashText;
        }

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        Call call = client.newCall(request);
        try {
            // A synchronous call, so this method must run off the main thread. Here it is reached
            // from doInBackground.
            Response response = call.execute();
            String jsonData = response.body().string();
            response.body().close();
            JSONObject Jobject;
            try {
                Jobject = new JSONObject(jsonData);
                String success = Jobject.getString("success");
                if (success.equals("true")) {
                    JSONObject data = Jobject.getJSONObject("data");
                    JSONArray msgs = data.getJSONArray("messages");
                    // An empty page means the server has nothing older. The state becomes
                    // complete, a success toast is posted, and a non-null empty array is returned
                    // so the caller does not treat it as an error.
                    if (msgs.length() == 0) {
                        SharedPref.setFetchUpdate(context, GroupId, PREVIOUS_MESSAGE_NETWORK_FETCH_COMPLETE);
                        EventBus.getDefault().post(new ShowNotificationToUser(ProfileId, GroupId, ShowNotificationToUser.bottomToast, "", context.getString(R.string.success_load_previous_message)));
                        return new GroupChat[]{};
                    } else {
                        // This getJSONArray is outside the inner try. A missing "profiles" key
                        // therefore reaches the outer JSONException catch and the method returns
                        // null.
                        JSONArray prfls = data.getJSONArray("profiles");
                        Profile[] allProfileObjects = null;
                        Map<String, Profile> profileMap = new HashMap<>();
                        // If profile parsing fails, the map stays empty and messages are still
                        // built, with role type 0 and no sender name.
                        try {
                            allProfileObjects = Profile.arrayFromJson(prfls);
                            for (int i = 0; i < allProfileObjects.length; i++) {
                                Profile profile = allProfileObjects[i];
                                profileMap.put(profile.getId(), profile);
                            }
                        } catch (JSONException e) {
                        }

                        // Only messages whose content type is in this list get the sender's name
                        // and picture copied from the page's profiles.
                        ArrayList<Integer> contentTypeMessages = GroupChat.getMessageContentTypesWithFilenames();
                        GroupChat[] allSocketMessages = new GroupChat[msgs.length()];
                        for (int i = 0; i < msgs.length(); i++) {
                            GroupChat Chat = GroupChat.fromJson(msgs.getJSONObject(i));
                            Chat.setIsLiked(0);
                            Chat.setTotalLikes(0);
                            Profile profile = profileMap.get(Chat.getProfileId());
                            Chat.setRoleType(profile == null ? 0 : profile.getRoleType());
                            // Content types 2 and 4, and messages carrying a file, get their
                            // stored download progress attached.
                            if (Chat.getMessageContentType() == 2 || Chat.getMessageContentType() == 4 || Chat.doesMessageContainAFile()) {
                                Chat.setDownloadProgress(DbHelperFunctions.fetchMediaProgress(Chat));
                            }
                            if (contentTypeMessages.contains(Chat.getMessageContentType())) {
                                if (profile != null) {
                                    String senderProfileName = profile.getProfileName();
                                    Chat.setProfileName(senderProfileName);
                                    Chat.setSenderProfilePictureUrl(profile.getPic());
                                } else {
                                    Log.e(TAG, "Profile not found in the Profiles Database");
                                }
                            }
                            allSocketMessages[i] = Chat;
                        }
                        // Only while the state is still 0, meaning this is the first network page
                        // for the group, the first message updates the group's summary and sorting
                        // timestamp. Index 0 is safe here because the page is non-empty.
                        if (SharedPref.getFetchUpdate(context, GroupId) == 0) {
                            SharedPref.setGroupParamsAndIncrementNotifCount(context, allSocketMessages[0], ProfileId, false);
                            SharedPref.setGroupSortingTimestamp(context, allSocketMessages[0].getGroupId(), Long.toString(allSocketMessages[0].getMessageTime().longValue()));
                        }
                        // Stores the messages and sends their seen acks before the state is
                        // updated.
                        storePreviousMessagesAndOtherStuff(ProfileId, allSocketMessages);
                        // A page of exactly one message marks the group complete, and a larger
                        // page marks more as present. With ipp=11, a full page of 11 sets state 1
                        // and a single message sets state 2.
                        if (msgs.length() == 1) {
                            SharedPref.setFetchUpdate(context, GroupId, PREVIOUS_MESSAGE_NETWORK_FETCH_COMPLETE);
                        } else if (msgs.length() > 1) {
                            SharedPref.setFetchUpdate(context, GroupId, PREVIOUS_MESSAGE_NETWORK_FETCH_STILL_PRESENT);
                        }
                        return allSocketMessages;
                    }
                } else {
                    //API ERROR
                    if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        if (GenericGetTokenUtility.getAccessTokenForJob(context)) {
                            return fetchPreviousMessagesFromNetworkAndRender(GroupId, ProfileId, currentChatCount, GroupChat);
                        }
                    } else if (response.code() == HTTPStatusCodes.PAID_GROUP_SUBSCRIPTION_REQUIRED) {
                        // Subscription statuses only record the group's subscription state and
                        // show no message. The method then returns null.
                        PaidGroupSubscriptionManager.setCurrentSubscription(context, ProfileId, GroupId, PaidGroupSubscriptionManager.getGroupShowcaseUrl(context, ProfileId, GroupId),
                                PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);
                    } else if (response.code() == HTTPStatusCodes.PAID_GROUP_SUBSCRIPTION_EXPIRED) {
                        PaidGroupSubscriptionManager.setCurrentSubscription(context, ProfileId, GroupId, PaidGroupSubscriptionManager.getGroupShowcaseUrl(context, ProfileId, GroupId),
                                PaidGroupSubscriptionManager.EXPIRED);
                    } else if (success.equals("false")) {
                        String message = Jobject.getString("message");
                        // The server's message text is matched exactly. This case marks the group
                        // complete and shows the success toast, yet still returns null.
                        if (message.equals("Messages were not found for this conversation.")) {
                            SharedPref.setFetchUpdate(context, GroupId, PREVIOUS_MESSAGE_NETWORK_FETCH_COMPLETE);
                            EventBus.getDefault().post(new ShowNotificationToUser(ProfileId, GroupId, ShowNotificationToUser.bottomToast, "", context.getString(R.string.success_load_previous_message)));
                        } else if (message.equals("User is banned in the group")) {
                            // A banned user has the fetch state reset to 0 and gets a dialog that
                            // cannot be cancelled.
                            SharedPref.setFetchUpdate(context, GroupId, PREVIOUS_MESSAGE_NETWORK_FETCH_NOT_YET);
                            ShowNotificationToUser notification = new ShowNotificationToUser(ProfileId, GroupId, ShowNotificationToUser.materialDialog, context.getString(R.string.banned_load_previous_title), context.getString(R.string.banned_load_previous_message));
                            notification.setIsCancelable(false);
                            EventBus.getDefault().post(notification);
                        } else {
                            EventBus.getDefault().post(new ShowNotificationToUser(ProfileId, GroupId, ShowNotificationToUser.bottomToast, "", context.getString(R.string.failed_to_load_previous_message)));
                        }
                    } else {
                        EventBus.getDefault().post(new ShowNotificationToUser(ProfileId, GroupId, ShowNotificationToUser.bottomToast, "", context.getString(R.string.failed_to_load_previous_message)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every error path, including parse, IO and unexpected exceptions, and all
        // non-success responses.
        return null;
    }


    /**
     * Fills in sender details in place and returns the same array. Rows found in the profiles
     * table give name, picture and role. Then, if the sender is one of this account's own
     * profiles, the picture from SharedPref overrides the table's. Senders found in neither keep
     * their existing fields.
     */
    private GroupChat[] fetchProfilesFromChats(SQLiteDatabase db, GroupChat[] allChats) {
        Context context = Eckovation.getInstance().getApplicationContext();
        String accountId = SharedPref.getAccountId(context);
        Profile[] allAccountProfiles = SharedPref.getParsedProfiles(context, accountId);
        SimpleArrayMap<String, Profile> allAccountProfileIdsMap = new SimpleArrayMap<>();
        for (Profile allAccountProfile : allAccountProfiles) {
            allAccountProfileIdsMap.put(allAccountProfile.getId(), allAccountProfile);
        }
        ArrayList<String> allProfileIds = new ArrayList<>();
        for (int i = 0; i < allChats.length; i++) {
            allProfileIds.add(allChats[i].getProfileId());
        }
        // Removes duplicate sender ids before the single profiles query. Order is lost, which is
        // harmless because results are matched by id.
        Set<String> uniqueProfileIds = new HashSet<>();
        uniqueProfileIds.addAll(allProfileIds);
        allProfileIds.clear();
        allProfileIds.addAll(uniqueProfileIds);

        Profile[] allProfiles = ProfileContract.fetchProfiles(db, allProfileIds);
        SimpleArrayMap<String, Profile> profileIdsMap = new SimpleArrayMap<>();
        for (int i = 0; i < allProfiles.length; i++) {
            profileIdsMap.put(allProfiles[i].getId(), allProfiles[i]);
        }

        for (int i = 0; i < allChats.length; i++) {
            if (profileIdsMap.containsKey(allChats[i].getProfileId())) {
                Profile profile = profileIdsMap.get(allChats[i].getProfileId());
                String senderProfileName = profile.getProfileName();
                allChats[i].setProfileName(senderProfileName);
                allChats[i].setSenderProfilePictureUrl(profile.getPic());
                allChats[i].setRoleType(profile.getRoleType());
            }
            if (allAccountProfileIdsMap.containsKey(allChats[i].getProfileId())) {
                Profile profile = allAccountProfileIdsMap.get(allChats[i].getProfileId());
                allChats[i].setSenderProfilePictureUrl(profile.getPic());
            }
        }

        return allChats;
    }

    /**
     * For each network message, a seen row with status 0 is stored and the ack is emitted at once,
     * whether or not the insert succeeded. Then the message, its sender profile and the group
     * membership are stored.
     */
    private void storePreviousMessagesAndOtherStuff(String currentProfileId, GroupChat[] chats) {
        Context context = Eckovation.getInstance().getApplicationContext();
        SQLiteDatabase db = MessageDbHelper.getInstance().getMyWritableDataBase();
        // Each distinct group's pid list is looked up once. Its first entry is the profile id used
        // to refresh remote media and document URLs.
        Map<String, String[]> groupIdPidsMap = new HashMap<>();
        Set<String> groupIds = new HashSet<>();
        for (int i = 0; i < chats.length; i++) {
            groupIds.add(chats[i].getGroupId());
        }
        for (String groupId : groupIds) {
            String[] pIds = Helper.getPidsFromGid(context, groupId);
            groupIdPidsMap.put(groupId, pIds);
        }
        for (GroupChat chat : chats) {
            MessageSeen messageSeen = new MessageSeen(chat.getId(), currentProfileId, chat.getGroupId(), 0);
            long seen_row_id = storeSeenIntoDB(messageSeen);
            sendSeenMessage(messageSeen);
            if (seen_row_id == -1) {
                Log.e(TAG, "Oh..I was unable to store Seen row into the database");
            }
            if (chat.getMessageContentType() == 2 || chat.getMessageContentType() == 4) {
                GroupMessageHandler.checkConnectivityAndRefreshImageOrAudioRemoteUrl(chat, groupIdPidsMap.get(chat.getGroupId())[0]);
            }
            if (chat.doesMessageContainAFile()) {
                GroupMessageHandler.checkConnectivityAndRefreshDocumentRemoteUrl(chat, groupIdPidsMap.get(chat.getGroupId())[0]);
            }
            // A message sent by the current profile is stored with direction 1 and sent status 2;
            // every other message gets direction 2.
            if (chat.getProfileId().contentEquals(currentProfileId)) {
                chat.setProfileId(currentProfileId);
                chat.setMessageDirectionType(1);
                chat.setSentStatus(2);
            } else {
                chat.setProfileId(chat.getProfileId());
                chat.setMessageDirectionType(2);
            }
            storePreviousMessageAndProfileAndMemberTypeIntoDB(db, chat, chat.getMessageDirectionType());
        }
    }

    /**
     * One query for the distinct sender ids gives each chat its member type in this group. A
     * sender with no membership row gets 0, and if duplicate rows come back, the last one wins in
     * the map. The array is changed in place and returned.
     */
    private GroupChat[] fetchMemberTypeFromChats(SQLiteDatabase db, String groupId, GroupChat[] chats) {
        ArrayList<String> profileIds = new ArrayList<>();
        for (GroupChat chat : chats) {
            profileIds.add(chat.getProfileId());
        }
        Set<String> uniqueProfileIds = new HashSet<>();
        uniqueProfileIds.addAll(profileIds);
        profileIds.clear();
        profileIds.addAll(uniqueProfileIds);
        GroupChat[] groupMembers = GroupMemberContract.fetchMemberTypes(db, profileIds.toArray(new String[profileIds.size()]), groupId);
        HashMap<String, GroupChat> groupMemberHashMap = new HashMap<>();
        for (GroupChat groupMember : groupMembers) {
            groupMemberHashMap.put(groupMember.getProfileId(), groupMember);
        }
        for (GroupChat chat : chats) {
            chat.setMemberType(groupMemberHashMap.get(chat.getProfileId()) == null ? 0 : groupMemberHashMap.get(chat.getProfileId()).getMemberType());
            Log.d(TAG, "fetchMemberTypeFromChats: " + chat.getProfileId() + " Name:" + chat.getProfileName() + " type: " + chat.getMemberType());
        }
        return chats;
    }

    private void updateProfileData(JSONArray jsonProfiles) throws JSONException {
        SQLiteDatabase db = MessageDbHelper.getInstance().getMyWritableDataBase();
        for (int j = 0; j < jsonProfiles.length(); j++) {
            ProfileContract.updateOrInsert(db, jsonProfiles.getJSONObject(j).getString("_id"), jsonProfiles.getJSONObject(j).getString("nam"), jsonProfiles.getJSONObject(j).getString("ppic"), jsonProfiles.getJSONObject(j).getInt("role"));
        }
    }

    /**
     * Returns the insert id; the caller treats -1 as a failed insert.
     */
    private long storeSeenIntoDB(MessageSeen seen) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getMyWritableDataBase();
        long insertId = MessageSeenContract.insertMessageSeen(db, seen);
        return insertId;
    }

    /**
     * Returns -1 and writes nothing if the message id, profile id or group id is null. Otherwise
     * it upserts the sender profile and the group membership (with the message time) before
     * inserting the message itself. Failed upserts are only logged.
     */
    private long storePreviousMessageAndProfileAndMemberTypeIntoDB(SQLiteDatabase db, GroupChat newMessage, int messageDirectionType) {
        if (newMessage.getId() == null || newMessage.getProfileId() == null || newMessage.getGroupId() == null) {
            Log.e(TAG, "ID or Profile ID or Group ID found to be null in the Group Chat message." +
                    "Not sending that message");
            return -1;
        }

        long profile_full_rows_affected = ProfileContract.updateOrInsert(db, newMessage.getProfileId(), newMessage.getProfileName(), newMessage.getSenderProfilePictureUrl(), newMessage.getRoleType());

        if (profile_full_rows_affected != 1) {
            Log.e(TAG, "Failed to update or insert the profile id and name in the database");
        }

        long groupMemberRowsInserted = GroupMemberContract.updateOrInsert(db, newMessage.getGroupId(), newMessage.getProfileId(), newMessage.getMemberType(), newMessage.getMessageTime().doubleValue());
        if (groupMemberRowsInserted != 1) {
            Log.e(TAG, "Failed to update or insert the profile id and name in the database");
        }
        newMessage.setMessageDirectionType(messageDirectionType); //set the message direction type for constructing the bubbles
        // Stays -2 when the insert throws SQLiteConstraintException. That exception is swallowed,
        // so one rejected row does not stop the caller's loop.
        long id = -2;
        try {
            id = GroupMessageContract.insertMessageThrowable(db, newMessage, 2);
        } catch (SQLiteConstraintException e) {
        }
        return id;

    }

    /**
     * Emits a seen event with profile, message and group ids. The ack callback runs later on the
     * socket's thread and marks the seen row sent with status 1. If building the payload or
     * emitting throws, the error is only logged and the row keeps status 0.
     */
    private void sendSeenMessage(final MessageSeen seen) {
        JSONObject JSONObject = new JSONObject();
        try {
            JSONObject.put("pid", seen.getProfileId()); //profile id from the seen info
            JSONObject.put("mid", seen.getMessageId()); // Message id string
            JSONObject.put("gid", seen.getGroupId());
            SocketHelper.getInstance().getSocket().emit("seen", JSONObject, new Ack() {
                @Override
                public void call(Object... args) {
                    //Acknowledgement received from backend
                    SocketInterceptor.logEventSent("seen");
                    Integer rows_affected = updateSeenStatus(seen.getId(), 1);
                    if (rows_affected == 0) {
                        Log.e(TAG, "Got SEEN callback, but it seems, i was not able to update " +
                                "corresponding seen's status on the local app");
                    }
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, JSONObject.toString());
            Log.e(TAG, "error", e);
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }


    /**
     * Returns the number of rows changed; the ack callback logs when this is 0.
     */
    private Integer updateSeenStatus(String id, Integer status) {
        SQLiteDatabase db = MessageDbHelper.getInstance().getMyWritableDataBase();
        Integer rows_affected = MessageSeenContract.updateSeenSentStatus(db, id, status);
        return rows_affected;
    }

    /**
     * Prepares each chat for display before posting. For content types 2 and 4 with no local media
     * path, and for files with no local URL, it starts a remote URL refresh using the current
     * profile id. It then sets the placeholder avatar, resets likes to 0, and reattaches download
     * progress.
     */
    private void renderAdditionalFetchedMessagesToTheTop(String groupId, String profileId, GroupChat[] additionalGroupChats, Integer newMessageCount) {
        for (GroupChat additionalGroupChat : additionalGroupChats) {
            if (additionalGroupChat.getMessageContentType() == 2 || additionalGroupChat.getMessageContentType() == 4) {
                GroupChat chat = additionalGroupChat;
                if (chat.getLocalMediaPath() == null) {
                    GroupMessageHandler.checkConnectivityAndRefreshImageOrAudioRemoteUrl(additionalGroupChat, profileId);
                }
            }
            if (additionalGroupChat.doesMessageContainAFile()) {
                GroupChat chat = additionalGroupChat;
                if (chat.getGroupChatFileDetail().getURLLocal() == null) {
                    GroupMessageHandler.checkConnectivityAndRefreshDocumentRemoteUrl(additionalGroupChat, profileId);
                }
            }
            additionalGroupChat.setSenderProfileImage(R.drawable.avatar_profile);
            additionalGroupChat.setIsLiked(0);
            additionalGroupChat.setTotalLikes(0);
            if (additionalGroupChat.getMessageContentType() == 2 || additionalGroupChat.getMessageContentType() == 4 || additionalGroupChat.doesMessageContainAFile()) {
                additionalGroupChat.setDownloadProgress(DbHelperFunctions.fetchMediaProgress(additionalGroupChat));
            }
        }
        // newMessageCount counts the older entries at the start of the array; the rest are the
        // anchor and the newer rows.
        EventBus.getDefault().post(new ReceiveAdditionalMessagesForTop(groupId, profileId, additionalGroupChats, newMessageCount));
    }

    /**
     * Carries the scroll-load arguments onto a background thread. The hybrid database and network
     * load runs in doInBackground, and the busy flag is cleared back on the main thread.
     */
    private class FetchAdditionalMessagesOnScrollHybridAsync extends AsyncTask<Void, Void, Void> {
        String mGroupId;
        String mProfileId;
        Integer mCurrentChatCount;
        GroupChat mGroupChat;

        public FetchAdditionalMessagesOnScrollHybridAsync(String groupId, String profileId, Integer currentChatCount, GroupChat groupChat) {
            mGroupId = groupId;
            mProfileId = profileId;
            mCurrentChatCount = currentChatCount;
            mGroupChat = groupChat;
        }

        /**
         * Runs on the main thread after doInBackground finishes. Clearing the flag here lets the
         * next scroll request start a new task.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            previousFetchRunning = false;
        }

        /**
         * Everything here, including the blocking HTTP call and the database writes, runs off the
         * main thread. Results reach the UI only through the events the load posts.
         */
        @Override
        protected Void doInBackground(Void... params) {
            previousFetchRunning = true;
            Log.d(FetchAdditionalMessagesOnScrollHybridAsync.class.getSimpleName(), "Started a async task!");
            fetchAdditionalMessagesWhenScrollReachesTopHybrid(mGroupId, mProfileId, mCurrentChatCount, mGroupChat);
            return null;
        }
    }

}
