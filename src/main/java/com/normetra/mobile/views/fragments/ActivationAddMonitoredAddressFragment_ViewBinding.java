/*
 * Wires the monitored-address fragment to its inflated layout. It assigns each bound field by id
 * and adds listeners that forward zip text changes to zipWatcher, city editor actions to
 * onEditorAction and proceed clicks to updateMonitoredAddress. The views that received listeners
 * are kept so unbind can detach them and null every field, and unbind may run only once.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class ActivationAddMonitoredAddressFragment_ViewBinding implements Unbinder {
  private ActivationAddMonitoredAddressFragment target;

  /**
   * These views are kept only so unbind can remove the listeners placed on them. The watcher is
   * kept as well, because removal needs the same instance that was added.
   */
  private View zipFieldView;
  private TextWatcher zipFieldTextWatcher;
  private View cityEditTextView;

  private View proceedButtonView;

  @UiThread
  public ActivationAddMonitoredAddressFragment_ViewBinding(final ActivationAddMonitoredAddressFragment target, View source) {
    this.target = target;

    target.edittextLocationName = Utils.findRequiredViewAsType(source, R.id.editText_add_monitored_address_location_name, "field 'edittextLocationName'", EditText.class);
    target.addressSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_add_monitored_address_saved_picker, "field 'addressSpinner'", Spinner.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_add_monitored_address_state_picker, "field 'stateSpinner'", Spinner.class);
    target.residenceTypeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_add_monitored_address_residence_type, "field 'residenceTypeSpinner'", Spinner.class);
    target.addressLine1 = Utils.findRequiredViewAsType(source, R.id.editText_add_monitored_address_line1, "field 'addressLine1'", EditText.class);
    target.addressLine2 = Utils.findRequiredViewAsType(source, R.id.editText_add_monitored_address_line2, "field 'addressLine2'", EditText.class);
    View view;
    // The plain view is fetched first because it needs a listener as well as the field assignment;
    // castView then checks that it is an EditText.
    view = Utils.findRequiredView(source, R.id.editText_add_monitored_address_zip, "field 'zipField' and method 'zipWatcher'");
    target.zipField = Utils.castView(view, R.id.editText_add_monitored_address_zip, "field 'zipField'", EditText.class);
    zipFieldView = view;
    // Only afterTextChanged forwards, so zipWatcher sees the complete text after each edit. The
    // other two callbacks are left empty.
    zipFieldTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.zipWatcher(editable);
      }
    };
    ((TextView) view).addTextChangedListener(zipFieldTextWatcher);
    target.countyEditText = Utils.findRequiredViewAsType(source, R.id.editText_add_monitored_address_county, "field 'countyEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.editText_add_monitored_address_city, "field 'cityEditText' and method 'onEditorAction'");
    target.cityEditText = Utils.castView(view, R.id.editText_add_monitored_address_city, "field 'cityEditText'", EditText.class);
    cityEditTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The fragment's return value is passed back so it decides whether the action is consumed.
        return target.onEditorAction(textView, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_add_monitored_address_proceed, "method 'updateMonitoredAddress'");
    proceedButtonView = view;
    // Further clicks are ignored until the main thread re-enables the listener, so a quick double
    // tap calls updateMonitoredAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.updateMonitoredAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationAddMonitoredAddressFragment target = this.target;
    // Guards against a second unbind; the target is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittextLocationName = null;
    target.addressSpinner = null;
    target.stateSpinner = null;
    target.residenceTypeSpinner = null;
    target.addressLine1 = null;
    target.addressLine2 = null;
    target.zipField = null;
    target.countyEditText = null;
    target.cityEditText = null;

    ((TextView) zipFieldView).removeTextChangedListener(zipFieldTextWatcher);
    // The watcher is removed from the kept view before both references are dropped. Clearing
    // target.zipField earlier does not matter, because zipFieldView holds its own reference.
    zipFieldTextWatcher = null;
    zipFieldView = null;
    ((TextView) cityEditTextView).setOnEditorActionListener(null);
    cityEditTextView = null;

    // Clearing the listener drops the anonymous listener that still holds the fragment.
    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;
  }
}
