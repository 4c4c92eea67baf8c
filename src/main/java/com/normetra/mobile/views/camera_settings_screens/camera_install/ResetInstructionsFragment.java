/*
 * Shows the reset-instructions step of camera installation and turns the user's confirm or deny
 * choice into the next step. Both buttons ask the activity-scoped CameraInstallViewModel, shared
 * with the other install fragments, which screen follows RESET_INSTRUCTIONS. navigateForward then
 * starts either a full-screen QR activity or a troubleshooting activity for a result.
 * onActivityResult rewinds the navigation back stack to an earlier install step, chosen from the
 * returned code or troubleshooting option, and logs some of those choices to analytics.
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

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallResetInstructionsScreen;
import com.normetra.mobile.CameraTroubleshootActivity;
import com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot.TroubleshootOption;
import com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot.TroubleshootSource;
import com.normetra.mobile.views.camera_settings_screens.qr_code_install.QRCodeFullscreenActivity;

import org.jetbrains.annotations.NotNull;

public class ResetInstructionsFragment extends NavComponentBaseFragment {

    /**
     * Request codes that tell apart the two activities started by navigateForward when their
     * results come back in onActivityResult.
     */
    private static final int REQUEST_CODE_TROUBLESHOOT = 1;
    private static final int REQUEST_CODE_QR_SCAN = 2;

    private CameraInstallResetInstructionsScreen screen;
    private CameraInstallViewModel viewModel;

    /**
     * The screen view is built in code with no layout inflation; setHasOptionsMenu(true) is what
     * makes the fragment receive onPrepareOptionsMenu.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new CameraInstallResetInstructionsScreen(this.requireContext());
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(this.requireContext());
        // Scoped to the activity, so every install fragment in it gets the same view model
        // instance and the state collected in earlier steps.
        viewModel = new ViewModelProvider(requireActivity()).get(CameraInstallViewModel.class);
        screen.initViewForModel(viewModel.getModel());
        screen.setClickAction(new CameraInstallResetInstructionsScreen.ClickAction() {
            @Override
            public void onConfirm() {
                // Confirm maps to the PRIMARY action and deny to SECONDARY; the view model picks
                // the destination and navigateForward acts on it.
                CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.RESET_INSTRUCTIONS, CameraInstallViewModel.ActionType.PRIMARY);
                navigateForward(nextScreen);
            }

            @Override
            public void onDeny() {
                CameraInstallScreen nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.RESET_INSTRUCTIONS, CameraInstallViewModel.ActionType.SECONDARY);
                navigateForward(nextScreen);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Started here and stopped in onPause, so the animation runs only while the fragment is in
        // the foreground.
        screen.startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        screen.stopAnimation();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull @NotNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Troubleshooting results ignore resultCode and use only the selected option; missing data
        // gives null, which troubleshootingDone treats as nothing to do.
        if (requestCode == REQUEST_CODE_TROUBLESHOOT) {
            TroubleshootOption option = data != null ? (TroubleshootOption) data.getSerializableExtra("selected-option") : null;
            troubleshootingDone(option);
        } else if (requestCode == REQUEST_CODE_QR_SCAN) {
            // For the QR activity only result codes 1 and 2 act: 1 pops back to the Wi-Fi
            // selection step and 2 to the graph's start destination, and with inclusive false
            // those destinations stay on the stack. Any other code leaves the user here.
            if (resultCode == 1) {
                navController.popBackStack(R.id.selectWifiFragment, false);
            } else if (resultCode == 2) {
                navController.popBackStack(navController.getGraph().getStartDestination(), false);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void navigateForward(CameraInstallScreen nextScreen) {
        SSSimpleBaseActivity activity = (SSSimpleBaseActivity) requireActivity();

        // Only QR_SCAN and INSTALL_TROUBLESHOOT act, and any other screen returned by the view
        // model does nothing. Both pass the current install state from the view model into the
        // started activity.
        switch (nextScreen) {
            case QR_SCAN:
                Intent qrFullScreenIntent = QRCodeFullscreenActivity.create(
                        activity,
                        viewModel.getSelectedCameraUuid(),
                        viewModel.getCameraName(),
                        viewModel.getWifiName(),
                        viewModel.getWifiPassword(),
                        viewModel.getModel()
                );
                startActivityForResult(qrFullScreenIntent, REQUEST_CODE_QR_SCAN);
                break;
            case INSTALL_TROUBLESHOOT:
                Intent troubleshootIntent = CameraTroubleshootActivity.create(
                        activity,
                        TroubleshootSource.INSTALL,
                        viewModel.getCameraName(),
                        viewModel.getSelectedCameraUuid(),
                        viewModel.getWifiName(),
                        viewModel.getModel()
                );
                startActivityForResult(troubleshootIntent, REQUEST_CODE_TROUBLESHOOT);
                break;
        }
    }

    /**
     * Each listed option rewinds to a matching install step and keeps that step on the stack.
     * STEADY_RED and QUICK_BLINK_RED navigate without logging, and unlisted options log "ok"
     * without navigating.
     */
    private void troubleshootingDone(TroubleshootOption option) {
        if (option == null) {
            return;
        }

        switch (option) {
            case STEADY_RED: {
                navController.popBackStack(R.id.pressAndHoldFragment, false);
                break;
            }
            case QUICK_BLINK_RED: {
                navController.popBackStack(R.id.insertBatteryFragment, false);
                break;
            }
            case FLASHING_RED: {
                navController.popBackStack(R.id.wifiPasswordFragment, false);
                logAnalytics(option, "retry_wifi_password");
                break;
            }
            case NO_LIGHT: {
                navController.popBackStack(R.id.plugInFragment, false);
                logAnalytics(option, "ok");
                break;
            }
            default: {
                logAnalytics(option, "ok");
                break;
            }
        }
    }

    /**
     * Logs one troubleshoot-detail event with the model, option and action; for example
     * FLASHING_RED gives name "FLASHING_RED", action "retry_wifi_password" and type set to the
     * current model's enum name.
     */
    private void logAnalytics(TroubleshootOption option, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("type", viewModel.getModel().name());
        bundle.putString("name", option.name());
        bundle.putString("action", action);
        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Troubleshoot_Detail_Action, bundle);
    }
}
