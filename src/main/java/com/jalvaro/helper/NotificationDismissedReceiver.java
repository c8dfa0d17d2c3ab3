/*
 * Handles dismissal of a notification. getIntent builds an explicit intent to this receiver
 * carrying "id" and "nid". onReceive clears the expanded style stored for id and, when nid is
 * present, reports the notification as not opened.
 */
package com.jalvaro.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvaro.Eckovation;
import com.jalvaro.utility.NotificationUtility;

public class NotificationDismissedReceiver extends BroadcastReceiver {
    public static Intent getIntent(Context context, String id, String nid) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("id", id);
        intent.putExtra("nid", nid);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Extras are read without a null check. Intents built by getIntent always carry them.
        String id = extras.getString("id");
        Eckovation.setExpandedNotificationStyle(id, null);
        Eckovation.removeExpandedNotificationStyle(id);
        String nid = intent.getStringExtra("nid");
        if (nid != null) NotificationUtility.sendNotificationOpenStatusIfAvailable(context, nid, false);
    }
}
