package com.jalvaro.helper.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.jalvaro.helper.feed.AmazonImageLoader;
import com.jalvaro.helper.feed.FeedTokenGlideModel;

import java.io.InputStream;

/**
 * The app's Glide module, from which Glide's compiler generates GlideApp. It teaches Glide to load a
 * {@link FeedTokenGlideModel} (a feed image behind a signed URL) through
 * {@link AmazonImageLoader}, which first asks the feed server for the signed URL.
 */
@GlideModule
public final class EckovationGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.append(FeedTokenGlideModel.class, InputStream.class, new AmazonImageLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
