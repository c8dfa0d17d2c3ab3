// Stand-in for the ScrollGalleryView library (not served by any registry): only what this app calls.
package com.veinhorn.scrollgalleryview.builder;

import androidx.fragment.app.FragmentManager;

/** How a gallery shows its items: the fragment manager of its pages, thumbnail size, zoom. */
public class GallerySettings {
    private static final int DEFAULT_THUMBNAIL_SIZE = 100;

    private final FragmentManager fragmentManager;
    private final int thumbnailSize;
    private final boolean zoomEnabled;

    private GallerySettings(Builder builder) {
        this.fragmentManager = builder.fragmentManager;
        this.thumbnailSize = builder.thumbnailSize;
        this.zoomEnabled = builder.zoomEnabled;
    }

    public static Builder from(FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /** The side of a square thumbnail, in pixels. */
    public int getThumbnailSize() {
        return thumbnailSize;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private int thumbnailSize = DEFAULT_THUMBNAIL_SIZE;
        private boolean zoomEnabled;

        private Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder thumbnailSize(int size) {
            this.thumbnailSize = size;
            return this;
        }

        public Builder enableZoom(boolean enabled) {
            this.zoomEnabled = enabled;
            return this;
        }

        public GallerySettings build() {
            if (fragmentManager == null) {
                throw new IllegalStateException("A fragment manager is needed for the gallery pages");
            }
            return new GallerySettings(this);
        }
    }
}
