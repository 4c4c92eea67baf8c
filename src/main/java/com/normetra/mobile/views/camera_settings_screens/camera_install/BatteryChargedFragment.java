/*
 * Runs the battery-charged step of the camera install flow. It builds its screen, fills it from
 * the shared CameraInstallViewModel model, and binds two buttons. The primary button asks the view
 * model for the screen after BATTERY_CHARGED and navigates only when the answer is INSERT_BATTERY.
 * The secondary button runs the same handling as the close action, through clickCloseAction.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallBatteryChargedScreen;

public class BatteryChargedFragment extends NavComponentBaseFragment {

    private CameraInstallBatteryChargedScreen screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallBatteryChargedScreen(requireContext());
        // Needed so that onPrepareOptionsMenu is called and the close action can be made visible.
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        final CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        screen.initViewForModel(viewModel.getModel());
        // The secondary button does not consult the view model here, unlike the primary one; it
        // leaves the flow the same way the menu's close action does.
        screen.setActionButtonClickListeners(
                v -> navigateForward(viewModel.getNextScreenToNavigateTo(CameraInstallScreen.BATTERY_CHARGED, CameraInstallViewModel.ActionType.PRIMARY)),
                v -> clickCloseAction());
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    /**
     * Any answer other than INSERT_BATTERY falls to default and keeps the user on this screen.
     */
    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case INSERT_BATTERY:
                navController.navigate(R.id.action_batteryChargedFragment_to_insertBatteryFragment);
                break;

            default:
                break;
        }
    }

}
