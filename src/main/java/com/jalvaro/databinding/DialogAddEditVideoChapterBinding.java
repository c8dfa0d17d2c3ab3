/*
 * Binds the dialog_add_edit_video_chapter layout: a LinearLayout root with one required
 * TextInputEditText. Callers create it through inflate, or wrap an existing tree with bind, and
 * then read or fill the text field through editTextVideoChapterName. If the field is missing from
 * the tree, bind throws instead of returning a partial binding.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jalvaro.R;

public final class DialogAddEditVideoChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout element with this ID must be a TextInputEditText or a subclass of it. A plain
   * EditText fails with ClassCastException in bind.
   */
  @NonNull
  public final TextInputEditText editTextVideoChapterName;

  private DialogAddEditVideoChapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editTextVideoChapterName) {
    this.rootView = rootView;
    this.editTextVideoChapterName = editTextVideoChapterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddEditVideoChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddEditVideoChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the LinearLayout itself. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_add_edit_video_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddEditVideoChapterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.edit_text_video_chapter_name;
      TextInputEditText editTextVideoChapterName = ViewBindings.findChildViewById(rootView, id);
      if (editTextVideoChapterName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new DialogAddEditVideoChapterBinding((LinearLayout) rootView,
          editTextVideoChapterName);
    }
    // id still holds R.id.edit_text_video_chapter_name here, the only ID checked. getResourceName
    // turns it into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
