/*
 * Runs the base-station-plugged-in step of the camera install flow. It builds its screen view,
 * fills it from the model held by the activity-scoped CameraInstallViewModel, and wires two action
 * buttons. Each button asks the view model which screen follows BS_PLUGGED_IN for a primary or a
 * secondary action, and navigateForward turns that answer into a navigation action. Any other
 * answer leaves the user on this screen.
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
import com.normetra.mobile.views.camera_settings_screens.CameraInstallBSPluggedInScreen;

public class BSPluggedInFragment extends NavComponentBaseFragment {

    private CameraInstallBSPluggedInScreen screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The screen is created in code and returned as the root view. setHasOptionsMenu makes the
        // fragment take part in the options menu, so onPrepareOptionsMenu runs and can show the
        // close action.
        screen = new CameraInstallBSPluggedInScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        // Scoping the provider to the activity returns the same view model instance to every
        // fragment in the flow, so choices made on earlier steps are visible here.
        final CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        screen.initViewForModel(viewModel.getModel());
        screen.setActionButtonClickListeners(
                v -> navigateForward(viewModel.getNextScreenToNavigateTo(CameraInstallScreen.BS_PLUGGED_IN, CameraInstallViewModel.ActionType.PRIMARY)),
                v -> navigateForward(viewModel.getNextScreenToNavigateTo(CameraInstallScreen.BS_PLUGGED_IN, CameraInstallViewModel.ActionType.SECONDARY)));
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction is inherited from the base class; making it visible lets the user leave the
        // flow from this step.
        closeAction.setVisible(true);
    }

    /**
     * Only UPGRADE_SYSTEM and BS_DISCOVERY_MODULE lead anywhere from here. Every other screen
     * falls to default, so a click that resolves to one of them does nothing. A null screen throws
     * in the switch.
     */
    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case UPGRADE_SYSTEM:
                navController.navigate(R.id.action_bsPluggedInFragment_to_updateSystemFragment);
                break;

            case BS_DISCOVERY_MODULE:
                navController.navigate(R.id.action_bsPluggedInFragment_to_bsDiscoveryModule);
                break;

            default:
                break;
        }
    }

}
