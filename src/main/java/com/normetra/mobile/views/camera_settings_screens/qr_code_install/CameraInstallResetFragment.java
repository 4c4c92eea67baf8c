/*
 * Shows the reset-instructions step of the camera install flow. It reads the camera model and the
 * newly added camera from the activity-scoped install view model to choose doorbell or camera text
 * and icon, and whether the body should mention the chime. The continue button navigates to the
 * reset-in-progress screen.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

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
import com.normetra.mobile.databinding.FragmentSettingsInfoPageBinding;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.CameraFeatureUtility;

public class CameraInstallResetFragment extends NavComponentBaseFragment {
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        FragmentSettingsInfoPageBinding binding =
            FragmentSettingsInfoPageBinding.inflate(inflater, container, false);
        // The page is filled straight from the binding during onCreateView, so all text and icons
        // are set before the view is returned.
        init(binding.settingsInfoPage);
        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void init(PageTemplateLayout pageTemplateLayout) {
        // This is the same activity-scoped instance the search fragment used, so it holds the data
        // from setData and any camera found by polling.
        CameraInstallQRScanViewModel viewModel =
            new ViewModelProvider(requireActivity()).get(CameraInstallQRScanViewModel.class);

        SsCameraModel cameraModel = viewModel.getCameraModel();
        // getNewlyAddedCamera is null unless polling reached SPEED_TEST or CONNECTED. The
        // chimeReset flag only switches the body text, in both branches.
        boolean chimeReset = CameraFeatureUtility.isResetChimeAvailable(viewModel.getNewlyAddedCamera());

        // UI Values Based On Whether This Is A Doorbell/Camera
        if (cameraModel == SsCameraModel.DOORBELL) {
            pageTemplateLayout.initHeadlineView(R.string.camera_install_reset_headline_doorbell);
            pageTemplateLayout.initBodyView(
                chimeReset ? R.string.camera_install_reset_body_chime_doorbell : R.string.camera_install_reset_body_doorbell
            );
            pageTemplateLayout.initMainIcon(R.drawable.ic_reset_button_doorbell);
        } else {
            pageTemplateLayout.initHeadlineView(R.string.camera_install_reset_headline_camera);
            pageTemplateLayout.initBodyView(
                chimeReset ? R.string.camera_install_reset_body_chime_camera : R.string.camera_install_reset_body_camera
            );
            pageTemplateLayout.initMainIcon(R.drawable.ic_reset_button_indoor_camera);
        }

        // Set Action Button
        pageTemplateLayout.initPrimaryActionButton(R.string.continue_button_text);
        // Only the primary button is created, so no secondary listener is given.
        pageTemplateLayout.setActionButtonClickListeners(view -> onContinue(), null);
    }

    private void onContinue() {
        navController.navigate(
            R.id.action_cameraInstallResetFragment_to_resetInProgressFragment
        );
    }
}
