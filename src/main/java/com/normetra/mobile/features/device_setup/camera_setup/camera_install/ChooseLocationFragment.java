/*
 * Lists the locations the view model reports as valid for the camera model and lets the user pick
 * one or add a new one. Tapping a row loads that location through the view model, and a blocking
 * please-wait dialog stays up until the observed result arrives. On success the view model picks
 * the next screen for the primary action; on failure a generic error toast appears. Adding a
 * location asks for the secondary-action screen instead. navigateForward either moves within the
 * navigation graph or hands off to base station setup in a new activity.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallChooseLocationScreen;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class ChooseLocationFragment extends NavComponentBaseFragment {
    private CameraInstallChooseLocationScreen screen;
    /**
     * Created once per view in onViewCreated and reused for every row tap; dismissed in
     * onDestroyView.
     */
    private AlertDialog                       loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen view is built in code and becomes the fragment root. The options menu is
        // enabled so onPrepareOptionsMenu can show the close action.
        screen = new CameraInstallChooseLocationScreen(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides any soft keyboard still open when this screen appears.
        UiUtils.hideKeyboard(requireContext());
        // No title, only the please-wait message.
        loadingDialog = DialogUtils.createBlockerDialog(requireContext(), null, requireContext().getString(R.string.please_wait));
        CameraInstallViewModel viewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);
        screen.initViewsWithData(viewModel.getModel(), viewModel.getValidLocations());

        screen.setClickAction(new CameraInstallChooseLocationScreen.ClickAction() {
            @Override
            public void onClickLocationRow(@NonNull String locationId) {
                showLoadingDialog();
                // The observer is tied to the view lifecycle, so its callback stops once the view
                // is destroyed. Each row tap observes a fresh result from loadLocation.
                viewModel.loadLocation(locationId).observe(getViewLifecycleOwner(), success -> {
                    hideLoadingDialog();
                    // Anything other than TRUE, including null, takes the error branch.
                    if (success == Boolean.TRUE) {
                        CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CHOOSE_LOCATION,
                                CameraInstallViewModel.ActionType.PRIMARY);
                        navigateForward(nextScreen);
                    } else {
                        Toast.makeText(requireContext(), getString(R.string.generic_error_message), Toast.LENGTH_LONG)
                             .show();
                    }
                });
            }

            @Override
            public void onClickNewLocation() {
                CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.CHOOSE_LOCATION,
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

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes away, so a pending load cannot leave the dialog showing.
        hideLoadingDialog();
        super.onDestroyView();
    }

    /**
     * Each of the three base station cases logs the same reroute event, starts setup through a
     * different factory (skip location selection, fresh, or resume), then finishes this activity
     * so camera install is not left behind it.
     */
    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case NEW_LOCATION:
                navController.navigate(R.id.action_chooseLocationFragment_to_newLocationFragment);
                break;
            case SELECT_WIFI:
                navController.navigate(R.id.action_chooseLocationFragment_to_selectWifiFragment);
                break;
            case CHECK_VERSION:
                navController.navigate(R.id.action_chooseLocationFragment_to_checkVersionFragment);
                break;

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
            // Any other screen leaves the user on this page.
            default:
                break;
        }
    }

    /**
     * Does nothing when the fragment is detached, or before onViewCreated has created the dialog.
     */
    public void showLoadingDialog() {
        if (getActivity() == null) {return;}
        if (loadingDialog != null) {loadingDialog.show();}
    }

    public void hideLoadingDialog() {
        if (getActivity() == null) {return;}
        if (loadingDialog != null) {loadingDialog.dismiss();}
    }
}
