package com.jalvaro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.jalvaro.model.SharedPref;

/**
 * BlockCanary's settings for this app: a main-thread block of more than a second is written to the
 * block log (external storage, /blockcanary/performance) with the app version, the account and the
 * network type; no notification is shown and nothing is uploaded.
 */
public class AppBlockCanaryContext extends BlockCanaryContext {

    @Override
    public String getQualifier() {
        return Eckovation.getVersionName();
    }

    @Override
    public String getUid() {
        String accountId = SharedPref.getAccountId(getContext());
        return accountId != null ? accountId : "0";
    }

    @Override
    public String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "NONE";
        }
        return networkInfo.getTypeName();
    }

    @Override
    public boolean isNeedDisplay() {
        return false;
    }

    @Override
    public String getStackFoldPrefix() {
        return "com.jalvaro";
    }
}
