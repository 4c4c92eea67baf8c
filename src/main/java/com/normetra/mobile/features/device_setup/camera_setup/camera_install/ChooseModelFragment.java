/*
 * Lets the user pick a camera model and routes to the step the shared view model chooses next. The
 * screen is filled with the regular and beta model lists from CameraInstallViewModel, then
 * initSection registers onModelSelected as the pick callback. A pick stores the model in the view
 * model before asking for the next screen for CHOOSE_MODEL with PRIMARY. navigateForward maps that
 * screen to a navigation action, or for GETTING_STARTED to an id supplied by the view model.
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
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallChooseModelScreen;
import com.normetra.mobile.network.common.enums.SsCameraModel;

@SuppressWarnings("WeakerAccess")
public class ChooseModelFragment extends NavComponentBaseFragment {
    @Nullable
    private CameraInstallViewModel viewModel;

    @Nullable
    private CameraInstallChooseModelScreen screen;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallChooseModelScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned to both the field and a local. The field is what onModelSelected and
        // navigateForward read later.
        CameraInstallViewModel viewModel = this.viewModel = FragmentViewModelCompatKt.getActivityViewModel(this, CameraInstallViewModel.class);
        screen.setCameraModels(viewModel.getCameraModels());
        screen.setupBetaSection(this.viewModel.getBetaCameraModels());
        screen.initSection(this::onModelSelected);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void onModelSelected(@NonNull SsCameraModel model) {
        // The model is set first so that getNextScreenToNavigateTo and getGettingStartedModuleId
        // see the new choice.
        viewModel.setModel(model);

        CameraInstallScreen destination =
                viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CHOOSE_MODEL, CameraInstallViewModel.ActionType.PRIMARY);
        navigateForward(destination);
    }

    /**
     * Seven destinations map to navigation targets. Any other result is ignored, and the user
     * stays on the model list.
     */
    private void navigateForward(@NonNull CameraInstallScreen destination) {
        switch (destination) {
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
            case GETTING_STARTED:
                // Unlike the other cases, the target id here comes from the view model, not from a
                // fixed action of this fragment.
                navController.navigate(viewModel.getGettingStartedModuleId());
                break;
            default:
                break;
        }
    }

}
