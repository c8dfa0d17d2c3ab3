/*
 * Binds the NPS fragment's card, label, strip, rating text, face image, content layout and next
 * button. Only the next button gets a click handler: a debouncing listener that calls
 * onFeedbackSubmitClick. Each required lookup throws if the id is absent or the view is of another
 * type. unbind clears every fragment field and the button listener, and refuses a second call.
 */
package com.jalvaro.fragments.courses;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.views.NumberStripHandleView;

public class GraduationNpsFragment_ViewBinding implements Unbinder {
  private GraduationNpsFragment target;

  /**
   * The next button is kept here so unbind can detach its listener after the fragment's
   * mNextButton field is set to null.
   */
  private View view7f0800fa;

  @UiThread
  public GraduationNpsFragment_ViewBinding(final GraduationNpsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_graduation_nps, "field 'mNextButton' and method 'onFeedbackSubmitClick'");
    target.mNextButton = Utils.castView(view, R.id.button_graduation_nps, "field 'mNextButton'", Button.class);
    view7f0800fa = view;
    // Taps arriving before the previous click is handled are dropped, so one press submits the
    // rating once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackSubmitClick();
      }
    });
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.nps_card_view, "field 'mCardView'", CardView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'label'", TextView.class);
    target.numberStripHandleView = Utils.findRequiredViewAsType(source, R.id.number_handler_nps_graduation, "field 'numberStripHandleView'", NumberStripHandleView.class);
    target.ratedTextView = Utils.findRequiredViewAsType(source, R.id.text_graduation_nps_rated, "field 'ratedTextView'", TextView.class);
    target.faceImage = Utils.findRequiredViewAsType(source, R.id.image_graduation_nps_face, "field 'faceImage'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.graduation_nps_content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GraduationNpsFragment target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws instead of touching the
    // null view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment no longer references views from a destroyed
    // layout.
    target.mNextButton = null;
    target.mCardView = null;
    target.label = null;
    target.numberStripHandleView = null;
    target.ratedTextView = null;
    target.faceImage = null;
    target.contentLayout = null;

    view7f0800fa.setOnClickListener(null);
    view7f0800fa = null;
  }
}
