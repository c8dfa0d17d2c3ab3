/*
 * Binds the resume_course_item card layout: a CardView root, three TextView labels, a percentage
 * TextView and a ProgressStateView completion bar. inflate builds the view tree, optionally adds
 * it to a parent, then passes it to bind. bind checks the children one after another and returns a
 * binding only when all of them are found. The card field is the root itself rather than a
 * looked-up child, and a missing child stops the checks with a NullPointerException that names its
 * id.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.ProgressStateView;

public final class ResumeCourseItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final CardView idResumeCourseCard;

  @NonNull
  public final TextView idResumeCourseDesc;

  @NonNull
  public final TextView idResumeCourseName;

  /**
   * Bound to the child with id prtv.
   */
  @NonNull
  public final TextView prtv;

  @NonNull
  public final ProgressStateView resumeCourseCardCompletionBar;

  @NonNull
  public final TextView resumeCoursePercentage;

  private ResumeCourseItemBinding(@NonNull CardView rootView, @NonNull CardView idResumeCourseCard,
      @NonNull TextView idResumeCourseDesc, @NonNull TextView idResumeCourseName,
      @NonNull TextView prtv, @NonNull ProgressStateView resumeCourseCardCompletionBar,
      @NonNull TextView resumeCoursePercentage) {
    this.rootView = rootView;
    this.idResumeCourseCard = idResumeCourseCard;
    this.idResumeCourseDesc = idResumeCourseDesc;
    this.idResumeCourseName = idResumeCourseName;
    this.prtv = prtv;
    this.resumeCourseCardCompletionBar = resumeCourseCardCompletionBar;
    this.resumeCoursePercentage = resumeCoursePercentage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResumeCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResumeCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent's layout parameters; the optional
    // add follows, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.resume_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResumeCourseItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // The card is the root itself, so it gets no lookup or null check; a root that is not a
      // CardView fails here with ClassCastException before any child is checked.
      CardView idResumeCourseCard = (CardView) rootView;
      id = R.id.idResumeCourseDesc;
      TextView idResumeCourseDesc = ViewBindings.findChildViewById(rootView, id);
      if (idResumeCourseDesc == null) {
        break missingId;
      }

      id = R.id.idResumeCourseName;
      TextView idResumeCourseName = ViewBindings.findChildViewById(rootView, id);
      if (idResumeCourseName == null) {
        break missingId;
      }

      id = R.id.prtv;
      TextView prtv = ViewBindings.findChildViewById(rootView, id);
      if (prtv == null) {
        break missingId;
      }

      id = R.id.resume_course_card_completion_bar;
      // findChildViewById is generic, so the found view is cast to ProgressStateView by this
      // assignment and a view of another class would throw ClassCastException here.
      ProgressStateView resumeCourseCardCompletionBar = ViewBindings.findChildViewById(rootView, id);
      if (resumeCourseCardCompletionBar == null) {
        break missingId;
      }

      id = R.id.resume_course_percentage;
      TextView resumeCoursePercentage = ViewBindings.findChildViewById(rootView, id);
      if (resumeCoursePercentage == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every @NonNull field is filled.
      return new ResumeCourseItemBinding((CardView) rootView, idResumeCourseCard, idResumeCourseDesc,
          idResumeCourseName, prtv, resumeCourseCardCompletionBar, resumeCoursePercentage);
    }
    // Reached only through a break; "id" holds the first absent child in the order description,
    // name, prtv, completion bar, percentage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
