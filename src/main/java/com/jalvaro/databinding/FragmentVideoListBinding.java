/*
 * Connects the views of the fragment_video_list layout to typed final fields, with a
 * CoordinatorLayout as the root. The inflate overloads build the tree from that layout and pass
 * its root to bind. bind looks up ten descendants by id, from add_new_tutorial through toolbar,
 * and gives them with the cast root to the private constructor. Callers use the public fields and
 * getRoot, and the object keeps no other state. A missing id stops the lookup with a
 * NullPointerException that names it, and the ids after it in the order are then not checked.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvaro.R;

public final class FragmentVideoListBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; typed CoordinatorLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addNewTutorial;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button buttonRefreshContent;

  @NonNull
  public final Button buttonSubscriptionEnded;

  @NonNull
  public final ImageView imageViewNoContent;

  @NonNull
  public final ProgressBar progressBarQuizTopic;

  @NonNull
  public final RecyclerView recyclerViewVideoTuts;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView textViewNoContent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every view has been found, so none of the fields can be null.
   */
  private FragmentVideoListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addNewTutorial, @NonNull AppBarLayout appBarLayout,
      @NonNull Button buttonRefreshContent, @NonNull Button buttonSubscriptionEnded,
      @NonNull ImageView imageViewNoContent, @NonNull ProgressBar progressBarQuizTopic,
      @NonNull RecyclerView recyclerViewVideoTuts, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull TextView textViewNoContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addNewTutorial = addNewTutorial;
    this.appBarLayout = appBarLayout;
    this.buttonRefreshContent = buttonRefreshContent;
    this.buttonSubscriptionEnded = buttonSubscriptionEnded;
    this.imageViewNoContent = imageViewNoContent;
    this.progressBarQuizTopic = progressBarQuizTopic;
    this.recyclerViewVideoTuts = recyclerViewVideoTuts;
    this.swiperefresh = swiperefresh;
    this.textViewNoContent = textViewNoContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the returned root has no layout params from a
   * parent until a caller adds it somewhere.
   */
  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for its layout params; attachToRoot stays false
    // and the optional addView below does the attaching. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in this order, and the first failure leaves the labeled block with id set to it;
    // for example, if appBarLayout and toolbar were both absent, the message would name
    // appBarLayout.
    missingId: {
      id = R.id.add_new_tutorial;
      // findChildViewById is generic, so the expected type comes from the local variable; a view
      // of another class under this id raises ClassCastException at this assignment rather than at
      // a later use.
      FloatingActionButton addNewTutorial = ViewBindings.findChildViewById(rootView, id);
      if (addNewTutorial == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_refresh_content;
      Button buttonRefreshContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefreshContent == null) {
        break missingId;
      }

      id = R.id.button_subscription_ended;
      Button buttonSubscriptionEnded = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscriptionEnded == null) {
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

      id = R.id.recycler_view_video_tuts;
      RecyclerView recyclerViewVideoTuts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVideoTuts == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.textView_no_content;
      TextView textViewNoContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when all ten views were found; a root that is not a CoordinatorLayout fails this
      // cast with ClassCastException.
      return new FragmentVideoListBinding((CoordinatorLayout) rootView, addNewTutorial, appBarLayout,
          buttonRefreshContent, buttonSubscriptionEnded, imageViewNoContent, progressBarQuizTopic,
          recyclerViewVideoTuts, swiperefresh, textViewNoContent, toolbar);
    }
    // Resolves the saved id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
