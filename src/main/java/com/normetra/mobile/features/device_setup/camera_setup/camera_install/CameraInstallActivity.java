/*
 * Runs the camera installation flow inside one navigation graph. On creation it reads the launch
 * intent into CameraInstallViewModel, which holds the shared setup state and decides each next
 * screen. It then picks the graph's start destination, or hands off to base station setup. Exit
 * signals from module view models, and NavigationSignals posted by fragments, are turned into
 * navigation calls. Closing, abandoning and finishing all end in handleOnDone or a direct
 * finish(), which return CameraInstallResults or a name to the caller. Test-and-name mode, when
 * allowed, drives a blocking dialog and retry dialogs, and must be left before the activity
 * finishes.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.NavOptions;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource;
import com.normetra.mobile.contentful.ContentfulInstallIdentifier;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.NavigationSignal;
import com.normetra.mobile.core.NavigationViewModel;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource;
import com.normetra.mobile.data.network.manager.add_device.DummyTestAndNameManager;
import com.normetra.mobile.data.network.manager.add_device.TestAndNameManager;
import com.normetra.mobile.data.network.manager.add_device.TestAndNameState;
import com.normetra.mobile.data.network.manager.add_device.YodaTestAndNameManager;
import com.normetra.mobile.data.network.manager.battery_camera_wifi_setup.BatteryCameraWifiSetupInterface;
import com.normetra.mobile.data.network.manager.camera_install.BatteryCameraInstallationInterface;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.camera_access_token.CameraAccessTokenRepository;
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.databinding.ActivityCameraInstallBinding;
import com.normetra.mobile.features.activation.camera.WebCameraSubscriptionViewModel;
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding.LGPEducationOnBoardingActivity;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon.OdmonManageEnrollmentAction;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.SystemDisarmDialog;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.olympus.OlympusConfirmSetupModeViewModel;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.scout.ScoutConfirmSetupModeViewModel;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.shield.ShieldConfirmSetupModeViewModel;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.GettingStartedAction;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.olympus.OlympusGettingStartedViewModel;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.scout.ScoutGettingStartedViewModel;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.shield.ShieldGettingStartedViewModel;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.scout.ScoutPowerUpViewModel;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.shield.OutdoorPowerUpViewModel;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.success_summary.SuccessSummaryAction;
import com.normetra.mobile.features.outdoor_monitoring.analytics.LifecycleOwnerExtKt;
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics;
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity;
import com.normetra.mobile.features.speed_test.ConnectionCheckResultAction;
import com.normetra.mobile.features.speed_test.SpeedTestSource;
import com.normetra.mobile.features.speed_test.WifiSpeedTestUIState;
import com.normetra.mobile.features.speed_test.WifiSpeedTestViewModel;
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupViewModel;
import com.normetra.mobile.features.wifi_networks_setup.connect_to_network.ConnectToNetworkResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enter_password.EnterPasswordResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enter_ssid.EnterNetworkNameResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enums.DeviceType;
import com.normetra.mobile.features.wifi_networks_setup.enums.SetupType;
import com.normetra.mobile.features.wifi_networks_setup.operator.CameraOnboardWifiSetupOperator;
import com.normetra.mobile.features.wifi_networks_setup.search_networks.SearchNetworksResourceFactory;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.data.PbCameraModel;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.NavigationUtils;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.widgets.camera.CameraWidgetProvider;

import java.util.Objects;

import org.koin.android.compat.ViewModelCompat;
import org.koin.android.scope.AndroidScopeComponent;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Navigation host for camera installation that carries out the screen decisions made by
 * CameraInstallViewModel; it also gets the confirmations from the OTA exit dialog and the system
 * disarm dialog.
 */
public class CameraInstallActivity extends NavComponentBaseActivity implements AndroidScopeComponent, ExitCameraOtaDialog.Result,
        SystemDisarmDialog.Result {

    /**
     * Key under which handleOnDone puts the CameraInstallResults in the result intent; callers
     * read it back from the data of a finished launch.
     */
    public static final String EXTRA_CAMERA_INSTALL_RESULTS = "results";

    /**
     * Built during construction, before onCreate, so any lookup through getScope already has both
     * Koin scopes in place.
     */
    private final Scope scope = createScope();

    /**
     * View binding for the activity layout; it is inflated in onCreate and its root becomes the
     * content view.
     */
    private ActivityCameraInstallBinding binding;

    /**
     * Holds the shared setup state and decides the next screen; nearly every handler here reads
     * it, so it must be assigned in initViewModels before onCreate uses it.
     */
    private CameraInstallViewModel cameraInstallViewModel;
    /**
     * Tracks whether the web camera subscription is done; onCloseClick checks it first, and
     * onSuccessSummaryExitSignal gives it the location id.
     */
    private WebCameraSubscriptionViewModel webCameraSubscriptionViewModel;
    /**
     * Drives the nested WiFi networks setup; initWifiNetworksSetupViewModel configures it and its
     * completion flag moves the flow on to the firmware update.
     */
    private WifiNetworksSetupViewModel wifiNetworksSetupViewModel;
    /**
     * Holds the connection check state; onCloseClick reads its UI state to log which error screen
     * the user closed.
     */
    private WifiSpeedTestViewModel wifiSpeedTestViewModel;

    /**
     * Blocking dialog shown only while test-and-name mode is in REQUESTING state, and dismissed on
     * any other known state.
     */
    private AlertDialog mTestAndNameRequestBlockerDialog;

    /**
     * Registered as a field initializer because an activity result launcher must be registered
     * before the activity starts. A RESULT_OK with data sends the MonitoringCapabilityResult
     * string to the LGP success screen; a cancel, or a result with no data, falls back to the
     * success summary.
     */
    private final ActivityResultLauncher<Intent> lgpEducationOnboardingResultLaunch = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("com.normetra.extra.monitoring_success_view", result.getData().getStringExtra("MonitoringCapabilityResult"));
                    navController.navigate(R.id.action_to_lgpEnabledSuccessfullyFragment, bundle);
                } else {
                    navigateToSuccessSummaryScreen();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model is used a few lines down, so by then initViewModels must already have run
        // and assigned cameraInstallViewModel.
        super.onCreate(savedInstanceState);

        binding = ActivityCameraInstallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Destinations passed here get the navigation-aware action bar from the base activity; the
        // next call sets which destinations change action bar visibility.
        setActionBarWithNavController(R.id.cameraFirmwareUpdateFragment,
                R.id.cameraInstallVideoVerificationFragment,
                R.id.cameraInstallWebCameraSubscriptionFragment,
                R.id.masterPinEntryFragment,
                R.id.checkVersionFragment,
                R.id.LGPEnabledSuccessfullyFragment,
                R.id.chooseCameraLocationFragment,
                R.id.connectionCheckFragment,
                R.id.connectionResultsSummaryFragment);
        setActionBarVisibilityWithNavController(binding.getRoot(),
                R.id.mockingbirdBleOnboardingFragment,
                R.id.mockingbirdPreOnboardFragment,
                R.id.samsaraSuccessSummaryFragment,
                R.id.odmonOptInHostFragment,
                R.id.contentfulOlympusPlacementTipsFragment,
                R.id.cameraFirmwareUpdateFragment);

        // Created once up front so handleTestAndNameStateChange can show and dismiss the same
        // instance as the state changes.
        mTestAndNameRequestBlockerDialog = DialogUtils.createConnectingToBsDialog(this);

        // Each finish request from the view model arrives here as a one-shot event with a result
        // code, and onDoneEvent ends the activity with it.
        cameraInstallViewModel.done().observe(this, this::onDoneEvent);

        // If launched for naming, save that state for later
        boolean launchedForNaming = getIntent().getBooleanExtra("com.normetra.extra.launched_for_naming", false);
        // Only a true value is written, so it overrides the EXTRA_CAMERA_LAUNCH_DIRECTLY_TO_NAMING
        // value already set in initViewModels; false leaves that value alone.
        if (launchedForNaming) {
            cameraInstallViewModel.setLaunchDirectlyToNaming(true);
        }
        // Start-screen selection needs the view model data set above; analytics registration
        // follows it.
        determineFlowStart();
        initAnalytics();
    }

    @Override
    protected void initViewModels() {
        // Built through Koin's compat helper with this activity as owner, so fragments that share
        // the activity's view model store see the same instance.
        cameraInstallViewModel = ViewModelCompat.getViewModel(this, CameraInstallViewModel.class);

        Intent intent = getIntent();

        // Every extra key comes from string resources, so senders must use the same resource
        // strings; any missing extra gives null or the default shown.
        SsCameraModel cameraModel = (SsCameraModel) intent.getSerializableExtra(getString(R.string.EXTRA_CAMERA_MODEL));
        String cameraName = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_NAME));
        String cameraSerial = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_SERIAL));
        String wifiName = intent.getStringExtra(getString(R.string.EXTRA_WIFI_NAME));
        String wifiPassword = intent.getStringExtra(getString(R.string.EXTRA_WIFI_PW));
        String cameraUuid = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_UUID));
        // A missing extra defaults to true here, so callers must pass false on purpose to skip
        // location selection.
        boolean needToSelectLocation = intent.getBooleanExtra(getString(R.string.EXTRA_CAMERA_INSTALL_NEED_TO_SELECT_LOCATION), true);
        boolean finishSetup = intent.getBooleanExtra(getString(R.string.EXTRA_CAMERA_INSTALL_FINISH_SETUP), false);
        boolean testAndNameAllowed = intent.getBooleanExtra(getString(R.string.EXTRA_CAMERA_INSTALL_TEST_AND_NAME_ALLOWED), true);
        boolean singleCameraInstallFlow = intent.getBooleanExtra(getString(R.string.EXTRA_CAMERA_SINGLE_CAMERA_INSTALL_FLOW), false);
        // The launch source travels as an enum ordinal. When the extra is missing, OTHER.ordinal()
        // is used; a value outside the range of CameraInstallLaunchSource.values() throws
        // ArrayIndexOutOfBoundsException.
        CameraInstallLaunchSource launchSource = CameraInstallLaunchSource.values()[
                intent.getIntExtra(getString(R.string.EXTRA_CAMERA_INSTALL_LAUNCH_SOURCE), CameraInstallLaunchSource.OTHER.ordinal())];
        boolean launchDirectlyToNaming = intent.getBooleanExtra(getString(R.string.EXTRA_CAMERA_LAUNCH_DIRECTLY_TO_NAMING), false);

        TestAndNameManager testAndNameManager;
        // When test-and-name is allowed (the default), a live YodaTestAndNameManager is used and
        // its states drive the blocker and failure dialogs. Otherwise DummyTestAndNameManager is
        // used and no state observer is registered.
        if (testAndNameAllowed) {
            testAndNameManager = new YodaTestAndNameManager();
            cameraInstallViewModel.getTestAndNameState().observe(this, this::handleTestAndNameStateChange);
        } else {
            testAndNameManager = new DummyTestAndNameManager();
        }
        // setData needs the test-and-name manager, so the manager is chosen first; the setters
        // after it fill in fields that setData does not take.
        cameraInstallViewModel.setData(cameraModel, cameraName, wifiName, wifiPassword, cameraUuid,
                needToSelectLocation, finishSetup, testAndNameManager);
        cameraInstallViewModel.setCameraSerial(cameraSerial);
        cameraInstallViewModel.setSingleCameraInstallFlow(singleCameraInstallFlow);
        cameraInstallViewModel.setCameraInstallLaunchSource(launchSource);
        cameraInstallViewModel.setLaunchDirectlyToNaming(launchDirectlyToNaming);

        // WiFi setup is started lazily: the view model posts an event when it reaches that step,
        // rather than the activity building the operator here.
        cameraInstallViewModel.getInitWiFiSetupLiveData().observe(this, this::initWifiNetworksSetupViewModel);

        webCameraSubscriptionViewModel = ViewModelCompat.getViewModel(this, WebCameraSubscriptionViewModel.class);

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        // Must run before the module screens post exit signals; the observers it registers are the
        // only link from those modules back into this graph.
        initCameraInstallModuleViewModels(viewModelProvider);

        wifiNetworksSetupViewModel = ViewModelCompat.getViewModel(this, WifiNetworksSetupViewModel.class);
        // Only a true completion moves on, to the firmware update step, in onWiFiSetupCompleted.
        wifiNetworksSetupViewModel.getSetupCompletedLiveData().observe(this, this::onWiFiSetupCompleted);

        wifiSpeedTestViewModel = ViewModelCompat.getViewModel(this, WifiSpeedTestViewModel.class);
        // The connection check is likewise started by an event from the view model, which carries
        // the camera to test.
        cameraInstallViewModel.getInitConnectionCheckLiveData().observe(this, this::initWifiSpeedTestViewModel);
    }

    /**
     * Creates the service scope first, then the camera install scope, and links them so
     * definitions missing from the install scope are looked up in the linked one.
     */
    private Scope createScope() {
        Scope contentfulScope = KoinScopeUtilsKt.createContentfulServiceScope(this);
        Scope scope = KoinScopeUtilsKt.createCameraInstallScope(this, this);
        scope.linkTo(contentfulScope);
        return scope;
    }

    @Override
    public Scope getScope() {
        return scope;
    }

    /**
     * LiveData trigger to start the WiFi networks setup flow
     * @param liveEvent LiveEvent object that is consumable
     */
    private void initWifiNetworksSetupViewModel(LiveEvent<Boolean> liveEvent) {
        // A null content means this event has nothing to act on, so no setup is started.
        if (liveEvent.getContent() == null) {
            return;
        }

        SsCameraModel cameraModel = cameraInstallViewModel.getModel();
        // Both the model and its DeviceType are needed to build the operator and resource
        // factories; if either is missing an error is logged and the flow stays on the current
        // screen.
        if (cameraModel == null) {
            Timber.e("The cameraModel cannot be null on the WiFi setup");
            return;
        }

        DeviceType deviceType = DeviceType.getDeviceTypeForCameraModel(cameraModel);
        if (deviceType == null) {
            Timber.e("The deviceType cannot be null on the WiFi setup");
            return;
        }

        // Dependencies come from the global Koin container, not the activity scope; the checklist
        // repository is the one bound under the name outdoorMonitoringChecklistRepository.
        CameraOnboardWifiSetupOperator cameraOnboardWifiSetupOperator = new CameraOnboardWifiSetupOperator(
                cameraInstallViewModel.getCameraSerial(),
                cameraInstallViewModel.getCameraName(),
                cameraModel,
                KoinJavaComponent.get(BatteryCameraWifiSetupInterface.class),
                KoinJavaComponent.get(BatteryCameraInstallationInterface.class),
                KoinJavaComponent.get(DevicesRepository.class),
                KoinJavaComponent.get(CameraAccessTokenRepository.class),
                KoinJavaComponent.get(ChecklistRepository.class, QualifierKt.named("outdoorMonitoringChecklistRepository")));

        // Configures the nested flow for CAMERA_ONBOARD setup with the operator above and a
        // resource factory per screen; the serial is passed both here and inside the operator.
        wifiNetworksSetupViewModel.setData(
                cameraInstallViewModel.getCameraSerial(),
                deviceType,
                SetupType.CAMERA_ONBOARD,
                cameraOnboardWifiSetupOperator,
                new SearchNetworksResourceFactory(this, deviceType, false),
                new ConnectToNetworkResourceFactory(this, deviceType, false),
                new EnterNetworkNameResourceFactory(this, deviceType),
                new EnterPasswordResourceFactory(this, deviceType), false);
        // Preselects the WiFi name from the launch intent, if one was given, before the nested
        // graph is shown.
        wifiNetworksSetupViewModel.setSelectedWifiName(cameraInstallViewModel.getWifiName());
        navController.navigate(R.id.action_cameraInstall_to_wifiNetworksSetup);
    }

    private void onWiFiSetupCompleted(boolean wifiSetupCompleted) {
        // A false completion value is ignored, so the user stays in the WiFi flow.
        if (wifiSetupCompleted) {
            // The current setup camera is recorded before moving on, so the firmware update screen
            // and later analytics see it.
            cameraInstallViewModel.setCurrentSetupCamera();
            navController.navigate(R.id.cameraFirmwareUpdateFragment);
        }
    }

    private void initWifiSpeedTestViewModel(LiveEvent<SsCamera> liveEvent) {
        // The content is the camera to run the speed test against; null means there is nothing to
        // test.
        SsCamera camera = liveEvent.getContent();

        if (camera == null) {
            return;
        }

        // ONBOARDING marks the test as part of installation, unlike a test started from elsewhere.
        wifiSpeedTestViewModel.setData(camera, SpeedTestSource.ONBOARDING);
        navController.navigate(R.id.action_cameraInstall_to_connectionTestNavGraph);
    }

    /**
     * Wires the exit signals of the camera install modules to navigation within the camera install graph.
     */
    private void initCameraInstallModuleViewModels(ViewModelProvider viewModelProvider) {
        // One observer per signal type is shared by all model variants, since each variant exits
        // to the same next step.
        Observer<GettingStartedAction> gettingStartedObserver = this::onGettingStartedExitSignal;

        // The getting-started models come from a plain ViewModelProvider and the later ones from
        // Koin; both use this activity's view model store, so the fragments must get them from the
        // activity to share these instances.
        ShieldGettingStartedViewModel shieldGettingStartedViewModel = viewModelProvider.get(ShieldGettingStartedViewModel.class);
        shieldGettingStartedViewModel.getExitSignalLiveData().observe(this, gettingStartedObserver);
        ScoutGettingStartedViewModel scoutGettingStartedViewModel = viewModelProvider.get(ScoutGettingStartedViewModel.class);
        scoutGettingStartedViewModel.getExitSignalLiveData().observe(this, gettingStartedObserver);
        OlympusGettingStartedViewModel olympusGettingStartedViewModel = viewModelProvider.get(OlympusGettingStartedViewModel.class);
        olympusGettingStartedViewModel.getExitSignalLiveData().observe(this, gettingStartedObserver);

        // Power-up and confirm-setup signals carry a Boolean whose value is ignored; any emission
        // counts as an exit.
        Observer<Boolean> powerUpObserver = it -> onPowerUpExitSignal();

        OutdoorPowerUpViewModel outdoorPowerUpViewModel = ViewModelCompat.getViewModel(this, OutdoorPowerUpViewModel.class);
        outdoorPowerUpViewModel.getExitSignalLiveData().observe(this, powerUpObserver);
        ScoutPowerUpViewModel scoutPowerUpViewModel = ViewModelCompat.getViewModel(this, ScoutPowerUpViewModel.class);
        scoutPowerUpViewModel.getExitSignalLiveData().observe(this, powerUpObserver);

        Observer<Boolean> confirmSetupObserver = it -> onConfirmSetupModeExitSignal();

        ShieldConfirmSetupModeViewModel shieldConfirmSetupModeViewModel =
                ViewModelCompat.getViewModel(this, ShieldConfirmSetupModeViewModel.class);
        shieldConfirmSetupModeViewModel.getExitSignalLiveData().observe(this, confirmSetupObserver);
        ScoutConfirmSetupModeViewModel scoutConfirmSetupModeViewModel =
                ViewModelCompat.getViewModel(this, ScoutConfirmSetupModeViewModel.class);
        scoutConfirmSetupModeViewModel.getExitSignalLiveData().observe(this, confirmSetupObserver);
        OlympusConfirmSetupModeViewModel olympusConfirmSetupModeViewModel =
                ViewModelCompat.getViewModel(this, OlympusConfirmSetupModeViewModel.class);
        olympusConfirmSetupModeViewModel.getExitSignalLiveData().observe(this, confirmSetupObserver);

        NavigationViewModel navigationViewModel = ViewModelCompat.getViewModel(this, NavigationViewModel.class);
        // Each batch of signals is checked sender by sender. Branches ending in continue move on
        // to the next signal, but branches ending in return stop the loop, so signals after that
        // one in the same batch are not handled in this call.
        navigationViewModel.getSignals().observe(this, navigationSignals -> {
            for (NavigationSignal navigationSignal : navigationSignals) {
                if (navigationSignal.getSender() == R.id.motion_sensitivity_nav_graph) {
                    // Motion sensitivity always exits with the primary action. The view model
                    // answers SUMMARY or LGP education, and any other screen throws.
                    CameraInstallScreen screen = cameraInstallViewModel.getNextScreenToNavigateTo(CameraInstallScreen.MOTION_SENSITIVITY,
                            CameraInstallViewModel.ActionType.PRIMARY);
                    switch (screen) {
                        case SUMMARY:
                            navigateToSuccessSummaryScreen();
                            break;
                        case LGP_EDUCATION_ON_BOARDING:
                            // The LGP education screen is its own activity; its result comes back
                            // through lgpEducationOnboardingResultLaunch, which picks the next
                            // screen.
                            Intent intent = new Intent(this, LGPEducationOnBoardingActivity.class);
                            lgpEducationOnboardingResultLaunch.launch(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            break;
                        default:
                            throw new IllegalArgumentException("Unknown screen for Motion Sensitivity: " + screen);
                    }
                    // Marking the signal handled keeps the NavigationViewModel from delivering it
                    // again.
                    navigationViewModel.signalHandled(navigationSignal);
                    return;
                }
                // Checking if the navigation is from Odmon Enroll dialog and navigating accordingly
                if (navigationSignal.getSender() == R.id.odmonEnrollCameraLimitFragment) {
                    // Recording user action if he has skipped enrolling a camera
                    cameraInstallViewModel.onOdmonEnrollmentSkipped();

                    // The target screens read these keys from their arguments; the uuid is the
                    // selected camera's, not the latest setup camera's.
                    Bundle userActionBundle = new Bundle();
                    userActionBundle.putSerializable("com.normetra.extra.camera_uuid", cameraInstallViewModel.getSelectedCameraUuid());
                    userActionBundle.putSerializable("serial", cameraInstallViewModel.getCameraSerial());
                    userActionBundle.putSerializable("camera_model", cameraInstallViewModel.getModel());

                    // For cameras that use the Bluetooth enrollment path, the flow jumps to the
                    // summary; otherwise it goes to the connection test preparation with the
                    // bundle above.
                    if (cameraInstallViewModel.showBluetoothCameraOdmonEnrollment()) {
                        navigateToSuccessSummaryScreen();
                    } else {
                        navController.navigate(R.id.action_odmonEnrollCameraLimitFragment_to_prepareToTestConnectionFragment,
                                userActionBundle);
                    }
                    navigationViewModel.signalHandled(navigationSignal);
                    continue;
                }

                // Checking if the action is triggered from Odmon Manage Enrollment Fragment
                if (navigationSignal.getSender() == R.id.odmonManageEnrollmentFragment) {
                    // The sender always passes an OdmonManageEnrollmentAction as arguments; any
                    // other type makes the cast throw ClassCastException.
                    Bundle userActionBundle = new Bundle();
                    // Action sent from Odmon Manage Enrollment landing fragment
                    OdmonManageEnrollmentAction action = (OdmonManageEnrollmentAction) navigationSignal.getArguments();
                    boolean skippedEnrollment = action == OdmonManageEnrollmentAction.SkipEnrollment;
                    // Any action other than SkipEnrollment counts as not skipped and is not
                    // recorded.
                    if (skippedEnrollment) {
                        // Recording user action if he has skipped enrolling a camera
                        cameraInstallViewModel.onOdmonEnrollmentSkipped();
                    }

                    userActionBundle.putSerializable("com.normetra.extra.camera_uuid", cameraInstallViewModel.getSelectedCameraUuid());
                    userActionBundle.putSerializable("serial", cameraInstallViewModel.getCameraSerial());
                    userActionBundle.putSerializable("camera_model", cameraInstallViewModel.getModel());

                    // On the Bluetooth path, skipping goes to the summary while enrolling opens
                    // the model-specific opt-in module with source Install. On the other path both
                    // choices go to connection test preparation.
                    if (cameraInstallViewModel.showBluetoothCameraOdmonEnrollment()) {
                        if (skippedEnrollment) {
                            navigateToSuccessSummaryScreen();
                        } else {
                            userActionBundle.putSerializable("source", PlacementTipsSource.Install);
                            navController.navigate(cameraInstallViewModel.getOdmonOptInModuleId(), userActionBundle);
                        }
                    } else {
                        navController.navigate(R.id.action_odmonManageEnrollmentFragment_to_prepareToTestConnectionFragment, userActionBundle);
                    }
                    navigationViewModel.signalHandled(navigationSignal);
                    continue;
                }
                if (navigationSignal.getSender() == R.id.connectionCheckErrorFragment) {
                    // Reset the toolbar title
                    setToolbarTitle("");

                    // A skip event is logged only when the sender passed its UI state; mounting
                    // tools follow either way.
                    Object targetArguments = navigationSignal.getArguments();
                    if (targetArguments instanceof WifiSpeedTestUIState) {
                        logConnectionCheckErrorSkip((WifiSpeedTestUIState) targetArguments);
                    }

                    navigateToSamsaraMountingTools();
                    navigationViewModel.signalHandled(navigationSignal);
                    continue;
                }
                if (navigationSignal.getSender() == R.id.connectionResultsSummaryFragment) {
                    // Reset the toolbar title
                    setToolbarTitle("");

                    // Both results clear the toolbar title first. TRY_ANOTHER_LOCATION pops back
                    // to the preparation screen and keeps it, so the test can run again;
                    // USE_CURRENT_CONNECTION moves on to mounting tools.
                    if ((navigationSignal.getArguments() != null)
                            && (navigationSignal.getArguments() instanceof ConnectionCheckResultAction)) {
                        ConnectionCheckResultAction resultAction = (ConnectionCheckResultAction) navigationSignal.getArguments();
                        switch (resultAction) {
                            case TRY_ANOTHER_LOCATION:
                                navController.popBackStack(R.id.prepareToTestConnectionFragment, false);
                                break;
                            case USE_CURRENT_CONNECTION:
                                navigateToSamsaraMountingTools();
                                break;
                        }
                    }
                    navigationViewModel.signalHandled(navigationSignal);
                    return;
                }
                if (navigationSignal.getSender() == R.id.LGPEnabledSuccessfullyFragment) {
                    navigateToSuccessSummaryScreen();
                    navigationViewModel.signalHandled(navigationSignal);
                    return;
                }
                // Arguments are compared by identity against the three known identifiers; any
                // other value, or no arguments, only marks the signal handled.
                if (navigationSignal.getSender() == R.id.contentfulInstallFragment) {
                    if ((navigationSignal.getArguments() != null) && (navigationSignal.getArguments() instanceof ContentfulInstallIdentifier)) {
                        if (navigationSignal.getArguments() == ContentfulInstallIdentifier.MountingInstructions) {
                            onMountingInstructionsExitSignal();
                        } else if (navigationSignal.getArguments() == ContentfulInstallIdentifier.PlacementTips) {
                            // Placement tips return to wherever they were opened from.
                            navController.popBackStack();
                        } else if (navigationSignal.getArguments() == ContentfulInstallIdentifier.FinalChimeTest) {
                            navController.navigate(R.id.action_to_finishInstallFragment);
                        }
                    }
                    navigationViewModel.signalHandled(navigationSignal);
                    return;
                }
                if (navigationSignal.getSender() == R.id.connectionCheckFragment) {
                    // Leaving the connection check ends the whole setup and logs it as abandoned,
                    // with a Screen param only when getExitSetupParams maps the current
                    // destination.
                    exitSetup();
                    navigationViewModel.signalHandled(navigationSignal);
                    return;
                }
                if (navigationSignal.getSender() == R.id.samsaraSuccessSummaryFragment) {
                    // The summary always sends a SuccessSummaryAction; null arguments throw
                    // NullPointerException here.
                    onSuccessSummaryExitSignal((SuccessSummaryAction) Objects.requireNonNull(navigationSignal.getArguments()));
                    navigationViewModel.signalHandled(navigationSignal);
                    return;
                }
            }
        });
    }

    private void navigateToSamsaraMountingTools() {
        Bundle arguments = new Bundle();
        // Uses the latest setup camera, not the selected one, so it must be set by now, and its
        // model must be pairable to a base station, else IllegalStateException.
        SsCameraModel cameraModel = cameraInstallViewModel.getLatestSetupCamera().getModel();
        if (cameraModel.isPairableToBS()) {
            // The model goes into the bundle in protobuf form through toPb, while the uuid goes in
            // as a plain string.
            arguments.putSerializable("camera_model", PbConvertersKt.toPb(cameraModel));
            arguments.putString("com.normetra.extra.camera_uuid", cameraInstallViewModel.getLatestSetupCamera().getUuid());
            arguments.putSerializable("source", PlacementTipsSource.Install);
            navController.navigate(R.id.action_to_samsaraMountingToolsFragment, arguments);
        } else {
            throw new IllegalStateException("Unhandled model type: " + cameraModel);
        }
    }

    private void onGettingStartedExitSignal(GettingStartedAction action) {
        switch (action) {
            // EXIT goes through the normal close path, so the user may first get a confirmation
            // dialog; DONE goes to the model-specific power-up module id from the view model.
            case EXIT:
                onCloseClick();
                break;
            case DONE:
                navController.navigate(cameraInstallViewModel.getPowerUpModuleId());
                break;
        }
    }

    private void onPowerUpExitSignal() {
        // The view model returns the confirm-setup-mode module for the current model, so one
        // handler serves every power-up variant.
        int nextModuleId = cameraInstallViewModel.getConfirmSetupModeModuleId();
        navController.navigate(nextModuleId);
    }

    /**
     * Handles the result of the 'Confirm Setup Mode' screen.
     */
    private void onConfirmSetupModeExitSignal() {
        // Only PRESS_HOLD is expected after confirm setup mode; any other answer from the view
        // model throws IllegalArgumentException.
        CameraInstallScreen screen = cameraInstallViewModel
                .getNextScreenToNavigateTo(CameraInstallScreen.CONFIRM_SETUP_MODE, CameraInstallViewModel.ActionType.PRIMARY);
        switch (screen) {
            case PRESS_HOLD:
                int moduleId = R.id.action_to_pressAndHoldFragment;
                // When launched from device setup the press-and-hold step opens at once. From any
                // other source the disarm dialog takes the target module id, and
                // onSystemDisarmConfirmed receives it back for navigation.
                if (cameraInstallViewModel.isLaunchedFromDeviceSetup()) {
                    navController.navigate(moduleId);
                } else {
                    // Ask the user to disarm the system before continuing
                    new SystemDisarmDialog(moduleId)
                            .show(getSupportFragmentManager(), "SystemDisarmDialog");
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown screen for Confirm Setup: " + screen);
        }
    }

    /**
     * Handles the result of the 'Mounting Instructions' screen.
     */
    private void onMountingInstructionsExitSignal() {
        // LIVE_PREVIEW is the only expected answer, and it maps to finishInstallationFragment;
        // anything else throws IllegalArgumentException.
        CameraInstallScreen screen = cameraInstallViewModel
                .getNextScreenToNavigateTo(CameraInstallScreen.MOUNTING_INSTRUCTIONS, CameraInstallViewModel.ActionType.PRIMARY);

        switch (screen) {
            case LIVE_PREVIEW:
                navController.navigate(R.id.finishInstallationFragment);
                break;
            default:
                throw new IllegalArgumentException("Unknown screen for Mounting Instructions: " + screen);
        }
    }

    private void onSuccessSummaryExitSignal(SuccessSummaryAction action) {
        // The location id is set before the branch so the web subscription screen has it if it is
        // chosen next.
        webCameraSubscriptionViewModel.setData(cameraInstallViewModel.getLocationId());
        // Only DONE maps to the primary action; every other SuccessSummaryAction maps to
        // secondary, and the view model turns the pair into the next screen.
        CameraInstallViewModel.ActionType actionType = action == SuccessSummaryAction.DONE
                ? CameraInstallViewModel.ActionType.PRIMARY
                : CameraInstallViewModel.ActionType.SECONDARY;
        CameraInstallScreen screen = cameraInstallViewModel.getNextScreenToNavigateTo(CameraInstallScreen.SUMMARY, actionType);
        switch (screen) {
            case CHOOSE_MODEL:
                // The event is logged before reset, so it still carries the finished camera's
                // analytics params.
                Analytics.logEvent(AnalyticsEvent.Camera_Setup_Add_Another_Camera, getCameraAnalyticsParams());
                cameraInstallViewModel.reset();
                // Popping up to the start destination inclusively clears the whole back stack, so
                // Back from the new model choice does not return into the finished install.
                NavOptions navOptions = new NavOptions.Builder()
                        .setPopUpTo(navController.getGraph().getStartDestinationId(), true)
                        .build();
                navController.navigate(R.id.chooseModelFragment, null, navOptions);
                break;
            case WEB_CAMERA_SUBSCRIPTION:
                navController.navigate(R.id.action_summaryFragment_to_cameraInstallWebCameraSubscriptionFragment);
                break;
            case DASHBOARD:
                // Finishing goes through the view model with RESULT_OK instead of calling finish()
                // directly.
                cameraInstallViewModel.finish(RESULT_OK);
                break;
            case VIDEO_VERIFICATION:
                Bundle arguments = new Bundle();
                arguments.putString("com.normetra.extra.camera_uuid", cameraInstallViewModel.getSelectedCameraUuid());
                navController.navigate(R.id.action_summaryFragment_to_cameraInstallVideoVerificationFragment, arguments);
                break;
            case CAMERA_SETTINGS:
                SsCamera camera = cameraInstallViewModel.getCurrentSetupCamera();
                // Opens settings for the camera just set up when its uuid is known, else the
                // general camera settings screen. CLEAR_TOP reuses an existing settings activity
                // in the task. Only CUSTOMIZE_SETTINGS also closes this activity; other actions
                // leave it under the settings screen.
                String cameraUuid = camera != null ? camera.getUuid() : null;
                Intent intent;
                if (cameraUuid != null) {
                    intent = CameraSettingsActivity.createWithCameraUuid(this, cameraUuid, false, false);
                } else {
                    intent = CameraSettingsActivity.create(this);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                if (action == SuccessSummaryAction.CUSTOMIZE_SETTINGS) {
                    finish();
                }
                break;
        }
    }

    private void onDoneEvent(LiveEvent<Integer> liveEvent) {
        // A null result means there is nothing to finish with.
        Integer result = liveEvent.getContent();

        if (result == null) {
            return;
        }

        handleOnDone(result);
    }

    private void handleOnDone(int result) {
        // Read before the result intent is built, so the same model feeds both the success count
        // and CameraInstallResults.
        PbCameraModel addedCameraModel = CameraInstallViewModelExtKt.getAddedCameraModel(cameraInstallViewModel);
        if (result == RESULT_OK) {
            // On success the added count is 1 when the view model reports an added model and 0
            // otherwise. For example, RESULT_OK with a model logs 1 and updates every camera
            // widget, while RESULT_CANCELED logs nothing.
            logCameraSetupSuccessAnalytics(addedCameraModel != null ? 1 : 0);
            CameraWidgetProvider.updateAllWidgets(getApplicationContext());
        }

        // The cancel flag is true only for RESULT_CANCELED; any other non-OK code gives false.
        CameraInstallResults results = new CameraInstallResults(addedCameraModel, result == RESULT_CANCELED);
        Intent data = new Intent();
        data.putExtra(EXTRA_CAMERA_INSTALL_RESULTS, results);
        setResult(result, data);
        finish();
    }

    @Override
    public boolean onCloseClick() {
        // Read before any branch, since several decisions and logs depend on the screen the user
        // is on.
        NavDestination currentDestination = navController.getCurrentDestination();

        // When launched only for naming, hand the chosen name back to the caller
        boolean launchedForNaming = getIntent().getBooleanExtra("com.normetra.extra.launched_for_naming", false);
        if (launchedForNaming) {
            // The naming-only launch skips every prompt and returns the current camera name under
            // the sensor_name key. It is the only path that returns true.
            setResult(RESULT_OK, new Intent().putExtra("com.normetra.extra.sensor_name", cameraInstallViewModel.getCameraName()));
            finish();
            return true;
        }

        // Once the subscription is done, closing ends the flow with no prompt, as a success when
        // the camera setup is complete.
        if (webCameraSubscriptionViewModel.isSubscriptionCompleted()) {
            // With a finished subscription the flow ends without a prompt: RESULT_OK if camera
            // setup is complete, otherwise RESULT_CANCELED.
            cameraInstallViewModel.finish(cameraInstallViewModel.isCameraSetupCompleted() ? RESULT_OK : RESULT_CANCELED);
        } else if ((currentDestination != null) && ((currentDestination.getId() == R.id.connectionCheckFragment)
                || (currentDestination.getId() == R.id.chooseCameraLocationFragment))) {
            // On the connection check and camera location screens closing does nothing here and
            // reports false.
            return false;
        } else if (currentDestination != null && currentDestination.getId() == R.id.cameraFirmwareUpdateFragment) {
            // During the firmware update the OTA exit dialog is shown instead; confirming it calls
            // onExitCameraSetupConfirmed.
            ExitCameraOtaDialog dialog = new ExitCameraOtaDialog(cameraInstallViewModel.getCameraModelLabel());
            dialog.show(getSupportFragmentManager(), "ExitCameraOtaDialog");
        } else {
            // On the connection check error screen the current error state is logged as an X tap
            // before the generic confirmation is shown.
            if (currentDestination != null && currentDestination.getId() == R.id.connectionCheckErrorFragment) {
                WifiSpeedTestUIState wifiSpeedTestUIState = wifiSpeedTestViewModel.getWifiSpeedTestUIState();
                if (wifiSpeedTestUIState != null) {
                    logConnectionCheckErrorXTapped(wifiSpeedTestUIState);
                }
            }

            // Only the Yes button ends setup, through exitSetup; No just closes the dialog.
            new MaterialAlertDialogBuilder(this)
                    .setMessage(getString(R.string.camera_install_exit_confirmation_message))
                    .setPositiveButton(R.string.button_text_yes, (dialog, which) -> exitSetup())
                    .setNegativeButton(R.string.button_text_no, null)
                    .create()
                    .show();
        }
        return false;
    }

    private void logConnectionCheckErrorXTapped(WifiSpeedTestUIState uiState) {
        // Only the three error states map to screen names; any other state leaves it null and no
        // event is logged.
        String screenName = null;
        switch (uiState) {
            case CAMERA_IN_USE:
                screenName = "Connection_Check_Camera_In_Use";
                break;
            case CAMERA_OFFLINE:
                screenName = "Connection_Check_Camera_Offline";
                break;
            case SOMETHING_WENT_WRONG:
                screenName = "Connection_Check_Something_Went_Wrong";
        }
        if (screenName != null) {
            Bundle params = new Bundle();
            params.putString("Screen", screenName);
            SsCameraModel cameraModel = cameraInstallViewModel.getModel();
            if (cameraModel != null) {
                // The type param is added only when a model is known, while the serial is always
                // put, even when null.
                params.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(cameraModel));
            }
            params.putString("serial", cameraInstallViewModel.getCameraSerial());
            Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, params);
        }
    }

    private void logConnectionCheckErrorSkip(WifiSpeedTestUIState uiState) {
        // Uses the same three states as the X-tap log but with lower-case reason values; other
        // states log nothing.
        String errorReason = null;
        switch (uiState) {
            case CAMERA_IN_USE:
                errorReason = "camera_in_use";
                break;
            case CAMERA_OFFLINE:
                errorReason = "camera_offline";
                break;
            case SOMETHING_WENT_WRONG:
                errorReason = "something_went_wrong";
        }
        if (errorReason != null) {
            // Starts from the shared camera params, so the skip event carries the same camera
            // fields as other setup events plus the error reason.
            Bundle params = getCameraAnalyticsParams();
            params.putString("error", errorReason);
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Speed_Test_Error_Skip, params);
        }
    }

    private void exitSetup() {
        // Passes no screen name, so the Screen param comes only from the current destination.
        exitSetup(null);
    }

    private void exitSetup(String currentScreen) {
        // The abandoned event is logged even when setup is complete; only the result code tells
        // the two apart.
        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Abandoned, getExitSetupParams(currentScreen));
        // A finished camera setup returns RESULT_OK even when the user abandons later steps.
        int resultCode = cameraInstallViewModel.isCameraSetupCompleted() ? RESULT_OK : RESULT_CANCELED;
        // In test-and-name mode the finish waits until that mode has gone INACTIVE; otherwise it
        // finishes at once.
        if (cameraInstallViewModel.isInTestAndNameMode()) {
            exitTestAndNameMode(resultCode);
        } else {
            cameraInstallViewModel.finish(resultCode);
        }
    }

    private Bundle getExitSetupParams(String currentScreen) {
        Bundle params = getCameraAnalyticsParams();

        // The passed-in screen name is almost always replaced. The destination maps to a fixed
        // label, or to null when unlisted. The caller's value is kept only on
        // contentfulOlympusPlacementTipsFragment. With no current destination nothing is added.
        // For example, exitSetup(null) on that placement tips screen adds no Screen param.
        NavDestination currentDestination = navController.getCurrentDestination();
        if (currentDestination != null) {
            int currentDestinationId = currentDestination.getId();
            if (currentDestinationId == R.id.chooseModelFragment) {
                currentScreen = "Choose_Model";
            } else if (currentDestinationId == R.id.confirmLocationFragment) {
                currentScreen = "Confirm_Location";
            } else if (currentDestinationId == R.id.chooseLocationFragment) {
                currentScreen = "Choose_Location";
            } else if (currentDestinationId == R.id.newLocationFragment) {
                currentScreen = "New_Location";
            } else if (currentDestinationId == R.id.chooseCameraNameFragment) {
                currentScreen = "Choose_Name";
            } else if (currentDestinationId == R.id.setCameraNameFragment) {
                currentScreen = "Custom_Name";
            } else if (currentDestinationId == R.id.checkVersionFragment) {
                currentScreen = "Checking_BS_Compatibility";
            } else if (currentDestinationId == R.id.upgradeSystemFragment) {
                currentScreen = "SS2_Alert";
            } else if (currentDestinationId == R.id.upgradeFirmwareFragment) {
                currentScreen = "Update_FW_Prompt";
            } else if (currentDestinationId == R.id.shieldBatteryChargedFragment) {
                currentScreen = "Charge_Battery";
            } else if (currentDestinationId == R.id.shieldInsertBatteryFragment) {
                currentScreen = "Insert_Battery";
            } else if (currentDestinationId == R.id.finishInstallationFragment) {
                currentScreen = "Live_Stream";
            } else if (currentDestinationId == R.id.samsaraSuccessSummaryFragment) {
                currentScreen = "Camera_Installed";
            } else if (NavigationUtils.isDestinationIdInNestedGraph(navController, R.id.odmon_opt_in_nav_graph, currentDestinationId)) {
                currentScreen = "Manage_ODM_Enrollment";
            } else if (currentDestinationId ==  R.id.odmonEnrollCameraLimitFragment) {
                currentScreen = "Enroll_Camera_ODM";
            } else if (currentDestinationId == R.id.cameraFirmwareUpdateFragment) {
                currentScreen = "FW_Update";
            } else if (currentDestinationId != R.id.contentfulOlympusPlacementTipsFragment) {
                currentScreen = null;
            }

            if (currentScreen != null) {
                params.putString("Screen", currentScreen);
            }
        }
        return params;
    }

    @Override
    public void onExitCameraSetupConfirmed() {
        // Reached only after the user confirms the OTA exit dialog shown from onCloseClick.
        exitSetup();
    }

    @Override
    protected void onDestroy() {
        // If the activity goes away while test-and-name mode is on, the mode is exited here so it
        // does not stay active without a screen.
        super.onDestroy();
        if (cameraInstallViewModel.isInTestAndNameMode()) {
            cameraInstallViewModel.exitTestAndNameMode();
        }
    }

    private void determineFlowStart() {
        // The graph is inflated fresh so its start destination can be set before it is attached;
        // the view model chooses the screen from the data set in initViewModels.
        CameraInstallScreen flowStartScreen = cameraInstallViewModel.determineFlowStart();

        NavInflater navInflater = navController.getNavInflater();
        NavGraph navGraph = navInflater.inflate(R.navigation.camera_install_nav_graph);
        switch (flowStartScreen) {
            case CHOOSE_MODEL:
                navGraph.setStartDestination(R.id.chooseModelFragment);
                break;
            case CONFIRM_LOCATION:
                navGraph.setStartDestination(R.id.confirmLocationFragment);
                break;
            case CHOOSE_LOCATION:
                navGraph.setStartDestination(R.id.chooseLocationFragment);
                break;
            case NEW_LOCATION:
                navGraph.setStartDestination(R.id.newLocationFragment);
                break;
            case SELECT_WIFI:
                navGraph.setStartDestination(R.id.selectWifiFragment);
                break;
            case CHOOSE_CAMERA_NAME:
                navGraph.setStartDestination(R.id.chooseCameraNameFragment);
                break;
            case PLUG_IN_CAMERA:
                navGraph.setStartDestination(R.id.plugInFragment);
                break;
            case RESET_INSTRUCTIONS:
                navGraph.setStartDestination(R.id.resetInstructionsFragment);
                break;
            case CHECK_VERSION:
                navGraph.setStartDestination(R.id.checkVersionFragment);
                break;
            case PRESS_HOLD:
                navGraph.setStartDestination(R.id.pressAndHoldFragment);
                break;
            case BASE_STATION_SETUP_RESUME_SETUP:
                // The three base station cases start BaseStationSetupActivity in resume, fresh or
                // skip-location form and finish this activity. setGraph below still runs for them,
                // with the graph's own start destination.
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Reroute_From_Camera_Setup);
                startActivity(BaseStationSetupActivity.createAndResume(this, OTAInstallAnalyticsSource.Setup.INSTANCE));
                finish();
                break;
            case BASE_STATION_SETUP:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Reroute_From_Camera_Setup);
                startActivity(BaseStationSetupActivity.create(this, OTAInstallAnalyticsSource.Setup.INSTANCE));
                finish();
                break;
            case BASE_STATION_SETUP_NEW_PROPERTY:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Reroute_From_Camera_Setup);
                startActivity(BaseStationSetupActivity.createAndSkipLocationSelection(this, OTAInstallAnalyticsSource.Setup.INSTANCE));
                finish();
                break;
        }

        // Attaching the graph shows the start destination; no other navigation in this activity is
        // valid before this call.
        navController.setGraph(navGraph);
    }

    /**
     * Navigates to the success summary screen
     */
    private void navigateToSuccessSummaryScreen() {
        // The summary module id depends on the camera model, so the view model supplies it.
        int moduleId = cameraInstallViewModel.getSuccessSummaryModuleId();
        navController.navigate(moduleId);
    }

    @Override
    protected void logScreenViewedEvent(int newDestinationId) {
        // Maps each known destination to its viewed event with the shared camera params; unlisted
        // destinations log nothing.
        Bundle params = getCameraAnalyticsParams();
        if (newDestinationId == R.id.chooseModelFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Choose_Model_Viewed, params);
        } else if (newDestinationId == R.id.confirmLocationFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Confirm_Location_Viewed, params);
        } else if (newDestinationId == R.id.chooseLocationFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Choose_Location_Viewed, params);
        } else if (newDestinationId == R.id.newLocationFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_New_Location_Viewed, params);
        } else if (newDestinationId == R.id.customWifiFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Custom_Wifi_Screen_Viewed, params);
        } else if (newDestinationId == R.id.selectWifiFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Wifi_List_Screen_Viewed, params);
        } else if (newDestinationId == R.id.pressAndHoldFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Press_Hold_Screen_Viewed, params);
        } else if (newDestinationId == R.id.wifiPasswordFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Wifi_Password_Screen_Viewed, params);
        } else if (newDestinationId == R.id.chooseCameraNameFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Choose_Name_Screen_Viewed, params);
        } else if (newDestinationId == R.id.setCameraNameFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Custom_Name_Screen_Viewed, params);
        } else if (newDestinationId == R.id.checkVersionFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Check_Version_Viewed, params);
        } else if (newDestinationId == R.id.upgradeSystemFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Upgrade_System_Viewed, params);
        } else if (newDestinationId == R.id.upgradeFirmwareFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Upgrade_Firmware_Viewed, params);
        } else if (newDestinationId == R.id.shieldBatteryChargedFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Battery_Charged_Viewed, params);
        } else if (newDestinationId == R.id.shieldInsertBatteryFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Insert_Battery_Viewed, params);
        } else if (newDestinationId == R.id.finishInstallationFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Finish_Installation_Viewed, params);
        } else if (newDestinationId == R.id.samsaraSuccessSummaryFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Summary_Screen_Viewed, params);
        } else if (newDestinationId == R.id.plugInFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Plug_In_Screen_Viewed, params);
        } else if (newDestinationId == R.id.resetInstructionsFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Reset_Screen_Viewed, params);
        } else if (newDestinationId == R.id.cameraInstallVideoVerificationFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_VV_Viewed, params);
        } else if (newDestinationId == R.id.cameraInstallWebCameraSubscriptionFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Web_Upgrade_Screen_Viewed, params);
        } else if (newDestinationId == R.id.baseStationSerialEntryFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_BS_Serial_Entry_Viewed, params);
        } else if (newDestinationId == R.id.baseStationSerialScanFragment) {
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_BS_Serial_Scan_Viewed, params);
        }
    }

    @Override
    protected void logScreenDurationEvent(int previousDestinationId, String previousScreenName) {
        AnalyticsEvent event = null;

        // Maps the screen being left to its duration event; unlisted destinations log nothing.
        if (previousDestinationId == R.id.chooseModelFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Choose_Model;
        } else if (previousDestinationId == R.id.confirmLocationFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Confirm_Location;
        } else if (previousDestinationId == R.id.chooseLocationFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Choose_Location;
        } else if (previousDestinationId == R.id.newLocationFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_New_Location;
        } else if (previousDestinationId == R.id.customWifiFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Custom_Wifi_Name;
        } else if (previousDestinationId == R.id.selectWifiFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Choose_Wifi;
        } else if (previousDestinationId == R.id.wifiPasswordFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Wifi_PW;
        } else if (previousDestinationId == R.id.pressAndHoldFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Press_And_Hold;
        } else if (previousDestinationId == R.id.chooseCameraNameFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Choose_Name;
        } else if (previousDestinationId == R.id.setCameraNameFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Custom_Name;
        } else if (previousDestinationId == R.id.checkVersionFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Check_Version;
        } else if (previousDestinationId == R.id.upgradeSystemFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Upgrade_System;
        } else if (previousDestinationId == R.id.upgradeFirmwareFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Upgrade_Firmware;
        } else if (previousDestinationId == R.id.shieldBatteryChargedFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Battery_Charged;
        } else if (previousDestinationId == R.id.shieldInsertBatteryFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Insert_Battery;
        } else if (previousDestinationId == R.id.finishInstallationFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Finish_Install;
        } else if (previousDestinationId == R.id.samsaraSuccessSummaryFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Summary;
        } else if (previousDestinationId == R.id.plugInFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Plug_In;
        } else if (previousDestinationId == R.id.resetInstructionsFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Reset;
        } else if (previousDestinationId == R.id.cameraInstallVideoVerificationFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_VV;
        } else if (previousDestinationId == R.id.cameraInstallWebCameraSubscriptionFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_Web_Upgrade;
        } else if (previousDestinationId == R.id.baseStationSerialEntryFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_BS_Serial_Entry;
        } else if (previousDestinationId == R.id.baseStationSerialScanFragment) {
            event = AnalyticsEvent.Camera_Setup_Duration_BS_Serial_Scan;
        }

        if (event != null) {
            // The duration is in whole seconds by integer division. For example, leaving a screen
            // after 12,750 ms logs 12, and under 1,000 ms logs 0.
            long duration = System.currentTimeMillis() - getScreenViewStartTime();
            Analytics.logCameraSetupDuration(event,
                    duration / 1000L,
                    previousScreenName,
                    cameraInstallViewModel.getCurrentSetupCamera(),
                    cameraInstallViewModel.getModel());
        }
    }

    private void logCameraSetupSuccessAnalytics(int numCamsAdded) {
        SsCamera camera = cameraInstallViewModel.getCurrentSetupCamera();
        // Logged only when a current camera exists and its model needs no Bluetooth onboarding;
        // other cameras get no success event here.
        if ((camera != null) && !SsCameraModelExtKt.isBluetoothOnboardingRequired(camera.getModel())) {
            Bundle params = Analytics.getCameraAnalyticsParams(camera, null);
            params.putInt("Added_Camera_Count", numCamsAdded);
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Successful, params);
        }
    }

    private void handleTestAndNameStateChange(TestAndNameState state) {
        switch (state) {
            // REQUESTING blocks the UI; ACTIVE and INACTIVE both dismiss; FAILURE dismisses and
            // offers retry or close. Any other state is ignored.
            case REQUESTING:
                mTestAndNameRequestBlockerDialog.show();
                break;
            case ACTIVE:
            case INACTIVE:
                mTestAndNameRequestBlockerDialog.dismiss();
                break;
            case FAILURE:
                mTestAndNameRequestBlockerDialog.dismiss();
                // Retry asks the view model to start test-and-name mode again. Cancel, or
                // dismissing the dialog, goes through onCloseClick, which may itself prompt.
                handleTestAndNameModeFailure(
                        (dialog1, which1) -> cameraInstallViewModel.initiateTestAndNameMode(),
                        (dialog1, which1) -> onCloseClick(),
                        listener -> onCloseClick()
                );
                break;
            default:
                break;
        }
    }

    private void exitTestAndNameMode(int resultCode) {
        // The observer is attached before the exit request so the INACTIVE state that the request
        // leads to is seen, and the activity then finishes with the given code.
        cameraInstallViewModel.getTestAndNameState().observe(this, state -> {
            if (state == TestAndNameState.INACTIVE) {
                cameraInstallViewModel.finish(resultCode);
            }
        });
        cameraInstallViewModel.exitTestAndNameMode();
    }

    public void handleTestAndNameModeFailure(DialogInterface.OnClickListener retryListener, DialogInterface.OnClickListener cancelListener,
            DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog errorDialog;
        // With a server error response, the handler utility builds the dialog; if it returns none,
        // the retry dialog is used. Without a response, the choice depends on network
        // availability. The server and no-network dialogs get only the cancel listeners, so they
        // offer no retry.
        if (cameraInstallViewModel.getTestAndNameErrorResponse() != null) {
            errorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(this, cameraInstallViewModel.getTestAndNameErrorResponse(),
                    cancelListener, onCancelListener);

            if (errorDialog == null) {
                errorDialog = createRetryDialog(retryListener, cancelListener);
            }
        } else {
            if (Utility.isNetworkAvailable(this)) {
                errorDialog = createRetryDialog(retryListener, cancelListener);
            } else {
                errorDialog = DialogUtils.createNoNetworkConnectionDialog(this, cancelListener, onCancelListener);
            }
        }
        errorDialog.show();
    }

    private AlertDialog createRetryDialog(DialogInterface.OnClickListener retryListener, DialogInterface.OnClickListener cancelListener) {
        // Not cancelable, so the user must pick Retry or Later; no cancel listener is needed.
        return new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.test_and_name_failed_dec)
                .setIcon(R.drawable.ic_alert_triangle_red)
                .setPositiveButton(R.string.retry, retryListener)
                .setNegativeButton(R.string.button_text_later, cancelListener)
                .setCancelable(false)
                .create();
    }

    private Bundle getCameraAnalyticsParams() {
        // Shared by most events here; the current camera may still be null early in the flow, with
        // only the model known.
        return Analytics.getCameraAnalyticsParams(cameraInstallViewModel.getCurrentSetupCamera(), cameraInstallViewModel.getModel());
    }

    private void initAnalytics() {
        // Registers the Setup source for outdoor monitoring analytics against this activity's
        // lifecycle.
        LifecycleOwnerExtKt.registerOdmAnalyticsSource(this, KoinJavaComponent.get(OutdoorMonitoringAnalytics.class),
                OutdoorMonitoringAnalytics.Source.Setup);
    }

    @Override
    public void onSystemDisarmConfirmed(int moduleId) {
        // The dialog returns the module id it was given in onConfirmSetupModeExitSignal, so the
        // same press-and-hold target is used after disarming.
        navController.navigate(moduleId);
    }

    @Override
    public void onCloseScope() {
        // No-op
    }
}
