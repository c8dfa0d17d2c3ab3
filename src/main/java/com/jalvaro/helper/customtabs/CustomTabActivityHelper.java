package com.jalvaro.helper.customtabs;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.List;

/**
 * Opens links in a Custom Tab of the browser that provides them, and keeps a connection to that
 * browser's Custom Tabs service while a screen is shown, so links can be warmed up with
 * {@link #mayLaunchUrl}. Where no browser provides Custom Tabs, the link goes to a fallback.
 */
public class CustomTabActivityHelper implements ServiceConnectionCallback {

    private CustomTabsSession mCustomTabsSession;
    private CustomTabsClient mClient;
    private CustomTabsServiceConnection mConnection;

    /**
     * Opens the uri in a Custom Tab when a browser provides them, else hands it to the fallback.
     */
    public static void openCustomTab(Activity activity,
                                     CustomTabsIntent customTabsIntent,
                                     Uri uri,
                                     CustomTabFallback fallback) {
        String packageName = CustomTabsClient.getPackageName(activity, null);

        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /**
     * Connects to the Custom Tabs service of the browser that provides them, if there is one.
     */
    public void bindCustomTabsService(Context context) {
        if (mClient != null || context == null) return;

        String packageName = CustomTabsClient.getPackageName(context, null);
        if (packageName == null) return;

        mConnection = new ServiceConnection(this);
        if (!CustomTabsClient.bindCustomTabsService(context, packageName, mConnection)) {
            mConnection = null;
        }
    }

    /**
     * Drops the connection made by {@link #bindCustomTabsService}.
     */
    public void unbindCustomTabsService(Context context) {
        if (mConnection == null || context == null) return;
        context.unbindService(mConnection);
        mClient = null;
        mCustomTabsSession = null;
        mConnection = null;
    }

    /**
     * Tells the browser the uri is likely to be opened, so it can load it ahead.
     *
     * @return true when the browser took the hint
     */
    public boolean mayLaunchUrl(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
        if (mClient == null) return false;

        CustomTabsSession session = getSession();
        if (session == null) return false;

        return session.mayLaunchUrl(uri, extras, otherLikelyBundles);
    }

    private CustomTabsSession getSession() {
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(null);
        }
        return mCustomTabsSession;
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        mClient = client;
        mClient.warmup(0L);
    }

    @Override
    public void onServiceDisconnected() {
        mClient = null;
        mCustomTabsSession = null;
    }

    /**
     * Opens a uri when no browser provides Custom Tabs.
     */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }
}
