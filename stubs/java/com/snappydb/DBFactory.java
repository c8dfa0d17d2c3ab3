// Stand-in for the snappydb library (its native code does not load on this JVM): only what this app calls.
package com.snappydb;

import android.content.Context;

import java.io.File;

/** Opens a named store in the app's files directory. */
public final class DBFactory {

    private DBFactory() {
    }

    public static DB open(Context context, String dbName) throws SnappydbException {
        if (context == null || dbName == null) {
            throw new SnappydbException("A context and a database name are needed");
        }
        return new DB(new File(context.getFilesDir(), dbName));
    }
}
