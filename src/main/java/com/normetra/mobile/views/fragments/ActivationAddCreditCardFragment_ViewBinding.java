/*
 * Assigns the credit card fragment's two bound fields from the inflated layout by id, and clears
 * them again on unbind. This is the Unbinder that ButterKnife.bind returns to the fragment.
 */
package com.normetra.mobile.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.components.CreditCardInputView;

public class ActivationAddCreditCardFragment_ViewBinding implements Unbinder {
  private ActivationAddCreditCardFragment target;

  @UiThread
  public ActivationAddCreditCardFragment_ViewBinding(ActivationAddCreditCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has a different type.
    target.creditCardInputView = Utils.findRequiredViewAsType(source, R.id.creditCardInputView_add_new_credit_card, "field 'creditCardInputView'", CreditCardInputView.class);
    target.buttonWithLoading = Utils.findRequiredViewAsType(source, R.id.button_submit_new_credit_card, "field 'buttonWithLoading'", ButtonWithLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationAddCreditCardFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call to unbind is caught by the check
    // above.
    this.target = null;

    target.creditCardInputView = null;
    target.buttonWithLoading = null;
  }
}
