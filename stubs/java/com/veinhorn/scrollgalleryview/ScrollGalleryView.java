// Stand-in for the ScrollGalleryView library (not served by any registry): only what this app calls.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veinhorn.scrollgalleryview.builder.GallerySettings;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable gallery: a pager of full-size images (one {@link ImageFragment} each) above a
 * scrolling row of thumbnails; a tap on a thumbnail opens its page. Views are built in code.
 */
public class ScrollGalleryView extends LinearLayout {
    /** A fixed id, so that the pager's fragments find their container again after recreation. */
    private static final int PAGER_ID = 0x00ff6a11;
    private static final float DIMMED = 0.5f;

    private final ViewPager viewPager;
    private final HorizontalScrollView thumbnailScroll;
    private final LinearLayout thumbnails;
    private final List<MediaInfo> mediaInfos = new ArrayList<>();

    public ScrollGalleryView(Context context) {
        this(context, null);
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setId(PAGER_ID);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        thumbnailScroll = new HorizontalScrollView(context);
        thumbnailScroll.setHorizontalScrollBarEnabled(false);
        thumbnails = new LinearLayout(context);
        thumbnails.setOrientation(HORIZONTAL);
        thumbnailScroll.addView(thumbnails, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(thumbnailScroll, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markThumbnail(position);
            }
        });
    }

    public static Builder from(ScrollGalleryView view) {
        return new Builder(view);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        markThumbnail(viewPager.getCurrentItem());
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    private void setUp(GallerySettings settings, List<MediaInfo> infos) {
        mediaInfos.clear();
        mediaInfos.addAll(infos);
        viewPager.setAdapter(new PagesAdapter(settings.getFragmentManager(), settings.isZoomEnabled()));

        thumbnails.removeAllViews();
        int size = settings.getThumbnailSize();
        for (int i = 0; i < mediaInfos.size(); i++) {
            final int position = i;
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(2, 2, 2, 2);
            thumbnails.addView(thumbnail, params);
            thumbnail.setOnClickListener(v -> viewPager.setCurrentItem(position));
            MediaInfo info = mediaInfos.get(i);
            if (info.getLoader() != null) {
                info.getLoader().loadThumbnail(getContext(), thumbnail, () -> { });
            }
        }
        markThumbnail(viewPager.getCurrentItem());
    }

    /** Shows the current page's thumbnail bright and in sight, the others dimmed. */
    private void markThumbnail(int position) {
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            thumbnails.getChildAt(i).setAlpha(i == position ? 1f : DIMMED);
        }
        if (position >= 0 && position < thumbnails.getChildCount()) {
            int left = thumbnails.getChildAt(position).getLeft();
            thumbnailScroll.smoothScrollTo(Math.max(0, left - thumbnailScroll.getWidth() / 3), 0);
        }
    }

    /** Gives each page an ImageFragment; pages restored by the fragment manager get their item again. */
    private class PagesAdapter extends FragmentStatePagerAdapter {
        private final boolean zoom;

        PagesAdapter(FragmentManager fragmentManager, boolean zoom) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.zoom = zoom;
        }

        @Override
        public int getCount() {
            return mediaInfos.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            ImageFragment fragment = new ImageFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean(ImageFragment.ARG_ZOOM, zoom);
            fragment.setArguments(arguments);
            fragment.setMediaInfo(mediaInfos.get(position));
            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof ImageFragment && ((ImageFragment) item).getMediaInfo() == null) {
                ((ImageFragment) item).setMediaInfo(mediaInfos.get(position));
            }
            return item;
        }
    }

    /** Sets up a gallery view from its settings and items. */
    public static class Builder {
        private final ScrollGalleryView view;
        private final List<MediaInfo> infos = new ArrayList<>();
        private GallerySettings settings;

        private Builder(ScrollGalleryView view) {
            this.view = view;
        }

        public Builder settings(GallerySettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder add(List<MediaInfo> mediaInfos) {
            infos.addAll(mediaInfos);
            return this;
        }

        public ScrollGalleryView build() {
            if (settings == null) {
                throw new IllegalStateException("The gallery needs its settings");
            }
            view.setUp(settings, infos);
            return view;
        }
    }
}
