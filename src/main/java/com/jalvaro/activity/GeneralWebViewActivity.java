package com.jalvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.jalvaro.R;
import com.jalvaro.fragments.courses.CoursePaymentSheet;
import com.jalvaro.model.Group;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CoursePackage;

import java.util.ArrayList;

/**
 * A web page in the app (load_url): a link, a featured group or course page when no browser
 * offers Custom Tabs, or the page of a paid course the user has not bought yet - then with a
 * button that opens the course's packages to buy it.
 */
public class GeneralWebViewActivity extends BaseActivity {

    public static final String LOAD_URL = "load_url";
    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String KEY_COURSE = "course";
    public static final String KEY_COURSE_PACKAGES = "course_packages";
    public static final String KEY_GROUP = "group";

    private String mLoadUrl;
    private String mProfileId;
    private String mGroupId;
    private Course mCourse;
    private ArrayList<CoursePackage> mCoursePackages;
    private Group mGroup;

    private WebView mWebView;
    private ProgressBar mProgressBar;

    public static Intent newInstance(Context context, String url, String profileId, String groupId) {
        Intent intent = new Intent(context, GeneralWebViewActivity.class);
        intent.putExtra(LOAD_URL, url);
        intent.putExtra(PROFILE_ID, profileId);
        intent.putExtra(GROUP_ID, groupId);
        return intent;
    }

    /**
     * The page of a paid course, with a button to buy one of its packages.
     */
    public static Intent newInstance(Context context, String url, String profileId, String groupId,
                                     Course course, ArrayList<CoursePackage> coursePackages, Group group) {
        Intent intent = newInstance(context, url, profileId, groupId);
        intent.putExtra(KEY_COURSE, course);
        intent.putParcelableArrayListExtra(KEY_COURSE_PACKAGES, coursePackages);
        intent.putExtra(KEY_GROUP, group);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_general_web_view;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
        mLoadUrl = getIntent().getStringExtra(LOAD_URL);
        mProfileId = getIntent().getStringExtra(PROFILE_ID);
        mGroupId = getIntent().getStringExtra(GROUP_ID);
        mCourse = getIntent().getParcelableExtra(KEY_COURSE);
        mCoursePackages = getIntent().getParcelableArrayListExtra(KEY_COURSE_PACKAGES);
        mGroup = getIntent().getParcelableExtra(KEY_GROUP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (mCourse != null) {
                getSupportActionBar().setTitle(mCourse.getName());
            }
        }

        mProgressBar = findViewById(R.id.general_web_view_progress);
        mWebView = findViewById(R.id.general_web_view_page);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mCourse == null) {
                    changeTitle(title);
                }
            }
        });

        Button buyButton = findViewById(R.id.general_web_view_buy);
        if (mCourse != null) {
            buyButton.setVisibility(View.VISIBLE);
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoursePaymentSheet.openSheet(getSupportFragmentManager(), mGroupId, mProfileId,
                            mCourse, mCoursePackages, mGroup);
                }
            });
        } else {
            buyButton.setVisibility(View.GONE);
        }

        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        } else if (mLoadUrl != null) {
            mWebView.loadUrl(mLoadUrl);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebView.saveState(outState);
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
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
