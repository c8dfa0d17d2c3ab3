/*
 * A static wrapper around one lazily opened SnappyDB key-value store, shared by every caller
 * through the static db field. openDb must run before any other call does anything: until then,
 * and again after closeDb or destroyDb, every read returns null, put returns false, and delete
 * does nothing. Library exceptions are printed and swallowed rather than thrown.
 */
package com.jalvaro.helper;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

public class SnappyDBHelper {
    private final static String DB_NAME = "eckovation-nosql";
    private static DB db;

    private SnappyDBHelper() {
    }

    public static DB getDb() {
        return db;
    }

    /**
     * Opens the store only on the first call, or after closeDb or destroyDb has cleared db. It
     * returns null when context is null or when the open fails.
     */
    public static DB openDb(Context context) {

        if (context == null) return null;

        if (db == null) {
            try {
                db = DBFactory.open(context, DB_NAME);
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }

        return db;
    }

    public static void closeDb() {

        if (db == null) return;

        try {
            db.close();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        // Cleared even when close throws, so the next openDb opens a fresh handle.
        db = null;
    }

    public static void destroyDb() {
        if (db == null) return;
        try {
            // Removes the stored data as well, unlike closeDb.
            db.destroy();
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        db = null;
    }

    /**
     * Returns true only when all arguments are non-null and the write did not throw.
     */
    public static boolean put(String key, Object object) {

        if (db == null || object == null || key == null) return false;
        try {
            db.put(key, object);
            return true;
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static Object get(String key) {

        if (db == null || key == null) return null;
        try {
            return db.get(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void delete(String key) {
        if (db == null || key == null) return;
        try {
            db.del(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same null-on-failure contract as get, but asks the library to rebuild an instance of clazz.
     */
    public static Object getObject(String key, Class clazz) {

        if (db == null || key == null || clazz == null) return null;

        try {
            return db.getObject(key, clazz);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        return null;
    }
}
