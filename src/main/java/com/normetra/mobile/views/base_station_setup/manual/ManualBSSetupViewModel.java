/*
 * Drives a manual base station setup wizard and its asynchronous connect step. getNextScreen maps
 * the current navigation destination and a primary or secondary action to the next navigation
 * action id, and reads or updates flags that record Wi-Fi, PIN unlock, master PIN and BLE state
 * along the way. startConnectToBaseStationFlow runs the connect chain: create the location when
 * the selected sid has no base station yet, check the base station's Wi-Fi with the long- or
 * short-poll manager, read the PIN unlock state, then either connect over Bluetooth or fetch PIN
 * settings, and finally publish one ManualBSSetupScreen on the LiveData it returned. BLE callbacks
 * registered in the constructor write the same flags and can produce that same result, so the
 * flags are shared state across screens and the connect flow. Results are held back until two
 * seconds after the caller's start time, and stopConnectingToBaseStationOperations cancels pending
 * posts and Wi-Fi polls.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.R;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.InvalidPinError;
import com.normetra.mobile.models.enums.SettingsType;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.SS3SettingsResponse;
import com.normetra.mobile.models.repositories.UserRepository;
import com.normetra.mobile.network.manager.create_location.CreateLocationManager;
import com.normetra.mobile.network.manager.pin_unlock.PinUnlockManager;
import com.normetra.mobile.network.manager.pin_unlock.PinUnlockReason;
import com.normetra.mobile.network.manager.ss3_settings.SS3SettingsInterface;
import com.normetra.mobile.network.manager.system_wifi_check.SystemWifiCheckFailReason;
import com.normetra.mobile.network.manager.system_wifi_check.SystemWifiCheckManager;
import com.normetra.mobile.utils.BluetoothPermissionManager;
import com.normetra.mobile.utils.UserRepositoryUtils;
import com.normetra.mobile.utils.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.utils.basestation.SimpleBSCommunicationListener;

import java.util.ArrayList;
import java.util.List;

import ss.proto.ble.Ble;
import ss.proto.common.Common;

public class ManualBSSetupViewModel extends ViewModel {

    public static final int WIFI_CONNECT_MAX_LONG_POLL_ATTEMPTS = 0;
    public static final int WIFI_CONNECT_SHORT_POLL_WAIT_INTERVAL = 1;
    public static final int WIFI_CONNECT_WAIT_INTERVAL = 30;

    /**
     * Minimum gap between connectStartTimeMs and delivery of a connect result;
     * setConnectingToBaseStationResult delays earlier results until this much time has passed.
     */
    private static final long MIN_CONNECTING_DURATION_IN_MS = 2000;

    private final UserRepository mUserRepository;
    private final SystemWifiCheckManager mLongPollWifiCheckManager;
    private final SystemWifiCheckManager mShortPollWifiCheckManager;
    private final CreateLocationManager mCreateLocationManager;
    private final BluetoothPermissionManager mBluetoothPermissionManager;
    private final BaseStationCommunicationUtility mBaseStationCommunicationUtility;
    private final PinUnlockManager mPinUnlockManager;
    private final SS3SettingsInterface mSS3SettingsInterface;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the ViewModel; delayed
     * result deliveries run there and are cleared by stopConnectingToBaseStationOperations.
     */
    private final Handler mHandler = new Handler();

    /**
     * Set only by getStartDestinationForResume; it decides between Master_PIN_Entry and
     * Connected_To_WiFi when the base station is online but not PIN-unlocked.
     */
    private boolean isResumingSetup = false;
    /**
     * When true, isBluetoothSetupAvailable returns false, so the connect flow and several
     * navigation choices take the Wi-Fi path instead of BLE.
     */
    private boolean isOptedToManuallyConnecting = false;
    private boolean isConnectedToWiFi = false;
    private boolean isPinUnlocked = false;
    private boolean isMasterPinSet = false;
    /**
     * Picks the long-poll Wi-Fi check manager over the short-poll one in
     * checkBaseStationInternetConnection.
     */
    private boolean shouldLongPollWiFiConnection = false;
    private String mSelectedSid;
    private String mSelectedLocationName;
    private String mSelectedSerial;
    private boolean isConnectedViaBLE = false;
    /**
     * Stays STATUS_ERROR until the base station reports over BLE; getNextScreen treats ERROR and
     * LOCKOUT alike, as a locked base station.
     */
    private Common.StatusReply.Status currentBLELockStatus = Common.StatusReply.Status.STATUS_ERROR;
    /**
     * The PIN sent along with the extended serial in attemptPinUnlockWithExtendedSerialAndPIN; it
     * may still be null if the setter was never called.
     */
    private String mBLEUnlockedPIN;
    private String mEnteredPinValue;

    /**
     * Null until the first connect flow, then replaced by a fresh instance on each one; a null
     * value on it means no result has been published yet, which onBLEStatusUpdated checks before
     * acting.
     */
    private MutableLiveData<ManualBSSetupScreen> connectToBaseStationLiveData;

    /**
     * Wall-clock milliseconds supplied by the caller and compared against System.currentTimeMillis
     * when a result is delivered.
     */
    private long connectStartTimeMs;

    /**
     * Reset to false at the start of each connect flow and set to true when BLE communication
     * drops.
     */
    private final MutableLiveData<Boolean> mIsBLEConnectionInterruptedLiveData = new MutableLiveData<>(false);

    /**
     * Returned by getNextScreen when no transition matches the screen and action pair.
     */
    public static final int UNKNOWN_ACTION_ID = 0;

    public ManualBSSetupViewModel(UserRepository userRepository,
                                  SystemWifiCheckManager longPollWifiCheckManager,
                                  SystemWifiCheckManager shortPollWifiCheckManager,
                                  CreateLocationManager createLocationManager,
                                  BluetoothPermissionManager bluetoothPermissionManager,
                                  BaseStationCommunicationUtility baseStationCommunicationUtility,
                                  PinUnlockManager pinUnlockManager,
                                  SS3SettingsInterface ss3SettingsInterface) {
        mUserRepository = userRepository;

        mLongPollWifiCheckManager = longPollWifiCheckManager;
        mShortPollWifiCheckManager = shortPollWifiCheckManager;
        mCreateLocationManager = createLocationManager;

        mBluetoothPermissionManager = bluetoothPermissionManager;
        mBaseStationCommunicationUtility = baseStationCommunicationUtility;

        // Registers the BLE listeners during construction, so events from the communication
        // utility can reach this ViewModel from this point on.
        setBaseStationCommunicationListeners();

        mPinUnlockManager = pinUnlockManager;
        mSS3SettingsInterface = ss3SettingsInterface;
    }

    public boolean isResumingSetup() {
        return isResumingSetup;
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

    public void setSelectedLocation(String selectedSid, String selectedLocationName) {
        mSelectedSid = selectedSid;
        mSelectedLocationName = selectedLocationName;
    }

    public void setSelectedSerial(String selectedSerial) {
        mSelectedSerial = selectedSerial;
    }

    public void setBLEUnlockedPIN(String blePin) {
        mBLEUnlockedPIN = blePin;
    }

    public String getEnteredPinValue() {
        return mEnteredPinValue;
    }

    public void setEnteredPinValue(String value) {
        this.mEnteredPinValue = value;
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
     * Returns a navigation action id, or UNKNOWN_ACTION_ID (0) when the screen or action has no
     * transition. Several branches also change flags, so a call is not free of side effects. For
     * example, PRIMARY on wifi_networks_setup_nav_graph marks the base station online, and with
     * the master PIN already set it returns the action to pinUnlockMilestoneFragment.
     */
    public int getNextScreen(int currentScreen, ActionType actionType) {

        switch (currentScreen) {
            case R.id.wifi_networks_setup_nav_graph:
                if (actionType == ActionType.PRIMARY) {
                    // Recording Wi-Fi here matters later: the bleConnectionSuccessFragment branch
                    // reads it to choose between the master PIN module and the BLE unlock module.
                    setConnectedToWiFi(true);
                    return isMasterPinSet() ? R.id.action_wifiSetupModule_to_pinUnlockMilestoneFragment
                                            : R.id.action_wifiSetupModule_to_connectedMilestoneFragment;
                } else if (actionType == ActionType.SECONDARY) {
                    // Skipping Wi-Fi leads to the keypad finish only for a preactivated
                    // subscription; otherwise the user is told internet is required.
                    return isSubscriptionPreactivated() ? R.id.action_wifiSetupModule_to_finishWithKeypadFragment
                                                        : R.id.action_wifiSetupModule_to_internetRequiredFragment;
                }
                break;
            case R.id.base_station_discovery_nav_graph:
                if (actionType == ActionType.PRIMARY) {
                    return R.id.action_to_connectingFragment;
                }
                break;
            case R.id.master_pin_nav_graph:
                if (actionType == ActionType.PRIMARY) {
                    // Completing the master PIN module marks the base station both PIN-unlocked
                    // and as having a master PIN, which connectedMilestoneFragment and later
                    // checks rely on.
                    setPinUnlocked(true);
                    setMasterPinSet(true);
                    return R.id.action_to_pinUnlockMilestoneFragment;
                }
                break;
            case R.id.ble_unlock_nav_graph:
                if (actionType == ActionType.PRIMARY) {
                    return R.id.action_bleUnlockModule_to_wifiSetupModule;
                }
                break;
            case R.id.newLocationFragment:
                if (actionType == ActionType.PRIMARY) {
                    // Bluetooth that is supported but not ready sends the user to the permission
                    // screen first; devices without Bluetooth support go straight to the battery
                    // tab.
                    return isBluetoothSupportedButNotReadyForUse()
                            ? R.id.action_newLocationFragment_to_bluetoothPermissionFragment
                            : R.id.action_newLocationFragment_to_batteryTabFragment;
                }
                break;
            case R.id.batteryTabFragment:
                if (actionType == ActionType.PRIMARY) {
                    return R.id.action_batteryTabFragment_to_placementFragment;
                }
                break;
            case R.id.chooseCameraModelFragment:
                if (actionType == ActionType.SECONDARY) {
                    return R.id.action_chooseCameraModelFragment_to_baseStationUpsellFragment;
                }
                break;
            case R.id.bluetoothPermissionFragment:
                if (actionType == ActionType.PRIMARY) {
                    return R.id.action_bluetoothPermissionFragment_to_batteryTabFragment;
                }
                break;
            case R.id.chooseLocationFragment:
                if (actionType == ActionType.PRIMARY) {
                    return isBluetoothSupportedButNotReadyForUse()
                            ? R.id.action_chooseLocationFragment_to_bluetoothPermissionFragment
                            : R.id.action_chooseLocationFragment_to_batteryTabFragment;
                } else if (actionType == ActionType.SECONDARY) {
                    return R.id.action_chooseLocationFragment_to_newLocationFragment;
                }
                break;
            case R.id.confirmLocationFragment:
                if (actionType == ActionType.PRIMARY) {
                    return isBluetoothSupportedButNotReadyForUse()
                            ? R.id.action_confirmLocationFragment_to_bluetoothPermissionFragment
                            : R.id.action_confirmLocationFragment_to_batteryTabFragment;
                } else if (actionType == ActionType.SECONDARY) {
                    // Going back from confirmation shows the location list only when some location
                    // lacks a base station; otherwise it opens new location creation.
                    return hasActiveLocationsWithoutBaseStations()
                            ? R.id.action_confirmLocationFragment_to_chooseLocationFragment
                            : R.id.action_confirmLocationFragment_to_newLocationFragment;
                }
                break;
            case R.id.hasBaseStationFragment:
                if (actionType == ActionType.PRIMARY) {
                    // For example, if one subscription's status has no base station and no sid is
                    // selected, isSelectedSidAvailable returns true and the confirm screen
                    // follows.
                    if (hasActiveLocationsWithoutBaseStations()) {
                        return isSelectedSidAvailable()
                                ? R.id.action_hasBaseStationFragment_to_confirmLocationFragment
                                : R.id.action_hasBaseStationFragment_to_chooseLocationFragment;
                    } else {
                        return R.id.action_hasBaseStationFragment_to_newLocationFragment;
                    }
                } else if (actionType == ActionType.SECONDARY) {
                    return R.id.action_hasBaseStationFragment_to_chooseCameraModelFragment;
                }
                break;
            case R.id.placementFragment:
                if (actionType == ActionType.PRIMARY) {
                    // Base station discovery is skipped only when BLE is usable and the selected
                    // sid already has a base station, because the serial is then known.
                    return isBluetoothSetupAvailable() && currentSidAlreadyHasBaseStation()
                            ? R.id.action_placementFragment_to_connectingFragment
                            : R.id.action_placementFragment_to_bsDiscoveryModule;
                }
                break;
            case R.id.noBaseStationInternetFragment:
                if (actionType == ActionType.PRIMARY) {
                    // Retrying from the no-internet screen switches the next Wi-Fi check to the
                    // long-poll manager.
                    setShouldLongPollWiFiConnection(true);
                    return R.id.action_noBaseStationInternetFragment_to_connectingFragment;
                } else if (actionType == ActionType.SECONDARY) {
                    return R.id.action_noBaseStationInternetFragment_to_internetRequiredFragment;
                }
                break;
            case R.id.bleConnectionFailureFragment:
                if (actionType == ActionType.PRIMARY) {
                    return R.id.action_bleConnectionFailureFragment_to_connectingFragment;
                } else if (actionType == ActionType.SECONDARY) {
                    // Choosing manual connection turns off the BLE path for the following connect
                    // flow and its navigation choices.
                    setOptedToManuallyConnecting(true);
                    return R.id.action_bleConnectionFailureFragment_to_noBaseStationInternetFragment;
                }
                break;
            case R.id.connectedMilestoneFragment:
                if (actionType == ActionType.PRIMARY) {
                    // The standalone set-master-PIN screen is used only when no master PIN is
                    // known and BLE setup is available; otherwise the master PIN module handles
                    // it.
                    return !isMasterPinSet() && isBluetoothSetupAvailable()
                            ? R.id.action_connectedMilestoneFragment_to_setMasterPinFragment
                            : R.id.action_connectedMilestoneFragment_to_masterPinModule;
                }
                break;
            case R.id.bleConnectionSuccessFragment:
                if (actionType == ActionType.PRIMARY) {
                    // OK means BLE is unlocked: an online base station goes to set the master PIN,
                    // otherwise Wi-Fi setup comes next. ERROR or LOCKOUT means locked: online goes
                    // to the master PIN module, otherwise the BLE unlock module. Any other status
                    // falls through to UNKNOWN_ACTION_ID.
                    switch (currentBLELockStatus) {
                        case STATUS_LOCKOUT:
                        case STATUS_ERROR:
                            return isConnectedToWiFi()
                                    ? R.id.action_bleConnectionSuccessFragment_to_masterPinModule
                                    : R.id.action_bleConnectionSuccessFragment_to_bleUnlockModule;
                        case STATUS_OK:
                            return isConnectedToWiFi()
                                    ? R.id.action_bleConnectionSuccessFragment_to_setMasterPinFragment
                                    : R.id.action_bleConnectionSuccessFragment_to_wifiSetupModule;
                    }
                }
                break;
            case R.id.setMasterPinFragment:
                if (actionType == ActionType.PRIMARY) {
                    return R.id.action_setMasterPinFragment_to_masterPinModule;
                }
                break;
            case R.id.pinUnlockMilestoneFragment:
                if (actionType == ActionType.PRIMARY) {
                    return R.id.action_pinUnlockMilestoneFragment_to_setUpDevicesFragment;
                }
                break;
            case R.id.setUpDevicesFragment:
                if (actionType == ActionType.PRIMARY) {
                    return R.id.action_setUpDevicesFragment_to_monitoringUpsellFragment;
                }
                break;
            case R.id.noAccessFragment:
                if (actionType == ActionType.SECONDARY) {
                    return R.id.action_noAccessFragment_to_bsDiscoveryModule;
                }
                break;
            case R.id.internetRequiredFragment:
                if (actionType == ActionType.SECONDARY) {
                    return R.id.action_internetRequiredFragment_to_finishWithKeypadFragment;
                }
                break;
        }
        return UNKNOWN_ACTION_ID;
    }

    /**
     * Returns false only when a sid is selected, a user exists, and that sid's subscription status
     * reports a base station. A missing sid, user, subscription or status all count as available.
     */
    private boolean isSelectedSidAvailable() {
        SsUser user = mUserRepository.getUser();

        if (mSelectedSid != null && user != null) {

            SsSubscription subscription = user.getSubscriptionForSid(mSelectedSid);
            return subscription == null || subscription.getStatus() == null || !subscription.getStatus().hasBaseStation();
        }
        return true;
    }

    private boolean hasActiveLocationsWithoutBaseStations() {
        return !getActiveSubscriptionsWithoutBaseStations().isEmpty();
    }

    /**
     * Builds a new list on each call from subscriptions whose status is non-null and reports no
     * base station; the list is empty when there is no user.
     */
    public List<SsSubscription> getActiveSubscriptionsWithoutBaseStations() {
        List<SsSubscription> temporaryList = new ArrayList<>();
        SsUser user = mUserRepository.getUser();

        if (user != null) {
            for (SsSubscription subscription : user.getSubscriptions()) {
                if (subscription.getStatus() != null && !subscription.getStatus().hasBaseStation()) {
                    temporaryList.add(subscription);
                }
            }
        }
        return temporaryList;
    }

    /**
     * Fixed pair of camera models, in this display order.
     */
    public SsCameraModel[] getCameraModelOptions() {
        return new SsCameraModel[]{SsCameraModel.SIMPLICAM, SsCameraModel.DOORBELL};
    }

    /**
     * Each call replaces the result LiveData, so observers of an earlier call get nothing more.
     * The published value can be null when location creation or the user refresh fails. There are
     * three entry points: create the location when the sid has no base station; report SS2_Setup
     * when the sid is not SS3; otherwise start the Wi-Fi check.
     */
    public LiveData<ManualBSSetupScreen> startConnectToBaseStationFlow(String uid, long connectStartTimeMs) {
        mIsBLEConnectionInterruptedLiveData.setValue(false);
        connectToBaseStationLiveData = new MutableLiveData<>();
        this.connectStartTimeMs = connectStartTimeMs;
        if (!currentSidAlreadyHasBaseStation()) {
            createLocationWithSerial(uid);
        } else if (!currentSidIsSS3()) {
            setConnectingToBaseStationResult(ManualBSSetupScreen.SS2_Setup);
        } else {
            checkBaseStationInternetConnection();
        }

        return connectToBaseStationLiveData;
    }

    /**
     * On success the backend's sid replaces mSelectedSid, and the user is refreshed before the SS3
     * check so the repository lookups in later steps can find the new subscription.
     */
    private void createLocationWithSerial(String uid) {
        mCreateLocationManager.createNewLocation(mSelectedSerial, mSelectedSid, mSelectedLocationName, new CreateLocationManager.Listener() {
            @Override
            public void onLocationCreated(String sid) {
                mSelectedSid = sid;
                updateUser(uid, new UserRepository.Listener() {
                    @Override
                    public void onUserAvailable(SsUser user) {
                        if (currentSidIsSS3()) {
                            checkBaseStationInternetConnection();
                        } else {
                            setConnectingToBaseStationResult(ManualBSSetupScreen.SS2_Setup);
                        }
                    }

                    @Override
                    public void onUserUnavailable() {
                        setConnectingToBaseStationResult(null);
                    }
                });
            }

            @Override
            public void onFailure(BackendErrorSS3 errorSS3) {
                // An already-active base serial maps to No_Access; any other error, including a
                // null one, publishes a null result.
                if (errorSS3 != null && errorSS3.getErrorType() == BackendErrorSS3.ErrorType.BASE_SERIAL_ALREADY_ACTIVE) {
                    setConnectingToBaseStationResult(ManualBSSetupScreen.No_Access);
                } else {
                    setConnectingToBaseStationResult(null);
                }
            }
        });
    }

    private void updateUser(String uid, UserRepository.Listener listener) {
        mUserRepository.updateUser(uid, listener);
    }

    /**
     * Hands the selected serial to the utility before scanning. The outcome arrives through the
     * listeners from setBaseStationCommunicationListeners, as handshakeCompleted or onScanTimeout.
     */
    private void connectViaBluetooth() {
        mBaseStationCommunicationUtility.setBaseStationSerial(getSelectedSerial());
        mBaseStationCommunicationUtility.scanForAndConnectToBaseStation();
    }

    /**
     * Both Wi-Fi outcomes continue to the PIN check; they differ only in the isConnectedToWiFi
     * flag they leave behind.
     */
    private void checkBaseStationInternetConnection() {
        SystemWifiCheckManager.Listener handler = new SystemWifiCheckManager.Listener() {
            @Override
            public void onSystemConnectedToWifi() {
                setConnectedToWiFi(true);
                checkBaseStationPinUnlocked();
            }

            @Override
            public void onSystemFailedToConnect(SystemWifiCheckFailReason reason) {
                setConnectedToWiFi(false);
                checkBaseStationPinUnlocked();
            }
        };

        if (shouldLongPollWiFiConnection()) {
            mLongPollWifiCheckManager.checkSystemWifiBySid(mSelectedSid, handler);
        } else {
            mShortPollWifiCheckManager.checkSystemWifiBySid(mSelectedSid, handler);
        }
    }

    /**
     * Online and PIN-unlocked leads to fetching the master PIN setting. Otherwise BLE is tried
     * when available, else a result is decided at once.
     */
    private void checkBaseStationPinUnlocked() {
        setPinUnlocked(UserRepositoryUtils.isSubscriptionPinUnlocked(mUserRepository, mSelectedSid));
        if (isConnectedToWiFi() && isPinUnlocked()) {
            checkIfMasterPinSet();
        } else {
            if (isBluetoothSetupAvailable()) {
                connectViaBluetooth();
            } else {
                // In this branch the base station is offline or not unlocked, so
                // determineConnectingToBaseStationResult returns No_Internet, Connected_To_WiFi or
                // Master_PIN_Entry without reading the master PIN flag. Setting it to true affects
                // only later getNextScreen choices.
                setMasterPinSet(true);
                determineConnectingToBaseStationResult();
            }
        }
    }

    private void checkIfMasterPinSet() {
        // Requests only the PINS settings group for the selected sid; the listener below decides
        // the master PIN flag and then the result.
        mSS3SettingsInterface.getSS3Settings(mSelectedSid, SettingsType.PINS, true,
                new SS3SettingsInterface.GetSS3SettingsListener() {
                    @Override
                    public void onGetSS3SettingsSuccess(SS3SettingsResponse response) {

                        if (response != null && response.getSettings() != null && response.getSettings().getPins() != null) {
                            // A master PIN counts as set only when it is non-empty and not in
                            // InvalidPinError.FORBIDDEN_PINS; a missing settings or pins block
                            // counts as not set.
                            String masterPIN = response.getSettings().getPins().toPinGroup().getMasterPin();
                            setMasterPinSet(isPinSet(masterPIN));
                        } else {
                            setMasterPinSet(false);
                        }

                        determineConnectingToBaseStationResult();
                    }

                    private boolean isPinSet(String pinValue) {
                        return !TextUtils.isEmpty(pinValue) && !InvalidPinError.FORBIDDEN_PINS.contains(pinValue);
                    }

                    @Override
                    public void onGetSS3SettingsFailure() {
                        // A failed settings fetch is treated as no master PIN, so the flow goes on
                        // to Set_Master_PIN rather than stopping.
                        setMasterPinSet(false);
                        determineConnectingToBaseStationResult();
                    }
                });
    }

    /**
     * With BLE available, a live BLE connection wins over every other flag. Without BLE, the
     * checks run in order: Wi-Fi, then PIN unlock, then master PIN. For example, no BLE, online,
     * unlocked and no master PIN gives Set_Master_PIN.
     */
    private void determineConnectingToBaseStationResult() {
        if (isBluetoothSetupAvailable()) {
            if (isConnectedViaBLE()) {
                setConnectingToBaseStationResult(ManualBSSetupScreen.BLE_Connect_Success);
            } else if (!isMasterPinSet()) {
                setConnectingToBaseStationResult(ManualBSSetupScreen.Set_Master_PIN);
            } else {
                setConnectingToBaseStationResult(ManualBSSetupScreen.Set_Up_Devices);
            }
        } else if (!isConnectedToWiFi()) {
            setConnectingToBaseStationResult(ManualBSSetupScreen.No_Internet);
        } else if (!isPinUnlocked()) {
            if (isResumingSetup()) {
                setConnectingToBaseStationResult(ManualBSSetupScreen.Master_PIN_Entry);
            } else {
                setConnectingToBaseStationResult(ManualBSSetupScreen.Connected_To_WiFi);
            }
        } else if (!isMasterPinSet()) {
            setConnectingToBaseStationResult(ManualBSSetupScreen.Set_Master_PIN);
        } else {
            setConnectingToBaseStationResult(ManualBSSetupScreen.Set_Up_Devices);
        }
    }

    /**
     * Enforces the minimum connecting time by re-posting itself, not by setting the value
     * directly. Example: start at 1000 ms and call at 1500 ms gives a duration of 500, so it
     * re-runs after 1500 ms, sees a duration of 2000 and publishes. LiveData.setValue must run on
     * the main thread.
     */
    private void setConnectingToBaseStationResult(ManualBSSetupScreen connectResult) {
        long duration = System.currentTimeMillis() - connectStartTimeMs;
        if (duration >= MIN_CONNECTING_DURATION_IN_MS) {
            connectToBaseStationLiveData.setValue(connectResult);
        } else {
            mHandler.postDelayed(() -> setConnectingToBaseStationResult(connectResult),
                    MIN_CONNECTING_DURATION_IN_MS - duration);
        }
    }

    public void stopConnectingToBaseStationOperations() {
        // A null token removes every pending callback and message on this handler, including
        // delayed result deliveries.
        mHandler.removeCallbacksAndMessages(null);
        mLongPollWifiCheckManager.stopCheck();
        mShortPollWifiCheckManager.stopCheck();
    }

    /**
     * False when there is no user, no subscription for the selected sid, or no status.
     */
    private boolean currentSidAlreadyHasBaseStation() {
        SsUser user = mUserRepository.getUser();
        if (user != null) {
            SsSubscription subscription = mUserRepository.getUser().getSubscriptionForSid(mSelectedSid);

            return subscription != null && subscription.getStatus() != null && subscription.getStatus().hasBaseStation();
        }
        return false;
    }

    /**
     * True when there is no user at all; when a user exists, any missing subscription, location or
     * system gives false.
     */
    private boolean currentSidIsSS3() {
        SsUser user = mUserRepository.getUser();
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(mSelectedSid);
            return subscription != null &&
                    subscription.getLocation() != null &&
                    subscription.getLocation().getSystem() != null &&
                    subscription.getLocation().getSystem().isSS3();
        }
        return true;
    }

    /**
     * Call after setSelectedLocation, since the lookup uses mSelectedSid. If that subscription
     * already has a base station, the serial is taken from its location account and setup resumes
     * at connecting, or at the permission screen when Bluetooth is supported but not ready.
     */
    public int getStartDestinationForResume() {
        isResumingSetup = true;

        SsUser user = mUserRepository.getUser();
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(mSelectedSid);
            if (subscription != null && subscription.hasBaseStation()) {
                setSelectedSerial(subscription.getLocation().getAccount());
                return isBluetoothSupportedButNotReadyForUse()
                        ? R.id.bluetoothPermissionFragment
                        : R.id.connectingFragment;
            }
        }

        return R.id.hasBaseStationFragment;
    }

    public BluetoothPermissionManager getBluetoothPermissionManager() {
        return mBluetoothPermissionManager;
    }

    /**
     * Needs device support only; permission or adapter readiness is checked separately by
     * isBluetoothSupportedButNotReadyForUse.
     */
    public boolean isBluetoothSetupAvailable() {
        return mBluetoothPermissionManager.isBluetoothSupportedByDevice() && !isOptedToManuallyConnecting();
    }

    private boolean isBluetoothSupportedButNotReadyForUse() {
        return mBluetoothPermissionManager.isBluetoothSupportedByDevice() && !mBluetoothPermissionManager.isBluetoothReadyForUse();
    }

    private void setBaseStationCommunicationListeners() {
        // One object serves scan, message-parse and handshake events. The chain runs: handshake,
        // then an unlock-status request, then onGetBLELockStatus or onBLELockout, then
        // onBLEStatusUpdated.
        SimpleBSCommunicationListener eventListener = new SimpleBSCommunicationListener() {
            @Override
            public void handshakeCompleted() {
                setConnectedViaBLE(true);
                checkBLELockState();
            }

            private void checkBLELockState() {
                mBaseStationCommunicationUtility.writeMessage(Ble.BluetoothMessageToBasestation.Type.BLE_COMM_UNLOCK_STATUS);
            }

            @Override
            public void onGetBLELockStatus(boolean isLocked) {
                // A locked base station maps to STATUS_ERROR, so getNextScreen routes it the same
                // way as an error.
                currentBLELockStatus = isLocked ? Common.StatusReply.Status.STATUS_ERROR : Common.StatusReply.Status.STATUS_OK;
                onBLEStatusUpdated();
            }

            @Override
            public void onBLELockout() {
                currentBLELockStatus = Common.StatusReply.Status.STATUS_LOCKOUT;
                onBLEStatusUpdated();
            }

            private void onBLEStatusUpdated() {
                // Acts only while a connect flow exists and has not published a value, so status
                // events arriving after a result leave the flags unchanged.
                if (connectToBaseStationLiveData != null && connectToBaseStationLiveData.getValue() == null) {
                    // An unlocked BLE status is read as no master PIN yet; locked or lockout is
                    // read as a master PIN being present.
                    setMasterPinSet(currentBLELockStatus != Common.StatusReply.Status.STATUS_OK);
                    // With no master PIN, the base station online, and the account not
                    // PIN-unlocked, an unlock attempt runs before the result is decided.
                    if (!isMasterPinSet() && isConnectedToWiFi() && !isPinUnlocked()) {
                        attemptPinUnlockAfterBLEConnection();
                    } else {
                        determineConnectingToBaseStationResult();
                    }
                }
            }

            private void attemptPinUnlockAfterBLEConnection() {
                // Passes no PIN, only the extended serial read from the BLE connection.
                mPinUnlockManager.attemptPinUnlock(
                        mSelectedSid,
                        null,
                        mBaseStationCommunicationUtility.getDeviceExtendedSerial(),
                        new PinUnlockManager.Listener() {
                            @Override
                            public void onPinUnlockSuccessful() {
                                // Updates the cached subscription as well as the local flag.
                                setPinUnlocked(true);
                                mUserRepository.getUser().getSubscriptionForSid(mSelectedSid).setPinUnlocked(true);
                                // Each outcome disconnects first, which clears isConnectedViaBLE,
                                // so the decision cannot be BLE_Connect_Success. Since this path
                                // needs the master PIN unset, an available BLE path gives
                                // Set_Master_PIN.
                                disconnectFromBLE();
                                determineConnectingToBaseStationResult();
                            }

                            @Override
                            public void onPinUnlockIncorrect(Integer attemptsRemaining) {
                                disconnectFromBLE();
                                determineConnectingToBaseStationResult();
                            }

                            @Override
                            public void onLockedOut(Integer lockoutSeconds) {
                                disconnectFromBLE();
                                determineConnectingToBaseStationResult();
                            }

                            @Override
                            public void onPinUnlockError(PinUnlockReason reason) {
                                disconnectFromBLE();
                                determineConnectingToBaseStationResult();
                            }
                        });
            }

            @Override
            public void onScanTimeout() {
                // A scan timeout publishes BLE_Connect_Fail through the same minimum-duration
                // delay.
                setConnectingToBaseStationResult(ManualBSSetupScreen.BLE_Connect_Fail);
            }

            @Override
            public void onBLECommsDisconnected() {
                // Only the flag and the interruption LiveData change; no connect result is
                // published here.
                setConnectedViaBLE(false);
                mIsBLEConnectionInterruptedLiveData.setValue(true);
            }
        };

        mBaseStationCommunicationUtility.addDeviceScanListener(eventListener);
        mBaseStationCommunicationUtility.addMessageParseListener(eventListener);
        mBaseStationCommunicationUtility.addHandshakeStatusListener(eventListener);
    }

    public void sendCheckConnectionMessage() {
        // Sends a confirm request over BLE; any reply comes back through the registered listeners.
        mBaseStationCommunicationUtility.writeMessage(Ble.BluetoothMessageToBasestation.Type.BASESTATION_CONFIRM_REQUEST);
    }

    /**
     * The returned LiveData gets true only when the unlock succeeds and the user refresh returns a
     * user; every other outcome gives false. BLE is disconnected in every outcome.
     */
    public LiveData<Boolean> attemptPinUnlockWithExtendedSerialAndPIN(String uid) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();

        mPinUnlockManager.attemptPinUnlock(
                getSelectedSid(),
                mBLEUnlockedPIN,
                mBaseStationCommunicationUtility.getDeviceExtendedSerial(),
                new PinUnlockManager.Listener() {
                    @Override
                    public void onPinUnlockSuccessful() {
                        setPinUnlocked(true);
                        disconnectFromBLE();
                        // Refreshes the user before reporting success, and reports false if no
                        // user comes back even though the unlock itself succeeded.
                        updateUser(
                                uid,
                                new UserRepository.Listener() {
                                    @Override
                                    public void onUserAvailable(SsUser user) {
                                        result.setValue(true);
                                    }

                                    @Override
                                    public void onUserUnavailable() {
                                        result.setValue(false);
                                    }
                                });
                    }

                    @Override
                    public void onPinUnlockIncorrect(Integer attemptsRemaining) {
                        disconnectFromBLE();
                        result.setValue(false);
                    }

                    @Override
                    public void onLockedOut(Integer lockoutSeconds) {
                        disconnectFromBLE();
                        result.setValue(false);
                    }

                    @Override
                    public void onPinUnlockError(PinUnlockReason reason) {
                        disconnectFromBLE();
                        result.setValue(false);
                    }
                });

        return result;
    }

    private boolean isSubscriptionPreactivated() {
        return UserRepositoryUtils.isSubscriptionPreactivated(mUserRepository, getSelectedSid());
    }

    public LiveData<Boolean> getIsBLEConnectionInterruptedLiveData() {
        return mIsBLEConnectionInterruptedLiveData;
    }

    private void disconnectFromBLE() {
        // Releases the utility's BLE resources, then clears the flag that
        // determineConnectingToBaseStationResult checks first.
        mBaseStationCommunicationUtility.cleanUp();
        setConnectedViaBLE(false);
    }
}
