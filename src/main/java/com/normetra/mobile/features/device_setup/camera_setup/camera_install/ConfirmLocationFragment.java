/*
 * Shows the location held in the view model, together with the camera model and its label, and
 * asks the user to confirm it or choose another. Confirm maps to the primary action and Other to
 * the secondary one. The view model picks the next screen from its own state, and navigateForward
 * maps that screen to a graph action or to base station setup. Base station setup runs in a new
 * activity and this one is finished.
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
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallConfirmLocationScreen;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class ConfirmLocationFragment extends NavComponentBaseFragment {
    private CameraInstallConfirmLocationScreen screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallConfirmLocationScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides any soft keyboard still open when this screen appears.
        UiUtils.hideKeyboard(requireContext());
        CameraInstallViewModel viewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);
        screen.initViewWithData(viewModel.getModel(), viewModel.getLocationDetails(), viewModel.getCameraModelLabel());
        screen.setClickActions(new CameraInstallConfirmLocationScreen.ClickAction() {
            @Override
            public void onConfirm(@NonNull String location) {
                // The location string from the screen is not passed on; the next screen comes only
                // from view model state.
                CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CONFIRM_LOCATION,
                        CameraInstallViewModel.ActionType.PRIMARY);
                navigateForward(nextScreen);
            }

            @Override
            public void onClickOther() {
                // Other can lead back to the location list or to a new-location form, depending on
                // the view model.
                CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CONFIRM_LOCATION,
                        CameraInstallViewModel.ActionType.SECONDARY);
                navigateForward(nextScreen);
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction comes from the base fragment and is shown on this screen.
        closeAction.setVisible(true);
    }

    /**
     * There is no default branch, so screens not listed cause no navigation and the user stays on
     * this page.
     */
    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case CHOOSE_LOCATION:
                navController.navigate(R.id.action_confirmLocationFragment_to_chooseLocationFragment);
                break;
            case NEW_LOCATION:
                navController.navigate(R.id.action_confirmLocationFragment_to_newLocationFragment);
                break;
            case SELECT_WIFI:
                navController.navigate(R.id.action_confirmLocationFragment_to_selectWifiFragment);
                break;
            case CHECK_VERSION:
                navController.navigate(R.id.action_confirmLocationFragment_to_checkVersionFragment);
                break;
            // The three base station cases differ only in the factory used to build the setup
            // intent. Each one finishes this activity after starting the new one.
            case BASE_STATION_SETUP:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Reroute_From_Camera_Setup);

                requireContext().startActivity(
                        BaseStationSetupActivity.createAndSkipLocationSelection(requireContext(),
                                                                                OTAInstallAnalyticsSource.Setup.INSTANCE));
                requireActivity().finish();
                break;

            case BASE_STATION_SETUP_NEW_PROPERTY:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Reroute_From_Camera_Setup);

                requireContext().startActivity(BaseStationSetupActivity.create(requireContext(),
                                                                               OTAInstallAnalyticsSource.Setup.INSTANCE));
                requireActivity().finish();
                break;

            case BASE_STATION_SETUP_RESUME_SETUP:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Reroute_From_Camera_Setup);

                requireContext().startActivity(BaseStationSetupActivity.createAndResume(requireContext(),
                                                                                        OTAInstallAnalyticsSource.Setup.INSTANCE));
                requireActivity().finish();
                break;

        }
    }
}
