/*
 * Adapts the server call listener interface into two callbacks: onSuccess with a typed body, and
 * onError with a display message and a debug message. Every failure path ends in onError, mostly
 * with a generic localized message, and the paths that need a string resource return quietly once
 * the context is gone.
 */
package com.jalvaro.utility.network;

import android.content.Context;

import com.jalvaro.R;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.utility.CustomLog;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public abstract class SimpleServerCallListener<T> implements ServerCallListener
{
    /**
     * Held weakly so that a pending call does not keep the context alive.
     */
    private WeakReference<Context> contextWeakReference;

    public SimpleServerCallListener(Context context)
    {
        this.contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public void onSuccess(Response response) {
        Context context = contextWeakReference.get();
        if( context == null ) return;
        try
        {
            Object serverResponse = response.body();
            if(serverResponse == null) {
                onError(context.getString(R.string.generic_failed_message), "Empty response");
                return;
            }

            // The cast to T is unchecked, so a wrong body type fails inside the subclass's
            // onSuccess and is reported as a parse failure below, like any other exception it
            // throws.
            onSuccess((T)serverResponse);
        } catch (Exception e)
        {
            CustomLog.getInstance().e("SimpleServerCallListener", "Failed to parse or handle response", e);
            onError(context.getString(R.string.generic_failed_message), "Failed to parse response");
        }
    }

    @Override
    public void onSpecialSuccess(String appResponse)
    {

    }

    @Override
    public void onFailedCustom(GeneralException ex)
    {
        Context context = contextWeakReference.get();
        if( context == null ) return;
        onError(context.getString(R.string.generic_failed_message), ex.getError().toString());
    }

    @Override
    public void onGenericFailure(GenericException ex)
    {
        // Needs no context, so this still reports after the context has been collected.
        onError(ex.getMessage(), ex.getLocalizedMessage());
    }

    @Override
    public void onNoNetworkFound()
    {
        Context context = contextWeakReference.get();
        if( context == null ) return;
        onError(context.getString(R.string.no_internet_found_longer), context.getString(R.string.no_internet_found_longer));
    }

    public abstract void onSuccess(T body);
    public abstract void onError(String displayMessage, String debugMessage);
}
