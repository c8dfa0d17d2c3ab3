/*
 * Holds one audio file name, set in the constructor and read or replaced through its getter and
 * setter.
 */
package com.jalvaro.model;

public class Audio {

    private String mFilename;

    public Audio(String filename) {
        this.mFilename = filename;
    }

    public String getFilename() {
        return mFilename;
    }

    public void setFilename(String filename) {
        this.mFilename = filename;
    }
}
