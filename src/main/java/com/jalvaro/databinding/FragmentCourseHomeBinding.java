/*
 * Binds the fragment_course_home layout, a SwipeRefreshLayout root holding one required
 * RecyclerView. Inflate creates the tree and passes the root to bind. Bind looks up the
 * RecyclerView by id and stores the root twice, as rootView and as swiperefresh. A missing
 * RecyclerView ends in a NullPointerException naming its id.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentCourseHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewQuizTopic;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentCourseHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerViewQuizTopic, @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.recyclerViewQuizTopic = recyclerViewQuizTopic;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind to cast; attachToParent true with
    // a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_course_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.recycler_view_quiz_topic;
      RecyclerView recyclerViewQuizTopic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewQuizTopic == null) {
        break missingId;
      }

      // The swiperefresh id is the root's own, so the root is cast instead of searched for;
      // swiperefresh and rootView end up as the same object.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      return new FragmentCourseHomeBinding((SwipeRefreshLayout) rootView, recyclerViewQuizTopic,
          swiperefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
