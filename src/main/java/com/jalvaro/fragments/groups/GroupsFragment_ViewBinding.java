/*
 * Connects GroupsFragment's view fields to the views of its inflated layout and clears them again.
 * The constructor looks up each required view by id and stores it into the target fragment's
 * fields; unbind nulls those fields and the held fragment so the views can be released.
 */
package com.jalvaro.fragments.groups;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvaro.R;

public class GroupsFragment_ViewBinding implements Unbinder
{
   private GroupsFragment target;
   
   /**
    * Each lookup fails with an exception naming the field if the view is missing or of the wrong
    * type, so the layout must contain all eight ids.
    */
   @UiThread public GroupsFragment_ViewBinding(GroupsFragment target, View source)
   {
      this.target = target;
      
      target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_menu, "field 'floatingActionButton'", FloatingActionButton.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
      target.firstTimeLayout = Utils.findRequiredViewAsType(source, R.id.firstTimeLayout, "field 'firstTimeLayout'", FrameLayout.class);
      target.firstTimeCreateButton = Utils.findRequiredViewAsType(source, R.id.firstTimeCreateButton, "field 'firstTimeCreateButton'", Button.class);
      target.firstScreenText = Utils.findRequiredViewAsType(source, R.id.feed_empty_text, "field 'firstScreenText'", TextView.class);
      target.errorWarningTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorWarningTextView'", TextView.class);
      target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.imageView_empty_state, "field 'emptyImageView'", ImageView.class);
      target.emptyStateBackground = Utils.findRequiredViewAsType(source, R.id.idEmptyStateBackground, "field 'emptyStateBackground'", FrameLayout.class);
   }
   
   @Override
   @CallSuper
   public void unbind()
   {
      GroupsFragment target = this.target;
      // A second unbind throws, because the target is cleared on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      
      target.floatingActionButton = null;
      target.mRecyclerView = null;
      target.firstTimeLayout = null;
      target.firstTimeCreateButton = null;
      target.firstScreenText = null;
      target.errorWarningTextView = null;
      target.emptyImageView = null;
      target.emptyStateBackground = null;
   }
}
