/*
 * Shows a group's showcase page in a WebView and drives the purchase flow for a paid group.
 * onCreate reads the launch extras, tags the page URL with the locally stored subscription state
 * and wires the bottom button. That button either forwards a ready-made plugin object to
 * PluginPackageSelectActivity or calls fetchGroupPackages. fetchGroupPackages posts the ids with
 * the access token, then on an OkHttp worker thread either opens the group chat for a subscriber
 * or builds a PaidGroup from the returned packages and hands it to package selection. Every
 * failure path ends in showDefaultErrorDialog, whose retry button calls fetchGroupPackages again.
 */
package com.jalvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.interfaces.PaidGroupOrPlugin;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPluginPackage;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.PaidGroup;
import com.jalvaro.model.PaidGroupSubscriptionManager;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.jalvaro.utility.SHA512Helper;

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

public class PaidGroupShowcaseView extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; launchers must put their values under these exact names
     * or the fields stay null.
     */
    public static final String SHOWCASE_URL = "showcase_url";
    public static final String GROUP_ID = "group_id";
    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_NAME = "group_name";
    public static final String TAG = PaidGroupShowcaseView.class.getSimpleName();
    public static final String GROUP_PLUGIN = "group_plugin";
    /**
     * Extra that chooses what the bottom button does; when it is absent, onCreate falls back to
     * NEXT_STEP_FETCH.
     */
    public static final String NEXT_STEP_TYPE = "next_step";
    /**
     * Button action codes: 0 forwards mGroupPlugin to package selection unchanged, and 1 asks the
     * server for the group's packages.
     */
    public static final Integer NEXT_STEP_CONTINUE = 0;
    public static final Integer NEXT_STEP_FETCH = 1;
    private WebView mWebView;
    private String mGroupId;
    private String mProfileId;
    private String mGroupName;
    private Toolbar mWebViewToolbar;
    private Integer mNextStepType;
    private String mShowcaseUrl;
    private TextView mContinueToPaymentTextView;
    private LinearLayout mNextButtonLinearLayout;
    /**
     * Parcelable passed on to PluginPackageSelectActivity for NEXT_STEP_CONTINUE; it stays null if
     * the launch intent carried none.
     */
    private PaidGroupOrPlugin mGroupPlugin;

    /**
     * Left empty; nothing has to run before the layout from getLayout is inflated.
     */
    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.paidgroup_showcase_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up first because onCreateToolbar, called next, dereferences
        // mWebViewToolbar.
        mWebViewToolbar = findViewById(R.id.web_toolbar);
        mWebView = findViewById(R.id.showcase_web_view);
        mNextButtonLinearLayout = findViewById(R.id.continueToPaymentButton);
        mContinueToPaymentTextView = findViewById(R.id.continueToPaymentTextView);
        onCreateToolbar();

        Intent intent = getIntent();
        mShowcaseUrl = intent.getStringExtra(SHOWCASE_URL);
        mGroupName = intent.getStringExtra(GROUP_NAME);
        mWebViewToolbar.setTitle(mGroupName);
        mProfileId = intent.getStringExtra(PROFILE_ID);
        mGroupId = intent.getStringExtra(GROUP_ID);
        // A launch without this extra makes the button query the server rather than continue with
        // a passed plugin.
        mNextStepType = intent.getIntExtra(NEXT_STEP_TYPE, NEXT_STEP_FETCH);
        // Setting the limiting parameters for subscription
        if (!(mShowcaseUrl == null) && mShowcaseUrl.isEmpty()) {
            // A non-null but empty URL fetches packages at once and skips the rest of setup,
            // including the button listener; a null URL does not take this branch.
            fetchGroupPackages(mProfileId, mGroupId);
            return;
        }
        // The stored status for this profile and group picks both the query string appended to the
        // URL and the button label further down.
        Integer subscriptionStatus = PaidGroupSubscriptionManager.getCurrentSubscriptionStatus(this, mProfileId, mGroupId);
        if (subscriptionStatus == PaidGroupSubscriptionManager.SUBSCRIBED) {
            // Example: a stored SUBSCRIBED status turns a URL ending in /page into
            // /page?subscription=subscribed; a status matching none of the three leaves the URL as
            // it was.
            mShowcaseUrl += "?subscription=subscribed";
        } else if (subscriptionStatus == PaidGroupSubscriptionManager.EXPIRED) {
            mShowcaseUrl += "?subscription=expired";
        } else if (subscriptionStatus == PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED) {
            mShowcaseUrl += "?subscription=notyet";
        }

        mWebView.loadUrl(mShowcaseUrl);
        // The cast runs only when the extra exists, so mGroupPlugin keeps its null value
        // otherwise.
        if (! (intent.getParcelableExtra(GROUP_PLUGIN) == null)) {
            mGroupPlugin = (PaidGroupOrPlugin) intent.getParcelableExtra(GROUP_PLUGIN);
        }

        if (savedInstanceState != null) {
            // On recreation the WebView state held in the bundle is restored after the page was
            // requested.
            mWebView.restoreState( savedInstanceState );
        }

        mNextButtonLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than the two codes makes the tap do nothing.
                if (mNextStepType == NEXT_STEP_FETCH) {
                    fetchGroupPackages(mProfileId, mGroupId);
                } else if (mNextStepType == NEXT_STEP_CONTINUE) {
                    // finish removes this screen, so pressing back in package selection does not
                    // come back here.
                    Intent intent = new Intent(PaidGroupShowcaseView.this, PluginPackageSelectActivity.class);
                    intent.putExtra(GROUP_PLUGIN, mGroupPlugin);
                    PaidGroupShowcaseView.this.startActivity(intent);
                    PaidGroupShowcaseView.this.finish();
                }
            }
        });
        // For SUBSCRIBED or any other status the label defined in the layout is kept.
        if (subscriptionStatus == PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED) {
            mContinueToPaymentTextView.setText("Continue");
        } else if (subscriptionStatus == PaidGroupSubscriptionManager.EXPIRED) {
            mContinueToPaymentTextView.setText("Renew");
        }

    }

    /**
     * Posts the group id, profile id and current access token to the group packages endpoint and
     * routes the result. The call is asynchronous: callbacks arrive on an OkHttp worker thread, so
     * dialog and error UI work is posted with runOnUiThread. Without a network it shows a snackbar
     * and returns before any dialog appears.
     */
    private void fetchGroupPackages(final String profileId, final String groupId) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(cm)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found));
            return;
        }

        // A new client is built per call, with connect, read and write timeouts in seconds from
        // integer resources; the write timeout reuses the read value.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(new HTTPInterceptor())
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String host = getString(R.string.API_SERVER_HOST);
        String port = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);
        String endPoint = getString(R.string.GROUP_PACKAGES);
        String accountId = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());

        String APIUrl = String.format("%s://%s:%s%s", protocol, host, port, endPoint);
        // The body is a JSON object whose g_id, p_id and tokn keys carry the group id, profile id
        // and access token.
        RequestBody requestBody = RequestBody.create(JSON, String.format("{\"g_id\":\"%s\",\"p_id\":\"%s\",\"tokn\":\"%s\"}", groupId, profileId, accessToken, accountId));
        Request httpRequest = new Request.Builder()
                .url(APIUrl)
                .post(requestBody)
                .build();
        // The dialog appears before the request is queued, and the callbacks dismiss it on the UI
        // thread.
        final MaterialDialog dialog = showLoadingNotification();

        client.newCall(httpRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure or timeout closes the loading dialog and offers the retry
                // dialog.
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showDefaultErrorDialog();
                    }
                });
                return;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read fully before parsing; a body that is not JSON throws
                // JSONException and reaches the outer catch, which shows the error dialog.
                final String json = response.body().string();
                response.body().close();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only the SUCCESS code goes on to parsing; the 498 code is handled below and
                    // any other code shows the error dialog.
                    if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {
                        final Group group;
                        final JSONObject groupObject = jsonObject
                                .getJSONObject("data");
                        group = Group.fromJson(groupObject.getJSONObject("Group").toString());
                        String gId = groupObject.getJSONObject("Group").getString("_id");
                        String showCaseUrl = groupObject.getJSONObject("Group").optString("showcase_url","");
                        // v_subr on the data object marks the profile as already subscribed; when
                        // the key is missing it counts as false.
                        boolean isSubscribed = groupObject.optBoolean("v_subr", false);
                        if (isSubscribed) {
                            // Storing SUBSCRIBED makes later launches append
                            // subscription=subscribed; the chat is opened and this screen finished
                            // without looking at packages.
                            PaidGroupSubscriptionManager.setCurrentSubscription(
                                    PaidGroupShowcaseView.this,
                                    profileId, groupId,
                                    showCaseUrl,
                                    PaidGroupSubscriptionManager.SUBSCRIBED);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                            Intent openGroup = GroupChatActivityNew.getIntent(PaidGroupShowcaseView.this, profileId, group, true, false);
                            startActivity(openGroup);
                            PaidGroupShowcaseView.this.finish();
                            return;
                        } else {
                            // For non-subscribers the loading dialog is closed here, before the
                            // package branch picks between navigation and the error dialog.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                        }
                        try {
                            JSONObject data = jsonObject.getJSONObject("data");

                            // A group not flagged ispaid has nothing to buy, so only the error
                            // dialog is shown.
                            if (!data.optBoolean("ispaid",false)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDefaultErrorDialog();
                                    }
                                });

                            } else {
                                JSONArray packages = data.getJSONArray("packs");
                                if (packages.length() > 0) {
                                    // Recording NOT_YET_SUBSCRIBED gives a later showcase visit
                                    // the notyet query and the Continue label.
                                    PaidGroupSubscriptionManager.setCurrentSubscription(
                                            PaidGroupShowcaseView.this,
                                            mProfileId, gId,
                                            showCaseUrl,
                                            PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);

                                    PaidGroup paidGroup = new PaidGroup();
                                    // The plugin id set below comes from this first package alone.
                                    final JSONObject object = (JSONObject)packages.get(0);
                                    ArrayList<String> promo_urls = new ArrayList<>();
                                    // promo_url is required; a missing key throws, and the catch
                                    // below turns that into the error dialog.
                                    JSONArray promoUrl = groupObject.getJSONArray("promo_url");
                                    for (int i = 0; i < promoUrl.length(); i++) {
                                        promo_urls.add(promoUrl.getString(i));
                                    }
                                    GroupPluginPackage[] groupPluginPackages = new GroupPluginPackage[packages.length()];
                                    for (int i = 0; i < packages.length(); i++) {
                                        JSONObject packageObject = packages.getJSONObject(i);
                                        // acc is read as a string: "2" gives true, while any other
                                        // value or a missing key gives false.
                                        Boolean isAccRestricted = packageObject.has("acc") 
                                                ? packageObject.getString("acc").contentEquals("2") 
                                                : false;
                                        // Every key read here is required, so one missing field
                                        // aborts the whole loop into the error dialog.
                                        groupPluginPackages[i] = new GroupPluginPackage(
                                                packageObject.getString("_id"),
                                                packageObject.getString("package_name"),
                                                packageObject.getString("package_desc"),
                                                packageObject.getString("package_price"),
                                                packageObject.getString("duration_unit"),
                                                packageObject.getString("duration_base"),
                                                isAccRestricted);
                                    }
                                    paidGroup.setId(object.getString("plugin_id"));
                                    paidGroup.setPromoUrls(promo_urls.toArray(new String[promo_urls.size()]));
                                    paidGroup.setGroupId(groupObject.getJSONObject("Group").getString("_id"));
                                    paidGroup.setGroupPluginPackages(groupPluginPackages);
                                    paidGroup.setProfileId(mProfileId);
                                    // Overwrites the id from the earlier setGroupId; both come
                                    // from the same Group._id field.
                                    paidGroup.setGroupId(gId);
                                    // Only the presence of CC_DC counts, not its value.
                                    paidGroup.setCcDcDisabled(data.has("CC_DC"));
                                    paidGroup.setGroup(group);
                                    Intent intent = new Intent(PaidGroupShowcaseView.this, PluginPackageSelectActivity.class);
                                    intent.putExtra(GROUP_PLUGIN, paidGroup);
                                    startActivity(intent);
                                    PaidGroupShowcaseView.this.finish();
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDefaultErrorDialog();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while building the package list lands here, so no
                            // exception leaves the callback from this branch.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDefaultErrorDialog();
                                }
                            });
                        }
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        // Access token expired: refresh it and retry
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                // The whole request runs again, with a new loading dialog, once
                                // the token utility reports success.
                                fetchGroupPackages(profileId, groupId);
                            }
                        }, PaidGroupShowcaseView.this);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                showDefaultErrorDialog();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures outside the package branch get the same retry dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            showDefaultErrorDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the generic failure dialog; retry calls fetchGroupPackages with the ids read at
     * launch, not those passed to the failing call.
     */
    private void showDefaultErrorDialog() {
        Eckovation.showErrorDialog(this,
                getString(R.string.generic_failed_message_header),
                getString(R.string.generic_failed_message),
                getString(R.string.error_dialog_button_retry),
                getString(R.string.error_dialog_button_cancel),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        fetchGroupPackages(mProfileId, mGroupId);
                    }
                });
    }

    /**
     * Shows the standard loading progress dialog.
     */
    public MaterialDialog showLoadingNotification() {
        // Returns the dialog so the caller can dismiss it once the request completes.
        return Eckovation.showProgressDialog(this,
                getString(R.string.standard_loading_dialog_title),
                getString(R.string.standard_loading_dialog_text));
    }

    /**
     * Installs the toolbar as action bar with a white title and a back arrow. On API 21 and up it
     * also colours the status bar, which needs the system-bar-background flag set and the
     * translucent flag cleared.
     */
    private void onCreateToolbar() {
        mWebViewToolbar.hideOverflowMenu();
        setSupportActionBar(mWebViewToolbar);
        mWebViewToolbar.setTitle(mGroupName);
        mWebViewToolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp_compressed));
        mWebViewToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));

        mWebViewToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Back always leads to GroupActivityMain and closes this screen, whichever screen launched it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, GroupActivityMain.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super so its page and resources go with the activity.
        mWebView.destroy();
    }

}
