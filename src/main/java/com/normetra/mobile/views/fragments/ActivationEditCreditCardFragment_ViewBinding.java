/*
 * Binds the card input, address input and submit button of the edit-card layout to the fragment's
 * fields, and nulls them in unbind. Each lookup fails at bind time if the id is missing or the
 * view has the wrong type. unbind may be called only once; a second call throws because the stored
 * target has been cleared.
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
import com.normetra.mobile.views.components.PaymentAddressInputView;

public class ActivationEditCreditCardFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  private ActivationEditCreditCardFragment target;

  @UiThread
  public ActivationEditCreditCardFragment_ViewBinding(ActivationEditCreditCardFragment target,
      View source) {
    this.target = target;

    target.creditCardInputView = Utils
        .findRequiredViewAsType(source, R.id.creditCardInputView_edit_credit_card, "field 'creditCardInputView'", CreditCardInputView.class);
    target.paymentAddressInputView = Utils
        .findRequiredViewAsType(source, R.id.paymentAddressInputView_edit_credit_card, "field 'paymentAddressInputView'", PaymentAddressInputView.class);
    target.submitButton = Utils
        .findRequiredViewAsType(source, R.id.button_submit_credit_card_edits, "field 'submitButton'", ButtonWithLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fragment's fields be nulled after this.target has been cleared.
    ActivationEditCreditCardFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.creditCardInputView = null;
    target.paymentAddressInputView = null;
    target.submitButton = null;
  }
}
