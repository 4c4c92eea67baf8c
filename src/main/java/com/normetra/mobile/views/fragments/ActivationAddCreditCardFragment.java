/*
 * Activation step that collects a credit card. The Next button builds a PaymentProfile from
 * CreditCardInputView and hands it to the controller together with the primary flag. Validation
 * problems arrive as IllegalArgumentException, and the exception's message chooses which toast the
 * user sees; any other message is logged to Crashlytics. The controller can set the button state
 * and clear the form through the public methods.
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
import com.normetra.mobile.models.PaymentProfile;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.components.CreditCardInputView;

public class ActivationAddCreditCardFragment extends ActivationAbstractBaseFragment {

    private static final String TAG = ActivationAddCreditCardFragment.class.getCanonicalName();

    @BindView(R.id.creditCardInputView_add_new_credit_card)
    CreditCardInputView creditCardInputView;

    @BindView(R.id.button_submit_new_credit_card)
    ButtonWithLoading buttonWithLoading;

    /**
     * Defaults to true, so setPrimary(false) must be called before the button is tapped for a card
     * to be saved as non-primary.
     */
    private boolean primary = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.view_add_credit_card, container, false);

        // Binding must come before the button is configured, because buttonWithLoading stays null
        // until ButterKnife assigns it. The returned Unbinder is kept for the base class's
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        buttonWithLoading.setText(R.string.button_text_next);
        buttonWithLoading.setButtonTypeface(Typeface.DEFAULT_BOLD);

        buttonWithLoading.setOnClickListener(view -> saveCreditCardAndAddAddress());

        return rootView;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void saveCreditCardAndAddAddress() {

        // We catch illegal arguments in here
        try {

            // Creates a payment profile using the user's inputs
            final PaymentProfile paymentProfile = creditCardInputView.createPaymentProfile();
            getController().saveCreditCardNumberAndAddAddress(paymentProfile, primary);

        } catch (IllegalArgumentException ex) {
            // The button is re-enabled so the user can correct the input and retry after a
            // rejected card.
            buttonWithLoading.setButtonState(ButtonWithLoading.ButtonState.ENABLED);

            // Cases match by exact message text. Any other wording falls to default, which logs
            // the exception but shows the user nothing.
            switch (ex.getMessage()) {
                case "Expiration date is invalid.":
                    Toast.makeText(getContext(), R.string.cc_expiration_date_passed, Toast.LENGTH_LONG).show();
                    break;

                case "CVV field validation failed.":
                    Toast.makeText(getContext(), R.string.invalid_cvv, Toast.LENGTH_LONG).show();
                    break;


                default:
                    Crashlytics.logException(ex);
            }
        }

    }

    public void setButtonState(ButtonWithLoading.ButtonState buttonState) {
        buttonWithLoading.setButtonState(buttonState);
    }

    @Override
    public void attach(ActivationController controller) {
        controller.setAddCreditCardFragment(this);
    }

    @Override
    public void onForegrounded() {
    }

    public void clearAllFields() {
        this.creditCardInputView.clearAllFields();
    }
}
