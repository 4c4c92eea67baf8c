/*
 * Tells the user to update their system firmware before installing the camera, labelled with the
 * camera model from the shared CameraInstallViewModel. The primary button asks the view model for
 * the next screen and opens the version check with a refresh flag. The other button opens a
 * support article in the browser. The close action logs an analytics event with the model type,
 * screen label and camera serial.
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
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallUpgradeFirmwareScreen;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class UpgradeFirmwareFragment extends NavComponentBaseFragment {

    private CameraInstallUpgradeFirmwareScreen screen;
    private CameraInstallViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallUpgradeFirmwareScreen(requireContext());
        setHasOptionsMenu(true);

        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());

        viewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);

        screen.initViewForModel(viewModel.getCameraModelLabel());
        // The first listener advances the flow; the second opens a support article with a campaign
        // tag added to the URL by UrlUtils.
        screen.setActionButtonClickListeners(
                v -> onFirmwareVersionUpdatedClicked(),
                v -> Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl("https://support.example/hc/en-us/articles/360041040452-Does-my-system-need-to-be-updated-",
                        "cam-install-upgrade-bs-fw"),
                        requireContext())
        );
    }

    private void onFirmwareVersionUpdatedClicked() {
        // navigateForward handles only CHECK_VERSION, so any other answer from the view model
        // leaves this screen in place.
        CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.UPGRADE_FIRMWARE,
                CameraInstallViewModel.ActionType.PRIMARY);
        navigateForward(screen);
    }

    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case CHECK_VERSION:
                Bundle args = new Bundle();
                // The refresh flag is always true here; the key comes from a string resource, so
                // the receiving fragment must read the same resource.
                args.putBoolean(getString(R.string.EXTRA_CAMERA_INSTALL_REFRESH_USER), true);
                navController.navigate(R.id.action_upgradeFirmwareFragment_to_checkVersionFragment, args);
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        // The close event carries type only when a model is known, plus a fixed screen label and
        // the serial from the view model.
        Bundle params = new Bundle();

        SsCameraModel model = viewModel.getModel();

        if (model != null) {
            params.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(model));
        }

        params.putString("Screen", "Update_FW_Prompt");
        params.putString("serial", viewModel.getCameraSerial());

        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, params);
    }
}
