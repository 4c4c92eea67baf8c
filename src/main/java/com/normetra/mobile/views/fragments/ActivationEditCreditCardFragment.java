/*
 * Lets the user edit the card details and billing address of the payment profile the controller is
 * currently editing, then sends the changes back. onCreateView binds the views, has the controller
 * fill the address choices, and routes submit clicks to submitPayment. prepopulate clears the
 * inputs and then fills them from a given profile. submitPayment reads the inputs and copies the
 * expiry, CVV and address onto the controller's profile, then calls updatePaymentProfile.
 * Validation problems arrive as exceptions. Known ones show a toast and the rest are logged to
 * Crashlytics; in every case the button is re-enabled.
 */
package com.normetra.mobile.views.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.errors.NoSelectionMadeException;
import com.normetra.mobile.network.yodaservice.common.PaymentAddress;
import com.normetra.mobile.models.PaymentProfile;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.components.CreditCardInputView;
import com.normetra.mobile.views.components.PaymentAddressInputView;

public class ActivationEditCreditCardFragment extends ActivationAbstractBaseFragment {

  private static final String TAG = ActivationEditCreditCardFragment.class.getCanonicalName();
  @BindView(R.id.creditCardInputView_edit_credit_card) CreditCardInputView creditCardInputView;
  @BindView(R.id.paymentAddressInputView_edit_credit_card) PaymentAddressInputView paymentAddressInputView;
  @BindView(R.id.button_submit_credit_card_edits) ButtonWithLoading submitButton;

  /**
   * Passed to updatePaymentProfile on each submit. It stays true unless the controller calls
   * setPrimary before submitting.
   */
  private boolean primary = true; // we're modifying primary by default

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    ViewGroup fragmentView = (ViewGroup) inflater.inflate(R.layout.view_edit_credit_card, container, false);
    unbinder = ButterKnife.bind(this, fragmentView);

    // Runs after binding because it needs paymentAddressInputView to be set. The controller fills
    // the address choices.
    initSpinners();

    submitButton.setText(R.string.save_changes);
    submitButton.setButtonTypeface(Typeface.DEFAULT_BOLD);
    // The clicked view is ignored; a click always submits whatever is in the inputs at that
    // moment.
    submitButton.setOnClickListener(button -> submitPayment());

    return fragmentView;
  }

  public void setPrimary(boolean primary) {
    this.primary = primary;
  }

  private void initSpinners() {
    getController().updateAddresses(paymentAddressInputView);
  }

  public void prepopulate(PaymentProfile profile) {
    // Clearing first ensures that nothing from a previously shown profile survives. For example,
    // if the new profile has a null address, the address fields stay empty.
    clearAllFields();

    // With a null profile the inputs stay cleared. The log line records whether the backup payment
    // was being modified.
    if (profile == null) {
      Crashlytics.log("Attempted to edit an existing payment method, but that payment method was null. Modifying backup payment? "
          + getController().isModifyingBackupPayment());
      return;
    }

    creditCardInputView.prepopulate(profile);

    PaymentAddress address = profile.getAddress();
    // The address is optional. When it is null, only the card fields are filled.
    if (address != null) {
      populateAddressFields(address);
    }
  }

  private void populateAddressFields(PaymentAddress address) {
    paymentAddressInputView.populateAddressFields(address);
  }

  public void clearAllFields() {
    creditCardInputView.clearAllFields();
    paymentAddressInputView.clearAllFields();
  }

  public void submitPayment() {
    // This is the controller's own profile object, and the steps below change it in place rather
    // than building a replacement.
    PaymentProfile originalProfile = getController().getPaymentMethodCurrentlyEditing();

    try {
      // The card type comes from the existing profile, not from the input. Of the result, only
      // expiry month, expiry year and CVV are copied onto the original.
      PaymentProfile newProfile = creditCardInputView.createPaymentProfile(originalProfile.getCcType());
      PaymentAddress newAddress = paymentAddressInputView.createAddress();
      originalProfile.setExpMonth(newProfile.getExpMonth());
      originalProfile.setExpYear(newProfile.getExpYear());
      originalProfile.setCvv(newProfile.getCvv());
      // The changes are made on the controller's own profile object, so all input is validated
      // before any field on it is changed.
      originalProfile.setAddress(newAddress);

      // The primary flag tells the controller which payment slot the edited profile belongs to.
      getController().updatePaymentProfile(originalProfile, primary);
    } catch (IllegalArgumentException e) {
      // The button is re-enabled so the user can correct the input and submit again.
      submitButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
      // The exception message must match one of these texts exactly. Any other message gets no
      // toast and is only logged.
      switch (e.getMessage()) {
        case "CVV field validation failed.":
          Toast.makeText(getContext(), R.string.invalid_cvv, Toast.LENGTH_LONG).show();
          break;
        case "Address field validation failed.":
          Toast.makeText(getContext(), R.string.address_invalid, Toast.LENGTH_LONG).show();
          break;
        case "Expiration date is invalid.":
          Toast.makeText(getContext(), R.string.cc_expiration_date_passed, Toast.LENGTH_LONG).show();
          break;
        default:
          Crashlytics.logException(e);
          break;
      }
    } catch (NoSelectionMadeException e) {
      submitButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
      // Only a missing state selection is shown to the user; every other reason is only logged.
      if (e.isReason(NoSelectionMadeException.Reason.STATE_SPINNER))
        Toast.makeText(getContext(), R.string.please_select_a_state, Toast.LENGTH_LONG).show();
      else
        Crashlytics.logException(e);
    }
  }

  @Override
  public void attach(ActivationController controller) {
    // Registers this fragment with the controller, so the controller can call prepopulate,
    // setPrimary and setButtonState on it.
    controller.setEditCreditCardFragment(this);
  }

  public void setButtonState(ButtonWithLoading.ButtonState state) {
    // Lets the controller switch the button between its loading and enabled states while an update
    // is in progress.
    submitButton.setButtonState(state);
  }

  @Override
  public void onForegrounded() {

  }
}
