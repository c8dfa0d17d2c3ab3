/*
 * Holds typed references to the views of the individual_course_item layout, whose root is a
 * CardView. inflate builds the tree and calls bind, which finds seven children by id. bind also
 * takes the root itself as the idIndividualCourceItem field, so that field and getRoot return the
 * same object. Construction happens only after every lookup succeeds.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.ProgressStateView;

public final class IndividualCourseItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView idAccessText;

  @NonNull
  public final ImageView idCrsImgIndividual;

  @NonNull
  public final AppCompatTextView idDuration;

  @NonNull
  public final CardView idIndividualCourceItem;

  @NonNull
  public final TextView idIndividualCourceName;

  @NonNull
  public final ProgressStateView indiCourseCardCompletionBar;

  @NonNull
  public final TextView indiCoursePercentage;

  @NonNull
  public final TextView prtv;

  private IndividualCourseItemBinding(@NonNull CardView rootView, @NonNull TextView idAccessText,
      @NonNull ImageView idCrsImgIndividual, @NonNull AppCompatTextView idDuration,
      @NonNull CardView idIndividualCourceItem, @NonNull TextView idIndividualCourceName,
      @NonNull ProgressStateView indiCourseCardCompletionBar, @NonNull TextView indiCoursePercentage,
      @NonNull TextView prtv) {
    this.rootView = rootView;
    this.idAccessText = idAccessText;
    this.idCrsImgIndividual = idCrsImgIndividual;
    this.idDuration = idDuration;
    this.idIndividualCourceItem = idIndividualCourceItem;
    this.idIndividualCourceName = idIndividualCourceName;
    this.indiCourseCardCompletionBar = indiCourseCardCompletionBar;
    this.indiCoursePercentage = indiCoursePercentage;
    this.prtv = prtv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndividualCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndividualCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the returned root is always the
    // card and never the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.individual_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndividualCourseItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookup order decides the reported id. With both idDuration and prtv absent, the error
      // names idDuration.
      id = R.id.idAccessText;
      TextView idAccessText = ViewBindings.findChildViewById(rootView, id);
      if (idAccessText == null) {
        break missingId;
      }

      id = R.id.idCrsImgIndividual;
      ImageView idCrsImgIndividual = ViewBindings.findChildViewById(rootView, id);
      if (idCrsImgIndividual == null) {
        break missingId;
      }

      id = R.id.idDuration;
      AppCompatTextView idDuration = ViewBindings.findChildViewById(rootView, id);
      if (idDuration == null) {
        break missingId;
      }

      // This view is not looked up by id; the root is cast directly, so this step cannot break
      // out. A root that is not a CardView throws ClassCastException here, before the remaining
      // lookups run.
      CardView idIndividualCourceItem = (CardView) rootView;

      id = R.id.idIndividualCourceName;
      TextView idIndividualCourceName = ViewBindings.findChildViewById(rootView, id);
      if (idIndividualCourceName == null) {
        break missingId;
      }

      id = R.id.indi_course_card_completion_bar;
      ProgressStateView indiCourseCardCompletionBar = ViewBindings.findChildViewById(rootView, id);
      if (indiCourseCardCompletionBar == null) {
        break missingId;
      }

      id = R.id.indi_course_percentage;
      TextView indiCoursePercentage = ViewBindings.findChildViewById(rootView, id);
      if (indiCoursePercentage == null) {
        break missingId;
      }

      id = R.id.prtv;
      TextView prtv = ViewBindings.findChildViewById(rootView, id);
      if (prtv == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field. Both casts yield the object already
      // held in idIndividualCourceItem.
      return new IndividualCourseItemBinding((CardView) rootView, idAccessText, idCrsImgIndividual,
          idDuration, idIndividualCourceItem, idIndividualCourceName, indiCourseCardCompletionBar,
          indiCoursePercentage, prtv);
    }
    // getResourceName turns the failed id into its package:type/entry name. For example, the
    // message ends in id/indi_course_percentage if the percentage text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
