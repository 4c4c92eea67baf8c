/*
 * Connects CreditCardInputView to its layout. The constructor looks up each required child view by
 * id and assigns it into the view's package-visible fields. It also adds a text watcher to the
 * card number field, which sends every finished edit to updateCreditCard. unbind reverses this by
 * nulling the fields and removing the watcher. A second call to unbind throws, because the target
 * reference is cleared on the first call.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CreditCardInputView_ViewBinding implements Unbinder {
  private CreditCardInputView target;

  /**
   * These two fields keep the number field and its watcher so that unbind can detach the same
   * listener it added.
   */
  private View creditCardNumberView;

  private TextWatcher creditCardNumberWatcher;

  @UiThread
  public CreditCardInputView_ViewBinding(CreditCardInputView target) {
    // The view is its own source, so the lookups search the layout that init inflated into it.
    this(target, target);
  }

  @UiThread
  public CreditCardInputView_ViewBinding(final CreditCardInputView target, View source) {
    this.target = target;

    View view;
    target.creditCardLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_credit_card_number, "field 'creditCardLayout'", TextInputLayout.class);
    // The lookup fails if the view is absent, and the message names both the field and the
    // callback method that depend on it.
    view = Utils.findRequiredView(source, R.id.editText_credit_card_number, "field 'creditCardNumber' and method 'updateCreditCard'");
    target.creditCardNumber = Utils.castView(view, R.id.editText_credit_card_number, "field 'creditCardNumber'", TextInputEditText.class);
    creditCardNumberView = view;
    // Only afterTextChanged does any work; the other two callbacks are left empty.
    creditCardNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.updateCreditCard(s);
      }
    };
    ((TextView) view).addTextChangedListener(creditCardNumberWatcher);
    target.monthSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_credit_card_month, "field 'monthSpinner'", Spinner.class);
    target.yearSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_credit_card_year, "field 'yearSpinner'", Spinner.class);
    target.cvvLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_CVV, "field 'cvvLayout'", TextInputLayout.class);
    target.cvvEditText = Utils.findRequiredViewAsType(source, R.id.editText_CVV, "field 'cvvEditText'", TextInputEditText.class);
    target.visaLogo = Utils.findRequiredViewAsType(source, R.id.imageView_visa_logo, "field 'visaLogo'", ImageView.class);
    target.mastercardLogo = Utils.findRequiredViewAsType(source, R.id.imageView_mastercard_logo, "field 'mastercardLogo'", ImageView.class);
    target.discoverLogo = Utils.findRequiredViewAsType(source, R.id.imageView_discover_logo, "field 'discoverLogo'", ImageView.class);
    target.amexLogo = Utils.findRequiredViewAsType(source, R.id.imageView_amex_logo, "field 'amexLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardInputView target = this.target;
    // The target being null marks a finished unbind, so a repeat call fails instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditCardLayout = null;
    target.creditCardNumber = null;
    target.monthSpinner = null;
    target.yearSpinner = null;
    target.cvvLayout = null;
    target.cvvEditText = null;
    target.visaLogo = null;
    target.mastercardLogo = null;
    target.discoverLogo = null;
    target.amexLogo = null;

    ((TextView) creditCardNumberView).removeTextChangedListener(creditCardNumberWatcher);
    creditCardNumberWatcher = null;
    creditCardNumberView = null;
  }
}
