/*
 * Shows plug-in instructions for the selected camera model and, when the user taps to continue,
 * asks the shared CameraInstallViewModel for the screen after PLUG_IN_CAMERA and navigates there.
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
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallPlugInScreen;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class PlugInFragment extends NavComponentBaseFragment {

    private CameraInstallPlugInScreen screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallPlugInScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hide keyboard if it is still showing
        UiUtils.hideKeyboard(requireContext());
        // Kept local because only the click lambda below needs it, and the lambda captures it.
        CameraInstallViewModel viewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);
        screen.initViewForModel(viewModel.getModel());
        screen.setClickAction(() -> navigateForward(viewModel.getNextScreenToNavigateTo(CameraInstallScreen.PLUG_IN_CAMERA, CameraInstallViewModel.ActionType.PRIMARY)));
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Make close button visible
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen nextScreen) {
        // RESET_INSTRUCTIONS is the only handled result; any other next screen leaves the user on
        // this step.
        switch (nextScreen) {
            case RESET_INSTRUCTIONS:
                navController.navigate(R.id.action_plugInFragment_to_resetInstructionsFragment);
                break;
        }
    }

}
