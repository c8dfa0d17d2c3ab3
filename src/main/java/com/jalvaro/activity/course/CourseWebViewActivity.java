/*
 * Opens a web page for a graduate, LinkedIn's "add certification" page: the page loads in the web
 * view, and the floating button opens a sheet with the certificate's details (the LinkedIn keys of
 * the graduation status) to copy into LinkedIn's form.
 */
package com.jalvaro.activity.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.fragments.courses.LinkedInCertificateBottomFragment;
import com.jalvaro.libs.VideoEnabledWebView.VideoEnabledWebView;
import com.jalvaro.model.course.CourseGraduationStatus;

public class CourseWebViewActivity extends BaseActivity {

    public static final String KEY_URL = "load_url";
    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String KEY_LINKED_KEYS = "key_linked_keys";

    private VideoEnabledWebView webView;
    private ProgressBar loader;
    private CourseGraduationStatus.CourseGraduationDataEntity.LinkedKeysEntity linkedKeys;

    public static Intent getIntent(Context context, String url, String profileId, String groupId,
                                   CourseGraduationStatus.CourseGraduationDataEntity.LinkedKeysEntity linkedKeys) {
        Intent intent = new Intent(context, CourseWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(PROFILE_ID, profileId);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(KEY_LINKED_KEYS, linkedKeys);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_web_view_white_toolbar;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar webToolbar = findViewById(R.id.web_toolbar);
        setSupportActionBar(webToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.linkedin_add_certificate);
        }
        linkedKeys = getIntent().getParcelableExtra(KEY_LINKED_KEYS);
        loader = findViewById(R.id.pbHeaderProgress);
        webView = findViewById(R.id.plugin_web_view);
        webView.setFullscreenLayouts(findViewById(R.id.nonVideoLayout), (ViewGroup) findViewById(R.id.videoLayout));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loader.setVisibility(View.GONE);
            }
        });

        FloatingActionButton fab = findViewById(R.id.fab_webview_generic);
        if (linkedKeys == null) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setOnClickListener(v -> LinkedInCertificateBottomFragment.openSheet(getSupportFragmentManager(), linkedKeys));
        }

        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            String url = getIntent().getStringExtra(KEY_URL);
            if (url != null) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView.onBackPressed()) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
