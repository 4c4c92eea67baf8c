/*
 * Drives a multi-screen base station setup flow by holding its shared state and deciding where
 * each screen goes next. The state includes the chosen location sid, name and type, the device
 * serial, and connection flags for WiFi, BLE and PIN. getNextScreen maps a screen id and
 * ActionType to a navigation action id and hands unmatched cases to
 * getNextScreenActivationAfterBs, which returns UNKNOWN_ACTION_ID. startConnectToBaseStationFlow
 * creates the result LiveData and then calls resumeConnectToBaseStationFlow, which runs
 * ConnectToBaseStationOperator and turns its callback result into a BaseStationSetupScreen. That
 * screen is posted no earlier than MIN_CONNECTING_DURATION_IN_MS after the flow started. Flags set
 * by connect results, by navigation choices and by the BLE disconnect listener feed later routing
 * decisions, so the order in which screens call these methods matters.
 */
package com.normetra.mobile.features.base_station_setup;

import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource;
import com.normetra.mobile.analytics.amplitude.AmplitudeManager;
import com.normetra.mobile.analytics.ssotel.SsOtelRepository;
import com.normetra.mobile.bluetooth.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.bluetooth.basestation.SimpleBSCommunicationListener;
import com.normetra.mobile.bluetooth.permission.BsBluetoothPermissionManager;
import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.data.models.extensions.UserAccountExtKt;
import com.normetra.mobile.data.models.local.BaseStationOTAResponseLocal;
import com.normetra.mobile.data.network.manager.create_location.CreateLocationManager;
import com.normetra.mobile.data.repositories.MonitoringStatusRepository;
import com.normetra.mobile.data.repositories.UserAccountRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.data.repositories.sid.SidRepository;
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase;
import com.normetra.mobile.data_structure.SingleLiveData;
import com.normetra.mobile.features.base_station_setup.operator.ConnectToBaseStationOperationResult;
import com.normetra.mobile.features.base_station_setup.operator.ConnectToBaseStationOperator;
import com.normetra.mobile.features.base_station_setup.use_case.pin_unlock.PinUnlockAfterWiFiSetup;
import com.normetra.mobile.features.base_station_setup.use_case.pin_unlock.Result;
import com.normetra.mobile.features.base_station_setup.utils.SetupAnalyticsUtilsKt;
import com.normetra.mobile.network.apphubservice.enums.PropertyType;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.network.yodaservice.responses.LocationSummary;
import com.normetra.mobile.network.yodaservice.responses.UserAccount;
import com.normetra.mobile.utils.Utility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import ss.proto.common.Common;

import timber.log.Timber;

/**
 * Instances are built with every collaborator passed in. The constructor also registers a BLE
 * listener and preloads the selection from the current location, so a new instance already has
 * state.
 */
public class BaseStationSetupViewModel extends ViewModel {

    /**
     * Returned by getNextScreen when no transition matches the given screen and action, for
     * example SECONDARY on the new location screen.
     */
    public static final int UNKNOWN_ACTION_ID = 0;
    /**
     * Shortest time the connecting screen stays up before a connect result is delivered; see
     * setConnectingToBaseStationResult.
     */
    private static final long MIN_CONNECTING_DURATION_IN_MS = 2000;
    private final UserAccountRepository mUserAccountRepository;
    final LocationDetailsRepository mLocationDetailsRepository;
    private final MonitoringStatusRepository mMonitoringStatusRepository;
    private final SidRepository mSidRepository;
    private final SsOtelRepository mSsOtelRepository;
    private final RefreshUserDataUseCase mRefreshUserDataUseCase;
    private final BsBluetoothPermissionManager mBluetoothPermissionManager;
    private final BaseStationCommunicationUtility mBaseStationCommunicationUtility;
    private final ConnectToBaseStationOperator mConnectToBaseStationOperator;
    private final RemoteConfigRepository mRemoteConfigRepository;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view model. It
     * only delays connect results, and stopConnectingToBaseStationOperations clears everything
     * pending on it.
     */
    private final Handler mHandler = new Handler();
    private OTAInstallAnalyticsSource mAnalyticsSource;
    private String mSelectedLocationName;
    /**
     * Serial of the base station being set up. It comes from the current location's account field,
     * from a refreshed location, or from a successful connect result.
     */
    private String mSelectedSerial;
    private String mSelectedSid;
    /**
     * PIN obtained during BLE unlock. attemptPinUnlockWithExtendedSerialAndPIN sends it together
     * with the selected sid.
     */
    private String mBLEUnlockedPIN;
    /**
     * Mutable backing for pinUnlockedLiveData. Each attemptPinUnlockWithExtendedSerialAndPIN call
     * writes into this same instance, so observers can see the result of an earlier attempt.
     */
    private final MutableLiveData<Result> _pinUnlockedLiveData = new MutableLiveData<>();
    private final PinUnlockAfterWiFiSetup mPinUnlockAfterWiFiSetupUseCase;
    final LiveData<Result> pinUnlockedLiveData = _pinUnlockedLiveData;
    /**
     * Serial from the most recent BLE connect failure. A second failure for the same serial sends
     * the user to the retry screen instead of the plain failure screen.
     */
    private String mBleFailureSerial;
    private String mEnteredPinValue;
    /**
     * Taken from each Success result and left at zero until the first success.
     */
    private Duration timeToBaseStationConnectable = Duration.ZERO;
    private boolean isResumingSetup = false;
    /**
     * Once true, isBluetoothSetupAvailable returns false. Placement then routes to discovery, and
     * the operator is called without BLE for the rest of the flow.
     */
    private boolean isOptedToManuallyConnecting = false;
    private boolean isConnectedToWiFi = false;
    private boolean isPinUnlocked = false;
    private boolean isMasterPinSet = false;
    /**
     * Set when the user takes PRIMARY on the no-internet screen, and passed to the operator on the
     * next connect attempt.
     */
    private boolean shouldLongPollWiFiConnection = false;
    /**
     * Makes the BLE reset screen appear at most once. A second non-connectable result goes to the
     * manual keypad path instead.
     */
    private boolean shouldSkipBleConnectionReset = false;
    private boolean isConnectedViaBLE = false;
    /**
     * Starts as STATUS_ERROR. Until a Success result replaces it, PRIMARY on the BLE success
     * screen takes the unlock or master PIN branch rather than the STATUS_OK one.
     */
    private Common.StatusReply.Status currentBLELockStatus = Common.StatusReply.Status.STATUS_ERROR;
    /**
     * Overwritten from the setup state of every operator result, whatever its type.
     */
    private boolean hasPendingPreactivation = false;
    /**
     * Set once the internet-required activation path runs. After that, the save monitoring contact
     * screen routes to finishing with the keypad.
     */
    private boolean hasSkippedBaseStationSetupForActivation = false;
    private BaseStationOTAResponseLocal otaStatus;
    /**
     * Starts false. The BLE disconnect listener sets it to true, and each
     * resumeConnectToBaseStationFlow call sets it back to false.
     */
    private final MutableLiveData<Boolean> mIsBLEConnectionInterruptedLiveData = new MutableLiveData<>(false);
    private final SingleLiveData<Boolean> finishSetupLiveData = new SingleLiveData<>();
    private final CreateLocationManager mCreateLocationManager;
    /**
     * May be null. In that case isUserInPropertyTypeTestVariation reports false, so the property
     * type input stays hidden.
     */
    AmplitudeManager mAmplitudeManager = null;
    /**
     * Replaced by each startConnectToBaseStationFlow call, and every later result is posted into
     * the current instance. Start must therefore run before resume is called on its own.
     */
    private MutableLiveData<BaseStationSetupScreen> connectToBaseStationLiveData;
    /**
     * Supplied by the caller and compared against System.currentTimeMillis, so callers must pass a
     * time from that same clock for the minimum delay to hold.
     */
    private long connectStartTimeMs;
    /**
     * Cached result of the experiment check. It stays false until setShowPropertyTypeInput runs.
     */
    private boolean showPropertyTypeInput;
    private PropertyType mSelectedLocationType;

    static public final int WIFI_CONNECT_MAX_LONG_POLL_ATTEMPTS = 0;

    // how long to wait between long poll attempts
    static public final Duration WIFI_CONNECT_WAIT_INTERVAL = Duration.ofSeconds(45);

    // how long to wait between short poll attempts
    static public final Duration WIFI_CONNECT_SHORT_POLL_WAIT_INTERVAL = Duration.ofSeconds(1);

    /**
     * Assigns the collaborators and registers the BLE disconnect listener. It then adds the
     * tracing scope and finally seeds the selection from whatever location the repository
     * currently holds.
     */
    public BaseStationSetupViewModel (UserAccountRepository userAccountRepository,
                                      LocationDetailsRepository locationDetailsRepository,
                                      MonitoringStatusRepository monitoringStatusRepository,
                                      RefreshUserDataUseCase refreshUserDataUseCase,
                                      BsBluetoothPermissionManager bsBluetoothPermissionManager,
                                      BaseStationCommunicationUtility baseStationCommunicationUtility,
                                      PinUnlockAfterWiFiSetup pinUnlockAfterWiFiSetup,
                                      ConnectToBaseStationOperator connectToBaseStationOperator,
                                      SidRepository sidRepository,
                                      SsOtelRepository ssOtelRepository,
                                      RemoteConfigRepository remoteConfigRepository,
                                      CreateLocationManager createLocationManager,
                                      AmplitudeManager mAmplitudeManager) {
        mUserAccountRepository = userAccountRepository;
        mLocationDetailsRepository = locationDetailsRepository;
        mMonitoringStatusRepository = monitoringStatusRepository;
        mRefreshUserDataUseCase = refreshUserDataUseCase;
        mBluetoothPermissionManager = bsBluetoothPermissionManager;
        mBaseStationCommunicationUtility = baseStationCommunicationUtility;
        // Registered at construction, so BLE disconnects reported by the communication utility
        // update this instance for its whole lifetime.
        setBaseStationCommunicationListeners();
        mPinUnlockAfterWiFiSetupUseCase = pinUnlockAfterWiFiSetup;
        mConnectToBaseStationOperator = connectToBaseStationOperator;
        mSidRepository = sidRepository;
        mSsOtelRepository = ssOtelRepository;
        // The scope is added here, before resumeConnectToBaseStationFlow opens any span.
        ssOtelRepository.addScope("Base Station Setup");
        mRemoteConfigRepository = remoteConfigRepository;
        mCreateLocationManager = createLocationManager;
        this.mAmplitudeManager = mAmplitudeManager;

        // If there is no current location, sid, name and serial stay null until the user picks a
        // location.
        initWithLocationDetails(mLocationDetailsRepository.getCurrentLocation());
    }

    /**
     * Takes the sid from the location id and the serial from the location's account field. A null
     * argument leaves all three fields untouched.
     */
    private void initWithLocationDetails(LocationDetails locationDetails) {
        if (locationDetails != null) {
            setSelectedLocation(locationDetails.getLocation().getLocationId(), locationDetails.getLocation().getName());
            setSelectedSerial(locationDetails.getLocation().getAccount());
        }
    }

    public String getSelectedSid() {
        return mSelectedSid;
    }

    public String getSelectedLocationName() {
        return mSelectedLocationName;
    }

    public String getSelectedSerial() {
        return mSelectedSerial;
    }

    /**
     * Throws NullPointerException if the repository has no cached user account.
     */
    public SsCountry getLocationRegion() {
        return Objects.requireNonNull(mUserAccountRepository.getUserAccount()).getProfile().getCountry();
    }

    public String getBleFailureSerial() {
        return mBleFailureSerial;
    }

    public OTAInstallAnalyticsSource getAnalyticsSource() {
        return mAnalyticsSource;
    }

    public boolean isResumingSetup() {
        return isResumingSetup;
    }

    /**
     * Reads the experiment once and caches the answer; showPropertyTypeInput returns only the
     * cached value.
     */
    public void setShowPropertyTypeInput () {
        showPropertyTypeInput = isUserInPropertyTypeTestVariation();
    }

    public boolean showPropertyTypeInput () {
        return showPropertyTypeInput;
    }

    public AmplitudeManager getmAmplitudeManager() {
        return mAmplitudeManager;
    }

    public LocationDetailsRepository getmLocationDetailsRepository() {
        return mLocationDetailsRepository;
    }

    public boolean isOptedToManuallyConnecting() {
        return isOptedToManuallyConnecting;
    }

    public void setOptedToManuallyConnecting(boolean optedToManuallyConnecting) {
        isOptedToManuallyConnecting = optedToManuallyConnecting;
    }

    public boolean isConnectedToWiFi() {
        return isConnectedToWiFi;
    }

    public void setConnectedToWiFi(boolean connectedToWiFi) {
        // Logged on every change, because the flag drives the choices between the WiFi and PIN
        // screens.
        timber.log.Timber.d("BS - connected to wifi: %s", connectedToWiFi);
        isConnectedToWiFi = connectedToWiFi;
    }

    public boolean isConnectedViaBLE() {
        return isConnectedViaBLE;
    }

    public void setConnectedViaBLE(boolean connectedViaBLE) {
        isConnectedViaBLE = connectedViaBLE;
    }

    public boolean isMasterPinSet() {
        return isMasterPinSet;
    }

    public void setMasterPinSet(boolean masterPinSet) {
        isMasterPinSet = masterPinSet;
    }

    public boolean isPinUnlocked() {
        return isPinUnlocked;
    }

    public void setPinUnlocked(boolean pinUnlocked) {
        isPinUnlocked = pinUnlocked;
    }

    public boolean shouldLongPollWiFiConnection() {
        return shouldLongPollWiFiConnection;
    }

    public void setShouldLongPollWiFiConnection(boolean shouldLongPollWiFiConnection) {
        this.shouldLongPollWiFiConnection = shouldLongPollWiFiConnection;
    }

    private boolean shouldSkipBleConnectionReset() {
        return shouldSkipBleConnectionReset;
    }

    private void setShouldSkipBleConnectionReset(boolean shouldSkipBleConnectionReset) {
        this.shouldSkipBleConnectionReset = shouldSkipBleConnectionReset;
    }

    public Common.StatusReply.Status getCurrentBLELockStatus() {
        return currentBLELockStatus;
    }

    public void setCurrentBLELockStatus(Common.StatusReply.Status currentBLELockStatus) {
        this.currentBLELockStatus = currentBLELockStatus;
    }

    public boolean hasPendingPreactivation() {
        return hasPendingPreactivation;
    }

    public void setHasPendingPreactivation(boolean hasPendingPreactivation) {
        this.hasPendingPreactivation = hasPendingPreactivation;
    }

    public BaseStationOTAResponseLocal getOtaStatus() {
        return otaStatus;
    }

    public void setOtaStatus(BaseStationOTAResponseLocal otaStatus) {
        this.otaStatus = otaStatus;
    }

    /**
     * True while the last known OTA status of the base station has an update available.
     */
    public boolean bsHasOta() {
        return otaStatus != null && otaStatus.getOtaAvailable();
    }

    private boolean hasSkippedBaseStationSetupForActivation() {
        return hasSkippedBaseStationSetupForActivation;
    }

    public void setHasSkippedBaseStationSetupForActivation(boolean hasSkippedBaseStationSetupForActivation) {
        this.hasSkippedBaseStationSetupForActivation = hasSkippedBaseStationSetupForActivation;
    }

    /*
     * Select a location Sid override the existing location that the setup flow attempts
     * If this location does not have the station we will create one when Internet Required CTA is clicked
     */
    public CompletableFuture<Boolean> onLocationSelectedByUser(String sid, String locationName) {

        // The future completes with true when the location refresh succeeds and with false when it
        // fails. It is not completed exceptionally.
        var future = new CompletableFuture<Boolean>();

        // The new sid is stored both here and in the sid repository before the refresh starts; the
        // serial is derived only after the refresh.
        setSelectedLocation(sid, locationName);
        mSidRepository.updateSid(sid);


        mLocationDetailsRepository.refreshCurrentLocationFuture().whenComplete((refreshResult, error) -> {
            if (error == null) {
                LocationDetails locationDetails = mLocationDetailsRepository.getCurrentLocation();
                // The serial is replaced by the refreshed location's base station serial. If no
                // location comes back it becomes null, which clears any serial chosen earlier.
                setSelectedSerial(locationDetails != null ? LocationDetailsExtKt.baseStationSerial(locationDetails) : null);
            }

            future.complete(error == null);
        });

        return future;
    }

    public void setSelectedLocation(String sid, String locationName) {
        mSelectedSid = sid;
        mSelectedLocationName = locationName;
    }

    public void setSelectedLocationType (String locationType) {
        // A null description clears the type. Otherwise the type is looked up by its description.
        this.mSelectedLocationType = locationType != null ? PropertyType.Companion.getValuesByDesc(locationType) : null;
    }

    /**
     * Returns null when no type is selected, so the operator gets no property code.
     */
    private Integer getSelectedLocationTypeNetworkCode () {
        Integer response = null;
        if (this.mSelectedLocationType != null ) {
            response = this.mSelectedLocationType.getNetworkCode();
        }

        return response;
    }

    public void setSelectedSerial(String serial) {
        timber.log.Timber.d("BS - selected serial:%s", serial);
        mSelectedSerial = serial;
    }

    public void setAnalyticsSource(OTAInstallAnalyticsSource analyticsSource) {
        // A null source throws on the getName call in the log line before the field is set.
        timber.log.Timber.d("BS - analytics source:%s", analyticsSource.getName());
        mAnalyticsSource = analyticsSource;
    }

    public void setBLEUnlockedPIN(String unlockedPIN) {
        mBLEUnlockedPIN = unlockedPIN;
    }

    public String getEnteredPinValue() {
        return mEnteredPinValue;
    }

    public void setEnteredPinValue(String enteredPinValue) {
        mEnteredPinValue = enteredPinValue;
    }

    /**
     * Several branches change state as they decide: the long-poll flag on the no-internet screen
     * and manual connect on the retry-failure screen. Calling this only to preview a route
     * therefore changes the flow. A known screen whose switch has no case for the action also
     * falls through to the final delegation.
     */
    public int getNextScreen(final int currentScreenId, ActionType actionType) {
        if (currentScreenId == R.id.hasBaseStationFragment) {
            switch (actionType) {
                case PRIMARY:
                    // When the user has active locations without a base station, the route is
                    // confirm if the selected sid is usable, and choose otherwise. When there are
                    // none, a new location is created.
                    if (hasActiveLocationsWithoutBaseStations()) {
                        // isSelectedSidAvailable is also true when no sid is selected, so a user
                        // with no selection still lands on the confirm screen.
                        if (isSelectedSidAvailable()) {
                            return R.id.action_hasBaseStationFragment_to_confirmLocationFragment;
                        } else {
                            return R.id.action_hasBaseStationFragment_to_chooseLocationFragment;
                        }
                    } else {
                        return R.id.action_hasBaseStationFragment_to_newLocationFragment;
                    }
                case SECONDARY:
                    return R.id.action_hasBaseStationFragment_to_chooseCameraModelFragment;
            }
        } else if (currentScreenId == R.id.confirmLocationFragment) {
            switch (actionType) {
                case PRIMARY:
                    // The Bluetooth permission screen is inserted only when the device supports
                    // Bluetooth but it is not ready for use.
                    if (isBluetoothSupportedButNotReadyForUse()) {
                        return R.id.action_confirmLocationFragment_to_bluetoothPermissionFragment;
                    } else {
                        return R.id.action_confirmLocationFragment_to_batteryTabFragment;
                    }
                case SECONDARY:
                    if (hasActiveLocationsWithoutBaseStations()) {
                        return R.id.action_confirmLocationFragment_to_chooseLocationFragment;
                    } else {
                        return R.id.action_confirmLocationFragment_to_newLocationFragment;
                    }
            }
        } else if (currentScreenId == R.id.chooseLocationFragment) {
            switch (actionType) {
                case PRIMARY:
                    if (isBluetoothSupportedButNotReadyForUse()) {
                        return R.id.action_chooseLocationFragment_to_bluetoothPermissionFragment;
                    } else {
                        return R.id.action_chooseLocationFragment_to_batteryTabFragment;
                    }
                case SECONDARY:
                    return R.id.action_chooseLocationFragment_to_newLocationFragment;
            }
        } else if (currentScreenId == R.id.newLocationFragment) {
            switch (actionType) {
                case PRIMARY:
                    if (isBluetoothSupportedButNotReadyForUse()) {
                        return R.id.action_newLocationFragment_to_bluetoothPermissionFragment;
                    } else {
                        return R.id.action_newLocationFragment_to_batteryTabFragment;
                    }
            }
        } else if (currentScreenId == R.id.chooseCameraModelFragment) {
            switch (actionType) {
                case SECONDARY:
                    return R.id.action_chooseCameraModelFragment_to_baseStationUpsellFragment;
            }
        } else if (currentScreenId == R.id.bluetoothPermissionFragment) {
            switch (actionType) {
                case PRIMARY:
                    return R.id.action_bluetoothPermissionFragment_to_batteryTabFragment;
            }
        } else if (currentScreenId == R.id.batteryTabFragment) {
            switch (actionType) {
                case PRIMARY:
                    // The contentful placement screen is chosen whenever remote config provides a
                    // non-empty screen id.
                    if (placementScreenId() != null) {
                        return R.id.action_batteryTabFragment_to_contentfulPlacementFragment;
                    } else {
                        return R.id.action_batteryTabFragment_to_placementFragment;
                    }
            }
        } else if (currentScreenId == R.id.placementFragment || currentScreenId == R.id.contentfulPlacementFragment) {
            switch (actionType) {
                case PRIMARY:
                case SECONDARY:
                    // Both actions behave the same here. The flow goes straight to connecting only
                    // when BLE setup is available and the selected sid's location already has a
                    // base station; every other case goes to discovery.
                    if (isBluetoothSetupAvailable()) {
                        if (currentSidAlreadyHasBaseStation()) {
                            return currentScreenId == R.id.placementFragment ?
                                    R.id.action_placementFragment_to_connectingFragment:
                                    R.id.action_contentfulPlacementFragment_to_connectingFragment;
                        } else {
                            return currentScreenId == R.id.placementFragment ?
                                    R.id.action_placementFragment_to_bsDiscoveryModule :
                                    R.id.action_contentfulPlacementFragment_to_bsDiscoveryModule;
                        }
                    } else {
                        return currentScreenId == R.id.placementFragment ?
                                R.id.action_placementFragment_to_bsDiscoveryModule :
                                R.id.action_contentfulPlacementFragment_to_bsDiscoveryModule;
                    }
            }
        } else if (currentScreenId == R.id.base_station_discovery_nav_graph) {
            switch (actionType) {
                case PRIMARY:
                    return R.id.action_to_connectingFragment;
            }
        } else if (currentScreenId == R.id.noBaseStationInternetFragment) {
            switch (actionType) {
                case PRIMARY:
                    // The flag is set before returning, so the next resumeConnectToBaseStationFlow
                    // asks the operator to long poll the WiFi connection.
                    setShouldLongPollWiFiConnection(true);
                    return R.id.action_noBaseStationInternetFragment_to_connectingFragment;
                case SECONDARY:
                    // Skipping without internet leads to the activation path or to finishing with
                    // the keypad; see isEligibleToViewInternetRequiredFragment.
                    if (isEligibleToViewInternetRequiredFragment()) {
                        return R.id.action_noBaseStationInternetFragment_to_internetRequiredFragment;
                    } else {
                        return R.id.action_noBaseStationInternetFragment_to_finishWithKeypadFragment;
                    }
            }
        } else if (currentScreenId == R.id.noAccessFragment) {
            switch (actionType) {
                case SECONDARY:
                    return R.id.action_noAccessFragment_to_bsDiscoveryModule;
            }
        } else if (currentScreenId == R.id.internetRequiredFragment) {
            switch (actionType) {
                case SECONDARY:
                    return R.id.action_internetRequiredFragment_to_finishWithKeypadFragment;
            }
        } else if (currentScreenId == R.id.bleConnectionSuccessFragment) {
            switch (actionType) {
                case PRIMARY:
                    // For example, STATUS_OK with WiFi connected goes to setting the master PIN,
                    // while STATUS_LOCKOUT without WiFi goes to the BLE unlock module. Any other
                    // status falls through to the final delegation and gets UNKNOWN_ACTION_ID.
                    switch (currentBLELockStatus) {
                        case STATUS_OK:
                            if (isConnectedToWiFi()) {
                                return R.id.action_bleConnectionSuccessFragment_to_setMasterPinFragment;
                            } else {
                                return R.id.action_bleConnectionSuccessFragment_to_wifiSetupModule;
                            }
                        case STATUS_ERROR:
                        case STATUS_LOCKOUT:
                            if (isConnectedToWiFi()) {
                                return R.id.action_bleConnectionSuccessFragment_to_masterPinModule;
                            } else {
                                return R.id.action_bleConnectionSuccessFragment_to_bleUnlockModule;
                            }
                    }
            }
        } else if (currentScreenId == R.id.bleConnectionFailureFragment) {
            switch (actionType) {
                case PRIMARY:
                    return R.id.action_bleConnectionFailureFragment_to_connectingFragment;

                case SECONDARY:
                    return R.id.action_bleConnectionFailureFragment_to_bsDiscoveryModule;
            }
        } else if (currentScreenId == R.id.bleConnectionRetryFailureFragment) {
            switch (actionType) {
                case PRIMARY:
                    return R.id.action_bleConnectionRetryFailureFragment_to_connectingFragment;
                case SECONDARY:
                    // Choosing manual connection turns BLE setup off for the rest of the flow,
                    // because isBluetoothSetupAvailable reads this flag.
                    setOptedToManuallyConnecting(true);
                    return R.id.action_bleConnectionRetryFailureFragment_to_keypadWifiSetupInfoFragment;
            }
        } else if (currentScreenId == R.id.ble_unlock_nav_graph) {
            switch (actionType) {
                case PRIMARY:
                    return R.id.action_bleUnlockModule_to_wifiSetupModule;
            }
        } else if (currentScreenId == R.id.setMasterPinFragment) {
            switch (actionType) {
                case PRIMARY:
                    return R.id.action_setMasterPinFragment_to_masterPinModule;
            }
        } else if (currentScreenId == R.id.keypadWifiSetupInfoFragment) {
            switch (actionType) {
                case PRIMARY:
                    return R.id.action_keypadWifiSetupInfoFragment_to_keypadPullBatteryTabFragment;
            }
        } else if (currentScreenId == R.id.keypadPullBatteryTabFragment) {
            switch (actionType) {
                case PRIMARY:
                    return R.id.action_keypadPullBatteryTabFragment_to_noBaseStationInternetFragment;
            }
        } else if (currentScreenId == R.id.bleConnectionResetFragment) {
            switch (actionType) {
                case PRIMARY:
                    return R.id.action_bleConnectionResetFragment_to_connectingFragment;
            }
        } else if (currentScreenId == R.id.preactivation_info_nav_graph){
            // Returned for any action type.
            return R.id.action_to_saveMonitoringContactFragment;
        } else if (currentScreenId == R.id.saveMonitoringContactFragment) {
            // If the user skipped base station setup to activate, this flow ends with the keypad
            // instead of the monitoring welcome screen.
            if (hasSkippedBaseStationSetupForActivation()) {
                return R.id.action_saveMonitoring_to_finishWithKeypadFragment;
            }
            return R.id.action_to_WelcomeFragment_monitoring;
        } else if (currentScreenId == R.id.reconnectFragment) {
            // Returned for any action type; the reconnect screen always goes back to connecting.
            return R.id.action_backTo_connectingFragment;
        }

        // Screens not handled above, and handled screens whose action had no case, are resolved by
        // the second routing table.
        return getNextScreenActivationAfterBs(currentScreenId, actionType);
    }

    /**
     * Reads the "smb_activation_property_type" experiment and returns true only when its value
     * equals "variant". Calling equals on the constant also gives false for a null value.
     */
    private boolean isUserInPropertyTypeTestVariation () {
        if ( mAmplitudeManager == null ) {
            return false;
        }

        String firstNameTest =
                mAmplitudeManager.variant("smb_activation_property_type").getValue();

        return "variant".equals(firstNameTest);
    }

    /**
     * Returns false only when the selected sid names a location in the cached account that already
     * has a base station. A missing sid, a missing account or an unknown sid all count as
     * available.
     */
    private boolean isSelectedSidAvailable() {
        UserAccount userAccount = mUserAccountRepository.getUserAccount();
        String selectedSid = getSelectedSid();

        if (selectedSid != null && userAccount != null) {
            LocationSummary locationSummary = UserAccountExtKt.getLocationBySid(userAccount, selectedSid);
            return locationSummary == null || !locationSummary.getHasBaseStation();
        }

        return true;
    }

    private boolean hasActiveLocationsWithoutBaseStations() {
        return !getActiveLocationsWithoutBaseStations().isEmpty();
    }

    /**
     * Returns an empty list when no account is cached, so hasActiveLocationsWithoutBaseStations is
     * false and routing falls back to creating a new location.
     */
    public List<LocationSummary> getActiveLocationsWithoutBaseStations() {
        UserAccount userAccount = mUserAccountRepository.getUserAccount();
        if (userAccount != null) {
            return UserAccountExtKt.getActiveLocationsWithoutBaseStations(userAccount);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Each call makes a new LiveData, so observers of an earlier call's LiveData get no further
     * results. The method returns before the operator reports anything.
     */
    public LiveData<BaseStationSetupScreen> startConnectToBaseStationFlow (long timeMs) {
        connectToBaseStationLiveData = new MutableLiveData<>();
        resumeConnectToBaseStationFlow(timeMs);
        return connectToBaseStationLiveData;
    }

    /**
     * Resets the interruption flag, records the start time used for the minimum delay, and opens a
     * tracing span. It then hands the current selection and flags to the operator. The result
     * arrives later in the callback below.
     */
    public void resumeConnectToBaseStationFlow (long timeMs) {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Connect_To_Base_Station);

        mIsBLEConnectionInterruptedLiveData.setValue(false);

        connectStartTimeMs = timeMs;

        mSsOtelRepository.addSpan("bs_setup_connect_to_base_station");

        mConnectToBaseStationOperator.connectToBaseStation(getSelectedSid(),
                getSelectedSerial(),
                getSelectedLocationName(),
                getSelectedLocationTypeNetworkCode(),
                shouldLongPollWiFiConnection(),
                isBluetoothSetupAvailable(),
                result -> {

                    // Updated before the type check, so even failure results refresh the pending
                    // preactivation flag.
                    setHasPendingPreactivation(result.getSystemSetupState().getHasPendingPreactivation());

                    BaseStationSetupScreen connectToBaseStationResult = null;

                    // Each result type maps to one screen. A type that no branch here matches
                    // leaves the screen null, so nothing is posted or logged.
                    if (result instanceof ConnectToBaseStationOperationResult.Success) {
                        ConnectToBaseStationOperationResult.Success success = (ConnectToBaseStationOperationResult.Success) result;
                        connectToBaseStationResult = determineConnectingToBaseStationResult(success);
                    } else if (result instanceof ConnectToBaseStationOperationResult.NoAccess) {
                        connectToBaseStationResult = BaseStationSetupScreen.No_Access;
                        // BLE is dropped because the user has no access to this base station.
                        disconnectFromBLE();
                    } else if (result instanceof ConnectToBaseStationOperationResult.InvalidExtendedSerial) {
                        // An invalid extended serial switches the flow to manual connection and
                        // shows the keypad WiFi setup info screen.
                        setOptedToManuallyConnecting(true);
                        connectToBaseStationResult = BaseStationSetupScreen.Keypad_Wifi_Setup_Info;
                    } else if (result instanceof ConnectToBaseStationOperationResult.SS2) {
                        connectToBaseStationResult = BaseStationSetupScreen.SS2_Setup;
                        // Only the sid is taken from this result; the serial and the connection
                        // flags are left as they were.
                        mSelectedSid = result.getSystemSetupState().getSid();
                    } else if (result instanceof ConnectToBaseStationOperationResult.BLEConnectFailure) {
                        String bleConnectFailureSerial = ((ConnectToBaseStationOperationResult.BLEConnectFailure) result).getSerial();
                        // For example, a first failure for serial A shows BLE_Connect_Fail, and a
                        // second failure for A shows the retry screen. The retry screen also
                        // appears at once when the selected location already has a base station.
                        // The stored serial is updated only after this comparison.
                        if (currentSidAlreadyHasBaseStation() || bleConnectFailureSerial.equals(mBleFailureSerial)) {
                            connectToBaseStationResult = BaseStationSetupScreen.BLE_Connect_Fail_Retry;
                        } else {
                            connectToBaseStationResult = BaseStationSetupScreen.BLE_Connect_Fail;
                        }
                        mBleFailureSerial = bleConnectFailureSerial;
                    } else if (result instanceof ConnectToBaseStationOperationResult.SerialNeeded) {
                        connectToBaseStationResult = BaseStationSetupScreen.Serial_Entry;
                    } else if (result instanceof ConnectToBaseStationOperationResult.UnknownError) {
                        // todo error.  But nothing to retry.
                        connectToBaseStationResult = BaseStationSetupScreen.Serial_Entry;
                    } else if (result instanceof ConnectToBaseStationOperationResult.BaseStationNonConnectable) {
                        // The first non-connectable result shows the reset screen and sets the
                        // skip flag. The next one switches to manual keypad setup.
                        if (shouldSkipBleConnectionReset()){
                            setOptedToManuallyConnecting(true);
                            connectToBaseStationResult = BaseStationSetupScreen.Keypad_Wifi_Setup_Info;
                        } else {
                            connectToBaseStationResult = BaseStationSetupScreen.BLE_Connect_Reset;
                            setShouldSkipBleConnectionReset(true);
                        }
                    }

                    // Change the live data so the UI can react
                    if (connectToBaseStationResult != null) {
                        setConnectingToBaseStationResult(connectToBaseStationResult);
                        SetupAnalyticsUtilsKt.logConnectToBaseStationDetails(connectToBaseStationResult,
                                result.getSystemSetupState(),
                                getSelectedSerial(),
                                isBluetoothSetupAvailable());
                    }
                }
        );
    }

    /**
     * Copies the setup state into this view model first, because checkIfBLEDisconnectNeeded and
     * the branches below read those fields rather than the result.
     */
    private BaseStationSetupScreen determineConnectingToBaseStationResult(ConnectToBaseStationOperationResult.Success success) {

        setConnectedToWiFi(success.getSystemSetupState().isConnectedToWiFi());
        setPinUnlocked(success.getSystemSetupState().isPinUnlocked());
        setMasterPinSet(success.getSystemSetupState().isMasterPinSet());
        setConnectedViaBLE(success.getSystemSetupState().isConnectedViaBLE());
        currentBLELockStatus = success.getSystemSetupState().getCurrentBLELockStatus();

        mSelectedSid = success.getSystemSetupState().getSid();
        setSelectedSerial(success.getSerial());

        timeToBaseStationConnectable = success.getTimeToConnectable();

        // This may clear isConnectedViaBLE. When BLE was up but WiFi and PIN unlock are both done,
        // the branch below then skips BLE_Connect_Success and goes on to the master PIN and plan
        // checks.
        checkIfBLEDisconnectNeeded();

        // With BLE available, the checks run in order: BLE link, master PIN, preactivation, plan.
        // For example, BLE not connected, master PIN set, no pending preactivation and no plan
        // leads to the carousel or web activation.
        if (isBluetoothSetupAvailable()) {
            if (isConnectedViaBLE()) {
                return BaseStationSetupScreen.BLE_Connect_Success;
            } else if (!isMasterPinSet()){
                return BaseStationSetupScreen.Set_Master_PIN;
            } else if(isEligibleForPreactivation()) {
                return BaseStationSetupScreen.Preactivation_Info;
            } else if (!isLocationWithPlan()) {
                // Whether to show the plan carousel or go straight to web activation is decided by
                // the extension function.
                if (BaseStationSetupViewModelExtKt.shouldDisplayPlanCarousel(this)) {
                    return BaseStationSetupScreen.Plan_Feature_Carousel;
                } else {
                    return BaseStationSetupScreen.Web_Activation;
                }
            } else {
                return BaseStationSetupScreen.Set_Up_Devices;
            }
        } else {
            // Without BLE, WiFi, PIN unlock and master PIN gate the flow in that order. For
            // example, WiFi connected but PIN not unlocked gives Master_PIN_Entry.
            if (!isConnectedToWiFi()) {
                return BaseStationSetupScreen.No_Internet;
            } else if (!isPinUnlocked()) {
                return BaseStationSetupScreen.Master_PIN_Entry;
            } else if (!isMasterPinSet()) {
                return BaseStationSetupScreen.Set_Master_PIN;
            } else {
                return BaseStationSetupScreen.Set_Up_Devices;
            }
        }
    }

    /**
     * Delays posting the result until at least MIN_CONNECTING_DURATION_IN_MS has passed since the
     * connect flow started, so the connecting screen is shown for a minimum time.
     */
    private void setConnectingToBaseStationResult(BaseStationSetupScreen screen) {
        // Example: a result 500 ms after the start is rescheduled after 1500 ms. The rescheduled
        // call reads the clock again and posts once 2000 ms have passed. postValue lets this run
        // from the operator's callback thread as well as from the handler.
        long timeElapsedMs = System.currentTimeMillis() - connectStartTimeMs;
        if (timeElapsedMs >= MIN_CONNECTING_DURATION_IN_MS) {
            connectToBaseStationLiveData.postValue(screen);
        } else {
            long remainingTimeMs = MIN_CONNECTING_DURATION_IN_MS - timeElapsedMs;
            mHandler.postDelayed(() -> setConnectingToBaseStationResult(screen), remainingTimeMs);
        }
    }

    public void stopConnectingToBaseStationOperations() {
        // Removing every message on the handler also drops any delayed result, so that result is
        // never posted after a stop.
        mHandler.removeCallbacksAndMessages(null);
        mConnectToBaseStationOperator.stopOperations();
    }

    /**
     * Get the proper destination screen based on user's current state when resuming setup
     */
    public int getStartDestinationForResume() {

        // Set as a side effect of choosing the start screen. Nothing in this class clears it
        // again.
        isResumingSetup = true;

        // If the location already has a base station, reuse its serial
        LocationDetails location = mLocationDetailsRepository.getCurrentLocation();
        // When the current location already has a base station, its account field becomes the
        // serial and setup skips to connecting, after a permission check if Bluetooth is not
        // ready.
        if (location != null && LocationDetailsExtKt.hasBaseStation(location)) {
            setSelectedSerial(location.getLocation().getAccount());
            if (isBluetoothSupportedButNotReadyForUse()) {
                return R.id.bluetoothPermissionFragment;
            } else {
                return R.id.connectingFragment;
            }
        } else {
            return R.id.baseStationWelcomeFragment;
        }
    }

    /**
     * Get the proper destination screen based on Bluetooth readiness after a location was skipped
     */
    public int getStartDestinationForLocationSkip() {

        if (isBluetoothSupportedButNotReadyForUse()) {
            return R.id.bluetoothPermissionFragment;
        } else {
            return R.id.batteryTabFragment;
        }
    }

    public BsBluetoothPermissionManager getBluetoothPermissionManager() {
        return mBluetoothPermissionManager;
    }

    /**
     * True when the device supports Bluetooth and the user has not switched to manual connection.
     * The connect flow and several routes branch on this.
     */
    public boolean isBluetoothSetupAvailable() {
        return mBluetoothPermissionManager.isBluetoothSupportedByDevice() && !isOptedToManuallyConnecting();
    }

    private boolean isBluetoothSupportedButNotReadyForUse() {
        return mBluetoothPermissionManager.isBluetoothSupportedByDevice() && !mBluetoothPermissionManager.isBluetoothReadyForUse();
    }

    // Initialize listeners for BLE events of interest
    private void setBaseStationCommunicationListeners() {
        // On disconnect, the BLE flag is cleared and the interruption is published. setValue is
        // the main-thread-only LiveData setter.
        mBaseStationCommunicationUtility.addMessageParseListener(new SimpleBSCommunicationListener() {
            @Override
            public void onBLECommsDisconnected() {
                setConnectedViaBLE(false);
                mIsBLEConnectionInterruptedLiveData.setValue(true);
            }
        });
    }

    public LiveData<Result> attemptPinUnlockWithExtendedSerialAndPIN() {
        // The extended serial is read from the communication utility as the request is made,
        // before disconnectFromBLE runs below, so the disconnect does not affect the arguments.
        mPinUnlockAfterWiFiSetupUseCase.requestPinUnlockFuture(getSelectedSid(), mBLEUnlockedPIN, mBaseStationCommunicationUtility.getDeviceExtendedSerial())

                .whenComplete((result, thr) -> {

                    // If the future fails, result is null. The flag then becomes false and null is
                    // published.
                    setPinUnlocked(result instanceof Result.Success);

                    if (result instanceof Result.Success) {
                        // Don't display view until user data refreshed
                        mRefreshUserDataUseCase.invokeFuture().whenComplete((userAccount, error) ->
                            _pinUnlockedLiveData.setValue(result));
                    } else {
                        _pinUnlockedLiveData.setValue(result);
                    }

                });

        // No longer need BLE Connection
        disconnectFromBLE();

        return _pinUnlockedLiveData;
    }
    /**
     * True only when the cached location is the selected sid, has a base station and has a plan id
     * other than "NEWUSER". A cached location for a different sid counts as having no plan.
     */
    private boolean isLocationWithPlan() {
        LocationDetails location = mLocationDetailsRepository.getCurrentLocation();
        return location != null &&
                location.getLocation().getLocationId().equals(getSelectedSid()) &&
                LocationDetailsExtKt.hasBaseStation(location) &&
                !Utility.equals(location.getLocation().getCapabilityPlanId(), "NEWUSER");
    }

    /**
     * The pending flag comes from the latest connect result. The current location is passed to the
     * extension check even when it is null.
     */
    private boolean isEligibleForPreactivation() {
        LocationDetails location = mLocationDetailsRepository.getCurrentLocation();
        return hasPendingPreactivation() && LocationDetailsExtKt.isEligibleToApplyPreactivation(location);
    }

    /**
     * The internet required screen is shown when any of these hold:
     *
     *  1) No sid is selected
     *  2) The selected location has no base station
     *  3) User is pending preactivation
     *  4) The location has no plan
     */

    private boolean isEligibleToViewInternetRequiredFragment(){
        // With a sid set, the second condition is also true when the cached location belongs to a
        // different sid.
        return getSelectedSid() == null || !currentSidAlreadyHasBaseStation() || isEligibleForPreactivation() || !isLocationWithPlan();
    }

    /**
     * If the selected location already has a base station, the future completes before this method
     * returns. Otherwise a location is created first and the future completes only after the user
     * data refresh. On a create failure it completes exceptionally with a plain Exception.
     */
    public CompletableFuture<Integer> internetRequiredActivationClicked(){

        CompletableFuture<Integer> future = new CompletableFuture<>();

        // Selected location already has a base station
        if (getSelectedSid() != null && currentSidAlreadyHasBaseStation()) {
            internetRequiredActivationClickedInternal(future);
            return future;
        }

        // Throws synchronously if no serial or location name has been chosen, before any network
        // call.
        final String serial = Objects.requireNonNull(getSelectedSerial());
        final String locationName = Objects.requireNonNull(getSelectedLocationName());
        Integer propertyTypeId = null;

        // The property type is sent here only when the experiment input is shown. The connect flow
        // sends any selected type regardless.
        if (showPropertyTypeInput() && this.mSelectedLocationType != null) {
            propertyTypeId = this.mSelectedLocationType.getNetworkCode();
        }

        mCreateLocationManager.createNewLocation(serial, getSelectedSid(), getSelectedLocationName(), propertyTypeId,
                new CreateLocationManager.Listener() {
                    @Override
                    public void onLocationCreated(final String sid) {
                        mSidRepository.updateSid(sid);
                        setSelectedLocation(sid, locationName);
                        // The new sid is stored before the refresh, and the routing decision waits
                        // for the refresh whatever its outcome.
                        mRefreshUserDataUseCase.invokeFuture().whenComplete((airedaleUserAccount, inThr) -> internetRequiredActivationClickedInternal(future));
                    }

                    @Override
                    public void onFailure(BackendErrorSS3 error) {
                        future.completeExceptionally(new Exception());
                    }
                });

        return future;
    }

    /**
     * Records the skip, so the save monitoring contact screen later finishes with the keypad. It
     * then picks the preactivation module if eligible, and otherwise the action from the
     * experiment extension.
     */
    private void internetRequiredActivationClickedInternal(CompletableFuture<Integer> future) {
        setHasSkippedBaseStationSetupForActivation(true);

        if (isEligibleForPreactivation()) {
            future.complete(R.id.action_to_preactivationModule);
            return;
        }

        future.complete(BaseStationSetupViewModelExtKt.actionPreActivationExperiment(this));
    }

    /**
     * Reads the base station state from the location's status object, while isLocationWithPlan
     * uses the hasBaseStation extension. Both require the cached location to match the selected
     * sid.
     */
    private boolean currentSidAlreadyHasBaseStation() {
        LocationDetails location = mLocationDetailsRepository.getCurrentLocation();
        return location != null &&
                location.getLocation().getLocationId().equals(getSelectedSid()) &&
                location.getLocation().getStatus() != null &&
                location.getLocation().getStatus().hasBaseStation();
    }

    /**
     * Unboxes the repository's LiveData value, so a null value throws NullPointerException.
     */
    public boolean isSystemMonitoredAndInPracticeMode() {
        //noinspection ConstantConditions
        return mMonitoringStatusRepository.getPracticeModeStatus().getValue();
    }

    public LiveData<Boolean> getIsBLEConnectionInterruptedLiveData() {
        return mIsBLEConnectionInterruptedLiveData;
    }

    /**
     * Drops BLE only when it is still connected and both WiFi and PIN unlock are done, since BLE
     * is no longer needed for setup at that point.
     */
    private void checkIfBLEDisconnectNeeded() {
        if (isConnectedViaBLE()) {
            if (isConnectedToWiFi() && isPinUnlocked()) {
                disconnectFromBLE();
            }
        }
    }

    private void disconnectFromBLE() {
        mBaseStationCommunicationUtility.disconnectFromBaseStation();
        // The flag is cleared here directly, so checks made right after this call see BLE as
        // disconnected.
        setConnectedViaBLE(false);
    }

    public Bundle getBLEConnectFailureBundle() {
        return mBaseStationCommunicationUtility.getConnectFailureBundle();
    }

    LiveData<Boolean> getFinishSetupLiveData() {
        return finishSetupLiveData;
    }

    /**
     * Returns practiceModeAction when the system is monitored and in practice mode, otherwise
     * defaultAction.
     */
    private int actionForSystemUsageTips(int defaultAction, int practiceModeAction) {
        if(isSystemMonitoredAndInPracticeMode()){
            return practiceModeAction;
        }
        return defaultAction;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Spans opened by the connect flow are closed when the view model is discarded.
        mSsOtelRepository.closeAllSpans();
    }

    /**
     * Second routing table, covering WiFi, OTA, master PIN, device install, welcome, web
     * activation and the plan carousel. It returns UNKNOWN_ACTION_ID when nothing matches.
     */
    private int getNextScreenActivationAfterBs(int currentScreenId, ActionType actionType){
        if (currentScreenId == R.id.wifi_networks_setup_nav_graph) {
            switch (actionType) {
                case PRIMARY:
                    // Finishing the WiFi module counts as connected. The welcome screen follows if
                    // the master PIN is already set, and the master PIN screen follows otherwise.
                    setConnectedToWiFi(true);
                    return isMasterPinSet() ? R.id.action_to_WelcomeFragment_base : R.id.action_to_masterPinFragment;
                case SECONDARY:
                    if (isEligibleToViewInternetRequiredFragment()) {
                        return R.id.action_wifiSetupModule_to_internetRequiredFragment;
                    } else {
                        return R.id.action_wifiSetupModule_to_finishWithKeypadFragment;
                    }
            }
        } else if (currentScreenId == R.id.otaInstallFragment) {
            return isMasterPinSet() ? R.id.action_to_WelcomeFragment_base : R.id.action_to_masterPinFragment;
        } else if (currentScreenId == R.id.master_pin_nav_graph) {
            // Only PRIMARY is handled. Finishing the master PIN module marks both PIN flags true
            // before the welcome screen.
            if (!(actionType != ActionType.PRIMARY)) {
                setPinUnlocked(true);
                setMasterPinSet(true);
                return R.id.action_to_WelcomeFragment_base;
            }
        } else if (currentScreenId == R.id.core_device_install_nav_graph) {
            if (!(actionType != ActionType.PRIMARY)) {
                return R.id.action_to_WelcomeFragment_device;
            }
        } else if (currentScreenId == R.id.baseStationWelcomeFragment) {
            switch (actionType) {
                case PRIMARY:
                    // Pending preactivation goes first. A location without a plan goes to the
                    // experiment action, and otherwise the core device install graph id is
                    // returned.
                    if (isEligibleForPreactivation()) {
                        return R.id.action_to_preactivationModule;
                    } else if (!isLocationWithPlan()) {
                        return BaseStationSetupViewModelExtKt.actionPreActivationExperiment(this);
                    } else {
                        return R.id.core_device_install_nav_graph;
                    }
                case SECONDARY:
                    // Practice mode chooses the practice variant of the usage tips screen.
                    return actionForSystemUsageTips(R.id.action_welcomeFragment_to_system_usage_tips,
                            R.id.action_welcomeFragment_to_system_usage_tips_practice_mode);
            }
        } else if (currentScreenId == R.id.webActivationActivity) {
            if (!(actionType != ActionType.PRIMARY)) {
                return R.id.action_to_WelcomeFragment_monitoring;
            }
        } else if (currentScreenId == R.id.contentfulPlanCarouselFragment) {
            if (!(actionType != ActionType.PRIMARY)) {
                return R.id.action_to_webActivationActivity;
            }
        }

        return UNKNOWN_ACTION_ID;
    }

    public void onRetryConnectToBaseStationClicked() {
        mSsOtelRepository.addEventToCurrentSpan("bs_setup_retry_clicked");
    }

    String placementScreenId() {
        // An empty remote config id is turned into null, which makes getNextScreen pick the plain
        // placement screen.
        var id = mRemoteConfigRepository.getContentfulBsPlacementScreenId();
        return id.isEmpty() ? null : id;
    }

    public Duration getTimeToBaseStationConnectable() {
        return timeToBaseStationConnectable;
    }

    /**
     * @return ID of the label placement screen uses when shown it progress indicator (base station setup, etc).
     */
    public int placementScreenLabelRes() {
        // Always the same string resource, whatever the state of the flow.
        return R.string.base_station_setup;
    }

    /**
     * @return ID of the label contentful plan carousel screen uses when shown it progress indicator (base station setup, etc).
     */
    public int planCarouselScreenLabelRes() {
        // Always the same string resource, whatever the state of the flow.
        return R.string.plan_feature_carousel_title;
    }
}
