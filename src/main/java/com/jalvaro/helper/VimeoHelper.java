/*
 * Static wrapper around the VimeoClientUpdated singleton. init must run first: it turns an access
 * token into a Configuration and initializes the client. After that, the fetch methods reuse that
 * instance to request API paths and deliver parsed results to the caller's callback.
 */
package com.jalvaro.helper;

import android.net.Uri;

import com.jalvaro.helper.vimeo.VimeoClientUpdated;
import com.vimeo.networking.Configuration;
import com.vimeo.networking.callbacks.ModelCallback;
import com.vimeo.networking.model.Video;
import com.vimeo.networking.model.VideoList;

public class VimeoHelper {
    private VimeoHelper() {
    }

    public static void init(String token) {
        final Configuration vimeoConfiguration = getVimeoConfigurationBuilder(token)
                .build();

        VimeoClientUpdated.initialize(vimeoConfiguration);
    }

    private static void videosLinks(ModelCallback<VideoList> callback) {
        // GET video list for Current User
        final String uri = "/me/videos";
        VimeoClientUpdated.getInstance().fetchNetworkContent(uri, callback);
    }

    public static void fetchVimeoVideo(Uri videoUri, ModelCallback<Video> callback) {
        // Only the Uri's last path segment is kept, so a Uri ending in /abc/123 requests
        // /videos/123.
        final String uri = "/videos/" + videoUri.getLastPathSegment();
        VimeoClientUpdated.getInstance().fetchNetworkContent(uri, callback);
    }

    private static Configuration.Builder getVimeoConfigurationBuilder(String token) {
        return new Configuration.Builder(token);
    }

}
