/*
 * Shows a group plugin's course page in a WebView, and its enroll button sends the user either to
 * the plugin's own screen or to a package purchase screen. openIntent packs the plugin and its
 * profile and group ids as extras. On a fresh start onCreate reads them, configures the WebView
 * and loads the course URL; after re-creation it restores the WebView from the bundle that
 * onSaveInstanceState filled. The inner WebViewClient keeps course-host links in the view, opens
 * other links externally and serves script, style and page requests from a local cache.
 * WebAppInterface lets page scripts open dialogs and payments and receive callbacks.
 */
package com.jalvaro.activity.plugins;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.PaymentModeSelectFee;
import com.jalvaro.activity.PluginPackageSelectActivity;
import com.jalvaro.activity.PluginWebViewActivity;
import com.jalvaro.activity.feed.FeedListActivity;
import com.jalvaro.activity.quiz.QuizHomeActivity;
import com.jalvaro.activity.video.VideoListActivity;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.jobs.DownloadForWebViewCache;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.SharedPref;
import com.jalvaro.service.LogSessionService;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.OnCallbackMethodListener;

import icepick.State;

import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;

public class CourseWebActivity extends BaseActivity {


    /**
     * Extra keys shared by openIntent and onCreate; the plugin itself travels as a Parcelable
     * under KEY_GROUP_PLUGIN.
     */
    public static String KEY_PROFILE = "key_profile";
    public static String KEY_GROUP = "key_group";
    public static String KEY_GROUP_PLUGIN = "key_group_plugin";


    @BindView(R.id.web_toolbar)
    Toolbar mWebViewToolbar;


    @BindView(R.id.webview_course_web)
    WebView webView;

    @BindView(R.id.progressbar_course_web)
    ProgressBar loader;

    /**
     * The profile-id identifying the active profile.
     */
    @State
    String mActiveProfileId;

    /**
     * The group-id identifying the active group.
     */
    @State
    String mActiveGroupId;

    /**
     * The plugin whose course page is shown. Later steps read its URL, name, category and payment
     * flags from it, and onCreate stops early when it is null.
     */
    @State
    GroupPlugin mGroupPlugin;


    /**
     * Builds the launch intent from one GroupPlugin, copying its profile and group ids into
     * separate extras as well as the plugin itself; groupPlugin must not be null because its
     * getters are called directly.
     */
    public static Intent openIntent(Context context, GroupPlugin groupPlugin) {
        Intent intent = new Intent(context, CourseWebActivity.class);
        intent.putExtra(KEY_PROFILE, groupPlugin.getProfileId());
        intent.putExtra(KEY_GROUP, groupPlugin.getGroupId());
        intent.putExtra(KEY_GROUP_PLUGIN, groupPlugin);
        return intent;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_course_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the early-return branch below, which touches loader.
        ButterKnife.bind(this);
        // Intent extras are read only on a fresh start; on re-creation the fields keep whatever
        // values they hold after super.onCreate.
        if (savedInstanceState == null) {
            mActiveProfileId = getIntent().getStringExtra(KEY_PROFILE);
            mActiveGroupId = getIntent().getStringExtra(KEY_GROUP);
            mGroupPlugin = getIntent().getParcelableExtra(KEY_GROUP_PLUGIN);
        }

        // Without a plugin there is nothing to load, so the spinner is hidden and the toolbar and
        // WebView stay unconfigured.
        if (mGroupPlugin == null) {
            loader.setVisibility(View.GONE);
            return;
        }

        mWebViewToolbar.hideOverflowMenu();
        // Installs the toolbar as the action bar so that getSupportActionBar below refers to it
        // and the up arrow appears on it.
        setSupportActionBar(mWebViewToolbar);
        mWebViewToolbar.setTitle(mGroupPlugin.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setWebViewSettings(webView);
        // A re-created activity resumes the saved page history instead of reloading the course
        // URL.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            String url = mGroupPlugin.getPluginCourseUrl();
            if (url != null) {
                // Platform and version are appended as a query string: a course URL ending in
                // /course becomes /course?pf=Adrd&ver= followed by the app's version name. A null
                // URL leaves the view blank.
                String pluginUrl = url + "?pf=Adrd&ver=" + Eckovation.getVersionName();
                webView.loadUrl(pluginUrl);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.continueToEnrollButton)
    public void onNextClick(View view) {
        // Logs the enroll click with the plugin name and a groupId:pluginId label before routing.
        LogSessionService.startActionLog(this, "enrollClick", mGroupPlugin.getName(), mGroupPlugin.getGroupId() + ":" + mGroupPlugin.getId());
        continueToOpenPlugin();
    }

    private void continueToOpenPlugin() {
        // Free plugins, and paid ones already subscribed, open their own screen when the device is
        // online. A paid plugin without a subscription goes to PluginPackageSelectActivity with
        // the plugin as an extra. Offline users get an error dialog and stay here.
        if (!mGroupPlugin.getIsPaidPlugin() || (mGroupPlugin.getIsPaidPlugin() && mGroupPlugin.getIsPluginSubscribed())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (!Eckovation.isNetworkAvailable(connectivityManager)) {
                String msg = "You need to be online to access " + mGroupPlugin.getName();
                Eckovation.showErrorDialog(this, getString(R.string.generic_failed_message_header), msg, getString(R.string.generic_failed_dialog_button_default_text), null, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);


                    }
                });
            } else {
                // Categories are matched case-insensitively and in this order: an exact "feed",
                // then anything containing "video" (only on Jelly Bean or later), then anything
                // containing "quiz". Everything else opens the plugin's home URL in
                // PluginWebViewActivity. For example "Video Lectures" opens the video list, while
                // "News Feed" matches none of the first three checks and falls to the web view.
                if (mGroupPlugin.getCategoryName().toLowerCase().equals("feed")) {
                    Intent intent = new Intent(this, FeedListActivity.class);
                    intent.putExtra(FeedListActivity.KEY_PROFILE, mGroupPlugin.getProfileId());
                    intent.putExtra(FeedListActivity.KEY_GROUP, mGroupPlugin.getGroupId());
                    startActivity(intent);

                } else if (mGroupPlugin.getCategoryName().toLowerCase().contains("video") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivity(VideoListActivity.startActivity(this, mGroupPlugin));
                } else if (mGroupPlugin.getCategoryName().toLowerCase().contains("quiz")) {
                    Intent intent = new Intent(this, QuizHomeActivity.class);
                    intent.putExtra("profile_id", mGroupPlugin.getProfileId());
                    intent.putExtra("group_id", mGroupPlugin.getGroupId());
                    intent.putExtra("plugin_id", mGroupPlugin.getId());
                    intent.putExtra("group_parcel", mGroupPlugin);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, PluginWebViewActivity.class);
                    intent.putExtra("profile_id", mGroupPlugin.getProfileId());
                    intent.putExtra("group_id", mGroupPlugin.getGroupId());
                    intent.putExtra("load_url", mGroupPlugin.getHomeUrl());
                    intent.putExtra("plugin_id", mGroupPlugin.getId());
                    startActivity(intent);
                }

            }
        } else {
            Intent intent = new Intent(this, PluginPackageSelectActivity.class);
            intent.putExtra("group_plugin", mGroupPlugin);
            startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // After super saves its own state, the WebView history goes into the same bundle that
        // onCreate later passes to restoreState.
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    /**
     * Turns JavaScript and DOM storage on and zoom and wide viewport off, with the cache-first
     * mode set last. It then installs the download handler, the URL client and the JavaScript
     * bridge.
     */
    private void setWebViewSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
        }
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // This mode is replaced by LOAD_CACHE_ELSE_NETWORK further down, so cached copies are used
        // when present.
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setAllowContentAccess(true);
        }

        // Downloads are handed to another app, with the MIME type guessed from the URL's file
        // extension. If no activity accepts data plus type, the intent is retried with the URL
        // alone, since setData clears the type set earlier. If that also fails, or anything else
        // throws, the error is only printed.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                try {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (mimeType != null)
                        intent.setDataAndType(Uri.parse(url), mimeType);
                    else
                        intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException actNotFoundException) {
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException retryNotFoundException) {
                        retryNotFoundException.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Remote debugging of page contents is turned on only for accounts the app marks as
        // debugging accounts, and only on KitKat or later. The setting is static, so it covers
        // every WebView in the process.
        boolean isDebuggingEnabledAccount = Eckovation.isDebuggingAccountID(SharedPref.getAccountId(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isDebuggingEnabledAccount) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // WebViewClient here is the private inner class, not the platform one, so links and
        // requests go through its rules.
        webView.setWebViewClient(new WebViewClient(this));
        // Page scripts reach the WebAppInterface methods through the global object
        // androidAppProxy.
        webView.addJavascriptInterface(new WebAppInterface(this, webView), "androidAppProxy");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        webView.setScrollbarFadingEnabled(true);
        // Uses hardware layers on KitKat and later and software layers from Honeycomb up to
        // KitKat; older releases keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Holds the activity only to start external viewers; it reads mGroupPlugin and loader from the
     * enclosing activity.
     */
    private class WebViewClient extends android.webkit.WebViewClient {

        Activity activity;

        public WebViewClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On Lollipop and later, sub-frame navigations are never overridden; main-frame ones
            // go through the string overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !request.isForMainFrame())
                return false;
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the course host stay in the WebView (return false). Any other URL is
            // offered to an external app, and the WebView is told the load was handled even if no
            // app could open it.
            Uri uri = Uri.parse(url);
            if (isCourseUrl(uri))
                return false;
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        private boolean isCourseUrl(Uri uri) {
            // A URL counts as a course URL when its host equals the course URL's host, ignoring
            // case, and its scheme is http or https. A link whose host is written in capitals with
            // scheme http still matches an https course page, while a mailto link has no host and
            // opens externally. A null plugin, course URL or host gives false.
            String courseUrl = mGroupPlugin == null ? null : mGroupPlugin.getPluginCourseUrl();
            if (courseUrl == null || uri == null)
                return false;
            String courseHost = Uri.parse(courseUrl).getHost();
            String scheme = uri.getScheme();
            return courseHost != null && courseHost.equalsIgnoreCase(uri.getHost())
                    && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the spinner after every page load; page scripts can show it again through
            // setProgressBarVisibility.
            loader.setVisibility(View.GONE);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // On Lollipop and later the request form defers to the string form, so both paths
            // share the cache logic.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                return this.shouldInterceptRequest(view, request.getUrl().toString());
            else
                return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Only requests whose URL contains .js, .css or .html anywhere, including the query,
            // are checked, and only on Honeycomb or later. All other requests, and every failure
            // below, return null so the WebView fetches from the network.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && (url.contains(".js") || url.contains(".css") || url.contains(".html"))) {
                FileInputStream fIn = null;
                try {
                    Pair<java.io.File, String> filePair = DownloadForWebViewCache.getCacheFileLocationFromUrl(url);
                    File file = filePair.first;
                    String type = filePair.second;
                    // A cached file answers the request directly. Its MIME type comes from the
                    // type string paired with the file: js, css and html map to their text types,
                    // and any other type stays text/javascript.
                    if (file.exists()) {
                        String mime = "text/javascript";
                        if (!type.contentEquals("js")) {
                            if (type.contentEquals("css"))
                                mime = "text/css";
                            else if (type.contentEquals("html"))
                                mime = "text/html";
                        }
                        fIn = new FileInputStream(file);
                        CustomLog.getInstance().d(TAG, "Cache hit : " + url);
                        // The open stream is handed to the WebView inside the response, so it is
                        // not closed here.
                        return new WebResourceResponse(mime, "UTF-8", fIn);
                    } else {
                        // On a miss the request still goes to the network, and a background job is
                        // queued to fill the cache for next time, unless the cache directory is
                        // not writable.
                        if (!Eckovation.getWebViewCacheDirectory().canWrite())
                            return null;
                        CustomLog.getInstance().d(TAG, "Cache miss : " + url);
                        Eckovation.getInstance().getJobManager().addJobInBackground(new DownloadForWebViewCache(url));
                    }
                } catch (final MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


    }

    public class WebAppInterface {
        Context mContext;
        WebView mWebView;

        WebAppInterface(Context c, WebView webView) {
            mContext = c;
            mWebView = webView;
        }

        @JavascriptInterface
        public void showDialogOnWeb(final String title, final String body, final String positiveText, final String negativeText) {
            // Shows a dialog with the page's title, body and button texts; the button callbacks
            // only call the defaults, so nothing is reported back to the page.
            Log.d(TAG, "showDialogOnWeb() called with: title = [" + title + "], message = [" + body + "], positiveText = [" + positiveText + "], negativeText = [" + negativeText + "]");
            CourseWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Eckovation.showErrorDialog(mContext, title, body, positiveText, negativeText, new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onAny(MaterialDialog dialog) {
                            super.onAny(dialog);
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }

                        @Override
                        public void onNeutral(MaterialDialog dialog) {
                            super.onNeutral(dialog);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void confirmSessionExpire() {
            // Drops the cached group plugin data for the active profile and group, taken from the
            // activity's @State fields rather than from the page.
            Log.d(TAG, "confirmSessionExpire: ");
            SharedPref.removeGroupPluginCache(mContext, mActiveProfileId, mActiveGroupId);
        }

        @JavascriptInterface
        public void startFeeTransaction(String profile_id, String group_id, String plugin_id, String actual_amount, String final_amount, String month, String year, String fee_id, String payee_id, String payee_name, String payee_email, String server_id, String tdr_json) {
            // Passes every argument unchanged as a string extra to PaymentModeSelectFee; nothing
            // is parsed or checked here.
            Intent intent = new Intent(mContext, PaymentModeSelectFee.class);
            intent.putExtra("profile_id", profile_id);
            intent.putExtra("group_id", group_id);
            intent.putExtra("plugin_id", plugin_id);
            intent.putExtra("actual_amount", actual_amount);
            intent.putExtra("final_amount", final_amount);
            intent.putExtra("month", month);
            intent.putExtra("year", year);
            intent.putExtra("fee_id", fee_id);
            intent.putExtra("payee_id", payee_id);
            intent.putExtra("payee_name", payee_name);
            intent.putExtra("payee_email", payee_email);
            intent.putExtra("server_id", server_id);
            intent.putExtra("tdr_json", tdr_json);
            startActivity(intent);
        }

        @JavascriptInterface
        public void getPluginIdentifierOnWeb(final String plugin_id, final String callback) {
            // Looks up the plugin identifier from the server or a cache, using the active profile
            // and group. The page function named by callback then receives, in order: the success
            // flag as 'true' or 'false', the returned data, the profile id, the group id and the
            // plugin id.
            Log.d(TAG, "getPluginIdentifierOnWeb() called with: plugin_id = [" + plugin_id + "]");

            CourseWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ServerInterface.fetchPluginIdentifierFromSeverOrCache(mContext, plugin_id, mActiveProfileId, mActiveGroupId, new OnCallbackMethodListener() {
                        @Override
                        public void run(Boolean successful, String data) {
                            executeJs(callback, successful.toString(), data, mActiveProfileId, mActiveGroupId, plugin_id);
                        }
                    });
                }
            });

        }

        @JavascriptInterface
        public void startPaymentForCourse() {
            // Same destination and extra as the unsubscribed-paid branch of continueToOpenPlugin.
            Intent intent = new Intent(CourseWebActivity.this, PluginPackageSelectActivity.class);
            intent.putExtra("group_plugin", mGroupPlugin);
            startActivity(intent);
        }

        @JavascriptInterface
        public void setProgressBarVisibility(final boolean value) {
            Log.d(TAG, "setProgressBarVisibility() called with: value = [" + value + "]");
            CourseWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // true shows the spinner and false hides it.
                    if (value) {
                        loader.setVisibility(View.VISIBLE);
                    } else {
                        loader.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Escapes a value for use inside a single-quoted JavaScript string literal.
        private String quoteJs(String value) {
            // Backslashes are escaped first so the ones added for quotes and line breaks are not
            // doubled. A null value becomes the text null, and it's becomes it\'s.
            return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        }

        /**
         * Calls the page function named callback with five quoted string arguments, as in
         * cb('true','data','p','g','x'). evaluateJavascript is used from KitKat on, and a
         * javascript: URL before that. The callback name is inserted as is, so it must already be
         * a valid expression.
         */
        private void executeJs(final String callback, final String value1, final String value2, final String value3, final String value4, final String value5) {
            CourseWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebView.evaluateJavascript(callback + "('" + quoteJs(value1) + "','" + quoteJs(value2) + "','" + quoteJs(value3) + "','" + quoteJs(value4) + "','" + quoteJs(value5) + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    } else {
                        mWebView.loadUrl("javascript:" + callback + "('" + quoteJs(value1) + "','" + quoteJs(value2) + "','" + quoteJs(value3) + "','" + quoteJs(value4) + "','" + quoteJs(value5) + "')");
                    }
                }
            });
        }

    }
}
