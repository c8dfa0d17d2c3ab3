/*
 * Lets a user type a group code and join that group through a JSON POST to the API server, then
 * caches what the reply describes and opens the next screen. A click on the join button, or Enter
 * or Done in the code field, runs onJoinGroupButtonClick, which checks the code length and calls
 * joinGroupOnServer. joinGroupOnServer shows a loading dialog and sends the request; the OkHttp
 * callback parses the reply on a background thread and moves every UI step onto the main thread
 * with runOnUiThread. A successful join then goes to the paid-group screens, to a shortcut
 * followed by the shared post-join routing, or straight to that routing. The joinGroupRequestCheck
 * flag blocks overlapping requests, and active stops two of the error dialogs from appearing while
 * the activity is stopped.
 */
package com.jalvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPluginPackage;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.PaidGroup;
import com.jalvaro.model.PaidGroupSubscriptionManager;
import com.jalvaro.model.PopUpResponse;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.Helper;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.jalvaro.utility.SHA512Helper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinGroupActivity extends BaseActivity {
    public static final String TAG = "JoinGroupActivity";
    /**
     * Intent extra key for the joining profile; when the extra is absent, onCreate looks up the
     * current profile in SharedPref instead.
     */
    public static String PROFILE_ID = "profile_id";
    /**
     * True while no join request is in flight. joinGroupOnServer clears it at the start and sets
     * it back on the offline check, on network failure and at the top of every response. It is
     * written from the OkHttp thread and read on the UI thread.
     */
    boolean joinGroupRequestCheck = true;
    /**
     * Read in onCreate; used to find the current profile and hashed into the "ah" field of the
     * join request.
     */
    String account_id = null;
    @BindView(R.id.textiew_join_group_code)
    EditText mCodeEditTextView;
    /* Layout elements */
    @BindView(R.id.join_group)
    LinearLayout baseLayout;
    /**
     * True between onStart and onStop; showDefaultErrorDialog and showBannedErrorDialog only show
     * their dialog while it is true.
     */
    boolean active;
    @BindView(R.id.button_search_in_join)
    Button searchButton;
    @BindView(R.id.joinGroupButton)
    Button joinGroup;
    @BindView(R.id.textView16)
    TextView label;

    /**
     * Profile that joins the group; it is the key for the member-type, group and subscription
     * caches and is passed on to the next screens.
     */
    String mJoinerProfileId;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound view is touched below, or those fields are still null.
        ButterKnife.bind(this);

        // Clearing the transformation method shows the button labels exactly as written, with no
        // theme all-caps applied.
        searchButton.setTransformationMethod(null);
        joinGroup.setTransformationMethod(null);
        account_id = SharedPref.getAccountId(this);
        // When the extra is absent, SharedPref must hold a parsed profile for this account's
        // current profile, because getId is called on the result with no null check.
        if (getIntent().getStringExtra(PROFILE_ID) != null)
            mJoinerProfileId = getIntent().getStringExtra(PROFILE_ID);
        else {
            mJoinerProfileId = SharedPref.getParsedProfileById(JoinGroupActivity.this, account_id, SharedPref.getCurrentProfile(JoinGroupActivity.this)).getId();
        }
        label.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro_SemiBold.ttf"));

        // The toolbar back arrow hides the keyboard first, then goes through onBackPressed, which
        // also resets the request flag.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                onBackPressed();
            }
        });
        // On API 21 and up, the status bar colour only takes effect once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS is cleared, so both
        // flag calls must come before setStatusBarColor.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        mCodeEditTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for IME actions, so either a hardware Enter key or the Done
                // action triggers the join. It goes through performClick, so the same guard and
                // length check apply. Returning false leaves the default editor handling in place.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    findViewById(R.id.joinGroupButton).performClick();
                }
                return false;
            }
        });
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_join_group;
    }

    /**
     * Touching the background moves focus off the code field. Returning false lets the touch carry
     * on to other handlers.
     */
    @OnTouch(R.id.join_group)
    public boolean baseTouch() {
        baseLayout.requestFocusFromTouch();
        return false;
    }

    /**
     * Opens GroupActivityMain on its "explore" profile, with HANDLE_BACK set, so the user can
     * search for a group instead of typing a code.
     */
    @OnClick(R.id.button_search_in_join)
    void searchClick(View view) {
        Intent intent = new Intent(this, GroupActivityMain.class);
        intent.putExtra("HANDLE_BACK", true);
        intent.putExtra("active_profile", "explore");
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        active = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        active = false;
        super.onStop();
    }

    /**
     * Does not call super; it resets the request flag and finishes directly.
     */
    @Override
    public void onBackPressed() {
        joinGroupRequestCheck = true;
        finish();
    }

    /**
     * Sends the join request for profile pid with the typed group_code and handles every outcome
     * asynchronously. Callers should only enter while joinGroupRequestCheck is true. An expired
     * token leads to one fresh call with the same arguments once a new token is obtained.
     */
    public void joinGroupOnServer(final String pid, final String group_code) {
        joinGroupRequestCheck = false;
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no network, no callback will ever run, so the flag has to be restored here
        // before returning.
        if (!Eckovation.isNetworkAvailable(cm)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found));
            joinGroupRequestCheck = true;
            return;
        }
        // first, try and join the group on our end
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String host = getString(R.string.API_SERVER_HOST);
        String port = getString(R.string.API_HOST_PORT);
        String version = getString(R.string.API_VERSION);
        String joinGroupSuffix = getString(R.string.JOIN_GROUP_FULL_GPL);
        // ah is computed from account_id by SHA512Helper and sent along with the stored access
        // token.
        String ah = SHA512Helper.sha512Generator(account_id);
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String url = String.format("%s://%s:%s%s", protocol, host, port, joinGroupSuffix);
        // the user-entered code is quoted so it cannot break out of the JSON string
        RequestBody body = RequestBody.create(JSON, String.format("{\"code\":%s,\"p_id\":\"%s\",\"tokn\":\"%s\",\"ah\":\"%s\"}", JSONObject.quote(group_code), pid, token, ah));
        // The request is a POST whose body is the JSON built just above.
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // The dialog is shown before the call is queued, and every outcome below must dismiss it,
        // either directly or through one of the error-dialog helpers.
        final MaterialDialog dialog = showLoadingNotification();

        // enqueue runs both callbacks on an OkHttp worker thread, so any dialog or view work below
        // goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure, such as a timeout or refused connection, frees the flag and
                // shows the default error dialog.
                Log.e(TAG, "exception", e);
                joinGroupRequestCheck = true;
                JoinGroupActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showDefaultErrorDialog(dialog);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body once; raw_body is reused for parsing and for the
                // error logs.
                String raw_body = response.body().string();
                // The flag is reset before parsing, so every later path, including exceptions,
                // leaves a new join possible.
                joinGroupRequestCheck = true;
                try {
                    // The body is parsed before the status is checked, so a non-JSON body on any
                    // status ends in the JSONException catch and the default error dialog.
                    JSONObject responseData = new JSONObject(raw_body);
                    if (response.isSuccessful()) {
                        // we have successfully joined the group
                        // grab the popup data if any
                        JSONObject groupData = responseData.getJSONObject("data");
                        // Popup data is optional; any failure in this block, such as a missing
                        // "Popup" key, is swallowed and the join carries on.
                        try {
                            Gson gson = new Gson();
                            // "Popup" holds a JSON string that Gson maps to PopUpData; its id,
                            // group id and frequency are stored as popup settings.
                            PopUpResponse.PopUpData popUpData = gson.fromJson(groupData.getString("Popup"), PopUpResponse.PopUpData.class);
                            SharedPref.setPopUpWindow(getApplicationContext(), popUpData.get_id(), popUpData.getGid(), popUpData.getFrequency());

                            // Cache the popup data
                            PopUpResponse popUpResponse = new PopUpResponse();
                            popUpResponse.setPopupData(popUpData);
                            popUpResponse.setSuccess(true);
                            // The wrapper, marked successful, is cached as a JSON string under the
                            // popup id.
                            String stringResponse = gson.toJson(popUpResponse, PopUpResponse.class);

                            SharedPref.setPopUpWindowCache(getApplicationContext(), popUpData.get_id(), stringResponse);
                        } catch (Exception e) {
                            // ignore missing or malformed popup data
                        }
                        // The group JSON is kept as text for SharedPref.addGroup and also parsed
                        // into a Group.
                        final String group_data = groupData.getJSONObject("Group").toString();
                        Group parsedGroupMember = Group.fromJson(group_data);
                        // A missing GroupMember or type throws JSONException, which leads to the
                        // default error dialog.
                        final Integer memberType = groupData.getJSONObject("GroupMember").getInt("type");

                        // A null parse result is turned into a JSONException so it reaches the
                        // same logged error path.
                        if (parsedGroupMember == null) {
                            Log.e(TAG, "I got an un-parsable JSON from the server!");
                            throw new JSONException("Un-parsable group data");
                        }
                        final Group group = parsedGroupMember;
                        // Find out of the group that we just joined has a plugin
                        // enabled and cache that information for later
                        String groupId = groupData.getJSONObject("Group").getString("_id");
                        // The plugin flag is cached only when the group id is non-empty; a missing
                        // "plgn" counts as false.
                        if (!groupId.isEmpty())
                            SharedPref.setIsGroupPluginEnabled(JoinGroupActivity.this, groupId, groupData.getJSONObject("Group").optBoolean("plgn", false));
                        // Now we can go about business as usual
                        SharedPref.setGroupMemberType(JoinGroupActivity.this, mJoinerProfileId, group.getId(), memberType);
                        // The member type and the group entry are stored under mJoinerProfileId
                        // before any screen change, so the next screen can read them.
                        SharedPref.addGroup(JoinGroupActivity.this, mJoinerProfileId, group_data, true);
                        // Cache the group picture URL if it exists

                        SharedPref.setGroupPictureUrl(JoinGroupActivity.this, group.getId(), groupData.getJSONObject("Group").optString("gpic", ""));

                        // This reads back the flag just cached. Only groups without a plugin lose
                        // the dialog here; for plugin groups it stays up until the paid branch or
                        // moveToCorrectActivityAfterJoining, which receives it.
                        if (!SharedPref.getIsGroupPluginEnabled(JoinGroupActivity.this, groupId)) {
                            JoinGroupActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                        }
                        try {
                            // The paid flow runs only when "ispaid" is true and "packs" is
                            // non-empty; otherwise control falls through to the shortcut check.
                            if (groupData.optBoolean("ispaid", false)) {
                                JSONArray packs = groupData.getJSONArray("packs");
                                if (packs.length() > 0) {
                                    JoinGroupActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                        }
                                    });
                                    JSONObject rGroup = groupData.getJSONObject("Group");
                                    // getString throws when "showcase_url" is absent; the catch
                                    // below turns that into the default error dialog.
                                    String showcase_url = rGroup.getString("showcase_url");

                                    // if we are already a subscriber , proceed as normal
                                    // else create a fake subcription
                                    if (groupData.optBoolean("v_subr", false)) {
                                        // An existing subscriber goes straight to group chat, and
                                        // the paid setup is skipped.
                                        Intent intent = GroupChatActivityNew.getIntent(JoinGroupActivity.this, mJoinerProfileId, group, true, false);
                                        startActivity(intent);
                                        JoinGroupActivity.this.finish();
                                        return;
                                    }

                                    // The subscription is recorded as NOT_YET_SUBSCRIBED, keyed by
                                    // profile and group and tied to the showcase URL.
                                    PaidGroupSubscriptionManager.setCurrentSubscription(JoinGroupActivity.this, mJoinerProfileId, groupId, showcase_url, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);

                                    PaidGroup paid_group = new PaidGroup();
                                    // Only the first pack supplies plugin_id for the PaidGroup.
                                    JSONObject ob = (JSONObject) packs.get(0);
                                    // Now try and seed GroupPlugins into the paid group as well
                                    ArrayList<String> promo_urls = new ArrayList<>();
                                    JSONArray groupPromoUrls = rGroup.getJSONArray("promo_url");
                                    // The promo URLs are copied in the server's order into the
                                    // String array passed to setPromoUrls.
                                    for (int i = 0, len = groupPromoUrls.length(); i < len; ++i) {
                                        promo_urls.add(groupPromoUrls.getString(i));
                                    }

                                    // There is one package per pack. isPaid is true only when
                                    // "acc" exists and equals "2": "2" gives true, while "1" or no
                                    // key gives false. A pack missing any named string key throws,
                                    // and the catch below handles it.
                                    GroupPluginPackage[] gpps = new GroupPluginPackage[packs.length()];
                                    for (int i = 0, len = packs.length(); i < len; ++i) {
                                        JSONObject pack = packs.getJSONObject(i);
                                        Boolean isPaid = (pack.has("acc") ? pack.getString("acc").contentEquals("2") : false);
                                        gpps[i] = new GroupPluginPackage(pack.getString("_id"), pack.getString("package_name"), pack.getString("package_desc"), pack.getString("package_price"), pack.getString("duration_unit"), pack.getString("duration_base"), isPaid);
                                    }
                                    paid_group.setId(ob.getString("plugin_id"));
                                    paid_group.setPromoUrls(promo_urls.toArray(new String[promo_urls.size()]));
                                    paid_group.setGroupId(rGroup.getString("_id"));
                                    paid_group.setGroupPluginPackages(gpps);
                                    paid_group.setProfileId(mJoinerProfileId);
                                    paid_group.setGroupId(groupId);

                                    // Only the presence of "CC_DC" matters, not its value.
                                    paid_group.setCcDcDisabled(groupData.has("CC_DC"));
                                    paid_group.setGroup(group);

                                    // A non-empty showcase URL opens the showcase screen with
                                    // NEXT_STEP_CONTINUE; an empty one opens package selection.
                                    // Both receive paid_group and finish this activity.
                                    if (!showcase_url.isEmpty()) {
                                        Intent intent = new Intent(JoinGroupActivity.this, PaidGroupShowcaseView.class);
                                        intent.putExtra("showcase_url", showcase_url);
                                        intent.putExtra("group_name", rGroup.getString("name"));
                                        intent.putExtra("profile_id", mJoinerProfileId);
                                        intent.putExtra("group_plugin", paid_group);
                                        intent.putExtra("group_id", rGroup.getString("_id"));

                                        intent.putExtra("next_step", PaidGroupShowcaseView.NEXT_STEP_CONTINUE);
                                        startActivity(intent);
                                        JoinGroupActivity.this.finish();
                                    } else {
                                        Intent intent = new Intent(JoinGroupActivity.this, PluginPackageSelectActivity.class);
                                        intent.putExtra("group_plugin", paid_group);
                                        startActivity(intent);
                                        JoinGroupActivity.this.finish();
                                    }

                                    // Returning here skips the shortcut step and the general
                                    // routing below.
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the paid block shows the default error dialog,
                            // which also dismisses the loading dialog.
                            JoinGroupActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDefaultErrorDialog(dialog);
                                }
                            });
                            return;
                        }
                        // A group with "i_shrtct" gets a home-screen shortcut before routing;
                        // otherwise routing happens directly.
                        if (groupData.getJSONObject("Group").optBoolean("i_shrtct", false)) {
                            // This group wants a shortcut, and we are probably already a member
                            String groupPictureUrl = SharedPref.getGroupPictureUrl(JoinGroupActivity.this, groupId);
                            // The URL read here is the "gpic" value cached a few steps above; when
                            // it is empty, the shortcut is made without an icon.
                            if (groupPictureUrl != null && !groupPictureUrl.isEmpty()) {
                                // Download the icon bitmap and proceed

                                JoinGroupActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final String imageUrl = groupPictureUrl;
                                        // Picasso keeps only a weak reference to a Target, so
                                        // onPrepareLoad adds it to ServerInterface.sPendingTargets
                                        // and both result callbacks remove it. This stops the
                                        // target from being collected before the load finishes.
                                        Picasso.with(JoinGroupActivity.this).load(imageUrl).into(new Target() {
                                            @Override
                                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                                ServerInterface.sPendingTargets.remove(this);
                                                // The helper receives a mutable copy of the loaded
                                                // bitmap rather than Picasso's own bitmap.
                                                Bitmap source = bitmap.copy(bitmap.getConfig(), true);
                                                Helper.createGroupShortcutIcon(JoinGroupActivity.this, group, mJoinerProfileId, source);
                                                moveToCorrectActivityAfterJoining(groupData, group, groupId, dialog);
                                                return;
                                            }

                                            @Override
                                            public void onBitmapFailed(Drawable errorDrawable) {
                                                // When loading fails, the shortcut is still made
                                                // without an icon, so the join always goes on to
                                                // routing.
                                                ServerInterface.sPendingTargets.remove(this);
                                                // Proceed without an icon
                                                Helper.createGroupShortcutIcon(JoinGroupActivity.this, group, mJoinerProfileId, null);
                                                moveToCorrectActivityAfterJoining(groupData, group, groupId, dialog);
                                                return;
                                            }

                                            @Override
                                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                                ServerInterface.sPendingTargets.add(this);
                                            }
                                        });
                                    }
                                });

                            } else {
                                // just proceed
                                Helper.createGroupShortcutIcon(JoinGroupActivity.this, group, mJoinerProfileId, null);
                                moveToCorrectActivityAfterJoining(groupData, group, groupId, dialog);
                            }
                        } else {
                            // Just go direct
                            moveToCorrectActivityAfterJoining(groupData, group, groupId, dialog);
                        }

                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        // access token expired
                        JoinGroupActivity.this.runOnUiThread(new Runnable() {
                            // With an expired token, the loading dialog is closed here; the retry
                            // call opens a new one.
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });

                        // Once a new token is obtained, the same profile and code are sent again;
                        // the flag is already true from the top of onResponse.
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                // get access token again successful!
                                joinGroupOnServer(pid, group_code);
                            }
                        }, JoinGroupActivity.this);

                    } else if (response.code()== HTTPStatusCodes.RETRIES_EXCEEDED) {
                        // A rate-limit status shows the limit-exceeded dialog, which does not
                        // check active.
                        joinGroupRequestCheck = true;
                        JoinGroupActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorDialog(dialog, getString(R.string.limit_exceeded), getString(R.string.limit_exceeded_body));
                            }
                        });
                    } else {
                        joinGroupRequestCheck = true;
                        // The headers and body are logged for any unsuccessful status other than
                        // the two handled above.
                        Log.e(TAG, "Header : " + response.headers().toString() + "Body : " + raw_body);
                        // The server error "code" in the body picks the message: not-found or
                        // invalid parameters show the not-found dialog, and already-a-member shows
                        // a snackbar. A missing "code" throws and reaches the JSONException catch.
                        if (responseData.getInt("code") == ErrorConstants.GROUP_CODE_NOT_FOUND || responseData.getInt("code") == ErrorConstants.INVALID_PARAMETERS) {
                            JoinGroupActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorDialog(JoinGroupActivity.this, "Error", getString(R.string.group_not_found_error), "Ok");
                                }
                            });

                        } else if (responseData.getInt("code") == ErrorConstants.PROFILE_ALREADY_A_MEMBER) {
                            JoinGroupActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(JoinGroupActivity.this, "You are already a member of this group!");
                                }
                            });
                        } else {
                            // For other body codes, the HTTP status decides between the banned
                            // dialog and the default error dialog.
                            if (response.code() == HTTPStatusCodes.BANNED_GROUP_MEMBER) {
                                JoinGroupActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showBannedErrorDialog(dialog);
                                    }
                                });
                            } else {
                                JoinGroupActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDefaultErrorDialog(dialog);
                                    }
                                });
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Covers non-JSON bodies, missing keys and unparsable group data; it logs the
                    // reply and shows the default error dialog.
                    Log.e(TAG, "Header : " + response.headers().toString() + "Body : " + raw_body);
                    Log.e(TAG, "exception", e);
                    JoinGroupActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultErrorDialog(dialog);
                        }
                    });
                }
            }
        });
    }

    /**
     * Hands routing to ServerInterface, passing this activity, the joining profile and the
     * still-open dialog, with null for the last argument.
     */
    private void moveToCorrectActivityAfterJoining(JSONObject groupData, Group group, String groupId, MaterialDialog dialog) {
        ServerInterface.moveToCorrectActivityAfterJoining(this, groupData, group, mJoinerProfileId, groupId, dialog, null);
    }

    /**
     * Hides the keyboard using the code field's window token; hideKeyboard below does the same
     * through the base layout.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mCodeEditTextView.getWindowToken(), 0);
    }

    /**
     * Closes the keyboard and returns the progress dialog; the caller owns it and must dismiss it
     * on every path.
     */
    public MaterialDialog showLoadingNotification() {
        closeKeyboard();
        return Eckovation.showProgressDialog(JoinGroupActivity.this, getString(R.string.standard_loading_dialog_title), getString(R.string.standard_loading_dialog_text));
    }

    /**
     * The loading dialog is always dismissed, but the error dialog is skipped while the activity
     * is stopped.
     */
    private void showDefaultErrorDialog(MaterialDialog dialog) {
        dialog.dismiss();

        if (active)
            Eckovation.showErrorDialog(this,
                    getString(R.string.error_dialog_default_title),
                    getString(R.string.error_dialog_default_body),
                    getString(R.string.error_dialog_button_default_text),
                    null,
                    null);
    }

    /**
     * Behaves like showDefaultErrorDialog, but uses the banned-member title and body.
     */
    private void showBannedErrorDialog(MaterialDialog dialog) {
        dialog.dismiss();

        if (active)
            Eckovation.showErrorDialog(this,
                    getString(R.string.banned_error_dialog_title),
                    getString(R.string.banned_error_dialog_body),
                    getString(R.string.error_dialog_button_default_text),
                    null,
                    null);
    }

    /**
     * Clicks are ignored while a request is in flight. An IllegalArgumentException raised inside
     * is printed rather than thrown to the caller.
     */
    @OnClick(R.id.joinGroupButton)
    public void onJoinGroupButtonClick(View view) {
        try {
            if (joinGroupRequestCheck) {
                // The code length must equal group_code_max_length exactly; with a limit of 6, a
                // 5-character code only sets the field error.
                if (mCodeEditTextView.getText().length() == (JoinGroupActivity.this.getResources().getInteger(R.integer.group_code_max_length))) {
                    joinGroupOnServer(mJoinerProfileId, mCodeEditTextView.getText().toString());
                    // The request has already been queued at this point; closing the keyboard
                    // again is harmless, because showLoadingNotification has already hidden it.
                    closeKeyboard();
                } else
                    mCodeEditTextView.setError(getString(R.string.group_code_length_too_short));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(baseLayout.getWindowToken(), 0);
    }

    /**
     * Any touch that no view handles hides the keyboard for the focused view; returning true
     * consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        return true;
    }

    /**
     * Unlike the two helpers above, this dialog is shown even when active is false.
     */
    private void showErrorDialog(MaterialDialog dialog, String title, String body) {
        dialog.dismiss();

        Eckovation.showErrorDialog(this,
                title,
                body,
                getString(R.string.error_dialog_button_default_text),
                null,
                null);
    }
}
