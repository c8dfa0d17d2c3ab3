/*
 * Decides, from Google Play services availability and from flags kept in SharedPref, whether the
 * stored GCM token still needs linking to the AID, or whether a socket may be disconnected.
 * checkPlayServices writes the availability flag to SharedPref on every call, so both link checks
 * also refresh that flag. When the Play services error can be fixed by the user, it shows Google's
 * resolution dialog on the UI thread. The link checks short-circuit, so the token and link flags
 * are read only when Play services are available.
 */
package com.jalvaro.tokenSecurity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.jalvaro.model.SharedPref;

public class GCMAndAIDLinker {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public static final String TAG = "GCMAndAIDLinker";

    /**
     * True only when Play services are available, a GCM token is stored and the link flag is still
     * false.
     */
    public static boolean canLinkGCMAndAID(Context context) {
        return checkPlayServices(context) && SharedPref.getGcmToken(context)!=null &&
                !SharedPref.getGcmTokenAndAidLinked(context);
    }

    /**
     * Same as canLinkGCMAndAID but tests the separate flag read by getGcmTokenAndAidLinkedAmazon.
     */
    public static boolean canLinkGCMAndAIDForAmazon(Context context) {
        return checkPlayServices(context) && SharedPref.getGcmToken(context)!=null &&
                !SharedPref.getGcmTokenAndAidLinkedAmazon(context);
    }

    /**
     * This check skips checkPlayServices, so it neither updates the availability flag nor shows a
     * dialog.
     */
    public static boolean canDisconnectSocket(Context context) {
        return SharedPref.getGcmToken(context)!=null &&
                SharedPref.getGcmTokenAndAidLinked(context);
    }

    private static boolean checkPlayServices(final Context context) {
        final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            // On a user-resolvable error the context must be an Activity, because it is cast for
            // runOnUiThread and for the dialog.
            if (apiAvailability.isUserResolvableError(resultCode)) {
                SharedPref.setAreGooglePlayServiceAvailable(context, false);
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Request code 9000 lets the Activity's result callback recognise the
                            // resolution dialog.
                            apiAvailability.getErrorDialog((Activity)context, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                                    .show();
                        }
                        catch (WindowManager.BadTokenException ex)
                        {
                            ex.printStackTrace();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                });
            } else {
                SharedPref.setAreGooglePlayServiceAvailable(context, false);

                Log.i(TAG, "This device is not supported with GCM.");
            }
            // Returns false for either kind of error without waiting, because the dialog runs
            // later on the UI thread.
            return false;
        }

        SharedPref.setAreGooglePlayServiceAvailable(context, true);
        return true;
    }
}
