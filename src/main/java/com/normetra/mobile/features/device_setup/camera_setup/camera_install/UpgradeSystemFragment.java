/*
 * Shows a prompt that the user's system must be upgraded, labelled with the camera model from the
 * shared CameraInstallViewModel. One button opens the upgrade page with a campaign tag, and the
 * other goes through the base class's close action. Closing logs an analytics event with the model
 * type, screen label and serial.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallUpgradeSystemScreen;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class UpgradeSystemFragment extends NavComponentBaseFragment {

    private CameraInstallUpgradeSystemScreen screen;
    private CameraInstallViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new CameraInstallUpgradeSystemScreen(requireContext());
        setHasOptionsMenu(true);

        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());

        viewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);

        screen.initViewForModel(viewModel.getCameraModelLabel());

        // The URL is built once when the view is created and captured by the first listener.
        String url = UrlUtils.getFormattedCampaignUrl(UrlUtils.Urls.UPGRADE_SYSTEM_BASE_URL, "upgrade-ss2-shield-setup");

        // The first button opens the upgrade page in the browser; the second calls
        // clickCloseAction from the base class.
        screen.setActionButtonClickListeners(
                v -> Utility.openUrlInBrowser(url, requireContext()),
                v -> clickCloseAction()
        );
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        // The close event adds type only when a model is known, then a fixed screen label and the
        // serial from the view model.
        Bundle params = new Bundle();

        SsCameraModel model = viewModel.getModel();

        if (model != null) {
            params.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(model));
        }

        params.putString("Screen", "SS2_Alert");
        params.putString("serial", viewModel.getCameraSerial());

        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, params);
    }
}
