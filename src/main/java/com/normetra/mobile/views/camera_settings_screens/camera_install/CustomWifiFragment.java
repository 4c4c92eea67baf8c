/*
 * Lets the user type a Wi-Fi network name by hand, stores it in the shared CameraInstallViewModel
 * as the selected network and moves on to the step after CUSTOM_WIFI. The only route handled is
 * the Wi-Fi password screen.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.WifiItem;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallCustomWiFiNameScreen;

public class CustomWifiFragment extends NavComponentBaseFragment {
    private CameraInstallCustomWiFiNameScreen screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallCustomWiFiNameScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        screen.initViewForModel(viewModel.getModel());
        screen.setOnClickNextListener((View v) -> {
            // Here screen is still the view field; the local CameraInstallScreen named screen,
            // declared a few lines below, only shadows it from its declaration on.
            String wifiName = screen.getWiFiNameEntered();
            // The typed name fills both of the first two WifiItem fields.
            viewModel.setSelectedWifi(new WifiItem(wifiName, wifiName, -1, 0));

            CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CUSTOM_WIFI, CameraInstallViewModel.ActionType.PRIMARY);
            navigateForward(screen);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and keyboard are requested on every resume, so returning to this step puts the
        // user straight back into text entry, while most other steps of the flow hide the keyboard
        // instead.
        screen.requestFocus();
        UiUtils.showKeyboard(requireContext());
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case WIFI_PASSWORD:
                navController.navigate(R.id.action_customWifiFragment_to_wifiPasswordFragment);
                break;
        }
    }
}
