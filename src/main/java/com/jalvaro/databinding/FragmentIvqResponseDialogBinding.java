/*
 * Binds the views of the fragment_ivq_response_dialog layout to typed fields: a button, two text
 * views, an image and three nested LinearLayouts under a LinearLayout root. Either inflate
 * overload creates the view tree and hands it to bind. bind resolves each child by id in a fixed
 * order and builds the binding only when all seven are present. Otherwise it throws, naming the
 * first missing id.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentIvqResponseDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idActualAnswerLL;

  @NonNull
  public final Button idContinue;

  @NonNull
  public final LinearLayout idGivenAnswerLL;

  @NonNull
  public final LinearLayout idMainLayoutInner;

  @NonNull
  public final TextView idQuestion;

  @NonNull
  public final ImageView idStatusImage;

  @NonNull
  public final TextView idStatusText;

  private FragmentIvqResponseDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idActualAnswerLL, @NonNull Button idContinue,
      @NonNull LinearLayout idGivenAnswerLL, @NonNull LinearLayout idMainLayoutInner,
      @NonNull TextView idQuestion, @NonNull ImageView idStatusImage,
      @NonNull TextView idStatusText) {
    this.rootView = rootView;
    this.idActualAnswerLL = idActualAnswerLL;
    this.idContinue = idContinue;
    this.idGivenAnswerLL = idGivenAnswerLL;
    this.idMainLayoutInner = idMainLayoutInner;
    this.idQuestion = idQuestion;
    this.idStatusImage = idStatusImage;
    this.idStatusText = idStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIvqResponseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, the root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIvqResponseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches by itself; the parent is used only to
    // build the root's layout params, and the attach below keeps the returned view the layout root
    // rather than the parent. When attachToParent is true, parent must be non-null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_ivq_response_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIvqResponseDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found. For example, if idQuestion is absent, the first four lookups succeed, id is
    // R.id.idQuestion at the break, the message names that view, and the later ones are never
    // checked.
    missingId: {
      id = R.id.idActualAnswerLL;
      LinearLayout idActualAnswerLL = ViewBindings.findChildViewById(rootView, id);
      if (idActualAnswerLL == null) {
        break missingId;
      }

      id = R.id.idContinue;
      Button idContinue = ViewBindings.findChildViewById(rootView, id);
      if (idContinue == null) {
        break missingId;
      }

      id = R.id.idGivenAnswerLL;
      LinearLayout idGivenAnswerLL = ViewBindings.findChildViewById(rootView, id);
      if (idGivenAnswerLL == null) {
        break missingId;
      }

      id = R.id.idMainLayoutInner;
      LinearLayout idMainLayoutInner = ViewBindings.findChildViewById(rootView, id);
      if (idMainLayoutInner == null) {
        break missingId;
      }

      id = R.id.idQuestion;
      TextView idQuestion = ViewBindings.findChildViewById(rootView, id);
      if (idQuestion == null) {
        break missingId;
      }

      id = R.id.idStatusImage;
      ImageView idStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (idStatusImage == null) {
        break missingId;
      }

      id = R.id.idStatusText;
      TextView idStatusText = ViewBindings.findChildViewById(rootView, id);
      if (idStatusText == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentIvqResponseDialogBinding((LinearLayout) rootView, idActualAnswerLL,
          idContinue, idGivenAnswerLL, idMainLayoutInner, idQuestion, idStatusImage, idStatusText);
    }
    // Converts the numeric id to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
