/*
 * A billing-address form: name, two street lines, city, zip, a state spinner loaded from a string
 * array, and a spinner of saved addresses. Choosing a saved address copies its non-null fields
 * into the inputs. createAddress requires a state other than position 0 and non-empty required
 * fields, then builds a PaymentAddress from the inputs. The adapters are created in initSpinners,
 * run from init, so populateAddressSpinner, populateAddressFields and createAddress need init to
 * have taken the non-edit-mode path. A zip TextWatcher lets a caller look up a place and feed it
 * back through populateCityCountyState.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.errors.NoSelectionMadeException;
import com.normetra.mobile.network.yodaservice.common.PaymentAddress;
import com.normetra.mobile.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentAddressInputView extends LinearLayout {
    /**
     * This is the message of the IllegalArgumentException that createAddress throws when field
     * validation fails.
     */
    public static final String INVALID_ADDRESS_FIELDS = "Address field validation failed.";
    @BindView(R.id.billing_address_title)
    protected TextView titleTextView;
    @BindView(R.id.spinner_credit_card_states)
    Spinner stateSpinner;
    @BindView(R.id.spinner_saved_addresses)
    Spinner addressSpinner;
    @BindView(R.id.editText_first_name)
    TextInputEditText firstNameEditText;
    @BindView(R.id.editText_last_name)
    TextInputEditText lastNameEditText;
    @BindView(R.id.editText_address_line_one)
    TextInputEditText addressEditText;
    @BindView(R.id.editText_address_line_two)
    TextInputEditText addressTwoEditText;
    @BindView(R.id.editText_zip)
    TextInputEditText zipEditText;
    @BindView(R.id.editText_city)
    TextInputEditText cityEditText;

    @BindView(R.id.textInputLayout_first_name)
    TextInputLayout firstNameLayout;
    @BindView(R.id.textInputLayout_last_name)
    TextInputLayout lastNameLayout;
    @BindView(R.id.textInputLayout_address_line_one)
    TextInputLayout addressLayout;
    @BindView(R.id.textInputLayout_address_line_two)
    TextInputLayout addressTwoLayout;
    @BindView(R.id.textInputLayout_zip)
    TextInputLayout zipLayout;
    @BindView(R.id.textInputLayout_city)
    TextInputLayout cityLayout;
    /**
     * This list backs savedAddressAdapter, so the adapter's clear and addAll change its contents.
     */
    List<PaymentAddress> addresses = new ArrayList<>();
    ArrayAdapter<CharSequence> stateAdapter;
    ArrayAdapter<PaymentAddress> savedAddressAdapter;

    public PaymentAddressInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public void init() {
        inflate(getContext(), R.layout.view_input_payment_address, this);

        if (!isInEditMode()) {
            ButterKnife.bind(this);

            // Hint display is turned off on all six input layouts.
            firstNameLayout.setHintEnabled(false);
            lastNameLayout.setHintEnabled(false);
            addressLayout.setHintEnabled(false);
            addressTwoLayout.setHintEnabled(false);
            zipLayout.setHintEnabled(false);
            cityLayout.setHintEnabled(false);

            // Runs before initSpinners, so the saved-address spinner has no adapter yet when its
            // selection is set to 0.
            clearAllFields();

            // Runs inside the edit-mode check, since spinner setup needs bound views too.
            initSpinners();
        }
    }

    public void setTitleText(@StringRes int stringRes) {
        titleTextView.setText(stringRes);
    }

    public void setZipTextChangedListener(TextWatcher textWatcher) {
        zipEditText.addTextChangedListener(textWatcher);
    }

    public void initSpinners() {
        stateAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.states, R.layout.simple_spinner_item);

        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);

        savedAddressAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, addresses);

        savedAddressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addressSpinner.setAdapter(savedAddressAdapter);

        //fill in the address fields from the selected saved address
        addressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                populateAddressFields(savedAddressAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Adds a placeholder at the front of the given list, changing the caller's list; an empty list
     * empties the spinner and leaves its visibility as it was.
     */
    public void populateAddressSpinner(List<PaymentAddress> savedAddresses) {
        savedAddressAdapter.clear();
        if (!savedAddresses.isEmpty()) {
            // For example, two saved addresses fill the spinner with three items, with the prompt
            // first.
            savedAddresses.add(0, new ChooseAddressPlaceholder());
            savedAddressAdapter.addAll(savedAddresses);
            addressSpinner.setVisibility(View.VISIBLE);
        }
    }

    public void clearAllFields() {
        // Position 0 is the placeholder whenever saved addresses are loaded. The state spinner is
        // not reset here.
        addressSpinner.setSelection(0);
        firstNameEditText.setText("");
        lastNameEditText.setText("");
        addressEditText.setText("");
        addressTwoEditText.setText("");
        zipEditText.setText("");
        cityEditText.setText("");
    }

    /**
     * A null field leaves the existing text in place, but an empty string overwrites it.
     */
    public void populateAddressFields(PaymentAddress address) {
        if (address.getFirstName() != null) {
            firstNameEditText.setText(address.getFirstName());
        }
        if (address.getLastName() != null) {
            lastNameEditText.setText(address.getLastName());
        }
        if (address.getStreet1() != null) {
            addressEditText.setText(address.getStreet1());
        }
        if (address.getStreet2() != null) {
            addressTwoEditText.setText(address.getStreet2());
        }
        if (address.getZip() != null) {
            zipEditText.setText(address.getZip());
        }
        if (address.getCity() != null) {
            cityEditText.setText(address.getCity());
        }

        if (address.getState() != null) {
            String state = address.getState();
            // The state text must match an entry of the states array exactly;
            // ArrayAdapter.getPosition returns -1 otherwise.
            stateSpinner.setSelection(stateAdapter.getPosition(state), true);
        }
    }

    public boolean validateFields() {
        // The non-short-circuit & makes every field get validated, with its error set or cleared,
        // even after an earlier failure. The second street line is not checked.
        return validateFieldNotEmpty(firstNameEditText, firstNameLayout, R.string.invalid_name)
                & validateFieldNotEmpty(lastNameEditText, lastNameLayout, R.string.invalid_name)
                & validateFieldNotEmpty(addressEditText, addressLayout, R.string.invalid_street_address)
                & validateFieldNotEmpty(zipEditText, zipLayout, R.string.invalid_zip)
                & validateFieldNotEmpty(cityEditText, cityLayout, R.string.invalid_city);
    }

    public PaymentAddress createAddress() throws NoSelectionMadeException {
        // This is checked before field validation, so a missing state throws
        // NoSelectionMadeException without showing any field errors.
        if (stateSpinner.getSelectedItemPosition() == 0) {
            //if zero then nothing was selected
            throw new NoSelectionMadeException(NoSelectionMadeException.Reason.STATE_SPINNER);
        }
        if (!validateFields()) {
            throw new IllegalArgumentException(INVALID_ADDRESS_FIELDS);
        }

        // The state is passed as the display string of the chosen array entry. The last
        // constructor argument is passed as null.
        StringBuilder sb = new StringBuilder(stateAdapter.getItem(stateSpinner.getSelectedItemPosition()));
        return new PaymentAddress(firstNameEditText.getText().toString(),
                lastNameEditText.getText().toString(), addressEditText.getText().toString(),
                addressTwoEditText.getText().toString(), cityEditText.getText().toString(),
                sb.toString(), zipEditText.getText().toString(), null);
    }

    /**
     * City is filled only when its field is empty, and state only while the spinner is at position
     * 0. The county argument is not read.
     */
    public void populateCityCountyState(String city, String county, String stateName) {
        //auto populate city and state only where they are not filled in yet
        if (UiUtils.checkIfTextFieldIsEmpty(cityEditText)) {
            cityEditText.setText(city);
        }
        if (stateSpinner.getSelectedItemPosition() == 0) {
            stateSpinner.setSelection(stateAdapter.getPosition(stateName), true);
        }
    }

    /**
     * Returns true when the field has text, and passes a null error to clear it; an empty field
     * gets the message from stringRes.
     */
    private boolean validateFieldNotEmpty(TextInputEditText editText, TextInputLayout textInputLayout, @StringRes int stringRes) {
        String errorMessage = (UiUtils.checkIfTextFieldIsEmpty(editText)) ? getResources().getString(stringRes) : null;
        UiUtils.setTextFieldError(errorMessage, textInputLayout, editText);
        return errorMessage == null;
    }

    /**
     * Prompt entry shown first in the saved-address spinner: toString supplies its label, and
     * every address getter returns null. As an inner class, it can read the view's resources.
     */
    private class ChooseAddressPlaceholder extends PaymentAddress {

        private final String text;

        ChooseAddressPlaceholder() {
            text = getResources().getString(R.string.choose_a_saved_address);
        }

        @Override
        public String getFirstName() {
            return null;
        }

        @Override
        public String getLastName() {
            return null;
        }

        @Override
        public String getStreet1() {
            return null;
        }

        @Override
        public String getStreet2() {
            return null;
        }

        @Override
        public String getCity() {
            return null;
        }

        @Override
        public String getZip() {
            return null;
        }

        @Override
        public String getState() {
            return null;
        }

        @Override
        public String getPhone() {
            return null;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
