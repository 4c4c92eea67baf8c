/*
 * A vertical address form whose hints, limits and visible controls follow the user's country, read
 * from the hosting activity. init inflates and binds the layout, fills the state and
 * residence-type spinners, sets up the postal-code field, and lets zoneIsState choose between a
 * state spinner with a free-text county and a county spinner. Callers may then supply saved
 * addresses and a county list, prefill the form through setAddressFields, check it with validate
 * and read it back through getMonitoredAddress. Each of those methods repeats the zoneIsState
 * check, so all of them agree on which controls hold the state and county.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.core.App;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.Address;
import com.normetra.mobile.models.MonitoredAddress;
import com.normetra.mobile.models.enums.ResidenceType;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.views.adapters.ResidenceTypeAdapter;

import java.util.List;

public class AddressInputView extends LinearLayout {



    @BindView(R.id.edittext_address_line1)
    protected EditText address1Entry;

    @BindView(R.id.edittext_address_line2)
    protected EditText address2Entry;

    @BindView(R.id.edittext_address_city)
    protected EditText cityEntry;

    @BindView(R.id.edittext_address_county) protected EditText countyEntry;

    @BindView(R.id.edittext_address_zip)
    protected EditText zipEntry;

    @BindView(R.id.spinner_address_state)
    protected Spinner stateSpinner;

    @BindView(R.id.spinner_saved_address)
    protected Spinner savedAddressesSpinner;

    @BindView(R.id.spinner_county) protected Spinner countySpinner;

    /**
     * Holds the county choices with a prompt at index 0; it stays null until initCountyControl
     * runs.
     */
    protected ArrayAdapter<CharSequence> countyArrayAdapter ;

    protected ArrayAdapter<CharSequence> stateAdapter;

    /**
     * Index 0 holds the ChooseAddressPlaceholder inserted by initSavedAddressesSpinner.
     */
    protected ArrayAdapter<Address> savedAddressAdapter;

    @BindView(R.id.spinner_address_residence_type)
    protected Spinner residenceTypeSpinner;

    @BindView(R.id.state_res_layout)
    protected RelativeLayout stateAndResidenceLayout;

    protected ArrayAdapter<ResidenceType> residenceTypeArrayAdapter;

    private SSSimpleBaseActivity parentActivity;

    /**
     * Set by setAddressFields in non-state regions and used there to pick the matching county
     * spinner entry.
     */
    private String countySelection;



    public AddressInputView(Context context) {
        super(context);
        init();
    }

    public AddressInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.address_input_view, this);
        // Outside the layout editor the hosting context must be an SSSimpleBaseActivity, or this
        // cast throws.
        if (!isInEditMode()) {
            parentActivity = (SSSimpleBaseActivity) getContext();
            ButterKnife.bind(this);
            setOrientation(VERTICAL);

            // The spinners and the zip field are set up before visibility is chosen; all of them
            // read the user's country through parentActivity.
            initStateSpinner();
            configureZipField();
            initResidenceTypeSpinner();

            setComponentVisibility(RegionUtility.zoneIsState(parentActivity.getSsUser().getCountry()));

        }
    }

    /**
     * true shows the state spinner and the county text field and hides the county spinner; false
     * shows only the county spinner. stateAndResidenceLayout is left as the layout declares it.
     */
    private void setComponentVisibility(boolean isState) {
        if(isState){
            countySpinner.setVisibility(GONE);
            countyEntry.setVisibility(VISIBLE);
            stateSpinner.setVisibility(VISIBLE);
        }
        else {
            stateSpinner.setVisibility(GONE);
            countySpinner.setVisibility(VISIBLE);
            countyEntry.setVisibility(GONE);
        }

    }

    /**
     * The hint and maximum length come from RegionUtility for the user's country, and the new
     * LengthFilter replaces any filters set in the layout. The input type is switched to plain
     * text only for countries with alphanumeric codes; otherwise the layout's input type stays.
     */
    private void configureZipField() {
        int postalCodeHint = RegionUtility.getRegionSpecificPostalCodeText(parentActivity.getSsUser().getCountry());
        zipEntry.setHint(postalCodeHint);
        int postalCodeMaxLength = RegionUtility.getRegionSpecificPostalCodeLength(parentActivity.getSsUser().getCountry());
        zipEntry.setFilters(new InputFilter[]{new InputFilter.LengthFilter(postalCodeMaxLength)});
        if(RegionUtility.hasAlphanumericZipCodes(parentActivity.getSsUser().getCountry())){
            zipEntry.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    private void initStateSpinner() {
        stateAdapter = ArrayAdapter.createFromResource(App.getContext(),R.array.states, R.layout.simple_spinner_item);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);
    }

    private void initResidenceTypeSpinner() {
        // setAddressFields selects a residence type by its getId value, which assumes each id
        // equals that type's index in this array.
        ResidenceType[] residenceTypeValues = RegionUtility.residenceTypeValues(parentActivity.getSsUser().getCountry());
        residenceTypeArrayAdapter = new ResidenceTypeAdapter(App.getContext(), R.layout.simple_spinner_item, residenceTypeValues);
        residenceTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        residenceTypeSpinner.setAdapter(residenceTypeArrayAdapter);
    }

    /**
     * An empty list leaves the saved-address spinner without an adapter and hidden. Otherwise the
     * placeholder is inserted at index 0 of the caller's own list, so that list grows by one.
     * Choosing any later entry copies its street, city, zip and state into the form, with an empty
     * county and the PLACEHOLDER residence type.
     */
    public void initSavedAddressesSpinner(List<Address> addresses) {
        if (!addresses.isEmpty()) {
            addresses.add(0, new ChooseAddressPlaceholder());
            savedAddressAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, addresses);
            savedAddressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            savedAddressesSpinner.setAdapter(savedAddressAdapter);
            savedAddressesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Address selectedAddress = savedAddressAdapter.getItem(position);
                    // Spinners report their initial position 0 once laid out; skipping it keeps
                    // the placeholder's null values from overwriting the fields with empty text.
                    if (position > 0) {
                        setAddressFields(selectedAddress.getStreet1(), selectedAddress.getStreet2(), selectedAddress.getCity(), "", selectedAddress.getZip(), selectedAddress.getState(), ResidenceType.PLACEHOLDER);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The spinner becomes visible only once it has an adapter and a listener.
            savedAddressesSpinner.setVisibility(VISIBLE);
        }
    }

    @SuppressWarnings("unchecked")
    public void initCountyControl(List<String> counties){
        // The prompt is inserted into the caller's list itself, so passing the same list twice
        // adds a second prompt.
        counties.add(0, getResources().getString(R.string.choose_a_county));
        countyArrayAdapter = new ArrayAdapter(App.getContext(),R.layout.simple_spinner_item,counties);
        countyArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countySpinner.setAdapter(countyArrayAdapter);
    }

    /**
     * Null strings become empty text. In state regions the county goes into the text field and the
     * state is selected by its position in stateAdapter; elsewhere the county is stored and
     * selected in the county spinner only if initCountyControl has already run. residenceType must
     * not be null, because getId is called on it.
     */
    public void setAddressFields(String address1,
                                 String address2,
                                 String city,
                                 String county,
                                 String zipCode,
                                 String state,
                                 ResidenceType residenceType) {
        boolean isState = RegionUtility.zoneIsState(parentActivity.getSsUser().getCountry());
        address1Entry.setText(address1 == null ? "" : address1);
        address2Entry.setText(address2 == null ? "" : address2);
        zipEntry.setText(zipCode == null ? "" : zipCode);
        cityEntry.setText(city == null ? "" : city);
        if(isState) {
            countyEntry.setText(county == null ? "" : county);
            stateSpinner.setSelection(stateAdapter.getPosition(state), true);
        }
        else {
            countySelection = county;
            if(countyArrayAdapter !=null) {
                countySpinner.setSelection(countyArrayAdapter.getPosition(countySelection),true);
            }


        }
        // The selection uses the type's id as a position, so PLACEHOLDER is expected to land on
        // position 0.
        residenceTypeSpinner.setSelection(residenceType.getId());
        int idx = residenceTypeSpinner.getSelectedItemPosition();
        // Position 0 is treated as the unchosen prompt, and its shown text turns red; the cast
        // expects the spinner's first child to be a TextView.
        if (idx == 0) {
            TextView v = (TextView) residenceTypeSpinner.getChildAt(idx);
            v.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_red));
        }
    }

    /**
     * Every check runs before the results are combined, so each empty field gets its error
     * background at once instead of stopping at the first failure. State regions check the state
     * spinner and the county text; other regions check only the county spinner, and
     * countyTextIsValidate stays true.
     */
    public boolean validate() {
        boolean address1Validate = !UiUtils.checkIfTextFieldIsEmptyAndApplyActivationBackground(address1Entry);
        boolean postalCodeValidate = !UiUtils.checkIfTextFieldIsEmptyAndApplyActivationBackground(zipEntry);
        boolean cityValidate = ! UiUtils.checkIfTextFieldIsEmptyAndApplyActivationBackground(cityEntry);
        boolean stateOrCountyIsValid = true;
        boolean countyTextIsValidate = true;
        boolean isState = RegionUtility.zoneIsState(parentActivity.getSsUser().getCountry());
        if(isState){
            stateOrCountyIsValid = UiUtils.checkIfSpinnerSelectionMadeAndApplyError(stateSpinner);
            countyTextIsValidate = !UiUtils.checkIfTextFieldIsEmptyAndApplyActivationBackground(countyEntry);
        }
        else {
            stateOrCountyIsValid = UiUtils.checkIfSpinnerSelectionMadeAndApplyError(countySpinner);
        }
        boolean residenceTypeIsValid = UiUtils.checkIfSpinnerSelectionMadeAndApplyError(residenceTypeSpinner);
        return address1Validate && countyTextIsValidate && postalCodeValidate && cityValidate && stateOrCountyIsValid && residenceTypeIsValid;
    }

    /**
     * Builds a MonitoredAddress from the current field texts with null as its first argument.
     * State regions pass the county text and the selected state as a String; other regions pass
     * the county spinner's selected item and a null state. The residence type is the spinner's
     * selected item, cast to ResidenceType.
     */
    public MonitoredAddress getMonitoredAddress() {
        MonitoredAddress monitoredAddress;
        if(RegionUtility.zoneIsState(parentActivity.getSsUser().getCountry())) {
            monitoredAddress = new MonitoredAddress(null, address1Entry.getText().toString(),
                    address2Entry.getText().toString(), zipEntry.getText().toString(),
                    countyEntry.getText().toString(),cityEntry.getText().toString(), String.valueOf(stateAdapter.getItem(stateSpinner.getSelectedItemPosition())),
                    (ResidenceType) residenceTypeSpinner.getSelectedItem());
        }

        else {
            monitoredAddress = new MonitoredAddress(null, address1Entry.getText().toString(),
                    address2Entry.getText().toString(), zipEntry.getText().toString(),
                    (String)countySpinner.getSelectedItem(),cityEntry.getText().toString(), null,
                    (ResidenceType)residenceTypeSpinner.getSelectedItem());
        }
        return monitoredAddress;
    }

    // This little class is for showing the default Address option in the saved addresses spinner
    private class ChooseAddressPlaceholder implements Address {
        /**
         * Resolved through the enclosing view's resources each time initSavedAddressesSpinner
         * creates a placeholder; the getters below all return null, so only this label reaches the
         * spinner.
         */
        private final String text = getResources().getString(R.string.choose_a_saved_address);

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

        // Spinners use the returned String from toString() in the view
        @Override
        public String toString() {
            return text;
        }

        @Override
        public String getAddressLocationName() {
            return null;
        }
    }
}
