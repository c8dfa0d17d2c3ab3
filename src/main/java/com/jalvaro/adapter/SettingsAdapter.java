/*
 * Shows a fixed list of setting labels in a RecyclerView and runs an action when a row is tapped.
 * Each label from the array given to the constructor is handed to a view holder, which keeps it
 * and compares it on click to four known labels. Two labels open other screens. One writes the
 * shared preferences as text to a file, and one copies the message database into the cache and
 * offers it to a mail app the user picks. Labels that match none of the four do nothing.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.MediaSettingsActivity;
import com.jalvaro.activity.ProfileListActivity;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.model.SharedPref;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {

    String[] mSettings;
    Context mContext;
    int count=0;

    public SettingsAdapter(Context context, String[] settings){
        mContext = context;
        mSettings = settings;
    }

    /**
     * Holds one row; the label stored by bind is what onClick later matches, so a recycled holder
     * always acts on the row it last showed.
     */
    public class SettingsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView settingTextView;
        String mSettingName;

        public SettingsViewHolder(View itemView) {
            super(itemView);
            settingTextView = itemView.findViewById(R.id.setting_name);
            itemView.setOnClickListener(this);
        }

        public void bind(String settingName){
            mSettingName = settingName;
            settingTextView.setText(settingName);
        }

        @Override
        public void onClick(View view) {
            // Labels are matched exactly and case-sensitively, so renaming an entry in the
            // settings array without changing these strings leaves that row without an action.
            if (mSettingName.contentEquals("Profile")){
                Intent profileIntent = new Intent(mContext, ProfileListActivity.class);
                mContext.startActivity(profileIntent);
            }else if (mSettingName.contentEquals("Media Settings")){
                Intent mediaSettingsIntent = new Intent(mContext, MediaSettingsActivity.class);
                mContext.startActivity(mediaSettingsIntent);
            }else if (mSettingName.contentEquals("Export Shared Preference")){
                try {
                    // The text goes into the debug shared-preference directory, and
                    // FileOutputStream replaces any earlier eckoSharedPref.txt there rather than
                    // appending to it.
                    File destination = Eckovation.getDebugSharedPrefStorageDirectory();
                    String sharedPrefText = SharedPref.readFullSharedPreference(mContext);
                    File destFile = new File(destination,"eckoSharedPref.txt");
                    FileOutputStream fileOutputStream = new FileOutputStream(destFile);
                    try {
                        // getBytes uses the platform default charset; any exception from this
                        // block ends in the catch below, which only prints the stack trace.
                        fileOutputStream.write(sharedPrefText.getBytes());
                    } finally {
                        Toast.makeText(mContext,"Success. Please check your external directory/eckovationD directory",Toast.LENGTH_LONG).show();
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (mSettingName.contentEquals("Export")){
                try {
                    File sd = Environment.getExternalStorageDirectory();
                    File data = Environment.getDataDirectory();

                    // If external storage is not writable the whole export is skipped without any
                    // message, including the cache copy, which does not itself write to external
                    // storage.
                    if (sd.canWrite()) {
                        // getDatabasePath gives the file behind the helper's database name;
                        // opening it throws if that database does not exist, and the catch below
                        // then shows the exception text.
                        File currentDB = mContext.getDatabasePath(MessageDbHelper.DATABASE_NAME);


                        FileInputStream fis = new FileInputStream(currentDB);
                        String  EXTERNAL_STORAGE_DIRECTORY;
                        try {

                        // the copy stays in the app's own cache; only the mail app picked is let read it
                        File myDir = mContext.getCacheDir();
                        if (!myDir.exists())
                        {
                            myDir.mkdirs();
                        }
                        EXTERNAL_STORAGE_DIRECTORY  = new File(myDir, "Messages.db").getPath();
                        String out=EXTERNAL_STORAGE_DIRECTORY;
                        // The output is opened inside the input's try, so the nested finally
                        // blocks close both streams even if opening or copying fails; an earlier
                        // Messages.db in the cache is overwritten.
                        OutputStream external_storage_db=new FileOutputStream(out) ;
                        try {
                        byte[] buffer = new byte[1024];
                        int length ;
                        // Copies in 1024-byte chunks until read returns -1; a 2500-byte database
                        // takes three writes of 1024, 1024 and 452 bytes.
                        while ((length = fis.read(buffer)) > 0 ){
                            external_storage_db.write(buffer, 0, length);
                        }
                        external_storage_db.flush();
                        } finally {
                            external_storage_db.close();
                        }
                        } finally {
                            fis.close();
                        }
                        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.setType("text/plain");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SQLite Dump.");
                        String message = "DB of sqlite";

                        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                        File file = Environment.getExternalStorageDirectory();
                        String uriString = (EXTERNAL_STORAGE_DIRECTORY);
                        File fileIn = new File(uriString);
                        // No chooser is shown unless the copy exists and is readable.
                        if (!fileIn.exists() || !fileIn.canRead()) {
                            return;
                        }
                        // The authority must match a FileProvider declared by the app with the
                        // cache directory among its paths, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri u = FileProvider.getUriForFile(mContext, "com.jalvaro.provider", fileIn);
                        emailIntent.putExtra(Intent.EXTRA_STREAM, u);
                        // Without this flag the receiving app would be refused when it opens the
                        // stream URI.
                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"));

                    }} catch (Exception e) {
                        // Any failure in the export, including a rejected FileProvider path, is
                        // shown to the user as the exception's text.
                        Toast.makeText(mContext.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }

            }
        }
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_list_item,parent,false);
        return new SettingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int position) {
        // Rows map one-to-one onto the settings array, so the array's order is the on-screen
        // order.
        holder.bind(mSettings[position]);
    }

    @Override
    public int getItemCount() {
        return mSettings.length;
    }
}
