package com.jalvaro.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.jalvaro.Eckovation;
import com.jalvaro.contract.RemoteLoggerContract;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.model.RemoteLogEventData;
import com.jalvaro.model.SharedPref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues the phone's contacts (name and number of each) as one "contacts" event of the remote log
 * (RemoteLoggerContract's table, which the log push sends to the server). Runs only when the user
 * has granted READ_CONTACTS; when the event is stored, SharedPref's push-log-contact flag is set so
 * that Eckovation.tryIfContactSyncPossible does not queue the contacts again.
 */
public class ContactSyncOperationAsyncTask extends AsyncTask<String, Void, Boolean> {
    private static final String TAG = "ContactSyncOperation";
    private static final String EVENT_CONTACTS = "contacts";

    @Override
    protected Boolean doInBackground(String... params) {
        Context context = Eckovation.getInstance().getApplicationContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            CustomLog.getInstance().d(TAG, "No permission to read contacts, skipping contact sync");
            return false;
        }
        JSONArray contacts = new JSONArray();
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return false;
        }
        try {
            int nameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            while (cursor.moveToNext()) {
                JSONObject contact = new JSONObject();
                contact.put("n", cursor.getString(nameColumn));
                contact.put("p", cursor.getString(numberColumn));
                contacts.put(contact);
            }
            JSONObject eventData = new JSONObject();
            eventData.put("c", contacts);
            RemoteLogEventData logData = new RemoteLogEventData(EVENT_CONTACTS, System.currentTimeMillis(),
                    SharedPref.getAccountId(context), eventData);
            long row = RemoteLoggerContract.insertRemoteLog(MessageDbHelper.getInstance().getMyWritableDataBase(), logData);
            return row != -1;
        } catch (JSONException e) {
            CustomLog.getInstance().e(TAG, "Could not build the contacts event", e);
            return false;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void onPostExecute(Boolean queued) {
        if (queued) {
            SharedPref.setPushLogContact(Eckovation.getInstance().getApplicationContext(), true);
            CustomLog.getInstance().d(TAG, "Contacts queued for the remote log");
        }
    }
}
