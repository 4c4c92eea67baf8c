/*
 * Builds a vertical address form whose fields depend on the signed-in user's country. In a state
 * region it shows a free-text county and a state dropdown; elsewhere it shows a county dropdown
 * and no state. init inflates the layout, binds the views, sets up the zip, state and residence
 * widgets from the country, and adds watchers that mark empty required fields. Callers fill the
 * form with setAddressFields or the saved-address dropdown, check it with validate, and read it
 * back with getMonitoredAddress. For countries the zip endpoint supports, leaving a five-character
 * zip starts an asynchronous lookup that fills the city, state and county only where they are
 * still empty.
 */
package com.normetra.mobile.views.location_settings_screens;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.Address;
import com.normetra.mobile.models.MonitoredAddress;
import com.normetra.mobile.network.yodaservice.common.PaymentAddress;
import com.normetra.mobile.models.enums.ResidenceType;
import com.normetra.mobile.models.network.responses.ZipResponse;
import com.normetra.mobile.ui_library.dsm.text_input.SsDropdownInputView;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class AddressInputView extends LinearLayout {
    @BindView(R.id.edittext_address_line1) protected SsTextInputViewGroup address1Entry;
    @BindView(R.id.edittext_address_line2) protected SsTextInputViewGroup address2Entry;
    @BindView(R.id.edittext_address_city) protected SsTextInputViewGroup cityEntry;
    @BindView(R.id.edittext_address_county) protected SsTextInputViewGroup countyEntry;
    @BindView(R.id.edittext_address_zip) protected SsTextInputViewGroup zipEntry;
    @BindView(R.id.spinner_saved_address) protected SsDropdownInputView<Address> savedAddressesSpinner;
    @BindView(R.id.spinner_address_state) protected SsDropdownInputView<CharSequence> stateSpinner;
    @BindView(R.id.spinner_county) protected SsDropdownInputView<CharSequence> countySpinner;
    @BindView(R.id.spinner_address_residence_type) protected SsDropdownInputView<ResidenceType> residenceTypeSpinner;
    /**
     * Host activity, set in init only outside edit mode; every country check in this class reads
     * the user's country through it.
     */
    private SSSimpleBaseActivity parentActivity;
    /**
     * Last county passed to setAddressFields in a non-state region; within this class it is read
     * only right after it is set.
     */
    private String countySelection;

    public AddressInputView(Context context) {
        super(context);
        init();
    }

    public AddressInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.address_input_view, this);
        // Outside the layout editor, the cast means this view can only be hosted directly by an
        // SSSimpleBaseActivity. Any other Context throws ClassCastException before any binding happens.
        if (!this.isInEditMode()) parentActivity = (SSSimpleBaseActivity) getContext();
        // Binding has to come first because every helper called after it dereferences the bound
        // widget fields. The watchers are attached last, after the dropdowns and the zip field are
        // configured.
        if(!this.isInEditMode()) {
            ButterKnife.bind(this);
            setOrientation(VERTICAL);
            initStateSpinner();
            configureZipField();
            initResidenceTypeSpinner();
            // The state-or-county layout is chosen once, at construction, from the user's country.
            setComponentVisibility(RegionUtility.zoneIsState(parentActivity.getSsUser().getCountry()));
            initTextWatchers();
        }
    }

    /**
     * The visible widgets here must match the branches in validate, getMonitoredAddress and
     * setAddressFields, which pick countyEntry plus stateSpinner, or countySpinner alone, by the
     * same country test.
     */
    private void setComponentVisibility(boolean regionIsState) {
        if (regionIsState) {
            countySpinner.setVisibility(View.GONE);
            countyEntry.setVisibility(VISIBLE);
            stateSpinner.setVisibility(VISIBLE);
        } else {
            stateSpinner.setVisibility(View.GONE);
            countySpinner.setVisibility(VISIBLE);
            countyEntry.setVisibility(View.GONE);
        }
    }

    /**
     * Each required widget gets a watcher; address2Entry and savedAddressesSpinner get none, so
     * they are never marked here.
     */
    private void initTextWatchers() {
        address1Entry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every edit the error is recomputed from the length alone: clearing the
                // field to length 0 sets a one-space error string, and any character, even a
                // space, clears it with null. The watchers below repeat this rule.
                address1Entry.setError(s.length() > 0 ? null : " ");
            }
        });
        zipEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                zipEntry.setError(s.length() > 0 ? null : " ");
            }
        });
        cityEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                cityEntry.setError(s.length() > 0 ? null : " ");
            }
        });
        countyEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                countyEntry.setError(s.length() > 0 ? null : " ");
            }
        });
        // Dropdowns are watched through their displayed text, so clearing the residence-type text
        // marks it the same way a text field is marked.
        residenceTypeSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                residenceTypeSpinner.setError(s.length() > 0 ? null : " ");
            }
        });
        stateSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                stateSpinner.setError(s.length() > 0 ? null : " ");
            }
        });
        countySpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countySpinner.setError(s.length() > 0 ? null : " ");
            }
        });
    }

    /**
     * Hint, maximum length, input type and the lookup hook all come from the user's country.
     */
    private void configureZipField() {
        int defaultPostalCodeText = RegionUtility.getRegionSpecificPostalCodeText(
                parentActivity.getSsUser().getCountry());
        zipEntry.setHintText(getContext().getString(defaultPostalCodeText));

        int maxCharacters = RegionUtility.getRegionSpecificPostalCodeLength(
                parentActivity.getSsUser().getCountry());
        zipEntry.setMaxLength(maxCharacters);

        // The input type is only ever widened to plain text here; countries without alphanumeric
        // codes keep whatever the layout set.
        if (RegionUtility.hasAlphanumericZipCodes(parentActivity.getSsUser().getCountry())) {
            zipEntry.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (RegionUtility.isSupportedByZipInfoEndpoint(parentActivity.getSsUser().getCountry())) {
            // The lookup runs only when focus leaves the field and the text is exactly five
            // characters; "1234" or "123456" start nothing.
            zipEntry.setFocusChangeListener((v, isFocused) -> {
                if (!isFocused && zipEntry.getText() != null && zipEntry.getText().length() == 5) getZipInfo(zipEntry.getText().toString());
            });
        }
    }

    private void initStateSpinner() {
        // The state options come from one fixed resource array whatever the country; in non-state
        // regions the spinner is hidden instead.
        stateSpinner.initDropdownOptions(getContext().getResources().getStringArray(R.array.states), null);
    }

    private void initResidenceTypeSpinner() {
        // The residence-type options are a per-country set.
        ResidenceType[] residenceTypes = RegionUtility.residenceTypeValues(parentActivity.getSsUser().getCountry());
        residenceTypeSpinner.initDropdownOptions(residenceTypes, null);
    }

    /**
     * A null or empty list leaves the saved-address spinner's options and visibility unchanged.
     */
    public void initSavedAddressesSpinner(List<PaymentAddress> savedAddresses) {
        if (savedAddresses != null) {

            // Convert the list to an array
            final PaymentAddress addressArray[] = savedAddresses.toArray(new PaymentAddress[0]);

            // Only valid if we're getting populated address arrays returned
            if (addressArray != null && addressArray.length > 0) {

                // Set up the spinner adapter using this array to populate its items
                this.savedAddressesSpinner.initDropdownOptions(addressArray, null);

                // When a new saved address is selected, populate all the fields
                this.savedAddressesSpinner.setOnItemClickListener((parent, view, position, id) -> {
                    // The position is bounds-checked against the array captured when the listener
                    // was set, so a stale index is ignored. A chosen address fills the fields with
                    // an empty county and the placeholder residence type, and passes false so the
                    // spinner keeps showing the chosen entry.
                    if (position >= 0 && position < addressArray.length) {
                        Address selectedAddress = addressArray[position];

                        // Set the fields with the selected address
                        setAddressFields(
                                selectedAddress.getStreet1(),
                                selectedAddress.getStreet2(),
                                selectedAddress.getCity(),
                                "",
                                selectedAddress.getZip(),
                                selectedAddress.getState(),
                                ResidenceType.PLACEHOLDER,
                                false);
                    }
                });
                // The spinner is made visible only after it has options to show.
                this.savedAddressesSpinner.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * A null list changes nothing; an empty list still resets the dropdown to zero options.
     */
    public void initCountyControl(List<String> counties) {
        if (counties != null) {
            // Convert the list to an array
            final String countyArray[] = counties.toArray(new String[0]);

            // Only valid if we're getting a county array returned
            if (countyArray != null)

                // Set up the spinner adapter using this array to populate its items
                this.countySpinner.initDropdownOptions(countyArray, null);

        }

    }

    /**
     * Only the state, county and residence dropdowns get their error marks set here; the text
     * fields get theirs only from the watchers. Emptiness is judged by UiUtils for every field.
     */
    public boolean validate() {
        // Validate the fields
        boolean isValid = true;
        boolean validAddress1 = !UiUtils.checkIfTextFieldIsEmpty(address1Entry.getText());
        boolean validZip = !UiUtils.checkIfTextFieldIsEmpty(zipEntry.getText());
        boolean validCity = !UiUtils.checkIfTextFieldIsEmpty(cityEntry.getText());

        // validState first holds whether the region uses states, and is then overwritten with
        // whether the state field is filled.
        boolean validState = RegionUtility.zoneIsState(parentActivity.getSsUser().getCountry());
        boolean validCounty;
        if (validState) {
            validState = !UiUtils.checkIfTextFieldIsEmpty(stateSpinner.getText());
            stateSpinner.setError(validState ? null : " ");
            validCounty = !UiUtils.checkIfTextFieldIsEmpty(countyEntry.getText());
        } else {
            validCounty = !UiUtils.checkIfTextFieldIsEmpty(countySpinner.getText());
            countySpinner.setError(validCounty ? null : " ");
            // Outside state regions no state is required, so this term always passes.
            validState = true;
        }

        // If spinner text is empty, flag an error
        boolean validResidenceType = !UiUtils.checkIfTextFieldIsEmpty(residenceTypeSpinner.getText());
        residenceTypeSpinner.setError(validResidenceType ? null : " ");

        // All six checks must pass. For example, a non-state region with the county chosen but the
        // residence type blank returns false.
        if (!validAddress1
                || !validZip
                || !validCounty
                || !validCity
                || !validState
                || !validResidenceType) {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Create a MonitoredAddress from the address fields
     */
    public MonitoredAddress getMonitoredAddress() {

        MonitoredAddress addr;

        // State regions read the county from the free-text field and the state from its dropdown.
        // Elsewhere the county comes from the dropdown and the state is null. The residence type
        // is the selected item, not the displayed text.
        if (RegionUtility.zoneIsState(parentActivity.getSsUser().getCountry())){
            addr = new MonitoredAddress(null,
                    address1Entry.getText().toString(),
                    address2Entry.getText().toString(),
                    zipEntry.getText().toString(),
                    countyEntry.getText().toString(),
                    cityEntry.getText().toString(),
                    stateSpinner.getText() != null ? stateSpinner.getText().toString() : null,
                    residenceTypeSpinner.getSelectedItem());
        } else {
            addr = new MonitoredAddress(null,
                    address1Entry.getText().toString(),
                    address2Entry.getText().toString(),
                    zipEntry.getText().toString(),
                    countySpinner.getText() != null ? countySpinner.getText().toString() : null,
                    cityEntry.getText().toString(),
                    null,
                    residenceTypeSpinner.getSelectedItem());
        }
        return addr;
    }

    /**
     * Null values for the address lines, zip and city become empty text. A null county or state
     * leaves that field as it was. Passing true for selectingNewAddress clears the saved-address
     * dropdown's text.
     */
    public void setAddressFields(String address1, final String address2, final String city,
                                 final String county, final String postalCode, final String state,
                                 ResidenceType residenceType, final boolean selectingNewAddress) {
        boolean validState = RegionUtility.zoneIsState(parentActivity.getSsUser().getCountry());

        address1Entry.setText(address1 != null ? address1 : "");
        address2Entry.setText(address2 != null ? address2 : "");
        zipEntry.setText(postalCode != null ? postalCode : "");
        cityEntry.setText(city != null ? city : "");

        if (validState) {
            if (county != null) countyEntry.setText(county);
            if (state != null) stateSpinner.setText(state);
        } else {
            // In non-state regions countySelection is overwritten even when county is null, but
            // the dropdown text changes only for a non-null county.
            countySelection = county;
            if (countySelection != null) countySpinner.setText(countySelection);
        }

        // A null residence type clears the text; otherwise its toString value is shown.
        residenceTypeSpinner.setText(residenceType != null ? residenceType.toString() : "");

        if (selectingNewAddress) {
            savedAddressesSpinner.setText("");
        }
    }

    /**
     * A call is made only when the network is available and at least one of city, state or county
     * is blank after trimming. The state check reads stateSpinner whatever the region.
     */
    private void getZipInfo(final String zipCodeString) {
        boolean shouldMakeCall = false;
        if (isCityEntryEmpty() || isStateSpinnerEmpty() || isCountyEntryEmpty()) {
            shouldMakeCall = true;
        }
        if (Utility.isNetworkAvailable(getContext()) && shouldMakeCall) {
            retrofit2.Call<ZipResponse> zipInfoResponse = NormeTraRestClient.getService().getZipInfo(zipCodeString);
            zipInfoResponse.enqueue(new Callback<ZipResponse>() {
                @EverythingIsNonNull
                @Override
                public void onResponse(retrofit2.Call<ZipResponse> call, Response<ZipResponse> response) {
                    // An unsuccessful response or an empty body is ignored, and so is a failure;
                    // no field changes in those cases.
                    if (response.isSuccessful() && response.body() != null) {
                        onZipInfoResponseReceived(response.body());
                    }
                }

                @EverythingIsNonNull
                @Override
                public void onFailure(retrofit2.Call<ZipResponse> call, Throwable t) {

                }

            });
        }
    }

    /**
     * Emptiness is checked again when the response arrives, so text the user typed while the
     * request was pending is never overwritten. Blank values in the response are skipped as well.
     */
    private void onZipInfoResponseReceived(ZipResponse zipResponse) {
        if (isCityEntryEmpty() && !TextUtils.isEmpty(zipResponse.getCity())){
            cityEntry.setText(zipResponse.getCity());
        }

        if (isStateSpinnerEmpty() && !TextUtils.isEmpty(zipResponse.getState())){
            stateSpinner.setText(zipResponse.getState());
        }

        if (isCountyEntryEmpty() && !TextUtils.isEmpty(zipResponse.getCounty())){
            countyEntry.setText(zipResponse.getCounty());
        }
    }

    /**
     * Whitespace-only text counts as empty; "  " trims to length 0. The two checks below work the
     * same way.
     */
    private boolean isCityEntryEmpty(){
        return cityEntry.getText() == null || cityEntry.getText().toString().trim().length() == 0;
    }

    private boolean isStateSpinnerEmpty(){
        return stateSpinner.getText() == null || stateSpinner.getText().toString().trim().length() == 0;
    }

    private boolean isCountyEntryEmpty(){
        return countyEntry.getText() == null || countyEntry.getText().toString().trim().length() == 0;
    }
}
