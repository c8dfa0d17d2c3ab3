/*
 * Binds the course_select_bottomsheet layout: a LinearLayout root holding an ImageButton, a
 * RecyclerView and a ProgressBar. The inflate overloads produce the view tree and forward its root
 * to bind. bind checks those three ids in order and either returns a binding with every field set
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class CourseSelectBottomsheetBinding implements ViewBinding {
    /**
     * Returned by getRoot. The layout root must be a LinearLayout, or bind's cast fails.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton idCloseButton;

    @NonNull
    public final RecyclerView idRecyclerView;

    @NonNull
    public final ProgressBar loadingProgressBar;

    /**
     * Reached only from bind, once all three views have been found.
     */
    private CourseSelectBottomsheetBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton idCloseButton, @NonNull RecyclerView idRecyclerView,
            @NonNull ProgressBar loadingProgressBar) {
        this.rootView = rootView;
        this.idCloseButton = idCloseButton;
        this.idRecyclerView = idRecyclerView;
        this.loadingProgressBar = loadingProgressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching.
     */
    @NonNull
    public static CourseSelectBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent to the inflater while forcing attach to false lets the parent supply
     * layout params, while the add itself happens separately below.
     */
    @NonNull
    public static CourseSelectBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.course_select_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseSelectBottomsheetBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order idCloseButton, idRecyclerView, loading_progress_bar. If two are
        // missing, the message names whichever comes first.
        missingId: {
            id = R.id.idCloseButton;
            ImageButton idCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (idCloseButton == null) {
                break missingId;
            }

            id = R.id.idRecyclerView;
            RecyclerView idRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (idRecyclerView == null) {
                break missingId;
            }

            id = R.id.loading_progress_bar;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            return new CourseSelectBottomsheetBinding((LinearLayout) rootView, idCloseButton,
                    idRecyclerView, loadingProgressBar);
        }
        // Reached only through a break, so id is the last id tried, which is the one that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
