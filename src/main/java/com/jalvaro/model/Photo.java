/*
 * Wraps a single mutable file name string for a photo.
 */
package com.jalvaro.model;

public class Photo {
    private String mFilename;

    public Photo(String filename){
        mFilename = filename;
    }

    public String getFilename() {
        return mFilename;
    }

    public void setFilename(String filename) {
        mFilename = filename;
    }
}
