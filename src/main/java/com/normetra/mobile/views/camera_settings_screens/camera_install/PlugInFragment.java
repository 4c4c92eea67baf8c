/*
 * Shows the plug-in instructions for the model held in the shared CameraInstallViewModel. When the
 * user acts, it asks the view model for the step after PLUG_IN_CAMERA with the primary action. The
 * only route handled leads to the reset instructions, so any other answer leaves the user on this
 * page.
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
import com.normetra.mobile.views.camera_settings_screens.CameraInstallPlugInScreen;

public class PlugInFragment extends NavComponentBaseFragment {
    private CameraInstallPlugInScreen screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallPlugInScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());

        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);

        screen.initViewForModel(viewModel.getModel());
        // The screen's click action takes no view argument; inside it, screen names the returned
        // step and shadows the view field.
        screen.setClickAction(() -> {
            CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.PLUG_IN_CAMERA, CameraInstallViewModel.ActionType.PRIMARY);
            navigateForward(screen);
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The inherited close action is made visible, which needs the options menu enabled in
        // onCreateView.
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case RESET_INSTRUCTIONS:
                navController.navigate(R.id.action_plugInFragment_to_resetInstructionsFragment);
                break;
        }
    }
}
