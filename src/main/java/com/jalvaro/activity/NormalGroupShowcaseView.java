/*
 * Shows a group's showcase web page in a WebView, with a button that continues into the group's
 * chat. The intent must carry the page URL, the active profile id, and a bundle holding the group
 * parcel. The group's name is used as the toolbar title. Page-load progress is shown in the
 * window's progress bar, which is requested before the layout is inflated. Going back finishes
 * this screen and opens the main group screen.
 */
package com.jalvaro.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.model.Group;
import com.jalvaro.model.SharedPref;

public class NormalGroupShowcaseView extends BaseActivity {

    /**
     * Intent extra key for the URL to show.
     */
    public static final String PROMO_URL = "showcase_url";
    public static final String TAG = "NormalGroupShowcaseView";

    private WebView mWebView;
    private Toolbar mWebViewToolbar;

    private String mGroupName;
    private String mProfileId;
    private Group mGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebViewToolbar = (Toolbar) findViewById(R.id.web_toolbar);
        mWebView = (WebView) findViewById(R.id.showcase_web_view);
        LinearLayout continueToPaymentButton = (LinearLayout) findViewById(R.id.continueToPaymentButton);

        final NormalGroupShowcaseView activity = this;
        Intent intent = getIntent();
        String url = intent.getStringExtra(PROMO_URL);
        mProfileId = intent.getStringExtra("active_profile_id");
        Bundle groupBundle = intent.getBundleExtra("GROUP_DETAIL_BUNDLE");
        // No null checks: a missing bundle or group parcel throws here.
        mGroup = groupBundle.getParcelable("GROUP_DETAIL");
        mGroupName = mGroup.getName();

        // Runs after mGroupName is set, because the toolbar title uses it.
        onCreateToolbar();

        // Links keep loading inside this WebView instead of opening another app.
        mWebView.setWebViewClient(new WebClient());
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes every load fetch from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setBuiltInZoomControls(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // WebView reports progress from 0 to 100, while the window progress bar runs from
                // 0 to 10000. For example, 50 becomes 5000.
                activity.setProgress(progress * 100);
            }
        });

        Boolean isDebuggingAccountID = Eckovation.isDebuggingAccountID(SharedPref.getAccountId(this));
        // Remote content debugging exists from API 19 and is turned on only for accounts that
        // isDebuggingAccountID accepts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(isDebuggingAccountID) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        mWebView.loadUrl(url);
        // After recreation, the activity's saved bundle is passed to the WebView once the URL load
        // has been issued.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        }

        continueToPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent continueToGroupIntent = GroupChatActivityNew.getIntent(
                        NormalGroupShowcaseView.this,
                        mProfileId,
                        mGroup,
                        true,
                        false);
                startActivity(continueToGroupIntent);

            }
        });



    }

    /**
     * Static, so it holds no reference to the activity. It overrides both the request-based
     * callback and the older string-based one, loading the URL in the same view and returning true
     * so the WebView does not handle the navigation again itself.
     */
    private static class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * requestFeature throws if it is called after content is set, so this hook must run before the
     * layout is inflated.
     */
    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
        //We must call before inflating the layout itself.
         getWindow().requestFeature(Window.FEATURE_PROGRESS);
    }

    @Override
    public int getLayout() {
        return R.layout.normalgroup_showcase_view;
    }


    public MaterialDialog showLoadingNotification() {
        return Eckovation.showProgressDialog(this, this.getString(
                        R.string.standard_loading_dialog_title),
                this.getString(R.string.standard_loading_dialog_text));
    }

    private void onCreateToolbar() {

        // The title and colours are applied after setSupportActionBar, and the back arrow routes
        // through onBackPressed so that it behaves like the system back key.
        mWebViewToolbar.hideOverflowMenu();

        setSupportActionBar(mWebViewToolbar);
        mWebViewToolbar.setTitle(mGroupName);
        mWebViewToolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp_compressed));
        mWebViewToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        mWebViewToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * super finishes this activity, then the main group screen is started explicitly instead of
     * returning to whatever was below.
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
        // The WebView is destroyed after super.onDestroy to free its resources.
        mWebView.destroy();
    }

}
