/*
 * Wires a PluginEditingAdapter.ViewHolder to its row layout. The constructor looks up each
 * required view by id, stores it in the holder's field, and hooks the three text fields and the
 * spinner to the holder's handler methods. Each listener only forwards its event, so every edit
 * goes from the widget straight into handleNameChange, handleDurationChange, handlePriceChange or
 * spinnerItemSelected. The views and watchers are kept in private fields so that unbind can detach
 * exactly the listeners it added, and unbind may run only once per binding.
 */
package com.jalvaro.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class PluginEditingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PluginEditingAdapter.ViewHolder target;

  /**
   * Each view is kept together with its watcher because removeTextChangedListener needs the same
   * watcher instance that was added.
   */
  private View boundNameView;
  private TextWatcher boundNameWatcher;
  private View boundDurationView;
  private TextWatcher boundDurationWatcher;
  private View boundPriceView;
  private TextWatcher boundPriceWatcher;
  private View boundSpinnerView;

  public PluginEditingAdapter$ViewHolder_ViewBinding(final PluginEditingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the layout lacks the id, so a missing
    // view fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.plugin_package_name_edittext, "field 'mName' and method 'handleNameChange'");
    target.mName = Utils.castView(view, R.id.plugin_package_name_edittext, "field 'mName'", EditText.class);
    boundNameView = view;
    boundNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards. The CharSequence an EditText reports is its Editable
        // buffer, which castParam casts, so the handler sees the text after each change.
        target.handleNameChange(Utils.castParam(p0, "onTextChanged", 0, "handleNameChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(boundNameWatcher);
    view = Utils.findRequiredView(source, R.id.pluginDuaration_edittext, "field 'mDuration' and method 'handleDurationChange'");
    target.mDuration = Utils.castView(view, R.id.pluginDuaration_edittext, "field 'mDuration'", EditText.class);
    boundDurationView = view;
    boundDurationWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.handleDurationChange(Utils.castParam(p0, "onTextChanged", 0, "handleDurationChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(boundDurationWatcher);
    view = Utils.findRequiredView(source, R.id.pluginAddPrice_edittext, "field 'mPrice' and method 'handlePriceChange'");
    target.mPrice = Utils.castView(view, R.id.pluginAddPrice_edittext, "field 'mPrice'", EditText.class);
    boundPriceView = view;
    boundPriceWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.handlePriceChange(Utils.castParam(p0, "onTextChanged", 0, "handlePriceChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(boundPriceWatcher);
    view = Utils.findRequiredView(source, R.id.spinner_plugin_duration, "field 'typeSpinner' and method 'spinnerItemSelected'");
    target.typeSpinner = Utils.castView(view, R.id.spinner_plugin_duration, "field 'typeSpinner'", AppCompatSpinner.class);
    boundSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // The parent view is passed on as a Spinner together with the selected index p2. The row
        // view p1 and the id p3 are dropped, and clearing the selection does nothing.
        target.spinnerItemSelected(Utils.castParam(p0, "onItemSelected", 0, "spinnerItemSelected", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The remove button gets no listener here; its click handler is set in the ViewHolder
    // constructor.
    target.mRemoveButton = Utils.findRequiredViewAsType(source, R.id.ib_remove, "field 'mRemoveButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PluginEditingAdapter.ViewHolder target = this.target;
    // A second call throws, because target is cleared on the first call before any other step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDuration = null;
    target.mPrice = null;
    target.typeSpinner = null;
    target.mRemoveButton = null;

    ((TextView) boundNameView).removeTextChangedListener(boundNameWatcher);
    // The watcher instance that was added is the one removed; then both references are dropped so
    // this binding no longer holds the view.
    boundNameWatcher = null;
    boundNameView = null;
    ((TextView) boundDurationView).removeTextChangedListener(boundDurationWatcher);
    boundDurationWatcher = null;
    boundDurationView = null;
    ((TextView) boundPriceView).removeTextChangedListener(boundPriceWatcher);
    boundPriceWatcher = null;
    boundPriceView = null;
    ((AdapterView<?>) boundSpinnerView).setOnItemSelectedListener(null);
    boundSpinnerView = null;
  }
}
