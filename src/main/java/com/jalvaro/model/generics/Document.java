/*
 * Carries the details of one file: its Uri, name, extension, size and a source code taken from the
 * FROM_ constants. The constructor fixes every field except filePath. filePath stays null until
 * setFilePath is called, and it is the only field that can change after construction.
 */
package com.jalvaro.model.generics;

import android.net.Uri;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Document {

    /**
     * Source values stored in source; the three constants are distinct, so getSource() can be
     * compared against each one.
     */
    public static final int FROM_FEED = 1;
    public static final int FROM_CHAT = 2;
    public static final int FROM_COURSE = 3;
    /**
     * The annotation lists no allowed values, so any int is accepted here; callers keep to the
     * FROM_ constants by convention.
     */
    @SourceFrom
    private int source;
    private Uri uri;
    /**
     * Not set by the constructor; it is null until setFilePath runs, and toString prints it as
     * 'null' before then.
     */
    private String filePath;
    private String fileName;
    private String fileExtension;
    private long size;

    public Document(Uri uri, String fileName, String fileExtension, long size,
                    @SourceFrom int source) {
        this.uri = uri;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.size = size;
        this.source = source;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declarations, with filePath last.
        return "Document{" +
                "uri=" + uri +
                ", fileName='" + fileName + '\'' +
                ", fileExtension='" + fileExtension + '\'' +
                ", size=" + size +
                ", source=" + source +
                ", filePath='" + filePath + '\'' +
                '}';
    }

    public Uri getUri() {
        return uri;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public long getSize() {
        return size;
    }

    public int getSource() {
        return source;
    }

    /**
     * SOURCE retention drops the annotation at compile time, so it has no effect at runtime or
     * through reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceFrom {
    }
}
