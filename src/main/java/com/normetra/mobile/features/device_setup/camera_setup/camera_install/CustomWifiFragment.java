/*
 * Lets the user type a Wi-Fi network name by hand. Next logs a manual-network event, stores a
 * WifiItem built from the typed name in the shared view model, and asks the view model for the
 * screen that follows. Only a WIFI_PASSWORD answer navigates. Focus and the keyboard are requested
 * on every resume.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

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
import com.normetra.mobile.data.models.local.WifiItem;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallCustomWiFiNameScreen;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class CustomWifiFragment extends NavComponentBaseFragment {

    private CameraInstallCustomWiFiNameScreen screen;

    /**
     * Shared with the other install fragments, so the selected Wi-Fi set here is what the password
     * screen reads.
     */
    private CameraInstallViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallCustomWiFiNameScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);
        screen.initViewForModel(viewModel.getModel());
        screen.setOnClickNextListener(view1 -> {
            // The event parameters come from the camera being set up and its model.
            Bundle args = Analytics.getCameraAnalyticsParams(viewModel.getCurrentSetupCamera(), viewModel.getModel());
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Manual_Network, args);

            // The text is used as the screen returns it; this fragment does no trimming or empty
            // check.
            String wifiSSID = screen.getWiFiNameEntered(); //SSID from WiFi name
            String wifiNetworkName = wifiSSID; //network name is the same as the SSID
            // SSID and network name are both the typed text; the remaining two constructor values
            // are fixed for any manually entered network.
            viewModel.setSelectedWifi(new WifiItem(wifiSSID, wifiNetworkName, -1, 0));
            CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CUSTOM_WIFI,
                    CameraInstallViewModel.ActionType.PRIMARY);
            navigateForward(nextScreen);
        });
    }

    @Override
    public void onResume() {
        // Runs in onResume rather than onViewCreated, so focus and the keyboard come back when the
        // user returns from the password screen.
        super.onResume();
        screen.requestFocus();
        UiUtils.showKeyboard(requireContext());
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    /**
     * Any screen other than WIFI_PASSWORD leaves the user on this page with the entered name
     * already stored.
     */
    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case WIFI_PASSWORD:
                navController.navigate(R.id.action_customWifiFragment_to_wifiPasswordFragment);
                break;
        }
    }
}
