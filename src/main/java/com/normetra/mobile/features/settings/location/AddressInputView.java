/*
 * Builds an address form inside a vertical LinearLayout and adapts it to the country of the user
 * held by the hosting activity. Construction inflates the binding, fills the state and
 * residence-type dropdowns, configures the postal code field, picks which county and state
 * controls show, and attaches empty-field watchers. The same country check (zoneIsState) then
 * drives setAddressFields, validate and getMonitoredAddress, so all three read and write the same
 * controls that were made visible. Callers add saved addresses and counties through the public
 * init methods. When the postal code field loses focus, a network lookup can fill in city, state
 * and county that are still empty.
 */
package com.normetra.mobile.features.settings.location;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.models.extensions.ResidenceTypeExtKt;
import com.normetra.mobile.databinding.AddressInputViewBinding;
import com.normetra.mobile.network.yodaservice.common.Address;
import com.normetra.mobile.network.yodaservice.common.MonitoredAddress;
import com.normetra.mobile.network.yodaservice.common.PaymentAddress;
import com.normetra.mobile.network.yodaservice.enums.ResidenceType;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.responses.ZipInfo;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

/**
 * This custom view implementation displays an address form with client-selectable fields. The view
 * can be configured to adapt itself for regions with disparate county and postal code configurations
 * (such as rendering a text entry field or spinner for the county field depending on region).
 */
public class AddressInputView extends LinearLayout {

    /**
     * Set in init by casting the view's context, so this view can only be inflated inside an
     * SSSimpleBaseActivity; any other context throws ClassCastException during construction.
     */
    private SSSimpleBaseActivity parentActivity;
    /**
     * Holds the county last passed to setAddressFields in regions without states, including null;
     * no other shown code writes it.
     */
    private String countySelection;
    /**
     * Maps each localized residence-type label back to its enum, filled by
     * initResidenceTypeSpinner and read by getMonitoredAddress; if two types shared a label, the
     * later one would replace the earlier key.
     */
    private final Map<String, ResidenceType> residenceTypes = new ArrayMap<>();
    private AddressInputViewBinding binding;

    // ================================================================================================================
    // region AddressInputView Construction
    // ================================================================================================================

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
        // Passing this as the parent attaches the inflated children directly to this layout; it
        // must run first because every later step reads binding.
        binding = AddressInputViewBinding.inflate(LayoutInflater.from(getContext()), this);

        // Must come before the configuration calls below, since each of them reads the user's
        // country through this activity.
        parentActivity = (SSSimpleBaseActivity) getContext();
        setOrientation(LinearLayout.VERTICAL);

        initStateSpinner();
        configureZipField();
        initResidenceTypeSpinner();
        // The region is read once here and again by each public method, so the visible controls
        // and the fields those methods use match only while the user's country stays the same.
        setComponentVisibility(RegionUtility.zoneIsState(parentActivity.getSsUser().getCountry()));
        initTextWatchers();
    }

    // endregion

    // ================================================================================================================
    // region Private UI Methods
    // ================================================================================================================

    /**
     * Render appropriate fields based on region. For State: display a County EditText and a
     * Province/State spinner. Otherwise: display a County spinner.
     *
     * @param zoneIsState A flag indicating the requested field visibility config for the client's region.
     */
    private void setComponentVisibility(boolean zoneIsState) {
        // State regions get a free-text county field plus a state dropdown, and other regions get
        // only a county dropdown; GONE also removes the hidden controls from the layout's space.
        if (zoneIsState) {
            binding.spinnerCounty.setVisibility(View.GONE);
            binding.edittextAddressCounty.setVisibility(View.VISIBLE);
            binding.spinnerAddressState.setVisibility(View.VISIBLE);
        }
        else {
            binding.spinnerAddressState.setVisibility(View.GONE);
            binding.spinnerCounty.setVisibility(View.VISIBLE);
            binding.edittextAddressCounty.setVisibility(View.GONE);
        }
    }

    /**
     * Initialize input listeners to provide client feedback on form validation.
     */
    private void initTextWatchers() {

        // Each watcher below follows one rule: after every edit, an empty field gets a
        // single-space error string and a non-empty one gets null, which clears it. For example,
        // deleting the last character leaves length 0 and sets " ".
        binding.edittextAddressLine1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                binding.edittextAddressLine1.setError(s.length() > 0 ? null : " ");
            }
        });

        binding.edittextAddressZip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                binding.edittextAddressZip.setError(s.length() > 0 ? null : " ");
            }
        });

        binding.edittextAddressCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                binding.edittextAddressCity.setError(s.length() > 0 ? null : " ");
            }
        });

        binding.edittextAddressCounty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                binding.edittextAddressCounty.setError(s.length() > 0 ? null : " ");
            }
        });

        // The residence-type, state and county dropdowns accept text watchers too, so a choice
        // that puts text into them clears their error the same way typing does.
        binding.spinnerAddressResidenceType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                binding.spinnerAddressResidenceType.setError(s.length() > 0 ? null : " ");
            }
        });

        binding.spinnerAddressState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                binding.spinnerAddressState.setError(s.length() > 0 ? null : " ");
            }
        });

        binding.spinnerCounty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                binding.spinnerCounty.setError(s.length() > 0 ? null : " ");
            }
        });
    }

    /**
     * Set hint text and characteristic length for the postal code field based on region. Include
     * a focus listener to fetch and display city, state, and county details if supported.
     */
    private void configureZipField() {
        // The region lookup returns a string resource ID rather than text, so it is resolved
        // through getString before being used as the hint.
        int hintString = RegionUtility.getRegionSpecificPostalCodeText(parentActivity.getSsUser().getCountry());
        binding.edittextAddressZip.setHintText(getContext().getString(hintString));

        int length = RegionUtility.getRegionSpecificPostalCodeLength(parentActivity.getSsUser().getCountry());
        binding.edittextAddressZip.setMaxLength(length);

        // Only alphanumeric regions switch to plain text input; otherwise the input type set by
        // the layout is kept.
        if (RegionUtility.hasAlphanumericZipCodes(parentActivity.getSsUser().getCountry())) {
            binding.edittextAddressZip.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // The focus listener is installed only for countries the zip info endpoint supports. On
        // losing focus it calls the lookup only when the entry is exactly five characters: "12345"
        // triggers a call, "1234" does not.
        if (RegionUtility.isSupportedByZipInfoEndpoint(parentActivity.getSsUser().getCountry())) {
            binding.edittextAddressZip.setFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus &&  binding.edittextAddressZip.getText() != null
                        && binding.edittextAddressZip.getText().length() == 5) {
                    getZipInfo( binding.edittextAddressZip.getText().toString());
                }
            });
        }
    }

    private void initStateSpinner() {
        Resources res = getContext().getResources();
        // The state list comes from a fixed resource array whatever the region; in non-state
        // regions the dropdown is filled but hidden.
        binding.spinnerAddressState.initDropdownOptions(res.getStringArray(R.array.states), null);
    }

    /**
     * Offer the client an item list corresponding to all supported residence types for their region.
     */
    private void initResidenceTypeSpinner() {
        Context context = getContext();
        // Builds a label array for the dropdown and the label-to-enum map in one pass, so label i
        // in the dropdown maps back to residenceTypeValues[i].
        ResidenceType[] residenceTypeValues = RegionUtility.residenceTypeValues(parentActivity.getSsUser().getCountry());
        String[] localizedValues = new String[residenceTypeValues.length];

        for (int i = 0; i < residenceTypeValues.length; i++) {
            ResidenceType type = residenceTypeValues[i];
            String localizedValue = ResidenceTypeExtKt.toLocalizedString(type, context);
            localizedValues[i] = localizedValue;
            residenceTypes.put(localizedValue, type);
        }

        binding.spinnerAddressResidenceType.initDropdownOptions(localizedValues, null);
    }

    // endregion

    // ================================================================================================================
    // region Public Methods
    // ================================================================================================================

    public void initSavedAddressesSpinner(List<PaymentAddress> addresses) {
        // A null or empty list leaves the saved-address dropdown as it was, including its
        // visibility.
        if (addresses != null) {

            // The click listener below captures this array, so the index the dropdown reports
            // points straight at the entry shown; the bounds check ignores any index outside it.
            PaymentAddress[] paymentAddressesArray = addresses.toArray(new PaymentAddress[0]);
            if (paymentAddressesArray != null && paymentAddressesArray.length > 0) {

                binding.spinnerSavedAddress.initDropdownOptions(paymentAddressesArray, null);

                binding.spinnerSavedAddress.setOnItemClickListener((adapterView, view, i, l) -> {

                    if (i >= 0 && i < paymentAddressesArray.length) {
                        PaymentAddress address = paymentAddressesArray[i];
                        // A saved address fills the form with an empty county and the placeholder
                        // residence type. Passing false keeps the chosen address's text in the
                        // saved-address dropdown. The empty county string, unlike null, clears the
                        // county control in both region layouts.
                        setAddressFields(
                                address.getStreetAddress1(),
                                address.getStreetAddress2(),
                                address.getCity(),
                                "",
                                address.getPostalCode(),
                                address.getState(),
                                ResidenceType.PLACEHOLDER,
                                false);
                    }
                });

                binding.spinnerSavedAddress.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Fills the spinner entries according to the counties in the given list
     * @param counties List of all available counties in the user's country
     */
    public void initCountyControl(List<String> counties) {
        // A null list leaves the county dropdown unchanged; any list, even an empty one, replaces
        // its options.
        if (counties != null) {
            String[] countyArray = counties.toArray(new String[0]);
            if (countyArray != null) {
                binding.spinnerCounty.initDropdownOptions(countyArray, null);
            }
        }
    }

    /**
     * Set physical address data to be rendered by this view.
     *
     * @param addressLine1 First Address Line
     * @param addressLine2 Second Address Line
     * @param addressCity City of remitted address
     * @param addressCounty County of remitted address
     * @param addressPostalCode Postal code of remitted address.
     * @param addressState Province/State portion of remitted address.
     * @param residenceType Flag specifying desired residence type.
     * @param clearSavedAddressesSpinner If true, clears the text value of the saved addresses spinner (resets the UI)
     */
    public void setAddressFields(String addressLine1, String addressLine2, String addressCity,
                                 String addressCounty, String addressPostalCode, String addressState,
                                 ResidenceType residenceType, boolean clearSavedAddressesSpinner) {

        // The four plain text fields turn null into "", so passing null clears them. In state
        // regions a null county or state leaves the existing text in place; for example, a null
        // county keeps the county typed earlier.
        boolean zoneIsState = RegionUtility.zoneIsState(parentActivity.getSsUser().getCountry());

        binding.edittextAddressLine1.setText(addressLine1 == null ? "" : addressLine1);
        binding.edittextAddressLine2.setText(addressLine2 == null ? "" : addressLine2);
        binding.edittextAddressZip.setText(addressPostalCode == null ? "" : addressPostalCode);
        binding.edittextAddressCity.setText(addressCity == null ? "" : addressCity);

        if (zoneIsState) {
            if (addressCounty != null) {
                binding.edittextAddressCounty.setText(addressCounty);
            }
            if (addressState != null) {
                binding.spinnerAddressState.setText(addressState);
            }
        }
        else {
            // In non-state regions the county goes only to the county dropdown and
            // countySelection; the free-text county field and the state dropdown are not touched.
            countySelection = addressCounty;
            if (countySelection != null) {
                binding.spinnerCounty.setText(countySelection);
            }
        }

        // A null residence type clears the field; any other value is shown by its localized label,
        // the same text used as the key in residenceTypes.
        binding.spinnerAddressResidenceType.setText(residenceType != null ? ResidenceTypeExtKt.toLocalizedString(residenceType, getContext()) : "");

        // When this is false, the saved-address dropdown keeps its current text, which lets a
        // saved address stay shown after it fills the form.
        if (clearSavedAddressesSpinner) {
            binding.spinnerSavedAddress.setText("");
        }
    }

    /**
     * Checks for unresolved errors in form field population to validate for submission.
     *
     * @return A flag specifying whether the address form is free of user errors.
     */
    public boolean validate() {
        SsCountry country = parentActivity.getSsUser().getCountry();

        boolean addressLine1IsValid = !UiUtils.checkIfTextFieldIsEmpty(binding.edittextAddressLine1.getText());
        boolean zipIsValid = RegionUtility.validateZip(country, binding.edittextAddressZip.getText() == null ? null : binding.edittextAddressZip.getText().toString());
        boolean cityIsValid = !UiUtils.checkIfTextFieldIsEmpty(binding.edittextAddressCity.getText());
        binding.edittextAddressZip.setError(zipIsValid ? null : " ");

        boolean stateOrCountyIsValid = true;
        if (RegionUtility.zoneIsState(country)) {
            stateOrCountyIsValid = !UiUtils.checkIfTextFieldIsEmpty(binding.spinnerAddressState.getText());
            binding.spinnerAddressState.setError(stateOrCountyIsValid ? null : " ");
            // In state regions both the state and the free-text county must be non-empty, but only
            // the state control gets an error flag from this method.
            stateOrCountyIsValid = stateOrCountyIsValid && !UiUtils.checkIfTextFieldIsEmpty(binding.edittextAddressCounty.getText());
        }
        else {
            stateOrCountyIsValid = !UiUtils.checkIfTextFieldIsEmpty(binding.spinnerCounty.getText());
            binding.spinnerCounty.setError(stateOrCountyIsValid ? null : " ");
        }
        
        boolean residenceTypeIsValid = !UiUtils.checkIfTextFieldIsEmpty(binding.spinnerAddressResidenceType.getText());
        binding.spinnerAddressResidenceType.setError(residenceTypeIsValid ? null : " ");

        // Every check and error update above runs before this line, so all invalid fields are
        // flagged even when an earlier one already failed.
        return addressLine1IsValid && zipIsValid && stateOrCountyIsValid && cityIsValid && residenceTypeIsValid;
    }

    /**
     * Return the form state of this view, represented as a MonitoredAddress.
     *
     * @return A MonitoredAddress model populated with the current form values of this view.
     */
    public MonitoredAddress getMonitoredAddress() {
        // The first constructor argument is always null here. The residence type is found by
        // looking up the dropdown's selected item in residenceTypes, and an item that is not a key
        // there gives a null type.
        MonitoredAddress address;

        boolean zoneIsState = RegionUtility.zoneIsState(parentActivity.getSsUser().getCountry());

        // State regions read the county from the free-text field and the state from the dropdown;
        // other regions read the county from the county dropdown and pass a null state.
        if (zoneIsState) {
            address = new MonitoredAddress(null, binding.edittextAddressLine1.getText().toString(), binding.edittextAddressLine2.getText().toString(),
                    binding.edittextAddressZip.getText().toString(), binding.edittextAddressCounty.getText().toString(),
                    binding.edittextAddressCity.getText().toString(), binding.spinnerAddressState.getText() != null ? binding.spinnerAddressState.getText().toString() : null,
                    residenceTypes.get(binding.spinnerAddressResidenceType.getSelectedItem()));
        }
        else {
            address = new MonitoredAddress(null, binding.edittextAddressLine1.getText().toString(),
                    binding.edittextAddressLine2.getText().toString(), binding.edittextAddressZip.getText().toString(),
                    binding.spinnerCounty.getText() != null ? binding.spinnerCounty.getText().toString() : null,
                    binding.edittextAddressCity.getText().toString(), null,
                    residenceTypes.get(binding.spinnerAddressResidenceType.getSelectedItem()));
        }

        return address;
    }

    /**
     * Fetches city, state, and county values for a given zipcode that has been entered in the form,
     * if any of those fields is still empty.
     *
     * @param zipcode User entered zipcode which will be sent to the zip info endpoint.
     */
    private void getZipInfo(String zipcode) {
        // The lookup is skipped when city, state and county are all filled, or when no network is
        // available. It checks the state dropdown and the free-text county, which are the controls
        // shown in state regions.
        boolean fieldsValid = !isCityEntryEmpty() && !isStateSpinnerEmpty() && !isCountyEntryEmpty();

        if (Utility.isNetworkAvailable(getContext()) && !fieldsValid) {
            Call<ZipInfo> call = KoinScopeUtilsKt.getYodaRestService().getZipInfoCall(zipcode);
            // The request runs asynchronously and nothing happens until it returns. An
            // unsuccessful response, an empty body or a failure leaves the form unchanged.
            call.enqueue(new Callback<ZipInfo>() {

                @Override
                @EverythingIsNonNull
                public void onResponse(Call<ZipInfo> call, Response<ZipInfo> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        onZipInfoResponseReceived(response.body());
                    }
                }

                @Override
                @EverythingIsNonNull
                public void onFailure(Call<ZipInfo> call, Throwable t) {}
            });
        }
    }

    /**
     * Handles the response from the ZipInfo endpoint, by autofilling UI elements if empty.
     *
     * @param zipResponse ZIP response to handle
     */
    private void onZipInfoResponseReceived(ZipInfo zipResponse) {
        // Emptiness is checked again when the response arrives, so text the user typed while the
        // request was in flight is never overwritten. Only non-empty values from the response are
        // applied.
        if (isCityEntryEmpty() && !TextUtils.isEmpty(zipResponse.getCity())) {
            binding.edittextAddressCity.setText(zipResponse.getCity());
        }
        if (isStateSpinnerEmpty() && !TextUtils.isEmpty(zipResponse.getState())) {
            binding.spinnerAddressState.setText(zipResponse.getState());
        }
        if (isCountyEntryEmpty() && !TextUtils.isEmpty(zipResponse.getCounty())) {
            binding.edittextAddressCounty.setText(zipResponse.getCounty());
        }
    }

    /**
     * Trimming makes a field holding only whitespace count as empty. For example, "  " trims to
     * length 0 and returns true, so the lookup may fill it.
     */
    private boolean isCityEntryEmpty() {
        return  binding.edittextAddressCity.getText() == null ||  binding.edittextAddressCity.getText().toString().trim().length() == 0;
    }

    private boolean isStateSpinnerEmpty() {
        return  binding.spinnerAddressState.getText() == null ||  binding.spinnerAddressState.getText().toString().trim().length() == 0;
    }

    private boolean isCountyEntryEmpty() {
        return  binding.edittextAddressCounty.getText() == null ||  binding.edittextAddressCounty.getText().toString().trim().length() == 0;
    }

    // endregion
}
