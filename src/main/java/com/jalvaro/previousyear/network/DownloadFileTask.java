/*
 * Downloads one previous-year PDF in the background and reports its progress as
 * DownloadPDFProgressEvent through EventBus. Constructing the object posts a 0% event and starts
 * the inner AsyncTask, whose worker thread streams the URL into the PDF storage directory.
 * Percentages pass through publishProgress, so they are posted from onProgressUpdate on the main
 * thread. A failure is posted directly from the worker thread with the exception message.
 */
package com.jalvaro.previousyear.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.previousyear.event.DownloadPDFProgressEvent;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A background AsyncTask to download the previous year pdf's.
 * Progress is intimated to subscribers of DownloadPDFProgressEvent
 * On a download error, this intimates the subscribers of the DownloadPDFProgressEvent
 */
public class DownloadFileTask {

    private static final String TAG = "DownloadFileTask";
    private String downloadUrl;
    private String downloadFileName = "";
    /**
     * Both positions are forwarded in every event so subscribers can tell which row the progress
     * belongs to.
     */
    private int mPosition;
    private int itemPosition;

    public DownloadFileTask(Context context, String url, int position, int itemPosition) {
        this.downloadUrl = url;
        // Keeps the text after the last '/', so "a/b/paper.pdf" is saved as "paper.pdf". With no
        // '/', lastIndexOf gives -1 and the whole URL becomes the name.
        downloadFileName = url.substring(url.lastIndexOf('/') + 1);
        this.mPosition = position;
        this.itemPosition = itemPosition;
        //Post the intial start with progeress as 0
        EventBus.getDefault().post(new DownloadPDFProgressEvent(mPosition, itemPosition, Integer.parseInt("0"), url));

        // The download starts here, so each instance runs exactly one download.
        new DownloadFileFromURL().execute(url);
    }

    /**
     * Used in finally so that streams left open by an exception still get closed.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }


    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int lengthOfFile = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(connection.getInputStream(), 8192);

                // Output stream
                output = new FileOutputStream(
                        new File(Eckovation.getPDFStorageDirectory(), downloadFileName));

                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (lengthOfFile > 0) {
                        // For 512000 of 1024000 bytes, 512000*100/1024000 gives 50. Because total
                        // is a long, the multiplication does not overflow for large files.
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    }
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // getMessage can be null, and String.valueOf turns that into the text "null".
                Log.e("Error: ", String.valueOf(e.getMessage()));
                EventBus.getDefault().post(new DownloadPDFProgressEvent(mPosition, itemPosition, 0, downloadUrl, e.getMessage()));
            } finally {
                closeQuietly(output);
                closeQuietly(input);
            }

            return null;
        }


        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            EventBus.getDefault().post(new DownloadPDFProgressEvent(mPosition, itemPosition, Integer.parseInt(progress[0]), downloadUrl));


        }


        /**
         * No separate completion event is posted. Completion shows only as the last percentage,
         * which reaches 100 only when the length was known.
         */
        @Override
        protected void onPostExecute(String file_url) {

        }
    }


}
