/*
 * Helpers that let a screen pick images or documents through Android content providers and turn
 * the pick into app-side data. getAllShownImagesPath asks MediaStore for the file paths of the
 * newest images. getDocumentChooserIntent builds a system chooser limited to office, text and PDF
 * types. Its result goes to getDocumentFromChooser, which reads the name and size, checks the
 * extension and size, then copies the content into a timestamped file under app storage and
 * returns a Document pointing at that copy. Each failure reaches the caller as an Exception, most
 * with a localized message from resources.
 */
package com.jalvaro.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.util.Pair;

import androidx.core.content.ContentResolverCompat;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.model.GroupChatFileDetail;
import com.jalvaro.model.generics.Document;
import com.jalvaro.utility.CustomLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MediaHelper {
    private static final String TAG = "MediaHelper";
    private static final String[] DOCS_MIME_TYPES = new String[] {
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "application/pdf"
    };

    /**
     * Returns up to count paths, newest first, from the DATA column of external images.
     */
    public static ArrayList<String> getAllShownImagesPath(Activity activity, int count) throws Exception {
        // Clamps count to 1..100, so 250 becomes 100 and 0 or -5 becomes 1.
        if (count > 100)
            count = 100;
        if (count <= 0)
            count = 1;

        ArrayList<String> listOfAllImages = new ArrayList<>();
        Uri uri;
        Cursor cursor;
        int column_index_data;

        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // ContentResolver.query has no limit argument, so the limit rides on the sort clause,
        // giving "date_added DESC LIMIT 100" when count is 100.
        final String orderBy = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC LIMIT " + count;

        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.Images.Media.DATE_TAKEN, MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        cursor = activity.getContentResolver().query(uri, projection, null, null, orderBy);
        try {
            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                String absolutePathOfImage = cursor.getString(column_index_data);
                listOfAllImages.add(absolutePathOfImage);
            }
        } finally {
            if (cursor!=null)
                cursor.close();
        }

        return listOfAllImages;
    }

    public static Intent getDocumentChooserIntent() {
        // ACTION_GET_CONTENT does not restrict the selection type, and since we
        // explicitly list the allowed MIME types (Intent.EXTRA_MIME_TYPES), the user is prevented
        // from selecting disallowed documents.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        // Filter to only show results that can be "opened", such as a file (as opposed to a list
        // of contacts or timezones).
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // API 19 and up takes a list of types as an extra. Older versions get one type string
        // built by joining all entries with "|".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType(DOCS_MIME_TYPES.length == 1 ? DOCS_MIME_TYPES[0] : "*/*");
            if (DOCS_MIME_TYPES.length > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, DOCS_MIME_TYPES);
            }
        } else {
            StringBuilder allStr = new StringBuilder();
            for (String str : DOCS_MIME_TYPES) allStr.append(str).append("|");
            // Drops the trailing separator, so "a|b|" becomes "a|b".
            intent.setType(allStr.substring(0, allStr.length()-1));
        }

        return Intent.createChooser(intent, "Choose Document");
    }

    /**
     * Takes a chooser result. source is stored on the Document and later picks the storage folder
     * for the local copy. The copy is made only after both checks pass, so a rejected file is
     * never written.
     */
    public static Document getDocumentFromChooser(Context context, Intent intent, int source) throws Exception {
        if (intent == null)
            throw new Exception("PreviousYearSubDataModel cannot be empty");

        Uri uri = intent.getData();
        if (uri == null)
            throw new Exception("Could not find file");

        CustomLog.getInstance().i(TAG, "Uri: " + uri.toString());
        Pair<String, Long> fileMetaData = dumpImageMetaData(context, uri);
        // A null name means neither a readable file nor a provider row was found.
        if (fileMetaData.first == null)
            throw new Exception(context.getString(R.string.error_file_read));

        String fileExt = getFileExtension(fileMetaData);
        checkValidDocFormat(context, fileExt);
        checkValidDocSize(context, fileMetaData);

        Document document = new Document(uri, fileMetaData.first, fileExt, fileMetaData.second, source);
        document.setFilePath(createLocalCopyOfDoc(context, document).getPath());

        return document;
    }

    /**
     * Takes the text after the last dot, lowercased: "Report.Final.PDF" gives "pdf". A name with
     * no dot yields the whole name, and any exception, such as a null name, yields "undefined".
     */
    private static String getFileExtension(Pair<String, Long> fileMetaData) {
        try {
            String[] ext = fileMetaData.first.split("\\.");
            return ext[ext.length - 1].toLowerCase();
        } catch (Exception e) {
            return "undefined";
        }
    }

    private static Pair<String, Long> dumpImageMetaData(Context context, Uri uri) {
        Cursor cursor = ContentResolverCompat.query(context.getContentResolver(), uri, null, null, null,
                null, null);

        String displayName = null;
        Long size = null;
        try {
            // file:// uris are read straight from the file
            if (uri.getScheme().equals("file")) {
                File file = new File(uri.getPath());
                if (file.exists() && file.canRead()) {
                    // Returning here still runs the finally block, so the cursor opened above is
                    // closed.
                    return new Pair<>(file.getName(), file.length());
                }
            }
            if (cursor != null  && cursor.moveToFirst()) {
                displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                Log.i(TAG, "Display Name: " + displayName);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (!cursor.isNull(sizeIndex)) {
                    size = cursor.getLong(sizeIndex);
                } else {
                    // -1 marks an unknown size, which checkValidDocSize then rejects as not
                    // positive.
                    size = -1L;
                }
                Log.i(TAG, "Size: " + size);
            }
        } catch (Exception e) {
            Log.d(TAG, "dumpImageMetaData: " + e.getLocalizedMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return new Pair<>(displayName, size);
    }

    /**
     * A lookup result of -1 means an unsupported extension. Any exception from the lookup,
     * including the one thrown here, is turned into the same format error.
     */
    private static void checkValidDocFormat(Context context, String format) throws Exception {
        try {
            if (GroupChatFileDetail.getFileTypeByExtension(format) == -1)
                throw new Exception(context.getString(R.string.doc_format_error));
        } catch (Exception e) {
            throw new Exception(context.getString(R.string.doc_format_error));
        }
    }

    private static void checkValidDocSize(Context context, Pair<String, Long> meta) throws Exception {
        long size = meta.second;
        // The limit is 10 MiB (10,485,760 bytes). One byte more is rejected, and exactly the limit
        // passes.
        if (size > 10 * 1024 * 1024)
            throw new Exception(context.getString(R.string.docs_max_size_error));
        if (size <= 0) {
            throw new Exception(context.getString(R.string.doc_generic_error));
        }
    }

    /**
     * Writes the whole input stream into the target file. It closes the output first, then the
     * input, and treats a zero-length result as a failure.
     */
    private static File createLocalCopyOfDoc(Context context, Document document) throws Exception {
        File storageDir = getOutputDocsFile(document, true);
        if (storageDir == null)
            throw new Exception("Cannot create document");
        InputStream inputStream = context.getContentResolver().openInputStream(document.getUri());
        if (inputStream == null)
            throw new Exception("Cannot open document");
        try {
            // The buffer follows available() but is capped at 1 MiB: 300,000 available gives a
            // 300,000-byte buffer, and 5,000,000 gives 1,048,576.
            int bufferSize = Math.min(inputStream.available(), 1024 * 1024);
            // available() may report 0 for streams of unknown length
            byte[] buffer = new byte[bufferSize > 0 ? bufferSize : 8192];
            int read;
            FileOutputStream fileOutputStream = new FileOutputStream(storageDir);
            try {
                while ((read = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, read);
                }
            } finally {
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
        if (storageDir.length() <= 0)
            throw new Exception("Cannot write to document");
        return storageDir;
    }

    /**
     * The name is "yyyyMMdd_HHmmss-" plus the base name. getName strips any path parts from the
     * display name, so "a/b.pdf" becomes "b.pdf". Picks of the same name in different seconds get
     * distinct files. Returns null when the storage folder lookup throws.
     */
    private static File getOutputDocsFile(Document document, boolean local) {
        File mediaStorageDir;
        try {
            mediaStorageDir = Eckovation.getDocumentsGenericStorageDirectory(document.getSource(), local);
        } catch (Exception e) {
            Log.e(TAG, "getOutputDocsFile: ", e);
            return null;
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fileName = new File(document.getFileName()).getName();
        return new File(mediaStorageDir.getPath() + File.separator + timeStamp + "-" + fileName);
    }

}
