/*
 * Saves three PreviousYearFragment fields into a Bundle and restores them, each under a key made
 * from the class-name prefix plus the field name. These are the selected board, the board list and
 * the paper list. save calls the parent first and restore calls it last.
 */
package com.jalvaro.previousyear.fragment;

import android.os.Bundle;

import com.jalvaro.previousyear.model.selectBoard.BoardModel;

import icepick.Bundler;
import icepick.Injector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PreviousYearFragment$$Icepick<T extends PreviousYearFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.previousyear.fragment.PreviousYearFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null state means nothing was saved, so the fields keep their initial values.
    if (state == null) return;
    target.boardModel = H.getParcelable(state, "boardModel");
    target.boardModelArrayList = H.getParcelableArrayList(state, "boardModelArrayList");
    // The paper list is stored as Serializable, so it comes back untyped and is cast to ArrayList.
    target.previousYearDataModelArrayList = (ArrayList) H.getSerializable(state, "previousYearDataModelArrayList");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "boardModel", target.boardModel);
    H.putParcelableArrayList(state, "boardModelArrayList", target.boardModelArrayList);
    H.putSerializable(state, "previousYearDataModelArrayList", target.previousYearDataModelArrayList);
  }
}
