/*
 * Copies the three @State fields of SamplePapersFragment into an instance-state Bundle and back
 * again. Keys are the field names, handed to a helper built with a class-name prefix. Parcelable
 * values use the parcelable calls and the paper list uses the serializable call. The helper also
 * has a bundler map, which is empty here.
 */
package com.jalvaro.previousyear.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Generated code from Icepick. Do not modify!
public class SamplePapersFragment$$Icepick<T extends SamplePapersFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.previousyear.fragment.SamplePapersFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is nothing saved to restore, so the fields keep their initial
    // values.
    if (state == null) return;
    target.boardModel = H.getParcelable(state, "boardModel");
    target.boardModelArrayList = H.getParcelableArrayList(state, "boardModelArrayList");
    target.previousYearDataModelArrayList = (ArrayList<com.jalvaro.previousyear.model.prevyear.PreviousYearDataModel>) H.getSerializable(state, "previousYearDataModelArrayList");
    super.restore(target, state);
  }

  /**
   * The parent's state is written first and then this class's three fields are added.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "boardModel", target.boardModel);
    H.putParcelableArrayList(state, "boardModelArrayList", target.boardModelArrayList);
    H.putSerializable(state, "previousYearDataModelArrayList", target.previousYearDataModelArrayList);
  }
}
