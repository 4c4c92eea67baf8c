/*
 * Collects the camera's name during installation, saves it in the shared CameraInstallViewModel
 * and moves to whichever step the view model picks next, either plugging in the camera or checking
 * cameras. The text field takes focus and the keyboard opens each time the fragment resumes.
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
import com.normetra.mobile.views.camera_settings_screens.CameraInstallSetNameScreen;

import org.jetbrains.annotations.NotNull;

public class SetCameraNameFragment extends NavComponentBaseFragment {

    private CameraInstallSetNameScreen screen;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallSetNameScreen(this.requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        screen.initViewForModel(viewModel.getModel());
        screen.setClickAction(() -> {
            // The name is read and saved before the next screen is asked for, so the view model
            // holds it whichever step follows.
            viewModel.setCameraName(screen.getName());
            CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.SET_CAMERA_NAME, CameraInstallViewModel.ActionType.PRIMARY);
            navigateForward(nextScreen);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done on every resume, not only on creation, so coming back to this step puts the cursor
        // in the name field with the keyboard open.
        screen.requestFocus();
        UiUtils.showKeyboard(requireContext());
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull @NotNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen nextScreen) {
        // Any screen other than these two is ignored.
        switch (nextScreen) {
            case PLUG_IN_CAMERA:
                navController.navigate(R.id.action_setCameraNameFragment_to_plugInFragment);
                break;
            case CHECK_CAMERAS:
                navController.navigate(R.id.action_chooseCameraNameFragment_to_connectCameras);
                break;
        }
    }
}
