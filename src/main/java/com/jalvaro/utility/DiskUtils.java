package com.jalvaro.utility;

import android.os.Environment;

import java.io.File;

/**
 * Sizes of the device storage in bytes: the shared external storage (where the app keeps its
 * media) when external is true, else the internal data partition.
 */
public class DiskUtils {

    private DiskUtils() {
    }

    private static File root(boolean external) {
        return external ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
    }

    /** Bytes the app can still write on that storage. */
    public static long freeSpace(boolean external) {
        return root(external).getUsableSpace();
    }

    /** Size of that storage in bytes. */
    public static long totalSpace(boolean external) {
        return root(external).getTotalSpace();
    }
}
