/*
 * Shows reset instructions for a camera during install, then sends the user on, based on which
 * button they press. Each button asks the shared CameraInstallViewModel for the next screen.
 * navigateForward then starts either the QR code installer or camera troubleshooting through
 * launchers created when the fragment is constructed. Their results come back to onQrScanFinished
 * and onTroubleshootActivityResult. Those handlers pop the navigation back stack to an earlier
 * step, finish or reset the flow through the view model, open a speed test, or log a
 * troubleshooting analytics event. The view model holds the state shared across the flow's
 * fragments.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootArguments;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootContract;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootResult;
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootAction;
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootOption;
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootSource;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallResetInstructionsScreen;
import com.normetra.mobile.features.device_setup.camera_setup.qr_code_install.QRCodeInstaller;
import com.normetra.mobile.features.device_setup.camera_setup.qr_code_install.QRCodeInstallerArguments;
import com.normetra.mobile.features.settings_speed_test.CameraSettingsSpeedTestActivity;
import com.normetra.mobile.features.speed_test.SpeedTestSource;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class ResetInstructionsFragment extends NavComponentBaseFragment {

    private CameraInstallViewModel viewModel;
    private CameraInstallResetInstructionsScreen screen;

    /**
     * Both launchers are registered in field initializers, which run before the fragment is
     * created; AndroidX requires registerForActivityResult to be called that early, so moving this
     * into a click handler would throw at runtime.
     */
    private final ActivityResultLauncher<CameraTroubleshootArguments> troubleshootLauncher = registerForActivityResult(
            new CameraTroubleshootContract(),
            this::onTroubleshootActivityResult
    );

    private final ActivityResultLauncher<QRCodeInstallerArguments> mQrCodeLauncher = registerForActivityResult(
            new QRCodeInstaller(),
            this::onQrScanFinished
    );

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code rather than inflated; setHasOptionsMenu makes
        // onPrepareOptionsMenu run so the close action can be shown.
        screen = new CameraInstallResetInstructionsScreen(requireContext());
        setHasOptionsMenu(true);

        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());

        // The view model is shared with the other fragments of the install flow, so the model,
        // camera, wifi name and password chosen on earlier steps are read from it here.
        viewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);

        screen.initViewForModel(viewModel.getModel());
        screen.setClickAction(
                new CameraInstallResetInstructionsScreen.ClickAction() {
                    @Override
                    public void onConfirm() {
                        // This local screen shadows the field and holds the destination; the view
                        // model picks it from the current step and the button pressed, PRIMARY for
                        // confirm and SECONDARY for deny.
                        CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.RESET_INSTRUCTIONS,
                                CameraInstallViewModel.ActionType.PRIMARY);
                        navigateForward(screen);
                    }

                    @Override
                    public void onDeny() {
                        CameraInstallScreen screen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.RESET_INSTRUCTIONS,
                                CameraInstallViewModel.ActionType.SECONDARY);
                        navigateForward(screen);
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The animation runs only while the fragment is resumed; onPause stops it, so these two
        // calls must stay paired.
        screen.startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        screen.stopAnimation();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }


    // Result codes delivered by the QR code installer
    private void onQrScanFinished(int resultCode) {
        // Codes not listed here do nothing. Codes 2 and 3 pop back without removing the target
        // (inclusive is false), landing on wifi selection or on the graph's start destination.
        switch (resultCode) {
            case 2:
                navController.popBackStack(R.id.selectWifiFragment, false);
                break;
            case 3:
                navController.popBackStack(navController.getGraph().getStartDestination(), false);
                break;
            // Both 1 and -1 are handed unchanged to viewModel.finish.
            case 1:
            case -1:
                viewModel.finish(resultCode);
                break;
            case 5:
                // For 5 the shared state is cleared first; if the graph starts at
                // chooseModelFragment the flow restarts there and finish is skipped, otherwise
                // finish(5) is called.
                viewModel.reset();

                int startDestination = navController.getGraph().getStartDestinationId();

                if (startDestination == R.id.chooseModelFragment) {
                    navController.popBackStack(startDestination, false);
                    return;
                }

                viewModel.finish(resultCode);
                break;
        }
    }

    private void navigateForward(CameraInstallScreen screen) {
        SSSimpleBaseActivity activity = (SSSimpleBaseActivity) requireActivity();

        // Only QR_SCAN and INSTALL_TROUBLESHOOT are handled; any other destination from the view
        // model leaves this screen showing.
        switch (screen) {
            case QR_SCAN:
                // Everything gathered on earlier steps is copied from the shared view model into
                // the installer arguments; the installer's result code returns in
                // onQrScanFinished.
                QRCodeInstallerArguments arguments = new QRCodeInstallerArguments.Builder()
                        .setCameraModel(viewModel.getModel())
                        .setCameraUuid(viewModel.getSelectedCameraUuid())
                        .setCameraName(viewModel.getCameraName())
                        .setWifiName(viewModel.getWifiName())
                        .setWifiPw(viewModel.getWifiPassword())
                        .setSingleCameraInstallFlow(viewModel.isSingleCameraInstallFlow())
                        .setCameraInstallLaunchSource(viewModel.getCameraInstallLaunchSource())
                        .build();

                mQrCodeLauncher.launch(arguments);

                break;

            case INSTALL_TROUBLESHOOT:
                // Troubleshooting is opened with source INSTALL; the action and option chosen
                // there return through onTroubleshootActivityResult.
                troubleshootLauncher.launch(new CameraTroubleshootArguments(
                        TroubleshootSource.INSTALL,
                        viewModel.getCameraName(),
                        viewModel.getSelectedCameraUuid(),
                        viewModel.getWifiName(),
                        viewModel.getModel()
                ));
                break;
        }
    }

    private void onTroubleshootActivityResult(CameraTroubleshootResult result) {
        // Navigation runs before analytics, and each one ignores its own null value, so one can
        // act without the other.
        troubleshootingDone(result.getAction());
        troubleshootingAnalytics(result.getOption());
    }

    private void troubleshootingDone(TroubleshootAction action) {
        if (action == null) return;

        switch (action) {
            case PLUGIN:
                // Each action pops back to an earlier step and keeps that step, so the user redoes
                // the flow from there; popBackStack does nothing if the step is not on the stack.
                navController.popBackStack(R.id.plugInFragment, false);
                break;

            case RETRY_PAIRING_SAMSARA:
                navController.popBackStack(R.id.pressAndHoldFragment, false);
                break;

            case CHANGE_WIFI_LEGACY:
            case CHANGE_WIFI_SAMSARA:
                navController.popBackStack(R.id.wifiPasswordFragment, false);
                break;

            case TEST_CONNECTION:
                String cameraUuid = viewModel.getSelectedCameraUuid();

                // The speed test opens only for a known camera UUID that supports it; otherwise
                // this action does nothing.
                if (cameraUuid != null && viewModel.isSpeedTestAvailable(cameraUuid)) {
                    startActivity(CameraSettingsSpeedTestActivity.create(
                            (SSSimpleBaseActivity) requireActivity(),
                            cameraUuid,
                            SpeedTestSource.ONBOARDING
                    ));
                }
                break;

            default:
                break;
        }
    }

    private void troubleshootingAnalytics(TroubleshootOption option) {
        if (option == null) return;

        // QUICK_BLINK_RED logs retry_wifi_password; STEADY_BLUE logs test_connection only when the
        // same speed-test check as troubleshootingDone passes, and logs nothing otherwise; every
        // other option logs ok.
        switch (option) {
            case QUICK_BLINK_RED:
                logAnalytics(option, "retry_wifi_password");
                break;

            case STEADY_BLUE:
                String cameraUuid = viewModel.getSelectedCameraUuid();

                if (cameraUuid != null && viewModel.isSpeedTestAvailable(cameraUuid)) {
                    logAnalytics(option, "test_connection");
                }
                break;

            default:
                logAnalytics(option, "ok");
                break;
        }
    }

    private void logAnalytics(TroubleshootOption option, String action) {
        Bundle params = new Bundle();

        SsCamera camera = viewModel.getCurrentSetupCamera();

        // Full camera params are preferred; with no camera yet only the model's type is added, and
        // with neither the event carries just name and action.
        if (camera != null) {
            SsCameraExtKt.addCameraBaseAnalyticsParams(camera, params);
        } else if (viewModel.getModel() != null) {
            SsCameraModel model = viewModel.getModel();
            params.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(model));
        }

        // name is the enum constant's name, for example STEADY_BLUE.
        params.putString("name", option.name());
        params.putString("action", action);

        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Troubleshoot_Detail_Action, params);
    }
}
