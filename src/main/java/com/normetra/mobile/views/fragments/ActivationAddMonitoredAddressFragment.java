/*
 * Activation step where the user enters the address to be monitored. On view creation it prefills
 * the location name from the controller's request and builds the state and residence-type
 * spinners; the saved-address spinner appears only when initSpinners gets a non-empty list.
 * Choosing a saved address, or a five-digit zip that the controller looks up, fills the address
 * fields. The proceed button checks the fields and spinner choices, builds a MonitoredAddress and
 * passes it to the controller.
 */
package com.normetra.mobile.views.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.normetra.mobile.core.App;
import com.normetra.mobile.R;
import com.normetra.mobile.controllers.ActivationController;
import com.normetra.mobile.models.Address;
import com.normetra.mobile.models.MonitoredAddress;
import com.normetra.mobile.models.enums.ResidenceType;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.views.adapters.ResidenceTypeAdapter;

import java.util.Collections;
import java.util.List;

public class ActivationAddMonitoredAddressFragment extends ActivationAbstractBaseFragment
        implements ActivationController.ZipCodePopulationFragment {

    @BindView(R.id.editText_add_monitored_address_location_name)
    protected EditText edittextLocationName;

    @BindView(R.id.spinner_add_monitored_address_saved_picker)
    protected Spinner addressSpinner;

    @BindView(R.id.spinner_add_monitored_address_state_picker)
    protected Spinner stateSpinner;

    @BindView(R.id.spinner_add_monitored_address_residence_type)
    protected Spinner residenceTypeSpinner;

    @BindView(R.id.editText_add_monitored_address_line1)
    protected EditText addressLine1;

    @BindView(R.id.editText_add_monitored_address_line2)
    protected EditText addressLine2;

    @BindView(R.id.editText_add_monitored_address_zip)
    protected EditText zipField;

    @BindView(R.id.editText_add_monitored_address_county)
    protected EditText countyEditText;

    @BindView(R.id.editText_add_monitored_address_city)
    protected EditText cityEditText;

    protected ArrayAdapter<Address> savedAddressAdapter;
    protected ArrayAdapter<CharSequence> stateAdapter;
    protected ArrayAdapter<ResidenceType> residenceTypeArrayAdapter;

    /**
     * Lets the first populateAddressFields call pass without the red residence-type highlight;
     * every later call with no residence type chosen applies it.
     */
    private boolean firstRun = true;

    /**
     * Prompt entry placed at position 0 of the saved-address list. Its toString gives the
     * spinner's prompt text and every address getter returns null. It reads resources when
     * constructed, so the fragment must be attached at that time.
     */
    private class ChooseAddressPlaceholder implements Address {

        private final String text;

        ChooseAddressPlaceholder() {
            this.text = ActivationAddMonitoredAddressFragment.this.getResources().getString(R.string.choose_a_saved_address);
        }

        @Override
        public String toString() {
            return text;
        }

        @Override
        public String getAddressLocationName() {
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
        public String getState() {
            return null;
        }

        @Override
        public String getZip() {
            return null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.view_activation_add_monitored_address, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The controller must already be set before the view is created, because it is
        // dereferenced here.
        String addressLocationName = this.getController().getMonitoredLocationRequest().getLocationName();

        if (addressLocationName != null) {
            edittextLocationName.setText(addressLocationName);
        }

        // Collections.emptyList cannot be modified. That is only acceptable because the isEmpty
        // check in initSpinners skips the placeholder insert.
        this.initSpinners(Collections.emptyList());
        return rootView;
    }

    public void initSpinners(List<Address> addresses) {

        // Position 0 of this adapter counts as "no state chosen" in populateCityCountyState and
        // updateMonitoredAddress.
        stateAdapter = ArrayAdapter.createFromResource(App.getContext(), R.array.states, R.layout.simple_spinner_item);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        stateSpinner.setAdapter(stateAdapter);

        // Position 0 of ResidenceType.values() likewise counts as "no residence type chosen" in
        // updateMonitoredAddress and populateAddressFields.
        residenceTypeArrayAdapter = new ResidenceTypeAdapter(App.getContext(), R.layout.simple_spinner_item, ResidenceType.values());
        residenceTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        residenceTypeSpinner.setAdapter(residenceTypeArrayAdapter);

        // A non-empty list must be mutable, because the placeholder is inserted at index 0 and
        // moves every saved address up one position. For example, two saved addresses end up at
        // positions 1 and 2.
        if (!addresses.isEmpty()) {
            addresses.add(0, new ChooseAddressPlaceholder());

            savedAddressAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, addresses);
            savedAddressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            addressSpinner.setAdapter(savedAddressAdapter);
            addressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the placeholder at position 0 passes its all-null values on to the
                    // fields.
                    populateAddressFields(savedAddressAdapter.getItem(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // no-op
                }
            });
            addressSpinner.setVisibility(View.VISIBLE);
        }
    }

    private void populateAddressFields(Address monitoredAddress) {
        // Nothing happens once the view is gone, since unbind sets the bound fields to null after
        // onDestroyView.
        if (getView() != null) {
            addressLine1.setText(monitoredAddress.getStreet1());
            addressLine2.setText(monitoredAddress.getStreet2());
            zipField.setText(monitoredAddress.getZip());
            // populateCityCountyState writes city, county and state only where they are still
            // empty or unselected, so a saved address never overwrites values the user already
            // entered there.
            populateCityCountyState(monitoredAddress.getCity(), null, monitoredAddress.getState());

            // While position 0 is still selected, the spinner's shown row is its first child. On a
            // later pick that row turns red to prompt a choice; the first call only clears
            // firstRun.
            int residenceTypePosition = residenceTypeSpinner.getSelectedItemPosition();
            if (residenceTypePosition == 0) {
                if (!firstRun) {
                    ((TextView) residenceTypeSpinner.getChildAt(residenceTypePosition))
                            .setTextColor(ContextCompat.getColor(getContext(), R.color.ss_red));
                } else {
                    firstRun = false;
                }
            }
        }
    }

    @Override
    public void populateCityCountyState(String city, String county, String state) {

        // Each field is filled only when empty, so typed text wins over a zip lookup or a saved
        // address.
        if (UiUtils.checkIfTextFieldIsEmpty(cityEditText)) {
            cityEditText.setText(city);
        }

        if (UiUtils.checkIfTextFieldIsEmpty(countyEditText)) {
            countyEditText.setText(county);
        }

        // The state is replaced only while none is chosen. The lookup matches the exact text of an
        // entry in the states array.
        if (stateSpinner.getSelectedItemPosition() == 0) {
            stateSpinner.setSelection(stateAdapter.getPosition(state), true);
        }

    }

    /**
     * Checks that the user's data is in an acceptable state for saving
     *
     * @return true if data is valid; false otherwise
     */
    public boolean validateFields() {

        // Note: We don't check edittextLocationName or addressLine2 b/c they are allowed to be empty
        return !(
                UiUtils.checkIfTextFieldIsEmptyAndApplyActivationBackground(addressLine1) |
                UiUtils.checkIfTextFieldIsEmptyAndApplyActivationBackground(zipField) |
                UiUtils.checkIfTextFieldIsEmptyAndApplyActivationBackground(countyEditText) |
                UiUtils.checkIfTextFieldIsEmptyAndApplyActivationBackground(cityEditText));
    }

    @OnClick(R.id.button_add_monitored_address_proceed)
    public void updateMonitoredAddress() {
        // All three checks run before returning, so the user gets a toast for every problem in one
        // tap.
        boolean hasError = false;

        // validateFields joins its checks with the non-short-circuit operator, so all four fields
        // are checked and each empty one gets the activation background, not just the first.
        if (!validateFields()) {
            Toast.makeText(getContext(), R.string.address_invalid, Toast.LENGTH_SHORT).show();
            hasError = true;
        }

        if (stateSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(getContext(), R.string.please_select_a_state, Toast.LENGTH_SHORT).show();
            hasError = true;
        }

        if (residenceTypeSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(getContext(), R.string.please_select_a_residence_type, Toast.LENGTH_SHORT).show();
            hasError = true;
        }

        if (hasError) {
            return;
        }

        // The state is stored as the text of the selected entry, not as its position.
        StringBuilder state = new StringBuilder(stateAdapter.getItem(stateSpinner.getSelectedItemPosition()));

        MonitoredAddress monitoredAddress = new MonitoredAddress();
        monitoredAddress.setLocationName(edittextLocationName.getText().toString());
        monitoredAddress.setStreetLine1(addressLine1.getText().toString());
        monitoredAddress.setStreetLine2(addressLine2.getText().toString());
        monitoredAddress.setZipCode(zipField.getText().toString());
        monitoredAddress.setCounty(countyEditText.getText().toString());
        monitoredAddress.setCity(cityEditText.getText().toString());
        monitoredAddress.setState(state.toString());
        // The cast holds because residenceTypeArrayAdapter is built only from ResidenceType
        // values.
        monitoredAddress.setResidenceType((ResidenceType) residenceTypeSpinner.getSelectedItem());

        hideKeyboard(getView());

        this.getController().saveMonitoredAddressAndGetMoreInfo(monitoredAddress);
    }

    @OnTextChanged(value = R.id.editText_add_monitored_address_zip, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void zipWatcher(Editable zipEdit) {
        // The lookup fires on any change that leaves exactly five characters, such as typing the
        // fifth digit or deleting a sixth. This fragment is passed as the
        // ZipCodePopulationFragment, whose populateCityCountyState this class implements.
        if (zipEdit.length() == 5) {
            String zip = zipEdit.toString();
            this.getController().getTownFromZip(zip, this);
        }
    }

    @OnEditorAction(R.id.editText_add_monitored_address_city)
    public boolean onEditorAction(TextView exampleView, int id, KeyEvent event) {
        hideKeyboard(exampleView);
        // Returning false leaves the action unconsumed, so the default editor handling still runs
        // after the keyboard is hidden.
        return false;
    }

    @Override
    public void attach(ActivationController controller) {
        controller.setAddMonitoredAddressFragment(this);
    }

    @Override
    public void onForegrounded() {
    }
}
