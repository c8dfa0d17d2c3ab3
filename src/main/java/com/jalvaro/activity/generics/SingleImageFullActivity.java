/*
 * Shows one image full screen in a scroll-gallery ImageFragment, with the title in the toolbar.
 * The image comes either from a plain link or from a FeedTokenGlideModel. The two getIntent
 * factories set one source or the other, and initVariables reads both back. onCreate closes the
 * screen when neither is present. Otherwise it builds a GlideImageLoader, preferring the token
 * model, and places the fragment in the container.
 */
package com.jalvaro.activity.generics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.helper.feed.FeedTokenGlideModel;
import com.jalvaro.utility.image.GlideImageLoader;
import com.veinhorn.scrollgalleryview.ImageFragment;
import com.veinhorn.scrollgalleryview.MediaInfo;

import icepick.State;

public class SingleImageFullActivity extends BaseActivity {
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_LINK = "link";
    public static final String INTENT_TOKEN_MODEL = "token_model";
    private static final String TAG_IMAGE = "tag_image_feed_single";

    @State
    String title;

    @State
    String link;

    @State
    FeedTokenGlideModel tokenGlideModel;

    /**
     * Sets only the link, so initVariables finds no token model and the link path is used.
     */
    public static Intent getIntent(Context context, String title, String link) {
        final Intent intent = new Intent(context, SingleImageFullActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        intent.putExtra(INTENT_LINK, link);
        return intent;
    }

    public static Intent getIntent(Context context, String title, FeedTokenGlideModel modelWithToken) {
        final Intent intent = new Intent(context, SingleImageFullActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        intent.putExtra(INTENT_TOKEN_MODEL, modelWithToken);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVariables();

        // With no image source there is nothing to show, so the activity closes before any toolbar
        // or fragment work.
        if (tokenGlideModel == null && link == null) {
            finish();
            return;
        }

        supportPostponeEnterTransition();
        createToolbar();

       final GlideImageLoader glideImageLoader;

        // When both sources are present, the token model wins and its own URL is used. The plain
        // link is passed as both arguments.
        if (tokenGlideModel != null) {
            glideImageLoader = new GlideImageLoader(tokenGlideModel, tokenGlideModel.getUrl());
        } else if(link != null) {
           glideImageLoader = new GlideImageLoader(link, link);
        } else {
            glideImageLoader = null;
        }

        ImageFragment fragment = (ImageFragment) getSupportFragmentManager()
                .findFragmentByTag(TAG_IMAGE);

        // A fragment found by tag keeps its earlier media info. Only a new fragment gets the
        // loader built above.
        if (fragment == null) {
            fragment = new ImageFragment();
            fragment.setMediaInfo(MediaInfo.mediaLoader(glideImageLoader));
        }

        // Runs the transaction at once and does not throw if instance state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.single_image_full_container, fragment, TAG_IMAGE)
                .commitNowAllowingStateLoss();
    }

    private void initVariables() {
        Intent intent = getIntent();
        title = intent.getStringExtra(INTENT_TITLE);
        link = intent.getStringExtra(INTENT_LINK);

        // This stays null when the link-only factory started the activity.
        tokenGlideModel = intent.getParcelableExtra(INTENT_TOKEN_MODEL);
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_image_single;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size. It
     * returns 0 if the resource is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }

    private void createToolbar() {
        // The toolbar field is inherited from BaseActivity. The title is null if the intent
        // carried none.
        toolbar.setTitle(title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
