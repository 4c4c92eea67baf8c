/*
 * Shows the speed-test results summary from the activity-scoped WifiSpeedTestViewModel and handles
 * every user action forwarded by ResultsSummaryView. After the view is created, init registers the
 * listener. Only if the summary states and a named camera are all present does it fill the view,
 * set the toolbar title and log a summary event. Otherwise it logs to Crashlytics, shows a toast
 * and goes back. The refresh action opens a confirmation dialog before rerunning the connection
 * check. Choosing a new picture quality saves it through the model and reports the outcome in a
 * snackbar, with an indefinite retry snackbar on failure.
 */
package com.normetra.mobile.views.camera_settings_screens.speed_test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.enums.SsCameraResolution;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.CameraSettingsUIUtils;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * Fragment containing summary view for connection check.
 */
public class ResultsSummaryFragment extends NavComponentBaseFragment {

    /**
     * Created in onCreateView. init and the snackbars use it, so it must be set before
     * onViewCreated.
     */
    private ResultsSummaryView screen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        screen = new ResultsSummaryView(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        init();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        refreshAction.setVisible(true);
        // Both visibility and enabled state are set so the refresh item can be tapped, which leads
        // to onRefreshClick.
        refreshAction.setEnabled(true);
    }

    /**
     * Asks for confirmation before rerunning the test: let's go navigates to the connection check
     * and closes the dialog, while never mind only closes it. The refresh analytics event is
     * logged as the dialog opens, whichever button is then chosen.
     */
    @Override
    protected void onRefreshClick() {
        PageTemplateLayout component = new PageTemplateLayout(requireContext());
        component.initLabelView(R.string.heads_up);
        component.initHeadlineView(R.string.before_we_begin);
        component.initBodyView(R.string.speed_test_heads_up_dialog_body);
        component.initPrimaryActionButton(R.string.lets_go);
        component.initSecondaryActionButton(R.string.never_mind, SsButtonStyle.TERTIARY);
        AlertDialog modal = UiUtils.getDialogBuilder(requireContext()).setView(component).create();

        View.OnClickListener primaryClickListener = v -> {
            // The lambda captures modal, which is why the dialog is created before the listeners.
            navigateToConnectionCheckFragment();
            modal.dismiss();
        };

        View.OnClickListener secondaryClickListener = v -> modal.dismiss();
        component.setActionButtonClickListeners(primaryClickListener, secondaryClickListener);

        UiUtils.showBottomAnchoredDialog(modal);

        Analytics.logEvent(AnalyticsEvent.Camera_Speed_Test_Refresh_Clicked);
    }

    /**
     * Initializes the results summary fragment view
     */
    private void init() {
        // The view's rows and buttons only forward clicks. This listener decides what each one
        // does: navigation, a phone call, a browser page or the picture quality dialog.
        screen.setActionListener(new ResultsSummaryView.ActionListener() {
            @Override
            public void onHelpIconClicked() {
                navigateToFAQFragment();
            }

            @Override
            public void onDetailedReportItemClicked() {
                navigateToDetailedReportFragment();
            }

            @Override
            public void onContactNormetraButtonClicked() {
                // Starts a call to the customer support number and records that support was
                // called.
                Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
                Analytics.logEvent(AnalyticsEvent.Camera_Speed_Test_Support_Called);
            }

            @Override
            public void onAdjustDevicePlacementItemClicked() {
                // Each article link gets the same campaign tag through UrlUtils before it opens in
                // the browser.
                Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl(
                        "https://support.example/hc/en-us/articles/360035742391-Where-Do-I-Place-My-Router-Camera-and-or-Extender-","conn-str-report"), requireContext());
            }

            @Override
            public void onSetupWifiExtenderItemClicked() {
                Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl(
                        "https://support.example/hc/en-us/articles/360035743091-Guide-to-Choosing-WiFi-Extenders", "conn-str-report"), requireContext());
            }

            @Override
            public void onReduceViewResolutionItemClicked() {
                displayPictureQualityDialog();
            }

            @Override
            public void onUpgradeYourInternetItemClicked() {
                Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl(
                        "https://support.example/hc/en-us/articles/360046603171-Should-I-upgrade-my-internet-package-", "conn-str-report"), requireContext());
            }

            @Override
            public void onUpgradeYourRouterItemClicked() {
                Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl(
                        "https://support.example/hc/en-us/articles/360046603231-Should-I-upgrade-my-router-", "conn-str-report"), requireContext());
            }
        });

        // The best place to find all this data is within the WifiSpeedTestViewModel
        WifiSpeedTestViewModel model = new ViewModelProvider(requireActivity()).get(WifiSpeedTestViewModel.class);
        // Every value used for the view and the toolbar title is checked, because the summary
        // cannot be shown in part. For example, a camera whose settings have no name sends the
        // user back.
        if (model.getSummaryConditionState() != null &&
                model.getSignalStrengthState() != null &&
                model.getUploadSpeedState() != null &&
                model.getCamera() != null &&
                model.getCamera().getCameraSettings() != null &&
                model.getCamera().getCameraSettings().getCameraName() != null) {
            screen.initViewForState(model.getSummaryConditionState(), model.getSignalStrengthState(), model.getUploadSpeedState(), model.getHelpSectionRowItems());
            // The camera name fills the placeholder in the toolbar title string.
            setToolbarTitle(getString(R.string.speed_test_results_summary_toolbar_title, model.getCamera().getCameraSettings().getCameraName()));

            // set summary view event properties
            Bundle summaryViewProperties = new Bundle();
            // The raw rssi and upload speed travel with the summary event as its properties.
            summaryViewProperties.putInt("rssi", model.getWifiSpeedTestMetrics().getRssi());
            summaryViewProperties.putLong("upload_speed", model.getWifiSpeedTestMetrics().getUploadSpeed());
            Analytics.logEvent(AnalyticsEvent.Camera_Speed_Test_Summary_Viewed, summaryViewProperties);
        } else {
            FirebaseCrashlytics.getInstance().log("ResultSummaryFragment error: Missing needed camera and/or connection data to properly display page.");
            Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
            // Leaves the screen instead of showing an empty summary, and the toast tells the user
            // that something failed.
            onBackPressClick();
        }
    }

    private void navigateToFAQFragment() {
        navController.navigate(R.id.action_connectionResultsSummaryFragment_to_connectionReportFAQFragment);
    }

    private void navigateToDetailedReportFragment() {
        navController.navigate(R.id.action_connectionResultsSummaryFragment_to_connectionResultsDetailedReportFragment);
    }

    private void navigateToConnectionCheckFragment() {
        navController.navigate(R.id.action_connectionResultsSummaryFragment_to_connectionCheckFragment);
    }

    /**
     * Shows the picture quality picker for the model's camera. Each choice is sent to the model,
     * and the returned result is observed with this fragment as lifecycle owner, so the outcome
     * reaches onCameraSettingsSaveComplete only while the fragment's lifecycle allows delivery.
     */
    private void displayPictureQualityDialog() {
        // Instantiate the WifiSpeedTestViewModel as the activity scope
        WifiSpeedTestViewModel model = new ViewModelProvider(requireActivity()).get(WifiSpeedTestViewModel.class);
        SsCamera camera = model.getCamera();
        CameraSettingsUIUtils.displayPictureQualityDialog(requireContext(), camera, resolution ->
                model.onPictureQualityItemSelected(resolution).observe(this, saveSuccess -> onCameraSettingsSaveComplete(saveSuccess, resolution)));
    }

    /**
     * On success, shows a long confirmation snackbar. On failure, shows an indefinite snackbar
     * whose action resends the same resolution and routes the new result back through this method,
     * so retries can repeat until one succeeds or the user leaves.
     */
    private void onCameraSettingsSaveComplete(Boolean saveSuccess, SsCameraResolution pictureQualityToSendOnRetry) {
        WifiSpeedTestViewModel model = new ViewModelProvider(requireActivity()).get(WifiSpeedTestViewModel.class);

        if (saveSuccess) {
            UiUtils.showSnackbar(requireContext(), screen, R.string.camera_settings_saved_text, null, null, Snackbar.LENGTH_LONG);
        } else {
            UiUtils.showSnackbar(requireContext(), screen, R.string.network_request_error_message_merge, R.string.network_request_error_action,
                    v -> model.onPictureQualityItemSelected(pictureQualityToSendOnRetry)
                            .observe(this, saveSuccess2 -> onCameraSettingsSaveComplete(saveSuccess2, pictureQualityToSendOnRetry)),
                    Snackbar.LENGTH_INDEFINITE);
        }
    }
}
