// Stand-in for the multiple-image-select library (not served by any registry): only what this app calls.
package com.shamweel.multipleimageselect.model;

import java.io.Serializable;

/** One chosen image, as returned in the "images" extra. */
public class ImageData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String uri;

    public ImageData(String uri) {
        this.uri = uri;
    }

    /** The image's file path, or its content URI when the caller asked for URIs. */
    public String getUri() {
        return uri;
    }
}
