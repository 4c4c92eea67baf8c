/*
 * A setup page that collects a master PIN in a field created in code and placed in the page's
 * center section. The primary button starts disabled and is enabled only while the field holds
 * exactly four characters. Tapping it runs ValidationUtils.isValidMasterPin. A valid PIN is stored
 * in the setup ViewModel and the flow moves on with PRIMARY. An invalid one shows an error and
 * empties the field. onResume focuses the field and opens the keyboard after a short delay.
 */
package com.normetra.mobile.views.base_station_setup.manual;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.UiUtils;

public class SetMasterPinFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;
    /**
     * Not bound from the layout but created in initPinEntryView during onViewCreated; onResume
     * relies on it being set by then.
     */
    private SsPinEntryEditText pinEntryView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited navController is looked up from this fragment's view once the view exists.
        navController = Navigation.findNavController(view);
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to the field with a 20 ms delay, so it runs after onResume returns rather than
        // inside it. The keyboard is shown first and the field then takes focus.
        pinEntryView.postDelayed(() -> {
            UiUtils.showKeyboard(requireContext());
            pinEntryView.requestFocus();
        }, 20);
    }

    private void initView() {
        screen.initLabelView(R.string.master_pin_label);
        screen.initHeadlineView(R.string.set_up_a_master_pin);
        screen.initBodyView(R.string.set_up_a_master_pin_body);
        initPinEntryView();
        screen.initPrimaryActionButton(R.string.set, true);
        // Disabled until the text watcher sees four characters.
        screen.enablePrimaryActionButton(false);
        screen.setActionButtonClickListeners(
                (v) -> validatePinEntry(),
                null
        );
    }

    private void initPinEntryView() {
        pinEntryView = new SsPinEntryEditText(requireContext(), SsPinEntryEditText.ColorType.DARK_GRAY);
        // The digits are shown as typed rather than masked.
        pinEntryView.isMaskingInput(false);
        pinEntryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here, so the button is enabled only at exactly four
                // characters. For example, "123" leaves it disabled, "1234" enables it, and
                // deleting back to "123" disables it again. The digits themselves are checked on
                // tap.
                screen.enablePrimaryActionButton(s.length() == 4);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Each time the field gains focus its text is cleared, including the focus requested from
        // onResume, so the PIN is entered from the start.
        pinEntryView.setOnFocusChangeListener((pinView, hasFocus) -> {
            if (hasFocus) {
                pinEntryView.clearText();
            }
        });
        screen.addViewToCenterSection(pinEntryView);
    }

    private void validatePinEntry() {
        // The text is read at tap time, when the watcher has already limited the button to
        // four-character input.
        String enteredPin = pinEntryView.getText().toString();
        if (ValidationUtils.isValidMasterPin(enteredPin)) {
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Set_Pin_Valid);
            // The PIN is stored in the ViewModel before navigating so it is in place before the
            // next step starts.
            mManualBSSetupViewModel.setEnteredPinValue(enteredPin);
            navigateToNextFragment(ManualBSSetupBaseFragment.ActionType.PRIMARY);
        } else {
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Set_Pin_Invalid);
            // On rejection the error text is set, the field is cleared and the error is shown, so
            // the whole PIN must be typed again.
            pinEntryView.setErrorText(R.string.default_pin_set_error);
            pinEntryView.clearText();
            pinEntryView.showError(true);
        }
    }
    
    @Override
    protected boolean onBackPressClick() {
        // Returns true unconditionally; the base class gives this result its meaning.
        return true;
    }
}
