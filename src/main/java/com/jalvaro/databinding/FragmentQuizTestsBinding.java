/*
 * Binds the quiz tests layout to typed public fields. Its ConstraintLayout root holds a Toolbar, a
 * content FrameLayout, a topic RecyclerView, a ProgressBar, and an empty-state image and text.
 * Both inflate overloads produce the view tree and delegate to bind. bind runs six id lookups in a
 * fixed order and leaves the labeled block on the first null; otherwise it passes every view to
 * the private constructor. The fields are final and assigned once, so a binding keeps pointing at
 * the views it was built from.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentQuizTestsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout contentQuiz;

    @NonNull
    public final ImageView imageViewNoContent;

    @NonNull
    public final ProgressBar progressBarQuizTopic;

    @NonNull
    public final RecyclerView recyclerViewQuizTopic;

    @NonNull
    public final TextView textViewNoContent;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private; bind is the only creator, and it passes arguments only after each null check has
     * passed.
     */
    private FragmentQuizTestsBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout contentQuiz, @NonNull ImageView imageViewNoContent,
            @NonNull ProgressBar progressBarQuizTopic,
            @NonNull RecyclerView recyclerViewQuizTopic, @NonNull TextView textViewNoContent,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.contentQuiz = contentQuiz;
        this.imageViewNoContent = imageViewNoContent;
        this.progressBarQuizTopic = progressBarQuizTopic;
        this.recyclerViewQuizTopic = recyclerViewQuizTopic;
        this.textViewNoContent = textViewNoContent;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuizTestsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root is left detached and without
        // container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuizTestsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root even when a parent is
        // given; the parent only supplies layout parameters. Attaching is done separately below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_quiz_tests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuizTestsBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by id.
        int id;
        // On a break, execution resumes after this block with id set to the failed lookup. For
        // example, if contentQuiz, imageViewNoContent and progressBarQuizTopic are found but
        // recycler_view_quiz_topic is not, id equals R.id.recycler_view_quiz_topic.
        missingId: {
            id = R.id.content_quiz;
            FrameLayout contentQuiz = ViewBindings.findChildViewById(rootView, id);
            if (contentQuiz == null) {
                break missingId;
            }

            id = R.id.imageView_no_content;
            ImageView imageViewNoContent = ViewBindings.findChildViewById(rootView, id);
            if (imageViewNoContent == null) {
                break missingId;
            }

            id = R.id.progressBar_quiz_topic;
            ProgressBar progressBarQuizTopic = ViewBindings.findChildViewById(rootView, id);
            if (progressBarQuizTopic == null) {
                break missingId;
            }

            id = R.id.recycler_view_quiz_topic;
            RecyclerView recyclerViewQuizTopic = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewQuizTopic == null) {
                break missingId;
            }

            id = R.id.textView_no_content;
            TextView textViewNoContent = ViewBindings.findChildViewById(rootView, id);
            if (textViewNoContent == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Found among the root's descendants like the other views; findChildViewById never
            // matches the root itself.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only after all six views are found, so a root of another type
            // throws ClassCastException rather than the missing-view error.
            return new FragmentQuizTestsBinding((ConstraintLayout) rootView, contentQuiz,
                    imageViewNoContent, progressBarQuizTopic, recyclerViewQuizTopic,
                    textViewNoContent, toolbar);
        }
        // Converts the failing id into its resource name, in package:type/entry form, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
