/*
 * Shows the "searching for your camera" screen while the install view model polls for the new
 * camera, and routes the user based on the polling state it emits. onViewCreated gets both view
 * models from the activity, builds the page, starts polling and then observes the state.
 * onCameraPollingStateChanged then hides or fades in the troubleshooting text and link, runs a
 * wifi speed test, or navigates to the connected or scan-failed screen. A successful speed test
 * picks the connected or weak-connection screen by signal strength, while any other outcome opens
 * a dialog offering retry or skip.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.models.enums.CameraConnectionStrength;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.network.manager.camera_settings.YodaCameraSettingsSaveManager;
import com.normetra.mobile.network.manager.camera_speed_test.AppHubWifiSpeedTestManager;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.speed_test.WifiSpeedTestUIState;
import com.normetra.mobile.views.camera_settings_screens.speed_test.WifiSpeedTestViewModel;
import com.normetra.mobile.views.doorlock.UpdateProgressView;

public class CameraInstallQRSearchFragment extends NavComponentBaseFragment {
    // ViewModels
    private CameraInstallQRScanViewModel cameraInstallQRScanViewModel;
    /**
     * Also scoped to the activity; it is given the newly found camera only when polling reaches
     * SPEED_TEST.
     */
    private WifiSpeedTestViewModel wifiSpeedTestViewModel;

    // UI
    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout mPageTemplateLayout;
    /**
     * The page template's secondary button, fetched in init after initSecondaryActionButton
     * creates it.
     */
    private MaterialButton troubleshootingButton;
    private TextView troubleshootingTextView;
    private TextView connectionCheckTextView;
    private ImageView centerIcon;
    /**
     * Spins while the polling state is ongoing; it sits in the same centered frame as centerIcon.
     */
    private UpdateProgressView updateProgressView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = requireActivity();

        // Both view models come from the activity's provider rather than the fragment's, so
        // polling state and camera data outlive this fragment and stay shared across the install
        // flow.
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
        cameraInstallQRScanViewModel = viewModelProvider.get(CameraInstallQRScanViewModel.class);
        wifiSpeedTestViewModel = viewModelProvider.get(WifiSpeedTestViewModel.class);

        UiUtils.hideKeyboard(requireContext());

        // init must run before the observer is attached, because onCameraPollingStateChanged uses
        // the progress view and troubleshooting views that init creates.
        init();
        // If polling is already ongoing, for example when this view is recreated, the call returns
        // early without resetting the start time, so the 2 minute limit still counts from the
        // first start.
        cameraInstallQRScanViewModel.startPollingForCameras();
        // Observing with the view lifecycle owner removes the observer when this fragment's
        // view is destroyed, so each new view has a single observer.
        cameraInstallQRScanViewModel.getCameraPollingState().observe(getViewLifecycleOwner(), cameraPollingState ->
            onCameraPollingStateChanged(cameraPollingState)
        );
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        closeAction.setVisible(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the speed test is cancelled on stop; polling keeps running in the view model until
        // stopPollingForCameras is called or the view model is cleared.
        wifiSpeedTestViewModel.cancelWifiSpeedTest();
    }

    private void init() {
        // Any model other than DOORBELL, including null, gets the camera variants of text and
        // icons here and in the helper methods below.
        SsCameraModel cameraModel = cameraInstallQRScanViewModel.getCameraModel();

        // Set Page Content
        mPageTemplateLayout.initHeadlineView((cameraModel == SsCameraModel.DOORBELL)
            ? R.string.camera_install_qr_search_headline_doorbell
            : R.string.camera_install_qr_search_headline_camera
        );
        mPageTemplateLayout.initBodyView(R.string.camera_install_qr_search_body);

        // Create Center Section Frame Layout
        FrameLayout frameLayout = new FrameLayout(requireContext());
        LinearLayout.LayoutParams lpFrameLayout = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lpFrameLayout.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(lpFrameLayout);
        mPageTemplateLayout.addViewToCenterSection(frameLayout);

        // Update Progress View
        FrameLayout.LayoutParams lpIcon = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lpIcon.gravity = Gravity.CENTER;
        updateProgressView = new UpdateProgressView(requireContext());
        updateProgressView.setLayoutParams(lpIcon);
        frameLayout.addView(updateProgressView);

        // Center Icon
        centerIcon = new ImageView(requireContext());
        // Reuses the same centered layout params as the progress view so both children line up in
        // the frame.
        centerIcon.setLayoutParams(lpIcon);
        centerIcon.setImageResource((cameraModel == SsCameraModel.DOORBELL)
            ? R.drawable.ic_doorbell_white_no_bg
            : R.drawable.ic_camera_white_no_bg
        );
        frameLayout.addView(centerIcon);

        // Connection Check Text View
        initConnectionCheckTextView(cameraModel);

        // Create Troubleshooting Text View
        troubleshootingTextView = ComponentUtility.getNewTextView(
            requireContext(),
            mPageTemplateLayout.getBottomSection(),
            SsTextStyle.TITLE_TWO
        );
        troubleshootingTextView.setText(R.string.camera_install_troubleshoot_label);
        troubleshootingTextView.setGravity(Gravity.CENTER);
        mPageTemplateLayout.addViewToBottomSection(troubleshootingTextView);

        // Create Troubleshooting Button
        mPageTemplateLayout.initSecondaryActionButton(
            R.string.camera_install_troubleshoot_button,
            SsButtonStyle.LINK
        );
        troubleshootingButton = mPageTemplateLayout.getActionButtons().getSecondaryButton();
        // The troubleshooting link passes true for the network confirmation argument, while an
        // automatic FAILURE passes false.
        troubleshootingButton.setOnClickListener(view -> navigateToScanFailed(true));
    }

    private void initConnectionCheckTextView(SsCameraModel cameraModel) {
        connectionCheckTextView = ComponentUtility.getNewTextView(
            requireContext(),
            mPageTemplateLayout.getCenterSection(),
            SsTextStyle.BODY_ONE
        );
        connectionCheckTextView.setText((cameraModel == SsCameraModel.DOORBELL)
            ? R.string.camera_install_check_connection_label_doorbell
            : R.string.camera_install_check_connection_label_camera
        );
        connectionCheckTextView.setGravity(Gravity.CENTER);
        connectionCheckTextView.setPadding(
            connectionCheckTextView.getPaddingStart(),
            (int) getResources().getDimension(R.dimen.padding_20),
            connectionCheckTextView.getPaddingEnd(),
            connectionCheckTextView.getPaddingBottom()
        );
        // Starts hidden and faded out; runCameraSpeedTest fades it in only once a speed test
        // begins.
        connectionCheckTextView.setVisibility(View.GONE);
        UiUtils.fadeOut(connectionCheckTextView);
        mPageTemplateLayout.addViewToCenterSection(connectionCheckTextView);
    }

    private void onCameraPollingStateChanged(CameraPollingState newState) {
        // Mirrors ongoing() for every state; SPEED_TEST then forces it back on because the speed
        // test is still running.
        updateProgressView.setProcessing(newState.ongoing());

        switch (newState) {
            case SPEED_TEST:
                updateProgressView.setProcessing(true);
                runCameraSpeedTest();
                break;

            case POLLING:
                // Hide trouble shooting view
                troubleshootingTextView.setVisibility(View.GONE);
                UiUtils.fadeOut(troubleshootingTextView);
                troubleshootingButton.setVisibility(View.GONE);
                UiUtils.fadeOut(troubleshootingButton);
                break;

            case POLLING_EXTENDED:
                // Display troubleshooting view
                UiUtils.fadeIn(troubleshootingTextView);
                UiUtils.fadeIn(troubleshootingButton);
                break;

            // Set when a camera is found at least 2 s after polling began and the camera has no
            // speed test feature.
            case CONNECTED:
                navigateToConnectedCameraFragment();
                break;

            // Reached when the user fetch fails, or when no new camera is found and a poll
            // response arrives 2 minutes or more after the start. Polls are spaced about 10 s
            // apart.
            case FAILURE:
                navigateToScanFailed(false);
                break;

            // IDLE, which stopPollingForCameras sets, has no case and so only stops the progress
            // view above.
            default:
                // Do nothing
        }
    }

    private void runCameraSpeedTest() {
        UiUtils.fadeIn(connectionCheckTextView);

        // Passes the camera saved by onNewCameraFound, with fresh manager instances on every run,
        // including each retry from the dialog.
        wifiSpeedTestViewModel.setData(
            cameraInstallQRScanViewModel.getNewlyAddedCamera(),
            new AppHubWifiSpeedTestManager(),
            new YodaCameraSettingsSaveManager()
            );

        // Each run observes the new LiveData that startWifiSpeedTest returns, with the fragment
        // rather than its view as owner.
        wifiSpeedTestViewModel.startWifiSpeedTest().observe(
            this,
            wifiSpeedTestUIState -> onWifiSpeedTestComplete(wifiSpeedTestUIState)
        );
    }

    private void onWifiSpeedTestComplete(WifiSpeedTestUIState wifiSpeedTestUIState) {
        // Any result other than SUCCESS opens the interrupted dialog instead of judging connection
        // strength.
        if (wifiSpeedTestUIState == WifiSpeedTestUIState.SUCCESS) {
            handleWifiSpeedTestResults(wifiSpeedTestViewModel.getSummaryConditionState());
        } else {
            displayConnectionCheckInterruptedDialog();
        }
    }

    private void handleWifiSpeedTestResults(CameraConnectionStrength connectionStrength) {
        // Only STRONG counts as a good connection; every other value, including null, leads to the
        // weak-connection screen.
        if (connectionStrength == CameraConnectionStrength.STRONG) {
            navigateToConnectedCameraFragment();
        }
        else {
            navigateToWeakConnectionDetectedFragment();
        }
    }

    private void displayConnectionCheckInterruptedDialog() {
        // Create page template layout for dialog
        SsCameraModel cameraModel = cameraInstallQRScanViewModel.getCameraModel();
        PageTemplateLayout pageTemplateLayout = new PageTemplateLayout(requireContext());
        pageTemplateLayout.initLabelView(R.string.oops, DisplayLevel.ALERT);
        pageTemplateLayout.initHeadlineView(R.string.connection_check_interrupted);
        pageTemplateLayout.initBodyView((cameraModel == SsCameraModel.DOORBELL)
            ? R.string.camera_install_connection_check_interrupted_body_doorbell
            : R.string.camera_install_connection_check_interrupted_body_camera
        );
        pageTemplateLayout.initPrimaryActionButton(R.string.try_again_button_text);
        pageTemplateLayout.initSecondaryActionButton(R.string.skip_for_now, SsButtonStyle.TERTIARY);

        // Create dialog with page template
        AlertDialog dialog = UiUtils.getDialogBuilder(requireContext())
            .setView(pageTemplateLayout)
            .setCancelable(false)
            .create();

        // Add listeners to view and show the dialog
        pageTemplateLayout.setActionButtonClickListeners(
            onClick -> {
                // Retry closes the dialog and starts a fresh speed test with the same found
                // camera.
                dialog.dismiss();
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Speed_Test_Error_Retry);
                runCameraSpeedTest();
            },
            onClick -> {
                dialog.dismiss();
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Speed_Test_Error_Dismiss);
                // Skip moves on as if the connection were fine, to the connected screen.
                navigateToConnectedCameraFragment();
            }
        );

        UiUtils.showBottomAnchoredDialog(dialog);
    }

    private void navigateToConnectedCameraFragment() {
        navController.navigate(R.id.action_cameraInstallQrSearchFragment_to_cameraInstallQrConnectedFragment);
    }

    private void navigateToWeakConnectionDetectedFragment() {
        navController.navigate(R.id.action_cameraInstallQrSearchFragment_to_cameraInstallWeakConnectionFragment);
    }

    private void navigateToScanFailed(boolean enableNetworkConfirmation) {
        // Polling is stopped before navigating. The resulting IDLE state, which
        // startPollingForCameras treats as not ongoing, removes pending handler callbacks and
        // makes late poll responses return early, so they cannot trigger another navigation.
        cameraInstallQRScanViewModel.stopPollingForCameras();
        Bundle args = new Bundle();
        args.putBoolean(
            getString(R.string.ARG_ENABLE_NETWORK_CONFIRMATION), 
            enableNetworkConfirmation
        );
        navController.navigate(
            R.id.action_cameraInstallQrSearchFragment_to_cameraInstallQrScanFailed,
            args
        );
    }

    @Override
    protected boolean onBackPressClick() { return true; }
}
