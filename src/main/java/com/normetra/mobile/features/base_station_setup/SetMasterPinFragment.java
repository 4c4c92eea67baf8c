/*
 * Shows the master PIN setup page of the base station setup flow by filling a shared page template
 * with a label, headline, body, a PIN entry field and a Set button. The button is enabled only
 * while exactly four characters are entered. Pressing it validates the PIN. A valid PIN is stored
 * in the setup view model before moving to the next step, while an invalid one shows an error and
 * empties the field.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.UiUtils;

public class SetMasterPinFragment extends BaseStationSetupBaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is usable only between those two
     * callbacks; the text watcher and the button handler both read it.
     */
    private FragmentPageTemplateLayoutBinding binding;

    /**
     * Built in code rather than inflated, then placed in the template's centre section; onResume
     * and validatePinEntry rely on initView having created it first.
     */
    private SsPinEntryEditText pinEntryView;

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // navController is an inherited field; it is filled from this view before the page is
        // built.
        navController = Navigation.findNavController(view);
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction is an inherited menu item; this page always makes it visible.
        closeAction.setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Show the keyboard and focus the PIN entry after a short delay
        pinEntryView.postDelayed(() -> {
            UiUtils.showKeyboard(requireContext());
            pinEntryView.requestFocus();
        }, 20);
    }

    private void initView() {
        binding.pageTemplate.initLabelView(R.string.master_pin_label);
        binding.pageTemplate.initHeadlineView(R.string.set_up_a_master_pin);
        binding.pageTemplate.initBodyView(R.string.set_up_a_master_pin_body);

        initPinEntryView();

        binding.pageTemplate.initPrimaryActionButton(R.string.set, true);
        // Starts disabled because the field is empty; the text watcher turns it on once four
        // characters are present.
        binding.pageTemplate.enablePrimaryActionButton(false);

        binding.pageTemplate.setActionButtonClickListeners(view -> validatePinEntry(), null);
    }

    private void initPinEntryView() {
        pinEntryView = new SsPinEntryEditText(requireContext());
        pinEntryView.isMaskingInput(false);
        pinEntryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Unused
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exact length check: with 3 characters the button is off, at 4 it turns on, and a
                // fifth character would turn it off again; whether the PIN is acceptable is only
                // checked on click.
                binding.pageTemplate.enablePrimaryActionButton(s.length() == 4);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unused
            }
        });

        // Each time the field gains focus its text is cleared, so coming back to the page or
        // refocusing after an error starts from an empty PIN.
        pinEntryView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                pinEntryView.clearText();
            }
        });

        binding.pageTemplate.addViewToCenterSection(pinEntryView);
    }

    private void validatePinEntry() {
        String enteredPin = pinEntryView.getText().toString();

        // Valid PIN: log, keep it in the shared view model for later setup steps, then navigate
        // with the primary action. Invalid PIN: log, set and show the error message, and clear the
        // field so the user types again.
        if (ValidationUtils.isValidMasterPin(enteredPin)) {
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Set_Pin_Valid);
            mBaseStationSetupViewModel.setEnteredPinValue(enteredPin);

            navigateToNextFragment(ActionType.PRIMARY);
        } else {
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Set_Pin_Invalid);

            pinEntryView.setErrorText(R.string.default_pin_set_error);
            pinEntryView.clearText();
            pinEntryView.showError(true);
        }
    }

    @Override
    protected boolean onBackPressClick() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so its views can be freed, since the fragment can live on after its
        // view is destroyed.
        binding = null;
    }
}
