/*
 * Connects QuizTestActivity's list, loader and empty-state views to its fields. The one-argument
 * constructor uses the window's decor view as the lookup root and passes it to the two-argument
 * one, which fetches each required id, casts it and assigns it. unbind clears those fields and
 * forgets the activity; a second unbind throws IllegalStateException.
 */
package com.jalvaro.activity.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class QuizTestActivity_ViewBinding implements Unbinder {
  private QuizTestActivity target;

  @UiThread
  public QuizTestActivity_ViewBinding(QuizTestActivity target) {
    // The activity's layout must already be set so the lookups under the decor view can find the
    // views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizTestActivity_ViewBinding(QuizTestActivity target, View source) {
    this.target = target;

    // Each lookup carries its field name in the text to identify which binding failed when an id
    // is missing or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_quiz_topic, "field 'recyclerView'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.progressBar_quiz_topic, "field 'loader'", ProgressBar.class);
    target.imageNoContent = Utils.findRequiredViewAsType(source, R.id.imageView_no_content, "field 'imageNoContent'", ImageView.class);
    target.textNoContent = Utils.findRequiredViewAsType(source, R.id.textView_no_content, "field 'textNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizTestActivity target = this.target;
    // this.target is nulled right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loader = null;
    target.imageNoContent = null;
    target.textNoContent = null;
  }
}
