/*
 * Shows the firmware-upgrade step of camera installation for the current camera model. The primary
 * button asks the shared CameraInstallViewModel for the next screen and, when that screen is
 * CHECK_VERSION, navigates there with the EXTRA_CAMERA_INSTALL_REFRESH_USER argument set to true.
 * The secondary button opens a help page in an external browser.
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
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallUpgradeFirmwareScreen;

import org.jetbrains.annotations.NotNull;

public class UpgradeFirmwareFragment extends NavComponentBaseFragment {

    private CameraInstallUpgradeFirmwareScreen screen;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallUpgradeFirmwareScreen(this.requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(this.requireContext());
        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);

        screen.initViewForModel(viewModel.getModel());
        screen.setActionButtonClickListeners(
                v -> onFirmwareVersionUpdatedClicked(),
                v -> Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl(
                        "https://support.vendor.example/hc/en-us/articles/360041040452-Does-my-system-need-to-be-updated-",
                        "cam-install-upgrade-bs-fw"
                ), requireContext()));
    }

    private void onFirmwareVersionUpdatedClicked() {
        // The view model is fetched again from the activity rather than kept in a field;
        // ViewModelProvider returns the same instance that onViewCreated used.
        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.UPGRADE_FIRMWARE, CameraInstallViewModel.ActionType.PRIMARY);
        navigateForward(nextScreen);
    }

    private void navigateForward(CameraInstallScreen nextScreen) {
        // Only CHECK_VERSION acts, and any other screen leaves the user on this step.
        switch (nextScreen) {
            case CHECK_VERSION:
                Bundle bundle = new Bundle();
                // The argument key comes from a string resource, so the receiving destination must
                // read it with the same resource.
                bundle.putBoolean(getString(R.string.EXTRA_CAMERA_INSTALL_REFRESH_USER), true);
                navController.navigate(R.id.action_upgradeFirmwareFragment_to_checkVersionFragment, bundle);
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull @NotNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }
}
