// Stand-in for the auto-caching converter library (not served by any registry): only what this app calls.
package com.arthursaveliev.autocachingconveter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A converter factory that converts with retrofit's Gson converter and, for methods annotated
 * {@link Cacheable}, hands each converted response to a listener.
 */
public final class GsonCacheableConverter extends Converter.Factory {
    private final GsonConverterFactory gsonFactory;
    private final GsonResponseListener listener;

    private GsonCacheableConverter(Gson gson, GsonResponseListener listener) {
        this.gsonFactory = GsonConverterFactory.create(gson);
        this.listener = listener;
    }

    public static GsonCacheableConverter create(Gson gson, GsonResponseListener listener) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonCacheableConverter(gson, listener);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
            Retrofit retrofit) {
        Converter<ResponseBody, ?> converter = gsonFactory.responseBodyConverter(type, annotations, retrofit);
        if (converter == null || listener == null || !isCacheable(annotations)) {
            return converter;
        }
        Class<?> responseType = getRawType(type);
        return body -> {
            Object response = converter.convert(body);
            if (response != null) {
                listener.onCacheableResponse(responseType, response);
            }
            return response;
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    private static boolean isCacheable(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Cacheable) {
                return true;
            }
        }
        return false;
    }
}
