/*
 * Glide model loader for FeedTokenGlideModel. buildLoadData replaces the requested model with an
 * equal one already in the shared cache, which is also keyed by width and height. The fetcher then
 * writes its signedUrl into that shared instance, so later loads of an equal model reuse it.
 */
package com.jalvaro.helper.feed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class AmazonImageLoader implements ModelLoader<FeedTokenGlideModel, InputStream> {

    private final ModelCache<FeedTokenGlideModel, FeedTokenGlideModel> mModelCache;

    public AmazonImageLoader(ModelCache<FeedTokenGlideModel, FeedTokenGlideModel> modelCache) {
        mModelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(FeedTokenGlideModel model, int width, int height, Options options) {
        if (mModelCache != null) {
            FeedTokenGlideModel cached = mModelCache.get(model, width, height);
            if (cached == null) {
                mModelCache.put(model, width, height, model);
            } else {
                model = cached;
            }
        }
        // ObjectKey depends on the model's equals and hashCode, which ignore appToken and
        // signedUrl.
        return new LoadData<>(new ObjectKey(model), new AmazonImageFetcher(model));
    }

    @Override
    public boolean handles(FeedTokenGlideModel s) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<FeedTokenGlideModel, InputStream> {

        /**
         * Each factory has one cache of up to 500 entries, shared by every loader it builds.
         */
        private final ModelCache<FeedTokenGlideModel, FeedTokenGlideModel> mModelCache = new ModelCache<>(500);

        @Override
        public ModelLoader<FeedTokenGlideModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new AmazonImageLoader(mModelCache);
        }

        @Override
        public void teardown() {
        }
    }
}
