/*
 * Hosts the camera settings navigation graph and coordinates the camera list, per-camera details
 * and section screens with their view models. A launch intent can carry a camera UUID, exit flags,
 * a setting type or a deep-link page. onCreate reads these extras and picks the graph's start
 * destination. Once the camera list reaches Idle or Success, a pending UUID becomes a single
 * navigation. Save, sensor-save and monitoring-capability requests report APICallState values that
 * drive a shared blocker dialog, success snackbars, retry UI and analytics. Navigation signals
 * from the connection-test and install screens decide which back-stack entry to return to.
 */
package com.normetra.mobile.features.settings.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.NavOptions;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.contentful.ContentfulInstallIdentifier;
import com.normetra.mobile.core.ExternalLinkCameraSettingsType;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.NavigationSignal;
import com.normetra.mobile.core.NavigationViewModel;
import com.normetra.mobile.data.models.local.APICallState;
import com.normetra.mobile.data.models.local.enums.CameraSettingsBehaviorAlarmState;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.databinding.ActivityCameraSettingsBinding;
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics;
import com.normetra.mobile.features.speed_test.SettingsConnectionCheckErrorNavigation;
import com.normetra.mobile.features.speed_test.SpeedTestSource;
import com.normetra.mobile.features.speed_test.WifiSpeedTestUIState;
import com.normetra.mobile.features.speed_test.WifiSpeedTestViewModel;
import com.normetra.mobile.network.common.responses.CameraSettings;
import com.normetra.mobile.network.common.responses.CameraSettingsMotion;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.braze.BrazeExtKt;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.koin.android.compat.ViewModelCompat;
import org.koin.android.scope.AndroidScopeComponent;
import org.koin.core.scope.Scope;

import timber.log.Timber;

import static com.normetra.mobile.analytics.AnalyticsEvent.*;
import static com.normetra.mobile.analytics.LiveGuardProtectionSettingAnalyticsKt.logAnalyticsForDisableBothMonitoringCapabilitiesDialog;
import static com.normetra.mobile.analytics.LiveGuardProtectionSettingAnalyticsKt.logAnalyticsForEnableBothMonitoringCapabilitiesDialog;
import static com.normetra.mobile.analytics.LiveGuardProtectionSettingAnalyticsKt.logAnalyticsForMicAndAudioSettingToggledOff;
import static com.normetra.mobile.analytics.LiveGuardProtectionSettingAnalyticsKt.logMonitoringCapabilityChangedAnalytics;
import static com.normetra.mobile.analytics.LiveGuardProtectionSettingAnalyticsKt.logPostLaunchAnalyticsForLiveGuardProtectionToggled;
import static com.normetra.mobile.analytics.LiveGuardProtectionSettingAnalyticsKt.logPostLaunchVVAnalytics;
import static com.normetra.mobile.features.outdoor_monitoring.analytics.LifecycleOwnerExtKt.registerOdmAnalyticsSource;
import static org.koin.java.KoinJavaComponent.get;

/**
 * Implements AndroidScopeComponent so Koin resolves scoped dependencies from the scope field.
 */
public class CameraSettingsActivity extends NavComponentBaseActivity implements AndroidScopeComponent {

    public static final String PICTURE_QUALITY_UPDATE_KEY = "picture_quality_update_key";
    private static final String TAG = "CameraSettingsActivity";
    private ActivityCameraSettingsBinding mBinding;
    private CameraSettingsViewModel mViewModel;
    /**
     * Tags of save requests that are under way; the blocker dialog stays up while this set is
     * non-empty. Because it is a set, a tag added twice needs only one removal.
     */
    private Set<String> inProgressAPIs;
    /**
     * Holds the last network-error snackbar, shown with LENGTH_INDEFINITE, so that onSaveClick can
     * dismiss it before a retry.
     */
    private Snackbar snackbar;
    private AlertDialog blockerDialog;
    /**
     * Created when the activity object is constructed, before onCreate runs, and handed to Koin
     * through getScope.
     */
    private final Scope scope = KoinScopeUtilsKt.createContentfulServiceScope(this);
    /**
     * UUID to open once the camera list is ready; it is set to null after a valid UUID has been
     * handled, so later list states do not navigate again.
     */
    private String cameraUuidIntentExtra;
    /**
     * Read in onCreate with a default of false, then passed into the navigation for the pending
     * UUID to decide whether the whole back stack is replaced.
     */
    private boolean exitCameraSettingsIntentExtra;
    private boolean showExitDialogIntentExtra;
    private WifiSpeedTestViewModel mWifiSpeedTestViewModel;

    /**
     * Plain launch with no extras, which opens the graph at its default start destination.
     */
    public static Intent create(Activity activity) {
        return new Intent(activity, CameraSettingsActivity.class);
    }

    /**
     * Adds the setting type on top of the UUID extras only when it is non-null.
     * handleCameraUUIDIntentExtra uses its presence to choose a section screen over the details
     * screen.
     */
    public static Intent createWithCameraSettingType(Activity activity, String cameraUUID, Boolean exitCameraSettings, @Nullable ExternalLinkCameraSettingsType externalLinkCameraSettingsType, boolean showExitDialog) {
        Intent intent = createWithCameraUuid(activity, cameraUUID, exitCameraSettings, showExitDialog);
        if (externalLinkCameraSettingsType != null) {
            intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_SETTING_TYPE), externalLinkCameraSettingsType);
        }
        return intent;
    }

    public static Intent createWithCameraUuid(Activity activity, String cameraUUID, boolean exitCameraSettings, boolean showExitDialog) {
        Intent intent = create(activity);
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_UUID), cameraUUID);
        intent.putExtra(activity.getString(R.string.EXTRA_EXIT_CAMERA_SETTINGS), exitCameraSettings);
        intent.putExtra(activity.getString(R.string.EXTRA_SHOW_EXIT_DIALOG), showExitDialog);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing instance of
        // this activity in the task when this intent is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    // Handle Deep Link
    public static Intent createAndGotoSection(Context context, String subRoute) {
        // The sub-route is matched in onCreate. Only "video-verification-section" and
        // "outdoor-camera-toggle-setting" change the start; any other value leaves the default
        // graph.
        Intent intent = new Intent(context, CameraSettingsActivity.class);
        intent.putExtra(context.getString(R.string.EXTRA_CAMERA_SETTINGS_PAGE), subRoute);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityCameraSettingsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setActionBarWithNavController();

        // Logged on every onCreate, so a recreation such as a rotation logs the view again.
        Analytics.logEvent(Camera_Settings_Viewed);
        // A fresh set is created on each creation, so no pending tag survives a recreation.
        inProgressAPIs = new HashSet<>();

        BrazeExtKt.initBraze(this, "onCameraSettings");

        //Getting Camera UUID and Exit Intent Extras
        Intent intent = getIntent();
        // Without this extra the field stays null, and onFetchCamerasListStateChanged then skips
        // the UUID navigation.
        if (intent.hasExtra(getString(R.string.EXTRA_CAMERA_UUID))) {
            cameraUuidIntentExtra = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_UUID));
        }

        // Routing to specific camera settings page via deeplink
        Bundle bundle = new Bundle();
        // The graph is inflated here so that its start destination and start arguments can be
        // changed before setGraph is called.
        NavInflater navInflater = navController.getNavInflater();
        NavGraph graph = navInflater.inflate(R.navigation.camera_settings_nav_graph);
        if (intent.hasExtra(getString(R.string.EXTRA_CAMERA_SETTINGS_PAGE))) {
            // Video verification keeps the default start destination and only passes the page name
            // as a start argument for that screen to read.
            if (Objects.equals(intent.getStringExtra(getString(R.string.EXTRA_CAMERA_SETTINGS_PAGE)), "video-verification-section")) {
                bundle.putString(getString(R.string.EXTRA_CAMERA_SETTINGS_PAGE), "video-verification-section");
            } else if (Objects.equals(intent.getStringExtra(getString(R.string.EXTRA_CAMERA_SETTINGS_PAGE)), "outdoor-camera-toggle-setting")) {
                // The outdoor-camera page replaces the start destination itself, making the limit
                // fragment the graph's root.
                graph.setStartDestination(R.id.cameraSettingOutdoorCameraLimitFragment);
            }
        }
        // The bundle is empty unless the video verification page was requested.
        navController.setGraph(graph, bundle);

        // Both flags default to false when the extra is missing, as with intents built by create
        // or createAndGotoSection.
        exitCameraSettingsIntentExtra = intent.getBooleanExtra(getString(R.string.EXTRA_EXIT_CAMERA_SETTINGS), false);
        showExitDialogIntentExtra = intent.getBooleanExtra(getString(R.string.EXTRA_SHOW_EXIT_DIALOG), false);

        setActionBarWithNavController(R.id.connectionCheckFragment, R.id.connectionResultsSummaryFragment);
        // This dialog is shown and dismissed by addPendingOperation and removePendingOperation.
        blockerDialog = DialogUtils.createBlockerDialog(this);

        initAnalytics();
    }

    @Override
    protected void initViewModels() {
        // Each observer is registered with this activity as lifecycle owner, so callbacks follow
        // the activity's lifecycle.
        mViewModel = ViewModelCompat.getViewModel(this, CameraSettingsViewModel.class);
        mViewModel.getLoadCamerasListState().observe(this, this::onFetchCamerasListStateChanged);
        mViewModel.getSaveCameraSettingsState().observe(this, this::onSaveCameraSettingsStateChanged);
        mViewModel.onSaveMonitoringCapabilityState().observe(this, this::onSaveMonitoringCapability);
        mViewModel.getSaveCameraSensorSettingsState().observe(this, this::onSaveCameraSensorSettingsStateChanged);

        // The site id is handed to the view model before prepareCamerasList is called. Network
        // availability is checked once, at this point, and passed in.
        mViewModel.setData(getCurrentSid());
        mViewModel.prepareCamerasList(Utility.isNetworkAvailable(this));
        mViewModel.getIsCameraSelected().observe(this, this::isCameraSelected);
        mViewModel.getCxnAlertSpeedTest().observe(this, this::beginCxnSpeedTest);

        // Obtained with this activity as owner; beginCxnSpeedTest gives it the camera and source
        // before navigating into the connection-test graph.
        mWifiSpeedTestViewModel = ViewModelCompat.getViewModel(this, WifiSpeedTestViewModel.class);

        NavigationViewModel navigationViewModel =
                ViewModelCompat.getViewModel(this, NavigationViewModel.class);
        // Handles each pending signal by its sender. The results-summary and check senders pop
        // back to details and stop the loop. Error senders run the error navigation and the loop
        // continues. Install senders act on their identifier and return, ending the loop. Signals
        // from other senders are left unhandled.
        navigationViewModel.getSignals().observe(this, signals -> {
            for (NavigationSignal signal : signals) {
                // popBackStack with inclusive false keeps the details fragment as the visible
                // screen.
                if (signal.getSender() == R.id.connectionResultsSummaryFragment || signal.getSender() == R.id.connectionCheckFragment) {
                    navigationViewModel.signalHandled(signal);
                    navController.popBackStack(R.id.cameraSettingsDetailsFragment, false);
                    break;
                } else if (signal.getSender() == R.id.connectionCheckErrorFragment) {
                    WifiSpeedTestUIState args = (WifiSpeedTestUIState) signal.getArguments();
                    // A null argument skips the error navigation, but the signal is still marked
                    // handled.
                    if (args != null) {
                        new SettingsConnectionCheckErrorNavigation().onConnectionCheckError(args, this);
                    }
                    navigationViewModel.signalHandled(signal);
                } else if (signal.getSender() == R.id.contentfulInstallFragment) {
                    // The instanceof test already rules out null. MountingInstructions and
                    // CameraSettings both end on the details screen; any other identifier only
                    // marks the signal handled.
                    if (signal.getArguments() != null && signal.getArguments() instanceof ContentfulInstallIdentifier) {
                        if (signal.getArguments() == ContentfulInstallIdentifier.MountingInstructions) {
                            onMountingInstructionsExitSignal();
                        } else if (signal.getArguments() == ContentfulInstallIdentifier.CameraSettings) {
                            navController.popBackStack(R.id.cameraSettingsDetailsFragment, false);
                        }
                    }
                    navigationViewModel.signalHandled(signal);
                    // return leaves the lambda, so signals after this one in the same list are not
                    // processed in this pass.
                    return;
                }
            }
        });
    }

    /**
     * A null camera in the event leaves the current screen unchanged; CXN_ALERT_SETTINGS marks the
     * test as started from settings.
     */
    private void beginCxnSpeedTest(LiveEvent<SsCamera> cxnAlert) {
        SsCamera camera = cxnAlert.getContent();
        if (camera != null) {
            mWifiSpeedTestViewModel.setData(camera, SpeedTestSource.CXN_ALERT_SETTINGS);
            navController.navigate(R.id.action_cameraSettings_to_connectionTestNavGraph);
        }
    }

    private void isCameraSelected(boolean isCameraSelected) {
        NavDestination destination = navController.getCurrentDestination();
        // Fires when the selection is cleared while a non-list screen is shown. For example, with
        // details on top, the stack pops back to the list, which stays because inclusive is false.
        // A null current destination does nothing.
        if (!isCameraSelected && destination != null && destination.getId() != R.id.camerasListSettingsFragment) {
            // Clear 'camera settings form' if no camera is selected
            navController.popBackStack(R.id.camerasListSettingsFragment, false);
        }
    }

    @Override
    protected boolean onSaveClick() {
        // Closes any earlier indefinite error snackbar so it does not linger over the new attempt.
        // The retry actions of both snackbars and of the failure dialog call this same method.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        // Returning true reports the click as handled; success or failure arrives later through
        // the save-state observers.
        mViewModel.onSaveClicked(Utility.isNetworkAvailable(this));
        return true;
    }

    @Override
    protected boolean onCloseClick() {
        // Returns to the details screen of the selected camera, discarding any section or
        // sub-screen above it.
        navController.popBackStack(R.id.cameraSettingsDetailsFragment, false);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing blocker dialog from outliving the activity window.
        blockerDialog.dismiss();
    }

    /**
     * Called when a camera-settings save enters InProgress. It compares the edited settings of the
     * selected camera with the original copy held by the view model. Each changed field logs one
     * event, tagged with the camera's outdoor-monitoring enrollment.
     */
    private void logChangedSettingsAnalytics() {
        SsCamera selectedCamera = mViewModel.getSelectedCamera();
        CameraSettings originalSettings = mViewModel.getSelectedCameraOriginalSettings();
        boolean isCameraEnrolledInOutdoorMonitoring = mViewModel.isCameraEnrolledInOutdoorMonitoring();

        // Shutters Analytics
        if (selectedCamera.getCameraSettings().getShutterOff() != originalSettings.getShutterOff()) {
            Timber.d("Changed setting for 'shutterOff' from %s to %s", originalSettings.getShutterOff(), selectedCamera.getCameraSettings().getShutterOff());
            Analytics.logCameraSettingChange(Camera_Privacy_Shutter_Off_Changed, selectedCamera, selectedCamera.getCameraSettings().getShutterOff().toString(), isCameraEnrolledInOutdoorMonitoring);
        }
        if (selectedCamera.getCameraSettings().getShutterHome() != originalSettings.getShutterHome()) {
            Timber.d("Changed setting for 'shutterHome' from %s to %s", originalSettings.getShutterHome(), selectedCamera.getCameraSettings().getShutterHome());
            Analytics.logCameraSettingChange(Camera_Privacy_Shutter_Home_Changed, selectedCamera, selectedCamera.getCameraSettings().getShutterHome().toString(), isCameraEnrolledInOutdoorMonitoring);
        }
        if (selectedCamera.getCameraSettings().getShutterAway() != originalSettings.getShutterAway()) {
            Timber.d("Changed setting for 'shutterAway' from %s to %s", originalSettings.getShutterAway(), selectedCamera.getCameraSettings().getShutterAway());
            Analytics.logCameraSettingChange(Camera_Privacy_Shutter_Away_Changed, selectedCamera, selectedCamera.getCameraSettings().getShutterAway().toString(), isCameraEnrolledInOutdoorMonitoring);
        }

        // Motion Events Analytics
        if (selectedCamera.getCameraSettings().isPirEnable() != originalSettings.isPirEnable()) {
            Timber.d("Changed setting for 'pirEnable' (Motion Events) from %b to %b", originalSettings.isPirEnable(), selectedCamera.getCameraSettings().isPirEnable());
            Analytics.logCameraSettingChange(Camera_Setting_Motion_Events_Changed, selectedCamera, Boolean.toString(selectedCamera.getCameraSettings().isPirEnable()), isCameraEnrolledInOutdoorMonitoring);
        }

        // Motion Notifications Analytics
        if (selectedCamera.getCameraSettings().isNotificationsEnable() != originalSettings.isNotificationsEnable()) {
            Timber.d("Changed setting for 'isNotificationsEnable' (Motion Notifications) from %b to %b", originalSettings.isNotificationsEnable(), selectedCamera.getCameraSettings().isNotificationsEnable());
            Analytics.logCameraSettingChange(Camera_Setting_Motion_Notif_Changed, selectedCamera, Boolean.toString(selectedCamera.getCameraSettings().isNotificationsEnable()), isCameraEnrolledInOutdoorMonitoring);
        }

        // Pir Level Analytics
        if (selectedCamera.getCameraSettings().getPirLevel() != null && !selectedCamera.getCameraSettings().getPirLevel().equals(originalSettings.getPirLevel())) {
            Timber.d("Changed setting for 'pirLevel' from %s to %s", originalSettings.getPirLevel().name(), selectedCamera.getCameraSettings().getPirLevel().name());
            Analytics.logCameraSettingChange(Camera_Setting_Motion_Pir_Level_Changed, selectedCamera, selectedCamera.getCameraSettings().getPirLevel().name(), isCameraEnrolledInOutdoorMonitoring);
        }

        // Od Level Analytics
        if (selectedCamera.getCameraSettings().getOdLevel() != null && !selectedCamera.getCameraSettings().getOdLevel().equals(originalSettings.getOdLevel())) {
            Timber.d("Changed setting for 'odLevel' from %s to %s", originalSettings.getOdLevel().name(), selectedCamera.getCameraSettings().getOdLevel().name());
            Analytics.logCameraSettingChange(Camera_Setting_Motion_Od_Level_Changed, selectedCamera, selectedCamera.getCameraSettings().getOdLevel().name(), isCameraEnrolledInOutdoorMonitoring);
        }

        // VA Analytics
        if (selectedCamera.getCameraSettings().getVaEnable() != originalSettings.getVaEnable()) {
            Timber.d("Changed setting for 'vaEnable' (Motion Type) from %b to %b", originalSettings.getVaEnable(), selectedCamera.getCameraSettings().getVaEnable());
            Analytics.logCameraSettingChange(Camera_Setting_Motion_VaEnable_Changed, selectedCamera, Boolean.toString(selectedCamera.getCameraSettings().getVaEnable()), isCameraEnrolledInOutdoorMonitoring);
        }
        // Arrays.equals compares the masks element by element. For example, [1,0] against another
        // [1,0] is equal, while [1,0] against [0,1] logs the new mask as text.
        if (selectedCamera.getCameraSettings().getVaZoningMask() != null && !Arrays.equals(selectedCamera.getCameraSettings().getVaZoningMask(), originalSettings.getVaZoningMask())) {
            Timber.d("Changed setting for 'vaZoningMask' from %s to %s", Arrays.toString(originalSettings.getVaZoningMask()), Arrays.toString(selectedCamera.getCameraSettings().getVaZoningMask()));
            Analytics.logCameraSettingChange(Camera_Setting_Motion_ZoningMask_Changed, selectedCamera, Arrays.toString(selectedCamera.getCameraSettings().getVaZoningMask()), isCameraEnrolledInOutdoorMonitoring);
        }

        // Granular Motion Notifications Analytics
        CameraSettingsMotion granularCameraSettingsMotion = selectedCamera.getCameraSettings().getMotion();
        CameraSettingsMotion originalCameraSettingsMotion = originalSettings.getMotion();
        // Both motion objects must exist; the granular event carries only the camera, not the new
        // detection types.
        if (granularCameraSettingsMotion != null && originalCameraSettingsMotion != null &&
                !granularCameraSettingsMotion.getGranularObjectDetectionTypes().equals(originalCameraSettingsMotion.getGranularObjectDetectionTypes())) {
            Timber.d("Changed setting for 'granularObjectDetectionTypes' from %s to %s",
                    originalSettings.getMotion().getGranularObjectDetectionTypes().toString(),
                    selectedCamera.getCameraSettings().getMotion().getGranularObjectDetectionTypes().toString());
            Analytics.logCameraSettingGranularDetectionChange(selectedCamera);
        }

        // Video Flip Analytics
        if (selectedCamera.getCameraSettings().getVideoFlip() != null && !selectedCamera.getCameraSettings().getVideoFlip().equals(originalSettings.getVideoFlip())) {
            Timber.d("Changed setting for 'videoFlip' from %b to %b", originalSettings.getVideoFlip().getVideoFlipped(), selectedCamera.getCameraSettings().getVideoFlip().getVideoFlipped());
            Analytics.logCameraSettingChange(Camera_Setting_Video_Flip_Changed, selectedCamera, Boolean.toString(selectedCamera.getCameraSettings().getVideoFlip().getVideoFlipped()), isCameraEnrolledInOutdoorMonitoring);
        }

        // Picture Quality Analytics
        if (selectedCamera.getCameraSettings().getPictureQuality() != null && !selectedCamera.getCameraSettings().getPictureQuality().equals(originalSettings.getPictureQuality())) {
            Timber.d("Changed setting for 'pictureQuality' from %s to %s", originalSettings.getPictureQuality().name(), selectedCamera.getCameraSettings().getPictureQuality().name());
            Analytics.logCameraSettingChange(Camera_Setting_Picture_Quality_Changed, selectedCamera, selectedCamera.getCameraSettings().getPictureQuality().name(), isCameraEnrolledInOutdoorMonitoring);
        }

        // Night Vision Analytics
        if (selectedCamera.getCameraSettings().getNightVision() != null && !selectedCamera.getCameraSettings().getNightVision().equals(originalSettings.getNightVision())) {
            Timber.d("Changed setting for 'nightVision' from %s to %s", originalSettings.getNightVision().name(), selectedCamera.getCameraSettings().getNightVision().name());
            Analytics.logCameraSettingChange(Camera_Setting_Night_Vision_Changed, selectedCamera, selectedCamera.getCameraSettings().getNightVision().name(), isCameraEnrolledInOutdoorMonitoring);
        }

        // Spot Light Level & Color Night Vision Analytics
        if (selectedCamera.getCameraSettings().getSpotlight() != null) {
            if (selectedCamera.getCameraSettings().getSpotlight().getEnableColorNightMode() != originalSettings.getSpotlight().getEnableColorNightMode()) {
                Timber.d("Changed setting for 'spotlight.enableColorNightMode' from %b to %b", originalSettings.getSpotlight().getEnableColorNightMode(), selectedCamera.getCameraSettings().getSpotlight().getEnableColorNightMode());
                Analytics.logCameraSettingChange(Camera_Setting_Color_Night_Mode_Changed, selectedCamera, Boolean.toString(selectedCamera.getCameraSettings().getSpotlight().getEnableColorNightMode()), isCameraEnrolledInOutdoorMonitoring);
            }
            if (selectedCamera.getCameraSettings().getSpotlight().getLevel() != null && !selectedCamera.getCameraSettings().getSpotlight().getLevel().equals(originalSettings.getSpotlight().getLevel())) {
                Timber.d("Changed setting for 'spotlight.level' from %s to %s", originalSettings.getSpotlight().getLevel().name(), selectedCamera.getCameraSettings().getSpotlight().getLevel().name());
                Analytics.logCameraSettingChange(Camera_Setting_Spotlight_level_Changed, selectedCamera, selectedCamera.getCameraSettings().getSpotlight().getLevel().name(), isCameraEnrolledInOutdoorMonitoring);
            }
        }

        // Mic Enabled
        if (selectedCamera.getCameraSettings().isMicEnable() != originalSettings.isMicEnable()) {
            Timber.d("Changed setting for 'micEnable' from %b to %b", originalSettings.isMicEnable(), selectedCamera.getCameraSettings().isMicEnable());
            Analytics.logCameraSettingChange(Camera_Setting_Mic_Enable_Changed, selectedCamera, Boolean.toString(selectedCamera.getCameraSettings().isMicEnable()), isCameraEnrolledInOutdoorMonitoring);
        }

        // Doorbell Chime Volume Analytics
        if (!selectedCamera.getCameraSettings().getDoorbellChimeVolume().equals(originalSettings.getDoorbellChimeVolume())) {
            Timber.d("Changed setting for 'doorbellChimeVolume' from %s to %s", originalSettings.getDoorbellChimeVolume().name(), selectedCamera.getCameraSettings().getDoorbellChimeVolume().name());
            Analytics.logCameraSettingChange(Camera_Setting_Chime_Volume_Changed, selectedCamera, selectedCamera.getCameraSettings().getDoorbellChimeVolume().name(), isCameraEnrolledInOutdoorMonitoring);
        }

        // Status Light Analytics
        if (!selectedCamera.getCameraSettings().getStatusLight().equals(originalSettings.getStatusLight())) {
            Timber.d("Changed setting for 'statusLight' from %s to %s", originalSettings.getStatusLight().name(), selectedCamera.getCameraSettings().getStatusLight().name());
            Analytics.logCameraSettingChange(Camera_Setting_Status_Light_Changed, selectedCamera, selectedCamera.getCameraSettings().getStatusLight().name(), isCameraEnrolledInOutdoorMonitoring);
        }

        // Doorbell Notifications Analytics
        if (!selectedCamera.getCameraSettings().isDoorbellNotificationsEnable() == originalSettings.isDoorbellNotificationsEnable()) {
            Timber.d("Changed setting for 'enableDoorbellNotification' from %b to %b", originalSettings.isDoorbellNotificationsEnable(), selectedCamera.getCameraSettings().isDoorbellNotificationsEnable());
            Analytics.logCameraSettingChange(Camera_Setting_Doorbell_Notif_Changed, selectedCamera, Boolean.toString(selectedCamera.getCameraSettings().isDoorbellNotificationsEnable()), isCameraEnrolledInOutdoorMonitoring);
        }

        // Doorbell Chime Type
        if (!selectedCamera.getCameraSettings().getDoorbellChimeType().equals(originalSettings.getDoorbellChimeType())) {
            Timber.d("Changed setting for 'doorbellChimeType' from %s to %s", originalSettings.getDoorbellChimeType().name(), selectedCamera.getCameraSettings().getDoorbellChimeType().name());
            Analytics.logCameraSettingChange(Camera_Settings_Chime_Type_Changed, selectedCamera, selectedCamera.getCameraSettings().getDoorbellChimeType().name(), isCameraEnrolledInOutdoorMonitoring);
        }

        // Alarm State Settings Analytics
        if (selectedCamera.getCameraSettings().getAlarmState() != null) {
            if (selectedCamera.getCameraSettings().getAlarmState().getSpotlightFlashOnAlarm() != originalSettings.getAlarmState().getSpotlightFlashOnAlarm()) {
                Timber.d("Changed setting for 'spotlightFlashOnAlarm' from %b to %b", originalSettings.getAlarmState().getSpotlightFlashOnAlarm(), selectedCamera.getCameraSettings().getAlarmState().getSpotlightFlashOnAlarm());
                Analytics.logCameraSettingChange(Camera_Setting_Flash_Spotlight_Changed, selectedCamera, Boolean.toString(selectedCamera.getCameraSettings().getAlarmState().getSpotlightFlashOnAlarm()), isCameraEnrolledInOutdoorMonitoring);
            }
            if (selectedCamera.getCameraSettings().getAlarmState().getSirenOnAlarm() != originalSettings.getAlarmState().getSirenOnAlarm()) {
                Timber.d("Changed setting for 'sirenOnAlarm' from %b to %b", originalSettings.getAlarmState().getSirenOnAlarm(), selectedCamera.getCameraSettings().getAlarmState().getSirenOnAlarm());
                Analytics.logCameraSettingChange(Camera_Setting_Siren_On_Alarm_Changed, selectedCamera, Boolean.toString(selectedCamera.getCameraSettings().getAlarmState().getSirenOnAlarm()), isCameraEnrolledInOutdoorMonitoring);
            }
        }

        // Mute Mic Update For LGP Analytics
        if (mViewModel.doesSelectedCameraHaveLiveGuard() && mViewModel.isLocationEligibleForLiveGuardProtection() && !selectedCamera.getCameraSettings().isMicEnable()) {
            // If the location has LGP available, the user has LGP active, and the user toggled OFF the mic or audio
            if (selectedCamera.getCameraSettings().isMicEnable() != originalSettings.isMicEnable()) {
                Timber.d("Changed setting for 'micEnable' from %b to %b for LGP enabled user", originalSettings.isMicEnable(), selectedCamera.getCameraSettings().isMicEnable());
                logAnalyticsForMicAndAudioSettingToggledOff();
            }
        }
    }

    /**
     * Navigates to the camera settings details
     *
     * @param popTillStartDest pops all fragments up to and including the start destination if true
     */
    private void navigateToCameraSettingsDetails(String cameraUUID, boolean popTillStartDest) {
        // Default path: the list-to-details action with no extra pop options.
        int action = R.id.action_camerasListSettingsFragment_to_cameraSettingsDetailsFragment;
        int popUpId = R.id.cameraSettingsDetailsFragment;
        NavOptions options = null;

        // When exitCameraSettings is true, everything up to and including the start destination is
        // popped, and the details destination id is used instead of the list action. For example,
        // a UUID launch with the flag set leaves details as the only entry.
        if (popTillStartDest) {
            NavGraph graph = navController.getGraph();
            options = new NavOptions.Builder()
                    .setPopUpTo(graph.getStartDestination(), true)
                    .build();
            action = popUpId;
        }
        navigateToSettingsAction(action, cameraUUID, options);
    }

    private void navigateToSettingsAction(int action, String cameraUUID, NavOptions options) {
        // Every route passes the camera UUID under the same EXTRA_CAMERA_UUID key; null options
        // keep the action's own defaults.
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.EXTRA_CAMERA_UUID), cameraUUID);
        navController.navigate(action, bundle, options);
    }

    private void showNetworkErrorSnackbar(View.OnClickListener listener) {
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed or acted on; the reference is
        // stored so onSaveClick can close it.
        snackbar = UiUtils.showSnackbar(this, mBinding.getRoot(),
                R.string.network_request_error_message_merge,
                R.string.network_request_error_action, listener, BaseTransientBottomBar.LENGTH_INDEFINITE);
    }

    private void onFetchCamerasListStateChanged(APICallState cameraState) {
        // Pending and InProgress both show the spinner; any state outside the listed ones leaves
        // the spinner as it was.
        if (cameraState == APICallState.InProgress.INSTANCE || cameraState == APICallState.Pending.INSTANCE) {
            mBinding.cameraSettingsLoading.setVisibility(View.VISIBLE);
        } else if (cameraState == APICallState.Idle.INSTANCE || cameraState == APICallState.Success.INSTANCE) {
            // Both Idle and Success can trigger this call. A valid UUID clears the field, so only
            // the first such state navigates. An invalid UUID stays set and is reported again on
            // the next one.
            if (!TextUtils.isEmpty(cameraUuidIntentExtra)) {
                handleCameraUUIDIntentExtra(cameraUuidIntentExtra, exitCameraSettingsIntentExtra, showExitDialogIntentExtra);
            }
            mBinding.cameraSettingsLoading.setVisibility(View.GONE);
        } else if (cameraState instanceof APICallState.Failure) {
            // A failed fetch is only logged with the site id; no UUID navigation or retry follows.
            FirebaseCrashlytics.getInstance().log("Failed to get cameras from AppHub for sid " + getCurrentSid());
            mBinding.cameraSettingsLoading.setVisibility(View.GONE);
        } else if (cameraState instanceof APICallState.NetworkUnavailable) {
            Toast.makeText(getApplicationContext(), R.string.no_network_message, Toast.LENGTH_SHORT).show();
            mBinding.cameraSettingsLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Opens either a specific section or the details screen for the camera named in the intent.
     * Afterwards the camera UUID extra and field are cleared so that later list-state changes do not repeat the
     * navigation; an unknown UUID is reported to Crashlytics and nothing opens.
     */
    private void handleCameraUUIDIntentExtra(String cameraUUID, boolean exitCameraSettings, boolean showExitDialog) {
        // The camera becomes the view model's selection before any screen for it opens.
        if (mViewModel.isValidCameraUUID(cameraUUID)) {
            mViewModel.onCameraSelected(cameraUUID);

            //Getting the original intent that routed to these activity
            Intent receivedIntent = getIntent();

            ExternalLinkCameraSettingsType externalLinkCameraSettingsType = null;

            // Checking whether the original intent carries a camera setting type
            String EXTRA_CAMERA_SETTING_TYPE = getString(R.string.EXTRA_CAMERA_SETTING_TYPE);
            if (receivedIntent.hasExtra(EXTRA_CAMERA_SETTING_TYPE)) {
                // From API 33 (TIRAMISU) the typed getSerializableExtra is used; older versions
                // use the untyped overload and a cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    externalLinkCameraSettingsType = (ExternalLinkCameraSettingsType) receivedIntent.getSerializableExtra(EXTRA_CAMERA_SETTING_TYPE, ExternalLinkCameraSettingsType.class);
                } else {
                    externalLinkCameraSettingsType = (ExternalLinkCameraSettingsType) receivedIntent.getSerializableExtra(EXTRA_CAMERA_SETTING_TYPE);
                }
            }

            // A setting type in the intent leads to a section screen. Without one the details
            // screen opens, and the whole stack is popped when exitCameraSettings is true.
            if (externalLinkCameraSettingsType != null) {
                navigateToCameraSettingsSection(cameraUUID, externalLinkCameraSettingsType, exitCameraSettings, showExitDialog);
            } else {
                navigateToCameraSettingsDetails(cameraUUID, exitCameraSettings);
            }

            if (getIntent().getExtras() != null) {
                getIntent().removeExtra(getString(R.string.EXTRA_CAMERA_UUID));
            }
            cameraUuidIntentExtra = null;
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("Couldn't launch the CameraSettingsDetails - Invalid camera UUID from Intent Extra"));
        }
    }

    private void navigateToCameraSettingsSection(String cameraUUID, ExternalLinkCameraSettingsType cameraSettingsType, boolean exitCameraSettings, boolean showExitDialog) {
        // The view model maps the type to a navigation action id. A value of zero or less means
        // there is no section for it, and the details screen is opened instead.
        int action = mViewModel.cameraSettingSectionNavigationAction(cameraSettingsType);
        if (action > 0) {
            NavGraph graph = navController.getGraph();
            int startDest = graph.getStartDestinationId();
            // The section always replaces the whole back stack, including the start destination;
            // on the details path this depends on exitCameraSettings.
            NavOptions options = new NavOptions.Builder()
                    .setPopUpTo(startDest, true)
                    .build();

            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.EXTRA_CAMERA_UUID), cameraUUID);
            bundle.putSerializable(getString(R.string.EXTRA_CAMERA_SETTING_TYPE), cameraSettingsType);
            // showExitDialog is stored as a boxed Boolean through putSerializable rather than
            // putBoolean.
            bundle.putSerializable(getString(R.string.EXTRA_SHOW_EXIT_DIALOG), showExitDialog);

            // Alarm state is added only for types the view model maps to one; otherwise the key is
            // absent from the bundle.
            CameraSettingsBehaviorAlarmState alarmState = mViewModel.cameraSettingSectionNavigationAlarmState(cameraSettingsType);
            if (alarmState != null) {
                bundle.putSerializable(getString(R.string.EXTRA_CAMERA_ALARM_STATE), alarmState);
            }

            navController.navigate(action, bundle, options);
        } else {
            navigateToCameraSettingsDetails(cameraUUID, exitCameraSettings);
        }
    }

    private void onSaveCameraSettingsStateChanged(APICallState saveCameraSettingsState) {
        if (saveCameraSettingsState == APICallState.InProgress.INSTANCE) {
            // Changed-field analytics are logged when the request starts, comparing the values
            // being sent with the originals.
            addPendingOperation("cameraSettings");
            logChangedSettingsAnalytics();
        } else if (saveCameraSettingsState == APICallState.Success.INSTANCE) {
            UiUtils.showSnackbar(this, mBinding.getRoot(), R.string.camera_settings_saved_text, null, null, BaseTransientBottomBar.LENGTH_LONG);
            removePendingOperation("cameraSettings");
        } else if (saveCameraSettingsState instanceof APICallState.APICallStateError) {
            showNetworkErrorSnackbar(v -> onSaveClick());
            removePendingOperation("cameraSettings");
        }
    }

    private void onSaveMonitoringCapability(APICallState saveMonitoringCapability) {
        onMonitoringFeatureStateChanged(saveMonitoringCapability, "MonitoringCapability");
    }

    /**
     * The tag serves as both the pending-operation key and part of the failure log text. For
     * example, "CameraSettingsActivity" + "MonitoringCapability" gives
     * "CameraSettingsActivityMonitoringCapability failed with response code ...".
     */
    private void onMonitoringFeatureStateChanged(APICallState apiCallState, String tag) {
        if (apiCallState == APICallState.InProgress.INSTANCE) {
            addPendingOperation(tag);
            // Which capability event is logged is decided when the request starts; the
            // changed-state event waits for Success.
            logMonitoringCapabilityAnalytics();
        } else if (apiCallState == APICallState.Success.INSTANCE) {
            removePendingOperation(tag);
            logMonitoringCapabilityChangedAnalytics(mViewModel.getNewStateAnalyticParam());
        } else if (apiCallState instanceof APICallState.Failure) {
            // Handle request failure
            removePendingOperation(tag);
            // Both failure paths offer a try-again dialog whose action re-runs onSaveClick.
            showVideoVerificationFailedDialog(R.string.an_error_occured, R.string.video_verification_error_message);
            FirebaseCrashlytics.getInstance().log(TAG + tag + " failed with response code " + ((APICallState.Failure) apiCallState).getMessage());
        } else if (apiCallState instanceof APICallState.NetworkUnavailable) {
            removePendingOperation(tag);
            showVideoVerificationFailedDialog(com.normetra.mobile.core.common.R.string.network_request_error_message_1, com.normetra.mobile.core.common.R.string.network_request_error_message_2);
        }
    }

    private void logMonitoringCapabilityAnalytics() {
        // Checks run in order and only the first match logs; if none matches, no event is sent.
        if (mViewModel.enableVisualVerificationAndLiveGuard()) {
            logAnalyticsForEnableBothMonitoringCapabilitiesDialog(true);
        } else if (mViewModel.disableVisualVerificationAndLiveGuard()) {
            logAnalyticsForDisableBothMonitoringCapabilitiesDialog(true);
        } else if (mViewModel.updateVisualVerificationOnly()) {
            logPostLaunchVVAnalytics(mViewModel.isVideoVerificationEnabled());
        } else if (mViewModel.updateLiveGuardOnly()) {
            logPostLaunchAnalyticsForLiveGuardProtectionToggled(mViewModel.isLiveGuardProtectionEnabled());
        }
    }

    /**
     * Mirrors the camera-settings handler, with its own tag and a shorter saved message, but it
     * logs no analytics.
     */
    private void onSaveCameraSensorSettingsStateChanged(APICallState saveCameraSensorSettingsState) {
        if (saveCameraSensorSettingsState == APICallState.InProgress.INSTANCE) {
            addPendingOperation("cameraSensorSettings");
        } else if (saveCameraSensorSettingsState == APICallState.Success.INSTANCE) {
            UiUtils.showSnackbar(this, mBinding.getRoot(), R.string.saved, null, null, BaseTransientBottomBar.LENGTH_LONG);
            removePendingOperation("cameraSensorSettings");
        } else if (saveCameraSensorSettingsState instanceof APICallState.APICallStateError) {
            showNetworkErrorSnackbar(v -> onSaveClick());
            removePendingOperation("cameraSensorSettings");
        }
    }

    private void addPendingOperation(String endPointTag) {
        inProgressAPIs.add(endPointTag);
        // The dialog is shown on every add, even when another operation already showed it.
        blockerDialog.show();
    }

    /**
     * Dismissal waits for the last tag. With cameraSettings and MonitoringCapability pending, the
     * first Success leaves one tag and the dialog up; the second empties the set and dismisses it.
     */
    private void removePendingOperation(String endPointTag) {
        inProgressAPIs.remove(endPointTag);
        if (inProgressAPIs.isEmpty()) {
            blockerDialog.dismiss();
        }
    }

    private void showVideoVerificationFailedDialog(@StringRes int title, @StringRes int message) {
        // Used by the monitoring-capability handler for both Failure and NetworkUnavailable; the
        // retry re-runs onSaveClick, and the second listener is null.
        AlertDialog dialog = DialogUtils.createTryAgainDialogWithTitle(this, title, message, (dialog1, which) -> onSaveClick(), null);
        dialog.show();
    }

    private void onMountingInstructionsExitSignal() {
        // Leaving the mounting instructions returns to the details screen and keeps it on the
        // stack.
        navController.popBackStack(R.id.cameraSettingsDetailsFragment, false);
    }

    @Override
    public Scope getScope() {
        // Returns the scope created at construction, which Koin uses for this activity's scoped
        // dependencies.
        return scope;
    }

    @Override
    public void onCloseScope() {

    }

    private void initAnalytics() {
        // Called at the end of onCreate. It registers this activity as the Settings source with
        // the outdoor-monitoring analytics instance taken from Koin's global container.
        registerOdmAnalyticsSource(this, get(OutdoorMonitoringAnalytics.class), OutdoorMonitoringAnalytics.Source.Settings);
    }
}
