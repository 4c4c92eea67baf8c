/*
 * Shows the camera's live preview at the end of installation and decides where the install flow
 * goes next. The screen view is built first, and once the view exists the fragment gets the shared
 * CameraInstallViewModel, watches its plug-check event, opens an onboarding span and fills the
 * screen from view-model data. The primary button asks the view model for the screen after
 * LIVE_PREVIEW and then navigates. For some ODMON test assignments it instead starts a plug and
 * enrollment-limit check, and the result of that check arrives through the watched event and picks
 * the destination. The onStart and onStop methods pair the span and the live viewer across
 * restarts, using firstRun to skip the start that directly follows view creation.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.normetra.mobile.R;
import com.normetra.mobile.contentful.ContentfulInstallIdentifier;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.models.CharSequenceHolder;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.OdmonOptInContentfulRoute;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.model.OdmonOptInTestAssignment;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallFinishInstallationScreen;
import com.normetra.mobile.features.settings.camera.wifi_settings.WifiSettingActivity;
import com.normetra.mobile.features.settings_speed_test.CameraSettingsSpeedTestActivity;
import com.normetra.mobile.features.speed_test.SpeedTestSource;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.data.PbCameraModel;
import com.normetra.mobile.utils.Utility;

import org.jetbrains.annotations.NotNull;
import org.koin.android.compat.SharedViewModelCompat;

import timber.log.Timber;

/**
 * Also serves as the screen's action interface, so connection-check, support-call and Wi-Fi
 * buttons on the screen call back into the methods at the end of this class.
 */
public class FinishInstallationFragment extends NavComponentBaseFragment implements CameraInstallFinishInstallationScreen.ActionInterface {

    private CameraInstallFinishInstallationScreen screen;
    private CameraInstallViewModel installViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The screen is built before installViewModel is set, so nothing here may touch the view
        // model. setHasOptionsMenu is needed for onPrepareOptionsMenu to run and hide the close
        // button.
        screen = new CameraInstallFinishInstallationScreen(requireContext());
        screen.setActionInterface(this);
        setHasOptionsMenu(true);
        return screen;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // installViewModel stays null until this line, so onStart, onStop and every click handler
        // depend on view creation having already happened.
        installViewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);
        // Only the plug check started by navigateForward triggers navigation from here, and events
        // with null content are skipped.
        installViewModel.getOdmonPlugCheck().observe(getViewLifecycleOwner(), booleanLiveEvent -> {
            Boolean isPlugged = booleanLiveEvent.getContent();
            if(isPlugged != null) {
                navigateBasedOnPlugStatus(isPlugged);
            }
        });
        installViewModel.setSelectedCamOtelAttr(Utility.getUserId( requireContext()));
        // Reset each time the view is created, because this method has just opened a span and the
        // onStart that follows must not open a second one.
        firstRun = true;
        installViewModel.addOnboardingSpan();
        setupScreenViews();
    }

    /**
     * The first onStart follows onViewCreated, which has already opened a span. Only later
     * restarts reopen the span and resume the live viewer that onStop stopped.
     */
    private boolean firstRun = true;

    @Override
    public void onStart() {
        super.onStart();
        // Trace: the view is created (span opened, firstRun true), then onStart sets firstRun to
        // false. onStop then ends the span and stops the viewer, and the next onStart reopens the
        // span and restarts the viewer.
        if (!firstRun) {
            installViewModel.addOnboardingSpan();
            screen.startLiveViewer();
        } else {
            firstRun = false;
        }
    }

    private void setupScreenViews() {
        SsCamera camera = installViewModel.getLatestSetupCamera();
        @StringRes int cameraModelNameRes = installViewModel.getCameraModelLabel();
        CharSequenceHolder headline = installViewModel.getLivePreviewHeadline();
        @StringRes int body = installViewModel.getLivePreviewBody();
        int primaryButtonTextRes = R.string.button_text_next;
        // The secondary button gets text and a click listener only when a placement-tips screen id
        // exists; otherwise both are passed as null.
        boolean hasPlacementTipsScreen = installViewModel.getPlacementTipsScreenId() != null;
        CharSequenceHolder secondaryButtonText;
        if (hasPlacementTipsScreen) {
            secondaryButtonText = installViewModel.getLivePreviewSecondaryButton();
        } else {
            secondaryButtonText = null;
        }

        screen.updatePageViews(headline, body, cameraModelNameRes, camera, primaryButtonTextRes, secondaryButtonText);

        screen.setActionButtonClickListeners(
                view -> navigateForward(),
                hasPlacementTipsScreen ? view -> navigateToPlacementTips() : null);
    }

    private void navigateToPlacementTips() {
        // The id is read again at click time, and a null id only logs a warning instead of
        // navigating.
        String screenId = installViewModel.getPlacementTipsScreenId();
        if (screenId != null) {
            Bundle arguments = new Bundle();

            // The camera model is converted with toPb before being stored as a serializable
            // argument for the placement-tips destination.
            PbCameraModel pbCamModel = PbConvertersKt.toPb(installViewModel.getModel());
            arguments.putString("screen_id", screenId);
            arguments.putSerializable("camera_model", pbCamModel);
            arguments.putSerializable("extra_contentful_install_identifier", ContentfulInstallIdentifier.PlacementTips);
            arguments.putBoolean("extra_contentful_install_close_disabled", true);
            navController.navigate(R.id.action_finishInstallationFragment_to_contentfulPlacementTips, arguments);
        } else {
            Timber.w("No placement tips screen ID found");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so each span opened in onViewCreated or onStart is ended here.
        screen.stopLiveViewer();
        installViewModel.endOnboardingSpan();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hide the close button
        closeAction.setVisible(false);
    }

    private void navigateForward() {
        Bundle args = createNavigationArgs();
        CameraInstallScreen nextScreen = installViewModel.getNextScreenToNavigateTo(CameraInstallScreen.LIVE_PREVIEW, CameraInstallViewModel.ActionType.PRIMARY);
        switch (nextScreen) {
            case ODMON_OPT_IN:
                // Non-OLYMPUS models always go straight to the opt-in module. OLYMPUS goes there
                // only for CONTROL, and any other assignment value does nothing.
                if (installViewModel.getModel() != SsCameraModel.OLYMPUS ) {
                    navController.navigate(installViewModel.getOdmonOptInModuleId(), args);
                } else {
                    switch (installViewModel.getOdmonOptInTestAssignment()) {
                        case CONTROL:
                            navController.navigate(installViewModel.getOdmonOptInModuleId(), args);
                            break;
                        case TREATMENT_AUTO_ENROLL:
                        case TREATMENT_MANUAL_ENROLL:
                            // No navigation happens here; the check result comes back through the
                            // odmon plug-check observer set up in onViewCreated.
                            CameraInstallViewModelExtKt.triggerOdmonPlugAndEnrollmentLimitCheck(installViewModel);
                            break;
                    }
                }
                break;
            case ODMON_ENROLL_LIMIT:
                navController.navigate(installViewModel.getOdmonManageModuleId(), args);
                break;
            case MOTION_SENSITIVITY:
                navController.navigate(installViewModel.getMotionSensitivityModuleId(), args);
                break;
            case SUMMARY:
                navController.navigate(installViewModel.getSuccessSummaryModuleId(), args);
                break;
            // Any next screen other than the four handled ones is treated as impossible for this
            // step.
            default:
                throw new IllegalStateException();
        }
    }

    private void navigateBasedOnPlugStatus(boolean isPlugged) {
        Bundle bundle = createNavigationArgs();
        // An unplugged camera goes straight to the ODMON success summary. A plugged one opens the
        // opt-in host, starting on auto-enroll for TREATMENT_AUTO_ENROLL and on manual enroll for
        // every other assignment.
        if (!isPlugged) {
            navController.navigate(R.id.action_finishInstallationFragment_to_odmonSummarySuccessFragment, bundle);
        } else {
            OdmonOptInTestAssignment testAssignment = installViewModel.getOdmonOptInTestAssignment();
            bundle.putSerializable("startDestination", testAssignment == OdmonOptInTestAssignment.TREATMENT_AUTO_ENROLL ? OdmonOptInContentfulRoute.OdmonOptInAutoEnrollRoute.INSTANCE: OdmonOptInContentfulRoute.OdmonOptInManualEnrollRoute.INSTANCE);
            navController.navigate(R.id.action_finishInstallationFragment_to_odmonOptInHostFragment, bundle);
        }
    }

    @NotNull
    private Bundle createNavigationArgs() {
        Bundle bundle = new Bundle();
        // Every forward navigation carries the latest set-up camera's uuid and the Install source,
        // so that camera must be present when a button is tapped.
        bundle.putString("com.normetra.extra.camera_uuid", installViewModel.getLatestSetupCamera().getUuid());
        bundle.putSerializable("source", PlacementTipsSource.Install);
        return bundle;
    }

    @Override
    public void launchConnectionCheck(@NonNull String uuid) {
        // Opens the speed test for the given camera, tagged as launched from the live view.
        startActivity(CameraSettingsSpeedTestActivity.create(requireActivity(), uuid, SpeedTestSource.LIVE_VIEW));
    }

    @Override
    public void callSupport() {
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }

    @Override
    public void updateWiFiConnection(@NonNull CameraInstallArguments args) {
        Activity activity = requireActivity();
        // Opens Wi-Fi settings with the install arguments supplied by the screen.
        startActivity(WifiSettingActivity.create(activity, args));
    }
}
