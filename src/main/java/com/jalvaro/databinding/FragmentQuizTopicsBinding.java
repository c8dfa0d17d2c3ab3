/*
 * Binds the quiz topics layout, whose root is a SwipeRefreshLayout, to typed fields. These cover a
 * subscription Button, a list container, the topic RecyclerView with its ProgressBar, and an
 * empty-state image and text. The inflate overloads create the tree and defer to bind, which looks
 * up six children by id in a fixed order and throws on the first one absent. The root needs no
 * lookup: it is cast and stored both as rootView and as swiperefresh, so getRoot and that field
 * return the same object.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentQuizTopicsBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final Button buttonSubscriptionEnded;

    @NonNull
    public final ConstraintLayout containerGenericList;

    @NonNull
    public final ImageView imageViewNoContent;

    @NonNull
    public final ProgressBar progressBarQuizTopic;

    @NonNull
    public final RecyclerView recyclerViewQuizTopic;

    /**
     * Same object as the root, not a nested refresh layout.
     */
    @NonNull
    public final SwipeRefreshLayout swiperefresh;

    @NonNull
    public final TextView textViewNoContent;

    /**
     * Private; reached only from bind once every lookup has returned a view.
     */
    private FragmentQuizTopicsBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull Button buttonSubscriptionEnded,
            @NonNull ConstraintLayout containerGenericList, @NonNull ImageView imageViewNoContent,
            @NonNull ProgressBar progressBarQuizTopic,
            @NonNull RecyclerView recyclerViewQuizTopic,
            @NonNull SwipeRefreshLayout swiperefresh, @NonNull TextView textViewNoContent) {
        this.rootView = rootView;
        this.buttonSubscriptionEnded = buttonSubscriptionEnded;
        this.containerGenericList = containerGenericList;
        this.imageViewNoContent = imageViewNoContent;
        this.progressBarQuizTopic = progressBarQuizTopic;
        this.recyclerViewQuizTopic = recyclerViewQuizTopic;
        this.swiperefresh = swiperefresh;
        this.textViewNoContent = textViewNoContent;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuizTopicsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuizTopicsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root even when parent is given;
        // parent only provides layout parameters. With attachToParent true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.fragment_quiz_topics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuizTopicsBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by id.
        int id;
        // Each failed lookup breaks out with id still set to its own value. For example, if
        // button_subscription_ended is found but container_generic_list is not, id is
        // R.id.container_generic_list and the exception names that resource.
        missingId: {
            id = R.id.button_subscription_ended;
            Button buttonSubscriptionEnded = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubscriptionEnded == null) {
                break missingId;
            }

            id = R.id.container_generic_list;
            ConstraintLayout containerGenericList = ViewBindings.findChildViewById(rootView, id);
            if (containerGenericList == null) {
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

            // findChildViewById only searches below the root, so the root is cast here. No break
            // occurs before id is reassigned. A root that is not a SwipeRefreshLayout throws
            // ClassCastException at this point, before textView_no_content is checked.
            SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

            id = R.id.textView_no_content;
            TextView textViewNoContent = ViewBindings.findChildViewById(rootView, id);
            if (textViewNoContent == null) {
                break missingId;
            }

            return new FragmentQuizTopicsBinding((SwipeRefreshLayout) rootView,
                    buttonSubscriptionEnded, containerGenericList, imageViewNoContent,
                    progressBarQuizTopic, recyclerViewQuizTopic, swiperefresh, textViewNoContent);
        }
        // The numeric id of the failed lookup becomes its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
