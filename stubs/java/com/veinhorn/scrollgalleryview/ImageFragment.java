// Stand-in for the ScrollGalleryView library (not served by any registry): only what this app calls.
package com.veinhorn.scrollgalleryview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows one gallery item full size, with a progress bar until its loader reports success. Zoom
 * (pinch, double tap) is on unless the arguments turn it off.
 */
public class ImageFragment extends Fragment {
    static final String ARG_ZOOM = "zoom";

    private MediaInfo mediaInfo;
    private ImageView imageView;
    private ProgressBar progressBar;

    public ImageFragment() {
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
        if (imageView != null) {
            load();
        }
    }

    MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        boolean zoom = getArguments() == null || getArguments().getBoolean(ARG_ZOOM, true);
        imageView = zoom ? new ZoomImageView(inflater.getContext()) : new ImageView(inflater.getContext());
        if (!zoom) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        root.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(inflater.getContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    @Override
    public void onDestroyView() {
        imageView = null;
        progressBar = null;
        super.onDestroyView();
    }

    private void load() {
        final ProgressBar progress = progressBar;
        if (mediaInfo == null || mediaInfo.getLoader() == null) {
            progress.setVisibility(View.GONE);
            return;
        }
        progress.setVisibility(View.VISIBLE);
        mediaInfo.getLoader().loadMedia(requireContext(), imageView, () -> {
            progress.setVisibility(View.GONE);
            // A screen that postponed its enter transition waits for the image.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.supportStartPostponedEnterTransition();
            }
        });
    }
}
