/*
 * Runs the press-and-hold pairing step of camera install. It uses two view models: the
 * activity-shared CameraInstallViewModel holds install state and decides next screens, and a
 * PressAndHoldViewModel owned by this fragment supplies the camera image and camera-paired events.
 * A pairing event is first recorded in the shared view model and then mapped to either the naming
 * screen or the firmware-update check. The screen button follows a separate path based on the
 * screen after PRESS_HOLD. Analytics events are logged when the screen is viewed and when close is
 * tapped.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.features.add_devices.SensorPairedEvent;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallPressAndHoldScreen;
import com.normetra.mobile.network.common.enums.SsCameraModel;

import org.koin.android.compat.SharedViewModelCompat;
import org.koin.android.compat.ViewModelCompat;

public class PressAndHoldFragment extends NavComponentBaseFragment {

    private CameraInstallViewModel cameraInstallViewModel;
    private CameraInstallPressAndHoldScreen screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallPressAndHoldScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraInstallViewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);
        // Scoped to this fragment, not shared, so its pairing events belong to this screen only.
        PressAndHoldViewModel pressAndHoldViewModel = ViewModelCompat.getViewModel(this, PressAndHoldViewModel.class);
        screen.initViewForModel(cameraInstallViewModel.getModel(), pressAndHoldViewModel.getCameraImage());
        cameraInstallViewModel.onPressAndHoldStep();
        // The button path is separate from pairing and goes to reset instructions or naming,
        // whichever the shared view model picks.
        screen.setClickAction(() -> navigateForward(cameraInstallViewModel.getNextScreenToNavigateTo(CameraInstallScreen.PRESS_HOLD, CameraInstallViewModel.ActionType.PRIMARY)));
        logOnScreenViewed(cameraInstallViewModel.getModel());
        pressAndHoldViewModel.getCameraPairedLiveData().observe(getViewLifecycleOwner(),
                cameraPairedEvent -> {
                    SensorPairedEvent.InitialPairing camPaired = cameraPairedEvent.getContent();
                    // Events with null content are skipped.
                    if (camPaired == null) {
                        return;
                    }
                    // The pairing is recorded in the shared view model before onCameraSetupEvent
                    // asks it which screen follows the pairing.
                    cameraInstallViewModel.onCameraPaired(camPaired);
                    onCameraSetupEvent(cameraInstallViewModel, camPaired);
                });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Make close button visible
        closeAction.setVisible(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so the help panel never stays open when the user comes back.
        screen.closeHelpPanelIfShowing();
    }

    @Override
    protected void onCloseClick() {
        Bundle bundle = new Bundle();
        SsCameraModel model = cameraInstallViewModel.getModel();
        if (model != null) {
            // The type parameter is added only when a model is known. The event also always
            // carries the Screen value and the camera serial.
            bundle.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(model));
        }
        bundle.putString("Screen", "Setup_Button");
        bundle.putString("serial", cameraInstallViewModel.getCameraSerial());
        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, bundle);
    }

    /**
     * Log Analytics event for press and hold screen viewed.
     */
    private void logOnScreenViewed(SsCameraModel model) {
        Bundle bundle = new Bundle();
        // With a null model, the view event is logged without a type.
        if (model != null) {
            bundle.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(model));
        }

        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_Button_Press, bundle);
    }

    private void navigateForward(CameraInstallScreen nextScreen) {
        // Only these two screens navigate; any other result leaves the user here.
        switch (nextScreen) {
            case RESET_INSTRUCTIONS:
                navController.navigate(R.id.action_pressAndHoldFragment_to_resetInstructionsFragment);
                break;
            case CHOOSE_CAMERA_NAME:
                navController.navigate(R.id.action_pressAndHoldFragment_to_chooseCameraNameFragment);
                break;
        }
    }

    private void navigateToNameOutdoorCameraScreen() {
        navController.navigate(R.id.action_pressAndHoldFragment_to_chooseCameraNameFragment);
    }

    private void navigateToFirmwareUpdateCheckScreen() {
        navController.navigate(R.id.action_pressAndHoldFragment_to_cameraFirmwareUpdateFragment);
    }

    private void onCameraSetupEvent(CameraInstallViewModel installViewModel, SensorPairedEvent.InitialPairing camPaired) {
        // A pairing event can arrive when this fragment is no longer the current destination. In
        // that case the code records a non-fatal exception and returns, because navigating with an
        // action from another destination would fail.
        if (navController.getCurrentDestination() == null
                || navController.getCurrentDestination().getId() != R.id.pressAndHoldFragment) {
            FirebaseCrashlytics.getInstance().recordException(
                    new IllegalStateException("Trying to navigate away from Press And Hold Fragment while not currently displayed")
            );
            return;
        }

        // Only CHOOSE_CAMERA_NAME and CAMERA_FIRMWARE_UPDATE navigate; other results are ignored.
        switch (installViewModel.getScreenAfterPairingEvent(camPaired)){
            case CHOOSE_CAMERA_NAME:
                navigateToNameOutdoorCameraScreen();
                break;
            case CAMERA_FIRMWARE_UPDATE:
                navigateToFirmwareUpdateCheckScreen();
                break;
        }
    }
}
