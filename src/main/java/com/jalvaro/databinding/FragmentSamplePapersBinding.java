/*
 * Binds the sample papers layout, which exposes no child views, so the binding holds only its
 * FrameLayout root, reached through getRoot after inflate or bind.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvaro.R;

import java.util.Objects;

public final class FragmentSamplePapersBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Private; instances come only from bind.
     */
    private FragmentSamplePapersBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSamplePapersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSamplePapersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_sample_papers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSamplePapersBinding bind(@NonNull View rootView) {
        // With no children to look up, this null check is the only validation; a null rootView
        // throws NullPointerException with message rootView instead of failing later.
        Objects.requireNonNull(rootView, "rootView");

        // Throws ClassCastException if the inflated root is not a FrameLayout.
        return new FragmentSamplePapersBinding((FrameLayout) rootView);
    }
}
