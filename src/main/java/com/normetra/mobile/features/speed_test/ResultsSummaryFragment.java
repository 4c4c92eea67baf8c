/*
 * Runs the speed-test results summary. It validates the shared WifiSpeedTestViewModel's results,
 * fills a ResultsSummaryView, and turns the view's callbacks into navigation, view-model calls or
 * NavigationViewModel signals carrying a ConnectionCheckResultAction. For outdoor cameras the
 * troubleshooting card opens a content screen whose output comes back as a fragment result under
 * TROUBLESHOOT_RESULT and routes to the connection check or video quality screen. Keeping a weak
 * or fair connection requires confirmation in a bottom-anchored dialog. init() runs first in
 * onViewCreated because every later callback reads the view-model fields it assigns.
 */
package com.normetra.mobile.features.speed_test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.NavigationViewModel;
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength;
import com.normetra.mobile.data.models.extensions.PbCameraExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class ResultsSummaryFragment extends NavComponentBaseFragment {

    /**
     * Request key for the troubleshooting screen's result. It is passed to that screen as
     * "extra_fragment_result" and also used to register the listener, so both uses must stay
     * equal.
     */
    private static final String TROUBLESHOOT_RESULT = "troubleshoot_result";

    private ResultsSummaryView screen;

    private WifiSpeedTestViewModel viewModel;

    private NavigationViewModel navigationViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new ResultsSummaryView(requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        init();

        // Bound to the view lifecycle, so the listener is removed when the view is destroyed and
        // results are delivered only while the view is started. The result is read under
        // "contentful_output".
        getParentFragmentManager().setFragmentResultListener(
                TROUBLESHOOT_RESULT,
                getViewLifecycleOwner(),
                (requestKey, result) -> handleTroubleshootContentfulOutput(
                        result.getString("contentful_output")
                )
        );
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
        closeAction.setEnabled(true);
    }

    /**
     * Closing sends a null action for this destination, whereas Continue sends
     * USE_CURRENT_CONNECTION.
     */
    @Override
    protected void onCloseClick() {
        navigationViewModel.signal(R.id.connectionResultsSummaryFragment, null);
    }

    private void init() {
        viewModel = SharedViewModelCompat.getSharedViewModel(this, WifiSpeedTestViewModel.class);
        navigationViewModel = SharedViewModelCompat.getSharedViewModel(this, NavigationViewModel.class);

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
            public void onContinueClicked() {
                navigationViewModel.signal(R.id.connectionResultsSummaryFragment, ConnectionCheckResultAction.USE_CURRENT_CONNECTION);
            }

            @Override
            public void onRetryTestClicked() {
                // The view model is notified before navigating to the connection check screen.
                viewModel.onRetrySpeedTestClicked();
                navigateToConnectionCheckFragment();
            }

            @Override
            public void onUseThisConnectionClicked() {
                // Only WEAK and MODERATE summaries reach the warning dialog; a null or STRONG
                // summary throws IllegalStateException. For example, MODERATE selects the
                // fair-conditions text, which is then inserted into the dialog headline.
                CameraConnectionStrength summaryCondition = viewModel.getSummaryConditionState();

                if (summaryCondition == null) {
                    throw new IllegalStateException();
                }

                String conditionText;

                switch (summaryCondition) {
                    case WEAK:
                        conditionText = getString(R.string.speed_test_results_poor_conditions);
                        break;
                    case MODERATE:
                        conditionText = getString(R.string.speed_test_results_fair_conditions);
                        break;
                    default:
                        throw new IllegalStateException();
                }

                showUsePoorOrFairConnectionDialog(conditionText);
            }

            @Override
            public void onCardPrimaryButtonClicked() {
                // outdoor cameras get the contentful troubleshooting screen
                if (viewModel.getCamera() != null && PbCameraExtKt.isOutdoorCamera(PbConvertersKt.toPb(viewModel.getCamera()))) {
                    // Passes the view model's troubleshoot id and the result key that the listener
                    // registered in onViewCreated waits for.
                    Bundle args = new Bundle();
                    args.putString(
                            "screen_id",
                            viewModel.getTroubleshootId()
                    );
                    args.putString(
                            "extra_fragment_result",
                            TROUBLESHOOT_RESULT
                    );
                    navController.navigate(
                            R.id.action_connectionResultsSummaryFragment_to_contentfulInstallFragment,
                            args
                    );
                    logTroubleshootViewedAnalytic();
                }
                // otherwise we can show the default generic troubleshooting page
                else {
                    navController.navigate(R.id.action_connectionResultsSummaryFragment_to_connectionTipsFragment);
                }
            }
        });

        // Checks every value that initViewForState and setToolbarTitle read below. If any is
        // missing, it logs to Crashlytics, shows a generic toast and backs out of the screen
        // instead of rendering.
        if (viewModel.getSummaryConditionState() == null ||
                viewModel.getSignalStrengthState() == null ||
                viewModel.getUploadSpeedState() == null ||
                viewModel.getCamera() == null ||
                viewModel.getCamera().getCameraSettings() == null ||
                viewModel.getCamera().getCameraSettings().getCameraName() == null) {

            FirebaseCrashlytics.getInstance().log("ResultSummaryFragment error: Missing needed camera and/or connection data to properly display page.");
            Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
            onBackPressClick();
        } else {

            screen.initViewForState(
                    viewModel.getSummaryConditionState(),
                    viewModel.getSignalStrengthState(),
                    viewModel.getUploadSpeedState(),
                    viewModel.getHelpSectionRowItems()
            );

            setToolbarTitle(getString(R.string.speed_test_results_summary_toolbar_title, viewModel.getCamera().getCameraSettings().getCameraName()));
            Bundle analyticsBundle = new Bundle();

            // Raw metrics go into the event alongside the camera parameters: rssi as an int and
            // upload speed as a long.
            analyticsBundle.putInt("rssi", viewModel.getWifiSpeedTestMetrics().getRssi());
            analyticsBundle.putLong("upload_speed", viewModel.getWifiSpeedTestMetrics().getUploadSpeed());

            if (viewModel.getCamera() != null)
                SsCameraExtKt.addCameraBaseAnalyticsParams(viewModel.getCamera(), analyticsBundle);

            Analytics.logEvent(AnalyticsEvent.Camera_Speed_Test_Summary_Viewed, analyticsBundle);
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
     * Navigation happens before the troubleshoot action event is logged. An id other than the two
     * known ones throws before any analytics, and a null id throws NullPointerException from the
     * string switch.
     */
    private void handleTroubleshootContentfulOutput(String contentfulId) {
        switch (contentfulId) {
            case "connection_check":
                navController.navigate(
                        R.id.action_connectionResultsSummaryFragment_to_connectionCheckFragment
                );
                break;
            case "camera_video_quality":
                navController.navigate(
                        R.id.action_connectionResultsSummaryFragment_to_videoQualityFragment
                );
                break;
            default:
                throw new IllegalStateException("Unexpected troubleshoot output: " + contentfulId);
        }

        // The camera must be non-null here, since getModel() is called on it directly.
        SsCamera camera = viewModel.getCamera();
        Bundle bundle = Analytics.getCameraAnalyticsParams(camera, camera.getModel());
        bundle.putString("source", "connection_check");
        bundle.putString("action", contentfulId);
        Analytics.logEvent(AnalyticsEvent.Camera_Troubleshoot_Action, bundle);
    }

    private void logTroubleshootViewedAnalytic() {
        SsCamera camera = viewModel.getCamera();
        Bundle bundle = Analytics.getCameraAnalyticsParams(camera, camera.getModel());
        bundle.putString("source", "connection_check");
        Analytics.logEvent(AnalyticsEvent.Camera_Troubleshoot_Viewed, bundle);
    }

    /**
     * connection is the poor or fair conditions text, inserted into the headline format string.
     */
    private void showUsePoorOrFairConnectionDialog(String connection) {
        PageTemplateLayout dialogTemplate = new PageTemplateLayout(requireContext());
        dialogTemplate.initLabelView(R.string.speed_test_results_warning_dialog_label);
        dialogTemplate.initHeadlineView(
                getString(R.string.speed_test_results_warning_dialog_headline, connection)
        );
        dialogTemplate.initBodyView(R.string.speed_test_results_warning_dialog_body);
        dialogTemplate.initPrimaryActionButton(R.string.speed_test_results_warning_dialog_primary_button_text);
        dialogTemplate.initSecondaryActionButton(
                R.string.speed_test_results_warning_dialog_secondary_button_text,
                SsButtonStyle.TERTIARY
        );

        // The dialog is created before the listeners are attached so both lambdas can capture it
        // and dismiss it after acting.
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext()).setView(dialogTemplate).create();

        dialogTemplate.setActionButtonClickListeners(
                v -> {
                    // Each button calls the view model, signals the matching
                    // ConnectionCheckResultAction for this destination, and then dismisses the
                    // dialog.
                    viewModel.onUseThisConnectionClicked();
                    navigationViewModel.signal(R.id.connectionResultsSummaryFragment, ConnectionCheckResultAction.USE_CURRENT_CONNECTION);
                    dialog.dismiss();
                },
                v -> {
                    viewModel.onTryAnotherLocationClicked();
                    navigationViewModel.signal(R.id.connectionResultsSummaryFragment, ConnectionCheckResultAction.TRY_ANOTHER_LOCATION);
                    dialog.dismiss();
                }
        );

        DialogUtils.showBottomAnchoredDialog(dialog);
    }
}
