// Stand-in for the snappydb library (its native code does not load on this JVM): only what this app calls.
package com.snappydb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

/**
 * A key-value store kept in memory and written through to one file in its directory. Strings are
 * stored as they are and other objects as JSON, so values are copied in and out as a real store
 * would copy them, and they outlive the process.
 */
public class DB {
    private static final String DATA_FILE = "data.json";
    private static final Type MAP_TYPE = new TypeToken<HashMap<String, Entry>>() { }.getType();

    private final File dir;
    private final Gson gson = new Gson();
    private Map<String, Entry> entries = new HashMap<>();
    private boolean open = true;

    /** One stored value: its text, and whether that text is a String value or an object's JSON. */
    private static class Entry {
        boolean json;
        String text;

        Entry(boolean json, String text) {
            this.json = json;
            this.text = text;
        }
    }

    DB(File dir) throws SnappydbException {
        this.dir = dir;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Cannot create the database directory " + dir);
        }
        File file = new File(dir, DATA_FILE);
        if (file.isFile()) {
            try {
                Map<String, Entry> saved = gson.fromJson(Files.readString(file.toPath()), MAP_TYPE);
                if (saved != null) {
                    entries = saved;
                }
            } catch (IOException | JsonParseException e) {
                throw new SnappydbException("Cannot read the database in " + dir, e);
            }
        }
    }

    public synchronized void put(String key, Object value) throws SnappydbException {
        checkOpen();
        checkKey(key);
        if (value == null) {
            throw new SnappydbException("Value must not be null");
        }
        if (value instanceof String) {
            entries.put(key, new Entry(false, (String) value));
        } else {
            entries.put(key, new Entry(true, gson.toJson(value)));
        }
        write();
    }

    public synchronized String get(String key) throws SnappydbException {
        return lookup(key).text;
    }

    public synchronized <T> T getObject(String key, Class<T> className) throws SnappydbException {
        Entry entry = lookup(key);
        if (!entry.json) {
            if (className.isAssignableFrom(String.class)) {
                return className.cast(entry.text);
            }
            throw new SnappydbException("The value of " + key + " is a String");
        }
        try {
            return gson.fromJson(entry.text, className);
        } catch (JsonParseException e) {
            throw new SnappydbException("The value of " + key + " is not a " + className.getName(), e);
        }
    }

    public synchronized void del(String key) throws SnappydbException {
        checkOpen();
        checkKey(key);
        if (entries.remove(key) != null) {
            write();
        }
    }

    public synchronized void close() throws SnappydbException {
        checkOpen();
        open = false;
        entries.clear();
    }

    /** Closes the store if open and deletes its directory. */
    public synchronized void destroy() throws SnappydbException {
        open = false;
        entries.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    throw new SnappydbException("Cannot delete " + file);
                }
            }
        }
        if (dir.exists() && !dir.delete()) {
            throw new SnappydbException("Cannot delete " + dir);
        }
    }

    private Entry lookup(String key) throws SnappydbException {
        checkOpen();
        checkKey(key);
        Entry entry = entries.get(key);
        if (entry == null) {
            throw new SnappydbException("Key not found: " + key);
        }
        return entry;
    }

    private void write() throws SnappydbException {
        File file = new File(dir, DATA_FILE);
        File temp = new File(dir, DATA_FILE + ".tmp");
        try {
            Files.write(temp.toPath(), gson.toJson(entries, MAP_TYPE).getBytes(StandardCharsets.UTF_8));
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new SnappydbException("Cannot write the database in " + dir, e);
        }
    }

    private void checkOpen() throws SnappydbException {
        if (!open) {
            throw new SnappydbException("Database is not open");
        }
    }

    private static void checkKey(String key) throws SnappydbException {
        if (key == null || key.isEmpty()) {
            throw new SnappydbException("Key must not be empty");
        }
    }
}
