/*
 * Runs a device Wi-Fi setup flow. It asks a WifiSetupOperator for nearby SSIDs, cleans the list
 * and publishes it as a FetchSsidListState. It then collects a network name and password and sends
 * them through the operator, turning each operator callback into a ConnectToNetworkResult. Screens
 * observe the LiveData fields, and one-shot navigation signals are wrapped in LiveEvent. setData
 * must run before any method that touches the operator, the factories, the device type or the
 * setup type, because those fields stay null until then. For BS_SETUP_WIFI_OVER_BLE setups, a
 * telemetry span opens when connecting starts and ends on success or failure.
 */
package com.normetra.mobile.features.wifi_networks_setup;

import android.os.Bundle;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.ssotel.SsOtelRepository;
import com.normetra.mobile.data.repositories.SsDevicesRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.features.wifi_networks_setup.connect_to_network.ConnectToNetworkError;
import com.normetra.mobile.features.wifi_networks_setup.connect_to_network.ConnectToNetworkResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.connect_to_network.ConnectToNetworkResult;
import com.normetra.mobile.features.wifi_networks_setup.enter_password.EnterPasswordResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enter_password.EnterPasswordResources;
import com.normetra.mobile.features.wifi_networks_setup.enter_ssid.EnterNetworkNameResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enums.DeviceType;
import com.normetra.mobile.features.wifi_networks_setup.enums.ExitAction;
import com.normetra.mobile.features.wifi_networks_setup.enums.SetupType;
import com.normetra.mobile.features.wifi_networks_setup.operator.WifiSetupOperator;
import com.normetra.mobile.features.wifi_networks_setup.search_networks.FetchSsidListState;
import com.normetra.mobile.features.wifi_networks_setup.search_networks.SearchNetworksResourceFactory;
import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.enums.ConnType;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WifiNetworksSetupViewModel extends ViewModel {

    /**
     * Public limits for other code to use. isValidWifiPassword takes its bounds from mDeviceType,
     * not from these constants.
     */
    public static final int CAMERA_PASSWORD_MAX_CHARS_LIMIT = 63;
    public static final int BS_PASSWORD_MAX_CHARS_LIMIT = 31;
    public static final int PASSWORD_MIN_CHARS_LIMIT = 8;

    /**
     * Read by validateSsid and getSsidMaxLength, so a 31-character name passes and a 32-character
     * name fails.
     */
    private static final int SSID_CHARS_LIMIT = 31;

    private WifiSetupOperator mWifiSetupOperator;

    private final SsOtelRepository mSsOtelRepository;
    private final LocationDetailsRepository mLocationDetailsRepository;

    /**
     * These start as empty strings rather than null, and connectToNetwork treats an empty name or
     * password as "send no credentials".
     */
    private String mCameraSerial = "";
    private String selectedWifiName = "";
    private String selectedWifiPwd = "";

    private DeviceType mDeviceType;
    private SetupType mSetupType;

    /**
     * Stays null until the first fetch; onSearchNetworksViewed uses that null to decide whether to
     * start scanning.
     */
    private final MutableLiveData<FetchSsidListState> getSsidListState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> setupCompletedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> setupSkippedLiveData = new MutableLiveData<>();
    /**
     * Values wrapped in LiveEvent are one-shot signals, such as navigation or dialogs. Plain
     * LiveData fields like the fetch and connect states hold the current screen state.
     */
    private final MutableLiveData<LiveEvent<ExitAction>> exitFlowLiveData = new MutableLiveData<>();
    private final MutableLiveData<LiveEvent<Boolean>> notNowClickedLiveData = new MutableLiveData<>();
    private final MutableLiveData<LiveEvent<String>> previousWiFiInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<LiveEvent<Boolean>> enterSsidManuallyLiveData = new MutableLiveData<>();
    private final MutableLiveData<LiveEvent<TemplateResources>> notSeeingNetworkLiveData = new MutableLiveData<>();
    private final MutableLiveData<TemplateResources> mEnterNetworkNameResources = new MutableLiveData<>();
    private final MutableLiveData<LiveEvent<Boolean>> mNetworkNameEntered = new MutableLiveData<>();
    private final MutableLiveData<LiveEvent<Boolean>> mPasswordEntered = new MutableLiveData<>();
    private final MutableLiveData<ConnectToNetworkResult> mConnectToWifi = new MutableLiveData<>();

    /**
     * Set once in setData and only read back through wasLaunchedToManualSssidEntry.
     */
    private boolean launchedToManualSsidEntry;

    private SearchNetworksResourceFactory mSearchNetworksResourceFactory;
    private ConnectToNetworkResourceFactory mConnectToNetworkResourceFactory;
    private EnterPasswordResourceFactory mEnterPasswordResourceFactory;

    /**
     * Stored and returned only; nothing in this class reads it.
     */
    private long connectClickStartTime;

    public WifiNetworksSetupViewModel(SsOtelRepository ssOtelRepository,
                                      LocationDetailsRepository locationDetailsRepository) {
        this.mSsOtelRepository = ssOtelRepository;
        this.mLocationDetailsRepository = locationDetailsRepository;
    }

    /**
     * Wires the search and network-name factories to listeners in this model right away, and
     * publishes the network-name resources at once. The password and connect factories get their
     * listeners later, through setEnterPasswordActionListener and
     * setConnectToNetworkActionListener. Calling those before setData would throw a
     * NullPointerException, since the factory fields are still null.
     */
    public void setData(String cameraSerial,
                        DeviceType deviceType,
                        SetupType setupType,
                        WifiSetupOperator wifiSetupOperator,
                        SearchNetworksResourceFactory searchNetworksResourceFactory,
                        ConnectToNetworkResourceFactory connectToNetworkResourceFactory,
                        EnterNetworkNameResourceFactory enterNetworkNameResourceFactory,
                        EnterPasswordResourceFactory enterPasswordResourceFactory,
                        boolean launchedToManualSsidEntry
    ) {
        this.mCameraSerial = cameraSerial;
        this.mDeviceType = deviceType;
        this.mSetupType = setupType;
        this.mWifiSetupOperator = wifiSetupOperator;

        this.mSearchNetworksResourceFactory = searchNetworksResourceFactory;
        // Routes search-screen clicks (not now, retry, manual entry, not seeing network) back into
        // this model's LiveData.
        searchNetworksResourceFactory.setListener(getSearchNetworksActionListener());

        this.mConnectToNetworkResourceFactory = connectToNetworkResourceFactory;

        enterNetworkNameResourceFactory.setListener(getEnterNetworkNameActionListener());
        // setValue, used throughout this class, must be called on the main thread.
        mEnterNetworkNameResources.setValue(enterNetworkNameResourceFactory.getEnterNetworkNameResources());

        this.mEnterPasswordResourceFactory = enterPasswordResourceFactory;

        this.launchedToManualSsidEntry = launchedToManualSsidEntry;
    }

    public LiveData<Boolean> getSetupCompletedLiveData() {
        return setupCompletedLiveData;
    }

    /**
     * Called only from the connect success callback, after the Success result has been published.
     */
    private void onSetupCompleted() {
        setupCompletedLiveData.setValue(true);
    }

    public LiveData<Boolean> getSetupSkippedLiveData() {
        return setupSkippedLiveData;
    }

    public void onSetupSkipped() {
        setupSkippedLiveData.setValue(true);
    }

    public LiveData<LiveEvent<ExitAction>> exitFlowLiveData() {
        return exitFlowLiveData;
    }

    public LiveData<FetchSsidListState> getFetchSsidListState() {
        return getSsidListState;
    }

    public LiveData<LiveEvent<Boolean>> getNotNowClickedLiveData() {
        return notNowClickedLiveData;
    }

    public LiveData<LiveEvent<Boolean>> getEnterSsidManuallyLiveData() {
        return enterSsidManuallyLiveData;
    }

    public LiveData<LiveEvent<TemplateResources>> getNotSeeingNetworkLiveData() {
        return notSeeingNetworkLiveData;
    }

    public LiveData<LiveEvent<String>> getPreviousWiFiInfoLiveData() {
        return previousWiFiInfoLiveData;
    }

    /**
     * Battery-camera setups always exit. Otherwise the reasoning blocker is shown only when the
     * current location's system reports a connection type other than WIFI. If there is no location
     * or no system, the flow exits.
     */
    public void onCloseClicked() {
        if (isBatteryCameraWifiSetup()) {
            exitFlowLiveData.setValue(new LiveEvent<>(ExitAction.EXIT));
        } else {
            LocationDetails currentLocation = mLocationDetailsRepository.getCurrentLocation();
            if (currentLocation != null
                    && currentLocation.getSystem() != null
                    && currentLocation.getSystem().getConnType() != ConnType.WIFI) {
                exitFlowLiveData.setValue(new LiveEvent<>(ExitAction.SHOW_WIFI_REASONING_BLOCKER));
            } else {
                exitFlowLiveData.setValue(new LiveEvent<>(ExitAction.EXIT));
            }
        }
    }

    public boolean isSuccessfullyConnected() {
        // Reads the latest connect result, so this is true only while the last published state is
        // Success.
        return getConnectToWifi().getValue() instanceof ConnectToNetworkResult.Success;
    }

    public void onSearchNetworksViewed() {
        // A scan starts only when there is no state yet or the state is still FetchingNetworks.
        // Pending, Success, Failure and NoNetworksFound are kept, so returning to the screen does
        // not re-scan.
        if (getSsidListState.getValue() == null || getSsidListState.getValue() instanceof FetchSsidListState.FetchingNetworks)
            fetchSsidList();
    }

    public void fetchSsidList() {
        // FetchingNetworks is published before the operator is called, so the UI shows progress
        // even if a callback arrives synchronously. getSid may pass null when there is no current
        // location.
        getSsidListState.setValue(new FetchSsidListState.FetchingNetworks(mSearchNetworksResourceFactory));

        mWifiSetupOperator.fetchSsidList(getSid(), new WifiSetupOperator.FetchListener() {
            @Override
            public void onPending() {
                getSsidListState.setValue(new FetchSsidListState.Pending(mSearchNetworksResourceFactory));
            }

            @Override
            public void onFailure() {
                getSsidListState.setValue(new FetchSsidListState.Failure(mSearchNetworksResourceFactory));
            }

            @Override
            public void onSuccess(List<WifiSsidInfo> wifiSsidListInfo) {

                // Results are de-duplicated and sorted before anything decides between the empty
                // and non-empty states. A list holding only empty SSIDs therefore ends up as
                // NoNetworksFound.
                final List<WifiSsidInfo> wifiSsidList = cleanUpWifiList(wifiSsidListInfo);
                if (wifiSsidList.isEmpty()) {
                    getSsidListState.setValue(new FetchSsidListState.NoNetworksFound(mSearchNetworksResourceFactory));
                } else {
                    getSsidListState.setValue(new FetchSsidListState.Success(mSearchNetworksResourceFactory, wifiSsidList));

                    // The previously used network hint is offered only for non-battery-camera
                    // setups.
                    if (!isBatteryCameraWifiSetup()) {
                        checkForPreviouslyUsedWifiSsid(wifiSsidList);
                    }
                }
            }

            // Walks the list in signal order and emits the first SSID that any camera already has
            // stored, so the strongest matching network wins. No event fires when the cameras have
            // no stored SSIDs or none of them match.
            private void checkForPreviouslyUsedWifiSsid(List<WifiSsidInfo> wifiSsidList) {
                final Set<String> cameraSettingSsids = getCamerasSsids();
                if (!cameraSettingSsids.isEmpty()) {
                    for (WifiSsidInfo wifiSsidInfo : wifiSsidList) {
                        final String ssid = wifiSsidInfo.getSsid();
                        if (cameraSettingSsids.contains(ssid)) {
                            previousWiFiInfoLiveData.setValue(new LiveEvent<>(ssid));
                            break;
                        }
                    }
                }
            }

            private Set<String> getCamerasSsids() {
                // Collects the Wi-Fi SSID from every camera's settings into a set, so the match
                // check is a hash lookup.
                final List<SsCamera> cameras = SsDevicesRepository.getInstance().getCameras();
                final Set<String> set = new HashSet<>();
                for (SsCamera camera : cameras) {
                    set.add(camera.getCameraSettings().getWifiSsid());
                }
                return set;
            }
        });
    }

    public void cancelWifiOperations() {
        // Forwards cancellation to the operator. Callbacks still arriving afterwards would keep
        // updating the LiveData fields.
        mWifiSetupOperator.cancel();
    }

    public boolean wasLaunchedToManualSssidEntry() {
        return launchedToManualSsidEntry;
    }

    private SearchNetworksResourceFactory.ActionListener getSearchNetworksActionListener() {
        return new SearchNetworksResourceFactory.ActionListener() {
            @Override
            public void onNotNowClicked() {
                notNowClickedLiveData.setValue(new LiveEvent<>(true));
            }

            @Override
            public void onRetryFetchClicked() {
                // Retry reuses the full fetch path, so the state resets to FetchingNetworks first.
                fetchSsidList();
            }

            @Override
            public void onEnterSsidManuallyClicked() {
                enterSsidManuallyLiveData.setValue(new LiveEvent<>(true));
            }

            @Override
            public void onNotSeeingNetworkClicked() {
                // Not-seeing-network resources are built at click time and sent as a one-shot
                // event.
                notSeeingNetworkLiveData.setValue(new LiveEvent<>(mSearchNetworksResourceFactory.getNotSeeingNetworkResources()));
            }
        };
    }

    private EnterNetworkNameResourceFactory.ActionListener getEnterNetworkNameActionListener() {
        // Only signals that a name was entered. The name itself is stored separately through
        // setSelectedWifiName.
        return () ->
                mNetworkNameEntered.setValue(new LiveEvent<>(true));
    }

    /**
     * Checks the password against the device type's inclusive bounds. Only a valid password is
     * stored. An invalid one leaves the earlier password in place and emits false.
     */
    public void onConnectToNetworkClicked(String password) {
        if (isValidWifiPassword(password)) {
            setSelectedWifiPwd(password);
            mPasswordEntered.setValue(new LiveEvent<>(true));
        } else {
            mPasswordEntered.setValue(new LiveEvent<>(false));
        }
    }

    public void setEnterPasswordActionListener(EnterPasswordResourceFactory.ActionListener enterPasswordActionListener) {
        mEnterPasswordResourceFactory.setListener(enterPasswordActionListener);
    }

    public void setConnectToNetworkActionListener(ConnectToNetworkResourceFactory.ActionListener connectToNetworkActionListener) {
        mConnectToNetworkResourceFactory.setListener(connectToNetworkActionListener);
    }

    public LiveData<TemplateResources> getEnterNetworkNameResources() {
        return mEnterNetworkNameResources;
    }

    public LiveData<LiveEvent<Boolean>> getNetworkNameEntered() {
        return mNetworkNameEntered;
    }

    public EnterPasswordResources getEnterPasswordResources() {
        // Built fresh on each call from the current selected name, so setSelectedWifiName must
        // come first for the screen to show the right network.
        return mEnterPasswordResourceFactory.getEnterPasswordResources(getSelectedWifiName());
    }

    public LiveData<LiveEvent<Boolean>> getPasswordEntered() {
        return mPasswordEntered;
    }

    public LiveData<ConnectToNetworkResult> getConnectToWifi() {
        return mConnectToWifi;
    }

    public void connectToNetwork() {
        // Opens the telemetry span only for BLE base-station setups. closeSpanWithEvent ends it
        // under the same name.
        if (mSetupType == SetupType.BS_SETUP_WIFI_OVER_BLE) {
            mSsOtelRepository.addSpan("bs_setup_connect_wifi");
        }
        // Connecting is published before the operator call, so the UI shows progress immediately.
        mConnectToWifi.setValue(new ConnectToNetworkResult.Connecting(mConnectToNetworkResourceFactory, getSelectedWifiName()));

        // Credentials are only sent when both name and password are set
        final boolean allowUpdateWifi = !getSelectedWifiName().equals("") && !getSelectedWifiPwd().equals("");

        // If either value is empty, both go out as null. For example, name "Home" with password ""
        // sends null and null.
        final String selectedWifiName = allowUpdateWifi ? getSelectedWifiName() : null;
        final String selectedWifiPwd = allowUpdateWifi ? getSelectedWifiPwd() : null;

        // Each callback replaces mConnectToWifi with a new result, and every result carries the
        // selected name for display.
        mWifiSetupOperator.updateWifiConnection(getSid(), selectedWifiName, selectedWifiPwd, new WifiSetupOperator.UpdateListener() {

            @Override
            public void onPending() {
                mConnectToWifi.setValue(new ConnectToNetworkResult.Pending(mConnectToNetworkResourceFactory, getSelectedWifiName()));
            }

            @Override
            public void onSuccess() {
                // The span gets its event and is closed before Success is published.
                // onSetupCompleted runs afterwards, so completion observers see
                // isSuccessfullyConnected as true.
                closeSpanWithEvent("wifi_setup_success", null);
                mConnectToWifi.setValue(new ConnectToNetworkResult.Success(mConnectToNetworkResourceFactory, getSelectedWifiName()));
                onSetupCompleted();
            }

            @Override
            public void onConfirmingConnection() {
                mConnectToWifi.setValue(new ConnectToNetworkResult.ConfirmingConnection(mConnectToNetworkResourceFactory, getSelectedWifiName()));
            }

            @Override
            public void onFailure(ConnectToNetworkError error) {
                // The error's toString becomes the span's failure_reason before the error is
                // mapped to a UI result.
                closeSpanWithEvent("wifi_setup_error", error.toString());
                ConnectToNetworkResult result;
                // Three errors map to dedicated screens. Any other value becomes UnknownError,
                // which keeps the original error.
                switch (error) {
                    case WIFI_CONNECT_FAIL:
                        result = new ConnectToNetworkResult.ConnectFail(mConnectToNetworkResourceFactory, getSelectedWifiName());
                        break;
                    case WIFI_ERROR:
                        result = new ConnectToNetworkResult.WiFiNoInternet(mConnectToNetworkResourceFactory, getSelectedWifiName());
                        break;
                    case WIFI_AP_NOT_FOUND:
                        result = new ConnectToNetworkResult.NetworkNotFound(mConnectToNetworkResourceFactory, getSelectedWifiName());
                        break;
                    default:
                        result = new ConnectToNetworkResult.UnknownError(mConnectToNetworkResourceFactory, getSelectedWifiName(), error);
                        break;
                }

                mConnectToWifi.setValue(result);
            }
        });
    }

    public String getSelectedWifiPwd() {
        return selectedWifiPwd;
    }

    private void setSelectedWifiPwd(String selectedWifiPwd) {
        this.selectedWifiPwd = selectedWifiPwd;
    }

    public String getSelectedWifiName() {
        return selectedWifiName;
    }

    public void setSelectedWifiName(String selectedWifiName) {
        this.selectedWifiName = selectedWifiName;
    }

    public long getConnectClickStartTime() {
        return connectClickStartTime;
    }

    public String getCameraSerial() {
        return mCameraSerial;
    }

    public void setConnectClickStartTime(long connectClickStartTime) {
        this.connectClickStartTime = connectClickStartTime;
    }

    private String getSid() {
        // Returns the current location's id, or null when the repository has no current location.
        final LocationDetails currentLocation = mLocationDetailsRepository.getCurrentLocation();
        return currentLocation != null ? currentLocation.getLocation().getLocationId() : null;
    }

    public boolean isBatteryCameraWifiSetup() {
        // Returns the device type's isCameraSetup answer, the same value isCameraSetup returns.
        return mDeviceType.isCameraSetup();
    }

    public boolean isCameraOnboardWiFiSetup() {
        return mSetupType == SetupType.CAMERA_ONBOARD;
    }

    public boolean isCameraSetup() {
        return mDeviceType.isCameraSetup();
    }

    public SsCameraModel getCameraModel() {
        return mDeviceType.getCameraModelForDeviceType();
    }

    public boolean showNetworkStrength() {
        // Signal strength is shown only when the setup is not for a battery camera.
        return !isBatteryCameraWifiSetup();
    }

    public AnalyticsEvent getAnalyticsEventForDisplayingNetworks() {
        if (isBatteryCameraWifiSetup()) {
            return AnalyticsEvent.Camera_Setup_Wifi_List_Screen_Viewed;
        } else
            return AnalyticsEvent.BS_Wifi_List_Screen_Viewed;
    }

    // Drops empty SSIDs, keeps the strongest entry per SSID and sorts by signal strength, strongest first
    private static List<WifiSsidInfo> cleanUpWifiList(List<WifiSsidInfo> list) {
        // Keyed by SSID so each name keeps just one entry, presized to the input length.
        final Map<String, WifiSsidInfo> wifiSsidStrengthMap = new ArrayMap<>(list.size());

        for (WifiSsidInfo wifiSsidInfo : list) {
            final String ssid = wifiSsidInfo.getSsid();
            if (ssid.isEmpty())
                continue;

            final WifiSsidInfo searchedSsidInfo = wifiSsidStrengthMap.get(ssid);

            // A later entry replaces the stored one only when its RSSI is strictly higher, so on a
            // tie the first seen is kept. Example: A at -70, A at -50, empty at -30 and B at -60
            // give A(-50) and B(-60); the empty SSID is dropped.
            if (searchedSsidInfo == null || searchedSsidInfo.getRssi() < wifiSsidInfo.getRssi()) {
                wifiSsidStrengthMap.put(ssid, wifiSsidInfo);
            }
        }

        final List<WifiSsidInfo> cleanedUpWifiList = new ArrayList<>(wifiSsidStrengthMap.values());
        // ArrayMap does not keep insertion order, so this descending RSSI sort alone sets the
        // order. From the example above the result is A(-50) then B(-60).
        cleanedUpWifiList.sort((o1, o2) -> o2.getRssi().compareTo(o1.getRssi()));

        return cleanedUpWifiList;
    }

    /**
     * Returns an error string resource id when the name is too long, or null when it is
     * acceptable. The length is counted in UTF-16 chars.
     */
    public Integer validateSsid(String ssid) {
        if (ssid.length()>SSID_CHARS_LIMIT) {
            return R.string.wifi_ssid_chars_limit_error_message;
        } else {
            return null;
        }
    }

    public int getSsidMaxLength(){
        return SSID_CHARS_LIMIT;
    }

    public boolean isValidWifiPassword(String input) {
        // Both bounds are inclusive. With a minimum of 8 and a maximum of 63, lengths 8 and 63
        // pass while 7 and 64 fail.
        return input.length() >= mDeviceType.getPasswordMinLength() &&
                input.length() <= mDeviceType.getPasswordMaxLength();
    }

    public CharSequence getWifiPasswordError() {
        return mEnterPasswordResourceFactory.getPasswordErrorMessage();
    }

    public String getWifiSetupType() {
        return mSetupType.name();
    }

    public void sendEventToSpan(String eventName, String error) {
        // Telemetry events are recorded only for BLE base-station setups. Every event carries the
        // setup type.
        if (mSetupType != SetupType.BS_SETUP_WIFI_OVER_BLE)
            return;

        // failure_reason is attached only when an error text is given. Success events carry the
        // setup type alone.
        if (error == null)
            mSsOtelRepository.addEventToCurrentSpan(eventName,
                    new kotlin.Pair<>("wifi_setup_type", mSetupType.name()));
        else
            mSsOtelRepository.addEventToCurrentSpan(eventName,
                    new kotlin.Pair<>("wifi_setup_type", mSetupType.name()),
                    new kotlin.Pair<>("failure_reason", error)
            );
    }

    /**
     * Adds the final event and ends the span opened in connectToNetwork. Other setup types return
     * early and never touch the span.
     */
    private void closeSpanWithEvent(String eventName, String error) {
        if (mSetupType != SetupType.BS_SETUP_WIFI_OVER_BLE)
            return;
        sendEventToSpan(eventName, error);
        mSsOtelRepository.endSpan("bs_setup_connect_wifi");
    }

    public void onReScanNetworks() {
        // Starts a new scan first, then logs the rescan analytics event tagged with the setup type
        // name.
        fetchSsidList();

        final Bundle bundle = new Bundle();
        bundle.putString("wifi_setup_type", mSetupType.name());

        Analytics.logEvent(AnalyticsEvent.Wifi_Setup_Rescan_Networks, bundle);
    }
}
