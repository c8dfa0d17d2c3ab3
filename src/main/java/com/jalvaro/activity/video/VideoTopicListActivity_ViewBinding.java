/*
 * Binds seven VideoTopicListActivity view fields by resource id and releases them in unbind.
 * Either constructor fills every field at once, so it must run after the activity's content view
 * is set. unbind clears the fields and may be called only once.
 */
package com.jalvaro.activity.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvaro.R;

public class VideoTopicListActivity_ViewBinding implements Unbinder {
  private VideoTopicListActivity target;

  public VideoTopicListActivity_ViewBinding(VideoTopicListActivity target) {
    // With no explicit root, the search runs over the window's decor view, the top of the
    // activity's whole view hierarchy, so any id in the content layout can be reached.
    this(target, target.getWindow().getDecorView());
  }

  public VideoTopicListActivity_ViewBinding(VideoTopicListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class. The error names the
    // field from the quoted description, which shows which binding failed.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_video_tuts, "field 'recyclerView'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.progressBar_quiz_topic, "field 'loader'", ProgressBar.class);
    target.imageNoContent = Utils.findRequiredViewAsType(source, R.id.imageView_no_content, "field 'imageNoContent'", ImageView.class);
    target.textNoContent = Utils.findRequiredViewAsType(source, R.id.textView_no_content, "field 'textNoContent'", TextView.class);
    target.buttonRefresh = Utils.findRequiredViewAsType(source, R.id.button_refresh_content, "field 'buttonRefresh'", Button.class);
    target.addNewTutorialButton = Utils.findRequiredViewAsType(source, R.id.add_new_tutorial, "field 'addNewTutorialButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    VideoTopicListActivity target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.loader = null;
    target.imageNoContent = null;
    target.textNoContent = null;
    target.buttonRefresh = null;
    target.addNewTutorialButton = null;
  }
}
