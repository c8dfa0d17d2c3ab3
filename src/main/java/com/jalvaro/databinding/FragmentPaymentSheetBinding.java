/*
 * Binds the fragment_payment_sheet layout, a ConstraintLayout root, to five typed children: an
 * AppCompatButton, a RecyclerView, two AppCompatTextViews and a plain View. Inflation goes through
 * bind, which looks the ids up in a fixed order and stops at the first one not found, throwing an
 * exception that names it. A returned binding therefore has every field non-null.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;

public final class FragmentPaymentSheetBinding implements ViewBinding {
  /**
   * Private; getRoot hands it out typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonCoursePackage;

  @NonNull
  public final RecyclerView recyclerViewCoursePackage;

  @NonNull
  public final AppCompatTextView textViewCoursePackagePrice;

  @NonNull
  public final AppCompatTextView textViewLabelCoursePackage;

  /**
   * Declared as View, so the lookup accepts any view class with this id.
   */
  @NonNull
  public final View viewCoursePackageDivide;

  private FragmentPaymentSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonCoursePackage,
      @NonNull RecyclerView recyclerViewCoursePackage,
      @NonNull AppCompatTextView textViewCoursePackagePrice,
      @NonNull AppCompatTextView textViewLabelCoursePackage,
      @NonNull View viewCoursePackageDivide) {
    this.rootView = rootView;
    this.buttonCoursePackage = buttonCoursePackage;
    this.recyclerViewCoursePackage = recyclerViewCoursePackage;
    this.textViewCoursePackagePrice = textViewCoursePackagePrice;
    this.textViewLabelCoursePackage = textViewLabelCoursePackage;
    this.viewCoursePackageDivide = viewCoursePackageDivide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater: parent only provides layout params, and the addView
    // below performs the attach, which needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_payment_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if textView_course_package_price is missing, the button and RecyclerView
    // lookups succeed, id holds R.id.textView_course_package_price at the break, and the label and
    // divider are not searched.
    missingId: {
      id = R.id.button_course_package;
      AppCompatButton buttonCoursePackage = ViewBindings.findChildViewById(rootView, id);
      if (buttonCoursePackage == null) {
        break missingId;
      }

      id = R.id.recycler_view_course_package;
      RecyclerView recyclerViewCoursePackage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCoursePackage == null) {
        break missingId;
      }

      id = R.id.textView_course_package_price;
      // The generic lookup result is cast to AppCompatTextView on assignment, so a view with this
      // id but another class throws ClassCastException instead of returning null.
      AppCompatTextView textViewCoursePackagePrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoursePackagePrice == null) {
        break missingId;
      }

      id = R.id.textView_label_course_package;
      AppCompatTextView textViewLabelCoursePackage = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelCoursePackage == null) {
        break missingId;
      }

      id = R.id.view_course_package_divide;
      View viewCoursePackageDivide = ViewBindings.findChildViewById(rootView, id);
      if (viewCoursePackageDivide == null) {
        break missingId;
      }

      // Only reached with all five views found; the cast fails if the root is not a
      // ConstraintLayout.
      return new FragmentPaymentSheetBinding((ConstraintLayout) rootView, buttonCoursePackage,
          recyclerViewCoursePackage, textViewCoursePackagePrice, textViewLabelCoursePackage,
          viewCoursePackageDivide);
    }
    // getResourceName maps the stored int back to the id's resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
