/*
 * Shows a list of image paths in a swipeable pager with a position label, and hands the same list
 * back to the caller when the send menu item is chosen. onCreate needs both the group-name and
 * paths extras and builds the toolbar and pager from them. The caller receives the paths under
 * imagePaths with RESULT_OK.
 */
package com.jalvaro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.jalvaro.R;
import com.jalvaro.adapter.CustomPagerAdapter;

import java.util.ArrayList;

public class ScrollMultipleImagePreviewActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView mImageIndex;
    private Toolbar mToolbar;
    private String mGroupName;
    private ArrayList<String> mImages;
    public static final String MULTIPLE_IMAGES_PATH = "Paths";
    public static final String MULTIPLE_IMAGES_GROUP_NAME = "groupName";
    public static final String SEND_IMAGES_PATH = "imagePaths";
    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_scroll_multiple_images_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.view_pager_preview);
        mImageIndex = findViewById(R.id.image_index);
        mToolbar = findViewById(R.id.multiple_images_toolbar);
        // If either extra is missing, the activity closes at once, before the toolbar, pager or
        // listener are set up.
        if (!getIntent().hasExtra(MULTIPLE_IMAGES_GROUP_NAME) || !getIntent().hasExtra(MULTIPLE_IMAGES_PATH)) {
            finish();
            return;
        }
        mImages = getIntent().getStringArrayListExtra(MULTIPLE_IMAGES_PATH);
        mGroupName = getIntent().getStringExtra(MULTIPLE_IMAGES_GROUP_NAME);
        createToolbar();
        // Captured once as an effectively final local so the listener can use it; the list size is
        // read only here.
        int indexTotal = mImages.size();
        CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter(this, mImages);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        viewPager.setAdapter(customPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Updated on every scroll callback with a 1-based index: at position 0 of 3 images
                // it reads "1/3". During a swipe, position is the page at the left edge.
                mImageIndex.setText((position + 1) + "/" + indexTotal);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_multiple_image_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.send_image){
            Intent intentPath = new Intent();
            // The same path list that came in is returned unchanged to the caller under
            // SEND_IMAGES_PATH.
            intentPath.putStringArrayListExtra(SEND_IMAGES_PATH,mImages);
            setResult(RESULT_OK,intentPath);
            finish();
        }
        // Falls through to the superclass even after finishing, so other items keep their default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    public void createToolbar() {
        mToolbar.setTitle("Send Photo");
        mToolbar.setSubtitle(mGroupName);
        // The title and subtitle are set first, then the toolbar becomes the action bar so that
        // the send menu from onCreateOptionsMenu appears in it.
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setSubtitleTextColor(Color.WHITE);
    }
}
