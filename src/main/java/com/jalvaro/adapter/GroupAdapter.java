/*
 * Shows one row per group in a RecyclerView and drives the actions a row can trigger: opening the
 * group chat, leaving a group, deleting a group, and muting or unmuting it. The rows are backed by
 * one Group array that is filled from a Profile and then replaced, patched or shrunk by the public
 * update methods. Callers must call notifyDataSetChanged after the methods that do not call it
 * themselves. Tapping a row may first fetch and cache pop-up window data, then may load group
 * plugin data, and only then starts GroupChatActivityNew. Long-pressing a row opens a two-item
 * menu whose choices lead to the confirmation dialogs, the local SharedPref and database cleanup,
 * and the server calls.
 */
package com.jalvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.analytics.GoogleAnalytics;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.contract.MediaDownloadContract;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.groups.GroupsFragment;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.Group;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.PopUpResponse;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.share.ShareReceivedData;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.GroupChatUtility.GroupMessageLoadAndSeenHandler;
import com.jalvaro.utility.OnCallbackMethodListener;
import com.jalvaro.utility.SHA512Helper;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {
    private static final String TAG = "com.jalvaro.adapter.GroupAdapter";
    /**
     * Many paths cast this context to GroupActivityMain or Activity, so the adapter must be
     * created with such an activity or those casts throw ClassCastException.
     */
    private Context mContext;
    /**
     * Backing array for the rows. It is swapped for a new array whenever its size changes and is
     * never resized in place. getItemCount and onBindViewHolder read it directly.
     */
    private Group[] mGroups;
    private Profile mProfile;
    /**
     * Gates the error dialogs in showDefaultErrorDialog and showBannedErrorDialog: when it is
     * false, the loading dialog is only dismissed and nothing else is shown.
     */
    private boolean active;
    /**
     * Marker written into GENERIC_STATIC_VARIABLES.GROUP_POSITION for the profile when a plugin
     * load starts. onClickItem tests the stored value against it before it saves a scroll
     * position.
     */
    private final int GROUP_NOT_CACHED = -2;
    /**
     * Passed unchanged into every GroupChatActivityNew intent built by onClickItem. It may be
     * null.
     */
    private ShareReceivedData shareExtraData;

    /**
     * Returns the live backing array, not a copy, so changes made by the caller show up in the
     * rows after the next notify.
     */
    public Group[] getGroups() {
        return mGroups;
    }

    /**
     * Removes every entry whose id matches and returns whether any matched. The array is replaced
     * only on a match and nothing is notified here. For example, removing B from [A, B, C] gives
     * [A, C]. An empty array returns false without scanning.
     */
    public boolean removeGroup(String group_id) {
        boolean foundGroup = false;
        int ghatAaoOffset = 0;
        if (mGroups.length > 0) {
            // The new array is sized for exactly one removed entry. ghatAaoOffset counts the
            // entries kept so far and is the index of the next free slot.
            Group[] tempGroup = new Group[mGroups.length - 1];
            for (int i = 0; i < mGroups.length; i++) {
                if (mGroups[i].getId().contentEquals(group_id)) {
                    foundGroup = true;
                    continue;
                }
                // the last kept group has no slot when the id is not present
                if (ghatAaoOffset < tempGroup.length) {
                    tempGroup[ghatAaoOffset] = mGroups[i];
                }
                ghatAaoOffset += 1;
            }
            // When no id matched, the original array stays in place and the partly filled
            // temporary array is discarded.
            if (foundGroup)
                mGroups = tempGroup;
        }
        return foundGroup;
    }

    /**
     * Stores the given array reference as is. Later changes to that array by the caller are
     * therefore visible to the adapter.
     */
    public void setGroups(Group[] mGroups) {
        this.mGroups = mGroups;
    }

    /**
     * Allocates an array of the input's length and copies the element references into it. The
     * caller keeps ownership of its own array, but the Group objects are shared. No notify is
     * sent.
     */
    public void updateGroups(Group[] groups) {
        mGroups = new Group[groups.length];
        fillGroups(groups);
    }

    /**
     * Leaves the adapter with zero rows and does not notify. Callers must call
     * notifyDataSetChanged for the list to clear on screen.
     */
    public void updateGroupsNull() {
        mGroups = new Group[0];
    }

    /**
     * Copies by index into the current backing array. That array must be at least as long as the
     * input, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public void fillGroups(Group[] groups) {
        for (int i = 0; i < groups.length; i++) {
            mGroups[i] = groups[i];
        }
    }

    /**
     * Patches the existing Group objects in place from a fresh list matched by id, and returns how
     * many current rows matched. The count is not the input size. For example, with current rows
     * [A, B, C] and input [B, D], only B is patched and the result is 1. Input groups that are not
     * already shown are ignored.
     */
    public Integer updateGroupInfos(Group[] groups) {
        Integer updatedCount = 0;
        ArrayMap<String, Group> tempGroups = new ArrayMap<String, Group>();
        for (int i = 0; i < groups.length; i++) {
            // If the input holds the same id twice, the later entry overwrites the earlier one in
            // the map, so the last duplicate is the one applied.
            tempGroups.put(groups[i].getId(), groups[i]);
        }
        for (int i = 0; i < mGroups.length; i++) {
            if (tempGroups.containsKey(mGroups[i].getId())) {
                Group value = tempGroups.get(mGroups[i].getId());
                // Only mute state, pending count, last message and its time are copied. Name and
                // every other field keep their current values, and the row keeps the same Group
                // instance.
                mGroups[i].setIsMute(value.getIsMute());
                mGroups[i].setPendingNotificationCount(value.getPendingNotificationCount());
                mGroups[i].setLastMessage(value.getLastMessage());
                mGroups[i].setLastMessageTime(value.getLastMessageTime());
                updatedCount += 1;
                // Notifies once per matched row, not once after the loop.
                notifyDataSetChanged();
            }
        }
        return updatedCount;
    }


    /**
     * Replaces the first row with a matching id by the given object, notifies once, and stops
     * scanning. Any later duplicates of that id stay untouched. Returns false with no notify when
     * nothing matches.
     */
    public Boolean updateGroup(Group groups) {
        Boolean found = false;
        for (int i = 0; i < mGroups.length; i++) {
            if (mGroups[i].getId().contentEquals(groups.getId())) {
                mGroups[i] = groups;
                found = true;
                notifyDataSetChanged();
                break;
            }

        }
        return found;
    }

    /**
     * Used by the mute and unmute flows to refresh the list, and by onClickItem to read the first
     * visible position from the fragment's RecyclerView.
     */
    GroupsFragment groupsFragment;

    /**
     * Copies the profile's groups into a new array of the same length. A null profile or a null
     * group array gives an empty list instead of a failure. Later actions still dereference
     * mProfile.
     */
    public GroupAdapter(Context context, Profile profile, boolean active, GroupsFragment groupsFragment) {
        mContext = context;
        mProfile = profile;
        this.groupsFragment = groupsFragment;
        int count = 0;
        if (profile != null && profile.getGroups() != null) {
            count = mProfile.getGroups().length;
        }
        mGroups = new Group[count];
        if (count > 0) {
            fillGroups(profile.getGroups());
        }
        this.active = active;
    }

    public ShareReceivedData getShareExtraData() {
        return shareExtraData;
    }

    public void setShareExtraData(ShareReceivedData shareExtraData) {
        this.shareExtraData = shareExtraData;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself. Passing the
        // parent still lets the layout params from the item layout apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_chat_adapter_item, parent, false);
        GroupViewHolder groupViewHolder = new GroupViewHolder(view);
        return groupViewHolder;
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {

        // Skips binding when the position is past the array, which can happen after the array has
        // been shrunk but before the RecyclerView has been told.
        if (position < mGroups.length)
            holder.bindGroup(mGroups[position]);
    }

    @Override
    public int getItemCount() {
        return mGroups.length;
    }


    /**
     * Hides the soft keyboard tied to the given view's window. Nothing happens when the input
     * method service is not available.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void leaveGroupOnServer(final Group group) {

        // Asks for confirmation first. Only the positive button records the analytics event,
        // clears local data and calls the server, and the negative button does nothing.
        new MaterialDialog.Builder(mContext)
                .title(mContext.getString(R.string.confirm))
                .content("Are you sure you want to leave '" + group.getName() + "' group?")
                .positiveText(mContext.getString(R.string.leave_group_agree_text))
                .negativeText(mContext.getString(R.string.leave_group_disagree_text))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        GoogleAnalytics.trackLeaveGroup(mContext);
                        // Local messages and media records are deleted as soon as the user
                        // confirms, before the server answers. They stay deleted whatever the
                        // server callback reports.
                        leaveGroupDataClear(group.getId());
                        mediaDataClear(group.getId());
                        ServerInterface.leaveGroupOnServer(mContext, group.getId(), mProfile.getId(),
                                new OnCallbackMethodListener() {
                                    @Override
                                    public void run(Boolean success, String strResponse) {
                                        // The row is removed and the list notified inside the
                                        // branch where the listener reports success as false.
                                        if (!success) {
                                            removeGroup(group.getId());
                                            notifyDataSetChanged();
                                            // When the last group has been removed,
                                            // GroupActivityMain is started again instead of
                                            // leaving an empty list on screen.
                                            if (mGroups.length == 0) {

                                                Intent intent = new Intent(mContext, GroupActivityMain.class);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    }
                                });

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();

    }

    /**
     * Confirmation step for an admin deleting a group. Only the positive button records the
     * analytics event and starts delGroup.
     */
    private void deleteGroupdialog(final Group group) {
        new MaterialDialog.Builder(mContext)
                .title(mContext.getString(R.string.confirm))
                .content("Are you sure you want to delete '" + group.getName() + "' group?")
                .positiveText(mContext.getString(R.string.leave_group_agree_text))
                .negativeText(mContext.getString(R.string.leave_group_disagree_text))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        GoogleAnalytics.trackDeleteGroup(mContext);
                        delGroup(mProfile.getId(), group.getId());
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }


    /**
     * Deletes the group's stored messages. Only when at least one row was removed is the group's
     * fetch state reset to PREVIOUS_MESSAGE_NETWORK_FETCH_NOT_YET. A count below 1 only logs.
     */
    private void leaveGroupDataClear(String group) {
        long isDeleted = GroupMessageContract.removeGroupMessages(MessageDbHelper.getInstance().getMyWritableDataBase(), group);

        if (isDeleted < 1) {
            Log.e(GroupsFragment.TAG, "Unable to delete the mData from database");
        } else {
            SharedPref.setFetchUpdate(mContext, group, GroupMessageLoadAndSeenHandler.PREVIOUS_MESSAGE_NETWORK_FETCH_NOT_YET);
        }
    }

    /**
     * Deletes the group's media download records and logs the outcome. Both the success message
     * and the failure message are logged at error level.
     */
    private void mediaDataClear(String group) {
        long isDeleted = MediaDownloadContract.removeMediaDatabase(MessageDbHelper.getInstance().getMyWritableDataBase(), group);
        if (isDeleted < 1) {
            Log.e(GroupsFragment.TAG, "Unable to delete the mData from database");
        } else {
            Log.e(GroupsFragment.TAG, "Deleted the mData from database");
        }
    }


    /**
     * Requires mContext to be a GroupActivityMain, because the progress dialog helper is given
     * that type.
     */
    public MaterialDialog showLeaveGroupNotification() {
        return Eckovation.showProgressDialog((GroupActivityMain) mContext, mContext.getString(R.string.leave_group_processing_title),
                mContext.getString(R.string.standard_loading_dialog_text));
    }

    /**
     * Dismisses the given loading dialog first, so it never stays up behind the error dialog. The
     * error itself is shown only while active is true.
     */
    private void showDefaultErrorDialog(MaterialDialog dialog) {
        dialog.dismiss();
        if (active) {
            Eckovation.showErrorDialog((GroupActivityMain) mContext, mContext.getString(R.string.del_group_title),
                    mContext.getString(R.string.compressed_size_error),
                    mContext.getString(R.string.error_dialog_button_default_text), null, null);
        }
    }

    /**
     * Same dismiss-then-show pattern as showDefaultErrorDialog, with the banned title and body.
     */
    private void showBannedErrorDialog(MaterialDialog dialog) {
        dialog.dismiss();
        if (active) {
            Eckovation.showErrorDialog((GroupActivityMain) mContext, mContext.getString(R.string.banned_error_dialog_title),
                    mContext.getString(R.string.banned_error_dialog_body),
                    mContext.getString(R.string.error_dialog_button_default_text), null, null);
        }
    }

    //MUTE GROUP.
    private void showMuteGroupPopup(final String group_id) {
        // Shows a single-choice list with nothing preselected (index -1). The chosen option is
        // saved as a mute setting that starts at the current time, with a duration type of eight
        // hours, one week or one month.
        new MaterialDialog.Builder(mContext)
                .title("Mute Group for")
                .items(new String[]{"8 Hours", "1 Week", "1 Month"})
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                        // The index maps to a duration in list order: 0 is EIGHT_HOURS, 1 is
                        // ONE_WEEK_MUTE and 2 is ONE_MONTH_MUTE. Any other index stores nothing.
                        if (which == 0) {
                            SharedPref.setGroupMuteSettings(mContext, mProfile.getId(), group_id,
                                    System.currentTimeMillis(), Eckovation.GROUP_MUTE_TYPE.EIGHT_HOURS,
                                    Eckovation.GROUP_SHOW_NOTIF.SHOW);
                        } else if (which == 1) {
                            SharedPref.setGroupMuteSettings(mContext, mProfile.getId(), group_id,
                                    System.currentTimeMillis(), Eckovation.GROUP_MUTE_TYPE.ONE_WEEK_MUTE,
                                    Eckovation.GROUP_SHOW_NOTIF.SHOW);
                        } else if (which == 2) {
                            SharedPref.setGroupMuteSettings(mContext, mProfile.getId(), group_id,
                                    System.currentTimeMillis(), Eckovation.GROUP_MUTE_TYPE.ONE_MONTH_MUTE,
                                    Eckovation.GROUP_SHOW_NOTIF.SHOW);
                        }

                        // Only a real choice shows the confirmation snackbar. The text of the
                        // chosen item is put into the message, for example "Group muted
                        // successfully for 1 Week!".
                        if (which != -1) {
                            Eckovation.showErrorSnackBar((GroupActivityMain) mContext, "Group muted successfully for " + text + "!");
                        }
                        // Refreshes the fragment's list so the mute icon is drawn again. The
                        // refresh is skipped when the adapter is hosted outside GroupActivityMain.
                        if (mContext instanceof GroupActivityMain) {
                            groupsFragment.refreshGroups(mProfile);
                        }
                        return false;
                    }
                })
                .positiveText("Mute")
                .negativeText("Cancel").show();
    }

    /**
     * Clears the mute settings by passing null. The snackbar appears only when SharedPref reports
     * that the change succeeded. The list refresh is left to the caller.
     */
    private void unMuteGroup(String group_id) {
        boolean muteSettings = SharedPref.setGroupMuteSettings(mContext, mProfile.getId(), group_id, null);
        if (muteSettings) {
            Eckovation.showErrorSnackBar((GroupActivityMain) mContext, "Group unmuted successfully!");
        }
    }


    /**
     * Posts the delete request for a group and, on success, removes the group from SharedPref and
     * from this list. Without a network connection it shows a snackbar and returns before any
     * dialog is opened or any request is sent.
     */
    private void delGroup(final String profile_id, final String group_id) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) mContext.
                getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar((GroupActivityMain) mContext, mContext.getString(R.string.no_internet_found));
            return;
        }
        OkHttpClient.Builder b = new OkHttpClient().newBuilder();
        // Connect and read timeouts come from integer resources and are read as seconds. The write
        // timeout reuses the read timeout value.
        OkHttpClient client = b
                .connectTimeout(mContext.getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(mContext.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(mContext.getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();


        // The account id is sent only as its SHA-512 hash, in the "ah" field of the body.
        String accountIdHash = SHA512Helper.sha512Generator(SharedPref.getAccountId(mContext));
        String mAccessToken = TokenSecurityUtility.getAccessToken(mContext);
        String protocol = mContext.getString(R.string.API_SERVER_PROTOCOL);
        String host = mContext.getString(R.string.API_SERVER_HOST);
        String port = mContext.getString(R.string.API_HOST_PORT);
        mContext.getString(R.string.API_VERSION);
        String group_create_ext = mContext.getString(R.string.DELETE_GROUP);
        Eckovation.getInstance().getDeviceUniqueId(mProfile.getAccountId());
        String url = String.format("%s://%s:%s%s", protocol, host, port, group_create_ext);

        // The JSON body is built by string formatting with four keys: g_id for the group id, p_id
        // for the profile id, tokn for the access token and ah for the account hash.
        String bodyJson = String.format("{\"g_id\":\"%s\",\"p_id\":\"%s\",\"tokn\":\"%s\",\"ah\":\"%s\"}",
                group_id, profile_id, mAccessToken, accountIdHash);

        // The loading dialog opens before the request is queued. Each response branch below
        // dismisses it, some of them through showDefaultErrorDialog.
        final MaterialDialog dialog = showLoadingNotification();

        RequestBody body = RequestBody.create(JSON, bodyJson);
        Request request = new Request.Builder().url(url).post(body).build();

        client.newCall(request).enqueue(new Callback() {
            // OkHttp runs these callbacks on a background thread, so every UI step is posted
            // through runOnUiThread on the hosting GroupActivityMain.
            @Override
            public void onFailure(Call call, IOException e) {
                ((GroupActivityMain) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showDefaultErrorDialog(dialog);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read fully into a string before the status is checked, because the
                // 400 branch needs the parsed "code" field.
                String strResponse = response.body().string();
                response.body().close();

                try {
                    // The body is parsed before the status is checked, so a non-JSON body with any
                    // status lands in the JSONException handler and shows the default error.
                    JSONObject jObject = new JSONObject(strResponse);
                    // Any 2xx status counts as success. The loading dialog is dismissed first, and
                    // the local cleanup that follows runs on this background thread.
                    if (response.isSuccessful()) {

                        ((GroupActivityMain) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });

                        // The stored group and the member-type entry are deleted only if they
                        // exist, and -1 means no member type is stored. A failed delete shows the
                        // error and returns early, so the row stays in the list.
                        if (SharedPref.getSpecificGroup(mContext, profile_id, group_id) != null) {
                            if (!SharedPref.deleteGroup(mContext, profile_id, group_id)) {
                                ((GroupActivityMain) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDefaultErrorDialog(dialog);
                                    }
                                });

                                return;
                            }
                        }
                        if (SharedPref.getGroupMemberType(mContext, profile_id, group_id) != -1) {
                            if (!SharedPref.deleteGroupMember(mContext, profile_id, group_id)) {
                                ((GroupActivityMain) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDefaultErrorDialog(dialog);
                                    }
                                });
                                return;
                            }
                        }
                        ((GroupActivityMain) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The list changes only on the UI thread, after both SharedPref
                                // deletions have succeeded or were not needed. When this was the
                                // last group, the activity is finished and started again.
                                removeGroup(group_id);
                                dialog.dismiss();
                                notifyDataSetChanged();
                                if (mGroups.length == 0) {
                                    Intent intent = new Intent((GroupActivityMain) mContext, GroupActivityMain.class);
                                    ((GroupActivityMain) mContext).finish();
                                    mContext.startActivity(intent);
                                }

                            }
                        });


                    } else if (response.code() == HTTPStatusCodes.BAD_REQUEST) {

                        // For a 400 status the server's "code" field picks the dialog: 1200 shows
                        // the not-admin message, 6700 shows the message that members still exist,
                        // and any other code shows the default error.
                        int code = jObject.getInt("code");
                        if (code == 1200) {
                            ((GroupActivityMain) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorDialog(mContext, mContext.getString(R.string.not_admin_header),
                                            mContext.getString(R.string.not_a_group_admin), mContext.getString(R.string.not_admin_positive_button), null, null);
                                }
                            });
                        } else if (code == 6700) {
                            ((GroupActivityMain) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorDialog(mContext, "Members exist", mContext.getString(R.string.del_group_members),
                                            mContext.getString(R.string.del_members_positive_but), null, null);
                                }
                            });
                        } else {
                            ((GroupActivityMain) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDefaultErrorDialog(dialog);
                                }
                            });
                        }

                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        // After a new token is obtained, delGroup runs again from the start. That
                        // repeats the network check and opens a fresh loading dialog.
                        dialog.dismiss();
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                delGroup(profile_id, group_id);
                            }
                        }, mContext);

                    } else {
                        ((GroupActivityMain) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                showDefaultErrorDialog(dialog);
                            }
                        });
                    }

                } catch (JSONException e) {
                    ((GroupActivityMain) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            showDefaultErrorDialog(dialog);
                        }
                    });
                }
            }
        });


    }

    /**
     * Loading dialog for deletion. Like the other helpers, it requires mContext to be a
     * GroupActivityMain.
     */
    public MaterialDialog showLoadingNotification() {
        return Eckovation.showProgressDialog((GroupActivityMain) mContext, mContext.getString(R.string.standard_loading_dialog_title),
                mContext.getString(R.string.del_group));
    }

    /**
     * Holds one row's views and the Group bound to it. It also handles the row's tap and
     * long-press and the related menu and key callbacks, all of which act on mGroup.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener,
            View.OnLongClickListener, DialogInterface.OnKeyListener {
        public ImageView avatarImageView;
        public TextView titleTextView;
        public TextView messagePreviewTextView;
        public TextView messageTimePreviewTextView;
        public TextView notificationCountTextView;
        public ImageView muteStatusImageView;
        /**
         * Set on every bind, so a tap or long-press acts on whichever group the recycled holder
         * currently shows.
         */
        private Group mGroup;


        public GroupViewHolder(View itemView) {
            super(itemView);

            avatarImageView = (ImageView) itemView.findViewById(R.id.avatarImageView);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            messagePreviewTextView = (TextView) itemView.findViewById(R.id.messagePreviewTextView);
            messageTimePreviewTextView = (TextView) itemView.findViewById(R.id.messageTimePreviewTextView);
            notificationCountTextView = itemView.findViewById(R.id.notificationCountTextView);
            muteStatusImageView = itemView.findViewById(R.id.muteStatusImageView);

            // The title font is loaded from assets once per holder, not once per bind.
            titleTextView.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/SourceSansPro_SemiBold.ttf"));

            // The constructor registers only the click and long-click listeners on the row view.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Fills a row from the group plus values stored in SharedPref under its id: the picture
         * URL and the sorting timestamp. Every view is set on each bind, so nothing is left over
         * from the group a recycled holder showed before.
         */
        void bindGroup(Group group) {
            mGroup = group;
            String pictureUrl = SharedPref.getGroupPictureUrl(mContext, mGroup.getId());
            GlideApp.with(mContext)
                    .load(pictureUrl)
                    .placeholder(R.drawable.ic_cr_group_new)
                    .circleCrop()
                    .error(R.drawable.ic_cr_group_new)
                    .into(avatarImageView);

            String title = group.getName();
            // Upper-cases only the first character and leaves the rest unchanged, so "maths class"
            // becomes "Maths class". The name must not be empty, because substring(0, 1) throws on
            // an empty string.
            String firstLetter = title.substring(0, 1);
            firstLetter = firstLetter.toUpperCase();
            String remaining = title.substring(1);
            title = MessageFormat.format("{0}{1}", firstLetter, remaining);
            titleTextView.setText(title);

            messagePreviewTextView.setText(group.getLastMessage());

            // The stored timestamp must be a numeric string in epoch milliseconds. A null or
            // non-numeric value makes parseLong throw. A value of 0 or less hides the time label.
            long lastSeenTimeStamp = Long.parseLong(SharedPref.getGroupSortingTimestamp(mContext, group.getId()));
            if (lastSeenTimeStamp > 0) {
                CharSequence awesomeToastRelativeField = null;
                // Today's times are shown as a relative span. Times in the last seven days
                // (7*24*60*60*1000 = 604,800,000 ms, which fits in an int) are shown as a weekday,
                // and anything older as a date.
                if (DateUtils.isToday(lastSeenTimeStamp)) {
                    awesomeToastRelativeField = DateUtils.getRelativeTimeSpanString(lastSeenTimeStamp);
                    if (awesomeToastRelativeField.equals("0 minutes ago")) {
                        awesomeToastRelativeField = "few sec ago";
                    }
                } else if (System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000 < lastSeenTimeStamp) {
                    awesomeToastRelativeField = DateUtils.formatDateTime(mContext,
                            lastSeenTimeStamp, DateUtils.FORMAT_SHOW_WEEKDAY);
                } else {
                    awesomeToastRelativeField = DateUtils.formatDateTime(mContext,
                            lastSeenTimeStamp, DateUtils.FORMAT_SHOW_DATE);
                }
                messageTimePreviewTextView.setText(awesomeToastRelativeField);
                messageTimePreviewTextView.setVisibility(View.VISIBLE);
            } else {
                messageTimePreviewTextView.setVisibility(View.INVISIBLE);
            }

            // The count text is updated only when the count is nonzero. When it is zero the view
            // is hidden below, so stale text from an earlier group is never seen.
            if (group.getPendingNotificationCount() != 0) {
                notificationCountTextView.setText(String.format(Locale.getDefault(), "%d", group.getPendingNotificationCount()));
            }

            // GONE removes the badge from the layout, while the time and mute views use INVISIBLE
            // and keep their space.
            if (group.getPendingNotificationCount() == 0) {
                notificationCountTextView.setVisibility(View.GONE);
            } else {
                notificationCountTextView.setVisibility(View.VISIBLE);
            }

            // A null mute flag is treated as not muted.
            if (group.getIsMute() != null && group.getIsMute()) {
                muteStatusImageView.setVisibility(View.VISIBLE);
            } else {
                muteStatusImageView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Opens the group straight away when no pop-up window is set for it or when its pop-up
         * data is already cached. Otherwise it shows a progress dialog and fetches the pop-up data
         * first.
         */
        @Override
        public void onClick(View v) {

            hideKeyboard(mContext, v);

            String windowId = SharedPref.getPopUpWindow(mContext, mGroup.getId());
            if (null == windowId) {
                onClickItem();
            } else {
                // The stored value may carry more after a colon. Only the part before the first
                // colon is used as the pop-up id, for example "p1" from "p1:x".
                String popupWindowId = windowId.split(":")[0];
                String cachePopUpWindow = SharedPref.getPopUpWindowCache(mContext, popupWindowId);
                if (cachePopUpWindow != null) {
                    onClickItem();
                } else {
                    MaterialDialog dialog = Eckovation.showProgressDialog((Activity) mContext,
                            mContext.getResources().getString(R.string.setting_up_plugins_title),
                            mContext.getResources().getString(R.string.setting_up_plugins_body));
                    dialog.show();

                    showPopUpWindow(dialog);
                }
            }
        }

        private void showPopUpWindow(MaterialDialog dialog) {

            String windowId = SharedPref.getPopUpWindow(mContext, mGroup.getId());
            final String popId = windowId.split(":")[0];

            // The window id and the token are read again on each call. A new Retrofit Call is also
            // created each time, because a Call can be executed only once, and a token-refresh
            // retry needs a fresh one.
            String tknAccessToken = TokenSecurityUtility.getAccessToken(mContext.getApplicationContext());
            retrofit2.Call<PopUpResponse> call = Eckovation.getServer().fetchPopUpWindowData(tknAccessToken,
                    popId, mGroup.getId(), mProfile.getId());

            ServerInterface.doServerCall(mContext, call, new ServerCallListener() {
                @Override
                public void onSuccess(retrofit2.Response response) {
                    dialog.dismiss();
                    PopUpResponse popUpResponse = (PopUpResponse) response.body();
                    // The whole response is stored as Gson JSON under the pop-up id, and onClick
                    // later checks that cache. A serialization error is ignored, and the group
                    // opens either way.
                    if (popUpResponse != null && popUpResponse.getPopupData() != null) {
                        try {
                            String stringPopUpWindowOnServerRedirect = new Gson().toJson(popUpResponse, PopUpResponse.class);
                            SharedPref.setPopUpWindowCache(mContext, popId, stringPopUpWindowOnServerRedirect);
                        } catch (Exception e) {
                            //not to be handled
                        }
                        onClickItem();
                    } else {
                        //NOTHING, ignore, no pop up window data present.
                        onClickItem();
                    }
                }

                // Retries with the same dialog, which stays open until a later callback dismisses
                // it.
                @Override
                public void onTokenRefreshed() {
                    showPopUpWindow(dialog);
                }

                // Every failure path dismisses the dialog and still opens the group, so a failed
                // pop-up fetch never blocks entering the chat.
                @Override
                public void onGenericFailure(GenericException e) {
                    e.fillInStackTrace();
                    dialog.dismiss();
                    onClickItem();
                }

                @Override
                public void onFailedCustom(GeneralException e) {
                    e.fillInStackTrace();
                    dialog.dismiss();
                    onClickItem();
                }

                @Override
                public void onNoNetworkFound() {
                    Log.d(TAG, "onNoNetworkFound: ");
                    dialog.dismiss();
                    onClickItem();
                }

                @Override
                public void onSpecialSuccess(String response) {
                    dialog.dismiss();
                    onClickItem();
                }
            });
        }

        /**
         * Starts GroupChatActivityNew for mGroup and then records a scroll position for the
         * profile in GENERIC_STATIC_VARIABLES.GROUP_POSITION. When the group has plugins enabled
         * but nothing cached for this profile, the chat opens only after the plugin call's
         * callback runs.
         */
        private void onClickItem() {
            Intent intent;
            // The activity starts right away unless plugins are enabled and the plugin cache is
            // null. In that case the silent plugin call runs first, behind a dialog that cannot be
            // cancelled.
            if (SharedPref.getIsGroupPluginEnabled(mContext, mGroup.getId())) {
                String isPluginEnabledAndCached = SharedPref.getGroupPluginCache(mContext, mProfile.getId(), mGroup.getId());
                if (isPluginEnabledAndCached == null) {
                    final MaterialDialog dialog = Eckovation.buildProgressDialog((Activity) mContext,
                            mContext.getResources().getString(R.string.setting_up_plugins_title),
                            mContext.getResources().getString(R.string.setting_up_plugins_body));
                    dialog.setCancelable(false);
                    // Both callbacks dismiss the dialog on the UI thread and then open the chat,
                    // so the group opens whether the plugin load fails or succeeds. Only the first
                    // one logs.
                    ServerInterface.silentGroupPluginCall(mContext, mProfile.getId(), mGroup.getId(), new GenericMethodCallback() {
                        @Override
                        public void run(Object... objects) {

                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                            CustomLog.getInstance().d(TAG, "Failed to load G_PL for opening group");
                            Intent iin2 = GroupChatActivityNew.getIntent(mContext, mProfile.getId(), mGroup, shareExtraData);
                            mContext.startActivity(iin2);

                        }
                    }, new GenericMethodCallback() {
                        @Override
                        public void run(Object... objects) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                            Intent iin2 = GroupChatActivityNew.getIntent(mContext, mProfile.getId(), mGroup, shareExtraData);
                            mContext.startActivity(iin2);

                        }
                    });
                    // Marks the profile's entry with GROUP_NOT_CACHED while the plugin load is in
                    // progress.
                    Eckovation.GENERIC_STATIC_VARIABLES.GROUP_POSITION.put(mProfile.getId(), GROUP_NOT_CACHED);
                } else {

                    intent = GroupChatActivityNew.getIntent(mContext, mProfile.getId(), mGroup, shareExtraData);
                    mContext.startActivity(intent);
                }
            } else {

                intent = GroupChatActivityNew.getIntent(mContext, mProfile.getId(), mGroup, shareExtraData);
                mContext.startActivity(intent);
            }

            // A position is saved only when the profile already has an entry that is not
            // GROUP_NOT_CACHED. Otherwise the entry becomes 0. In the plugin branch above, the -2
            // just written fails this test, so 0 is stored.
            if (Eckovation.GENERIC_STATIC_VARIABLES.GROUP_POSITION.containsKey(mProfile.getId()) &&
                    Eckovation.GENERIC_STATIC_VARIABLES.GROUP_POSITION.get(mProfile.getId()) != GROUP_NOT_CACHED) {
                // The fragment's RecyclerView must use a LinearLayoutManager, or this cast throws
                // ClassCastException.
                int itemPosition = ((LinearLayoutManager) groupsFragment.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
                Eckovation.GENERIC_STATIC_VARIABLES.GROUP_POSITION.put(mProfile.getId(), itemPosition);
            } else {
                Eckovation.GENERIC_STATIC_VARIABLES.GROUP_POSITION.put(mProfile.getId(), 0);
            }
        }


        /**
         * Gives each existing menu item an inflated action view that shows the item's title, with
         * a light gray background.
         */
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v,
                                        ContextMenu.ContextMenuInfo menuInfo) {
            for (int i = 0; i < menu.size(); i++) {
                Log.d(TAG, "onCreateContextMenu: " + menu.getItem(i).getTitle());

                MenuItem item = menu.getItem(i);

                // The action view is only set when the SDK level is 11 or higher.
                if (Build.VERSION.SDK_INT >= 11) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.context_item, null);
                    TextView textView = (TextView) view.findViewById(R.id.context_item_text);
                    textView.setText(item.getTitle());
                    item.setActionView(view);

                    // this is a hack to change the background color
                    item.getActionView().setBackgroundColor(Color.LTGRAY);
                }
            }
        }

        /**
         * The back key makes every row bind again through notifyDataSetChanged.
         */
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                notifyDataSetChanged();
            }
            // Returning false leaves the key event unconsumed, so the dialog still handles back
            // itself.
            return false;
        }


        /**
         * Builds a two-item menu from the group_menu string array using the current member type
         * and mute state. Returning true consumes the long press, so onClick does not also fire.
         */
        @Override
        public boolean onLongClick(View v) {

            final boolean groupMuteStatus = Eckovation.isGroupMute(mContext, mProfile.getId(), mGroup.getId());
            final int currentMemberType = SharedPref.getGroupMemberType(mContext, mProfile.getId(), mGroup.getId());

            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            final CharSequence[] items;
            String[] menuItems = mContext.getResources().getStringArray(R.array.group_menu);
            // Slot 0 takes entry 1 for an admin and entry 0 otherwise. Slot 1 takes entry 3 when
            // the group is muted and entry 2 otherwise. For example, an unmuted admin sees entries
            // 1 and 2.
            String[] longClickItems = new String[2];
            if (currentMemberType == Eckovation.GROUP_MEMBER_TYPE.ADMIN) {
                longClickItems[0] = menuItems[1];
            } else {
                longClickItems[0] = menuItems[0];
            }
            if (groupMuteStatus) {
                longClickItems[1] = menuItems[3];
            } else {
                longClickItems[1] = menuItems[2];
            }
            items = longClickItems;

            builder.setTitle("Options")
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The member type read when the menu opened decides the action: an
                            // admin gets the delete confirmation, and anyone else gets the leave
                            // confirmation.
                            if (which == 0) {
                                if (currentMemberType == Eckovation.GROUP_MEMBER_TYPE.ADMIN)
                                    deleteGroupdialog(mGroup);
                                else
                                    leaveGroupOnServer(mGroup);

                            }
                            // When the group was muted, it is unmuted at once and the list is
                            // refreshed. Otherwise the duration picker opens, and that picker
                            // refreshes the list after a choice.
                            if (which == 1) {
                                String groupId = mGroup.getId();
                                if (groupMuteStatus) {
                                    GoogleAnalytics.trackUnMuteGroup(mContext);
                                    unMuteGroup(groupId);
                                    if (mContext instanceof GroupActivityMain) {
                                        groupsFragment.refreshGroups(mProfile);
                                    }
                                } else {
                                    GoogleAnalytics.trackMuteGroup(mContext);
                                    showMuteGroupPopup(groupId);
                                }
                            }

                            // Runs after either choice, and runs before the asynchronous dialogs
                            // and server calls started above have finished.
                            notifyDataSetChanged();
                        }
                    });

            builder.create().show();

            return true;
        }


    }
}
