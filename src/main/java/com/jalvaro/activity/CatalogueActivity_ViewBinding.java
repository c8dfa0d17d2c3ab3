/*
 * Finds each view the catalogue screen uses inside a root view and stores it in the matching field
 * of a CatalogueActivity. unbind later sets those fields back to null. The one-argument
 * constructor uses the window's decor view as the root and passes it to the two-argument
 * constructor, which does the lookups. Binding either succeeds for every field or throws, and
 * unbind may run once per binding.
 */
package com.jalvaro.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class CatalogueActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private CatalogueActivity target;

  public CatalogueActivity_ViewBinding(CatalogueActivity target) {
    // The decor view is the top of the window's view tree, so any id in the activity's content
    // layout is reachable from it, provided the content view has already been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup runs in the constructor, so the target's fields are usable as soon as this
   * returns.
   */
  public CatalogueActivity_ViewBinding(CatalogueActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.idRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.catagoryButton = Utils.findRequiredViewAsType(source, R.id.idCatagoryButton, "field 'catagoryButton'", AppCompatTextView.class);
    target.filters = Utils.findRequiredViewAsType(source, R.id.idFilters, "field 'filters'", RelativeLayout.class);
    target.filtersAppliedDot = Utils.findRequiredViewAsType(source, R.id.idFilterApplied, "field 'filtersAppliedDot'", ImageView.class);
    target.filterBtnText = Utils.findRequiredViewAsType(source, R.id.filterBtnText, "field 'filterBtnText'", TextView.class);
    target.noCourseFound = Utils.findRequiredViewAsType(source, R.id.idNoCourseFound, "field 'noCourseFound'", TextView.class);
    // The progress bar and the no-course message are looked up like the others, so a layout
    // lacking either one fails here rather than later in the activity.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loading'", ProgressBar.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutSearch, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchBack = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'mSearchBack'", ImageView.class);
    target.mSearchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'mSearchCancel'", ImageView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_Edit_Text, "field 'mSearchEditText'", EditText.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.idCloseButton, "field 'closeButton'", ImageButton.class);
    target.skillRecyclerView = Utils.findRequiredViewAsType(source, R.id.idSkillsRecyclerView, "field 'skillRecyclerView'", RecyclerView.class);
    target.loadMoreSkills = Utils.findRequiredViewAsType(source, R.id.idLoadMoreSkills, "field 'loadMoreSkills'", TextView.class);
    target.applyFilters = Utils.findRequiredViewAsType(source, R.id.idApplyFilters, "field 'applyFilters'", TextView.class);
    target.clearAll = Utils.findRequiredViewAsType(source, R.id.idClearAll, "field 'clearAll'", TextView.class);
    target.freeCourseCheckbox = Utils.findRequiredViewAsType(source, R.id.idFreeCourseCheckbox, "field 'freeCourseCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CatalogueActivity target = this.target;
    // A second call fails here instead of quietly nulling fields that a new binding may have
    // filled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    // Nulling every field releases the activity's references to the views; any later use of them
    // in the activity gives a NullPointerException.
    target.recyclerView = null;
    target.catagoryButton = null;
    target.filters = null;
    target.filtersAppliedDot = null;
    target.filterBtnText = null;
    target.noCourseFound = null;
    target.loading = null;
    target.mSearchLayout = null;
    target.mSearchBack = null;
    target.mSearchCancel = null;
    target.mSearchEditText = null;
    target.closeButton = null;
    target.skillRecyclerView = null;
    target.loadMoreSkills = null;
    target.applyFilters = null;
    target.clearAll = null;
    target.freeCourseCheckbox = null;
  }
}
