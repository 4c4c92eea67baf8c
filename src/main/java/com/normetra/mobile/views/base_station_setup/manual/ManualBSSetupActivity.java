/*
 * Hosts the manual base station setup navigation graph and acts as the coordinator between its
 * screens. onCreate sets up the shared BaseStationCommunicationUtility, creates the
 * activity-scoped view models and observes their LiveData results. Each result is turned into a
 * move by asking ManualBSSetupViewModel.getNextScreen, passing the nested graph it came from and a
 * primary or secondary action. The activity also shows the dialog for a lost BLE connection,
 * handles the exit confirmation and logs analytics tagged with the current screen. Intent extras
 * can change the graph's start destination so that an interrupted setup resumes where it left off.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.IdRes;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.repositories.SsUserRepository;
import com.normetra.mobile.network.manager.create_location.AserCreateLocationManager;
import com.normetra.mobile.network.manager.pin_unlock.BLEPinUnlockManager;
import com.normetra.mobile.data.network.manager.pin_unlock.YodaPinUnlockManager;
import com.normetra.mobile.network.manager.ss3_settings.BLESS3SettingsManager;
import com.normetra.mobile.network.manager.ss3_settings.SS3SettingsManager;
import com.normetra.mobile.network.manager.system_wifi_check.AppHubSystemWifiCheckManager;
import com.normetra.mobile.network.manager.wifi_networks_setup.BLEWifiNetworksSetupManager;
import com.normetra.mobile.utils.BluetoothPermissionManager;
import com.normetra.mobile.utils.NavigationUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.base_station_discovery.BaseStationDiscoveryViewModel;
import com.normetra.mobile.features.ble_unlock.BLEUnlockValidationResult;
import com.normetra.mobile.features.ble_unlock.BLEUnlockViewModel;
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupViewModel;
import com.normetra.mobile.views.master_pin.MasterPinValidationResult;
import com.normetra.mobile.views.master_pin.MasterPinViewModel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ManualBSSetupActivity extends NavComponentBaseActivity {

    private static final String TAG = ManualBSSetupActivity.class.getSimpleName();

    private ManualBSSetupViewModel mManualBSSetupViewModel;

    /**
     * Shared singleton. It is set up in onCreate and cleaned up in onDestroy, and it is handed to
     * every BLE-based manager the view models use.
     */
    private BaseStationCommunicationUtility mBaseStationCommunicationUtility;

    private BLEUnlockViewModel mBLEUnlockViewModel;
    private WifiNetworksSetupViewModel mWifiNetworksSetupViewModel;
    private BaseStationDiscoveryViewModel mBaseStationDiscoveryViewModel;
    private MasterPinViewModel mMasterPinViewModel;

    /**
     * A plain intent; the graph opens at its normal start destination.
     */
    public static Intent create(SSSimpleBaseActivity sourceActivity) {
        return new Intent(sourceActivity, ManualBSSetupActivity.class);
    }

    /**
     * Adds the resume flag; onCreate then starts at the destination the setup view model picks for
     * resuming.
     */
    public static Intent createAndResume(SSSimpleBaseActivity sourceActivity) {
        Intent intent = create(sourceActivity);
        intent.putExtra(sourceActivity.getString(R.string.EXTRA_RESUME_SETUP), true);
        return intent;
    }

    /**
     * Adds the finish-device-setup flag, which makes onCreate start directly at
     * setUpDevicesFragment.
     */
    public static Intent createAndResumeDeviceSetup(SSSimpleBaseActivity sourceActivity) {
        Intent intent = create(sourceActivity);
        intent.putExtra(sourceActivity.getString(R.string.EXTRA_FINISH_DEVICE_SETUP), true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manual_bs_setup);

        setActionBarWithNavController(
                R.id.hasBaseStationFragment,
                R.id.batteryTabFragment,
                R.id.connectingFragment,
                R.id.noAccessFragment,
                R.id.finishSS2SetupFragment,
                R.id.noBaseStationInternetFragment,
                R.id.bleConnectionSuccessFragment,
                R.id.bleConnectionFailureFragment,
                R.id.searchWifiNetworksFragment,
                R.id.baseStationConnectingToNetworkFragment,
                R.id.connectedMilestoneFragment,
                R.id.setMasterPinFragment,
                R.id.pinUnlockMilestoneFragment
        );

        // setUp must run before the view models are created, because several managers built below
        // receive this instance.
        mBaseStationCommunicationUtility = BaseStationCommunicationUtility.getInstance();
        mBaseStationCommunicationUtility.setUp(this);

        // The setup view model is created first, with its own factory. It must exist before the
        // intent check below, which reads its resume destination.
        initManualBSSetupViewModel();

        // A provider built on this activity scopes the remaining view models to the activity, so
        // they outlive configuration changes.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        initBaseStationDiscoveryViewModel(viewModelProvider);
        initMasterPinViewModel(viewModelProvider);
        initBLEUnlockViewModel(viewModelProvider);
        initWifiNetworksSetupViewModel(viewModelProvider);

        Intent intent = getIntent();
        if (intent != null) {
            // The resume flag is checked first. If both extras are set, the else-if means the
            // device-setup flag is ignored.
            if (intent.getBooleanExtra(getString(R.string.EXTRA_RESUME_SETUP), false)) {
                // If resuming started setup, modify start destination
                NavGraph layoutGraph = navController.getGraph();
                layoutGraph.setStartDestination(mManualBSSetupViewModel.getStartDestinationForResume());
                // The modified graph is set again so the controller restarts at the new start
                // destination; changing the start destination alone does not move the current
                // screen.
                navController.setGraph(layoutGraph);
            } else if (intent.getBooleanExtra(getString(R.string.EXTRA_FINISH_DEVICE_SETUP), false)) {
                // If going to device setup directly, modify start destination
                NavGraph layoutGraph = navController.getGraph();
                layoutGraph.setStartDestination(R.id.setUpDevicesFragment);
                navController.setGraph(layoutGraph);
            }
        }
    }

    private void initManualBSSetupViewModel() {
        // The factory receives every dependency of the setup view model, including two system
        // Wi-Fi check managers built with different constructor arguments.
        mManualBSSetupViewModel = new ViewModelProvider(
                this,
                new ManualBSSetupViewModelFactory(
                        SsUserRepository.getInstance(),
                        new AppHubSystemWifiCheckManager(0, 30),
                        new AppHubSystemWifiCheckManager(0, 1),
                        new AserCreateLocationManager(),
                        new BluetoothPermissionManager(this),
                        mBaseStationCommunicationUtility,
                        new YodaPinUnlockManager(),
                        new SS3SettingsManager()
                )
        ).get(ManualBSSetupViewModel.class);

        mManualBSSetupViewModel.getIsBLEConnectionInterruptedLiveData().observe(this, this::onBLEConnectionInterrupted);

        // Preselects location and serial from the user's subscription, overwriting nothing if no
        // subscription matches.
        setupViewModelWithLocation();
    }

    private void initBaseStationDiscoveryViewModel(ViewModelProvider viewModelProvider) {
        mBaseStationDiscoveryViewModel = viewModelProvider.get(BaseStationDiscoveryViewModel.class);

        // These events are the ones the discovery view model logs when camera permission is
        // granted or denied.
        mBaseStationDiscoveryViewModel.setCamPermissionEvents(
                AnalyticsEvent.BS_Setup_Cam_Permission_Granted,
                AnalyticsEvent.BS_Setup_Cam_Permission_Denied
        );

        // Each emitted serial moves the flow forward through onSerialUpdated.
        mBaseStationDiscoveryViewModel.getSerialLiveData().observe(this, this::onSerialUpdated);
    }

    private void initMasterPinViewModel(ViewModelProvider viewModelProvider) {
        mMasterPinViewModel = viewModelProvider.get(MasterPinViewModel.class);

        mMasterPinViewModel.setLockedOutEvents(
                AnalyticsEvent.BS_Setup_Call_Us_Clicked,
                AnalyticsEvent.BS_Setup_PIN_Lock_Out_Exit,
                AnalyticsEvent.BS_Setup_PIN_Lock_Out
        );
        mMasterPinViewModel.getMasterPinValidatedLiveData().observe(this, this::onMasterPinValidationUpdated);
        // Hides the option for users who do not have a master PIN on this flow.
        mMasterPinViewModel.setShouldDisplayDontHaveMasterPINButton(false);
    }

    private void initBLEUnlockViewModel(ViewModelProvider viewModelProvider) {
        mBLEUnlockViewModel = viewModelProvider.get(BLEUnlockViewModel.class);

        mBLEUnlockViewModel.setPinUnlockManager(new BLEPinUnlockManager(mBaseStationCommunicationUtility));
        // The same call-us event fills the first and third slots, and the second and fourth slots
        // are null.
        mBLEUnlockViewModel.setAnalyticsEvents(
                AnalyticsEvent.BS_Setup_Call_Us_Clicked,
                null,
                AnalyticsEvent.BS_Setup_Call_Us_Clicked,
                null
        );
        mBLEUnlockViewModel.setLabelText(getString(R.string.base_station_setup));
        mBLEUnlockViewModel.getBLEUnlockResult().observe(this, this::onBLEUnlockResultUpdated);
    }

    private void initWifiNetworksSetupViewModel(ViewModelProvider viewModelProvider) {
        mWifiNetworksSetupViewModel = viewModelProvider.get(WifiNetworksSetupViewModel.class);

        mWifiNetworksSetupViewModel.setData(
                getCurrentSid(),
                Utility.getUserId(this),
                new BLEWifiNetworksSetupManager(mBaseStationCommunicationUtility),
                new BLESS3SettingsManager(mBaseStationCommunicationUtility),
                new AppHubSystemWifiCheckManager(0, 30),
                SsUserRepository.getInstance()
        );

        mWifiNetworksSetupViewModel.setLabelText(getString(R.string.base_station_setup));
        mWifiNetworksSetupViewModel.setDisplayingDefaultSuccessView(false);
        mWifiNetworksSetupViewModel.setDisplayingNotNowButton(true);

        // The emitted values are ignored; any emission on either LiveData triggers its handler.
        mWifiNetworksSetupViewModel.getSetupCompletedLiveData().observe(this, setupCompleted -> onWiFiSetupCompleted());
        mWifiNetworksSetupViewModel.getSetupSkippedLiveData().observe(this, setupSkipped -> onWiFiSetupSkipped());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The interruption observer is removed explicitly before the communication utility is torn
        // down.
        mManualBSSetupViewModel.getIsBLEConnectionInterruptedLiveData().removeObservers(this);

        mBaseStationCommunicationUtility.cleanUp();
    }

    private void onSerialUpdated(String serial) {
        // Analytics runs before navigation because it reads the current destination, which
        // navigate would change.
        logSerialScannedAnalytics();
        mManualBSSetupViewModel.setSelectedSerial(serial);
        navigateToNextFragmentFromModule(R.id.base_station_discovery_nav_graph, ActionType.PRIMARY);
    }

    /**
     * An event is logged only when the current screen is serial entry or serial scan; from any
     * other destination, or with none, nothing is logged.
     */
    private void logSerialScannedAnalytics() {
        String screenAnalyticsValue = null;

        NavDestination currentDestination = navController.getCurrentDestination();
        if (currentDestination != null) {
            int currentDestinationId = currentDestination.getId();
            switch (currentDestinationId) {
                case R.id.baseStationSerialEntryFragment:
                    screenAnalyticsValue = ManualBSSetupScreen.Serial_Entry.name();
                    break;
                case R.id.baseStationSerialScanFragment:
                    screenAnalyticsValue = ManualBSSetupScreen.Serial_Scan.name();
                    break;
            }
        }
        if (screenAnalyticsValue != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Screen", screenAnalyticsValue);
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Primary_Action, bundle);
        }
    }

    /**
     * Zero from getNextScreen means no mapping exists for that graph and action, and the method
     * throws. For example, a PRIMARY action with no mapping gives the message "... Screen <graph
     * id> Action Type PRIMARY: 0".
     */
    private void navigateToNextFragmentFromModule(@IdRes int currentDestinationParentGraphId, ActionType actionType) {
        int nextDestinationResource = mManualBSSetupViewModel.getNextScreen(currentDestinationParentGraphId, actionType);
        if (nextDestinationResource != 0) {
            navController.navigate(nextDestinationResource);
        } else {
            throw new IllegalStateException(String.format("Unexpected navigation resource received for " +
                    "Screen %d Action Type %s: %d", currentDestinationParentGraphId, actionType.name(), nextDestinationResource));
        }
    }

    private void onMasterPinValidationUpdated(MasterPinValidationResult validationResult) {
        // Only SUCCESS navigates. INCORRECT only logs, and any other result is ignored.
        switch (validationResult) {
            case SUCCESS:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_PIN_Unlock_Success);

                navigateToNextFragmentFromModule(R.id.master_pin_nav_graph, ActionType.PRIMARY);
                break;
            case INCORRECT:
                Analytics.logEvent(AnalyticsEvent.BS_Setup_PIN_Incorrect);
                break;
        }
    }

    private void onBLEUnlockResultUpdated(BLEUnlockValidationResult unlockResult) {
        switch (unlockResult) {
            case SUCCESS:
                // The PIN typed in the BLE unlock screen is stored in the setup view model before
                // the flow leaves the unlock graph.
                mManualBSSetupViewModel.setBLEUnlockedPIN(mBLEUnlockViewModel.getPinEntry());
                navigateToNextFragmentFromModule(R.id.ble_unlock_nav_graph, ActionType.PRIMARY);
                break;
        }
    }

    private void onWiFiSetupCompleted() {
        // Each completion registers a new observer on the LiveData returned for this unlock
        // attempt.
        mManualBSSetupViewModel.attemptPinUnlockWithExtendedSerialAndPIN(Utility.getUserId(this))
                .observe(this, pinUnlockSuccessful -> onPinUnlockWithExtendedSerialAndPINCompleted(pinUnlockSuccessful));
    }

    private void onPinUnlockWithExtendedSerialAndPINCompleted(boolean pinUnlockSuccessful)
    {
        // A failed unlock is only logged; the flow still moves forward with the PRIMARY action
        // either way.
        if (!pinUnlockSuccessful)
            Log.e(TAG, "Pin Unlock with Extended Serial Failed");

        navigateToNextFragmentFromModule(R.id.wifi_networks_setup_nav_graph, ActionType.PRIMARY);
    }

    private void onWiFiSetupSkipped() {
        // Skipping Wi-Fi setup asks for the SECONDARY successor of the same nested graph that
        // completion uses.
        navigateToNextFragmentFromModule(R.id.wifi_networks_setup_nav_graph, ActionType.SECONDARY);
    }

    private void onBLEConnectionInterrupted(boolean interrupted) {
        NavDestination currentDestination = navController.getCurrentDestination();

        // The dialog appears only when interrupted is true and the current screen is one of the
        // three listed, or any screen inside the Wi-Fi setup nested graph. A false value, or any
        // other screen, is ignored.
        if (interrupted && currentDestination != null) {
            Set<Integer> screensToShowPopup = new HashSet<>(Arrays.asList(
                    R.id.connectingFragment,
                    R.id.bleConnectionSuccessFragment,
                    R.id.enterMasterPinFragment
            ));

            int currentDestinationId = currentDestination.getId();
            if (screensToShowPopup.contains(currentDestinationId) ||
                    NavigationUtils.isDestinationIdInNestedGraph(navController, R.id.wifi_networks_setup_nav_graph,
                            currentDestinationId)) {
                displayBLEConnectionInterruptedDialog();
            }
        }
    }

    private void displayBLEConnectionInterruptedDialog() {
        UiUtils.hideKeyboard(this);
        // The dialog cannot be cancelled, so the user must choose either to reconnect or to finish
        // later.
        UiUtils.showAndStyleDialog(
                UiUtils.getDialogBuilder(this).
                        setTitle(R.string.base_station_connection_lost).
                        setMessage(R.string.base_station_connection_lost_body).
                        setPositiveButton(R.string.reconnect, (dialog, which) -> navigateBackToConnectingStep()).
                        setNegativeButton(R.string.finish_later, (dialog, which) -> displayExitSetupDialogForBLEDisconnect()).
                        setCancelable(false).
                        create());
    }

    private void navigateBackToConnectingStep() {
        navController.navigate(R.id.action_backTo_connectingFragment);
    }

    /**
     * Confirming leaves the setup. Dismissing logs the event and also returns to the connecting
     * step, so the user is never left on a screen that needs the lost connection.
     */
    private void displayExitSetupDialogForBLEDisconnect() {
        UiUtils.showExitSetupConfirmationDialog(
                this,
                (dialog, which) -> abandonSetup(),
                (dialog, which) -> {
                    Analytics.logEvent(AnalyticsEvent.BS_Setup_Exit_Dialog_Dismiss, getAnalyticsBundle());
                    navigateBackToConnectingStep();
                }).setCancelable(false);
    }

    private void setupViewModelWithLocation() {
        SsUser currentUser = getSsUser();
        String currentSid = getCurrentSid();

        // Nothing is preselected unless both user and sid are non-null and a subscription exists
        // for that sid.
        if (currentUser != null && currentSid != null) {
            SsSubscription subscriptionForSid = currentUser.getSubscriptionForSid(currentSid);
            if (subscriptionForSid != null) {
                // The location's name-or-street value is used as its display label, and the
                // location's account is stored as the selected serial.
                mManualBSSetupViewModel.setSelectedLocation(currentSid, subscriptionForSid.getLocation().getLocationNameOrStreet1());
                mManualBSSetupViewModel.setSelectedSerial(subscriptionForSid.getLocation().getAccount());
            }
        }
    }

    @Override
    protected boolean onCloseClick() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_X_Clicked, getAnalyticsBundle());

        UiUtils.hideKeyboard(this);
        UiUtils.showExitSetupConfirmationDialog(
                this,
                (dialog, which) -> abandonSetup(),
                (dialog, which) -> Analytics.logEvent(AnalyticsEvent.BS_Setup_Exit_Dialog_Dismiss, getAnalyticsBundle())
        );

        return true;
    }

    private void abandonSetup() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Exited, getAnalyticsBundle());
        finish();
    }

    private Bundle getAnalyticsBundle() {
        String screenAnalyticsValue = getScreenAnalyticsValue();
        Bundle bundle = new Bundle();
        bundle.putString("Screen", screenAnalyticsValue);
        return bundle;
    }

    /**
     * There are three outcomes. With no current destination it returns "Unknown". A destination
     * with no ManualBSSetupScreen mapping gives an empty string. Otherwise it returns the enum
     * constant's name.
     */
    private String getScreenAnalyticsValue() {
        NavDestination currentDestination = navController.getCurrentDestination();
        if (currentDestination != null) {
            ManualBSSetupScreen currentScreen = ManualBSSetupScreen.getById(currentDestination.getId());
            return currentScreen != null ? currentScreen.name() : "";
        } else {
            return "Unknown";
        }
    }

    @Override
    protected void logScreenDurationEvent(int previousDestinationId, String previousDestinationName) {
        // Only the move from serial entry to serial scan is logged, as a secondary action of the
        // entry screen. Every other transition, and previousDestinationName, are ignored.
        if (previousDestinationId == R.id.baseStationSerialEntryFragment) {
            NavDestination currentDestination = navController.getCurrentDestination();
            if (currentDestination != null && currentDestination.getId() == R.id.baseStationSerialScanFragment) {
                Bundle bundle = new Bundle();
                ManualBSSetupScreen previousScreen = ManualBSSetupScreen.getById(R.id.baseStationSerialEntryFragment);
                bundle.putString("Screen", previousScreen != null ? previousScreen.name() : "");

                Analytics.logEvent(AnalyticsEvent.BS_Setup_Secondary_Action, bundle);
            }
        }
    }

}
