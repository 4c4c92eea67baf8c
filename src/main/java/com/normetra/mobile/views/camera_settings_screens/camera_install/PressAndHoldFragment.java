/*
 * Shows the press-and-hold instructions for the model held in the shared CameraInstallViewModel.
 * On the user's action it asks the view model for the step after PRESS_HOLD with the primary
 * action. The answer leads either to the reset instructions or to naming the camera, and other
 * steps match no route.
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
import com.normetra.mobile.views.camera_settings_screens.CameraInstallPressAndHoldScreen;

public class PressAndHoldFragment extends NavComponentBaseFragment {
    private CameraInstallPressAndHoldScreen screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallPressAndHoldScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The keyboard is hidden on entry, since the text-entry steps of this flow open it in
        // onResume.
        UiUtils.hideKeyboard(requireContext());

        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);

        // The screen is set up for the selected model before its click action is attached.
        screen.initViewForModel(viewModel.getModel());
        screen.setClickAction(() -> {
            CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.PRESS_HOLD, CameraInstallViewModel.ActionType.PRIMARY);
            navigateForward(screen);
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen screen) {
        // RESET_INSTRUCTIONS and CHOOSE_CAMERA_NAME are the two routes, each through its own
        // navigation action from this fragment.
        switch (screen) {
            case RESET_INSTRUCTIONS:
                navController.navigate(R.id.action_pressAndHoldFragment_to_resetInstructionsFragment);
                break;
            case CHOOSE_CAMERA_NAME:
                navController.navigate(R.id.action_pressAndHoldFragment_to_chooseCameraNameFragment);
                break;
        }
    }
}
