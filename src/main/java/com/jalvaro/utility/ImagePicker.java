package com.jalvaro.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fastaccess.permission.base.PermissionHelper;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.PictureUtils;
import com.jalvaro.fragments.PermissionDialogFragment;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused,squid:MethodCyclomaticComplexity,squid:S3776,squid:S138")
public class ImagePicker {
    public static final int PICK_IMAGE_ID = 234;
    public static final int CHOOSE_ONLY_CAMERA = 566;
    public static final int CHOOSE_ONLY_GALLERY = 546;
    public static final int CHOOSE_ALL = 547;
    private static final String TAG = "ImagePicker";
    private static final int DEFAULT_MIN_WIDTH_QUALITY = 400; // min pixels
    private static String TEMP_IMAGE_NAME = "eckovation_image.jpg";
    private static int minWidthQuality = DEFAULT_MIN_WIDTH_QUALITY;
    // permissions required by this library

    private static final String[] mRequiredPermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private static final String[] mRequiredPermissionText = {
            "STORAGE",
            "CAMERA"
    };


    /**
     * Get Intent to get an image from the default image picker activity,
     *
     * @param context  To get package name to create files
     * @param fileName Filename for picking image
     * @param mode     CHOOSE_ALL, CHOOSE_ONLY_CAMERA or CHOOSE_ONLY_GALLERY
     * @return requested image intent
     */
    public static Intent getImagePickerIntent(final Context context, final String fileName, final int mode) {

        return getIntentWithMode(context, fileName, mode);
    }

    private static Intent getIntentWithMode(final Context context, final String fileName, final int mode) {
        if (PermissionHelper.isPermissionGranted(context, mRequiredPermission[0])
                && PermissionHelper.isPermissionGranted(context, mRequiredPermission[1])) {
            ImagePicker.TEMP_IMAGE_NAME = fileName;
            return getPickImageIntent(context, mode);
        } else {
            if (context instanceof AppCompatActivity) {
                showPermissionDialog((AppCompatActivity) context, new PermissionDialogFragment.OnPermissionDialogListener() {
                    @Override
                    public void onPermissionGiven(String[] permission) {
                        if (Arrays.asList(permission).containsAll(Arrays.asList(mRequiredPermission))) { // in any order
                            Intent pickerIntent = getImagePickerIntent(context, fileName, mode);
                            if (pickerIntent != null) {
                                ((AppCompatActivity) context).startActivityForResult(pickerIntent, PICK_IMAGE_ID);
                            }
                        }
                    }
                });
            }
        }
        return null;
    }

    /**
     * Get Intent to get an image from the default image picker that can be either
     * camera or gallery.
     * <p>
     * Note: This method will simply return null if the required permissions are
     * not granted.
     * <p>
     *
     * @param context  To get package name to create file
     * @param fileName filename of the image
     * @return requested image intent
     */
    public static Intent getImagePickerIntent(final Context context, final String fileName) {

        return getIntentWithMode(context, fileName, CHOOSE_ALL);
    }

    private static void showPermissionDialog(final AppCompatActivity appCompatActivity,
                                             final PermissionDialogFragment.OnPermissionDialogListener dialogListener) {
        if (appCompatActivity == null) {
            return;
        }
        FragmentTransaction transaction = appCompatActivity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = appCompatActivity.getSupportFragmentManager().findFragmentByTag("permissiondialog");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);

        PermissionDialogFragment permissionDialog = PermissionDialogFragment.newInstance(mRequiredPermission, mRequiredPermissionText);
        permissionDialog.setPermissionDialogListener(dialogListener);
        permissionDialog.show(transaction, "permissiondialog");
    }

    /**
     * Method to call in the onActivityResult method of the activity.
     *
     * @param context           context from which the pick request is raised
     * @param requestCode       request code from activity result
     * @param resultCode        results code from the activity result
     * @param imageReturnedIntent the returned intention from startActivityForResult()
     * @param listener          Optional interface that receive a callback after successful image capture
     * @return true if the request is handled
     */
    public static boolean onActivityResult(Context context, int requestCode, int resultCode,
                                           Intent imageReturnedIntent, @Nullable ImagePickerListener listener) {
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode != PICK_IMAGE_ID && requestCode != Crop.REQUEST_CROP) {
                return false;
            }
            if (listener != null) {
                listener.onImagePickerError("Image selection canceled");
            }
            return true;
        }

        switch (requestCode) {
            case PICK_IMAGE_ID:
                Uri imageFileUri = getImageFileUriFromResult(context, resultCode, imageReturnedIntent);
                if (imageFileUri == null) {
                    if (listener != null) {
                        listener.onImagePickerError("Image is not Selected or is Null");
                    }
                    return true;
                } else {
                    beginCrop(context, imageFileUri, listener);
                    return false;
                }

            case Crop.REQUEST_CROP:
                getCroppedImage(context, resultCode, imageReturnedIntent, listener);
                return true;

            default:
                return false;
        }
    }

    /**
     * Create a chooser intent to select the source to get image from.<br/>
     * The source can be camera's (ACTION_IMAGE_CAPTURE) or gallery's (ACTION_PICK).<br/>
     * All possible sources are added to the intent chooser.
     *
     * @param context To get package name to create files
     * @param mode    CHOOSE_ALL, CHOOSE_ONLY_CAMERA or CHOOSE_ONLY_GALLERY
     */
    private static Intent getPickImageIntent(final Context context, final int mode) {
        int finalMode = (mode == CHOOSE_ONLY_CAMERA || mode == CHOOSE_ONLY_GALLERY) ? mode : CHOOSE_ALL;

        Intent chooserIntent = null;
        List<Intent> intentList = new ArrayList<>();

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra("return-data", true);

        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFileUri(context, getTempFile(context)));
        if (finalMode == CHOOSE_ALL || finalMode == CHOOSE_ONLY_GALLERY) {
            intentList = addIntentsToList(context, intentList, pickIntent);
        }

        if (finalMode == CHOOSE_ALL || finalMode == CHOOSE_ONLY_CAMERA) {
            intentList = addIntentsToList(context, intentList, captureIntent);
        }

        if (!intentList.isEmpty()) {
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1),
                    context.getString(R.string.pick_image_intent_text));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        }

        return chooserIntent;
    }

    private static Uri getOutputMediaFileUri(final Context context, final File file) {
        return FileProvider.getUriForFile(context, context.getApplicationContext()
                .getPackageName() + ".provider", file);
    }

    /**
     * Add All possible intents to the intents list.<br/>
     * Use this method to get all possible intents for one implicit intent call.
     *
     * @param context The context to get the package manager from
     * @param list    The intent list to add the intents to
     * @param intent  The implicit intent to add all possible intents for from the package manager
     * @return The given intent list with added possible intents
     */
    private static List<Intent> addIntentsToList(final Context context, List<Intent> list, final Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, 0);

        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the package name of the current intent returned
            ResolveInfo resolveInfo = resInfo.get(i);
            String packageName = resolveInfo.activityInfo.packageName;

            // Create a new intent of the same type as the one passed
            // as the parameter to this method
            Intent intentCopy = new Intent(intent);

            // set the package of the intent to that of the current intent
            intentCopy.setPackage(packageName);

            // add the intent to the list of intents
            list.add(intentCopy);
            Log.d(TAG, "Intent: " + intent.getAction() + " package: " + packageName);
        }
        return list;
    }

    /**
     * Get the bitmap of the image that is returned from the activity result by the given intent.
     *
     * @param context           Application context
     * @param resultCode        Result code of the activity result to know if result is ok
     * @param imageReturnedIntent Intent that is returned from the activity result
     * @return Bitmap of the image that is stored in the app cache
     */
    private static Bitmap getImageFromResult(final Context context, final int resultCode,
                                            @Nullable Intent imageReturnedIntent) {
        Log.d(TAG, "getImageFromResult, resultCode: " + resultCode);
        File imageFile = getTempFile(context);
        Bitmap bm = null;
        if (resultCode == Activity.RESULT_OK) {
            Uri selectedImage;
            boolean isCamera = (imageReturnedIntent == null || imageReturnedIntent.getData() == null
                    || imageReturnedIntent.getData().toString().contains(imageFile.toString()));
            if (isCamera) {     /** CAMERA **/
                selectedImage = Uri.fromFile(getTempFile(context));
            } else {            /** ALBUM **/
                selectedImage = imageReturnedIntent.getData();
            }
            Log.d(TAG, "selectedImage: " + selectedImage);

            bm = getImageResized(context, selectedImage);
            int rotation = getRotation(context, selectedImage, isCamera);
            bm = rotate(bm, rotation);
        }

        return bm;
    }

    /**
     * Get the file path of the image that is returned from the activity result by the given intent.
     *
     * @param context           Application context
     * @param resultCode        Result code of the activity result to know if result is ok
     * @param imageReturnedIntent Intent that is returned from the activity result
     * @return file path of the image
     */
    private static String getImageFilePathFromResult(final Context context, final int resultCode,
                                                    @Nullable Intent imageReturnedIntent) {
        Log.d(TAG, "getImageFromResult, resultCode: " + resultCode);
        File imageFile = getTempFile(context);
        String url = null;
        if (resultCode == Activity.RESULT_OK) {
            Uri selectedImage;
            boolean isCamera = (imageReturnedIntent == null || imageReturnedIntent.getData() == null
                    || imageReturnedIntent.getData().toString().contains(imageFile.toString()));
            if (isCamera) {     /** CAMERA **/
                url = getTempFile(context).getAbsolutePath();
                Log.d(TAG, "selectedImage: " + url);
            } else {            /** ALBUM **/
                selectedImage = imageReturnedIntent.getData();
                Log.d(TAG, "selectedImage: " + selectedImage);
                url = getRealPathFromURI(context, selectedImage);
            }

        }

        return url;
    }

    /**
     * Get the Uri of the image that is returned from the activity result by the given intent.
     *
     * @param context           Application context
     * @param resultCode        Result code of the activity result to know if result is ok
     * @param imageReturnedIntent Intent that is returned from the activity result
     * @return Uri of the image
     */
    private static Uri getImageFileUriFromResult(final Context context, final int resultCode,
                                                @Nullable Intent imageReturnedIntent) {
        Log.d(TAG, "getImageFromResult, resultCode: " + resultCode);
        File imageFile = getTempFile(context);
        Uri imageFileUri = null;
        if (resultCode == Activity.RESULT_OK) {
            boolean isCamera = (imageReturnedIntent == null || imageReturnedIntent.getData() == null
                    || imageReturnedIntent.getData().toString().contains(imageFile.toString()));
            if (isCamera) {     /** CAMERA **/
                imageFileUri = Uri.fromFile(imageFile);
            } else {            /** ALBUM **/
                imageFileUri = imageReturnedIntent.getData();
            }
        }

        return imageFileUri;
    }

    private static void getCroppedImage(Context context, int resultCode,
                                        @Nullable Intent imageReturnedIntent, @Nullable ImagePickerListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onImagePickerError("Context cannot be null");
            }
            return;
        }
        Uri croppedUri = handleCrop(resultCode, imageReturnedIntent);
        if (croppedUri == null) {
            if (listener != null) {
                listener.onImagePickerError("Cropped image is null");
            }
            return;
        }
        String mCurrentPath = croppedUri.getPath();
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPath, bmpFactoryOptions);

        bmpFactoryOptions.inSampleSize = PictureUtils.calculateInSampleSize(bmpFactoryOptions, 800, 800);

        bmpFactoryOptions.inJustDecodeBounds = false;

        Bitmap bmp = BitmapFactory.decodeFile(mCurrentPath, bmpFactoryOptions);
        if (bmp == null) {
            if (listener != null) {
                listener.onImagePickerError("Cropped image could not be decoded");
            }
            return;
        }

        try {
            File cropImgFile = ImagePicker.getTempFile(context);
            cropImgFile.delete();
            cropImgFile.createNewFile();
            FileOutputStream out = new FileOutputStream(cropImgFile);
            try {
                int quality = context.getResources().getInteger(R.integer.jpeg_quality);
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
            if (bmp.getRowBytes() == 0 && listener != null) {
                listener.onImagePickerError("Bitmap image is of 0 bytes");
            }
            String mImageUrl = cropImgFile.getAbsolutePath();
            if (listener != null) {
                listener.onImagePickerSuccess(mImageUrl);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onImagePickerError(e.getMessage());
            }
            deleteIfExists(context);
        }
    }

    private static void beginCrop(Context context, Uri source, @Nullable ImagePickerListener listener) {
        Uri destination = Uri.fromFile(new File(context.getCacheDir(), "cropped"));
        Crop crop = Crop.of(source, destination);
        if (listener != null) {
            listener.openCropImageActivity(crop);
        }
    }

    private static Uri handleCrop(int resultCode, @Nullable Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            return Crop.getOutput(result);
        } else {
            return null;
        }
    }

    /**
     * Delete the temp image file
     *
     * @return false if file exist and coldn't be deleted
     */
    private static boolean deleteIfExists(Context context) {
        File file = getTempFile(context);
        return !file.exists() || file.delete();
    }

    /**
     * Get the temp image file inside the external cache directory
     *
     * @param context the context
     * @return the temp image file
     */
    private static File getTempFile(final Context context) {
        File folderDir = Eckovation.getExternalEckovationCacheDirectory(context);

        return new File(folderDir.getPath() + File.separator + TEMP_IMAGE_NAME);
    }

    /**
     * Decode bitmap from stream using sampling to get bitmap with the requested limit.
     */
    private static Bitmap decodeBitmap(final Context context, final Uri sourceUri, final int reductionIndex) {

        AssetFileDescriptor fileDescriptor = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = reductionIndex;

        try {
            fileDescriptor = context.getContentResolver()
                    .openAssetFileDescriptor(sourceUri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap bmp = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);

        Log.d(TAG, options.inSampleSize + " sample method bitmap ... " + bmp.getWidth() + " " + bmp.getHeight());
        return bmp;
    }

    private static Bitmap getImageResized(final Context context, Uri selectedImage) {
        Bitmap bm;
        int[] sampleSizes = new int[]{5, 3, 2, 1};
        int i = 0;
        do {
            bm = decodeBitmap(context, selectedImage, sampleSizes[i]);
            Log.d(TAG, "resizer: new bitmap width = " + bm.getWidth());
            i++;
        } while (bm.getWidth() < minWidthQuality && i < sampleSizes.length);

        return bm;
    }

    private static int getRotation(Context context, Uri imageUri, boolean isCamera) {
        int rotation;
        if (isCamera) {
            rotation = getRotationFromCamera(context, imageUri);
        } else {
            rotation = getRotationFromGallery(context, imageUri);
        }
        Log.d(TAG, "Image rotation: " + rotation);

        return rotation;
    }

    private static int getRotationFromCamera(Context context, Uri imageFile) {
        int rotate = 0;
        try {

            context.getContentResolver().notifyChange(imageFile, null);
            ExifInterface exif = new ExifInterface(imageFile.getPath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Read the image orientation stored by the media provider for the given Uri.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     * @return the orientation in degrees, 0 if it can't be read
     */
    public static int getRotationFromGallery(Context context, Uri uri) {
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.ORIENTATION;
        final String[] projection = {column};
        int result = 0;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndex(column);
                result = cursor.getInt(index);
            }
        } catch (final Exception e) {
            return result;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    private static Bitmap rotate(Bitmap bm, int rotation) {
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        }
        return bm;
    }

    private static String getRealPathFromURI(Context context, Uri contentUri) {
        String[] proj = {"_data"};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        String mRestoreUrl = cursor.getString(column_index);
        cursor.close();
        return mRestoreUrl;
    }

    public interface ImagePickerListener {
        void openCropImageActivity(Crop cropIntent);

        void onImagePickerSuccess(String url);

        void onImagePickerError(String errorMessage);
    }
}
