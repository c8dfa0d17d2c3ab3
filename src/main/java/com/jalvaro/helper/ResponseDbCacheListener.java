/*
 * Implements the caching converter's response callback with an empty body, so cacheable responses
 * are ignored.
 */
package com.jalvaro.helper;

import com.arthursaveliev.autocachingconveter.GsonResponseListener;

public class ResponseDbCacheListener implements GsonResponseListener {

    @Override
    public void onCacheableResponse(Class responseType, Object response) {
    }
}
