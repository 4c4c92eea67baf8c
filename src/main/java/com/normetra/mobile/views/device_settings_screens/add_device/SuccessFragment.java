/*
 * Shows the success page for the device that the add-device view model reports as next pending
 * setup, then routes onward. The page's label, headline and icon come from that sensor's type and
 * name. The Next button logs an analytics event and marks setup complete in the view model. It
 * then navigates to install instructions when another new device still waits, or otherwise to the
 * device overview. If no device is pending when the view is created, an error toast is shown and
 * the screen goes back.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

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
import com.normetra.mobile.utils.ui.UiUtils;

public class SuccessFragment extends NavComponentBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    private AddDeviceViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Binds the screen field before anything else reads it; initView later uses it from
        // onViewCreated.
        ButterKnife.bind(this, view);

        // Scoped to the activity, so every fragment of that activity that asks for
        // AddDeviceViewModel gets the same instance and sees the same pending device.
        viewModel  = new ViewModelProvider(requireActivity()).get(AddDeviceViewModel.class);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SS3Sensor sensor = viewModel.getNextDevicePendingSetup();

        if (sensor != null) {
            initView(sensor);
        } else {
            UiUtils.showErrorToasts(requireContext());
            FirebaseCrashlytics.getInstance().log("SuccessFragment sensor null");
            // Calls the base back handling directly and skips this class's override, whose
            // analytics call reads the pending device's type.
            super.onBackPressClick();
        }
    }

    private void initView(SS3Sensor sensor) {
        SensorType type = sensor.getType();

        String deviceTypeName = type.getSS3FullName(false);
        String deviceName = sensor.getName();

        screen.initLabelView(deviceTypeName);
        // The headline format receives the device's own name first and the type name second.
        screen.initHeadlineView(getString(R.string.add_device_success_headling_fmt, deviceName, deviceTypeName));

        // Types without a case here make no initMainIcon call.
        switch (type) {
            case ENTRY_SENSOR:
                screen.initMainIcon(R.drawable.ic_device_setup_success_entry);
                break;
            case MOTION_SENSOR:
                screen.initMainIcon(R.drawable.ic_device_setup_success_motion);
                break;
            case FREEZE_SENSOR:
                screen.initMainIcon(R.drawable.ic_device_setup_success_temperature);
                break;
            case WATER_SENSOR:
                screen.initMainIcon(R.drawable.ic_device_setup_success_water);
                break;
            case PANIC_BUTTON:
                screen.initMainIcon(R.drawable.ic_device_setup_success_panic);
                break;
            case SIREN:
                screen.initMainIcon(R.drawable.ic_device_setup_success_siren);
                break;
            case SMOKE_DETECTOR:
                screen.initMainIcon(R.drawable.ic_device_setup_success_smoke);
                break;
            case CO_DETECTOR:
                screen.initMainIcon(R.drawable.ic_device_setup_success_co);
                break;
            case GLASSBREAK_SENSOR:
                screen.initMainIcon(R.drawable.ic_device_setup_success_glass);
                break;
            case KEYCHAIN_REMOTE:
                screen.initMainIcon(R.drawable.ic_device_setup_success_key_fob);
                break;
            case KEYPAD:
                screen.initMainIcon(R.drawable.ic_device_setup_success_keypad);
                break;
        }

        screen.initPrimaryActionButton(R.string.button_text_next);
        // Only the primary button gets a listener; the second argument is null.
        screen.setActionButtonClickListeners(v -> {
            logAnalytics(AnalyticsEvent.Add_Device_Setup_Success_Done, type.getAnalyticsTypeParamValue());
            onNextButtonClicked();
        }, null);
    }

    private void onNextButtonClicked() {
        // Runs before isNewDevicePendingSetup, so the branch is chosen from the view model state
        // after this device has been marked complete.
        viewModel.deviceSetupComplete();

        if (viewModel.isNewDevicePendingSetup()) {
            navController.navigate(R.id.action_addDeviceSuccessFragment_to_deviceInstallInstructionsFragment);
        } else {
            navController.navigate(R.id.action_addDeviceSuccessFragment_to_deviceOverviewFragment);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction comes from the base fragment; this screen makes it visible.
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        logAnalytics(AnalyticsEvent.Add_Device_Setup_Success_Back, viewModel.getNextDevicePendingSetup().getType().getAnalyticsTypeParamValue());
        return super.onBackPressClick();
    }

    private void logAnalytics(AnalyticsEvent event, String deviceType) {
        Bundle parameters = new Bundle();

        // A null type leaves the "type" key out instead of storing a null value.
        if (deviceType != null) {
            parameters.putString("type", deviceType);
        }

        Analytics.logEvent(event, parameters);
    }
}
