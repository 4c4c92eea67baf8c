/*
 * Shows the camera install model picker. When the user picks a model, the model is stored in the
 * activity-scoped CameraInstallViewModel, which is then asked which install step follows
 * CHOOSE_MODEL for the primary action. navigateForward maps that step to a navigation action, so
 * the view model decides the route and this fragment only turns the answer into a destination. The
 * view model is fetched with the activity as owner, so every fragment of the flow in the same
 * activity reads and writes the same instance.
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
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallChooseModelScreen;

public class ChooseModelFragment extends NavComponentBaseFragment {
    private CameraInstallChooseModelScreen screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallChooseModelScreen(requireContext());
        // Turning on the options menu is what makes onPrepareOptionsMenu run, and that is where
        // the inherited close action is shown.
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());

        // The screen calls onModelSelected with the chosen model, and the method reference keeps
        // the handler in this fragment.
        screen.initSection(this::onModelSelected);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void onModelSelected(SsCameraModel model) {
        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        // The model is stored before the next step is requested, so the view model already holds
        // it when it is asked.
        viewModel.setModel(model);
        CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CHOOSE_MODEL, CameraInstallViewModel.ActionType.PRIMARY);
        navigateForward(screen);
    }

    private void navigateForward(CameraInstallScreen screen) {
        // Seven steps have a route from here; any other returned step matches no case and the user
        // stays on this screen.
        switch (screen) {
            case CONFIRM_LOCATION:
                navController.navigate(R.id.action_chooseModelFragment_to_confirmLocationFragment);
                break;
            case CHOOSE_LOCATION:
                navController.navigate(R.id.action_chooseModelFragment_to_chooseLocationFragment);
                break;
            case NEW_LOCATION:
                navController.navigate(R.id.action_chooseModelFragment_to_newLocationFragment);
                break;
            case SELECT_WIFI:
                navController.navigate(R.id.action_chooseModelFragment_to_selectWifiFragment);
                break;
            case CHOOSE_CAMERA_NAME:
                navController.navigate(R.id.action_chooseModelFragment_to_chooseCameraNameFragment);
                break;
            case CHECK_VERSION:
                navController.navigate(R.id.action_chooseModelFragment_to_checkVersionFragment);
                break;
            case BATTERY_CHARGED:
                navController.navigate(R.id.action_chooseModelFragment_to_batteryChargedFragment);
                break;
        }
    }
}
