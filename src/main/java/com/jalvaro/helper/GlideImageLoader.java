/*
 * Loads one image URL into image views for a scroll gallery through Glide, telling the gallery's
 * callback once a drawable is ready. Each constructor stores the url and builds request options
 * with a placeholder, and the second also sets a fixed decode size. loadThumbnail applies those
 * options. loadMedia applies a fresh empty RequestOptions instead, so the full view gets neither
 * the placeholder nor the size override.
 */
package com.jalvaro.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalvaro.R;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

public class GlideImageLoader implements MediaLoader {
    private String url;
    private RequestOptions requestOptions;
    /**
     * width and height are set only by the second constructor and stay 0 otherwise; the same
     * values are already built into requestOptions.
     */
    private int width;
    private int height;

    public GlideImageLoader(String url) {
        this.url=url;
        requestOptions=new RequestOptions().placeholder(R.drawable.placeholder_image);
    }

    public GlideImageLoader(String url,int width,int height)
    {
        this.url=url;
        this.width=width;
        this.height=height;
        // override makes Glide decode at the given size, e.g. 200 by 200, instead of the target
        // view's size.
        requestOptions=new RequestOptions().placeholder(R.drawable.placeholder_image).override(width,height);
    }

    @Override
    public void loadMedia(Context context, ImageView imageView, final SuccessCallback callback) {
        RequestOptions requestOptions=new RequestOptions();

        Glide.with(context)
                .applyDefaultRequestOptions(requestOptions)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    // Returning false from both listener methods lets Glide go on to set the image
                    // or error drawable on the view. The callback fires only on success, so a
                    // failed load never notifies the gallery.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onSuccess();
                        return false;
                    }
                })
                .into(imageView);

    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView, final SuccessCallback callback) {
        Glide.with(context)
                .applyDefaultRequestOptions(requestOptions)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onSuccess();
                        return false;
                    }
                })
                .into(thumbnailView);

    }

    @Override
    public boolean isImage() {
        return true;
    }

}
