/*
 * Scout power-on screen. Its action button calls onNavigateOutOfModule on an activity-scoped
 * power-up view model. It also watches that view model for camera-paired events. When an event
 * carries an initial pairing, the pairing goes to the activity-shared camera install view model,
 * which then picks the next screen. Only the name-camera and firmware-update screens cause
 * navigation from here. The close action is kept visible and logs an analytics event tagged scout
 * and Power_On.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.scout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentScoutPowerOnBinding;
import com.normetra.mobile.features.add_devices.SensorPairedEvent;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel;

import org.koin.android.compat.SharedViewModelCompat;
import org.koin.android.compat.ViewModelCompat;

public class ScoutPowerOnFragment extends NavComponentBaseFragment {

    protected ScoutPowerUpViewModel viewModel;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        FragmentScoutPowerOnBinding binding = FragmentScoutPowerOnBinding.inflate(inflater, container, false);
        // Koin resolves the view model against the activity, so it outlives this fragment's view
        // and is shared with others in the same activity.
        viewModel = ViewModelCompat.getViewModel(requireActivity(), ScoutPowerUpViewModel.class);

        binding.getRoot().setActionButtonClickListeners(
                view -> viewModel.onNavigateOutOfModule(),
                null
        );

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound to the view lifecycle, so events stop arriving once this fragment's view is
        // destroyed, and a recreated view registers a fresh observer.
        viewModel.getCameraPairedLiveData().observe(getViewLifecycleOwner(), pairSensorEvent -> {
            SensorPairedEvent.InitialPairing initialPairing = pairSensorEvent.getContent();

            // An event without pairing content is ignored, and the user stays on this screen.
            if (initialPairing != null) {
                final CameraInstallViewModel cameraInstallViewModel =
                        SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);

                // The pairing is recorded first, then the same event is used to choose the next
                // screen, so the choice can take that recorded state into account.
                cameraInstallViewModel.onCameraPaired(initialPairing);

                final CameraInstallScreen screen =
                        cameraInstallViewModel.getScreenAfterPairingEvent(initialPairing);

                switch (screen) {
                    case CHOOSE_CAMERA_NAME:
                        navigateToNameOutdoorCameraScreen();
                        break;
                    case CAMERA_FIRMWARE_UPDATE:
                        navigateToFirmwareUpdateCheckScreen();
                        break;
                    // Any other screen value leads to no navigation, leaving the user on the
                    // power-on screen.
                    default:
                        break;
                }
            }
        });
    }

    private void navigateToNameOutdoorCameraScreen() {
        navController.navigate(R.id.action_to_chooseCameraNameFragment);
    }

    private void navigateToFirmwareUpdateCheckScreen() {
        navController.navigate(R.id.action_to_cameraFirmwareUpdateFragment);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Ensure the close action is visible
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        // These params are hard-coded, unlike the battery-charged base, which derives type from
        // the view model's camera model.
        Bundle params = new Bundle();
        params.putString(
                "type",
                "scout");
        params.putString(
                "Screen",
                "Power_On");

        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, params);
    }
}
