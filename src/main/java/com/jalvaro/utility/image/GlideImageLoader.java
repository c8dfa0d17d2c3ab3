/*
 * Adapts Glide to a scroll gallery's media loader. Each instance wraps one loadable model and an
 * id and loads it as a bitmap into either the full view or a thumbnail view, then calls the
 * gallery's success callback once a bitmap is set.
 */
package com.jalvaro.utility.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvaro.R;
import com.jalvaro.helper.glide.GlideApp;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

public class GlideImageLoader implements MediaLoader
{
    private String id;
    private Object loader;

    /**
     * Each view kind keeps its target in a field, and each new load replaces the previous target.
     */
    private BaseTarget<Bitmap> target, thumbTarget;

    public GlideImageLoader(Object loader, String id) {
        this.id = id;
        this.loader = loader;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public boolean isImage() {
        return true;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView, SuccessCallback callback) {
        target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
                callback.onSuccess();
            }
        };

        // The callback fires only from onResourceReady, so a failed load never reports success,
        // and a black placeholder shows until a bitmap arrives.
        GlideApp.with(context).asBitmap().load(loader).placeholder(R.color.black).fitCenter().into(target);
    }


    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback) {
        thumbTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                thumbnailView.setImageBitmap(resource);
                callback.onSuccess();
            }
        };
        // The 0.3 multiplier requests a preview at 30% size alongside the full image, so
        // onResourceReady and the callback may run more than once.
        GlideApp.with(context).asBitmap().load(loader).thumbnail(0.3f).placeholder(R.color.black).fitCenter().into(thumbTarget);
    }
}
