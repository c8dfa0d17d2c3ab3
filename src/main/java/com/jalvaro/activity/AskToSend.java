/*
 * Shows an image picked for the chat before it is sent. The image file path comes in the extra
 * IMAGE_FULL_SCREEN_SHOW; "send" returns RESULT_OK with the same path in the same extra, "not
 * send" (or back) returns RESULT_CANCELED. Without a path the screen closes at once.
 */
package com.jalvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;

public class AskToSend extends BaseActivity {

    /**
     * Intent extra key whose value is the file path of the image, in and out.
     */
    public static final String IMAGE_FULL_SCREEN_SHOW = ImageShowFragmentActivity.IMAGE_FULL_SCREEN_SHOW;

    @BindView(R.id.imageShowToolbar)
    Toolbar mGroupChatToolbar;
    @BindView(R.id.notsend)
    Button notsend_imageView;
    @BindView(R.id.send)
    Button send_imageView;
    @BindView(R.id.image_show)
    ImageView imageView;

    private String mImagePath;

    @Override
    public int getLayout() {
        return R.layout.ask_to_send;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mGroupChatToolbar.setTitle("");
        setSupportActionBar(mGroupChatToolbar);
        mGroupChatToolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        mGroupChatToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mImagePath = getIntent().getStringExtra(IMAGE_FULL_SCREEN_SHOW);
        if (mImagePath == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        imageView.setImageBitmap(decodeSampled(mImagePath, metrics.widthPixels, metrics.heightPixels));

        send_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra(IMAGE_FULL_SCREEN_SHOW, mImagePath);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });

        notsend_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Decodes the file at a power-of-two reduction that still covers the given size, so that a
     * camera photo does not have to fit in memory at full size.
     */
    private static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
