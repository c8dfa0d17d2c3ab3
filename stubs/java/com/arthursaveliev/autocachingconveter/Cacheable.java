// Stand-in for the auto-caching converter library (not served by any registry): only what this app calls.
package com.arthursaveliev.autocachingconveter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a retrofit service method whose converted responses are handed to the
 * {@link GsonResponseListener} of a {@link GsonCacheableConverter}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Cacheable {
}
