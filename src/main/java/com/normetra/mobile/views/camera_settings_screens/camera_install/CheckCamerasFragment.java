/*
 * Runs the camera-check step. When its view is created, the fragment starts
 * viewModel.checkForCameras() and observes the returned LiveData. Each result delivered is turned
 * into the next screen by the view model. The screen's animation runs only between onResume and
 * onPause, and back presses are swallowed while the step is showing. onDestroy detaches the
 * observer and cancels the check. A result that maps to INSERT_BATTERY goes back one step and
 * shows a generic error toast.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallCheckCamerasScreen;

public class CheckCamerasFragment extends NavComponentBaseFragment {

    private CameraInstallCheckCamerasScreen screen;

    /**
     * Kept so that onDestroy can detach resultObserver from the same LiveData instance it was
     * added to.
     */
    private LiveData<CameraInstallViewModel.CheckCamerasResult> resultLiveData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallCheckCamerasScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        final CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        screen.initViewForModel(viewModel.getModel());
        resultLiveData = viewModel.checkForCameras();
        // The activity is the lifecycle owner here, so the subscription is not ended by this
        // fragment's own lifecycle; onDestroy removes it explicitly.
        resultLiveData.observe(requireActivity(), resultObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        screen.stopAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is removed first, so a late result cannot navigate from a destroyed
        // fragment. After that, the check is cancelled on the shared view model.
        resultLiveData.removeObserver(resultObserver);
        new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class).cancelCheckCamerasOperations();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void onCheckCamerasResultReceived(CameraInstallViewModel.CheckCamerasResult result) {
        // The view model is looked up again rather than kept in a field; the activity scope
        // returns the same instance each time.
        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        navigateForward(viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CHECK_CAMERAS, result));
    }

    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case CAMERA_INSTALL_SUCCESS:
                navController.navigate(R.id.action_checkCamerasFragment_to_Install_Success);
                break;

            case PRESS_HOLD:
                navController.navigate(R.id.action_checkCameras_to_pressAndHoldFragment);
                break;

            case INSERT_BATTERY:
                // Calls the base class's back handling directly, because this class's own override
                // only swallows the press. Then it tells the user with a short generic error
                // toast.
                super.onBackPressClick();
                Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    /**
     * One stored instance is needed so that removeObserver in onDestroy matches the observer
     * registered in onViewCreated. A fresh method reference would be a different object.
     */
    private final Observer<CameraInstallViewModel.CheckCamerasResult> resultObserver = this::onCheckCamerasResultReceived;

    // Back presses are consumed while the camera check is running.
    @Override
    protected boolean onBackPressClick() {
        return true;
    }
}
