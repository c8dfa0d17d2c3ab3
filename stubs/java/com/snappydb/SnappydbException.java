// Stand-in for the snappydb library (its native code does not load on this JVM): only what this app calls.
package com.snappydb;

/** Thrown when the key-value store cannot open, read or write. */
public class SnappydbException extends Exception {
    private static final long serialVersionUID = 1L;


    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
