/*
 * Gives typed access to the course_subscribe_layout views: a CardView root with an ImageView,
 * three TextViews and a RatingBarVectorFix. The two inflate methods create the tree from that
 * layout and return bind's result for its root. bind tries the five ids one after another,
 * stopping at the first one not found and reporting it in a NullPointerException; only when all
 * are found does it construct the binding.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.RatingBarVectorFix;

public final class CourseSubscribeLayoutBinding implements ViewBinding {
    /**
     * Private root, reachable through getRoot only.
     */
    @NonNull
    private final CardView rootView;

    /**
     * These fields share names and types with the course_select_bs_item binding, but they are
     * filled from views of course_subscribe_layout.
     */
    @NonNull
    public final ImageView idGroupPic;

    @NonNull
    public final TextView idRating;

    @NonNull
    public final RatingBarVectorFix idRatingBar;

    @NonNull
    public final TextView idSubmitBtn;

    @NonNull
    public final TextView idTitle;

    /**
     * Private constructor; bind is the only caller, and it passes views it has already found.
     */
    private CourseSubscribeLayoutBinding(@NonNull CardView rootView, @NonNull ImageView idGroupPic,
            @NonNull TextView idRating, @NonNull RatingBarVectorFix idRatingBar,
            @NonNull TextView idSubmitBtn, @NonNull TextView idTitle) {
        this.rootView = rootView;
        this.idGroupPic = idGroupPic;
        this.idRating = idRating;
        this.idRatingBar = idRatingBar;
        this.idSubmitBtn = idSubmitBtn;
        this.idTitle = idTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent, so the returned root is attached nowhere.
     */
    @NonNull
    public static CourseSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches. If the flag is set, the root is added to parent afterwards,
     * which requires parent to be non-null in that case.
     */
    @NonNull
    public static CourseSubscribeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.course_subscribe_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseSubscribeLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups happen in the order idGroupPic, idRating, idRatingBar, idSubmitBtn, idTitle. If
        // idRatingBar is the first missing view, the two lookups after it are never attempted.
        missingId: {
            id = R.id.idGroupPic;
            ImageView idGroupPic = ViewBindings.findChildViewById(rootView, id);
            if (idGroupPic == null) {
                break missingId;
            }

            id = R.id.idRating;
            TextView idRating = ViewBindings.findChildViewById(rootView, id);
            if (idRating == null) {
                break missingId;
            }

            id = R.id.idRatingBar;
            RatingBarVectorFix idRatingBar = ViewBindings.findChildViewById(rootView, id);
            if (idRatingBar == null) {
                break missingId;
            }

            id = R.id.idSubmitBtn;
            TextView idSubmitBtn = ViewBindings.findChildViewById(rootView, id);
            if (idSubmitBtn == null) {
                break missingId;
            }

            id = R.id.idTitle;
            TextView idTitle = ViewBindings.findChildViewById(rootView, id);
            if (idTitle == null) {
                break missingId;
            }

            // The cast assumes the root element of the layout is a CardView.
            return new CourseSubscribeLayoutBinding((CardView) rootView, idGroupPic, idRating,
                    idRatingBar, idSubmitBtn, idTitle);
        }
        // Converts the id of the lookup that failed into a resource name so the exception states
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
