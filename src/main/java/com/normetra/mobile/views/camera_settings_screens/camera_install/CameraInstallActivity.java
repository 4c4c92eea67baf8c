/*
 * Runs the camera installation flow as one activity hosting a navigation graph, with most
 * decisions delegated to CameraInstallViewModel. The static factories encode each entry point as
 * Intent extras, and onCreate reads them back with defaults, hands them to the view model, and
 * lets it pick the start screen, which replaces the graph's start destination. A base station
 * serial from BaseStationDiscoveryViewModel creates a location, and the returned sid feeds
 * MasterPinViewModel, whose validation result chooses the next screen. Socket events and
 * test-and-name mode updates move a battery outdoor camera toward naming. Leaving the flow always
 * clears the camera list cache and returns to DashboardActivity, and every screen change is
 * reported to Analytics.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_install;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavGraph;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.CameraSettings;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.enums.SerialVersion;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.repositories.SsUserRepository;
import com.normetra.mobile.network.manager.add_device.YodaTestAndNameManager;
import com.normetra.mobile.network.manager.camera_settings.YodaCameraSettingsSaveManager;
import com.normetra.mobile.network.manager.create_location.AserCreateLocationManager;
import com.normetra.mobile.network.manager.pin_unlock.YodaPinUnlockManager;
import com.normetra.mobile.network.manager.system_wifi_check.AppHubSystemWifiCheckManager;
import com.normetra.mobile.utils.CameraListCacheUtility;
import com.normetra.mobile.utils.FeedbackUtility;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.base_station_discovery.BaseStationDiscoveryViewModel;
import com.normetra.mobile.views.camera_settings_screens.web_camera_subscription.WebCameraSubscriptionViewModel;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.views.master_pin.MasterPinValidationResult;
import com.normetra.mobile.views.master_pin.MasterPinViewModel;

/**
 * This class is responsible for installing the SS Camera or Cameras.
 * Most of the installation flow logic lives in the {@link CameraInstallViewModel}.
 */
public class CameraInstallActivity extends NavComponentBaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is usable only after that call. It is shown
     * while a location is being created and hidden when that request reports back.
     */
    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;

    /**
     * Obtained from a ViewModelProvider scoped to this activity, so the later lookups in
     * determineFlowStart return this same instance.
     */
    private CameraInstallViewModel cameraInstallViewModel;
    /**
     * Emits the base station serial that starts location creation, and creates the location for an
     * SS3 serial.
     */
    private BaseStationDiscoveryViewModel bsDiscoveryViewModel;
    /**
     * Receives the sid of a newly created location and reports the PIN validation result that
     * chooses the next screen.
     */
    private MasterPinViewModel masterPinViewModel;

    /**
     * Base factory used by every other factory. The extra keys are string resources, so onCreate
     * must resolve them with getString in the same way. onCreate reads the select-location flag
     * with a default of true.
     */
    public static Intent create(SSSimpleBaseActivity activity, boolean changeLocation) {
        Intent intent = new Intent(activity, CameraInstallActivity.class);
        intent.putExtra(activity.
                getString(R.string.EXTRA_CAMERA_INSTALL_NEED_TO_SELECT_LOCATION), changeLocation);
        return intent;
    }

    /**
     * The model travels as a Serializable extra, and onCreate casts it back to SsCameraModel.
     */
    public static Intent createWithModel(SSSimpleBaseActivity activity, boolean changeLocation, SsCameraModel model) {
        Intent intent = CameraInstallActivity.create(activity, changeLocation);
        intent.putExtra(activity
                .getString(R.string.EXTRA_CAMERA_MODEL), model);
        return intent;
    }

    /**
     * Both camera and its CameraSettings are dereferenced, so neither may be null. Caching is
     * switched off here, whereas onCreate caches by default when the extra is absent.
     */
    public static Intent createWithCamera(
            SSSimpleBaseActivity activity,
            boolean changeLocation, SsCamera camera) {
        Intent intent = CameraInstallActivity.createWithModel(activity, changeLocation, camera.getModel());
        CameraSettings cameraSettings = camera.getCameraSettings();
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_NAME), cameraSettings.getCameraName());
        intent.putExtra(activity.getString(R.string.EXTRA_WIFI_NAME), cameraSettings.getWifiSsid());
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_UUID), camera.getUuid());
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_INSTALL_CACHE_CAMERA_LIST), false);
        return intent;
    }

    /**
     * The password is not stored as an extra; it is only handed to Utility.setEnteredWiFiPassword
     * before the Intent is built.
     */
    public static Intent retryWifi(
            SSSimpleBaseActivity activity, String name, String wifiPw, SsCameraModel ssCameraModel) {
        Intent intent = CameraInstallActivity.create(activity, false);
        Utility.setEnteredWiFiPassword(wifiPw, "");
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_NAME), name);
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_MODEL), ssCameraModel);
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_INSTALL_CACHE_CAMERA_LIST), false);
        return intent;
    }

    /**
     * Reuses an already chosen Wi-Fi name and password, and skips both location selection and
     * camera-list caching.
     */
    public static Intent addAnotherCamera(SSSimpleBaseActivity activity, String wifi, String wifiPw) {
        Intent intent = CameraInstallActivity.create(activity, false);
        intent.putExtra(activity.getString(R.string.EXTRA_WIFI_NAME), wifi);
        intent.putExtra(activity.getString(R.string.EXTRA_WIFI_PW), wifiPw);
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_INSTALL_NEED_TO_SELECT_LOCATION), false);
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_INSTALL_CACHE_CAMERA_LIST), false);
        return intent;
    }

    /**
     * Copies the name, model and UUID from the camera but adds no Wi-Fi extras, so onCreate reads
     * null for the Wi-Fi name and password.
     */
    public static Intent reconfigureWifi(SSSimpleBaseActivity activity, SsCamera camera) {
        Intent intent = CameraInstallActivity.create(activity, false);
        intent.putExtra(
                activity.getString(R.string.EXTRA_CAMERA_NAME), camera.getCameraSettings().getCameraName());
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_MODEL), camera.getModel());
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_UUID), camera.getUuid());
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_INSTALL_NEED_TO_SELECT_LOCATION), false);
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_INSTALL_CACHE_CAMERA_LIST), false);
        return intent;
    }

    /**
     * sensor may be null, in which case the name extra is null. The model extra is set only for an
     * OUTDOOR_BATTERY_CAMERA sensor; otherwise it is absent and onCreate reads a null model.
     */
    public static Intent finishCameraSetup(SSSimpleBaseActivity activity, SS3Sensor sensor) {
        Intent intent = create(activity, false);
        if (sensor != null && sensor.getType() == SensorType.OUTDOOR_BATTERY_CAMERA) {
            intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_MODEL), SsCameraModel.BATTERY_OUTDOOR);
        }
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_INSTALL_CACHE_CAMERA_LIST), false);
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_NAME), sensor != null ? sensor.getName() : null);
        intent.putExtra(activity.getString(R.string.EXTRA_CAMERA_INSTALL_FINISH_SETUP), true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_install);
        ButterKnife.bind(this);

        // Without a user the flow cannot start, so it exits to the dashboard and returns before
        // any view model is created or observed.
        if (getSsUser() == null) {
            Toast.makeText(this, R.string.generic_error_message, Toast.LENGTH_SHORT).show();
            exitFlow();
            return;
        }

        setActionBarWithNavController(R.id.checkCamerasFragment,
                R.id.cameraInstallSuccessFragment,
                R.id.finishInstallationFragment_noBack,
                R.id.cameraInstallVideoVerificationFragment,
                R.id.cameraInstallWebCameraSubscriptionFragment, R.id.masterPinEntryFragment);

        Intent intent = getIntent();
        // Absent extras read as null for the model and strings, true for the select-location and
        // cache flags, and false for finish-setup. For example, an Intent from create(activity,
        // true) yields a null model, needToSelectLocation true and cacheCameraList true.
        SsCameraModel model = (SsCameraModel) intent.getSerializableExtra(getString(R.string.EXTRA_CAMERA_MODEL));
        String cameraName = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_NAME));
        String wifiName = intent.getStringExtra(getString(R.string.EXTRA_WIFI_NAME));
        String wifiPw = intent.getStringExtra(getString(R.string.EXTRA_WIFI_PW));
        String cameraUuid = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_UUID));
        boolean needToSelectLocation = intent.getBooleanExtra(getString(R.string.EXTRA_CAMERA_INSTALL_NEED_TO_SELECT_LOCATION), true);
        boolean cacheCameraList = intent.getBooleanExtra(getString(R.string.EXTRA_CAMERA_INSTALL_CACHE_CAMERA_LIST), true);
        boolean shouldFinishSetup = intent.getBooleanExtra(getString(R.string.EXTRA_CAMERA_INSTALL_FINISH_SETUP), false);

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);

        cameraInstallViewModel = viewModelProvider.get(CameraInstallViewModel.class);
        // Must run before isCacheCameraList and determineFlowStart below, because both read the
        // state stored here. The view model outlives configuration changes, so this call repeats
        // on each recreation with the same Intent values and fresh manager instances.
        cameraInstallViewModel.setData(model, cameraName, wifiName, wifiPw, cameraUuid, needToSelectLocation, cacheCameraList,
                shouldFinishSetup, new AppHubSystemWifiCheckManager(),
                new YodaCameraSettingsSaveManager(), new YodaTestAndNameManager());

        // Only Intents from create or createWithModel leave this flag at its default of true;
        // every other factory sets it to false.
        if (cameraInstallViewModel.isCacheCameraList()) {
            CameraListCacheUtility.getInstance().cacheCameraUuidMap(getSsUser());
        }

        // The start destination is fixed here, before any observer below can trigger navigation.
        determineFlowStart();

        bsDiscoveryViewModel = viewModelProvider.get(BaseStationDiscoveryViewModel.class);
        bsDiscoveryViewModel.setData(new AserCreateLocationManager(), SsUserRepository.getInstance());

        // Every non-null serial emitted is validated and may start a new location request.
        bsDiscoveryViewModel.getSerialLiveData().observe(this, this::onBaseStationSerialUpdated);

        masterPinViewModel = viewModelProvider.get(MasterPinViewModel.class);
        masterPinViewModel.getMasterPinValidatedLiveData().observe(this, this::onMasterPinSubmitted);
        // Back presses are disabled on the PIN entry screen in this flow.
        masterPinViewModel.allowBackPressOnEntryFragment(false);

        // LiveData redelivers its latest value to a new observer, so if the flag is already true,
        // for example after recreation, test-and-name mode is initiated again.
        cameraInstallViewModel.hasTestAndNameModeInitiated().observe(this, this::hasTestAndNameModeStarted);
    }

    /**
     * Returns true on every path, so the close action is always consumed here. The activity-scoped
     * provider returns the subscription view model shared by this activity, and a completed
     * subscription exits without asking for confirmation.
     */
    @Override
    protected boolean onCloseClick() {
        WebCameraSubscriptionViewModel viewModel = new ViewModelProvider(this).get(WebCameraSubscriptionViewModel.class);
        boolean isSubscriptionCompleted = viewModel.isSubscriptionCompleted();
        if (isSubscriptionCompleted) {
            exitFlow();
        } else {
            AlertDialog dialog = UiUtils.getDialogBuilder(this)
                .setMessage(getString(R.string.camera_install_exit_confirmation_message))
                .setPositiveButton(R.string.button_text_yes, (d, which) -> {
                    // A battery outdoor camera that has entered test-and-name mode must leave that
                    // mode before the flow exits. exitTestAndNameMode calls exitFlow once the
                    // request reports back.
                    if (cameraInstallViewModel.getModel() == SsCameraModel.BATTERY_OUTDOOR &&
                            cameraInstallViewModel.hasTestAndNameModeInitiated().getValue()) {
                        exitTestAndNameMode();
                    } else {
                        exitFlow();
                    }
                    // The abandonment event is always logged after the user confirms. Feedback is
                    // sent only when the camera_setup_abandoned remote config flag is on.
                    Analytics.logEvent(AnalyticsEvent.Camera_Setup_Abandoned);
                    if (FirebaseRemoteConfig.getInstance().getBoolean("camera_setup_abandoned")) {
                        FeedbackUtility.sendEvent(this, AnalyticsEvent.Camera_Setup_Abandoned.name(), getSsUser(), getCurrentSid());
                    }
                })
                .setNegativeButton(R.string.button_text_no, null)
                .create();

            UiUtils.showAndStyleDialog(dialog);
        }
        return true;
    }

    /**
     * Clears the camera UUID cache that onCreate may have filled. FLAG_ACTIVITY_CLEAR_TOP makes an
     * existing dashboard instance in the task come forward, and the activities above it are
     * closed.
     */
    private void exitFlow() {
        CameraListCacheUtility.getInstance().clearCache();
        UiUtils.hideKeyboard(this);
        finish();
        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Asks the view model which screen the flow starts on and sets it as
     * the nav graph's start destination
     */
    private void determineFlowStart() {
        // Runs after the field is assigned in onCreate and gets the same activity-scoped instance.
        CameraInstallViewModel cameraViewModel = new ViewModelProvider(this).get(CameraInstallViewModel.class);
        CameraInstallScreen destination = cameraViewModel.determineFlowStart(getSsUser(), getCurrentSid());
        // Changing the start destination alone does not move the controller; calling setGraph
        // afterwards makes the flow begin at the chosen screen.
        NavGraph startGraph = navController.getGraph();
        // Any screen value without a case leaves the start destination defined in the graph
        // resource.
        switch (destination) {
            case CHECK_CAMERAS:
                startGraph.setStartDestination(R.id.checkCamerasFragment);
                break;
            case CHOOSE_MODEL:
                startGraph.setStartDestination(R.id.chooseModelFragment);
                break;
            case CONFIRM_LOCATION:
                startGraph.setStartDestination(R.id.confirmLocationFragment);
                break;
            case CHOOSE_CAMERA_NAME:
                startGraph.setStartDestination(R.id.chooseCameraNameFragment);
                break;
            case SELECT_WIFI:
                startGraph.setStartDestination(R.id.selectWifiFragment);
                break;
            case NEW_LOCATION:
                startGraph.setStartDestination(R.id.newLocationFragment);
                break;
            case CHOOSE_LOCATION:
                startGraph.setStartDestination(R.id.chooseLocationFragment);
                break;
            case PLUG_IN_CAMERA:
                startGraph.setStartDestination(R.id.plugInFragment);
                break;
            case RESET_INSTRUCTIONS:
                startGraph.setStartDestination(R.id.resetInstructionsFragment);
                break;
            case PRESS_HOLD:
                startGraph.setStartDestination(R.id.pressAndHoldFragment);
            default:
                break;
        }
        navController.setGraph(startGraph);
    }

    /**
     * A null serial is only recorded to Crashlytics. For SS3, the serial is stored and, if the
     * network is available, the progress bar is shown and a location is created for the user and
     * the view model's sid. When offline, error toasts appear and nothing is requested. SS2 leads
     * to the upgrade screen, and any other version does nothing.
     */
    private void onBaseStationSerialUpdated(String serial) {
        if (serial != null) {
            SerialVersion version = bsDiscoveryViewModel.validateSerialEntry(serial);
            switch (version) {
                case SS3:
                    cameraInstallViewModel.setBaseStationSerial(serial);
                    if (Utility.isNetworkAvailable(this)) {
                        progressBar.setVisibility(View.VISIBLE);
                        bsDiscoveryViewModel.createLocationWithSerialAndSid(getLoggedUserID(),
                                cameraInstallViewModel.getSid())
                                .observe(this, this::onCreateLocationCompleted);
                    } else {
                        UiUtils.showErrorToasts(this);
                    }
                    break;
                case SS2:
                    navigateToUpgradeSystemPage();
                    break;
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                    new Throwable("onBaseStationSerialUpdated serial value null"));
        }
    }

    /**
     * A null sid means location creation failed and only an error message is shown. Otherwise the
     * sid is stored in the base activity, the install view model and the PIN view model before
     * navigating, so the PIN module opens with the sid already set.
     */
    private void onCreateLocationCompleted(String sid) {
        progressBar.setVisibility(View.GONE);
        if (sid != null) {
            setCurrentSid(sid);
            cameraInstallViewModel.setSid(sid);
            masterPinViewModel.setData(sid, new YodaPinUnlockManager());
            masterPinViewModel.setShouldDisplayDontHaveMasterPINButton(true);
            navigateToMasterPinModule();
        } else {
            bsDiscoveryViewModel.showErrorMessage(this);
        }
    }

    /**
     * NavController.navigate throws if an action id cannot be reached from the current
     * destination. Each of these helpers is therefore valid only from the screens whose graph
     * entries define that action.
     */
    private void navigateToUpgradeSystemPage() {
        navController.navigate(R.id.action_to_upgradeSystemFragment);
    }

    private void navigateToMasterPinModule() {
        navController.navigate(R.id.action_to_masterPinModule);
    }

    private void navigateToBaseStationWifiCheck() {
        navController.navigate(R.id.action_to_systemWifiCheckFragment);
    }

    private void navigateToPressAndHoldFragment() {
        navController.navigate(R.id.action_masterPinModule_to_pressHoldFragment);
    }

    private void navigateToNameOutdoorCameraScreen() {
        navController.navigate(R.id.action_pressAndHoldFragment_to_chooseCameraNameFragment);
    }

    /**
     * SUCCESS continues to press-and-hold, and a base station that is not connected leads to its
     * Wi-Fi check. Every other result leaves the current screen in place.
     */
    private void onMasterPinSubmitted(MasterPinValidationResult result) {
        switch (result) {
            case SUCCESS:
                navigateToPressAndHoldFragment();
                break;
            case BASE_STATION_NOT_CONNECTED:
                navigateToBaseStationWifiCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Fragment ids with no case, such as the master PIN entry or install success screens, log
     * nothing. Both finish-installation variants share one event.
     */
    @Override
    protected void logScreenViewedEvent(int fragmentId) {
        switch (fragmentId) {
            case R.id.baseStationSerialEntryFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_BS_Serial_Entry_Viewed);
                break;
            case R.id.baseStationSerialScanFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_BS_Serial_Scan_Viewed);
                break;
            case R.id.batteryChargedFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Battery_Charged_Viewed);
                break;
            case R.id.bsPluggedInFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_BS_Plugged_Screen_Viewed);
                break;
            case R.id.cameraInstallFreeTrialFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Free_Trial_Screen_Viewed);
                break;
            case R.id.cameraInstallVideoVerificationFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_VV_Viewed);
                break;
            case R.id.cameraInstallWebCameraSubscriptionFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Web_Upgrade_Screen_Viewed);
                break;
            case R.id.checkCamerasFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Check_Cameras_Viewed);
                break;
            case R.id.checkVersionFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Check_Version_Viewed);
                break;
            case R.id.chooseCameraNameFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Choose_Name_Screen_Viewed);
                break;
            case R.id.chooseLocationFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Choose_Location_Viewed);
                break;
            case R.id.chooseModelFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Choose_Model_Viewed);
                break;
            case R.id.confirmLocationFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Confirm_Location_Viewed);
                break;
            case R.id.customWifiFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Custom_Wifi_Screen_Viewed);
                break;
            case R.id.finishInstallationFragment_noBack:
            case R.id.finishInstallationFragment_withBack:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Finish_Installation_Viewed);
                break;
            case R.id.insertBatteryFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Insert_Battery_Viewed);
                break;
            case R.id.newLocationFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_New_Location_Viewed);
                break;
            case R.id.plugInFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Plug_In_Screen_Viewed);
                break;
            case R.id.pressAndHoldFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Press_Hold_Screen_Viewed);
                break;
            case R.id.resetInstructionsFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Reset_Screen_Viewed);
                break;
            case R.id.selectWifiFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Wifi_List_Screen_Viewed);
                break;
            case R.id.setCameraNameFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Custom_Name_Screen_Viewed);
                break;
            case R.id.summaryFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Summary_Screen_Viewed);
                break;
            case R.id.upgradeFirmwareFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Upgrade_Firmware_Viewed);
                break;
            case R.id.upgradeSystemFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Upgrade_System_Viewed);
                break;
            case R.id.wifiPasswordFragment:
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Wifi_Password_Screen_Viewed);
                break;
        }
    }

    /**
     * Covers the same fragment ids as logScreenViewedEvent, and unmapped ids leave durationEvent
     * null so nothing is logged. The duration is in whole seconds by integer division. For
     * example, a start at 10,000 ms and now at 12,999 ms gives 2999 / 1000 = 2.
     */
    @Override
    protected void logScreenDurationEvent(int fragmentId, String name) {
        AnalyticsEvent durationEvent = null;
        switch (fragmentId) {
            case R.id.baseStationSerialEntryFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_BS_Serial_Entry;
                break;
            case R.id.baseStationSerialScanFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_BS_Serial_Scan;
                break;
            case R.id.batteryChargedFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Battery_Charged;
                break;
            case R.id.bsPluggedInFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_BS_Plugged;
                break;
            case R.id.cameraInstallFreeTrialFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Free_Trial;
                break;
            case R.id.cameraInstallVideoVerificationFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_VV;
                break;
            case R.id.cameraInstallWebCameraSubscriptionFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Web_Upgrade;
                break;
            case R.id.checkCamerasFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Check_Cameras;
                break;
            case R.id.checkVersionFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Check_Version;
                break;
            case R.id.chooseCameraNameFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Choose_Name;
                break;
            case R.id.chooseLocationFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Choose_Location;
                break;
            case R.id.chooseModelFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Choose_Model;
                break;
            case R.id.confirmLocationFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Confirm_Location;
                break;
            case R.id.customWifiFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Custom_Wifi_Name;
                break;
            case R.id.finishInstallationFragment_noBack:
            case R.id.finishInstallationFragment_withBack:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Finish_Install;
                break;
            case R.id.insertBatteryFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Insert_Battery;
                break;
            case R.id.newLocationFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_New_Location;
                break;
            case R.id.plugInFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Plug_In;
                break;
            case R.id.pressAndHoldFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Press_And_Hold;
                break;
            case R.id.resetInstructionsFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Reset;
                break;
            case R.id.selectWifiFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Choose_Wifi;
                break;
            case R.id.setCameraNameFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Custom_Name;
                break;
            case R.id.summaryFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Summary;
                break;
            case R.id.upgradeFirmwareFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Upgrade_Firmware;
                break;
            case R.id.upgradeSystemFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Upgrade_System;
                break;
            case R.id.wifiPasswordFragment:
                durationEvent = AnalyticsEvent.Camera_Setup_Duration_Wifi_PW;
                break;
        }

        if (durationEvent != null) {
            Analytics.logCameraSetupDuration(durationEvent,
                    (System.currentTimeMillis() - getScreenViewStartTime()) / 1000,
                    name);
        }
    }

    /**
     * The base class handles the event first. The view model check and navigation are posted to
     * the UI thread because NavController must be used there; runOnUiThread runs the work
     * immediately when already on that thread.
     */
    @Override
    public void handleEvent(Event event) {
        super.handleEvent(event);

        // Navigates to camera naming when the view model returns a result for the socket event
        runOnUiThread(() -> {
            if (cameraInstallViewModel.handleSocketEvent(event) != null) {
                navigateToNameOutdoorCameraScreen();
            }
        });
    }

    /**
     * Only a true value acts. A false value after exiting or failing leaves the flow as it is.
     */
    private void hasTestAndNameModeStarted(Boolean hasStarted) {
        if (hasStarted) {
            initiateTestAndNameMode();
        }
    }

    /**
     * The loading dialog stays up until the LiveData emits, and each call, including a retry,
     * observes a new LiveData. The failure dialog's retry calls this method again, while later or
     * cancel goes through onCloseClick and its exit confirmation.
     */
    private void initiateTestAndNameMode() {
        ProgressDialog dialog = cameraInstallViewModel.displayLoadingDialog(this);
        cameraInstallViewModel.initiateTestAndNameMode().observe(this, authSuccess -> {
            dialog.dismiss();
            onInitiateTestAndNameModeFinished(authSuccess);
        });
    }

    /**
     * On success nothing further happens here, and the flow waits for other events to move on.
     */
    private void onInitiateTestAndNameModeFinished(boolean authSuccess) {
        if (!authSuccess) {
            handleTestAndNameModeFailure(
                    (dialog, which) -> initiateTestAndNameMode(),
                    (dialog, which) -> onCloseClick(),
                    d -> onCloseClick());
        }
    }

    /**
     * exitFlow runs whatever value exitSuccess has, as soon as the request reports back.
     */
    private void exitTestAndNameMode() {
        ProgressDialog dialog = cameraInstallViewModel.displayLoadingDialog(this);
        cameraInstallViewModel.exitTestAndNameMode().observe(this, exitSuccess -> {
            dialog.dismiss();
            exitFlow();
        });
    }

    /**
     * Checks in order. A stored test-and-name error response gets the SS3 error dialog, falling
     * back to the generic retry dialog when the helper returns null. With no stored error, an
     * available network gets the retry dialog. When offline, the phone-connection dialog appears,
     * and it offers no retry.
     */
    public void handleTestAndNameModeFailure(
            DialogInterface.OnClickListener onRetryListener,
            DialogInterface.OnClickListener onLaterListener,
            DialogInterface.OnCancelListener onCancelListener) {

        if (cameraInstallViewModel.getTestAndNameErrorResponse() != null) {
            AlertDialog dialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(
                    this, cameraInstallViewModel.getTestAndNameErrorResponse(),
                    onLaterListener, onCancelListener
            );

            if (dialog == null) {
                showRetryDialog(onRetryListener, onLaterListener);
            } else {
                UiUtils.showAndStyleDialog(dialog);
            }
        } else if (Utility.isNetworkAvailable(this)) {
            showRetryDialog(onRetryListener, onLaterListener);
        } else {
            NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(this, onLaterListener, onCancelListener);
        }
    }

    /**
     * setCancelable(false) forces a choice between retry, the positive button, and later, the
     * negative button, so neither listener is bypassed by a back press.
     */
    private void showRetryDialog(DialogInterface.OnClickListener onRetryListener,
                                 DialogInterface.OnClickListener onLaterListener) {

        AlertDialog dialog = UiUtils.getDialogBuilder(this)
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.test_and_name_failed_dec)
                .setIcon(R.drawable.error_triangle_red_medium)
                .setPositiveButton(R.string.retry, onRetryListener)
                .setNegativeButton(R.string.button_text_later, onLaterListener)
                .setCancelable(false)
                .create();

        UiUtils.showAndStyleDialog(dialog);
    }
}
