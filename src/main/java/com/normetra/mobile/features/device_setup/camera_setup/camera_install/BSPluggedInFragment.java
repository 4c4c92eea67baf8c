/*
 * Shows the base station plugged-in step of camera installation and moves the user on from it.
 * onCreateView builds the screen view. onViewCreated labels it from CameraInstallViewModel and
 * wires its two buttons. Each button asks the view model for the next step for BS_PLUGGED_IN,
 * passing the PRIMARY or SECONDARY action type, and navigateForward maps that step to a navigation
 * action.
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
import com.normetra.mobile.di.FragmentViewModelCompatKt;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallBSPluggedInScreen;
import com.normetra.mobile.utils.ui.UiUtils;

public class BSPluggedInFragment extends NavComponentBaseFragment {
    @Nullable
    private CameraInstallBSPluggedInScreen screen;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallBSPluggedInScreen(requireContext());
        // Opting into the options menu is what makes onPrepareOptionsMenu run, and that is where
        // the close action is made visible.
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());

        // Obtained through the activity-level lookup, so the label and the next-step decisions
        // come from the view model state kept by the hosting activity, not by this fragment.
        CameraInstallViewModel viewModel = FragmentViewModelCompatKt.getActivityViewModel(this, CameraInstallViewModel.class);
        screen.initViewForModel(viewModel.getCameraModelLabel());
        screen.setActionButtonClickListeners(view1 -> {
            navigateForward(viewModel.getNextScreenToNavigateTo(CameraInstallScreen.BS_PLUGGED_IN, CameraInstallViewModel.ActionType.PRIMARY));
        }, view1 -> {
            navigateForward(viewModel.getNextScreenToNavigateTo(CameraInstallScreen.BS_PLUGGED_IN, CameraInstallViewModel.ActionType.SECONDARY));
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    /**
     * Only UPGRADE_SYSTEM and BS_DISCOVERY_MODULE lead anywhere. Any other step the view model
     * returns is ignored, and the user stays on this screen.
     */
    private void navigateForward(@NonNull CameraInstallScreen destination) {
        switch (destination) {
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
