/*
 * Binds and unbinds the fifteen child views of the payment-address form. The constructor looks up
 * each id under the source view, checks the view's type, and stores it in the matching field of
 * the target. unbind clears the target reference and then nulls each field, so the view no longer
 * holds its children through them.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class PaymentAddressInputView_ViewBinding implements Unbinder {
  private PaymentAddressInputView target;

  @UiThread
  public PaymentAddressInputView_ViewBinding(PaymentAddressInputView target) {
    // The target view itself is used as the root for every id lookup.
    this(target, target);
  }

  @UiThread
  public PaymentAddressInputView_ViewBinding(PaymentAddressInputView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under the source or the view is not of the expected
    // class, and the quoted field name appears in the error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.billing_address_title, "field 'titleTextView'", TextView.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_credit_card_states, "field 'stateSpinner'", Spinner.class);
    target.addressSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_saved_addresses, "field 'addressSpinner'", Spinner.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.editText_first_name, "field 'firstNameEditText'", TextInputEditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.editText_last_name, "field 'lastNameEditText'", TextInputEditText.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.editText_address_line_one, "field 'addressEditText'", TextInputEditText.class);
    target.addressTwoEditText = Utils.findRequiredViewAsType(source, R.id.editText_address_line_two, "field 'addressTwoEditText'", TextInputEditText.class);
    target.zipEditText = Utils.findRequiredViewAsType(source, R.id.editText_zip, "field 'zipEditText'", TextInputEditText.class);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.editText_city, "field 'cityEditText'", TextInputEditText.class);
    // The TextInputLayout wrappers are bound separately from their edit texts, because validation
    // puts its error messages on the layouts.
    target.firstNameLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_first_name, "field 'firstNameLayout'", TextInputLayout.class);
    target.lastNameLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_last_name, "field 'lastNameLayout'", TextInputLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_address_line_one, "field 'addressLayout'", TextInputLayout.class);
    target.addressTwoLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_address_line_two, "field 'addressTwoLayout'", TextInputLayout.class);
    target.zipLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_zip, "field 'zipLayout'", TextInputLayout.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_city, "field 'cityLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAddressInputView target = this.target;
    // Only the first unbind call succeeds; the target is dropped before the fields are nulled, so
    // any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any form method that touches these fields throws NullPointerException until the
    // view is bound again.
    target.titleTextView = null;
    target.stateSpinner = null;
    target.addressSpinner = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.addressEditText = null;
    target.addressTwoEditText = null;
    target.zipEditText = null;
    target.cityEditText = null;
    target.firstNameLayout = null;
    target.lastNameLayout = null;
    target.addressLayout = null;
    target.addressTwoLayout = null;
    target.zipLayout = null;
    target.cityLayout = null;
  }
}
