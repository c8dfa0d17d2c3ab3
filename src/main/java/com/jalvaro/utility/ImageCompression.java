/*
 * Shrinks an image file and saves it as JPEG. It reads the image bounds, derives a power-of-two
 * sample size from two integer resources, decodes the downsampled bitmap, and writes it to the
 * output path at the configured JPEG quality. calculateInSampleSize is the only sizing step and
 * can also be called on its own with bounds already read into the options.
 */
package com.jalvaro.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvaro.R;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCompression {

    Context mContext;

    public ImageCompression(Context context) {

        mContext = context;

    }

    //returns the bin result
    public boolean compress(String imagePath, String out) throws Exception {

        File imgIn = new File(imagePath);
        //check if the file exist
        if (!imgIn.exists() || !imgIn.canRead()) {
            return false;
        }

        //first decode the bitmap dimensions
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are loaded; only outWidth and outHeight are
        // filled for the sample size calculation.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath, bmpFactoryOptions);

        bmpFactoryOptions.inSampleSize = calculateInSampleSize(bmpFactoryOptions,
                mContext.getResources().getInteger(R.integer.msg_pic_capture_size_width),
                mContext.getResources().getInteger(R.integer.msg_pic_capture_size_height));

        bmpFactoryOptions.inJustDecodeBounds = false;

        bmp = BitmapFactory.decodeFile(imagePath, bmpFactoryOptions);


        File imgOut = new File(out);

        // Any previous output is replaced rather than appended to.
        if (imgOut.exists())//delete the compressed image if it already exist
        {
            imgOut.delete();
        }
        imgOut.createNewFile();

        FileOutputStream fileOutputStream = new FileOutputStream(imgOut);
        try {
            //write the compressed bitmap at the destination specified by destination String
            if (bmp != null) {
                int quality = mContext.getResources().getInteger(R.integer.jpeg_quality);
                return bmp.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
            } else {
                return false;
            }
        } finally {
            // The stream is closed even when compression throws.
            fileOutputStream.close();
        }
    }

    /**
     * Fits the image so its height is at most reqWidth and its width at most reqHeight, swapping
     * the two limits for portrait or square images. The larger of the two shrink ratios is rounded
     * up to a power of two. For width 4000, height 3000 and limits 1280 and 720, the height is
     * first fitted to 1280, then the width to 720, giving a ratio near 5.56, so the result is 8.
     * An image already within the limits gives 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        double cwidth;
        double cheight;

        Double widthSc;
        Double heightSc;
        Double toBeSc;
        Double pow;
        double rw;
        double rh;
        Double ceil2;
        Double ceil;
        if (height >= width)//swapping the width and the height if the image is has more height than width
        {
            int temp;
            temp = reqWidth;
            reqWidth = reqHeight;
            reqHeight = temp;
        }

        if (height > reqWidth) {
            cheight = reqWidth;
            cwidth = ((double) width / (double) height) * cheight;

        } else {
            cheight = height;
            cwidth = width;
        }
        if (cwidth > reqHeight) {
            cwidth = reqHeight;
            cheight = ((double) height / (double) width) * cwidth;
        }

        widthSc = (double) width / cwidth;
        heightSc = (double) height / cheight;
        toBeSc = heightSc > widthSc ? heightSc : widthSc;
        ceil = Math.ceil(Math.log(toBeSc) / Math.log(2));
        ceil2 = ceil;
        pow = Math.pow(2, ceil2);
        return pow.intValue();
    }
}
