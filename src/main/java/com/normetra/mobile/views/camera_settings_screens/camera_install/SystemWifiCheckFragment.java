/*
 * Waits for the shared CameraInstallViewModel's check that the base station is on Wi-Fi and moves
 * to the master PIN step once the check reports true. The check is started and observed in onStart
 * and stopped in onStop, so it runs only while the fragment is visible. A false result shows a
 * short generic error toast and leaves the user on this step. The screen's listener calls customer
 * support.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallSystemWifiCheckScreen;

import org.jetbrains.annotations.NotNull;

public class SystemWifiCheckFragment extends NavComponentBaseFragment {

    private CameraInstallSystemWifiCheckScreen screen;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallSystemWifiCheckScreen(this.requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(this.requireContext());

        screen.setListener(this::callCustomerSupport);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull @NotNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Observed with the fragment as lifecycle owner, so callbacks arrive only while it is
        // started and stop when it is destroyed; each onStart asks for the check again.
        new ViewModelProvider(requireActivity())
                .get(CameraInstallViewModel.class)
                .checkBaseStationConnectedToWifi().observe(this, this::onCheckBaseStationConnectedToWifiCompleted);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart so the check does not keep running while the fragment is stopped.
        new ViewModelProvider(requireActivity())
                .get(CameraInstallViewModel.class)
                .stopBaseStationConnectedToWifiCheck();
    }

    private void onCheckBaseStationConnectedToWifiCompleted(Boolean connected) {
        if (connected) {
            navController.navigate(R.id.action_systemWifiCheckFragment_to_masterPinModule);
        } else {
            Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    private void callCustomerSupport() {
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }
}
