/*
 * Shows the final summary of a camera installation, listing the cameras set up in this run, and
 * offers the next moves the shared CameraInstallViewModel allows. A success event carrying the
 * added-camera count is logged in onCreate, before any view exists. The primary and secondary
 * buttons ask the view model for the next screen. navigateForward first hands the session id,
 * subscription and selected camera to two other activity-scoped view models, then restarts the
 * install flow, navigates inside the graph, or opens settings or the dashboard. The mounting-guide
 * button acts only for the battery outdoor model.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.features.settings.camera.CameraSettingsActivity;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.OutdoorCameraInstallGuideActivity;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallSummaryScreen;
import com.normetra.mobile.features.device_setup.camera_setup.video_verification.VideoVerificationViewModel;
import com.normetra.mobile.features.activation.camera.WebCameraSubscriptionViewModel;
import com.normetra.mobile.features.dashboard.DashboardActivity;

import org.jetbrains.annotations.NotNull;

public class SummaryFragment extends NavComponentBaseFragment {

    private CameraInstallSummaryScreen screen;

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);

        Bundle bundle = new Bundle();
        // Logged from onCreate rather than onViewCreated, so rebuilding only the view does not log
        // again; for example, two cameras set up gives Added_Camera_Count 2.
        int count = viewModel.getNewlySetupOTACameras().size();
        bundle.putInt("Added_Camera_Count", count);
        Analytics.logEvent(AnalyticsEvent.Outdoor_Camera_Setup_Successful, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallSummaryScreen(this.requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(this.requireContext());

        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);

        screen.initViewWithCameraList(viewModel.getNewlySetupOTACameras());
        screen.setMountingGuideButtonClickListener(v -> onMountingGuideButtonClicked());
        screen.setActionButtonClickListeners(
                v -> {
                    CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.SUMMARY, CameraInstallViewModel.ActionType.PRIMARY);
                    navigateForward(nextScreen);
                },
                v -> {
                    CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.SUMMARY, CameraInstallViewModel.ActionType.SECONDARY);
                    navigateForward(nextScreen);
                });

        ActionButtons actionButtons = screen.getActionButtons();
        // The secondary button shows only while the subscription lists fewer than 10 camera UUIDs:
        // 9 shows it, and 10 or more hides it with GONE so that it takes no space.
        if (actionButtons != null) {
            boolean isSecondaryButtonEnabled = viewModel.getSubscription().getCameraUuidList().size() < 10;
            actionButtons.setSecondaryButtonVisibility(isSecondaryButtonEnabled ? View.VISIBLE : View.GONE);
        }
    }

    private void onMountingGuideButtonClicked() {
        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        SSSimpleBaseActivity activity = (SSSimpleBaseActivity) requireActivity();

        // For any other model the click does nothing.
        if (viewModel.getModel() == SsCameraModel.BATTERY_OUTDOOR) {
            startActivity(OutdoorCameraInstallGuideActivity.create(activity));
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull @NotNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void navigateForward(CameraInstallScreen nextScreen) {
        SSSimpleBaseActivity activity = (SSSimpleBaseActivity) requireActivity();

        CameraInstallViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        // Both view models are scoped to the activity and are filled before every branch, so any
        // fragment of this activity that gets them finds the data set, whichever destination
        // follows.
        new ViewModelProvider(requireActivity()).get(WebCameraSubscriptionViewModel.class).setData(viewModel.getSid());
        new ViewModelProvider(requireActivity()).get(VideoVerificationViewModel.class).setData(viewModel.getSubscription(), viewModel.getSelectedCameraUuid());

        switch (nextScreen) {
            case CHOOSE_MODEL: {
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Add_Another_Camera);
                // Adding another camera starts a fresh install activity with the current Wi-Fi
                // name and password, then finishes this one so the old flow does not stay on the
                // back stack.
                Intent intent = CameraInstallActivity.addAnotherCamera(activity, viewModel.getWifiName(), viewModel.getWifiPassword());
                startActivity(intent);
                activity.finish();
                break;
            }
            case WEB_CAMERA_SUBSCRIPTION: {
                navController.navigate(R.id.action_summaryFragment_to_cameraInstallWebCameraSubscriptionFragment);
                break;
            }
            case VIDEO_VERIFICATION: {
                navController.navigate(R.id.action_summaryFragment_to_cameraInstallVideoVerificationFragment);
                break;
            }
            case CAMERA_SETTINGS: {
                Intent intent = CameraSettingsActivity.createWithCameraUuid(activity, viewModel.getSelectedCameraUuid(), false);
                // setFlags replaces any flags already on the intent; FLAG_ACTIVITY_CLEAR_TOP
                // closes the activities above an existing settings activity in the task instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            case DASHBOARD: {
                Intent intent = new Intent(activity, DashboardActivity.class);
                // The dashboard page extra is set to 1, and CLEAR_TOP closes the activities above
                // an existing dashboard in the task.
                intent.putExtra(activity.getString(R.string.EXTRA_DASHBOARD_PAGE), 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
        }
    }
}
