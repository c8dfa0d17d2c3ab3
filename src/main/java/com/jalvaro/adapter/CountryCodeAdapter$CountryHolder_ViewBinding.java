package com.jalvaro.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

/**
 * Binds the country-code text view of a CountryCodeAdapter holder and later releases it. The
 * constructor looks up R.id.countryCodeText as a required TextView, and unbind nulls both the held
 * target and its field.
 */
public class CountryCodeAdapter$CountryHolder_ViewBinding implements Unbinder {
  private CountryCodeAdapter.CountryHolder target;

  @UiThread
  public CountryCodeAdapter$CountryHolder_ViewBinding(CountryCodeAdapter.CountryHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.countryCodeText, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    CountryCodeAdapter.CountryHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
