// Stand-in for the auto-caching converter library (not served by any registry): only what this app calls.
package com.arthursaveliev.autocachingconveter;

/** Told about every response body converted for a method annotated {@link Cacheable}. */
public interface GsonResponseListener {

    void onCacheableResponse(Class<?> responseType, Object response);
}
