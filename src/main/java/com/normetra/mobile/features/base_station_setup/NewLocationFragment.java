/*
 * Collects a name and, optionally, a property type for a new location during base station setup.
 * The view model decides through setShowPropertyTypeInput and showPropertyTypeInput whether the
 * dropdown is built. Both inputs are created in code and added to the template's center section,
 * and every change rechecks whether Next may be enabled. Next writes the name, a null serial and
 * the chosen type to the view model and then advances.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.blueprint.inputs.DropdownInputView;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.network.apphubservice.enums.PropertyType;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;
import com.normetra.mobile.utils.ui.UiUtils;

public class NewLocationFragment extends BaseStationSetupBaseFragment {
    private FragmentPageTemplateLayoutBinding binding;
    private TextInputView locationNameField;
    /**
     * Stays null when the view model says the property type input is not shown, so every use
     * checks for that first.
     */
    private DropdownInputView locationPropertyType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());
        // Called before initView, so showPropertyTypeInput already holds its answer when initView
        // decides whether to build the dropdown.
        mBaseStationSetupViewModel.setShowPropertyTypeInput();
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }

    private void initView() {
        binding.pageTemplate.initHeadlineView(R.string.manual_base_station_setup_describe_property_header);

        if (mBaseStationSetupViewModel.showPropertyTypeInput()) {
            initPropertyTypeDropDown();
        }

        initTextInputView();
        binding.pageTemplate.initPrimaryActionButton(R.string.button_text_next, true);

        //Default to disabled button until fields are filled
        binding.pageTemplate.enablePrimaryActionButton(false);

        binding.pageTemplate.setActionButtonClickListeners(view -> {
            mBaseStationSetupViewModel.setSelectedLocation(null, locationNameField.getText());
            mBaseStationSetupViewModel.setSelectedSerial(null);
            // When no dropdown was built, the type is stored as null instead of being read from a
            // missing view.
            mBaseStationSetupViewModel.setSelectedLocationType(locationPropertyType != null ? locationPropertyType.getSelectedItem() : null);
            navigateToNextFragment(ActionType.PRIMARY);
        }, null);
    }

    private void initPropertyTypeDropDown() {
       // The dimension's float pixel value is truncated to int and used for the side margins and
       // the bottom margin.
       int dropDownMargin = (int) getResources().getDimension(R.dimen.padding_20);
       LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.WRAP_CONTENT
       );

        locationPropertyType = new DropdownInputView(requireContext());
        params.setMargins(dropDownMargin, 0, dropDownMargin, dropDownMargin);
        locationPropertyType.setLayoutParams(params);

        locationPropertyType.setLabel(R.string.location_property_type);
        locationPropertyType.setItems(PropertyType.Companion.getDescriptionsByCountry(mBaseStationSetupViewModel.getLocationRegion()));
        locationPropertyType.setItemSelected((position, value) -> {
            // The selection is written back to the view before validating, because
            // areLocationDetailsAvailable reads getSelectedItem.
            locationPropertyType.setSelectedItem(value);

            boolean allowEnable = areLocationDetailsAvailable();
            binding.pageTemplate.enablePrimaryActionButton(allowEnable);
            return null;
        });

        binding.pageTemplate.addViewToCenterSection(locationPropertyType);
    }

    /**
     * Example: a name of "  " trims to empty and keeps Next disabled. With the dropdown shown, the
     * name "Home" still returns false until a type is picked.
     */
    private boolean areLocationDetailsAvailable() {
        boolean propertyTypeAvailable;

        if (mBaseStationSetupViewModel.showPropertyTypeInput()) {
            propertyTypeAvailable = !locationNameField.getText().trim().isEmpty() &&
                    (locationPropertyType.getSelectedItem() != null);
        } else {
            propertyTypeAvailable = !locationNameField.getText().trim().isEmpty();

        }

        return propertyTypeAvailable;
    }

    private void initTextInputView() {
        int inputMargin = (int) getResources().getDimension(R.dimen.padding_20);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        locationNameField = new TextInputView(requireContext());
        params.setMargins(inputMargin, 0, inputMargin, 0);
        locationNameField.setLayoutParams(params);

        // Plain text input with each word capitalised; names are capped at 32 characters.
        locationNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        locationNameField.setLabelText(R.string.property_name);
        locationNameField.setPlaceHolder(R.string.bs_setup_new_location_hint);
        locationNameField.setMaxCharacterCount(32);
        locationNameField.setOnValueChange(value -> {
            // The new value is set on the field first, so getText inside the validation sees the
            // latest text.
            locationNameField.setText(value);
            boolean allowEnable = areLocationDetailsAvailable();
            binding.pageTemplate.enablePrimaryActionButton(allowEnable);
            return null;
        });

        binding.pageTemplate.addViewToCenterSection(locationNameField);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mBaseStationSetupViewModel.showPropertyTypeInput()) {
            // The dropdown is non-null in this branch as long as showPropertyTypeInput gives the
            // same answer it gave in initView.
            locationPropertyType.requestFocus();
        } else {
            locationNameField.requestFocus();
        }

        // Posting to the field's message queue delays the keyboard until after the current layout
        // pass.
        locationNameField.post(() -> {
            // View is ready, show keyboard
            UiUtils.showKeyboard(requireContext());
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard that onResume showed, so it does not stay open after leaving this
        // page.
        UiUtils.hideKeyboard(requireContext());
        binding = null;
    }
}
