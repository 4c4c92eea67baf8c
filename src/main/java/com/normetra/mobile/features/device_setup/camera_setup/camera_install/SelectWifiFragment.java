/*
 * Runs the wifi selection step of camera install. The screen lists networks through a wifi
 * receiver, which is live only between onStart and onStop. Picking a network, or choosing another
 * one, stores the choice in the shared CameraInstallViewModel. The view model then decides the
 * next screen, and navigateForward maps it to the custom-wifi or password fragment. Buttons that
 * open wifi settings, location settings or permission prompts come back through onActivityResult
 * or onRequestPermissionsResult. Those callbacks rebuild the screen so it reflects the new device
 * state.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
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
import com.normetra.mobile.data.models.local.WifiItem;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallSelectWifiScreen;
import com.normetra.mobile.utils.DeviceMenuIntentUtilityKt;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class SelectWifiFragment extends NavComponentBaseFragment {

    private CameraInstallViewModel viewModel;
    private CameraInstallSelectWifiScreen screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallSelectWifiScreen(requireContext());
        setHasOptionsMenu(true);

        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is shared with the other install fragments, so the model read here and
        // the wifi stored below are visible to later steps.
        viewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);

        screen.initForModel(viewModel.getModel());

        // These params are computed once, when the view is created, so changes to the camera or
        // model made later are not reflected in the events logged by the handlers below.
        final Bundle analyticsParams = Analytics.getCameraAnalyticsParams(viewModel.getCurrentSetupCamera(), viewModel.getModel());

        screen.setClickAction(new CameraInstallSelectWifiScreen.ClickAction() {
            @Override
            public void onClickOther() {
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Skip_Loc_Access, analyticsParams);

                // Skipping location access takes the SECONDARY path from the view model.
                CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.SELECT_WIFI,
                        CameraInstallViewModel.ActionType.SECONDARY);
                navigateForward(screen);
            }

            @Override
            public void onClickWifiItem(WifiItem wifiItem) {
                // The selection is stored before asking for the next screen; WifiPasswordFragment
                // reads it back through getSelectedWifi.
                viewModel.setSelectedWifi(wifiItem);
                CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.SELECT_WIFI,
                        CameraInstallViewModel.ActionType.PRIMARY);
                navigateForward(screen);
            }

            @Override
            public void onClickEnableWifi() {
                // REQUEST_ENABLE_WIFI marks a return from wifi settings; onActivityResult reloads
                // the screen for it.
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), Vars.REQUEST_ENABLE_WIFI);
            }

            @Override
            public void onClickEnableLocationService() {
                // Location services and app permissions share REQUEST_LOCATION_SERVICES, so the same reload
                // handles both.
                startActivityForResult(DeviceMenuIntentUtilityKt.getLocationServicesManagerIntent(), Vars.REQUEST_LOCATION_SERVICES);
            }

            @Override
            public void onClickAllowLocationPermission() {
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Allow_Loc_Access, analyticsParams);
                // This uses the same request code as location services, so returning from app
                // permission settings triggers the same reload in onActivityResult.
                startActivityForResult(DeviceMenuIntentUtilityKt.getAppPermissionsManagerIntent(requireContext()), Vars.REQUEST_LOCATION_SERVICES);
            }

            @Override
            public void onLocationPermissionRequestNeeded() {
                // This code is checked in onRequestPermissionsResult; the result there also accepts
                // PERMISSION_ACCESS_FINE_LOCATION.
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                        Vars.PERMISSION_ACCESS_COURSE_LOCATION);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // The receiver is registered here and removed in onStop, so wifi updates reach the screen
        // only while it is visible; the two calls must stay balanced.
        screen.registerWifiReceiver();

        UiUtils.hideKeyboard(requireContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        screen.unregisterWifiReceiver();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen screen) {
        // Only CUSTOM_WIFI and WIFI_PASSWORD navigate; other values are ignored.
        switch (screen) {
            case CUSTOM_WIFI:
                navController.navigate(R.id.action_selectWifiFragment_to_customWifiFragment);
                break;

            case WIFI_PASSWORD:
                navController.navigate(R.id.action_selectWifiFragment_to_wifiPasswordFragment);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, which Android delivers when the request is interrupted,
        // skips the reload.
        if ((requestCode == Vars.PERMISSION_ACCESS_COURSE_LOCATION || requestCode == Vars.PERMISSION_ACCESS_FINE_LOCATION)
                && grantResults.length > 0) {
            boolean allHavePermissions = true;

            // Every requested permission must be granted: for {GRANTED, DENIED} the flag ends
            // false and the screens are not rebuilt.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allHavePermissions = false;
                }
            }

            if (allHavePermissions) {
                screen.initScreens();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is ignored: the screens are rebuilt whenever the user returns from
        // either settings screen, whether or not anything changed.
        if ((requestCode == Vars.REQUEST_LOCATION_SERVICES || requestCode == Vars.REQUEST_ENABLE_WIFI)) {
            screen.initScreens();
        }
    }
}
