/*
 * Gives typed access to a card layout with a button, an edit text, an icon image, a material text
 * input layout and a label under a CardView root. Inflating builds the tree and passes its root to
 * bind. bind resolves the five children by id in a fixed order and builds the binding only if all
 * are found; otherwise it throws a NullPointerException naming the first id that was absent.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;

public final class QuizAdminAddItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonQuizAdminAdd;

  /**
   * Looked up by its own id, separately from textInputLayoutQuizAdmin; bind does not check how the
   * two are nested.
   */
  @NonNull
  public final EditText edittextQuizAdmin;

  @NonNull
  public final ImageView imageViewQuizAddIcon;

  @NonNull
  public final TextInputLayout textInputLayoutQuizAdmin;

  @NonNull
  public final TextView textViewQuizAdmin;

  /**
   * Private; bind is its only caller, so each argument has already been checked for null.
   */
  private QuizAdminAddItemBinding(@NonNull CardView rootView,
      @NonNull Button buttonQuizAdminAdd, @NonNull EditText edittextQuizAdmin,
      @NonNull ImageView imageViewQuizAddIcon, @NonNull TextInputLayout textInputLayoutQuizAdmin,
      @NonNull TextView textViewQuizAdmin) {
    this.rootView = rootView;
    this.buttonQuizAdminAdd = buttonQuizAdminAdd;
    this.edittextQuizAdmin = edittextQuizAdmin;
    this.imageViewQuizAddIcon = imageViewQuizAddIcon;
    this.textInputLayoutQuizAdmin = textInputLayoutQuizAdmin;
    this.textViewQuizAdmin = textViewQuizAdmin;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizAdminAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizAdminAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, comes back here because attachToRoot is false; a non-null
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.quiz_admin_add_item, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizAdminAddItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before looking up the view, so a break leaves id on the failing
    // lookup; with the edit text missing, for example, id equals R.id.edittext_quiz_admin.
    missingId: {
      id = R.id.button_quiz_admin_add;
      Button buttonQuizAdminAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuizAdminAdd == null) {
        break missingId;
      }

      id = R.id.edittext_quiz_admin;
      EditText edittextQuizAdmin = ViewBindings.findChildViewById(rootView, id);
      if (edittextQuizAdmin == null) {
        break missingId;
      }

      id = R.id.imageView_quiz_add_icon;
      ImageView imageViewQuizAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQuizAddIcon == null) {
        break missingId;
      }

      id = R.id.textInputLayout_quiz_admin;
      TextInputLayout textInputLayoutQuizAdmin = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutQuizAdmin == null) {
        break missingId;
      }

      id = R.id.textView_quiz_admin;
      TextView textViewQuizAdmin = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuizAdmin == null) {
        break missingId;
      }

      // Casting after all lookups means a missing child is reported before a root that is not a
      // CardView.
      return new QuizAdminAddItemBinding((CardView) rootView, buttonQuizAdminAdd, edittextQuizAdmin,
          imageViewQuizAddIcon, textInputLayoutQuizAdmin, textViewQuizAdmin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
