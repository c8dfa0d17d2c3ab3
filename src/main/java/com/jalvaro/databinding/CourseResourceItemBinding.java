/*
 * Wraps the course_resource_item layout, whose root is a CardView, and exposes one TextView and
 * three ImageButtons as typed fields. inflate builds the tree and hands off to bind. bind resolves
 * the four child ids in order and constructs the binding only when every one is present; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class CourseResourceItemBinding implements ViewBinding {
    /**
     * CardView root of the item, handed back by getRoot.
     */
    @NonNull
    private final CardView rootView;

    /**
     * Public view fields are final and set only after a successful lookup, so code holding a
     * binding can use them without null checks.
     */
    @NonNull
    public final ImageButton courseResourseIcon;

    @NonNull
    public final ImageButton courseResourseIconPdf;

    @NonNull
    public final ImageButton courseResourseIconPsd;

    @NonNull
    public final TextView courseResourseText;

    /**
     * Only bind calls this, after each view argument has been found non-null.
     */
    private CourseResourceItemBinding(@NonNull CardView rootView,
            @NonNull ImageButton courseResourseIcon, @NonNull ImageButton courseResourseIconPdf,
            @NonNull ImageButton courseResourseIconPsd, @NonNull TextView courseResourseText) {
        this.rootView = rootView;
        this.courseResourseIcon = courseResourseIcon;
        this.courseResourseIconPdf = courseResourseIconPdf;
        this.courseResourseIconPsd = courseResourseIconPsd;
        this.courseResourseText = courseResourseText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static CourseResourceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is carried out by a separate addView call after inflation, not by the
     * inflater. A true flag with a null parent therefore fails at that call.
     */
    @NonNull
    public static CourseResourceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.course_resource_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseResourceItemBinding bind(@NonNull View rootView) {
        int id;
        // A null result from any lookup breaks out with id set to that view's id. Reaching the
        // return means all four ids were found beneath rootView.
        missingId: {
            id = R.id.course_resourse_icon;
            ImageButton courseResourseIcon = ViewBindings.findChildViewById(rootView, id);
            if (courseResourseIcon == null) {
                break missingId;
            }

            id = R.id.course_resourse_icon_pdf;
            ImageButton courseResourseIconPdf = ViewBindings.findChildViewById(rootView, id);
            if (courseResourseIconPdf == null) {
                break missingId;
            }

            id = R.id.course_resourse_icon_psd;
            ImageButton courseResourseIconPsd = ViewBindings.findChildViewById(rootView, id);
            if (courseResourseIconPsd == null) {
                break missingId;
            }

            id = R.id.course_resourse_text;
            TextView courseResourseText = ViewBindings.findChildViewById(rootView, id);
            if (courseResourseText == null) {
                break missingId;
            }

            // rootView must itself be a CardView, otherwise this cast throws ClassCastException.
            return new CourseResourceItemBinding((CardView) rootView, courseResourseIcon,
                    courseResourseIconPdf, courseResourseIconPsd, courseResourseText);
        }
        // Turns the failing numeric id into its resource name. For example, when only the third
        // button is absent, the message names course_resourse_icon_psd.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
