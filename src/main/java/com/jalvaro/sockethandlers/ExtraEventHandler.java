/*
 * Processes an "extra" group-message event from the socket. It first finds the locally stored
 * profiles of the current account that belong to the event's group and stops without acknowledging
 * if there are none. For action type 19 it takes the referenced message, deletes its local media
 * and file-detail files, and rewrites its stored body and type. It posts a content-updated event
 * when the visible content changed. Last, it sends one gm_ack per matching profile through
 * sendExtraSpecialAck with the event's outer mid, unless a failed database update returned
 * earlier.
 */
package com.jalvaro.sockethandlers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.eventbus.GroupMessageContentUpdatedEvent;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.helper.SocketHelper;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.GroupChatFileDetail;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.Interceptors.SocketInterceptor;

import de.greenrobot.event.EventBus;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraEventHandler {
    /**
     * Application context captured once when the class loads and used for every SharedPref lookup
     * in the listener.
     */
    private static Context context = Eckovation.getInstance().getApplicationContext();
    private static final String TAG = "ProfileEventHandlers";

    // the pid_r here is not currently used
    public static Emitter.Listener onExtraEvent = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketInterceptor.logEventReceived("onExtraEventReceived");
            JSONObject payloadJSON = null;
            try {payloadJSON = (JSONObject) args[0];
                final JSONObject json = (JSONObject) args[0];
                final String mid = json.getString("mid");
                final String pid_r = json.getString("pid");
                final String gid = json.getString("gid");
                final JSONObject actn = json.getJSONObject("actn");
                // "t" arrives as a string; a non-numeric value throws NumberFormatException, which
                // lands in the generic catch.
                final Integer T = Integer.parseInt(actn.getString("t"));
                final JSONObject d = actn.getJSONObject("d");
                final ArrayList<String> interestedPids = new ArrayList<>();

                // A profile is added once for each of its groups whose id equals gid, so a profile
                // listing the group twice would be acknowledged twice.
                final Profile[] profiles = SharedPref.getParsedProfiles(context, SharedPref.getAccountId(context));
                for (int i = 0; i < profiles.length; i++) {
                Group[] groups = profiles[i].getGroups();
                for (int j = 0; j < profiles[i].getGroups().length; j++) {
                    if (groups[j].getId().contentEquals(gid)) {
                        interestedPids.add(profiles[i].getId());
                    }
                }
            }

                // With no matching profile nothing is stored and no gm_ack is sent.
                if (interestedPids.size() == 0) {
                Log.e(TAG, "Critical! Wrong notification forwarding probably! I did not find PID & GID stored locally for this notification");
                    return;
                }

                /*
                 * for the time being we are only handling the special gm_type for "delete message" notifications
                 */
                if (T == 19) {
                // The message to edit is named by d's own "mid", which can differ from the outer
                // mid; the outer one is what gets acknowledged.
                final String nbody = d.getString("nbody");
                final String message_id = d.getString("mid");
                final Integer ntype = Integer.parseInt(d.getString("ntype"));

                // Writable handle because both the message row and its file column are modified
                // below.
                SQLiteDatabase db = MessageDbHelper.getInstance().getMyWritableDataBase();
                GroupChat groupChat = GroupMessageContract.fetchMessageById(db, message_id);
                // An unknown message id leaves the database untouched, but the acknowledgements
                // below are still sent.
                if (groupChat != null) {
                    // First cleanup: the file at the message's local media path, broadcast as
                    // deleted only when delete() returns true.
                    if (groupChat.getLocalMediaPath() != null && !groupChat.getLocalMediaPath().isEmpty()) {

                        File file = new File(groupChat.getLocalMediaPath());

                        // Each failing check only logs, so processing always continues to the
                        // database update.
                        if (file.exists()) {

                            // If it exists and have write permission then it will be deleted
                            if (file.canWrite()) {
                                // The actual deletion happens here, check if deleted successfully
                                if (file.delete()) {
                                    Eckovation.getInstance().callFileDeletedBroadcast(file);
                                    Log.d(TAG, message_id + "'s file deleted successfully");
                                } else {
                                    Log.d(TAG, message_id + "'s file not able to delete!");
                                }
                            } else {
                                Log.d(TAG, message_id + "'s file - doesn't have write permissions");
                            }
                        } else {
                            Log.d(TAG, message_id + "'s file doesn't exist so not deleting!");
                        }
                    }


                    // Second cleanup for the attached file detail, using the same exists, canWrite
                    // and delete checks.
                    GroupChatFileDetail groupChatFileDetail = groupChat.getGroupChatFileDetail();
                    if (groupChatFileDetail != null) {
                        if ((groupChatFileDetail.getURLLocal() != null) && (!groupChatFileDetail.getURLLocal().isEmpty())) {

                            File file = new File(groupChatFileDetail.getURLLocal());

                            if (file.exists()) {

                                // If it exists and have write permission then it will be deleted
                                if (file.canWrite()) {
                                    // The actual deletion happens here, check if deleted successfully
                                    if (file.delete()) {
                                        Eckovation.getInstance().callFileDeletedBroadcast(file);
                                        Log.d(TAG, message_id + "'s file deleted successfully");
                                    } else {
                                        Log.d(TAG, message_id + "'s file not able to delete!");
                                    }
                                } else {
                                    Log.d(TAG, message_id + "'s file - doesn't have write permissions");
                                }
                            } else {
                                Log.d(TAG, message_id + "'s file doesn't exist so not deleting!");
                            }

                            // Clears the stored file object whenever a local URL was set, even if
                            // the file was missing or could not be deleted, so the row stops
                            // referring to it.
                            GroupMessageContract.updateMessageFileObjectText(db, message_id, null);
                        }
                    }

                    // The update must touch exactly one row; otherwise the handler returns before
                    // posting any refresh and before sending any gm_ack.
                    if (GroupMessageContract.updateMessage(db, message_id, nbody, ntype) != 1) {
                        Log.e(TAG, "Failed to update the message in local database. mid = " + message_id);
                        return;
                    }
                    Boolean doRefresh;
                    // For ntype 1 the old text is compared with nbody, so an old "hi" and a new
                    // "hi" post nothing; any other ntype always posts the update.
                    if (ntype == 1) {
                        if (groupChat.getTextMessage().contentEquals(nbody)) {
                            doRefresh = false;
                        } else {
                            doRefresh = true;
                        }
                    } else {
                        doRefresh = true;
                    }

                    if (doRefresh) {
                        EventBus.getDefault().post(new GroupMessageContentUpdatedEvent(message_id, gid, nbody, ntype));
                    }

                }


            }
            
            /* For each pid that we cached the gid for, emit an ack. This is because if there are multiple profiles
             * subscribed to the same group, then for each we need to know that we are receiving it
             */
                for (String id : interestedPids) {
                // A JSONException while building one acknowledgement stops the remaining ones.
                sendExtraSpecialAck(id, mid);
            }
                
            } catch (JSONException error) {
                Log.e(TAG, payloadJSON.toString());
                Log.e(TAG, "Error in processing the extra event");

            } catch (Exception error) {
                // Any other failure, such as an unparsable number, is logged with its stack trace
                // and swallowed.
                Log.e(TAG, "error", error);
            }
        }

    };

    /**
     * Builds {"mid", "rid"} and emits gm_ack on the shared socket; the callback only logs, and a
     * JSONException from put propagates to the caller.
     */
    public static void sendExtraSpecialAck(String recipientId, final String message_id) throws JSONException {
        // extra ack
        JSONObject extraAck = new JSONObject();
        extraAck.put("mid", message_id);
        extraAck.put("rid", recipientId);
        SocketHelper.getInstance().getSocket().emit("gm_ack", extraAck, new Ack() {
            @Override
            public void call(Object... args) {
                SocketInterceptor.logEventSent("gm_ack");
                Log.v("TAG", "I got a callback for the acknowledgement I sent to the server + mid : " + message_id);
            }
        });
    }
}
