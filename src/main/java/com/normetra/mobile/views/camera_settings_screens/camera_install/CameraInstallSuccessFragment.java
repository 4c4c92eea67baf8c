/*
 * Shows the install-success step. It builds a title from the camera name on the shared view model
 * and tells the screen whether setup continues. It then routes both buttons through the view
 * model. The primary button first leaves test-and-name mode and then asks for the next screen; the
 * secondary button only asks. navigateForward goes either to press-and-hold or to
 * finish-installation; the latter receives a start index of 0 in its arguments.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.normetra.mobile.views.camera_settings_screens.CameraInstallSuccessScreen;

public class CameraInstallSuccessFragment extends NavComponentBaseFragment {

    private CameraInstallSuccessScreen mScreen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mScreen = new CameraInstallSuccessScreen(requireContext());
        return mScreen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        final CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        // TextUtils.isEmpty is true for both null and "", and in either case the title without a
        // name is used. Otherwise the name fills the format argument of the other string.
        String title = TextUtils.isEmpty(viewModel.getCameraName())
                ? getString(R.string.outdoor_camera_install_success_no_name)
                : getString(R.string.outdoor_camera_install_success, viewModel.getCameraName());
        // The third argument is the negation of finishSetupFlow(), so it is true exactly when that
        // call returns false.
        mScreen.initViewWithData(viewModel.getModel(), title, !viewModel.finishSetupFlow());
        mScreen.setActionButtonClickListeners(
                v -> {
                    // Test-and-name mode is exited before the next screen is asked for, so any
                    // choice in the view model that depends on that mode sees it already ended.
                    viewModel.exitTestAndNameMode();
                    navigateForward(viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CAMERA_INSTALL_SUCCESS, CameraInstallViewModel.ActionType.PRIMARY));
                },
                v -> navigateForward(viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CAMERA_INSTALL_SUCCESS, CameraInstallViewModel.ActionType.SECONDARY)));
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case PRESS_HOLD:
                navController.navigate(R.id.action_cameraInstallSuccessFragment_to_pressAndHoldFragment);
                break;
            case FINISH_INSTALLATION:
                // The key is the text of a string resource, so the destination must read it with
                // the same resource. Here the index passed is 0.
                Bundle bundle = new Bundle();
                bundle.putInt(getString(R.string.EXTRA_CAMERA_INSTALL_FINISH_INSTALL_INDEX) , 0);
                navController.navigate(R.id.action_cameraInstallSuccessFragment_to_finishInstallationFragment, bundle);
                break;
            default:
                break;
        }
    }
}
