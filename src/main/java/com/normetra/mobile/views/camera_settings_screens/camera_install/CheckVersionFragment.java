/*
 * Runs the version-check step. onViewCreated fills the screen and reads an optional argument that
 * asks for the user data to be refreshed first. Each onResume stamps a start time, then either
 * refreshes the user data, whose emission then starts the check, or checks at once. The LiveData
 * returned by the check may already hold a result, which is handled directly; otherwise it is
 * observed until a result arrives. onPause detaches both observers and cancels the version-check
 * work. The view model maps the result to the battery, system-upgrade or firmware-upgrade screen.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallCheckVersionScreen;

public class CheckVersionFragment extends NavComponentBaseFragment {

    private CameraInstallCheckVersionScreen screen;

    /**
     * Set on every onResume and passed to the view model's checkVersionRequirements, so each check
     * is stamped with the time the screen was last resumed.
     */
    private long checkStartTimeStamp;

    /**
     * Honoured only by the first onResume that sees it true; it is cleared there, so later resumes
     * check at once.
     */
    private boolean refreshUserBeforeCheckingVersion = false;
    /**
     * Any emitted value, true or false, starts the version check; the Boolean itself is ignored.
     */
    private Observer<Boolean> userDataRefreshedObserver = b -> checkVersionRequirements();

    /**
     * Assigned only when the check had no immediate result, giving onPause a LiveData to detach
     * from. It stays null until then.
     */
    private MutableLiveData<CameraInstallViewModel.CheckVersionResult> checkVersionResultLiveData;
    private final Observer<CameraInstallViewModel.CheckVersionResult> checkVersionResultObserver = this::onCheckVersionResultReceived;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallCheckVersionScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        final CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        screen.initViewsWithData(viewModel.getModel());
        final Bundle args = getArguments();
        if (args != null) {
            // If there are no arguments or the key is missing, the default false is kept.
            refreshUserBeforeCheckingVersion = args.getBoolean(getString(R.string.EXTRA_CAMERA_INSTALL_REFRESH_USER), false);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        final CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        checkStartTimeStamp = System.currentTimeMillis();
        if (refreshUserBeforeCheckingVersion) {
            // The flag is cleared right after subscribing. If the step is paused before the
            // refresh emits, the next resume skips the refresh and checks directly.
            viewModel.refreshUserData().observe(requireActivity(), userDataRefreshedObserver);
            refreshUserBeforeCheckingVersion = false;
        } else {
            checkVersionRequirements();
        }
    }

    private void checkVersionRequirements() {
        final CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        MutableLiveData<CameraInstallViewModel.CheckVersionResult> resultLiveData = viewModel.checkVersionRequirements(checkStartTimeStamp);
        // A result that is already present is handled synchronously, so navigation can happen
        // inside onResume without registering an observer.
        if (resultLiveData.getValue() != null) {
            onCheckVersionResultReceived(resultLiveData.getValue());
        } else {
            // The observer is stored, so onPause removes it and cancels the operation.
            checkVersionResultLiveData = resultLiveData;
            resultLiveData.observe(requireActivity(), checkVersionResultObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        final CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        // This removal takes effect only if refreshUserData() returns the LiveData the observer
        // was added to. Removing an observer that was never added does nothing.
        viewModel.refreshUserData().removeObserver(userDataRefreshedObserver);
        if (checkVersionResultLiveData != null) {
            checkVersionResultLiveData.removeObserver(checkVersionResultObserver);
        }
        // Runs on every pause, whether or not a check was started.
        viewModel.cancelCheckVersionOperations();
    }

    private void onCheckVersionResultReceived(CameraInstallViewModel.CheckVersionResult result) {
        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        navigateForward(viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CHECK_VERSION, result));
    }

    /**
     * A result that maps to any other screen falls to default and keeps the user here.
     */
    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case BATTERY_CHARGED:
                navController.navigate(R.id.action_checkVersionFragment_to_batteryChargedFragment);
                break;

            case UPGRADE_SYSTEM:
                navController.navigate(R.id.action_checkVersionFragment_to_upgradeSystemFragment);
                break;

            case UPGRADE_FIRMWARE:
                navController.navigate(R.id.action_checkVersionFragment_to_upgradeFirmwareFragment);
                break;

            default:
                break;
        }
    }

}
