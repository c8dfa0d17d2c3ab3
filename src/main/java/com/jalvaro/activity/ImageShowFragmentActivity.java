/*
 * Shows one image file full screen in a zoomable view. onResume reads the file path from the
 * current intent, measures the display and starts DisplayImageTask. That task decodes the file off
 * the main thread, fits it to the screen and gives the bitmap to the view in onPostExecute.
 * onNewIntent swaps the stored intent so that a relaunch shows the new path. The activity finishes
 * itself when paused or when the path extra is absent.
 */
package com.jalvaro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.utility.TouchImageView;

public class ImageShowFragmentActivity extends BaseActivity {
    String image_file;
    /**
     * Intent extra key whose value is the file path of the image to show.
     */
    public final static String IMAGE_FULL_SCREEN_SHOW = "com.jalvaro.IMAGE_FULL_SCREEN_SHOW";
    @BindView(R.id.image_show)
    TouchImageView imageView;
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would keep returning the first intent and show
        // the old image.
        setIntent(intent);
    }
	@BindView(R.id.imageShowToolbar)
    Toolbar mGroupChatToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; the toolbar is used right after, so this must come first.
        ButterKnife.bind(this);

        mGroupChatToolbar.setTitle("");
        mGroupChatToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        mGroupChatToolbar.setSubtitleTextColor(getResources().getColor(R.color.colorWhite));
        mGroupChatToolbar.hideOverflowMenu();

        setSupportActionBar(mGroupChatToolbar);

        // Colouring the status bar needs API 21, so older versions skip this block.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        mGroupChatToolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        mGroupChatToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.show_image;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent i = getIntent();
        System.gc();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen size in pixels is passed to the task as strings, because the task's parameter
        // type is String.
        Integer width = metrics.widthPixels;
        Integer height = metrics.heightPixels;

        if (i.hasExtra(IMAGE_FULL_SCREEN_SHOW)) {

            image_file = i.getExtras().getString(IMAGE_FULL_SCREEN_SHOW);
            DisplayImageTask downloadDocumentTask = new ImageShowFragmentActivity.DisplayImageTask();
            downloadDocumentTask.execute(image_file,width.toString(),height.toString());
        }
        else{
            // Without a path there is nothing to display, so the screen closes.
            finish();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Because it finishes on pause, the viewer never survives leaving the foreground;
        // returning to it means launching it again.
        finish();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class DisplayImageTask extends AsyncTask<String, Void, Bitmap> {

        // decode the given file
        // and return the bitmap
        @Override
        protected Bitmap doInBackground(final String... params) {

            //adjust width of image for zooming

            String imagePath = params[0];
            // params arrive as path, screen width and screen height, in the order onResume passes
            // them.
            Integer width = Integer.parseInt(params[1]);
            Integer height = Integer.parseInt(params[2]);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile reads only the image's dimensions into
            // outWidth and outHeight and returns no bitmap.
            options.inJustDecodeBounds = true;
            Bitmap bMap = BitmapFactory.decodeFile(imagePath, options);
            int[] adjust = adjustWidth(options.outWidth, options.outHeight, width, height);
            width = adjust[0];
            height = adjust[1];
            options.inJustDecodeBounds = false;
            int sample = 1;
            while (options.outWidth / (sample * 2) > width && options.outHeight / (sample * 2) > height)
                sample *= 2;
            options.inSampleSize = sample;
            // The second decode loads the image subsampled by a power of two, staying no smaller
            // than the fitted size.
            Bitmap resizedBitmap = BitmapFactory.decodeFile(imagePath, options);
            if (resizedBitmap == null)
                return null;
            double zoomfactor=1.2;

            // The fitted size is divided by 1.2 to leave room around the image for zooming; a
            // fitted 1080x810 becomes 900x675.
            return Bitmap.createScaledBitmap(resizedBitmap, (int)(width/zoomfactor), (int)(height/zoomfactor), true);
        }

        /**
         * Fits a width x height image into popupWidth x popupHeight, keeping the aspect ratio. It
         * fills the width first, and if the resulting height is too tall it fills the height
         * instead. Example: a 4000x3000 image on a 1080x1920 screen gives ratio 1.333 and y 810,
         * which fits, so the result is 1080x810. A 1000x4000 image gives ratio 0.25 and y 4320,
         * which exceeds 1920, so the result is 480x1920.
         */
        private int[] adjustWidth(int width, int height, int popupWidth, int popupHeight) {
            int x = 0;
            int y = 0;

            float heightRatio = width / (float) height;

            if (popupWidth >= width) {

                y = (int) (popupWidth / heightRatio);

                if (popupHeight < y) {
                    x = (int) (popupHeight * heightRatio);
                    y = popupHeight;
                } else
                    x = popupWidth;
            } else {
                y = (int) (popupWidth / heightRatio);

                if (popupHeight < y) {
                    x = (int) (popupHeight * heightRatio);
                    y = popupHeight;
                } else
                    x = popupWidth;
            }
            return new int[]{x, y};
        }


        /**
         * onPostExecute runs on the main thread, so setting the bitmap on the view here is
         * allowed.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            // set the bitmap in the ImageView
            imageView.setImageBitmap(result);
        }
    }
}
