/*
 * Connects the address step's layout to a GraduationAddressFragment. The constructor finds six
 * address edit fields, three buttons, a heading and the address layout inside the inflated view
 * and stores each of them in a fragment field. It then routes each button's clicks to the matching
 * fragment method. The three clickable views are also kept here so unbind can detach their
 * listeners, and unbind works only once per binding.
 */
package com.jalvaro.fragments.courses;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class GraduationAddressFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private GraduationAddressFragment target;

  /**
   * Yes button held as a plain View only so unbind can remove its click listener.
   */
  private View view7f0901cd;

  private View view7f0901b1;

  private View view7f0901af;

  public GraduationAddressFragment_ViewBinding(final GraduationAddressFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view there has another type, naming the
    // field from the quoted text, so the layout must contain every one of these ids.
    target.mAddressEdit1 = Utils.findRequiredViewAsType(source, R.id.textView_graduation_address1, "field 'mAddressEdit1'", AppCompatEditText.class);
    target.mAddressEdit2 = Utils.findRequiredViewAsType(source, R.id.textView_graduation_address2, "field 'mAddressEdit2'", AppCompatEditText.class);
    target.mAddressEditCity = Utils.findRequiredViewAsType(source, R.id.textView_graduation_addressCity, "field 'mAddressEditCity'", AppCompatEditText.class);
    target.mAddressEditState = Utils.findRequiredViewAsType(source, R.id.textView_graduation_addressState, "field 'mAddressEditState'", AppCompatEditText.class);
    target.mAddressEditCountry = Utils.findRequiredViewAsType(source, R.id.textView_graduation_addressCountry, "field 'mAddressEditCountry'", AppCompatEditText.class);
    target.mAddressEditPinCode = Utils.findRequiredViewAsType(source, R.id.textView_graduation_addressPinCode, "field 'mAddressEditPinCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.button_graduation_address_yes, "field 'mButtonYes' and method 'onYesButtonClick'");
    target.mButtonYes = Utils.castView(view, R.id.button_graduation_address_yes, "field 'mButtonYes'", Button.class);
    view7f0901cd = view;
    // The debouncing listener ignores further taps until the main thread has moved past the
    // current one, so a quick double tap reaches onYesButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_graduation_address_no, "field 'mButtonNo' and method 'onNoButtonClick'");
    target.mButtonNo = Utils.castView(view, R.id.button_graduation_address_no, "field 'mButtonNo'", Button.class);
    view7f0901b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_graduation_address, "field 'mAddressButton' and method 'onAddressSubmitClick'");
    target.mAddressButton = Utils.castView(view, R.id.button_graduation_address, "field 'mAddressButton'", Button.class);
    view7f0901af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressSubmitClick();
      }
    });
    // textView14 is the heading id the other graduation steps bind too; here it is read as a plain
    // TextView.
    target.mTextHeading = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'mTextHeading'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.idAddressLayout, "field 'addressLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GraduationAddressFragment target = this.target;
    // A second call finds target already null and fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping view references lets the old view hierarchy be collected while the fragment
    // instance lives on.
    target.mAddressEdit1 = null;
    target.mAddressEdit2 = null;
    target.mAddressEditCity = null;
    target.mAddressEditState = null;
    target.mAddressEditCountry = null;
    target.mAddressEditPinCode = null;
    target.mButtonYes = null;
    target.mButtonNo = null;
    target.mAddressButton = null;
    target.mTextHeading = null;
    target.addressLayout = null;

    // Listeners are removed too, because each captures the fragment and would keep it reachable
    // through the view.
    view7f0901cd.setOnClickListener(null);
    view7f0901cd = null;
    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
  }
}
