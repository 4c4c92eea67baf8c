/*
 * Shows battery insertion instructions for the model held in the shared CameraInstallViewModel,
 * with an animation that runs only while the fragment is resumed. The primary button asks for the
 * step after INSERT_BATTERY and follows one of three routes. The secondary button closes the flow
 * through the inherited clickCloseAction.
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
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallInsertBatteryScreen;

public class InsertBatteryFragment extends NavComponentBaseFragment {
    private CameraInstallInsertBatteryScreen screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallInsertBatteryScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());

        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        screen.initViewForModel(viewModel.getModel());
        // The first listener serves the primary button and the second serves the secondary one,
        // which exits instead of advancing.
        screen.setActionButtonClickListeners((View v) -> {
            CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.INSERT_BATTERY, CameraInstallViewModel.ActionType.PRIMARY);
            navigateForward(screen);
        }, (View v) -> clickCloseAction());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The animation is started here and stopped in onPause, so it runs only while the page is
        // in the foreground and restarts after each return.
        screen.startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        screen.stopAnimation();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen screen) {
        // CHECK_CAMERAS, PRESS_HOLD and BS_PLUGGED_IN are the only steps routed; any other
        // returned step leaves the user here.
        switch (screen) {
            case CHECK_CAMERAS:
                navController.navigate(R.id.action_insertBatteryFragment_to_checkCamerasFragment);
                break;
            case PRESS_HOLD:
                navController.navigate(R.id.action_checkCameras_to_pressAndHoldFragment);
                break;
            case BS_PLUGGED_IN:
                navController.navigate(R.id.action_insertBatteryFragment_to_bsPluggedInFragment);
                break;
        }
    }
}
