/*
 * Checks and requests Android runtime permissions for storage, camera, microphone and SMS, and
 * shows a toast when a permission result reports a refusal. The constructor stores an API level
 * and a Context. Every ask method compares that stored level with 23 and queries
 * checkSelfPermission. If the permission is not granted, it casts the Context to Activity and
 * calls requestPermissions with the one shared request code. onRequestPermissionsResult handles
 * any result passed to it under that code. The Context must be an Activity whenever a permission
 * is missing, or the cast throws ClassCastException.
 */
package com.jalvaro.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

public class RequestPermissionForMarshmallow implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * The API level is supplied by the caller rather than read from the device, and every ask
     * method gates on it, so a value below 23 turns all requests into no-ops.
     */
    int mcurrentapiVersion;
    private Context mcontext;
    /**
     * Every ask method sends this same code, so the callback cannot tell which request a result
     * belongs to.
     */
    public static final int MY_PERMISSIONS_REQUEST = 1;

    public RequestPermissionForMarshmallow(int currentApiVersion, Context context) {

        mcurrentapiVersion = currentApiVersion;
        mcontext = context;

    }

    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Every entry of grantResults is inspected, so a refusal of any permission in the combined
     * four-permission request shows the toast. An empty array, which
     * is what an interrupted request delivers, counts as a refusal and shows the toast. Results
     * with any other request code are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST: {

                if (grantResults.length > 0
                        && allGranted(grantResults)) {

                } else {
                    Toast.makeText(mcontext,"Please accept the permissions", Toast.LENGTH_SHORT).show();

                }

                return;
            }


        }

    }

    /**
     * Returns true only when the level is at least 23 and all four permissions are already held.
     * It returns false both when it has just launched a request and when the level is below 23, so
     * false alone doesn't mean a prompt is pending.
     */
    public boolean askForAllMajorPermissions() {

        if (mcurrentapiVersion >= 23) {
            // The variable names are crossed with what they check: readFilePermissionCheck holds
            // the write-storage status and writeFilePermissionCheck the read-storage one. All four
            // are ORed below, so the outcome does not depend on the names.
            int readFilePermissionCheck = mcontext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermissionCheck = mcontext.checkSelfPermission(Manifest.permission.CAMERA);
            int microphonePermissionCheck = mcontext.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            int writeFilePermissionCheck = mcontext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

            // If any single permission is missing, all four are requested together; the request is
            // asynchronous and the answer arrives later through the callback.
            if ((readFilePermissionCheck != PackageManager.PERMISSION_GRANTED) || (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) || (microphonePermissionCheck != PackageManager.PERMISSION_GRANTED) || (writeFilePermissionCheck != PackageManager.PERMISSION_GRANTED)) {
                ((Activity) mcontext).requestPermissions(
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST);

                return false;
            } else {

                return true;
            }
        }
        return false;
    }

    /**
     * Requests RECEIVE_SMS only when it is missing. There is no return value, so callers learn the
     * outcome only from the callback.
     */
    public void askForSmsPermission() {

        if (mcurrentapiVersion >= 23) {
            int readReceieverPermissionCheck = mcontext.checkSelfPermission(Manifest.permission.RECEIVE_SMS);


            if ((readReceieverPermissionCheck != PackageManager.PERMISSION_GRANTED)) {
                ((Activity) mcontext).requestPermissions(
                        new String[]{Manifest.permission.RECEIVE_SMS},
                        MY_PERMISSIONS_REQUEST);

            }
        }

    }

    /**
     * Follows the same check-then-request pattern, here for WRITE_EXTERNAL_STORAGE alone.
     */
    public void askForWriteExternalPermission() {

        if (mcurrentapiVersion >= 23) {
            int readReceieverPermissionCheck = mcontext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);


            if ((readReceieverPermissionCheck != PackageManager.PERMISSION_GRANTED)) {
                ((Activity) mcontext).requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST);

            }
        }
    }


    /**
     * Follows the same check-then-request pattern for READ_EXTERNAL_STORAGE alone.
     */
    public void askForReadExternalPermission() {
        if (mcurrentapiVersion >= 23) {
            int readReceieverPermissionCheck = mcontext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);


            if ((readReceieverPermissionCheck != PackageManager.PERMISSION_GRANTED)) {
                ((Activity) mcontext).requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST);

            }
        }
    }


    /**
     * Follows the same check-then-request pattern for RECORD_AUDIO alone.
     */
    public void askForRecordAudioPermission() {

        if (mcurrentapiVersion >= 23) {
            int readReceieverPermissionCheck = mcontext.checkSelfPermission(Manifest.permission.RECORD_AUDIO);


            if ((readReceieverPermissionCheck != PackageManager.PERMISSION_GRANTED)) {
                ((Activity) mcontext).requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        MY_PERMISSIONS_REQUEST);

            }
        }
    }

    /**
     * Follows the same check-then-request pattern for CAMERA alone.
     */
    public void askForCameraPermission() {

        if (mcurrentapiVersion >= 23) {
            int readReceieverPermissionCheck = mcontext.checkSelfPermission(Manifest.permission.CAMERA);


            if ((readReceieverPermissionCheck != PackageManager.PERMISSION_GRANTED)) {
                ((Activity) mcontext).requestPermissions(
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST);

            }
        }
    }
}
