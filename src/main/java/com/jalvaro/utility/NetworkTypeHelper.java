package com.jalvaro.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalvaro.activity.MediaSettingsActivity;
import com.jalvaro.model.SharedPref;

/**
 * Whether received media may be downloaded on its own, from the six auto-download switches of
 * MediaSettingsActivity: on Wi-Fi the Wi-Fi switch of that media kind decides, on any other
 * connection the mobile-data switch; with no connection nothing is downloaded.
 */
public class NetworkTypeHelper {

    private NetworkTypeHelper() {
    }

    public static boolean canDownloadImage(Context context) {
        return isAllowed(context, SharedPref.getImageWifiConnectivityCheck(context),
                SharedPref.getImageDataConnectivityCheck(context));
    }

    public static boolean canDownloadAudio(Context context) {
        return isAllowed(context, SharedPref.getAudioWifiConnectivityCheck(context),
                SharedPref.getAudioDataConnectivityCheck(context));
    }

    public static boolean canDownloadDocument(Context context) {
        return isAllowed(context, SharedPref.getDocWifiConnectivityCheck(context),
                SharedPref.getDocDataConnectivityCheck(context));
    }

    private static boolean isAllowed(Context context, String wifiSetting, String dataSetting) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        String setting = networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? wifiSetting : dataSetting;
        return MediaSettingsActivity.PERMISSION_ALLOWED.contentEquals(setting);
    }
}
