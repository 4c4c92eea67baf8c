/*
 * Runs the Wi-Fi selection step of camera installation: the user picks a listed network or chooses
 * another one, and the choice goes through the shared CameraInstallViewModel to the password or
 * custom-network step. The screen also offers shortcuts to system Wi-Fi settings, location
 * settings, the app's details page and a runtime location-permission request. After returning from
 * any of these, or after the permissions are granted, the screen is rebuilt through initScreens.
 * The screen's Wi-Fi receiver is registered in onStart and unregistered in onStop, so it listens
 * only while the fragment is visible.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.WifiItem;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallSelectWifiScreen;

import org.jetbrains.annotations.NotNull;

public class SelectWifiFragment extends NavComponentBaseFragment {

    private CameraInstallSelectWifiScreen screen;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallSelectWifiScreen(this.requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Activity-scoped, so the selection made here remains available to later install steps.
        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);

        screen.initForModel(viewModel.getModel());
        screen.setClickAction(new CameraInstallSelectWifiScreen.ClickAction() {
            @Override
            public void onClickOther() {
                CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.SELECT_WIFI, CameraInstallViewModel.ActionType.SECONDARY);
                navigateForward(nextScreen);
            }

            @Override
            public void onClickWifiItem(WifiItem wifiItem) {
                // The chosen network is saved before the next screen is asked for; a list pick is
                // the PRIMARY action, while choosing another network is SECONDARY.
                viewModel.setSelectedWifi(wifiItem);
                CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.SELECT_WIFI, CameraInstallViewModel.ActionType.PRIMARY);
                navigateForward(nextScreen);
            }

            @Override
            public void onClickEnableWifi() {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // Request codes 3125 and 3124 both lead to the same rebuild in onActivityResult,
                // and the result code itself is not checked.
                startActivityForResult(intent, 3125);
            }

            @Override
            public void onClickEnableLocationService() {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 3124);
            }

            @Override
            public void onClickAllowLocationPermission() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 3124);
            }

            @Override
            public void onLocationPermissionRequestNeeded() {
                // Both location permissions are requested together, and the answer comes back in
                // onRequestPermissionsResult under code 124.
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 124);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        screen.registerWifiReceiver();

        UiUtils.hideKeyboard(this.requireContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        screen.unregisterWifiReceiver();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull @NotNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen nextScreen) {
        // Screens other than WIFI_PASSWORD and CUSTOM_WIFI are ignored.
        switch (nextScreen) {
            case WIFI_PASSWORD:
                navController.navigate(R.id.action_selectWifiFragment_to_wifiPasswordFragment);
                break;
            case CUSTOM_WIFI:
                navController.navigate(R.id.action_selectWifiFragment_to_customWifiFragment);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, changes nothing. Every
        // permission must be granted: with coarse granted and fine denied, the loop stops at fine
        // and the screen is not rebuilt.
        if (requestCode == 130 || requestCode == 124) {
            if (grantResults.length <= 0) {
                return;
            }

            boolean permissionGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                    break;
                }
            }

            if (permissionGranted) {
                screen.initScreens();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3125:
            case 3124:
                // The rebuild after returning from settings happens only on API 23 (Marshmallow)
                // and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    screen.initScreens();
                }
                break;
        }
    }
}
