/*
 * Downloads a file from a URL into the app's documents storage directory and opens it with a
 * matching app. startDownload checks the storage-write permission and either shows a permission
 * dialog or starts the service with the URL and file name as extras. onHandleIntent hyphenates the
 * name and calls handleActionDownload, which posts a progress notification, runs downloadFile on
 * the IO scheduler and, back on the main thread, opens the file or swaps in a failure
 * notification. Every download shares the static OkHttp client, which is rebuilt on each service
 * start.
 */
package com.jalvaro.service;

import android.Manifest;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fastaccess.permission.base.PermissionHelper;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.fragments.PermissionDialogFragment;
import com.jalvaro.helper.MimeHelper;
import com.jalvaro.model.SharedPref;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;
import okio.Okio;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";

    private static final String ACTION_DOWNLOAD = "com.jalvaro.service.action.DOWNLOAD";

    private static final String EXTRA_URL = "com.jalvaro.service.extra.EXTRA_URL";

    private static final String EXTRA_FILE_NAME = "com.jalvaro.service.extra.EXTRA_FILE_NAME";

    /**
     * The field is read when a download subscribes, not when downloadFile is called, so the client
     * rebuilt in onStart is the one used; before any start, this plain default client serves.
     */
    private static OkHttpClient CLIENT = new OkHttpClient();;

    private static final String[] mRequiredPermission = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] mRequiredPermissionText = new String[] {
            "STORAGE"
    };


    public DownloadService() {
        super("DownloadService");
    }

    /**
     * Starts this service to download the given file. If the storage permission
     * is missing, a permission dialog is shown instead.
     *
     * @param context
     * @param url
     */
    public static void startDownload(Context context, String url, String fileName) {
        // With the permission missing nothing is downloaded; the dialog appears only when the
        // context is an AppCompatActivity, so a call from any other Context returns silently.
        if (!PermissionHelper.isPermissionGranted(context, mRequiredPermission[0])) {
            if (context instanceof AppCompatActivity) {
                showPermissionDialog((AppCompatActivity)context);
            }
            return;
        }

        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        context.startService(intent);
    }

    public static Observable<File> downloadFile(final String url, final String name) throws Exception {
        // The directory is resolved as soon as downloadFile is called, so a failure here is thrown
        // to the caller instead of reaching the observer.
        final File outputFile = Eckovation.getDocumentsStorageDirectory();

        // Observable.create is cold: the request runs once per subscription, synchronously on the
        // subscribing thread, so callers must subscribe off the main thread, as
        // handleActionDownload does with Schedulers.io().
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                Request request = new Request.Builder().url(url).build();

                try {
                    if (!emitter.isDisposed()) {
                        Response response = CLIENT.newCall(request).execute();
                        try {
                            // The name is appended without cleaning, so a name with ".." segments
                            // could resolve outside the directory; the check below rejects that
                            // before anything is written.
                            File file = new File(outputFile.getPath() + "/" + name);
                            if (!isInsideDirectory(outputFile, file)) {
                                emitter.onError(new IOException("Invalid file name"));
                                return;
                            }
                            // A non-success status such as 404 ends the stream with "Unexpected
                            // response code 404" before the output file is opened.
                            if (response != null && !response.isSuccessful()) {
                                emitter.onError(new IOException("Unexpected response code " + response.code()));
                                return;
                            }
                            BufferedSink sink = Okio.buffer(Okio.sink(file));
                            try {
                                if (response != null && response.body() != null) {
                                    sink.writeAll(response.body().source());
                                    // Closing here flushes the buffer to disk before exists() is
                                    // checked and the file is emitted; the finally block closes
                                    // again for the paths that skip this line.
                                    sink.close();
                                    if (file.exists()) {
                                        emitter.onNext(file);
                                        emitter.onComplete();
                                    } else {
                                        emitter.onError(new IOException("File was not downloaded"));
                                    }
                                } else {
                                    emitter.onError(new Exception("Response is null"));
                                }
                            } finally {
                                sink.close();
                            }
                        } finally {
                            // Releases the response, when it has a body, on every exit from the
                            // inner block, including the early error returns.
                            if (response != null && response.body() != null) {
                                response.close();
                            }
                        }
                    }
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
     * makes a sibling with a shared prefix fail: with dir /data/docs, /data/docs2/a.pdf does not
     * start with /data/docs/, and the name "../a.pdf" becomes /data/a.pdf, so both are rejected.
     * An empty name resolves to the directory itself and is rejected too.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Each start request rebuilds the shared client: redirects, including switches between HTTP
     * and HTTPS, are followed, and full request and response bodies are logged only when the
     * stored account id is a debugging one.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true);
        if (Eckovation.isDebuggingAccountID(
                SharedPref.getAccountId(Eckovation.getInstance().getApplicationContext()))) {

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }

        CLIENT = builder.build();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD.equals(action)) {
                final String url = intent.getStringExtra(EXTRA_URL);
                // Spaces become hyphens, so "My Notes.pdf" becomes "My-Notes.pdf". This hyphenated
                // name is used for the saved file, the MIME lookup and the notification id, so all
                // of them agree.
                final String fileName = intent.getStringExtra(EXTRA_FILE_NAME).replace(" ", "-");
                try {
                    handleActionDownload(url, fileName);
                } catch (IOException e) {
                    Log.d(TAG, "onHandleIntent: " + e.getLocalizedMessage());
                    startNotification(fileName, false, "Need permission to Downlaod " + fileName);
                } catch (Exception e) {
                    Log.d(TAG, "onHandleIntent: " + e.getMessage());
                    startNotification(fileName, false, "Failed to Downlaod " + fileName);
                }
            }
        }
    }

    /**
     * Downloads the file, then opens it with a matching app and clears the
     * progress notification.
     */
    private void handleActionDownload(final String url, final String fileName) throws Exception {
        // Posted under fileName.hashCode(), which the success path cancels and the failure paths
        // overwrite. Two downloads whose names share a hash would share one notification.
        final NotificationManager notificationManger = startNotification(fileName, true, "Downloading " + fileName);
        downloadFile(url, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = FileProvider.getUriForFile(DownloadService.this, "com.jalvaro.provider", file);

                        // The MIME type comes from the text after the last dot: "report.final.pdf"
                        // yields "pdf", and a name with no dot yields the whole name.
                        String ext[] = fileName.split("\\.");
                        intent.setDataAndType(uri, MimeHelper.parseMime(ext[ext.length - 1]).toString());
                        // The read grant lets the viewer open the content URI;
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // a service context.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Check if there is any available App to handle this file type
                        PackageManager pm = getPackageManager();

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // When no installed app handles the type, nothing opens, but the progress
                        // notification is still cancelled below.
                        if (intent.resolveActivity(pm) != null) {
                            startActivity(intent);
                        }
                        if (notificationManger != null) {
                            notificationManger.cancel(fileName.hashCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (notificationManger != null) {
                            Log.d(TAG, "accept: " + e.getMessage());
                            startNotification(fileName, false, "Failed to Download " + fileName);
                        }
                    }
                });
    }

    /**
     * Posts a notification keyed by id.hashCode() and returns the manager, or null when the system
     * service is unavailable. Reusing an id replaces the earlier notification: an ongoing one
     * shows an indeterminate bar and cannot be swiped away, while a non-ongoing one auto-cancels
     * when tapped.
     */
    private NotificationManager startNotification(String id, boolean ongoing, String text) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
        mBuilder.setContentTitle("Eckovation");
        mBuilder.setContentText(text);
        mBuilder.setNumber(101);
        mBuilder.setSmallIcon(R.mipmap.notification_icon);
        mBuilder.setAutoCancel(true);
        mBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mBuilder.setCategory(NotificationCompat.CATEGORY_PROGRESS);
        mBuilder.setGroupSummary(true);
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setGroup("eckovation-download");
        if (ongoing)
            mBuilder.setProgress(0, 0, true);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setOngoing(ongoing);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setVibrate(new long[]{0L, 200L});

        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManger = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManger != null) {
            notificationManger.notify(id.hashCode(), notification);
        }
        return notificationManger;
    }

    private String fileExt(String url) {
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            if (ext.contains("%")) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.contains("/")) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }

    /**
     * Any earlier dialog with the same tag is removed in the same transaction, so at most one is
     * shown. show() adds the new dialog and commits the transaction, which is on the back stack.
     */
    private static void showPermissionDialog(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("permissiondialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Create and show the dialog.
        PermissionDialogFragment newFragment = PermissionDialogFragment.newInstance(mRequiredPermission, mRequiredPermissionText);

        newFragment.show(ft, "permissiondialog");
    }

    private static void hidePermissionDialog(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("permissiondialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.commit();
    }
}
