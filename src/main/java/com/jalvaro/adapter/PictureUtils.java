/*
 * Picks a power-of-two bitmap downsampling factor: with a 4000x3000 image and a 500x500 request,
 * half sizes 2000x1500 give 2, then 4, and stop at 4 because 2000/4 is not above 500.
 */
package com.jalvaro.adapter;

import android.graphics.BitmapFactory;

public class PictureUtils {

    public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth,int reqHeight){
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSampleSize = 1;
        // An image that already fits within the requested size in both dimensions keeps the factor
        // of 1.
        if (outHeight > reqHeight || outWidth > reqWidth){
            final int halfHeight = outHeight / 2;
            final int halfWidth = outWidth / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth){
                inSampleSize *= 2;
            }
        }
        return  inSampleSize;
    }
}
