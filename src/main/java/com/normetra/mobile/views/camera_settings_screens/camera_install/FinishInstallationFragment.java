/*
 * Walks the user through finishing each camera set up in this flow, one fragment instance per
 * camera. The camera index comes in the arguments bundle, and the shared CameraInstallViewModel
 * supplies the list of newly set up cameras. The page shows the camera at that index with a count,
 * a live view and a flip control. The primary button asks the view model for the next step,
 * passing the index. A FINISH_INSTALLATION answer navigates to this same fragment with the index
 * raised by one, while SUMMARY leaves the loop.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.OutdoorCameraInstallGuideActivity;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallFinishInstallationScreen;

import java.util.List;

public class FinishInstallationFragment extends NavComponentBaseFragment {
    private CameraInstallFinishInstallationScreen screen;
    /**
     * Zero-based position in the view model's list of newly set up cameras. It stays 0 when no
     * arguments were passed and becomes -1 when the bundle lacks the key.
     */
    private int cameraIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallFinishInstallationScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());

        // The index must be read before setupScreenViews, which uses it to pick the camera.
        getCurrentCameraIndex();
        screen.setMountingGuideButtonClickListener((View v) -> onMountingGuideButtonClicked());
        setupScreenViews();
    }

    private void getCurrentCameraIndex() {
        if (getArguments() != null) {
            cameraIndex = getArguments().getInt(getString(R.string.EXTRA_CAMERA_INSTALL_FINISH_INSTALL_INDEX), -1);
        }
    }

    private void onMountingGuideButtonClicked() {
        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        SSSimpleBaseActivity activity = (SSSimpleBaseActivity) requireActivity();
        // Only the battery outdoor model opens the outdoor install guide; for other models the
        // button does nothing.
        if (viewModel.getModel() == SsCameraModel.BATTERY_OUTDOOR) {
            startActivity(OutdoorCameraInstallGuideActivity.create(activity));
        }
    }

    private void setupScreenViews() {
        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        List<SsCamera> ssCameras = viewModel.getNewlySetupOTACameras();
        SsCamera currentCamera = ssCameras.get(cameraIndex);
        // For three cameras, index 2 gives 2 + 1 == 3, so that page builds its count from 3 and 3
        // and uses the finish label instead of next camera.
        boolean lastCamera = cameraIndex + 1 == ssCameras.size();

        boolean displayFlipHelperDialog = viewModel.showFlipHelperDialog();

        String cameraCount = getString(R.string.camera_index_count, cameraIndex + 1, ssCameras.size());
        String titleText = getString(R.string.camera_install_finish_installation_headline, currentCamera.getCameraSettings().getCameraName());
        String descriptionText = getString(R.string.camera_install_finish_installation_body);
        int primaryButtonTextRes = lastCamera ? R.string.finish_installation : R.string.next_camera;

        screen.updatePageViews(titleText, descriptionText, cameraCount, currentCamera, primaryButtonTextRes, displayFlipHelperDialog);

        screen.setActionButtonClickListeners((View view) -> {
            // This overload takes the camera index rather than an action type.
            CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.FINISH_INSTALLATION, cameraIndex);
            navigateForward(screen);
        }, null);

        // Each click starts a new toggle request and observes its result for the lifetime of the
        // view, reporting only failures.
        screen.setFlipButtonOnClickListener(view -> viewModel.toggleCameraVideoFlip(currentCamera).observe(getViewLifecycleOwner(), this::onFlipSettingsUpdated));
    }

    private void onFlipSettingsUpdated(boolean successful) {
        if (!successful) Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the live view on pause keeps it from running while this page is hidden.
        screen.stopLiveViewer();
    }

    @Override
    protected boolean onBackPressClick() {
        // For the first camera this returns true without consulting the base class; later cameras
        // defer to the base behaviour.
        return cameraIndex == 0 || super.onBackPressClick();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case FINISH_INSTALLATION:
                Bundle bundle = new Bundle();
                // The next instance gets this index plus one, so index 0 leads to 1, and so on
                // until the view model answers SUMMARY.
                bundle.putInt(getString(R.string.EXTRA_CAMERA_INSTALL_FINISH_INSTALL_INDEX), cameraIndex + 1);
                navController.navigate(R.id.action_finishInstallationFragment_to_finishInstallationFragment, bundle);
                break;
            case SUMMARY:
                navController.navigate(R.id.action_finishInstallationFragment_to_summaryFragment);
                break;
        }
    }
}
