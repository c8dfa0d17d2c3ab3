package com.jalvaro;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.multidex.MultiDexApplication;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.arthursaveliev.autocachingconveter.GsonCacheableConverter;
import com.github.moduth.blockcanary.BlockCanary;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.GsonBuilder;
import com.jalvaro.analytics.RemoteLogger;
import com.jalvaro.fragments.Dialogs.GenericDialog;
import com.jalvaro.helper.MimeHelper;
import com.jalvaro.helper.OkHttpManager;
import com.jalvaro.helper.ResponseDbCacheListener;
import com.jalvaro.helper.SnappyDBHelper;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.interfaces.ServerApiDefinitionInterface;
import com.jalvaro.jobs.MessageWorker;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.service.MessageJobService;
import com.jalvaro.service.MessageService;
import com.jalvaro.utility.ContactSyncOperationAsyncTask;
import com.jalvaro.utility.CrashReporterHelper;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.ImprovedDateTypeAdapter;
import com.jalvaro.utility.MyActivityLifecycleCallbacks;
import com.jalvaro.utility.SHA512Helper;
import com.jalvaro.utility.TypefaceUtil;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.log.CustomLogger;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class Eckovation extends MultiDexApplication {
    private JobManager mJobManager;
    public static final String TAG = Eckovation.class.getSimpleName();
    private static Eckovation mInstance;

    public static final String CHANNEL_ID = "EckovationNotifications";
    public static final String CHANNEL_NAME = "Eckovation";

    public static class GROUP_MUTE_TYPE {
        public static Integer EIGHT_HOURS = 1;
        public static Integer ONE_WEEK_MUTE = 2;
        public static Integer ONE_MONTH_MUTE = 3;
    }
    public static class GROUP_SHOW_NOTIF {
        public static Integer HIDE = 1;
        public static Integer SHOW = 2;
    }

    public static MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public static MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
    public static MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
    public static MediaType MEDIA_TYPE_AAC = MediaType.parse("audio/3gp");
    public static MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain");
    public static MediaType MEDIA_TYPE_APPLICATION = MediaType.parse("application/");


    public static class GENERIC_STATIC_VARIABLES {
        //Stores list positions of groups so that later changes can update the matching item
        public static ArrayMap<String, Integer> GROUP_POSITION = new ArrayMap<>();
    }

    public static class EventCategory {
        public static String MAIN = "main";
        public static String CHAT = "chat";
        public static String PLUGIN = "plugin";
        public static String SIGNUP = "signup";
        public static String CONTROL = "control";
    }
    public static class USER_ROLE {
        public static Integer TEACHER = 1;
        public static Integer PARENT = 2;
        public static Integer STUDENT = 3;
    }
    public static class GROUP_MEMBER_TYPE {
        public static Integer ADMIN = 1;
        public static Integer MEMBER = 2;
        public static Integer BANNED = 3;
        public static Integer DELETED = 4;
    }
    public static class TOKEN_DEVICE_TYPE {
        public static String ANDROID = "A";
    }
    public static String PACKAGE_NAME;
    public static String getVersionName() {
        return "1.5";
    }

    public void trackEvent(String main, String contact_permision_requested_second, String s) {

    }

    public void trackScreenView(String activity, Activity activity1) {

    }

    public static synchronized Eckovation getInstance() {
        return mInstance;
    }

    public static Boolean isDebuggingAccountID(String id) {
        ArrayList<String> admins = new ArrayList<>();
        admins.add("556dee31d5084f113d338b9a");
        admins.add("56a64cf948904616257cae11");
        admins.add("57eac09661fb93704658db52");
        admins.add("5661cb5ad7c01f1e5c241fe4");
        admins.add("56a84bec0f3906c3211691ba");
        admins.add("562f65f8b7059868224f89f6");
        admins.add("562f6714b7059868224f8b06");
        admins.add("55f7e977b8d035133d0d2679");
        admins.add("556dee05d5084f113d338b97");
        admins.add("5bc431450da80bcb69fb28d4");
        admins.add("585f64629623b5ff3b7bd3f2");
        if (admins.indexOf(id) != -1){
            return true;
        }
        return false;
    }

    public static File getWebViewCacheDirectory() {
        File storageDir = new File(Environment.getExternalStorageDirectory() + "/" + "Eckovation" ,"Cache");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.e(TAG, "Failed to create the missing cache directory");
            }
        };
        if (!storageDir.canWrite()) {
            Log.e(TAG, "Not able to write in the cache directory you just created");
        }
        return  storageDir;

    }
    public static String[] computePathForCompressedImageFileForUpload(GroupChat c) {
        File storageDir = getPhotoStorageDirectory();

        String[] localMediaPathSplit = c.getLocalMediaPath().split(java.util.regex.Pattern.quote("."));
        String localMediaPathExt = localMediaPathSplit[localMediaPathSplit.length - 1].toLowerCase();
        String mediaName = c.getId() + "."+ localMediaPathExt;
        String imagePath = storageDir.getPath() + File.separator + mediaName;
        return new String[] { imagePath, localMediaPathExt };
    }
    public static String[] computePathForCompressedImageFileForDownload(GroupChat c) {
        File storageDir = getPhotoStorageDirectory();
        if (c.getMessageContentType() == 4) {
            storageDir = getAudioStorageDirectory();
        }
        String[] localMediaPathSplit = c.getTextMessage().split(java.util.regex.Pattern.quote("/"));
        String localMediaPath = localMediaPathSplit[localMediaPathSplit.length - 1];
        String[] localMediaPathExtSplit = localMediaPath.split(java.util.regex.Pattern.quote("."));
        String localMediaPathExt = localMediaPathExtSplit[localMediaPathExtSplit.length - 1];
        String imagePath = storageDir.getPath() + File.separator + localMediaPath;
        return new String[] { imagePath, localMediaPathExt };
    }


    public static String[] computePathForDocumentFileForDownload(GroupChat c) {
        File storageDir = null;
        try {
            storageDir = getDocumentsStorageDirectory();
        } catch (Exception e) {
            e.printStackTrace();
            return new String[1];
        }

        String[] localMediaPathSplit = c.getGroupChatFileDetail().getURL().split(java.util.regex.Pattern.quote("/"));
        String localMediaPath = localMediaPathSplit[localMediaPathSplit.length - 1];

        String[] localMediaPathExtSplit = localMediaPath.split(java.util.regex.Pattern.quote("."));
        String localMediaPathExt = localMediaPathExtSplit[localMediaPathExtSplit.length - 1];
        String documentPath = storageDir.getPath() + File.separator + localMediaPath;
        return new String[] { documentPath, localMediaPathExt };
    }

    public static String[] computePathForVideoFileForDownload(GroupChat c) {
        File storageDir = getVideoStorageDirectory();
        String[] localMediaPathSplit = c.getGroupChatFileDetail().getURL().split(java.util.regex.Pattern.quote("/"));
        String localMediaPath = localMediaPathSplit[localMediaPathSplit.length - 1];

        String[] localMediaPathExtSplit = localMediaPath.split(java.util.regex.Pattern.quote("."));
        String localMediaPathExt = localMediaPathExtSplit[localMediaPathExtSplit.length - 1];
        String videoPath = storageDir.getPath() + File.separator + localMediaPath;
        return new String[] { videoPath, localMediaPathExt };
    }

    public static File getTemporaryGroupPicFile(Context c, String groupId) {
        File storageDir = getTempGroupPhotoDirectory(c);
        File file = new File(storageDir.getPath() + File.separator + groupId + "_tmp.jpg");
        return file;
    }

    public static File getTemporaryPluginPicFile(Context c, String pluginId) {
        File storageDir = getTempGroupPhotoDirectory(c);
        File file = new File(storageDir.getPath() + File.separator + pluginId + "plugin__tmp.jpg");
        return file;
    }

    public static File getTemporaryPluginThumbPicFile(Context c, String pluginId) {
        File storageDir = getTempGroupPhotoDirectory(c);
        File file = new File(storageDir.getPath() + File.separator + pluginId + "plugin__thumb_tmp.jpg");
        return file;
    }

    public static File getTemporaryQuestionPicFile(Context c, String pluginId) {
        File storageDir = getTempGroupPhotoDirectory(c);
        File file = new File(storageDir.getPath() + File.separator + pluginId + "feed_q_" + "_tmp.jpg");
        return file;
    }

    public static File getTemporaryProfilePicFile(Context c, String groupId) {
        File storageDir = getTempProfilePhotoDirectory(c);
        File file = new File(storageDir.getPath() + File.separator + groupId + "_tmp.jpg");
        return file;
    }


    public static BigInteger morphProfilePicUrlToIdentifier(String prefix, String pic) {
        if (prefix == null || pic == null) {
            return BigInteger.ZERO;
        }

        BigInteger picIdentifier = BigInteger.ZERO;
        String[] url_split = pic.split("/");
        if (url_split.length > 1) {
            String filename = url_split[url_split.length - 1];
            //consider top table pic file name as 3724832392vt89733h8f.jpg
            String[] file_split = filename.split("\\.");
            // add check to support long term .jpeg, .png etc.
            if (file_split.length > 1) {
                String filename_without_extension = file_split[0];
                // now we will confirm that we have the proper file format
                if (filename_without_extension.contains(prefix)) {
                    // 3724832392vt89733h8f
                    String second_part = filename_without_extension.replace(prefix, "");
                    // So finally we will have digits part string 3724832392
                    picIdentifier = new BigInteger(second_part);
                }
            }
        }
        return picIdentifier;
    }
    public static String morphIdentifierToPicUrl(Context context, String prefix, BigInteger id) {
        if (prefix == null || id == null) {
            return "";
        }
        if (id == BigInteger.ZERO) {
            return "";
        }
        return context.getString(R.string.CDN_SERVER_PROTOCOL) + "://" + context.getString(R.string.profile_pic_cdn_host) + "/" + prefix + id.toString() + ".jpg";
    }
    public static File getDebugSharedPrefStorageDirectory() throws Exception {
        File storageDir = new File(Environment.getExternalStorageDirectory(), "Eckovation" + "D");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.e(TAG, "Failed to create the missing Eckovation Debug directory");
                throw new Exception("Failed to create the missing Eckovation Debug directory");
            }
        };
        if (!storageDir.canWrite()) {
            Log.e(TAG, "Not able to write in the directory you just create");
            throw new Exception("Not able to write in the directory you just create");
        }
        return  storageDir;

    }
    public static void showGroupSubscriptionExpiredPopup(Context context, final GenericMethodCallback renew) {
        showErrorDialog(context,
                context.getString(R.string.group_subscription_expired),
                context.getString(R.string.group_subscription_expired_text),
                context.getString(R.string.group_subscription_expired_renew_button_text),
                null,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        renew.run();
                    }
                }
        );
    }

    public static void showGroupSubscriptionRequiredPopup(Context context, final GenericMethodCallback renew) {
        showErrorDialog(context,
                context.getString(R.string.group_subscription_required),
                context.getString(R.string.group_subscription_required_text),
                context.getString(R.string.group_subscription_required_button_text),
                null,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        renew.run();
                    }
                }
        );
    }
    public static File getPhotoStorageDirectory() {
        File storageDir = new File(getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Eckovation");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.e(TAG, "Failed to create the missing Pictures directory");
            }
        };
        if (!storageDir.canWrite()) {
            Log.e(TAG, "Not able to write in the directory you just create");
        }
        return  storageDir;
    }
    public static File getDocumentsStorageDirectory() throws Exception {
        File storageDir = new File(getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Eckovation" + "/Docs/Received");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                throw new Exception("Failed to create the missing Eckovation directory");
            }
        };
        if (!storageDir.canWrite()) {
            Log.e(TAG, "Not able to write in the directory you just create");
            throw new IOException("Not able to write in the directory you just create");
        }
        return  storageDir;
    }
    public static File getPDFStorageDirectory() throws Exception {
        File storageDir = new File(getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Eckovation" + "/PDF");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                throw new Exception("Failed to create the missing Eckovation directory");
            }
        };
        if (!storageDir.canWrite()) {
            Log.e(TAG, "Not able to write in the directory you just create");
            throw new IOException("Not able to write in the directory you just create");
        }
        return  storageDir;
    }
    public static File getDocumentsSentStorageDirectory() throws Exception {
        File storageDir = new File(getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Eckovation" + "/Docs/Sent");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                throw new Exception("Failed to create the missing Eckovation directory");
            }
        };
        if (!storageDir.canWrite()) {
            Log.e(TAG, "Not able to write in the directory you just create");
            throw new IOException("Not able to write in the directory you just create");
        }
        return  storageDir;
    }

    public static File getDocumentsGenericStorageDirectory(int source_type, boolean is_sent) throws Exception {
        StringBuilder storageDirPath = getBaseStoragePath(source_type, is_sent);
        storageDirPath.append("/Docs");

        File storageRoot = Environment.getExternalStorageDirectory();
        File storageDir = new File(storageRoot, storageDirPath.toString());
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                throw new Exception("Failed to create the missing Eckovation directory");
            }
        };
        if (!storageDir.canWrite()) {
            Log.e(TAG, "Not able to write in the directory you just create");
            throw new IOException("Not able to write in the directory you just create");
        }
        return storageDir;
    }

    private static StringBuilder getBaseStoragePath (int source_type, boolean is_sent) {

        StringBuilder storageDirPath = new StringBuilder("Eckovation");
        switch (source_type) {
            case 1:
                storageDirPath.append("/Feed");
                break;
            case 2:
                storageDirPath.append("/Chat");
                break;
            case 3:
                storageDirPath.append("/Course");
                break;
        }

        if (is_sent) {
            storageDirPath.append("/Sent");
        } else {
            storageDirPath.append("/Received");
        }
        return storageDirPath;
    }
    public static File getImageSentStorageDirectory() throws Exception {
        File storageDir = new File(getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Eckovation" + "/Images/Sent");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                throw new Exception("Failed to create the missing Eckovation directory");
            }
        };
        if (!storageDir.canWrite()) {
            Log.e(TAG, "Not able to write in the directory you just create");
            throw new IOException("Not able to write in the directory you just create");
        }
        return  storageDir;
    }

    public static File getImageReceivedStorageDirectory() throws Exception {
        File storageDir = new File(getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Eckovation" + "/Images/Received");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                throw new Exception("Failed to create the missing Eckovation directory");
            }
        };
        if (!storageDir.canWrite()) {
            Log.e(TAG, "Not able to write in the directory you just create");
            throw new IOException("Not able to write in the directory you just create");
        }
        return  storageDir;
    }

    public static File getVideoStorageDirectory() {
        File storageDir = new File(getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Eckovation");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.e(TAG, "Failed to create the missing Pictures directory");
            }
        };
        if (!storageDir.canWrite()) {
            Log.e(TAG, "Not able to write in the directory you just created");
        }
        return  storageDir;
    }

    public static void removeGroupPhotoStorageDirectory() {
        File storageDir = new File(getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Eckovation" + " Groups");
        if (!storageDir.exists()) {
            return;
        }
        deleteDirectory(storageDir);
    }

    public static void removeProfilePhotoStorageDirectory() {
        File storageDir = new File(getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Eckovation" + " Profiles");
        if (!storageDir.exists()) {
            return;
        }

        deleteDirectory(storageDir);
    }

    public static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            if (files == null) {
                return true;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        return(path.delete());
    }
    public static File getTempProfilePhotoDirectory(Context c) {
        File storageDir = new File(c.getCacheDir(), "Eckovation" + " Profiles");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.e(TAG, "Failed to create the missing Pictures directory");
            }
        };
        if (!storageDir.canWrite()) {
            Log.e(TAG, "Not able to write in the directory you just create");
        }
        return  storageDir;
    }

    public static File getTempGroupPhotoDirectory(Context c) {
        File storageDir = new File(c.getCacheDir(), "Eckovation" + " Group");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.e(TAG, "Failed to create the missing Pictures directory");
            }
        };

        if (!storageDir.canWrite()) {
            Log.e(TAG, "Not able to write in the directory you just create");
        }
        return  storageDir;
    }

    public static File getAudioStorageDirectory() {
        File storageDir = new File(getInstance().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Eckovation");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                Log.e(TAG, "Failed to create the missing Audio directory");
            }
        };
        return new File(Eckovation.getInstance().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Eckovation");
    }
    public static File getExternalEckovationCacheDirectory(Context context) {
        File[] cacheDirs = ContextCompat.getExternalCacheDirs(context);
        if (cacheDirs == null || cacheDirs.length <= 0){
            File storageDir = new File(getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Eckovation");
            if (!storageDir.exists()) {
                if (!storageDir.mkdirs()) {
                    Log.e(TAG, "Failed to create the missing Downloads Eckovation directory");
                }
            };
            return storageDir;
        }
        File cacheDir = cacheDirs[0];
        File eckovationDir = new File(cacheDir, "Eckovation" + " Cache");
        if (!eckovationDir.exists()) {
            if (!eckovationDir.mkdirs()) {
                Log.e(TAG, "Failed to create the missing cache directory");
            }
        };
        if (!eckovationDir.canWrite()) {
            Log.e(TAG, "Not able to write in the directory you just create");
        }
        return  eckovationDir;
    }

    public static boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
        if (connectivityManager == null){
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void tryIfContactSyncPossible() {
        Integer push_log_counter = SharedPref.getPushLogCounter(getInstance().getApplicationContext());
        if (SharedPref.getIsAccountVerified(getInstance().getApplicationContext()) && !SharedPref.getPushLogContact(getInstance().getApplicationContext()) && push_log_counter <= RemoteLogger.MAX_RETRIES_CONTACT_PUSH) {
            SharedPref.setPushLogCounter(getInstance().getApplicationContext(), push_log_counter + 1);
            ContactSyncOperationAsyncTask asyncTask = new ContactSyncOperationAsyncTask();
            asyncTask.execute("");
        }
    }

    public void tryQueueingRemoteLogPushJob() {
        long current_time = System.currentTimeMillis();
        if (current_time > SharedPref.getLogPusherTime(getApplicationContext()) + RemoteLogger.LOG_PUSH_FREQUENCY) {
            CustomLog.getInstance().d(TAG, "Going to run PushRemoteLogServerJob!");
        } else {
            CustomLog.getInstance().d(TAG, "trying to run PushRemoteLogServerJob too soon! skipping!");
        }
    }

    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static MediaType getMediaType(String mime_type) {
        if (mime_type.contentEquals("png")) {
            return MEDIA_TYPE_PNG;
        } else if (mime_type.contentEquals("jpg")) {
            return MEDIA_TYPE_JPG;
        } else if (mime_type.contentEquals("jpeg")) {
            return MEDIA_TYPE_JPEG;
        } else if (mime_type.contentEquals("3gp")) {
            return MEDIA_TYPE_AAC;
        } else if (mime_type.contentEquals("txt")) {
            return MEDIA_TYPE_TEXT;
        } else {
            return MimeHelper.parseMime(mime_type);
        }
    }

    public static void showErrorDialog(Context c, String title, String content, String button_title, String button_neg_title, MaterialDialog.ButtonCallback callback, Boolean auto) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(c)
                .title(title)
                .titleColorRes(R.color.materialDialogTitle)
                .contentColorRes(R.color.materialDialogContent)
                .positiveColorRes(R.color.materialButtonText)
                .negativeColorRes(R.color.materialButtonText)
                .content(content)
                .positiveText(button_title)
                .negativeText(button_neg_title)
                .autoDismiss(auto)
                .callback(callback);
        MaterialDialog dialog = builder.build();
        try {
            dialog.show();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    public static void showDefaultErrorDialog(Context context) {
        if (context == null) return;
        showErrorDialog(context, context.getString(R.string.generic_error_popup_title), context.getString(R.string.generic_failed_message), context.getString(R.string.dialog_ok_button_text), null, null);
    }

    public static void showErrorDialog(final Context c, String title, String content, String buttonText) {
        GenericDialog genericDialog = GenericDialog.newSingleButtonDialog(title, content, buttonText);
        genericDialog.setButtonClickListener(
                new GenericDialog.OnButtonClickListener() {
                    @Override
                    public void genericButtonClick(Dialog dialog) {
                        dialog.dismiss();

                    }
                }
        );
        if (c != null) genericDialog.show(((AppCompatActivity) c).getSupportFragmentManager(), "ErrorMsg");
    }
    public static MaterialDialog showErrorDialog(Context c, String title, String content, String button_title, String button_neg_title, MaterialDialog.ButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(c)
                .title(title)
                .titleColorRes(R.color.feedBlue)
                .contentColorRes(R.color.dark)
                .positiveColorRes(R.color.feedBlue)
                .negativeColorRes(R.color.md_red_400)
                .content(content)
                .positiveText(button_title)
                .negativeText(button_neg_title)
                .autoDismiss(true)
                .callback(callback);
        MaterialDialog dialog = builder.build();
        try {
            dialog.show();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }
    public static void showErrorDialog(Context c, String title, String content, String button_title, String button_neg_title, MaterialDialog.ButtonCallback callback, DialogInterface.OnCancelListener cancelListener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(c)
                .title(title)
                .titleColorRes(R.color.colorPrimary)
                .contentColorRes(R.color.materialDialogContent)
                .positiveColorRes(R.color.color_blue_selected)
                .negativeColorRes(R.color.md_red_400)
                .content(content)
                .positiveText(button_title)
                .negativeText(button_neg_title)
                .autoDismiss(true)
                .callback(callback)
                .canceledOnTouchOutside(true)
                .cancelListener(cancelListener);

        MaterialDialog dialog = builder.build();
        try {
            dialog.show();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    public static void showErrorSnackBar(Activity activity, String message) {
         Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
    public static Snackbar buildIndefiniteSnackBar(Activity activity, String message) {
        return Snackbar.make(activity.getWindow().getDecorView(), message, Snackbar.LENGTH_INDEFINITE);
    }
    public static MaterialDialog showProgressDialog(Activity activity, String title, String content) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .progress(true, 0);
        MaterialDialog  mProgressDialog = builder.show();
        return mProgressDialog;
    }
    public static MaterialDialog buildProgressDialog(Activity activity, String title, String content) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .progress(true, 0);
        MaterialDialog  mProgressDialog = builder.build();
        return mProgressDialog;
    }
    public static MaterialDialog buildErrorDialog(Activity activity, String content, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(activity.getString(R.string.generic_failed_message_header))
                .content(content)
                .positiveText(activity.getString(R.string.error_dialog_button_default_text))
                .onPositive(callback);
        MaterialDialog  errorDialog = builder.build();
        return errorDialog;
    }
    public static MaterialDialog buildErrorDialog(Activity activity, String title, String content, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .positiveText(activity.getString(R.string.error_dialog_button_default_text))
                .onPositive(callback);

        MaterialDialog  errorDialog = builder.build();
        return errorDialog;
    }
    public static MaterialDialog buildProgressDialogWithFinishActivity(Activity activity, String title, String content) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .cancelable(false)
                .progress(true, 0)
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            activity.finish();
                            return true;
                        }
                        return false;
                    }
                });
        MaterialDialog  mProgressDialog = builder.build();
        return mProgressDialog;
    }
    public static MaterialDialog buildProgressDialogWithFinishActivity(Activity activity, String title, String content, final Call backgroundCall) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .cancelable(false)
                .progress(true, 0)
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            backgroundCall.cancel();
                            activity.finish();
                            return true;
                        }
                        return false;
                    }
                });
        MaterialDialog  mProgressDialog = builder.build();
        return mProgressDialog;
    }
    public static void showProgressDialog(Activity activity, String title, String content, Boolean indeterminate, Integer progressNumber) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .progress(indeterminate, progressNumber);
        MaterialDialog  mProgressDialog = builder.show();
    }
    public static Boolean isGroupMute(Context c, String groupId, String receiverId) {
        String groupMuteSettings = SharedPref.getGroupMuteSettings(c, groupId, receiverId);
        if (groupMuteSettings == null) {
            return false;
        }
        String[] splitGroupMuteSettings = groupMuteSettings.split(":");
        Long muteTimeStamp = Long.parseLong(splitGroupMuteSettings[0]);
        Integer muteType = Integer.parseInt(splitGroupMuteSettings[1]);
        Integer fromCourseEnd = Integer.parseInt(splitGroupMuteSettings[2]);

        Long millisToMute = 0L, currentTimeStamp = System.currentTimeMillis();
        if (muteType == GROUP_MUTE_TYPE.EIGHT_HOURS) {
            // 8 hours in milliseconds - 8 * 60 *60 * 1000
            millisToMute = 8 * 60 * 60 * 1000L;
        }
        else if (muteType == GROUP_MUTE_TYPE.ONE_WEEK_MUTE) {
            millisToMute = 7 * 24 * 60 * 60 * 1000L;
        }
        else if (muteType == GROUP_MUTE_TYPE.ONE_MONTH_MUTE) {
            millisToMute = 30 * 24 * 60 * 60 * 1000L;
        }

        if (currentTimeStamp > muteTimeStamp + millisToMute) {
            // delete shared pref
            SharedPref.setGroupMuteSettings(c, groupId, receiverId, null);
            return false;
        }
        else {
            return true;
        }
    }
    public static ArrayList<String> fetchExistingProfileIds(Context context) {
        String accountId = SharedPref.getAccountId(context);
        Profile[] profiles = SharedPref.getParsedProfiles(context, accountId);
        ArrayList<String> existingProfileIds = new ArrayList<>();
        for (Profile p : profiles) {
            existingProfileIds.add(p.getId());
        }
        return existingProfileIds;
    }

    public static Group[] sortGroupsByMessageTimestamp(Context context, Group[] parsedGroups) {
        List<Pair<Group, Long>> sortedGroups = new ArrayList<>();
        for (Group g: parsedGroups) {
            Long timeStamp = Long.parseLong(SharedPref.getGroupSortingTimestamp(context, g.getId()));
            sortedGroups.add(new Pair<>(g, timeStamp));
        }

        // now sort this list of group timestamps.
        Collections.sort(sortedGroups, new Comparator<Pair<Group, Long>>() {
            @Override
            public int compare(Pair<Group, Long> o1, Pair<Group, Long> o2) {
                return o1.second.equals(o2.second) ? 0 : o2.second > o1.second ? 1 : -1;
            }
        });

        List<Group> newSortedGroups = new ArrayList<>();
        List<Group> noMsgGroups = new ArrayList<>();
        for(int i=0; i < sortedGroups.size(); i++) {
            Log.d(TAG, "sortGroupsByMessageTimestamp: " + sortedGroups.get(i).first.getName()+ " time:" + sortedGroups.get(i).second);
            if (sortedGroups.get(i).second == 0) {
                noMsgGroups.add(sortedGroups.get(i).first);
            } else {
                newSortedGroups.add(sortedGroups.get(i).first);
            }
        }

        // to show groups without messages at the bottom.
        newSortedGroups.addAll(noMsgGroups);
        Group[] sortedGroupsArray = newSortedGroups.toArray(new Group[newSortedGroups.size()]);
        return sortedGroupsArray;
    }

    public static String sha256(String string) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(string.getBytes());
        byte[] hash = digest.digest();
        return Base64.encodeToString(hash, Base64.DEFAULT);
    }
    public static String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        Log.e("Android Version","Android SDK: " + sdkVersion + " (" + release +")");
        return "Android SDK: " + sdkVersion + " (" + release +") + Model:" + Build.MODEL;
    }
    private  void configureJobManager() {
        Configuration configuration = new Configuration.Builder(this)
                .customLogger(new CustomLogger() {
                    @Override
                    public boolean isDebugEnabled() {
                        return false;
                    }

                    @Override
                    public void d(String text, Object... args) {
                        Log.d(TAG, String.format(text, args));
                    }

                    @Override
                    public void e(Throwable t, String text, Object... args) {
                        Log.e(TAG, String.format(text, args), t);
                    }

                    @Override
                    public void e(String text, Object... args) {
                        Log.e(TAG, String.format(text, args));
                    }
                })
                .minConsumerCount(0)//no consumer is kept alive when idle
                .maxConsumerCount(3)//up to 3 consumers at a time
                .loadFactor(3)//3 jobs per consumer
                .consumerKeepAlive(180)//wait 3 minute
                .build();
        mJobManager = new JobManager(this, configuration);
    }

    public JobManager getJobManager() {
        return mJobManager;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        CrashReporterHelper.setUp(this);
        BlockCanary.install(this, new AppBlockCanaryContext()).start();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/SourceSansPro_Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        TypefaceUtil.overrideFont(getApplicationContext(), "serif", "fonts/SourceSansPro_Regular.ttf");

        mInstance = this;
        registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
        this.configureJobManager();
        SnappyDBHelper.openDb(this);
        CustomLog.setUp(SharedPref.getAccountId(this));
        if (Build.VERSION.SDK_INT >= 26) {
            boolean isAppOnForeground = isAppOnForeground(getApplicationContext());
            if (!isAppOnForeground) {
                CustomLog.getInstance().d(TAG, "Running MessageService via JobScheduler Eckovation.java");
                setAndRunMessageJob(getApplicationContext());
            } else {
                startService(new Intent(this, MessageService.class));
                setMessageWorker();
            }
        } else {
            startService(new Intent(this, MessageService.class));
            setMessageWorker();
        }
        String serverHost = getString(R.string.API_SERVER_HOST);
        String videoServerHost = getString(R.string.VIDEO_API_SERVER_HOST);
        String quizServerHost = getString(R.string.QUIZ_API_SERVER_HOST);
        String courseServerHost = getString(R.string.COURSE_FEATURE_API_SERVER_HOST);
        String feedServerHost = getString(R.string.FEED_API_SERVER_HOST);
        String PrviousServerHost = getString(R.string.PREVIOUS_YEAR_SERVER_HOST);
        String serverProtocol = getString(R.string.API_SERVER_PROTOCOL);
        String serverPort = getString(R.string.API_HOST_PORT);
        String apiServer = String.format("%s://%s:%s/", serverProtocol, serverHost, serverPort);
        String apiVideoServer = String.format("%s://%s:%s/", serverProtocol, videoServerHost, serverPort);
        String apiQuizServer = String.format("%s://%s:%s/", serverProtocol, quizServerHost, serverPort);
        String apiCourseServer = String.format("%s://%s:%s/", serverProtocol, courseServerHost, serverPort);
        String apiFeedServer = String.format("%s://%s:%s/", serverProtocol, feedServerHost, serverPort);
        String apiPreviousServer = String.format("%s://%s/", serverProtocol, PrviousServerHost);
        OkHttpClient.Builder builder = OkHttpManager.getInstance().getClientBuilder();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new ImprovedDateTypeAdapter());
        // answers reach the screens on the main thread, as retrofit does on Android (also off Dalvik)
        Handler mainThread = new Handler(Looper.getMainLooper());

        retrofit = new Retrofit
                .Builder()
                .baseUrl(apiServer)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonCacheableConverter.create(gsonBuilder.create(), new ResponseDbCacheListener()))
                .client(builder.build())
                .build();
        server = retrofit
                .create(ServerApiDefinitionInterface.class);

        Retrofit videoRetrofit = new Retrofit
                .Builder()
                .baseUrl(apiVideoServer)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonCacheableConverter.create(gsonBuilder.create(), new ResponseDbCacheListener()))
                .client(builder.build())
                .build();
        videoServer = videoRetrofit
                .create(ServerApiDefinitionInterface.class);

        Retrofit quizRetrofit = new Retrofit
                .Builder()
                .baseUrl(apiQuizServer)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonCacheableConverter.create(gsonBuilder.create(), new ResponseDbCacheListener()))
                .client(builder.build())
                .build();
        quizServer = quizRetrofit
                .create(ServerApiDefinitionInterface.class);

        Retrofit courseRetrofit = new Retrofit
                .Builder()
                .baseUrl(apiCourseServer)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonCacheableConverter.create(gsonBuilder.create(), new ResponseDbCacheListener()))
                .client(builder.build())
                .build();
        courseServer = courseRetrofit
                .create(ServerApiDefinitionInterface.class);

        Retrofit feedRetrofit = new Retrofit
                .Builder()
                .baseUrl(apiFeedServer)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonCacheableConverter.create(gsonBuilder.create(), new ResponseDbCacheListener()))
                .client(builder.build())
                .build();
        feedServer = feedRetrofit
                .create(ServerApiDefinitionInterface.class);

        Retrofit previousYearRetrofit = new Retrofit
                .Builder()
                .baseUrl(apiPreviousServer)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonCacheableConverter.create(gsonBuilder.create(), new ResponseDbCacheListener()))
                .client(builder.build())
                .build();
        previousYearServer = previousYearRetrofit
                .create(ServerApiDefinitionInterface.class);
        PACKAGE_NAME = getApplicationContext().getPackageName();
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {
                if (placeholder == null) {
                    placeholder = ContextCompat.getDrawable(getInstance(), R.drawable.ic_avatar_vector);
                }

                GlideApp.with(imageView.getContext()).load(uri).placeholder(placeholder).circleCrop().into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
                GlideApp.with(imageView.getContext()).clear(imageView);
            }
        });
        sessionId = SharedPref.getAccountId(getInstance().getApplicationContext()) + ":" + SharedPref.getDeviceId(this);
        removeProfilePhotoStorageDirectory();
        removeGroupPhotoStorageDirectory();
        SharedPref.setPreviousYearFirstTime(getApplicationContext(),true);
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void setAndRunMessageJob(Context c) {
        setMessageJobScheduler(c);
        setMessageWorker();
    }

    public static void setMessageWorker() {
        CustomLog.getInstance().d(TAG, "Scheduling periodic MessageService Job via Worker");
        Constraints.Builder builder = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresCharging(false)
                .setRequiresBatteryNotLow(false);
        Constraints constraints = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                builder.setRequiresDeviceIdle(false).build() :
                builder.build();
        final PeriodicWorkRequest messageWorkRequest = new PeriodicWorkRequest.Builder(MessageWorker.class, 15, TimeUnit.MINUTES, 5, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build();
        try {
            WorkManager.getInstance().enqueueUniquePeriodicWork("Eck27112018", ExistingPeriodicWorkPolicy.KEEP, messageWorkRequest);
        } catch (Exception e) {
            // no need to handle
        }
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        if (activityManager != null) {
            appProcesses = activityManager.getRunningAppProcesses();
        }
        if (appProcesses == null) {
            CustomLog.getInstance().d(TAG, "Not Running MessageService as Version is Oreo but app is not in foreground");
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                CustomLog.getInstance().d(TAG, "Running MessageService as Version is Oreo and app is in foreground");
                return true;
            }
        }
        CustomLog.getInstance().d(TAG, "Not Running MessageService as Version is Oreo but app is not in foreground");
        return false;
    }

    public static void setMessageJobScheduler(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                jobScheduler = c.getSystemService(JobScheduler.class);
            } else {
                jobScheduler = (JobScheduler) c.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            }
            if (jobScheduler == null) {
                return;
            }
            boolean hasBeenScheduled = false;
            for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
                if (jobInfo.getId()==MESSAGE_JOB_ID) {
                    hasBeenScheduled = true;
                    break;
                }
            }
            if (!hasBeenScheduled) {
                try {
                    ComponentName serviceName = new ComponentName(c, MessageJobService.class);
                    JobInfo.Builder builder = new JobInfo.Builder(MESSAGE_JOB_ID, serviceName);
                    builder.setMinimumLatency(1000);
                    builder.setOverrideDeadline(3000);
                    builder.setRequiresCharging(false);
                    builder.setPersisted(true);
                    jobScheduler.schedule(builder.build());
                } catch (Exception e) {
                    // Do noting;
                }
            }
        }
    }
    private static int MESSAGE_JOB_ID = 1011;
    private static String sessionId;
    private static Retrofit retrofit;
    private static ServerApiDefinitionInterface server;
    private static ServerApiDefinitionInterface videoServer;
    private static ServerApiDefinitionInterface quizServer;
    private static ServerApiDefinitionInterface courseServer;
    private static ServerApiDefinitionInterface feedServer;
    private static ServerApiDefinitionInterface previousYearServer;
    private static ArrayMap<String, NotificationCompat.MessagingStyle> expandedNotificationStyles;
    private static ArrayMap<String, NotificationCompat.InboxStyle> inboxNotificationStyles;

    public static String getSessionId() {
        return sessionId;
    }
    @Override
    public void onTrimMemory(int level) {
        Log.d(TAG, "onTrimMemory "+level);
        super.onTrimMemory(level);
    }

    public static Bitmap bitmap;

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }


    public void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    public void callFileDeletedBroadcast(File file) {
        Context context = Eckovation.getInstance().getApplicationContext();
        if (Build.VERSION.SDK_INT >= 14) {
            MediaScannerConnection.scanFile(context, new String[] { file.toString() }, null, null);
        } else {
            String relPath = file.toURI().toString();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(relPath)));
        }
    }

    public String getDeviceUniqueId(String accountId) {
        String deviceId = SharedPref.getDeviceId(getApplicationContext());
        if (deviceId == null) {
            long currentTimeInMilli = System.currentTimeMillis();
            double randomNumber = Math.floor(Math.random() * 1000000);
            String rawToken = accountId + currentTimeInMilli + randomNumber;
            deviceId = SHA512Helper.sha512Generator(rawToken);
            SharedPref.setDeviceId(getApplicationContext(), deviceId);
        }
        return deviceId;
    }

    public static ServerApiDefinitionInterface getServer() {
        return server;
    }
    public static ServerApiDefinitionInterface getVideoServer() {
        return videoServer;
    }
    public static ServerApiDefinitionInterface getQuizServer() {
        return quizServer;
    }
    public static ServerApiDefinitionInterface getCourseServer() { return courseServer; }
    public static ServerApiDefinitionInterface getFeedServer() { return feedServer; }
    public static ServerApiDefinitionInterface getPreviousYearServer() { return previousYearServer; }

    public static NotificationCompat.MessagingStyle getExpandedNotificationStyle(String tag) {
        if (Eckovation.expandedNotificationStyles == null) {
            Eckovation.expandedNotificationStyles = new ArrayMap<>();
        }
        return Eckovation.expandedNotificationStyles.get(tag);
    }
    public static ArrayMap<String, NotificationCompat.MessagingStyle> getExpandedNotificationStyles() {
        if (Eckovation.expandedNotificationStyles == null) {
            Eckovation.expandedNotificationStyles = new ArrayMap<>();
        }
        return Eckovation.expandedNotificationStyles;
    }
    public static void removeExpandedNotificationStyle(String tag) {
        if (Eckovation.expandedNotificationStyles == null) {
            return;
        }
        Eckovation.expandedNotificationStyles.remove(tag);
    }

    public static void setExpandedNotificationStyle(String tag, NotificationCompat.MessagingStyle messagingStyle) {
        if (Eckovation.expandedNotificationStyles == null) {
            return;
        }
        Eckovation.expandedNotificationStyles.put(tag, messagingStyle);
    }

    public static NotificationCompat.InboxStyle getInboxNotificationStyle(String tag) {
        if (Eckovation.inboxNotificationStyles == null) {
            Eckovation.inboxNotificationStyles = new ArrayMap<>();
        }
        return Eckovation.inboxNotificationStyles.get(tag);
    }
    public static ArrayMap<String, NotificationCompat.InboxStyle> getInboxNotificationStyles() {
        if (Eckovation.inboxNotificationStyles == null) {
            Eckovation.inboxNotificationStyles = new ArrayMap<>();
        }
        return Eckovation.inboxNotificationStyles;
    }
    public static void removeInboxNotificationStyle(String tag) {
        if (Eckovation.inboxNotificationStyles == null) {
            return;
        }
        Eckovation.inboxNotificationStyles.remove(tag);
    }
    public static void setInboxNotificationStyle(String tag, NotificationCompat.InboxStyle inboxStyle) {
        if (Eckovation.inboxNotificationStyles == null) {
            return;
        }
        Eckovation.inboxNotificationStyles.put(tag, inboxStyle);
    }

    public static void clearApplicationData() {
        File cacheDirectory = Eckovation.getInstance().getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            SharedPref.clearFullSharedPreference(Eckovation.getInstance());
            deleteDatabaseFile(Eckovation.getInstance(), "Messages");
        }
    }
    private static boolean doesDatabaseExist(Context context, String dbName) {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }
    private static boolean deleteDatabaseFile(Context context, String dbName) {
        if (doesDatabaseExist(context, dbName)) {
            File dbFile = context.getDatabasePath(dbName);
            return dbFile.delete();
        }
        return false;
    }
}
