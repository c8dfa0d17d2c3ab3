/*
 * Handles profile change events pushed over a Socket.IO connection: account profile delete,
 * profile create, and a profile's name edit, picture edit and picture removal. Each listener casts
 * the first event argument to a JSONObject and reads the message id "mid", the profile id "pid"
 * and an "actn" object holding a numeric type code "t" and data "d". It then loads the account's
 * profiles from SharedPref to decide whether the event needs local work. If the type code matches,
 * it applies the change to SharedPref or to the ProfileContract database. A "gm_ack" is sent
 * through sendProfilEditSpecialAck only on the skip path or after the local change reports
 * success, so a failed update never acknowledges the message.
 */
package com.jalvaro.sockethandlers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.contract.ProfileContract;
import com.jalvaro.eventbus.ProfileListChangedEvent;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.helper.SocketHelper;
import com.jalvaro.model.Group;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.Interceptors.SocketInterceptor;

import de.greenrobot.event.EventBus;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEventHandlers {

    /**
     * Resolved once when the class loads, so Eckovation.getInstance() has to return a usable
     * instance before any handler or the ack method is first touched; every listener reads the
     * account id through it.
     */
    private static Context context = Eckovation.getInstance().getApplicationContext();
    private static final String TAG = ProfileEventHandlers.class.getSimpleName();

    //specialAck
    public static void sendProfilEditSpecialAck(final String raid, final String mid) throws JSONException {
        // Builds the acknowledgement payload {"mid": mid, "raid": raid} that identifies which
        // message is being confirmed for which account.
        JSONObject ack = new JSONObject();
        ack.put("mid", mid);
        ack.put("raid", raid);
        // The Ack callback runs only when the server replies to this emit, so the "sent" log and
        // the verbose line appear on that reply rather than at emit time.
        SocketHelper.getInstance().getSocket().emit("gm_ack", ack, new Ack() {
            @Override
            public void call(Object... args) {
                SocketInterceptor.logEventSent("gm_ack");
                Log.v("TAG", "I got a callback for the acknowledgement I sent to the server" +
                        " + mid : " + mid + ", raid : " + raid);
            }
        });
    }


    /**
     * Removes a profile from the account's stored profile list when the event's profile id belongs
     * to this account and the type code is 10.
     */
    public static Emitter.Listener onProfileDelete = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("onProfileDelete");

            JSONObject profileDeleteMessageJSON = null;
            try {
                //get top level keys
                profileDeleteMessageJSON = JSONObject.class.cast(args[0]);
                String profileDeleteMessage = profileDeleteMessageJSON.toString();
                String raid = SharedPref.getAccountId(context);
                String mid = profileDeleteMessageJSON.getString("mid");
                String pid = profileDeleteMessageJSON.getString("pid");
                boolean deleted = false;

                // actn
                JSONObject actionJSON = profileDeleteMessageJSON.getJSONObject("actn");
                // The code arrives as a string and is parsed, so a non-numeric "t" throws
                // NumberFormatException, which only the generic catch handles. Comparisons such as
                // tc == 10 unbox the Integer and compare numerically.
                Integer tc = Integer.parseInt(actionJSON.getString("t"));

                JSONObject dataJSON = actionJSON.getJSONObject("d");

                //get all profiles of the account
                Profile[] profileObjects = SharedPref.getParsedProfiles(context, raid);
                //collect their ids
                ArrayList<String> pids = new ArrayList<String>();

                // Collects the ids of every profile stored for the account, so membership of the
                // event's pid can be checked with contains.
                for (int j = 0; j < profileObjects.length; j++) {
                    pids.add(profileObjects[j].getId());
                }
                // The test is the reverse of the other handlers: a pid the account does not own
                // has nothing to delete locally, so the message is acked and dropped.
                if (!pids.contains(pid)) {
                    sendProfilEditSpecialAck(raid, mid);
                    return;
                }
                if (tc == 10) {
                    // The profile removed is the one named by "d"."pid", not the top-level "pid"
                    // used in the membership check above.
                    deleted = SharedPref.deleteProfile(context,
                            SharedPref.getAccountId(context),
                            dataJSON.getString("pid"));
                    // A failed delete returns with no ack and no ProfileListChangedEvent, leaving
                    // the message unconfirmed.
                    if (!deleted) {
                        return;
                    } else {
                        try {
                            sendProfilEditSpecialAck(raid, mid);
                            // Posted only after a successful delete, so EventBus subscribers are
                            // told the stored profile list changed.
                            EventBus.getDefault().post(new ProfileListChangedEvent());
                        } catch (JSONException e) {
                            Log.e(TAG, profileDeleteMessageJSON.toString());
                            Log.e(TAG, "Error in processing the profile create event");
                        }
                    }
                }
            } catch (JSONException e) {
                // profileDeleteMessageJSON is non-null here in every path that can throw
                // JSONException, since the cast succeeds before any getString call.
                Log.e(TAG, profileDeleteMessageJSON.toString());
                Log.e(TAG, "Error in processing the profile create event");
            }
            catch (Exception e) {
                // Catches everything else, such as ClassCastException,
                // ArrayIndexOutOfBoundsException or NumberFormatException, and only logs it, so no
                // ack is sent.
                Log.e(TAG, "error", e);
            }
        }

    };




    /**
     * Adds a new profile to the account's stored profiles when the event's pid is not already one
     * of them and the type code is 17.
     */
    public static Emitter.Listener onProfileCreate = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("onProfileCreate");

            JSONObject profileCreateMessageJSON = null;
            try {
                //get top level keys
                profileCreateMessageJSON = JSONObject.class.cast(args[0]);
                String profileDeleteMessage = profileCreateMessageJSON.toString();
                String raid = SharedPref.getAccountId(context);
                String mid = profileCreateMessageJSON.getString("mid");
                String pid = profileCreateMessageJSON.getString("pid");

                // actn
                JSONObject actionJSON = profileCreateMessageJSON.getJSONObject("actn");
                Integer tc = Integer.parseInt(actionJSON.getString("t"));

                JSONObject dataJSON = actionJSON.getJSONObject("d");

                // Read before the type code is checked, so a message missing "d"."pid" or
                // "d"."pnam" throws JSONException whatever its type.
                String newProfileId = dataJSON.getString("pid");
                String newProfileName = dataJSON.getString("pnam");

                //get all profiles of the account
                Profile[] profileObjects = SharedPref.getParsedProfiles(context, raid);
                //collect their ids
                ArrayList<String> pids = new ArrayList<String>();

                for (int j = 0; j < profileObjects.length; j++) {
                    pids.add(profileObjects[j].getId());
                }
                // A pid already among the account's profiles means nothing needs creating, so the
                // message is acked at once.
                if (pids.contains(pid)) {
                    sendProfilEditSpecialAck(raid, mid);
                    return;
                }
                if (tc == 17) {
                    Profile[] profiles = SharedPref.getParsedProfiles(context, SharedPref.getAccountId(context));
                    ArrayList<String> profileIds = new ArrayList<>();
                    for (Profile profile : profiles) {
                        profileIds.add(profile.getId());
                    }

                    // "cnam" and "ppic" fall back to empty strings when absent, but "role" uses
                    // getInt and throws JSONException if it is missing or not numeric. The new
                    // profile starts with an empty Group array.
                    Profile profile = new Profile(newProfileId,
                            raid,
                            newProfileName,
                            dataJSON.optString("cnam", ""),
                            dataJSON.getInt("role"),
                            dataJSON.optString("ppic", ""),
                            new Group[0]);

                    // Profile.arrayToJson takes an array, so the single new profile is wrapped in
                    // a one-element array before being handed to SharedPref.addProfile.
                    Profile[] profileObjects1 = new Profile[1];
                    profileObjects1[0] = profile;
                    JSONArray accountInJson = new JSONArray();
                    accountInJson.put(profile);

                    // Guards against a duplicate entry: the profile is stored only if "d"."pid" is
                    // not already present. If addProfile reports failure the handler returns
                    // without acking.
                    if (!profileIds.contains(newProfileId)) {
                        if (!(SharedPref.addProfile(context, SharedPref.getAccountId(context),
                                Profile.arrayToJson(profileObjects1)))) {
                            return;
                        }
                    }
                    // Reached when the profile was added or when "d"."pid" was already stored, so
                    // both cases confirm the message.
                    sendProfilEditSpecialAck(raid, mid);
                }

            } catch (JSONException e) {
                Log.e(TAG, profileCreateMessageJSON.toString());
                Log.e(TAG, "Error in processing the profile create event");
            }
            catch (Exception e) {
                Log.e(TAG, "error", e);
            }
        }

    };





    /**
     * Renames a profile in the ProfileContract database for type code 7 when the event's pid is
     * not one of this account's profiles.
     */
    public static Emitter.Listener onProfileNameEdit = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("onProfileNameEdit");

            JSONObject profileNameEditMessageJSON = null;
            try {
                //get top level keys
                profileNameEditMessageJSON = JSONObject.class.cast(args[0]);
                String profileNameEditMessage = profileNameEditMessageJSON.toString();
                String raid = SharedPref.getAccountId(context);
                String mid = profileNameEditMessageJSON.getString("mid");
                String pid = profileNameEditMessageJSON.getString("pid");

                // actn
                JSONObject actionJSON = profileNameEditMessageJSON.getJSONObject("actn");
                Integer tc = Integer.parseInt(actionJSON.getString("t"));

                JSONObject dataJSON = actionJSON.getJSONObject("d");

                // Like the create handler, these are read before the type check, so a missing
                // field aborts with JSONException for any type code.
                String profileId = dataJSON.getString("pid");
                String profileName = dataJSON.getString("pnam");

                //get all profiles of the account
                Profile[] profileObjects = SharedPref.getParsedProfiles(context, raid);
                //collect their ids
                ArrayList<String> pids = new ArrayList<String>();

                for (int j = 0; j < profileObjects.length; j++) {
                    pids.add(profileObjects[j].getId());
                }

                // An event whose pid belongs to this account is acked without touching the
                // database.
                if (pids.contains(pid)) {
                    sendProfilEditSpecialAck(raid, mid);
                    return;
                }

                if (tc == 7) {
                    SQLiteDatabase db = MessageDbHelper.getInstance().getMyReadableDataBase();
                    // The return value of this update is not checked, so the ack on the next line
                    // is sent even if no row matched profileId.
                    ProfileContract.update(db, profileId, profileName);
                    sendProfilEditSpecialAck(raid, mid);
                }
            } catch (JSONException e) {
                Log.e(TAG, profileNameEditMessageJSON.toString());
                Log.e(TAG, "Error in processing the profile name edit event");
            }
            catch (Exception e) {
                Log.e(TAG, "error",e);
            }
        }

    };


    /**
     * Stores a new profile picture value for type code 8. It looks first in the account's
     * SharedPref profiles and then in the ProfileContract database.
     */
    public static Emitter.Listener onProfilePicEdit = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("onProfilePicEdit");
            JSONObject profilePicEditMessageJSON = null;
            try {
                //get top level keys
                profilePicEditMessageJSON = JSONObject.class.cast(args[0]);
                String profilePicEditMessage = profilePicEditMessageJSON.toString();
                String raid = SharedPref.getAccountId(context);
                String mid = profilePicEditMessageJSON.getString("mid");
                String pid = profilePicEditMessageJSON.getString("pid");

                // actn
                JSONObject actionJSON = profilePicEditMessageJSON.getJSONObject("actn");
                Integer tc = Integer.parseInt(actionJSON.getString("t"));

                //get all profiles of the account
                Profile[] profileObjects = SharedPref.getParsedProfiles(context, raid);
                //collect their ids
                ArrayList<String> pids = new ArrayList<String>();

                for (int j = 0; j < profileObjects.length; j++) {
                    pids.add(profileObjects[j].getId());
                }

                if (pids.contains(pid)) {
                    sendProfilEditSpecialAck(raid, mid);
                    return;
                }

                if (tc == 8) {

                    // "d" is read only inside this branch, so messages with another type code do
                    // not need a "d" object.
                    JSONObject dataJSON = actionJSON.getJSONObject("d");
                    String profileId = dataJSON.getString("pid");
                    String profilePic = dataJSON.getString("ppic");

                    Boolean saved = false;

                    // A profile found in SharedPref is updated there. Otherwise the database copy
                    // is fetched, changed and written back.
                    Profile profile = SharedPref.getParsedProfileById(context, raid, profileId);
                    if (profile != null) {
                        String oldProfilePicURL = SharedPref.getProfilePic(context, raid, profileId);
                        saved = SharedPref.updateProfilePic(context, raid, profileId, profilePic);
                    }
                    else {
                        SQLiteDatabase db = MessageDbHelper.getInstance().getMyReadableDataBase();
                        profile = ProfileContract.fetchProfile(db, profileId);
                        // A profile found in neither store leaves nothing to update, so saved is
                        // set true and the message is still acked.
                        if (profile == null) {
                            saved = true;
                        } else{
                            String oldProfilePicURL = profile.getPic();
                            profile.setPic(profilePic);
                            // Success means the update touched exactly one row. Zero rows, or more
                            // than one, counts as a failure.
                            saved = ProfileContract.update(db, profileId, profile.getProfileName(), profile.getPic()) == 1;
                        }
                    }

                    // On failure the raw message is logged, and the check below skips the ack.
                    if(!saved){
                        Log.e(TAG, "failed to do local changes in database");
                        Log.e(TAG, profilePicEditMessage);
                    }

                    if (saved) {
                        sendProfilEditSpecialAck(raid, mid);
                    }
                }

            } catch (JSONException e) {
                Log.e(TAG, profilePicEditMessageJSON.toString());
                Log.e(TAG, "Error in processing the profile name edit event");
            }
            catch (Exception e) {
                Log.e(TAG, "error", e);
            }

        }

    };

    /**
     * Clears a profile picture for type code 9 by storing an empty value. It uses the same
     * two-store lookup as the picture edit handler and then deletes the old picture file.
     */
    public static Emitter.Listener onProfilePicRemove = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("onProfilePicRemove");

            JSONObject profilePicRemoveMessageJSON = null;
            try {
                //get top level keys
                profilePicRemoveMessageJSON = JSONObject.class.cast(args[0]);
                String profilePicRemoveMessage = profilePicRemoveMessageJSON.toString();
                String raid = SharedPref.getAccountId(context);
                String mid = profilePicRemoveMessageJSON.getString("mid");
                String pid = profilePicRemoveMessageJSON.getString("pid");

                // actn
                JSONObject actionJSON = profilePicRemoveMessageJSON.getJSONObject("actn");
                Integer tc = Integer.parseInt(actionJSON.getString("t"));

                //get all profiles of the account
                Profile[] profileObjects = SharedPref.getParsedProfiles(context, raid);
                //collect their ids
                ArrayList<String> pids = new ArrayList<String>();

                for (int j = 0; j < profileObjects.length; j++) {
                    pids.add(profileObjects[j].getId());
                }

                if (pids.contains(pid)) {
                    sendProfilEditSpecialAck(raid, mid);
                    return;
                }

                if (tc == 9) {

                    JSONObject dataJSON = actionJSON.getJSONObject("d");
                    String profileId = dataJSON.getString("pid");

                    Boolean saved = false;



                    Profile profile = SharedPref.getParsedProfileById(context, raid, profileId);
                    // Holds the picture path from whichever store had the profile, so the file can
                    // be deleted once the cleared value is saved.
                    String oldProfilePicURL = "";
                    if (profile != null) {
                        oldProfilePicURL = SharedPref.getProfilePic(context, raid, profileId);
                        saved = SharedPref.updateProfilePic(context, raid, profileId, "");
                    }
                    else {
                        SQLiteDatabase db = MessageDbHelper.getInstance().getMyReadableDataBase();
                        profile = ProfileContract.fetchProfile(db, profileId);
                        if (profile == null) {
                            saved = true;
                        } else{
                            oldProfilePicURL = profile.getPic();
                            profile.setPic("");
                            // Success again requires exactly one updated row, the same rule as in
                            // the picture edit handler.
                            saved = ProfileContract.update(db, profileId, profile.getProfileName(), profile.getPic()) == 1;
                        }
                    }
                    if(!saved){
                        Log.e(TAG, "failed to do local changes in database");
                        Log.e(TAG, profilePicRemoveMessage);
                    }
                    if (saved) {
                        // The file's delete result is not checked, so the ack goes out whether or
                        // not the old file was removed, as long as the stored value was cleared.
                        boolean deleted = new File(oldProfilePicURL).delete();
                        sendProfilEditSpecialAck(raid, mid);
                    }
                }

            } catch (JSONException e) {
                Log.e(TAG, profilePicRemoveMessageJSON.toString());
                Log.e(TAG, "Error in processing the profile name edit event");
            }
            catch (Exception e) {
                Log.e(TAG, "error", e);
            }
        }
    };
}
