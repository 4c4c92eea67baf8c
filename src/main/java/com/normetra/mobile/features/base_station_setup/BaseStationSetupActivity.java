/*
 * Runs base station setup as one activity that hosts a navigation graph, with several shared view
 * models driving its screens. Screens report serial entries, PIN checks, BLE unlocks and Wi-Fi
 * results through view model LiveData. The activity observes these and acts on a result only while
 * the screen that produced it is current. It then asks BaseStationSetupViewModel.getNextScreen for
 * the next action id and navigates to it. initViewModels builds the BLE communication utility
 * before the view models because the setup view model, the BLE unlock manager and the Wi-Fi setup
 * operator are all built on it, and onDestroy cleans it up. Lost BLE connections, the close button
 * and results from launched activities lead to dialogs, reconnect steps or finish, with analytics
 * tagged by current screen and launch source.
 */
package com.normetra.mobile.features.base_station_setup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource;
import com.normetra.mobile.analytics.amplitude.AmplitudeManager;
import com.normetra.mobile.analytics.ssotel.SsOtelRepository;
import com.normetra.mobile.bluetooth.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.bluetooth.permission.BleSdkVersionInterface;
import com.normetra.mobile.bluetooth.permission.BleSdkVersionInterfaceKt;
import com.normetra.mobile.bluetooth.permission.BsBluetoothPermissionManager;
import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.config.model.AserPollingTimeoutValues;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.NavigationSignal;
import com.normetra.mobile.core.NavigationViewModel;
import com.normetra.mobile.core.TheActivityContract;
import com.normetra.mobile.core.TheActivityStartDestination;
import com.normetra.mobile.data.network.manager.create_location.CreateLocationManager;
import com.normetra.mobile.data.network.manager.pin_unlock.BLEPinUnlockManager;
import com.normetra.mobile.data.network.manager.pin_unlock.YodaPinUnlockManager;
import com.normetra.mobile.data.network.manager.ss3_settings.BLESS3SettingsManager;
import com.normetra.mobile.data.network.manager.ss3_settings.SS3SettingsInterface;
import com.normetra.mobile.data.network.manager.system_wifi_check.SystemWifiCheckManager;
import com.normetra.mobile.data.network.manager.wifi_networks_setup.BLEFetchBSWifiSsidManager;
import com.normetra.mobile.data.repositories.MonitoringStatusRepository;
import com.normetra.mobile.data.repositories.UserAccountRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.data.repositories.sid.SidRepository;
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.databinding.ActivityManualBsSetupBinding;
import com.normetra.mobile.di.CoroutineModuleKt;
import com.normetra.mobile.features.base_station_discovery.BaseStationDiscoveryViewModel;
import com.normetra.mobile.features.base_station_setup.analytics.BaseStationSetupAnalytics;
import com.normetra.mobile.features.base_station_setup.operator.ConnectToBaseStationOperatorImpl;
import com.normetra.mobile.features.base_station_setup.operator.operation.CheckPreActivationOperation;
import com.normetra.mobile.features.base_station_setup.use_case.pin_unlock.PinUnlockAfterWiFiSetup;
import com.normetra.mobile.features.base_station_setup.use_case.pin_unlock.Result;
import com.normetra.mobile.features.ble_unlock.BLEUnlockValidationResult;
import com.normetra.mobile.features.ble_unlock.BLEUnlockViewModel;
import com.normetra.mobile.features.checklist.ChecklistType;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.views.master_pin.MasterPinValidationResult;
import com.normetra.mobile.features.master_pin.MasterPinViewModel;
import com.normetra.mobile.features.master_pin.OperationType;
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupViewModel;
import com.normetra.mobile.features.wifi_networks_setup.connect_to_network.ConnectToNetworkResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enter_password.EnterPasswordResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enter_ssid.EnterNetworkNameResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enums.DeviceType;
import com.normetra.mobile.features.wifi_networks_setup.enums.SetupType;
import com.normetra.mobile.features.wifi_networks_setup.operator.BaseStationWifiSetupOperator;
import com.normetra.mobile.features.wifi_networks_setup.search_networks.SearchNetworksResourceFactory;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.NavigationUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import org.koin.android.compat.ViewModelCompat;
import org.koin.android.scope.AndroidScopeComponent;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Implements AndroidScopeComponent so Koin can resolve scoped dependencies from mScope for this
 * activity's lifetime, such as the content service the setup view model preloads; onCloseScope
 * does nothing here.
 */
public class BaseStationSetupActivity extends NavComponentBaseActivity implements AndroidScopeComponent {

    private NavigationViewModel mNavigationViewModel;
    private BaseStationSetupViewModel mBaseStationSetupViewModel;
    private WifiNetworksSetupViewModel mWifiNetworksSetupViewModel;
    private MasterPinViewModel mMasterPinViewModel;
    private BLEUnlockViewModel mBLEUnlockViewModel;

    private BaseStationCommunicationUtility mBaseStationCommunicationUtility;
    /**
     * Built once per activity instance and returned by getScope; initManualBSSetupViewModel takes
     * the content service out of it for preloading.
     */
    private final Scope mScope = KoinScopeUtilsKt.createContentfulServiceScope(this);
    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * activity result API requires. Whatever the checklist returns, the callback moves on exactly
     * like the RESULT_OK branch in onActivityResult that skips the checklist.
     */
    private final ActivityResultLauncher<TheActivityStartDestination> onboardingCheckLauncher = registerForActivityResult(new TheActivityContract(), unit -> {
        navigateToNextFragmentFromModule(R.id.core_device_install_nav_graph, ActionType.PRIMARY);
    });

    /**
     * Creates intent to navigate to BaseStationSetupActivity
     *
     * @param context caller context
     * @param source  Source of the activity launches
     * @return Returns intent to navigate to BaseStationSetupActivity
     */
    public static Intent create(Context context, OTAInstallAnalyticsSource source) {
        // The extra keys come from string resources, and onCreate and getSource read them back
        // through the same getString calls, so writers and readers must keep using the same
        // resource ids.
        Intent intent = new Intent(context, BaseStationSetupActivity.class);
        intent.putExtra(context.getString(R.string.EXTRA_SOURCE), source);
        return intent;
    }

    /**
     * Creates intent to navigate to BaseStationSetupActivity passing a {@code EXTRA_RESUME_SETUP}
     * flag set to {@code true} to resume setup
     *
     * @param context caller context
     * @param source  Source of the activity launches
     * @return Returns intent to navigate to BaseStationSetupActivity
     */
    public static Intent createAndResume(Context context, OTAInstallAnalyticsSource source) {
        Intent intent = create(context, source);
        // Builds on create, so the source extra is set too. onCreate checks this flag before the
        // camera install flag, so if both were present the resume start destination would win.
        intent.putExtra(context.getString(R.string.EXTRA_RESUME_SETUP), true);
        return intent;
    }

    /**
     * Creates intent to navigate to BaseStationSetupActivity passing a {@code EXTRA_LAUNCH_FROM_CAM_INSTALL}
     * flag set to {@code true} as launching from camera install
     *
     * @param context caller context
     * @param source  Source of the activity launches
     * @return Returns intent to navigate to BaseStationSetupActivity
     */
    public static Intent createAndSkipLocationSelection(Context context, OTAInstallAnalyticsSource source) {
        Intent intent = create(context, source);
        // Sets a separate boolean extra that onCreate turns into the view model's location-skip
        // start destination.
        intent.putExtra(context.getString(R.string.EXTRA_LAUNCH_FROM_CAM_INSTALL), true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        ActivityManualBsSetupBinding binding = ActivityManualBsSetupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setActionBarWithNavController(
                R.id.batteryTabFragment,
                R.id.connectingFragment,
                R.id.noAccessFragment,
                R.id.finishSS2SetupFragment,
                R.id.bleConnectionSuccessFragment,
                R.id.bleConnectionFailureFragment,
                R.id.bleConnectionRetryFailureFragment,
                R.id.bleConnectionResetFragment,
                R.id.searchWifiNetworksFragment,
                R.id.connectingToNetworkFragment,
                R.id.setMasterPinFragment,
                R.id.preactivationInfoFragment,
                R.id.saveMonitoringContactFragment,
                R.id.serialNotAvailableFragment
        );

        // This list and the one above are separate: batteryTabFragment and
        // preactivationInfoFragment appear in both, while bluetoothPermissionFragment and
        // baseStationWelcomeFragment appear only here.
        setActionBarVisibilityWithNavController(
                binding.getRoot(),
                R.id.bluetoothPermissionFragment,
                R.id.batteryTabFragment,
                R.id.baseStationWelcomeFragment,
                R.id.preactivationInfoFragment
        );

        Intent intent = getIntent();

        // With no intent the graph is never set here, so no start destination is chosen.
        if (intent != null) {
            // These become the start destination's arguments. Zero_State marks the first entry,
            // while later arrivals at a welcome screen get Base, Device or Monitoring state from
            // getNavigationBundle.
            Bundle bundle = new Bundle();
            bundle.putString("Welcome_State", "Zero_State");

            // mBaseStationSetupViewModel is read here, so initViewModels must already have
            // assigned it; onCreate does not call it after super.onCreate. A missing source extra
            // gives null here, which getSourceAnalyticsValue later replaces with the Unknown
            // source name if the view model hands it back.
            mBaseStationSetupViewModel.setAnalyticsSource(getSource(intent));
            if (intent.getBooleanExtra(getString(R.string.EXTRA_RESUME_SETUP), false)) {
                setStartDestination(mBaseStationSetupViewModel.getStartDestinationForResume(), bundle);
            } else if (intent.getBooleanExtra(getString(R.string.EXTRA_LAUNCH_FROM_CAM_INSTALL), false)) {
                setStartDestination(mBaseStationSetupViewModel.getStartDestinationForLocationSkip(), bundle);
            } else {
                // A plain create intent, or one with neither flag set, starts at the welcome
                // screen.
                setStartDestination(R.id.baseStationWelcomeFragment, bundle);
            }
        }
    }

    private OTAInstallAnalyticsSource getSource(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {// TIRAMISU == (33)
            // From API 33 the class-typed overload is used; older releases use the untyped call.
            // Both return null when the extra is absent.
            return intent.getParcelableExtra(getString(R.string.EXTRA_SOURCE), OTAInstallAnalyticsSource.class);
        }
        return intent.getParcelableExtra(getString(R.string.EXTRA_SOURCE));
    }

    @Override
    public Scope getScope() {
        return mScope;
    }

    @Override
    public void onCloseScope() {
    }

    @Override
    protected void initViewModels() {
        // The utility is fetched and set up before any view model because
        // initManualBSSetupViewModel, initBLEUnlockViewModel and initWifiNetworksSetupViewModel
        // all pass mBaseStationCommunicationUtility into the managers they build; moving this
        // later would hand them null.
        mBaseStationCommunicationUtility = KoinJavaComponent.get(BaseStationCommunicationUtility.class);
        mBaseStationCommunicationUtility.setUp(this);

        // The setup view model comes before the others because later helpers such as
        // navigateToNextFragmentFromModule and onSerialUpdated call into it. The rest come from
        // the provider or Koin and mostly attach observers.
        initManualBSSetupViewModel();

        ViewModelProvider viewModelProvider = new ViewModelProvider(this);

        initNavigationViewModel(viewModelProvider);
        initBaseStationDiscoveryViewModel();
        initMasterPinViewModel(viewModelProvider);
        initBLEUnlockViewModel();
        initWifiNetworksSetupViewModel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1300: activation checklist, 1023: web activation
        if (requestCode == 1300) {
            // A result code other than RESULT_OK or RESULT_CANCELED, or any other request code,
            // leaves the activity where it is.
            if (resultCode == RESULT_OK) {
                // After activation succeeds, the onboarding checklist runs first when the view
                // model asks for it, and its launcher callback then takes the same next step as
                // the else branch.
                if (BaseStationSetupViewModelExtKt.shouldDisplayOnboardingChecklist(mBaseStationSetupViewModel)) {
                    onboardingCheckLauncher.launch(new TheActivityStartDestination.Checklist(ChecklistType.Onboarding));
                } else {
                    navigateToNextFragmentFromModule(R.id.core_device_install_nav_graph, ActionType.PRIMARY);
                }
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        } else if (requestCode == 1023) {
            if (resultCode == RESULT_OK) {
                // The web activation activity's id serves as the key for getNextScreen, just as
                // nav graph ids do elsewhere.
                navigateToNextFragmentFromModule(R.id.webActivationActivity, ActionType.PRIMARY);
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    private void setStartDestination(int startDestinationId, Bundle bundle) {
        // A fresh copy of the setup graph is inflated each time so its start destination can be
        // changed before the controller sees it. setGraph then opens that destination with bundle
        // as its arguments.
        NavInflater inflater = navController.getNavInflater();
        NavGraph startGraph = inflater.inflate(R.navigation.manual_bs_setup_nav_graph);
        startGraph.setStartDestination(startDestinationId);
        navController.setGraph(startGraph, bundle);
    }

    private void initManualBSSetupViewModel() {
        UserAccountRepository userAccountRepository = KoinJavaComponent.get(UserAccountRepository.class);
        LocationDetailsRepository locationDetailsRepository = KoinJavaComponent.get(LocationDetailsRepository.class);
        MonitoringStatusRepository monitoringStatusRepository = KoinJavaComponent.get(MonitoringStatusRepository.class);
        RefreshUserDataUseCase refreshUserDataUseCase = KoinJavaComponent.get(RefreshUserDataUseCase.class);
        BleSdkVersionInterface bleSdkVersionInterface = BleSdkVersionInterfaceKt.getBleSdkVersionInterface();
        // Created per activity with this activity as its context, unlike the repositories, which
        // come from Koin.
        BsBluetoothPermissionManager bluetoothPermissionManager = new BsBluetoothPermissionManager(this, userAccountRepository, bleSdkVersionInterface);
        BaseStationCommunicationUtility communicationUtility = mBaseStationCommunicationUtility;
        PinUnlockAfterWiFiSetup pinUnlockAfterWiFiSetup = KoinJavaComponent.get(PinUnlockAfterWiFiSetup.class);
        // Instantiating the operator for connecting to the base station
        String userId = Utility.getUserId(this);
        UserAccountRepository userAccountRepositoryC = KoinJavaComponent.get(UserAccountRepository.class);
        LocationDetailsRepository locationDetailsRepositoryC = KoinJavaComponent.get(LocationDetailsRepository.class);
        SidRepository sidRepositoryC = KoinJavaComponent.get(SidRepository.class);
        RefreshUserDataUseCase refreshUserDataUseCaseC = KoinJavaComponent.get(RefreshUserDataUseCase.class);
        CreateLocationManager createLocationManagerC = KoinJavaComponent.get(CreateLocationManager.class);
        // Two wifi check managers are requested with the same first parameter and with second
        // parameters from the view model's long and short wait intervals in seconds. The operator
        // gets the long-interval one first, matching its constructor order.
        SystemWifiCheckManager systemWifiCheckManagerC = KoinJavaComponent.get(SystemWifiCheckManager.class,
                null,
                () -> ParametersHolderKt.parametersOf(0, BaseStationSetupViewModel.WIFI_CONNECT_WAIT_INTERVAL.getSeconds()));
        SystemWifiCheckManager systemWifiCheckShortPollManagerC = KoinJavaComponent.get(SystemWifiCheckManager.class,
                null,
                () -> ParametersHolderKt.parametersOf(0, BaseStationSetupViewModel.WIFI_CONNECT_SHORT_POLL_WAIT_INTERVAL.getSeconds()));
        // Created directly rather than through Koin, so this operator gets its own instance.
        YodaPinUnlockManager yodaPinUnlockManagerC = new YodaPinUnlockManager();
        BaseStationCommunicationUtility mBaseStationCommunicationUtilityC = mBaseStationCommunicationUtility;
        SS3SettingsInterface ss3SettingsInterfaceC = KoinJavaComponent.get(SS3SettingsInterface.class);
        SsOtelRepository ssOtelRepositoryC = KoinJavaComponent.get(SsOtelRepository.class);
        CheckPreActivationOperation checkPreActivationOperationC = KoinJavaComponent.get(CheckPreActivationOperation.class);
        BaseStationSetupAnalytics baseStationSetupAnalyticsC = KoinJavaComponent.get(BaseStationSetupAnalytics.class);
        ConnectToBaseStationOperatorImpl connectToBaseStationOperatorImpl =
                new ConnectToBaseStationOperatorImpl(
                        userId,
                        userAccountRepositoryC,
                        locationDetailsRepositoryC,
                        sidRepositoryC,
                        refreshUserDataUseCaseC,
                        createLocationManagerC,
                        systemWifiCheckManagerC,
                        systemWifiCheckShortPollManagerC,
                        yodaPinUnlockManagerC,
                        mBaseStationCommunicationUtilityC,
                        ss3SettingsInterfaceC,
                        ssOtelRepositoryC,
                        checkPreActivationOperationC,
                        baseStationSetupAnalyticsC
                );

        SidRepository sidRepositoryBSSetupViewModel = KoinJavaComponent.get(SidRepository.class);
        SsOtelRepository ssOtelRepositoryBSViewModel = KoinJavaComponent.get(SsOtelRepository.class);
        RemoteConfigRepository remoteConfigRepositoryBSViewModel = KoinJavaComponent.get(RemoteConfigRepository.class);
        CreateLocationManager createLocationManagerBSSetupViewModel = KoinJavaComponent.get(CreateLocationManager.class);
        AmplitudeManager amplitudeManagerBSSetupViewModel = KoinJavaComponent.get(AmplitudeManager.class);

        BaseStationSetupViewModelFactory baseStationSetupViewModelFactory =
                new BaseStationSetupViewModelFactory(
                        userAccountRepository,
                        locationDetailsRepository,
                        monitoringStatusRepository,
                        refreshUserDataUseCase,
                        bluetoothPermissionManager,
                        communicationUtility,
                        pinUnlockAfterWiFiSetup,
                        connectToBaseStationOperatorImpl,
                        sidRepositoryBSSetupViewModel,
                        ssOtelRepositoryBSViewModel,
                        remoteConfigRepositoryBSViewModel,
                        createLocationManagerBSSetupViewModel,
                        amplitudeManagerBSSetupViewModel
                );
        // ViewModelProvider calls the factory only when this owner has no stored instance. After a
        // rotation the existing view model comes back, and the dependencies just built for the
        // factory go unused.
        mBaseStationSetupViewModel = new ViewModelProvider(this,
                baseStationSetupViewModelFactory).get(BaseStationSetupViewModel.class);

        // Both observers follow this activity's lifecycle. Interruption reports go to
        // onBLEConnectionInterrupted, and a true finish value ends the activity through
        // onFinishSetup.
        mBaseStationSetupViewModel.getIsBLEConnectionInterruptedLiveData().observe(this, this::onBLEConnectionInterrupted);
        mBaseStationSetupViewModel.getFinishSetupLiveData().observe(this, this::onFinishSetup);

        // Needs mScope to exist already, which its field initializer ensures before any lifecycle
        // method runs.
        BaseStationSetupViewModelExtKt.preload(mBaseStationSetupViewModel, KoinScopeUtilsKt.getContentfulService(mScope));
    }

    private void initNavigationViewModel(ViewModelProvider viewModelProvider) {
        mNavigationViewModel = viewModelProvider.get(NavigationViewModel.class);
        // Signals arrive as a list; onNavigationSignal handles at most one of them per delivery.
        mNavigationViewModel.getSignals().observe(this, this::onNavigationSignal);
    }

    private void initBaseStationDiscoveryViewModel() {
        BaseStationDiscoveryViewModel baseStationDiscoveryViewModel =
                ViewModelCompat.getViewModel(this, BaseStationDiscoveryViewModel.class);

        // Label and camera permission events are set before the serial observer is attached, so
        // the discovery screens show base station setup text and log these events.
        baseStationDiscoveryViewModel.setLabelText(getString(R.string.base_station_setup));
        baseStationDiscoveryViewModel.setCamPermissionEvents(AnalyticsEvent.BS_Setup_Cam_Permission_Granted, AnalyticsEvent.BS_Setup_Cam_Permission_Denied);
        baseStationDiscoveryViewModel.getSerialLiveData().observe(this, this::onSerialUpdated);
    }

    private void initMasterPinViewModel(ViewModelProvider viewModelProvider) {
        mMasterPinViewModel = ViewModelCompat.getViewModel(this, MasterPinViewModel.class);

        mMasterPinViewModel.setLockedOutEvents(
                AnalyticsEvent.BS_Setup_Call_Us_Clicked,
                AnalyticsEvent.BS_Setup_PIN_Lock_Out_Exit,
                AnalyticsEvent.BS_Setup_PIN_Lock_Out
        );

        mMasterPinViewModel.getMasterPinValidatedLiveData().observe(this, this::onMasterPinValidationUpdated);

        // Keeps the button for users without a master PIN hidden during this flow.
        mMasterPinViewModel.setShouldDisplayDontHaveMasterPINButton(false);
    }

    private void initBLEUnlockViewModel() {
        mBLEUnlockViewModel = ViewModelCompat.getViewModel(this, BLEUnlockViewModel.class);

        // The BLE unlock manager is built on the same communication utility that setup uses, so it
        // relies on initViewModels having set that utility up first.
        mBLEUnlockViewModel.setPinUnlockManager(new BLEPinUnlockManager(mBaseStationCommunicationUtility));

        // The third slot gets null, so no event is passed for it in this flow.
        mBLEUnlockViewModel.setAnalyticsEvents(
                AnalyticsEvent.BS_Setup_Call_Us_Clicked,
                AnalyticsEvent.BS_Setup_BLE_PIN_Unlock_Viewed,
                null,
                AnalyticsEvent.BS_Setup_Call_Us_Clicked,
                AnalyticsEvent.BS_Setup_BLE_Lockout_Viewed
        );

        mBLEUnlockViewModel.setLabelText(getString(R.string.base_station_setup));

        mBLEUnlockViewModel.getBLEUnlockResult().observe(this, this::onBLEUnlockResultUpdated);
    }

    private void initWifiNetworksSetupViewModel() {
        mWifiNetworksSetupViewModel = ViewModelCompat.getViewModel(this, WifiNetworksSetupViewModel.class);

        DeviceType deviceType = DeviceType.BASE_STATION;
        // Timeout values come from remote config and are logged at debug level before they
        // configure the Wi-Fi check manager below.
        AserPollingTimeoutValues bleWifiAserTimeoutValues = RemoteConfigUtils.getBleWifiAserTimeoutValues();
        Timber.d("BLE WiFi Check Timeout Values: %s", bleWifiAserTimeoutValues.toString());
        // Creating BS WiFi setup operator for Base Station Wi-fi settings work flow
        BaseStationWifiSetupOperator baseStationWifiSetupOperator = new BaseStationWifiSetupOperator(
                new BLEFetchBSWifiSsidManager(mBaseStationCommunicationUtility),
                KoinJavaComponent.get(BLESS3SettingsManager.class,
                        null,
                        () -> ParametersHolderKt.parametersOf(mBaseStationCommunicationUtility)),
                KoinJavaComponent.get(SystemWifiCheckManager.class,
                        null,
                        () -> ParametersHolderKt.parametersOf(bleWifiAserTimeoutValues)),
                KoinJavaComponent.get(LocationDetailsRepository.class),
                KoinJavaComponent.get(CoroutineScope.class,
                        QualifierKt.named(String.valueOf(CoroutineModuleKt.getKOIN_COROUTINE_SCOPE()))));

        // SetupType BS_SETUP_WIFI_OVER_BLE goes with the operator built on the BLE utility above.
        // Every screen resource factory gets the base station device type and the setup label, and
        // only the search factory gets true as its third argument.
        mWifiNetworksSetupViewModel.setData(
                null,
                deviceType,
                SetupType.BS_SETUP_WIFI_OVER_BLE,
                baseStationWifiSetupOperator,
                new SearchNetworksResourceFactory(this, deviceType, true, R.string.base_station_setup),
                new ConnectToNetworkResourceFactory(this, deviceType, false, R.string.base_station_setup),
                new EnterNetworkNameResourceFactory(this, deviceType, R.string.base_station_setup),
                new EnterPasswordResourceFactory(this, deviceType, R.string.base_station_setup),
                false
        );

        // The emitted values are ignored; each handler checks the current destination before
        // acting.
        mWifiNetworksSetupViewModel.getSetupCompletedLiveData().observe(this, ignore -> onWiFiSetupCompleted());
        mWifiNetworksSetupViewModel.getSetupSkippedLiveData().observe(this, ignore -> onWiFiSetupSkipped());
    }

    @Override
    protected void onDestroy() {
        // After the base class teardown, the interruption observer is removed and the
        // communication utility cleaned up; the next activity instance sets the utility up again
        // in initViewModels.
        super.onDestroy();
        mBaseStationSetupViewModel.getIsBLEConnectionInterruptedLiveData().removeObservers(this);
        mBaseStationCommunicationUtility.cleanUp();
    }

    private void onSerialUpdated(String serial) {
        // Serials can be delivered again after navigation has moved on, for example to a recreated
        // activity, so only the entry and scan screens act on them.
        if (!isAtDestination(R.id.baseStationSerialEntryFragment, R.id.baseStationSerialScanFragment)) return;
        // Analytics run before navigating because logSerialScannedAnalytics reads the current
        // destination to tell manual entry from QR scan. After navigate it would see the next
        // screen and log nothing.
        logSerialScannedAnalytics();
        mBaseStationSetupViewModel.setSelectedSerial(serial);
        navigateToNextFragmentFromModule(R.id.base_station_discovery_nav_graph, ActionType.PRIMARY);
    }

    private void onNavigationSignal(List<NavigationSignal> signalList) {

        // Signals are checked in list order, and the loop stops after the first one it handles
        // without examining the rest of the list.
        for (NavigationSignal signal : signalList) {
            if (signal.getSender() == R.id.system_usage_tips ||
                    signal.getSender() == R.id.system_usage_tips_practice_mode ||
                    signal.getSender() == R.id.finishSS2SetupFragment) {
                // The usage tips screens and the SS2 finish screen all lead here: the dashboard
                // opens and setup completion is logged with the current screen and launch source.
                Intent intent = DashboardActivity.createNew(this);

                startActivity(intent);

                Bundle bundle = getAnalyticsBundle();
                bundle.putString("Source", getSourceAnalyticsValue());

                Analytics.logEvent(AnalyticsEvent.BS_Setup_Completed, bundle);

                mNavigationViewModel.signalHandled(signal);
                break;

            } else if (signal.getSender() == R.id.preactivationInfoFragment) {
                // The preactivation info screen hands off to the step that follows the
                // preactivation graph.
                navigateToNextFragmentFromModule(R.id.preactivation_info_nav_graph, ActionType.PRIMARY);
                mNavigationViewModel.signalHandled(signal);
                break;
            }
        }
    }

    private void logSerialScannedAnalytics() {
        // Manual entry maps to manual_entry and Serial_Entry, and scan maps to qr_scan and
        // Serial_Scan. Any other or missing destination leaves screenName null, so no primary
        // action is logged.
        NavDestination destination = navController.getCurrentDestination();
        String screenName = null;

        if (destination != null) {
            int destinationId = destination.getId();

            if (destinationId == R.id.baseStationSerialEntryFragment) {
                Analytics.logBaseStationSerialNumberInput("manual_entry");

                screenName = BaseStationSetupScreen.Serial_Entry.name();

            } else if (destinationId == R.id.baseStationSerialScanFragment) {
                Analytics.logBaseStationSerialNumberInput("qr_scan");

                screenName = BaseStationSetupScreen.Serial_Scan.name();
            }
        }

        if (screenName != null) {
            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString("Screen", screenName);
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Primary_Action, analyticsBundle);
        }
    }

    private void navigateToNextFragmentFromModule(int moduleNavGraphId, ActionType actionType) {
        // getNextScreen maps the graph just finished and the action taken to a navigation action
        // id. 0 means the view model has no next step, which throws rather than being ignored.
        int navigationId = mBaseStationSetupViewModel.getNextScreen(moduleNavGraphId, actionType);

        // The args are built before the zero check; an id without a welcome mapping simply gets an
        // empty bundle.
        Bundle navArgs = getNavigationBundle(navigationId);

        if (navigationId != 0) {
            navController.navigate(navigationId, navArgs);
        } else {
            // For a graph id G with PRIMARY, the message reads Unexpected navigation resource
            // received for Screen G Action Type PRIMARY: 0; the last value is always 0 on this
            // path.
            throw new IllegalStateException(String.format(
                    "Unexpected navigation resource received for Screen %d Action Type %s: %d",
                    moduleNavGraphId,
                    actionType.name(),
                    navigationId
            ));
        }
    }

    /**
     * Provides the proper nav args for the welcome state
     *
     * @param navigationId The navigation id
     * @return The navigation bundle
     */
    private Bundle getNavigationBundle(int navigationId) {
        // Only the three welcome-fragment actions get a Welcome_State. Every other action id gets
        // an empty bundle, which navigate accepts.
        Bundle navArgs = new Bundle();

        if (navigationId == R.id.action_to_WelcomeFragment_base) {
            navArgs.putString("Welcome_State", "Base_State");
        } else if (navigationId == R.id.action_to_WelcomeFragment_device) {
            navArgs.putString("Welcome_State", "Device_State");
        } else if (navigationId == R.id.action_to_WelcomeFragment_monitoring) {
            navArgs.putString("Welcome_State", "Monitoring_State");
        }
        return navArgs;
    }

    private void onMasterPinValidationUpdated(LiveEvent<MasterPinValidationResult> masterPinValidationResultLiveEvent) {
        // peek() is used, so the event is read without being consumed: the PIN entry screen consumes
        // it too.
        if (!isAtDestination(R.id.masterPinEntryFragment)) return;
        // Only results seen while the master PIN entry screen is current get this far.
        MasterPinValidationResult result = masterPinValidationResultLiveEvent.peek();
        // SUCCESS logs a confirm event when the PIN is being set and an unlock event otherwise,
        // then moves past the master PIN graph. INCORRECT only logs. ERROR logs only for the set
        // operation and then reaches default, which does nothing.
        switch (result) {
            case SUCCESS:
                // Analytic for master PIN confirmation success
                if (mMasterPinViewModel.getOperationType() == OperationType.SET) {
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_Confirm_Master_PIN_Success);
                } else {
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_PIN_Unlock_Success);
                }

                navigateToNextFragmentFromModule(R.id.master_pin_nav_graph, ActionType.PRIMARY);
                break;
            case INCORRECT:
                // analytics for incorrect pin
                Analytics.logEvent(AnalyticsEvent.BS_Setup_PIN_Incorrect);
                break;
            case ERROR:
                // Analytic for master PIN confirmation failure
                if (mMasterPinViewModel.getOperationType() == OperationType.SET) {
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_Confirm_Master_PIN_Failed);
                }
            default:
                // nothing to do here
        }
    }

    private void onBLEUnlockResultUpdated(BLEUnlockValidationResult bleUnlockValidationResult) {
        if (!isAtDestination(R.id.enterMasterPinFragment)) return;
        // Only SUCCESS leads anywhere; every other result is ignored here.
        switch (bleUnlockValidationResult) {

            case SUCCESS:

                // Store the successfully entered PIN in the ViewModel
                mBaseStationSetupViewModel.setBLEUnlockedPIN(mBLEUnlockViewModel.getPinEntry());

                // Navigate to next step
                navigateToNextFragmentFromModule(R.id.ble_unlock_nav_graph, ActionType.PRIMARY);
                // The PIN is stored before navigating so the steps after the BLE unlock graph can
                // read it from the setup view model.
                break;

            default:
                // nothing to do here
        }
    }

    private void onWiFiSetupCompleted() {
        // Completion counts only from the connecting-to-network screen.
        if (!isAtDestination(R.id.connectingToNetworkFragment)) return;

        // Subscribe to the live data, replacing any earlier subscription and ignoring the result
        // already held from a previous attempt
        mBaseStationSetupViewModel.pinUnlockedLiveData.removeObservers(this);
        // LiveData hands its current value to a new observer as soon as the observer is active.
        // The value held before this attempt is therefore captured and skipped by identity, and a
        // result posted by the new attempt gets through unless it is that same object.
        Result previousResult = mBaseStationSetupViewModel.pinUnlockedLiveData.getValue();
        // Removing the earlier observers first keeps repeated completions from stacking observers,
        // each of which would navigate again.
        mBaseStationSetupViewModel.pinUnlockedLiveData.observe(this, result -> {
            if (previousResult != null && result == previousResult) {
                return;
            }
            onPinUnlockWithExtendedSerialAndPINCompleted(result);
        });

        // Attempt a PIN unlock with the extended serial and PIN
        mBaseStationSetupViewModel.attemptPinUnlockWithExtendedSerialAndPIN();

    }

    private void onPinUnlockWithExtendedSerialAndPINCompleted(Result result) {
        // A null result skips analytics and goes straight on. count records the attempts made, and
        // type records whether the master PIN or the extended serial was used.
        if (result != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("count", result.getAttempts());
            bundle.putString("type", result.getMasterPinUsed() ? "master_pin" : "extended_serial");

            if (result instanceof Result.Success) {
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Unlock_Success, bundle);
                Timber.i("Pin Unlock with Extended Serial Successful");
            } else if (result instanceof Result.Failure) {
                // Failure adds its reason, sends the user to the reconnect screen and returns, so
                // it never reaches the Wi-Fi graph's next step.
                bundle.putString("failure_reason", ((Result.Failure) result).getReason());
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Unlock_Failed, bundle);
                Timber.e("Pin Unlock with Extended Serial Failed");
                navController.navigate(R.id.action_to_reconnectFragment);
                return;
            }
        }
        // Reached on success, on null, and on any Result that is neither Success nor Failure.
        navigateToNextFragmentFromModule(R.id.wifi_networks_setup_nav_graph, ActionType.PRIMARY);
    }

    private void onWiFiSetupSkipped() {
        if (!isAtDestination(R.id.searchWifiNetworksFragment)) return;
        // Skipping uses the SECONDARY action on the same graph that completion uses with PRIMARY,
        // so getNextScreen resolves the two paths separately.
        navigateToNextFragmentFromModule(R.id.wifi_networks_setup_nav_graph, ActionType.SECONDARY);
    }

    /**
     * The view models keep their last serial, PIN and Wi-Fi results, and hand them again to the
     * activity recreated after a rotation. A result leads on only from the screen that produced it,
     * so one already acted on takes no step again from wherever setup has got to.
     */
    private boolean isAtDestination(int... destinationIds) {
        NavDestination destination = navController.getCurrentDestination();
        // With no current destination, or with no ids passed, the result is false and callers take
        // no step.
        if (destination != null) {
            for (int destinationId : destinationIds) {
                if (destination.getId() == destinationId) return true;
            }
        }
        return false;
    }

    private void onBLEConnectionInterrupted(boolean isBLEConnectionInterrupted) {
        NavDestination currentDestinationId = navController.getCurrentDestination();

        // Only handle an actual interruption while a destination is shown
        if (!isBLEConnectionInterrupted || currentDestinationId == null) {
            return;
        }

        // Display the dialog only on these destinations or within the Wi-Fi setup graph
        Set<Integer> attachedDestinations = new HashSet<>(Arrays.asList(
                R.id.connectingFragment,
                R.id.bleConnectionSuccessFragment,
                R.id.enterMasterPinFragment
        ));
        int destinationId = currentDestinationId.getId();

        // The nested-graph check covers every screen of the Wi-Fi setup graph without listing
        // them; on any other destination the interruption is ignored.
        if (attachedDestinations.contains(destinationId) ||
                NavigationUtils.isDestinationIdInNestedGraph(navController, R.id.wifi_networks_setup_nav_graph, destinationId)) {
            displayBLEConnectionInterruptedDialog(destinationId);
        }
    }

    private void displayBLEConnectionInterruptedDialog(int destinationId) {
        // The dialog cannot be cancelled, so the user must pick Reconnect or Finish later.
        // destinationId is the screen that was current when the dialog opened, and it later
        // decides how to reconnect.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_BLE_Connection_Lost);

        UiUtils.hideKeyboard(this);
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.base_station_connection_lost)
                .setMessage(R.string.base_station_connection_lost_body)
                .setPositiveButton(R.string.reconnect, (dialog, which) -> navigateBackToConnectingStep(destinationId))
                .setNegativeButton(R.string.finish_later, (dialog, which) -> displayExitSetupDialogForBLEDisconnect(destinationId))
                .setCancelable(false)
                .create()
                .show();
    }

    private void navigateBackToConnectingStep(int destinationId) {
        // The retry is reported to the view model first. On the connecting screen the flow resumes
        // in place with the current time rather than navigating there again, and every other
        // screen goes back to it by action.
        mBaseStationSetupViewModel.onRetryConnectToBaseStationClicked();

        if (destinationId == R.id.connectingFragment) {
            mBaseStationSetupViewModel.resumeConnectToBaseStationFlow(System.currentTimeMillis());
        } else {
            navController.navigate(R.id.action_backTo_connectingFragment);
        }
    }

    private void displayExitSetupDialogForBLEDisconnect(int destinationId) {
        // Confirming exit logs and finishes. Dismissing logs the dismissal and then reconnects
        // exactly as the Reconnect button would.
        DialogUtils.createExitSetupConfirmationDialog(this,
                (dialog, which) -> abandonSetup(),
                (dialog, which) -> {
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_Exit_Dialog_Dismiss, getAnalyticsBundle());
                    navigateBackToConnectingStep(destinationId);
                }).show();
    }

    @Override
    protected boolean onCloseClick() {
        // The X click is logged with the current screen before the confirmation dialog opens. Exit
        // logs BS_Setup_Exited and finishes, and dismissing only logs.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_X_Clicked, getAnalyticsBundle());

        DialogUtils.createExitSetupConfirmationDialog(this,
                (d, w) -> abandonSetup(),
                (d, w) -> Analytics.logEvent(AnalyticsEvent.BS_Setup_Exit_Dialog_Dismiss, getAnalyticsBundle())).show();
        UiUtils.hideKeyboard(this);

        return true;
    }

    private void abandonSetup() {
        // Shared by both exit dialogs, so each exit logs the same event with the current screen
        // before finishing.
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Exited, getAnalyticsBundle());
        finish();
    }

    private Bundle getAnalyticsBundle() {
        String screenValue = getScreenAnalyticsValue();

        Bundle bundle = new Bundle();
        bundle.putString("Screen", screenValue);
        return bundle;
    }

    private String getScreenAnalyticsValue() {
        // An empty string is sent for a destination that BaseStationSetupScreen does not know, and
        // Unknown when the controller has no destination at all.
        String screenValue = "";

        NavDestination navDestination = navController.getCurrentDestination();
        if (navDestination != null) {
            int destinationId = navDestination.getId();
            BaseStationSetupScreen screen = BaseStationSetupScreen.getById(destinationId);
            if (screen != null) {
                screenValue = screen.name();
            }
        } else {
            screenValue = "Unknown";
        }
        return screenValue;
    }

    private String getSourceAnalyticsValue() {
        String sourceValue = "";

        OTAInstallAnalyticsSource analyticsSource = mBaseStationSetupViewModel.getAnalyticsSource();
        // Falls back to the Unknown source's name when no source is stored, such as when the
        // launch intent carried no source extra.
        if (analyticsSource != null) {
            sourceValue = analyticsSource.getName();
        } else {
            sourceValue = OTAInstallAnalyticsSource.Unknown.INSTANCE.getName();
        }
        return sourceValue;
    }

    @Override
    protected void logScreenDurationEvent(int id, String startTime) {
        // Called with the id of the screen being timed; this override logs only the secondary
        // action below. When that screen is manual serial entry and the controller already shows
        // the scan screen, a secondary action is logged for the entry screen.
        if (id == R.id.baseStationSerialEntryFragment) {
            NavDestination navDestination = navController.getCurrentDestination();
            if (navDestination != null && navDestination.getId() == R.id.baseStationSerialScanFragment) {
                // return from base scan flow to manual entry
                Bundle bundle = new Bundle();
                BaseStationSetupScreen screen = BaseStationSetupScreen.getById(R.id.baseStationSerialEntryFragment);
                // Sends an empty screen value when the enum has no entry for the entry fragment.
                bundle.putString("Screen", (screen != null) ? screen.name() : "");
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Secondary_Action, bundle);
            }
        }
    }

    private void onFinishSetup(boolean shouldFinish) {
        // A false value is ignored.
        if (shouldFinish) {
            finishThis();
        }
    }
}
