/*
 * Lets the user pick a camera name during install. The screen lists suggested names plus an
 * "other" row, and reports clicks through a ClickAction. A suggested name is stored on the shared
 * view model, and then the next screen is requested with a primary action. The other row requests
 * a secondary action and stores nothing. navigateForward maps the answer to the plug-in, set-name
 * or camera-check screen.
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
import com.normetra.mobile.views.camera_settings_screens.CameraInstallChooseNameScreen;

public class ChooseCameraNameFragment extends NavComponentBaseFragment {

    private CameraInstallChooseNameScreen screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallChooseNameScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        final CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        screen.initViewForModel(viewModel.getModel());
        // The anonymous ClickAction captures the final viewModel, so both callbacks use the same
        // activity-scoped instance.
        screen.setClickAction(new CameraInstallChooseNameScreen.ClickAction() {
            @Override
            public void onClickSuggestedNameRow(String name) {
                // The name is stored before the next screen is requested, so any choice that
                // depends on the name sees the new value.
                viewModel.setCameraName(name);
                final CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CHOOSE_CAMERA_NAME, CameraInstallViewModel.ActionType.PRIMARY);
                navigateForward(nextScreen);
            }

            @Override
            public void onClickOtherRow() {
                // No name is stored for this row, so whatever name the view model already held is
                // left unchanged.
                final CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CHOOSE_CAMERA_NAME, CameraInstallViewModel.ActionType.SECONDARY);
                navigateForward(nextScreen);
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    /**
     * Any other screen returned falls to default and leaves the user on the list.
     */
    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case PLUG_IN_CAMERA:
                navController.navigate(R.id.action_chooseCameraNameFragment_to_plugInFragment);
                break;

            case SET_CAMERA_NAME:
                navController.navigate(R.id.action_chooseCameraNameFragment_to_setCameraNameFragment);
                break;

            case CHECK_CAMERAS:
                navController.navigate(R.id.action_chooseCameraNameFragment_to_connectCameras);
                break;

            default:
                break;
        }
    }

}
