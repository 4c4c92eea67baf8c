/*
 * Collects the password for the wifi network chosen on the previous step, which it reads from the
 * shared CameraInstallViewModel. The Next button saves the password in the view model and through
 * Utility, keyed by network name, and then asks the view model for the PRIMARY next screen. The
 * secondary action asks for the SECONDARY one. navigateForward maps the answer to one of four
 * fragments.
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
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallWifiPasswordScreen;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class WifiPasswordFragment extends NavComponentBaseFragment {

    private CameraInstallWifiPasswordScreen screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallWifiPasswordScreen(requireContext());
        setHasOptionsMenu(true);

        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is held as a local and captured by both listeners, unlike the sibling
        // fragments, which keep it in a field.
        CameraInstallViewModel viewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);

        screen.initViewForModel(viewModel.getModel());
        screen.setWifiItem(viewModel.getSelectedWifi());

        screen.setOnNextClickListener(
                v -> {
                    // Here screen still means the field; the local declared below shadows it only
                    // from that line on. The password is stored in the view model and also through
                    // Utility under the selected network's name before the next step is chosen.
                    String pw = screen.getPasswordText();
                    viewModel.setWifiPassword(pw);

                    Utility.setEnteredWiFiPassword(viewModel.getWifiName(), pw);
                    CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.WIFI_PASSWORD,
                            CameraInstallViewModel.ActionType.PRIMARY);
                    navigateForward(screen);
                }
        );

        screen.setClickAction(
                () -> {
                    // The secondary action takes the SECONDARY path from the view model, without
                    // saving anything.
                    CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.WIFI_PASSWORD,
                            CameraInstallViewModel.ActionType.SECONDARY);
                    navigateForward(screen);
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the password field regains focus and the keyboard
        // reappears after returning from another screen.
        screen.requestFocus();
        UiUtils.showKeyboard(requireContext());
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen screen) {
        // Only PRESS_HOLD, SELECT_WIFI, CHOOSE_CAMERA_NAME and PLUG_IN_CAMERA navigate; any other
        // value leaves this screen showing.
        switch (screen) {
            case PRESS_HOLD:
                navController.navigate(R.id.action_wifiPasswordFragment_to_pressAndHoldFragment);
                break;

            case SELECT_WIFI:
                navController.navigate(R.id.action_wifiPasswordFragment_to_selectWifiFragment);
                break;

            case CHOOSE_CAMERA_NAME:
                navController.navigate(R.id.action_wifiPasswordFragment_to_chooseCameraNameFragment);
                break;

            case PLUG_IN_CAMERA:
                navController.navigate(R.id.action_wifiPasswordFragment_to_plugInFragment);
                break;
        }
    }
}
