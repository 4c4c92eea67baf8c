/*
 * Collects a billing address for a card the user has just entered, shows a short summary of that
 * card, and hands the completed profile to the activation controller to be saved and charged.
 * onCreateView binds the views, asks the controller to fill the address input's choices, and adds
 * a zip watcher that requests a town lookup; the controller answers through
 * populateCityCountyState. loadCardSummary has to run before any submit, because
 * saveAddressAndPerformTransaction writes the address into the profile it stored. A submit comes
 * from the button or from the Done key in the city field, and setPrimary changes both the button
 * label and the flag passed on save.
 */
package com.normetra.mobile.views.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.crashlytics.android.Crashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.errors.NoSelectionMadeException;
import com.normetra.mobile.network.yodaservice.common.PaymentAddress;
import com.normetra.mobile.models.PaymentProfile;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.components.PaymentAddressInputView;

public class ActivationAddPaymentAddressFragment extends ActivationAbstractBaseFragment implements
        ActivationController.ZipCodePopulationFragment {

    @BindView(R.id.paymentAddressInputView_add_credit_card) PaymentAddressInputView paymentAddressInputView;
    @BindView(R.id.imageView_card_summary_issuer_logo) ImageView cardLogo;
    @BindView(R.id.textView_card_summary_cc_number) TextView ccNumber;
    @BindView(R.id.textView_card_summary_cc_expiry) TextView ccExpiry;
    @BindView(R.id.button_submit_new_payment_address) ButtonWithLoading button;
    /**
     * Card details without an address; stored by loadCardSummary and completed with the entered
     * address on submit.
     */
    PaymentProfile incompleteProfile;
    /**
     * Defaults to true, which matches the pay_now label set in onCreateView; passed to the
     * controller on save.
     */
    private boolean primary = true;
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater
                .inflate(R.layout.view_add_payment_address, container, false);
        unbinder = ButterKnife.bind(this, root);
        initSpinners();
        // Inside the anonymous TextWatcher below, this means the watcher, so the fragment is
        // captured under another name for the lookup callback.
        ActivationAddPaymentAddressFragment paymentAddressFragment = this;
        paymentAddressInputView.setZipTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int start, int count,
                    int after) {

            }

            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable editable) {
                // Every edit that leaves five or more characters triggers a lookup, so typing a
                // sixth digit asks again.
                if (editable.length() >= 5) {
                    getController().getTownFromZip(editable.toString(), paymentAddressFragment);
                }
            }
        });
        button.setText(R.string.pay_now);
        button.setOnClickListener((view) -> saveAddressAndPerformTransaction());
        return root;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
        // Uses the bound button, so this must be called after onCreateView.
        button.setText(getString(primary ? R.string.pay_now : R.string.button_text_next));
    }

    public void loadCardSummary(PaymentProfile incompleteProfile) {
        this.incompleteProfile = incompleteProfile;
        Resources res = getResources();
        ccNumber.setText(res.getString(R.string.cc_preview_string, incompleteProfile.getLastFour()));
        String expYear = incompleteProfile.getExpYear().toString();


        // The regex strips leading zeros but its lookahead never removes the last character, so a
        // month of 05 becomes 5 and 00 becomes 0; the year keeps its last two digits, and Math.max
        // keeps a one-digit year whole instead of giving a negative index.
        ccExpiry.setText(
                res.getString(R.string.expires_format, incompleteProfile.getExpMonth().toString()
                        .replaceFirst("^0+(?!$)", ""), expYear.substring(Math.max(expYear.length() - 2, 0))));
        int res_id;
        String description;
        // Maps the card type to a logo drawable and a spoken description for accessibility.
        switch (incompleteProfile.getCcType()) {
            case VISA:
                res_id = R.drawable.credit_visa;
                description = res.getString(R.string.visa_logo);
                break;
            case DISCOVER:
                res_id = R.drawable.credit_disc;
                description = res.getString(R.string.discover_logo);
                break;
            case AMEX:
                res_id = R.drawable.credit_amex;
                description = res.getString(R.string.amex_logo);
                break;
            case MASTERCARD:
                res_id = R.drawable.credit_master;
                description = res.getString(R.string.mastercard_logo);
                break;
            // An unknown card type hides the logo entirely. A later known type makes it visible
            // again.
            default:
                cardLogo.setVisibility(View.GONE);
                return;
        }
        cardLogo.setImageResource(res_id);
        cardLogo.setContentDescription(description);
        cardLogo.setVisibility(View.VISIBLE);
    }

    private void initSpinners() {
        // Set up State Spinner
        getController().updateAddresses(paymentAddressInputView);
    }

    /**
     * Returns to card entry through the controller so the card details can be changed.
     */
    @OnClick(R.id.textView_edit_credit_card) public void editEnteredCard() {
        getController().goBack();
    }

    /**
     * Returns true only for Done, which consumes the event; any other action is left to the
     * default handling.
     */
    @OnEditorAction(R.id.editText_city) public boolean onDoneEnteringText(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            saveAddressAndPerformTransaction();
            return true;
        }
        return false;
    }

    /**
     * createAddress runs first because it can throw; the profile is updated and the button shows
     * PROCESSING only after the address is valid, and both catch paths set it back to ENABLED. On
     * success the button stays in PROCESSING here.
     */
    public void saveAddressAndPerformTransaction() {
        try {
            PaymentAddress paymentAddress = paymentAddressInputView.createAddress();
            incompleteProfile.setAddress(paymentAddress);
            setButtonState(ButtonWithLoading.ButtonState.PROCESSING);
            getController().saveNewPaymentProfileAndPostService(incompleteProfile, primary);

        } catch (NoSelectionMadeException e) {
            setButtonState(ButtonWithLoading.ButtonState.ENABLED);
            // A missing state choice is the one selection error shown to the user; any other
            // reason is sent to Crashlytics.
            if (e.isReason(NoSelectionMadeException.Reason.STATE_SPINNER)) {
                Toast.makeText(getContext(), R.string.please_select_a_state, Toast.LENGTH_LONG)
                        .show();
            } else {
                Crashlytics.logException(e);
            }
        } catch (IllegalArgumentException e) {
            setButtonState(ButtonWithLoading.ButtonState.ENABLED);
            // Only this exact message is treated as an ordinary validation failure and dropped;
            // every other IllegalArgumentException is logged.
            if (e.getMessage().equals("Address field validation failed.")) {
                // Validation failures are not reported.
            } else {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Registers this fragment with the controller so the controller can call back into it.
     */
    @Override public void attach(ActivationController controller) {
        controller.setAddPaymentAddressFragment(this);
    }

    @Override public void onForegrounded() {

    }

    public void setButtonState(ButtonWithLoading.ButtonState state) {
        button.setButtonState(state);
    }

    public void clearAllFields() {
        paymentAddressInputView.clearAllFields();
    }

    /**
     * Receives the result of getTownFromZip and passes the three values on to the address input.
     */
    @Override public void populateCityCountyState(String town, String county, String stateAbrv) {
        paymentAddressInputView.populateCityCountyState(town, county, stateAbrv);
    }
}
