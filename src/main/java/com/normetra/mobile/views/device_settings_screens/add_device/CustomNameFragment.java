/*
 * Lets the user type a custom name for the next device pending setup and save it through the
 * shared AddDeviceViewModel. onViewCreated fetches the pending sensor and builds a page whose text
 * input is prefilled with the sensor's current name. A TextWatcher validates each edit through the
 * view model and enables Next only for non-empty, valid text. Submitting, by button or keyboard
 * action, checks connectivity, shows a progress dialog and observes the save. It then navigates to
 * the success page or lets the view model report the failure with a retry. Unlike the preset page,
 * back press is allowed and is logged as abandonment.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class CustomNameFragment extends NavComponentBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    private AddDeviceViewModel viewModel;

    /**
     * Created in initTextInputView during onViewCreated; the submit listener reads its text at
     * click time.
     */
    private SsTextInputViewGroup customNameInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        ButterKnife.bind(this, view);
        // Same activity-scoped instance ChooseNameFragment uses, so the pending device is shared
        // between the two pages.
        viewModel = new ViewModelProvider(requireActivity()).get(AddDeviceViewModel.class);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SS3Sensor sensor = viewModel.getNextDevicePendingSetup();

        if(sensor != null) {
            initView(sensor);
        } else {
            UiUtils.showErrorToasts(requireContext());
            FirebaseCrashlytics.getInstance().log("CustomNameFragment sensor null");
            // Calls the base version directly because this class's override reads the pending
            // sensor's type for analytics, and that sensor is null here.
            super.onBackPressClick();
        }
    }

    private void initView(SS3Sensor sensor) {
        SensorType type = sensor.getType();
        screen.initLabelView(type.getSS3FullName(false));
        screen.initHeadlineView(R.string.name_your_device);
        screen.initBodyView(R.string.add_device_choose_name_body);
        screen.initPrimaryActionButton(R.string.button_text_next, true);
        screen.setActionButtonClickListeners(view -> {
            onCustomNameSubmitted(customNameInput.getText().toString());
        }, null);

        // Built after the primary button is set up, because the input's listeners enable and click
        // that button.
        initTextInputView(sensor);
    }

    private void onCustomNameSubmitted(String name) {
        // When offline, only a toast is shown; the keyboard stays up and nothing is saved.
        if (Utility.isNetworkAvailable(requireContext())) {
            // Hide keyboard
            UiUtils.hideKeyboard(requireContext());

            ProgressDialog dialog = viewModel.displaySaveDialog(requireContext());

            // Observed against the view lifecycle so results stop arriving once the view is
            // destroyed. The name is saved exactly as typed.
            viewModel.saveDeviceName(name).observe(getViewLifecycleOwner(), result -> {
                dialog.dismiss();
                onSaveDeviceNameComplete(name, result);
            });
            // Logged as soon as the save starts, not after it succeeds.
            logAnalytics(AnalyticsEvent.Add_Device_Custom_Name_Set,
                    viewModel.getNextDevicePendingSetup().getType().getAnalyticsTypeParamValue(),
                    name);
        } else {
            Toast.makeText(requireContext(), R.string.internet_connection_problem_description,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void onSaveDeviceNameComplete(String name, boolean success) {
        if (success) {
            navController.navigate(R.id.action_customNameFragment_to_addDeviceSuccessFragment);
        } else {
            viewModel.handleSaveDeviceNameError(requireContext(),
                    name,
                    (dialog, which) -> onCustomNameSubmitted(name));
        }
    }

    private void initTextInputView(SS3Sensor sensor) {
        customNameInput = new SsTextInputViewGroup(requireContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int)getContext().getResources().getDimension(R.dimen.padding_20);
        params.setMargins(margin, 0, margin, 0);

        customNameInput.setLayoutParams(params);
        customNameInput.setHintText(R.string.eg_bedroom_hint);
        customNameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Clicks Next only if the button exists and is enabled, so empty or invalid text cannot be
        // submitted from the keyboard. Both branches return false, leaving the action unconsumed
        // for default handling.
        customNameInput.setOnEditorActionListener((v, actionId, event) -> {
            if(screen.getActionButtons() != null
                    && screen.getActionButtons().getPrimaryButton() != null
                    && screen.getActionButtons().getPrimaryButton().isEnabled()) {
                screen.getActionButtons().getPrimaryButton().callOnClick();
                return false;
            }
            return false;
        });

        customNameInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The counter is shown against a maximum of 13 characters.
        customNameInput.setCounterMaxLength(13);

        customNameInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text disables Next and clears the error. Non-empty invalid text disables
                // Next and shows invalid_name. Valid text enables Next and clears the error.
                boolean textIsValid = viewModel.validateSensorName(editable.toString());

                screen.enablePrimaryActionButton(editable.length() > 0 && textIsValid);

                if(editable.length() > 0 && !textIsValid) {
                    customNameInput.setError(getString(R.string.invalid_name));
                } else {
                    customNameInput.setError(null);
                }
            }
        });

        // Prefill with the sensor's current name
        customNameInput.setText(sensor.getName());

        screen.addViewToCenterSection(customNameInput);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, so returning to the page brings the keyboard back and focuses the
        // input again.
        UiUtils.showKeyboard(requireContext());

        // Position cursor
        customNameInput.requestFocus();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // Abandonment is logged with the type only, before the base class handles the back press.
        logAnalytics(AnalyticsEvent.Add_Device_Custom_Name_Abandoned, viewModel.getNextDevicePendingSetup().getType().getAnalyticsTypeParamValue(), null);

        return super.onBackPressClick();
    }


    /**
     * A null value is left out of the bundle, so the abandonment event carries only "type".
     */
    private void logAnalytics(AnalyticsEvent event, String typeValue, String nameValue) {
        Bundle params = new Bundle();

        if (typeValue != null) {
            params.putString("type", typeValue);
        }

        if (nameValue != null) {
            params.putString("name", nameValue);
        }

        Analytics.logEvent(event, params);
    }
}
