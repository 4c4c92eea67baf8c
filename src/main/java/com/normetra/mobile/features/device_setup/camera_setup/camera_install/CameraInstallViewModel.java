/*
 * Runs the multi-screen camera installation flow. Per-install values (model, name, serial, Wi-Fi
 * choice, uuid) live in CameraInstallRepository, and the ViewModel works out the first and next
 * CameraInstallScreen from them together with the current location, the account's camera count and
 * the base-station status. Asynchronous steps report through LiveData: test-and-name mode,
 * location refresh, subscription creation, system Wi-Fi check and camera settings updates. Pairing
 * events set the serial and model, then setCurrentSetupCamera finds the new camera in the devices
 * repository and appends it to newlySetupOTACameras, whose last element drives the post-install
 * screens. Most navigation methods dereference getModel(), so setData or setModel must run before
 * them.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.braze.support.StringUtils;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.SsOTel;
import com.normetra.mobile.analytics.amplitude.AmplitudeManager;
import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.config.model.ContentfulCameraScreenIds;
import com.normetra.mobile.contentful.ContentfulCameraScreenIdsExtKt;
import com.normetra.mobile.core.models.CharSequenceHolder;
import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.data.models.extensions.PbCameraExtKt;
import com.normetra.mobile.data.models.extensions.PbSensorTypeExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.data.models.extensions.UserAccountExtKt;
import com.normetra.mobile.data.models.local.WatchTowerStatus;
import com.normetra.mobile.data.models.local.WifiItem;
import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource;
import com.normetra.mobile.data.models.local.enums.EventType;
import com.normetra.mobile.data.network.manager.add_device.TestAndNameManager;
import com.normetra.mobile.data.network.manager.add_device.TestAndNameState;
import com.normetra.mobile.data.network.manager.system_wifi_check.SystemWifiCheckManager;
import com.normetra.mobile.data.repositories.AnalyticsRepository;
import com.normetra.mobile.data.repositories.AnalyticsRepositoryExtKt;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.DevicesRepositoryExtKt;
import com.normetra.mobile.data.repositories.UserAccountRepository;
import com.normetra.mobile.data.repositories.camera_install.InstalledCameraRespository;
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository;
import com.normetra.mobile.data.repositories.settings.CameraBleId;
import com.normetra.mobile.data.repositories.settings.ChimeType;
import com.normetra.mobile.data.repositories.sid.SidRepository;
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase;
import com.normetra.mobile.data.usecase.WakeUpCamerasUseCase;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.features.AppFeature;
import com.normetra.mobile.features.AppFeatures;
import com.normetra.mobile.features.add_devices.SensorPairedEvent;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.model.OdmonOptInTestAssignment;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase.CheckCameraVersionRequirements;
import com.normetra.mobile.features.media.video.webrtc.player.WebRtcSsOtel;
import com.normetra.mobile.features.outdoor_monitoring.data.ext.OutdoorCameraExtensionKt;
import com.normetra.mobile.features.outdoor_monitoring.data.ext.OutdoorEligibilityExtensionKt;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.apphubservice.responses.SystemWifiCheckFailReason;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.data.PbCameraModel;
import com.normetra.mobile.network.data.PbCameraSettings;
import com.normetra.mobile.network.data.PbCameraSettingsVideoFlip;
import com.normetra.mobile.network.data.PbSensorType;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.common.SubscriptionOutdoorMonitoring;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.requests.NewLocationRequestBody;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.network.yodaservice.responses.LocationSummary;
import com.normetra.mobile.network.yodaservice.responses.NewSubscription;
import com.normetra.mobile.network.yodaservice.responses.NewSubscriptionResponse;
import com.normetra.mobile.network.yodaservice.responses.UserAccount;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.DevicesUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mixes two kinds of state: values kept in CameraInstallRepository, which reset() clears, and
 * plain fields in this object, some of which reset() restores and some of which it leaves alone.
 */
public class CameraInstallViewModel extends ViewModel {

    /**
     * Shortest time the version-check result may take to reach observers; handleCheckVersionResult
     * reposts faster results so they arrive no sooner than one second after the check started.
     */
    private static final long MIN_CHECK_DURATION_IN_MS = 1000L;

    /**
     * Camera setup state is held in {@link CameraInstallRepository} as a {@link CameraInstallState}
     * and is read and updated through {@link CameraInstallViewModel}.
     */
    private final CameraInstallRepository cameraInstallRepository;

    private final NormeTraRestService yodaService;
    private final DevicesRepository mDevicesRepository;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the ViewModel. It only carries delayed version-check deliveries, which lets
     * cancelCheckVersionOperations drop all of them with removeCallbacksAndMessages(null).
     */
    private final Handler delayResponseHandler = new Handler();
    private final SystemWifiCheckManager systemWifiCheckManager;
    protected final CheckCameraVersionRequirements checkVersionRequirements;
    protected final WatchtowerMonitoringRepository watchtowerMonitoringRepository;
    private final AnalyticsRepository analytics;
    private final SidRepository mSidRepository;
    private final LocationDetailsRepository locationDetailsRepository;
    private final UserAccountRepository userAccountRepository;
    /**
     * Not final and not set by the constructor; only setData assigns it, so setData must run
     * before initiateTestAndNameMode or exitTestAndNameMode dereference it.
     */
    private TestAndNameManager mTestAndNameManager;
    /**
     * Moves to REQUESTING while an enter or exit call is outstanding, then to ACTIVE, FAILURE or
     * INACTIVE from the manager callbacks; isInTestAndNameMode reads it.
     */
    private final MutableLiveData<TestAndNameState> mTestAndNameState = new MutableLiveData<>();
    /**
     * Holds the backend error of the last failed initiate call; initiateTestAndNameMode clears it
     * first, so a stale error is never reported for a new attempt.
     */
    private BackendErrorSS3 mTestAndNameErrorResponse;
    private final MutableLiveData<LiveEvent<Integer>> mDone = new MutableLiveData<>();
    private final CrashlyticsRepository crashlyticsRepository;
    private final RemoteConfigRepository remoteConfigRepository;
    private final RefreshUserDataUseCase refreshUserDataUseCase;
    private final MutableLiveData<LiveEvent<Boolean>> mLocationDetailsRefreshLiveData = new MutableLiveData<>();
    private final MutableLiveData<LiveEvent<Boolean>> initWiFiSetupLiveData = new MutableLiveData<>();
    public final InstalledCameraRespository installedCameraRespository;
    private final WakeUpCamerasUseCase wakeUpCamerasUseCase;
    private final MutableLiveData<LiveEvent<SsCamera>> initConnectionCheckLiveData = new MutableLiveData<>();
    /**
     * Defaults to OTHER; only P0_DEVICE_SETUP changes routing, sending SUMMARY's primary action
     * straight to DASHBOARD.
     */
    private CameraInstallLaunchSource cameraInstallLaunchSource = CameraInstallLaunchSource.OTHER;
    private boolean isSingleCameraInstallFlow;

    /**
     * Camera currently being installed, filled by either setCurrentSetupCamera overload and nulled
     * by reset. It feeds the connection-check event, LGP eligibility and the WebRTC telemetry
     * spans.
     */
    private SsCamera currentSetupCamera;

    /**
     * LinkedHashSet keeps insertion order and drops a camera that is already present by equals, so
     * getLatestSetupCamera returns the most recently added distinct camera.
     */
    private final LinkedHashSet<SsCamera> newlySetupOTACameras = new LinkedHashSet<>();

    private String baseStationSerial;
    /**
     * When true, determineFlowStart returns CHOOSE_CAMERA_NAME before looking at model or
     * location; reset does not clear it.
     */
    private boolean mLaunchDirectlyToNaming;

    /**
     * Starts true, but reset sets it to false, so location screens are shown again after a reset
     * only if setData asks for them.
     */
    private boolean showLocationScreens = true;
    private boolean showWifiScreens = true;
    private boolean showNameScreen = true;
    private boolean showOdmonEnrollment = true;
    /**
     * True when the flow resumes an install already under way: determineFlowStart jumps to
     * CHECK_VERSION, CHECK_VERSION continues to naming or Wi-Fi, and handleSocketEvent ignores
     * pairing events.
     */
    private boolean finishSetupFlow = false;

    /**
     * Serials already handled as paired; handleSocketEvent skips a serial found here, so a
     * repeated pairing event for the same sensor is acted on once. Neither reset nor onCleared
     * empties this list.
     */
    private final List<String> camerasAddedToBaseStation = new ArrayList<>();

    /**
     * Read by getWiFiSetupStartingScreen, where true picks CONNECT_TO_WIFI over SEARCH_WIFI, and
     * reported as has_wifi in the Wi-Fi sourcing analytics event.
     */
    protected boolean isBSConnectedToWiFi;
    protected boolean isWiFiProvisioningSupported;
    /**
     * Gates the Bluetooth ODMon paths: the ODMON_ENROLL_LIMIT route after live preview and
     * showBluetoothCameraOdmonEnrollment.
     */
    private final boolean isMockingBirdEnabled;
    private final MutableLiveData<LiveEvent<Boolean>> mOdmonPlugCheck = new MutableLiveData<>();
    private final AmplitudeManager amplitudeManager;
    private final AppFeatures appFeatures;

    /**
     * Only stores dependencies and makes no calls, so install state stays empty until setData or
     * setModel is called.
     */
    public CameraInstallViewModel(
            CameraInstallRepository cameraInstallRepository,
            NormeTraRestService yodaService,
            DevicesRepository devicesRepository,
            SystemWifiCheckManager systemWifiCheckManager,
            CheckCameraVersionRequirements checkVersionRequirements,
            SidRepository sidRepository,
            LocationDetailsRepository locationDetailsRepository,
            UserAccountRepository userAccountRepository,
            WatchtowerMonitoringRepository watchtowerMonitoringRepository,
            AnalyticsRepository analytics,
            CrashlyticsRepository crashlyticsRepository,
            RemoteConfigRepository remoteConfigRepository,
            RefreshUserDataUseCase refreshUserDataUseCase,
            AmplitudeManager amplitudeManager,
            InstalledCameraRespository installedCameraRespository,
            AppFeatures appFeatures,
            WakeUpCamerasUseCase wakeUpCamerasUseCase,
            boolean isMockingBirdEnabled) {
        this.cameraInstallRepository = cameraInstallRepository;
        this.yodaService = yodaService;
        this.mDevicesRepository = devicesRepository;
        this.systemWifiCheckManager = systemWifiCheckManager;
        this.checkVersionRequirements = checkVersionRequirements;
        this.watchtowerMonitoringRepository = watchtowerMonitoringRepository;
        this.analytics = analytics;
        this.mSidRepository = sidRepository;
        this.locationDetailsRepository = locationDetailsRepository;
        this.userAccountRepository = userAccountRepository;
        this.crashlyticsRepository = crashlyticsRepository;
        this.remoteConfigRepository = remoteConfigRepository;
        this.refreshUserDataUseCase = refreshUserDataUseCase;
        this.installedCameraRespository = installedCameraRespository;
        this.isMockingBirdEnabled = isMockingBirdEnabled;
        this.wakeUpCamerasUseCase = wakeUpCamerasUseCase;
        this.amplitudeManager = amplitudeManager;
        this.appFeatures = appFeatures;
    }

    /**
     * Assumes the repository state LiveData always holds a value; returns null until a model is
     * chosen, which determineFlowStart turns into CHOOSE_MODEL.
     */
    public SsCameraModel getModel() {
        return cameraInstallRepository.getState().getValue().getSsModel();
    }

    public void setModel(@NonNull final SsCameraModel model) {
        cameraInstallRepository.setModel(model);
    }

    /**
     * Compares the experiment variant string with each treatment's value; a null or unknown string
     * falls back to CONTROL. For example, a variant equal to TREATMENT_MANUAL_ENROLL's value fails
     * the first test and matches the second.
     */
    public OdmonOptInTestAssignment getOdmonOptInTestAssignment() {
        String odmonOptInTestValue = amplitudeManager.variant("odmon_seamless_enrollment_test").getValue();
        if (odmonOptInTestValue != null && odmonOptInTestValue.equals(OdmonOptInTestAssignment.TREATMENT_AUTO_ENROLL.getValue())) {
            return OdmonOptInTestAssignment.TREATMENT_AUTO_ENROLL;
        } else if (odmonOptInTestValue != null && odmonOptInTestValue.equals(OdmonOptInTestAssignment.TREATMENT_MANUAL_ENROLL.getValue())) {
            return OdmonOptInTestAssignment.TREATMENT_MANUAL_ENROLL;
        } else {
            return OdmonOptInTestAssignment.CONTROL;
        }
    }

    public DevicesRepository getDevicesRepository() {
        return mDevicesRepository;
    }

    public LocationDetailsRepository getLocationDetailsRepository() {
        return locationDetailsRepository;
    }

    public LocationDetails getLocationDetails() {
        return locationDetailsRepository.getCurrentLocation();
    }

    public WakeUpCamerasUseCase getWakeUpCamerasUseCase() {
        return wakeUpCamerasUseCase;
    }

    /**
     * Returns an empty list rather than null when no account is loaded, so getNumberOfLocations
     * gives 0 and routing falls to the new-location or new-property screens.
     */
    public List<LocationSummary> getValidLocations() {
        final UserAccount userAccount = userAccountRepository.getUserAccount();
        if (userAccount == null) {
            return new ArrayList<>();
        }
        return UserAccountExtKt.getValidLocations(userAccount);
    }

    /**
     * Throws IllegalStateException when no location is loaded. Test-and-name calls,
     * handleSocketEvent and setSelectedCamOtelAttr all go through here, so they need a current
     * location.
     */
    public String getLocationId() {
        LocationDetails currentLocation = locationDetailsRepository.getCurrentLocation();
        if (currentLocation == null) {
            throw new IllegalStateException("getSid() - Can't get LocationId because getCurrentLocation is null");
        }
        return currentLocation.getLocation().getLocationId();
    }

    public String getCameraName() {
        return cameraInstallRepository.getState().getValue().getName();
    }

    public void setCameraName(String cameraName) {
        cameraInstallRepository.setName(cameraName);
    }

    public void setCameraSerial(String cameraSerial) {
        cameraInstallRepository.setSerial(cameraSerial);
    }

    public WifiItem getSelectedWifi() {
        return cameraInstallRepository.getState().getValue().getWifiItem();
    }

    public void setSelectedWifi(WifiItem wifi) {
        cameraInstallRepository.setWifiItem(wifi);
    }

    /**
     * Returns null when no Wi-Fi item is selected, which keeps showWifiScreens true in setData and
     * reset.
     */
    public String getWifiName() {
        return this.getSelectedWifi() != null ? this.getSelectedWifi().getName() : null;
    }

    public String getWifiPassword() {
        return cameraInstallRepository.getState().getValue().getWifiPassword();
    }

    public void setWifiPassword(String wifiPassword) {
        cameraInstallRepository.setWifiPassword(wifiPassword);
    }

    public String getSelectedCameraUuid() {
        return cameraInstallRepository.getState().getValue().getUuid();
    }

    public void setSelectedCameraUuid(String selectedCameraUUID) {
        cameraInstallRepository.setUuid(selectedCameraUUID);
    }

    private int getNumberOfLocations() {
        return getValidLocations().size();
    }

    /**
     * Returns the field itself, so any change a caller makes also changes getLatestSetupCamera and
     * isCameraSetupCompleted.
     */
    public LinkedHashSet<SsCamera> getNewlySetupOTACameras() {
        return newlySetupOTACameras;
    }

    public LiveData<LiveEvent<Boolean>> getInitWiFiSetupLiveData() {
        return initWiFiSetupLiveData;
    }

    public LiveData<LiveEvent<Boolean>> getOdmonPlugCheck() {
        return mOdmonPlugCheck;
    }

    /**
     * Uses postValue, which LiveData allows from a background thread; the value reaches observers
     * later on the main thread.
     */
    public void postOdmonPlugCheckResult(boolean plugCheck) {
        mOdmonPlugCheck.postValue(new LiveEvent<>(plugCheck));
    }

    public void initWiFiSetup() {
        // Uses setValue, which LiveData only allows on the main thread; each call wraps true in a
        // new LiveEvent.
        initWiFiSetupLiveData.setValue(new LiveEvent<>(true));
    }

    public LiveData<LiveEvent<SsCamera>> getInitConnectionCheckLiveData() {
        return initConnectionCheckLiveData;
    }

    public void beginConnectionCheck() {
        // Posts currentSetupCamera as it stands, which is null when no setCurrentSetupCamera call
        // has found a camera yet.
        initConnectionCheckLiveData.postValue(new LiveEvent<>(currentSetupCamera));
    }

    /**
     * Clears and refills in the list's order, so a list holding the same cameras with one object
     * swapped, as built in toggleCameraVideoFlip, keeps its order and its last element.
     */
    public void setNewlySetupOTACameras(List<SsCamera> newlySetupOTACameras) {
        this.newlySetupOTACameras.clear();
        this.newlySetupOTACameras.addAll(newlySetupOTACameras);
    }

    public boolean showLocationScreens() {
        return showLocationScreens;
    }

    public boolean showNameScreen() {
        return showNameScreen;
    }

    public boolean showWifiScreens() {
        return showWifiScreens;
    }

    public boolean finishSetupFlow() {
        return finishSetupFlow;
    }

    public boolean isWiFiProvisioningSupported() {
        return isWiFiProvisioningSupported;
    }

    public boolean isBSConnectedToWiFi() {
        return isBSConnectedToWiFi;
    }

    public void setData(SsCameraModel model,
                        String cameraName,
                        String selectedWifiName,
                        String wifiPassword,
                        String uuid,
                        boolean showLocationScreens,
                        boolean finishSetupFlow,
                        TestAndNameManager testAndNameManager) {
        // Each value is written to the repository even when null, which overwrites earlier state.
        // The screen flags are worked out from the values passed in.
        setModel(model);
        setCameraName(cameraName);
        // A null name means the user must pick one, so the naming screen is shown.
        showNameScreen = cameraName == null;
        // When selectedWifiName is null, any Wi-Fi item already in the repository stays selected
        // and still counts toward showWifiScreens below.
        if (selectedWifiName != null) {
            setSelectedWifi(new WifiItem(selectedWifiName, selectedWifiName, -1, 0));
        }
        setWifiPassword(wifiPassword);
        // Wi-Fi screens are skipped only when both a name and a password are known. For example,
        // name "Home" with a null password still shows them.
        showWifiScreens = getWifiName() == null || getWifiPassword() == null;
        setSelectedCameraUuid(uuid);
        this.showLocationScreens = showLocationScreens;
        this.finishSetupFlow = finishSetupFlow;
        mTestAndNameManager = testAndNameManager;
    }

    public void reset() {
        // The repository reset runs first so that showWifiScreens is recomputed from the cleared
        // state. newlySetupOTACameras, camerasAddedToBaseStation, the launch source and the
        // direct-naming flag are left unchanged.
        cameraInstallRepository.reset();
        showNameScreen = true;
        showWifiScreens = getWifiName() == null || getWifiPassword() == null;
        showLocationScreens = false;
        showOdmonEnrollment = true;
        finishSetupFlow = false;
        currentSetupCamera = null;
    }

    /**
     * Chooses the first screen by checking conditions in a fixed order, so earlier checks win. For
     * example, a base-station model with location screens on, two locations, a current location
     * and 12 cameras gives CHOOSE_LOCATION; with 3 cameras, no uuid, a base station present and
     * the PIN unlocked, it gives CHECK_VERSION.
     */
    public CameraInstallScreen determineFlowStart() {

        LocationDetails currentLocation = locationDetailsRepository.getCurrentLocation();

        if (hasToLaunchDirectlyToNaming()) {
            return CameraInstallScreen.CHOOSE_CAMERA_NAME;
        } else if (getModel() == null) {
            return CameraInstallScreen.CHOOSE_MODEL;
        } else if (finishSetupFlow) {
            return CameraInstallScreen.CHECK_VERSION;
        } else {
            if (isBaseStationRequired()) {
                // Picking among locations is offered only when the account already holds at least
                // 10 cameras; below that, the flow keeps the current location.
                if (showLocationScreens && getNumberOfLocations() > 0 && currentLocation != null && numberOfCamerasOnAccountExceedsLimit()) {
                    return CameraInstallScreen.CHOOSE_LOCATION;
                } else if (showLocationScreens && (getNumberOfLocations() == 0 || currentLocation == null)) {
                    return CameraInstallScreen.NEW_LOCATION;
                } else if (getSelectedCameraUuid() != null) {
                    return CameraInstallScreen.PRESS_HOLD;
                } else if (getNumberOfLocations() == 0) {
                    // Reached when location screens are off; with no locations, a property must be
                    // created together with the base station.
                    return CameraInstallScreen.BASE_STATION_SETUP_NEW_PROPERTY;
                } else if (isBaseStationSetupNeeded()) {
                    return CameraInstallScreen.BASE_STATION_SETUP;
                } else if (isBaseStationPinUnlockNeeded()) {
                    return CameraInstallScreen.BASE_STATION_SETUP_RESUME_SETUP;
                } else {
                    return CameraInstallScreen.CHECK_VERSION;
                }
            } else {
                if (showLocationScreens) {
                    if (getNumberOfLocations() > 0 && currentLocation != null) {
                        int camListSize = DevicesRepositoryExtKt.getCameraUuidList(mDevicesRepository).size();
                        // Uses the same 10-camera threshold as
                        // numberOfCamerasOnAccountExceedsLimit: 9 cameras give CONFIRM_LOCATION
                        // and 10 give CHOOSE_LOCATION.
                        return (camListSize < 10) ? CameraInstallScreen.CONFIRM_LOCATION : CameraInstallScreen.CHOOSE_LOCATION;
                    } else {
                        return CameraInstallScreen.NEW_LOCATION;
                    }
                } else if (showWifiScreens) {
                    return CameraInstallScreen.SELECT_WIFI;
                } else if (showNameScreen) {
                    return CameraInstallScreen.CHOOSE_CAMERA_NAME;
                } else {
                    return CameraInstallScreen.PLUG_IN_CAMERA;
                }
            }
        }
    }

    /**
     * The comparison is at or above 10, so exactly 10 cameras already counts as over the limit.
     */
    private boolean numberOfCamerasOnAccountExceedsLimit() {
        return DevicesRepositoryExtKt.getCameraUuidList(mDevicesRepository).size() >= 10;
    }

    /**
     * Routing table for button actions on each screen. Returns null when a screen has no
     * transition for the action, for example PRESS_HOLD with a pairable model, UPGRADE_FIRMWARE
     * with a non-primary action, or any screen not listed, so callers must handle null.
     */
    @Nullable
    public CameraInstallScreen getNextScreenToNavigateTo(@NonNull CameraInstallScreen currentScreen, @NonNull ActionType actionType) {
        CameraInstallScreen screenToNavigate = null;
        LocationDetails currentLocation = locationDetailsRepository.getCurrentLocation();

        switch (currentScreen) {
            case CHOOSE_MODEL:
                // Checked up front because the helpers below call requireNonNull on the model and
                // would otherwise fail with a less clear exception.
                if (getModel() == null) {
                    throw new IllegalStateException("Camera model shouldn't be null");
                }
                if (isBaseStationRequired()) {
                    // Unlike determineFlowStart, the no-location case is checked before location
                    // screens, so an empty account always goes to BASE_STATION_SETUP_NEW_PROPERTY
                    // here.
                    if (getNumberOfLocations() == 0) {
                        screenToNavigate = CameraInstallScreen.BASE_STATION_SETUP_NEW_PROPERTY;
                    } else if (showLocationScreens && getNumberOfLocations() > 0 && currentLocation != null && numberOfCamerasOnAccountExceedsLimit()) {
                        screenToNavigate = CameraInstallScreen.CHOOSE_LOCATION;
                    } else if (isBaseStationSetupNeeded()) {
                        screenToNavigate = CameraInstallScreen.BASE_STATION_SETUP;
                    } else if (isBaseStationPinUnlockNeeded()) {
                        screenToNavigate = CameraInstallScreen.BASE_STATION_SETUP_RESUME_SETUP;
                    } else {
                        screenToNavigate = CameraInstallScreen.CHECK_VERSION;
                    }
                } else {
                    if (showLocationScreens) {
                        if (getNumberOfLocations() > 0 && currentLocation != null) {
                            // Same threshold as above: fewer than 10 cameras confirms the current
                            // location, 10 or more opens the chooser.
                            screenToNavigate = !numberOfCamerasOnAccountExceedsLimit() ? CameraInstallScreen.CONFIRM_LOCATION : CameraInstallScreen.CHOOSE_LOCATION;
                        } else {
                            screenToNavigate = CameraInstallScreen.NEW_LOCATION;
                        }
                    } else if (showWifiScreens) {
                        screenToNavigate = CameraInstallScreen.SELECT_WIFI;
                    } else {
                        screenToNavigate = CameraInstallScreen.CHOOSE_CAMERA_NAME;
                    }
                }
                break;
            case CONFIRM_LOCATION:
                // Primary keeps the shown location; base-station models then walk through setup,
                // PIN and version checks, while other models go on to Wi-Fi.
                if (actionType == ActionType.PRIMARY) {
                    if (isBaseStationRequired()) {
                        if (isBaseStationSetupNeeded()) {
                            screenToNavigate = CameraInstallScreen.BASE_STATION_SETUP;
                        } else if (isBaseStationPinUnlockNeeded()) {
                            screenToNavigate = CameraInstallScreen.BASE_STATION_SETUP_RESUME_SETUP;
                        } else {
                            screenToNavigate = CameraInstallScreen.CHECK_VERSION;
                        }
                    } else {
                        screenToNavigate = CameraInstallScreen.SELECT_WIFI;
                    }
                } else {
                    // The non-primary action opens the chooser only when there is more than one
                    // location to pick from; otherwise it falls through to the base-station and
                    // new-location checks below.
                    if (getNumberOfLocations() > 1) {
                        screenToNavigate = CameraInstallScreen.CHOOSE_LOCATION;
                    } else {
                        if (isBaseStationRequired()) {
                            screenToNavigate = CameraInstallScreen.BASE_STATION_SETUP;
                        } else if (isBaseStationPinUnlockNeeded()) {
                            screenToNavigate = CameraInstallScreen.BASE_STATION_SETUP_RESUME_SETUP;
                        } else {
                            screenToNavigate = CameraInstallScreen.NEW_LOCATION;
                        }
                    }
                }
                break;
            case CHOOSE_LOCATION:
                if (actionType == ActionType.PRIMARY) {
                    // Once a location is picked, base-station models follow the same setup, PIN,
                    // then version order as CONFIRM_LOCATION.
                    if (isBaseStationRequired()) {
                        if (isBaseStationSetupNeeded()) {
                            screenToNavigate = CameraInstallScreen.BASE_STATION_SETUP;
                        } else if (isBaseStationPinUnlockNeeded()) {
                            screenToNavigate = CameraInstallScreen.BASE_STATION_SETUP_RESUME_SETUP;
                        } else {
                            screenToNavigate = CameraInstallScreen.CHECK_VERSION;
                        }
                    } else {
                        screenToNavigate = CameraInstallScreen.SELECT_WIFI;
                    }
                } else {
                    // The non-primary action creates a new location; base-station models create it
                    // together with base-station setup.
                    if (isBaseStationRequired()) {
                        screenToNavigate = CameraInstallScreen.BASE_STATION_SETUP_NEW_PROPERTY;
                    } else {
                        screenToNavigate = CameraInstallScreen.NEW_LOCATION;
                    }
                }
                break;
            case NEW_LOCATION:
                // A new location for a base-station model goes straight to the version check;
                // other models collect Wi-Fi details.
                if (isBaseStationRequired()) {
                    screenToNavigate = CameraInstallScreen.CHECK_VERSION;
                } else {
                    screenToNavigate = CameraInstallScreen.SELECT_WIFI;
                }
                break;
            case SELECT_WIFI:
                if (actionType == ActionType.PRIMARY) {
                    screenToNavigate = CameraInstallScreen.WIFI_PASSWORD;
                } else {
                    screenToNavigate = CameraInstallScreen.CUSTOM_WIFI;
                }
                break;
            case CUSTOM_WIFI:
                screenToNavigate = CameraInstallScreen.WIFI_PASSWORD;
                break;
            case WIFI_PASSWORD:
                // After the password, naming is shown if still needed; otherwise a known uuid
                // skips to PRESS_HOLD and an unknown one starts the plug-in steps.
                if (actionType == ActionType.PRIMARY) {
                    if (showNameScreen) {
                        screenToNavigate = CameraInstallScreen.CHOOSE_CAMERA_NAME;
                    } else {
                        if (getSelectedCameraUuid() != null) {
                            screenToNavigate = CameraInstallScreen.PRESS_HOLD;
                        } else {
                            screenToNavigate = CameraInstallScreen.PLUG_IN_CAMERA;
                        }
                    }
                } else {
                    screenToNavigate = CameraInstallScreen.SELECT_WIFI;
                }
                break;
            case CHOOSE_CAMERA_NAME:
                if (actionType == ActionType.PRIMARY) {
                    // Pairable models go on to Wi-Fi setup chosen by isBSConnectedToWiFi, DOORBELL
                    // to its install instructions, and any other model to PLUG_IN_CAMERA.
                    if (getModel().isPairableToBS()) {
                        screenToNavigate = getWiFiSetupStartingScreen();
                    } else if (getModel() == SsCameraModel.DOORBELL) {
                        screenToNavigate = CameraInstallScreen.VDP_INSTALL_INSTRUCTIONS;
                    } else {
                        screenToNavigate = CameraInstallScreen.PLUG_IN_CAMERA;
                    }
                } else {
                    screenToNavigate = CameraInstallScreen.SET_CAMERA_NAME;
                }
                break;
            case SET_CAMERA_NAME:
                // Same model split as the primary action on CHOOSE_CAMERA_NAME, since both screens
                // end naming.
                if (getModel().isPairableToBS()) {
                    screenToNavigate = getWiFiSetupStartingScreen();
                } else if (getModel() == SsCameraModel.DOORBELL) {
                    screenToNavigate = CameraInstallScreen.VDP_INSTALL_INSTRUCTIONS;
                } else {
                    screenToNavigate = CameraInstallScreen.PLUG_IN_CAMERA;
                }
                break;
            case PLUG_IN_CAMERA:
                screenToNavigate = CameraInstallScreen.RESET_INSTRUCTIONS;
                break;
            case RESET_INSTRUCTIONS:
                if (actionType == ActionType.PRIMARY) {
                    screenToNavigate = CameraInstallScreen.QR_SCAN;
                } else {
                    screenToNavigate = CameraInstallScreen.INSTALL_TROUBLESHOOT;
                }
                break;
            case PRESS_HOLD:
                // Only non-pairable models get a next screen here. Pairable models get null, and
                // onPressAndHoldStep starts test-and-name mode for those same models.
                if (!getModel().isPairableToBS()) {
                    screenToNavigate = CameraInstallScreen.RESET_INSTRUCTIONS;
                }
                break;
            case CONFIRM_SETUP_MODE:
                if (getModel().isPairableToBS()) {
                    screenToNavigate = CameraInstallScreen.PRESS_HOLD;
                } else {
                    // Only pairable models are expected to reach this screen, so any other model
                    // is treated as a broken flow.
                    throw new IllegalStateException("Invalid Model for Navigating Out of Confirm Setup Mode: " + getModel());
                }
                break;
            case UPGRADE_FIRMWARE:
                if (actionType == ActionType.PRIMARY) {
                    screenToNavigate = CameraInstallScreen.CHECK_VERSION;
                }
                break;
            case PLACEMENT_TIPS:
                screenToNavigate = CameraInstallScreen.PREPARE_TO_TEST_CONNECTION;
                break;
            case MOUNTING_INSTRUCTIONS:
                screenToNavigate = CameraInstallScreen.LIVE_PREVIEW;
                break;
            case LIVE_PREVIEW:
                // Reads the last camera added to newlySetupOTACameras, not currentSetupCamera.
                // Branches are tried in order: a camera that can trigger the base-station alarm
                // gets MOTION_SENSITIVITY, a Bluetooth camera at the ODMon plan limit gets
                // ODMON_ENROLL_LIMIT, an ODMon-eligible camera gets ODMON_OPT_IN, and all others
                // get SUMMARY.
                SsCamera currentCamera = getLatestSetupCamera();
                if (currentCamera != null && currentCamera.getSupportedFeatures().getCanTriggerBSAlarm()) {
                    screenToNavigate = CameraInstallScreen.MOTION_SENSITIVITY;
                } else if (isMockingBirdEnabled && currentCamera != null && SsCameraModelExtKt.isBluetoothOnboardingRequired(currentCamera.getModel()) && shouldShowOdmonManagement()) {
                    screenToNavigate = CameraInstallScreen.ODMON_ENROLL_LIMIT;
                } else if (currentCamera != null && currentLocation != null && shouldShowOdmonOptIn()) {
                    screenToNavigate = CameraInstallScreen.ODMON_OPT_IN;
                } else {
                    screenToNavigate = CameraInstallScreen.SUMMARY;
                }
                break;
            case MOTION_SENSITIVITY:
                // The LGP education page goes between motion sensitivity and the summary only when
                // shouldLaunchLGPEducationPage allows it.
                if (shouldLaunchLGPEducationPage()) {
                    screenToNavigate = CameraInstallScreen.LGP_EDUCATION_ON_BOARDING;
                } else {
                    screenToNavigate = CameraInstallScreen.SUMMARY;
                }
                break;
            case BS_PLUGGED_IN:
                screenToNavigate = actionType == ActionType.PRIMARY
                        ? CameraInstallScreen.BS_DISCOVERY_MODULE
                        : CameraInstallScreen.UPGRADE_SYSTEM;
                break;
            case SUMMARY:
                // Device-setup launches always finish on DASHBOARD. Other launches first offer the
                // subscription page when any camera lacks a subscription, then video verification,
                // then DASHBOARD. Only an explicit SECONDARY action opens camera settings.
                if (actionType == ActionType.PRIMARY) {
                    if (isLaunchedFromDeviceSetup()) {
                        screenToNavigate = CameraInstallScreen.DASHBOARD;
                    } else {
                        if (shouldLaunchWebCameraSubscriptionPage()) {
                            screenToNavigate = CameraInstallScreen.WEB_CAMERA_SUBSCRIPTION;
                        } else if (shouldLaunchVideoVerificationPage()) {
                            screenToNavigate = CameraInstallScreen.VIDEO_VERIFICATION;
                        } else {
                            screenToNavigate = CameraInstallScreen.DASHBOARD;
                        }
                    }
                } else if (actionType == ActionType.SECONDARY) {
                    screenToNavigate = CameraInstallScreen.CAMERA_SETTINGS;
                }
                break;
        }
        return screenToNavigate;
    }

    /**
     * requireNonNull throws NullPointerException when no model is set, so every routing branch
     * that calls this needs a model.
     */
    private boolean isBaseStationRequired() {
        return SsCameraModelExtKt.isBaseStationRequired(Objects.requireNonNull(getModel()));
    }

    boolean isLocationEligibleForOutdoorMonitoring() {
        return OutdoorEligibilityExtensionKt.isLocationEligibleForOutDoorMonitoring(locationDetailsRepository.getCurrentLocation());
    }

    /**
     * False for models that need no base station, so those models never route to
     * BASE_STATION_SETUP through this check.
     */
    private boolean isBaseStationSetupNeeded() {
        SsCameraModel model = Objects.requireNonNull(getModel());
        return SsCameraModelExtKt.isBaseStationRequired(model) && !hasBaseStation();
    }

    /**
     * Like isBaseStationSetupNeeded, but asks whether the location's PIN is still locked; always
     * false for models without a base station.
     */
    private boolean isBaseStationPinUnlockNeeded() {
        SsCameraModel model = Objects.requireNonNull(getModel());
        return SsCameraModelExtKt.isBaseStationRequired(model) && !isPinUnlocked();
    }

    @Nullable
    public String getPlacementTipsScreenId() {
        // Reads the protobuf model from repository state; when none is set the method returns null
        // instead of looking up an id.
        PbCameraModel model = cameraInstallRepository.getState().getValue().getModel();
        if (model != null) {
            return ContentfulCameraScreenIdsExtKt.get(remoteConfigRepository.getContentfulPlacementTipsScreenIds(), model);
        }
        return null;
    }

    public LiveData<LiveEvent<Integer>> done() {
        return mDone;
    }

    /**
     * Wraps each result in a new LiveEvent, so the same result code posted twice still reaches
     * observers twice; setValue needs the main thread.
     */
    public void finish(int result) {
        mDone.setValue(new LiveEvent<>(result));
    }

    public void initiateTestAndNameMode() {
        // The error is cleared before the request so getTestAndNameErrorResponse only reflects
        // this attempt.
        mTestAndNameErrorResponse = null;
        mTestAndNameState.setValue(TestAndNameState.REQUESTING);
        // The callbacks call setValue, which LiveData only allows on the main thread, so the
        // manager must deliver them there. A failure also logs a test-and-name failure event
        // tagged camera_setup.
        mTestAndNameManager.initiateTestAndNameMode(getLocationId(), new TestAndNameManager.InitiateListener() {
            @Override
            public void onTestAndNameModeInitiated() {
                mTestAndNameState.setValue(TestAndNameState.ACTIVE);
            }

            @Override
            public void onTestAndNameModeFail(BackendErrorSS3 errorResponse) {
                mTestAndNameErrorResponse = errorResponse;
                mTestAndNameState.setValue(TestAndNameState.FAILURE);
                AnalyticsRepositoryExtKt.logTestAndNameFailed(analytics, errorResponse, "camera_setup");
            }
        });
    }

    public BackendErrorSS3 getTestAndNameErrorResponse() {
        return mTestAndNameErrorResponse;
    }

    public void exitTestAndNameMode() {
        // State stays REQUESTING until the completion lambda sets INACTIVE; no other outcome is
        // handled here.
        mTestAndNameState.setValue(TestAndNameState.REQUESTING);
        mTestAndNameManager.exitTestAndNameMode(
                getLocationId(),
                () -> mTestAndNameState.setValue(TestAndNameState.INACTIVE)
        );
    }

    public void onPressAndHoldStep() {
        // Only models that pair to the base station use test-and-name mode; for other models this
        // step does nothing.
        if (getModel().isPairableToBS()) {
            initiateTestAndNameMode();
        }
    }

    private boolean shouldLaunchVideoVerificationPage() {
        // Returns false for LGP-eligible cameras, whose path goes through
        // shouldLaunchLGPEducationPage instead.
        if (isLiveGuardProtectionEligible()) {
            return false;
        }

        // True only when the watchtower status is known, visual verification is off and the
        // VIDEO_VERIFICATION feature is available; an unknown status gives false.
        WatchTowerStatus watchTowerStatus = watchtowerMonitoringRepository.getWatchtowerStatus().getValue();
        if (watchTowerStatus != null && !watchTowerStatus.getVisualVerificationEnabled()) {
            return appFeatures.isFeatureAvailable(AppFeature.VIDEO_VERIFICATION);
        }
        return false;
    }

    public boolean shouldLaunchWebCameraSubscriptionPage() {
        return DevicesRepositoryExtKt.hasNonSubscribedCameras(mDevicesRepository);
    }

    /**
     * Determines whether we should show the ODMon opt-in UI inside Camera Install.
     *
     * @return Whether we should show the ODMon Opt-In UI inside Camera Install.
     */
    public boolean shouldShowOdmonOptIn() {
        // Cleared by onOdmonEnrollmentSkipped and set back to true by reset, so a skip lasts for
        // the current install only.
        if (!showOdmonEnrollment) {
            return false;
        }
        return isCameraEligibleForOutdoorMonitoring(getLatestSetupCamera());
    }

    /**
     * Checks that the user owns the location, the location is eligible for ODMon and the camera supports it.
     */
    private boolean isCameraEligibleForOutdoorMonitoring(SsCamera camera) {
        // Requires all three conditions; isLocationOwner returns false when the account or the
        // current location is missing, which short-circuits the rest.
        return isLocationOwner() && isLocationEligibleForOutdoorMonitoring() &&
                OutdoorCameraExtensionKt.supportsOutdoorMonitoring(camera);
    }

    /**
     * Check if Odmon cam limit is reached and return true if yes.
     *
     * @return True if user can no longer start an odmon stream, false if user can still enable odmon cameras.
     */
    public boolean shouldShowOdmonManagement() {
        // A true result from isLocationOwner also proves the current location is non-null, so
        // getLocationDetails() below can be dereferenced.
        if (!isLocationOwner()) {
            return false;
        }
        if (isLocationEligibleForOutdoorMonitoring() && OutdoorCameraExtensionKt.supportsOutdoorMonitoring(getLatestSetupCamera())) {
            SubscriptionOutdoorMonitoring featueSub = getLocationDetails().getLocation().getSubscriptionFeatures().getOutdoorMonitoring();
            // Counts every camera in the repository, not only the new ones, whose protobuf form
            // reports outdoor monitoring as active.
            List<SsCamera> turnedOnCamList = mDevicesRepository.getCameras().stream().filter(camera -> OutdoorCameraExtensionKt.outdoorMonitoringActive(PbConvertersKt.toPb(camera))).toList();
            // A missing subscription feature or missing maxCameras leaves planLimit at 0, which
            // returns false. For example, a limit of 2 with 2 active cameras returns true, and
            // with 1 active camera returns false.
            int planLimit = 0;
            if (featueSub != null && featueSub.getMaxCameras() != null) {
                planLimit = featueSub.getMaxCameras();
            }
            if (planLimit > 0) {
                if (turnedOnCamList.size() >= planLimit) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * This method is used to determine whether we should display the Bluetooth ODMon enrollment UI section inside Camera Install.
     *
     * @return True if Bluetooth camera is eligible for ODMon, false otherwise.
     */
    public boolean showBluetoothCameraOdmonEnrollment() {
        SsCamera camera = getLatestSetupCamera();
        // Combines the Bluetooth-model check with the same owner, location and camera eligibility
        // used for the ODMon opt-in.
        return isMockingBirdEnabled &&
                camera != null &&
                SsCameraModelExtKt.isBluetoothOnboardingRequired(camera.getModel()) &&
                isCameraEligibleForOutdoorMonitoring(camera);
    }

    public boolean isLocationOwner() {
        UserAccount currentUser = userAccountRepository.getUserAccount();
        LocationDetails currentLocation = locationDetailsRepository.getCurrentLocation();
        // Ownership needs both an account and a current location; without either the user is
        // treated as not the owner.
        if (currentUser != null && currentLocation != null) {
            return UserAccountExtKt.isOwnerOfLocation(currentUser, currentLocation);
        }
        return false;
    }

    public void onOdmonEnrollmentSkipped() {
        showOdmonEnrollment = false;
    }

    /**
     * Outcomes of the version check; the CheckVersionResult overload of getNextScreenToNavigateTo
     * maps each one to exactly one next screen.
     */
    public enum CheckVersionResult {
        CAPABLE,
        BASE_STATION_VERSION_INCAPABLE,
        FIRMWARE_VERSION_INCAPABLE,
        BS_NOT_CONNECTED_TO_WIFI
    }

    /**
     * Handles only CHECK_VERSION; any other current screen returns null.
     */
    @Nullable
    public CameraInstallScreen getNextScreenToNavigateTo(@NonNull CameraInstallScreen currentScreen, @NonNull CheckVersionResult checkVersionResult) {
        CameraInstallScreen screenToNavigate = null;
        switch (currentScreen) {
            case CHECK_VERSION:
                switch (checkVersionResult) {
                    case CAPABLE:
                        // Bluetooth-onboarded models log the Wi-Fi sourcing check and return at
                        // once, so finishSetupFlow does not change their route.
                        if (SsCameraModelExtKt.isBluetoothOnboardingRequired(getModel())) {
                            analytics.send(AnalyticsEvent.Camera_Setup_BS_WiFi_Sourcing_Check,
                                    new Pair<>("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(getModel())),
                                    new Pair<>("has_wifi", isBSConnectedToWiFi),
                                    new Pair<>("has_fw_support", isWiFiProvisioningSupported));
                            screenToNavigate = CameraInstallScreen.MOCKINGBIRD_PREONBOARD_INSTRUCTIONS;
                            return screenToNavigate;
                        }
                        // A resumed install skips GETTING_STARTED and continues with naming or
                        // Wi-Fi.
                        if (finishSetupFlow()) {
                            screenToNavigate = continueCameraNamingSetup();
                        } else {
                            screenToNavigate = CameraInstallScreen.GETTING_STARTED;
                        }
                        break;
                    case BASE_STATION_VERSION_INCAPABLE:
                        screenToNavigate = CameraInstallScreen.UPGRADE_SYSTEM;
                        break;
                    case FIRMWARE_VERSION_INCAPABLE:
                        screenToNavigate = CameraInstallScreen.UPGRADE_FIRMWARE;
                        break;
                    case BS_NOT_CONNECTED_TO_WIFI:
                        screenToNavigate = CameraInstallScreen.BS_NO_PLAN_NOT_CONNECTED_TO_WIFI;
                        break;
                }
                break;
        }

        return screenToNavigate;
    }

    public String getContentfulPreconnectionScreenId() {
        ContentfulCameraScreenIds data = remoteConfigRepository.getContentfulCameraPreconnectionScreenIds();
        PbCameraModel model = cameraInstallRepository.getState().getValue().getModel();
        boolean odmPlugInRequirement = remoteConfigRepository.getOdmPlugInRequirement().getPlugInRequirementCommsSetup();
        boolean locationEligibleForODM = isLocationEligibleForOutdoorMonitoring();

        // The OLYMPUS ODMon screen id is used only when the location is ODMon-eligible, the
        // plug-in requirement flag is on and that id is not empty; otherwise the per-model id is
        // looked up, including for a null model.
        if (model == PbCameraModel.OLYMPUS && locationEligibleForODM && odmPlugInRequirement && !StringUtils.isNullOrEmpty(data.getOlympusOdmon())) {
            return data.getOlympusOdmon();
        } else {
            return ContentfulCameraScreenIdsExtKt.get(data, model);
        }
    }

    private CameraInstallScreen continueCameraNamingSetup() {
        // TextUtils.isEmpty treats both null and "" as missing, so either routes to naming first.
        if (TextUtils.isEmpty(getCameraName())) {
            return CameraInstallScreen.CHOOSE_CAMERA_NAME;
        }

        return getWiFiSetupStartingScreen();
    }

    private CameraInstallScreen getWiFiSetupStartingScreen() {
        // A base station already on Wi-Fi lets the camera connect to that network; otherwise Wi-Fi
        // networks are searched.
        if (isBSConnectedToWiFi) {
            return CameraInstallScreen.CONNECT_TO_WIFI;
        } else {
            return CameraInstallScreen.SEARCH_WIFI;
        }
    }

    /**
     * Returns LiveData at once and fills it later. An unknown uuid gives false straight away.
     * Otherwise the result is written when the settings update completes; setValue in that
     * callback needs the main thread.
     */
    public LiveData<Boolean> toggleCameraVideoFlip(String cameraUuid) {
        MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();
        SsCamera ssCamera = DevicesRepositoryExtKt.getCameraByUuid(mDevicesRepository, cameraUuid);
        if (ssCamera == null) {
            successLiveData.setValue(false);
            return successLiveData;
        }
        PbCameraSettings oldSettings = PbConvertersKt.toPb(ssCamera.getCameraSettings());
        // flipOn is true unless both flips are already on. For example, horizontal true and
        // vertical false sets both true, while both true sets both false, so mixed states always
        // end up fully flipped.
        boolean flipOn = !oldSettings.getVideoFlip().getHorizontalFlip() || !oldSettings.getVideoFlip().getVerticalFlip();
        PbCameraSettingsVideoFlip flip = oldSettings.getVideoFlip().toBuilder()
                .setHorizontalFlip(flipOn)
                .setVerticalFlip(flipOn)
                .build();
        PbCameraSettings newSettings = oldSettings.toBuilder()
                .setVideoFlip(flip)
                .build();
        mDevicesRepository.updateCameraFuture(cameraUuid, newSettings).whenComplete((result, exception) -> {
            if (exception == null) {
                // Re-reads the camera after a successful update and swaps it into the newly set up
                // list by uuid, so later screens see the new settings while the list order stays
                // the same.
                SsCamera cameraUpdated = DevicesRepositoryExtKt.getCameraByUuid(mDevicesRepository, cameraUuid);
                List<SsCamera> newlyInstalledCameras = getNewlySetupOTACameras().stream()
                        .map(camera -> {
                            if (cameraUuid.equals(camera.getUuid())) {
                                return cameraUpdated;
                            } else {
                                return camera;
                            }
                        }).collect(Collectors.toList());

                setNewlySetupOTACameras(newlyInstalledCameras);
                successLiveData.setValue(true);
            } else {
                successLiveData.setValue(false);
            }
        });
        return successLiveData;
    }

    public LiveData<TestAndNameState> getTestAndNameState() {
        return mTestAndNameState;
    }

    /**
     * Only ACTIVE counts; REQUESTING during enter or exit reads as not in the mode.
     */
    public boolean isInTestAndNameMode() {
        return mTestAndNameState.getValue() == TestAndNameState.ACTIVE;
    }

    public void clearNewCameraList() {
        newlySetupOTACameras.clear();
    }

    public void setLaunchDirectlyToNaming(boolean mLaunchDirectlyToNaming) {
        this.mLaunchDirectlyToNaming = mLaunchDirectlyToNaming;
    }

    private boolean hasToLaunchDirectlyToNaming() {
        return mLaunchDirectlyToNaming;
    }

    public LiveData<Boolean> loadLocation(String sid) {
        final MutableLiveData<Boolean> result = new MutableLiveData<>();

        // Check if sid 'locationId' is cached.
        LocationDetails currentLocation = locationDetailsRepository.getCurrentLocation();
        // A location that is already loaded and matches the sid needs no network call, and true is
        // set at once.
        if (currentLocation != null && currentLocation.getLocation().getLocationId().equals(sid)) {
            result.setValue(true);
            return result;
        }

        String originalSid = "";
        if (currentLocation != null) {
            originalSid = currentLocation.getLocation().getLocationId();
        }
        final String finalOriginalSid = originalSid;
        // The sid is switched before the refresh because the refresh loads whichever location the
        // sid repository points to.
        mSidRepository.updateSid(sid);
        // On failure the previous location id is restored, so the sid repository is not left
        // pointing at a location that failed to load; setValue in this callback needs the main
        // thread.
        locationDetailsRepository.refreshCurrentLocationFuture().whenComplete((locationSummaries, throwable) -> {
            if (throwable == null) {
                result.setValue(true);
            } else {
                crashlyticsRepository.log(throwable);
                result.setValue(false);
                // Reset sid to original value.
                mSidRepository.updateSid(finalOriginalSid);
            }
        });
        return result;
    }

    public MutableLiveData<NewSubscription> postNewSubscription(final String sid, String[] timeZoneArray) {
        final MutableLiveData<NewSubscription> newSubscriptionLiveData = new MutableLiveData<>();
        final TimeZone tz = TimeZone.getDefault();
        // indexOf gives -1 when the device time zone id is absent, and Math.max turns that into 0.
        // For example, a zone at position 3 sends 3 and an unknown zone sends 0.
        final int index = Arrays.asList(timeZoneArray).indexOf(tz.getID());
        final NewLocationRequestBody body = new NewLocationRequestBody(new com.normetra.mobile.network.yodaservice.requests.Location(sid, Math.max(index, 0)));
        final UserAccount userAccount = userAccountRepository.getUserAccount();
        // Falls back to US for the country when no account is loaded.
        String country = RegionUtility.getPostCountry(userAccount != null ? userAccount.getProfile().getCountry() : SsCountry.US);
        yodaService.postSubscriptionCall("new", body, country).enqueue(new Callback<NewSubscriptionResponse>() {
            @Override
            public void onResponse(@NonNull Call<NewSubscriptionResponse> call, @NonNull Response<NewSubscriptionResponse> response) {
                // An error response, an empty body or a transport failure all deliver null, so
                // observers treat null as failure.
                if (response.isSuccessful() && response.body() != null) {
                    NewSubscription subscription = response.body().getSubscription();
                    onNewSubscriptionCreated(newSubscriptionLiveData, subscription);
                } else {
                    newSubscriptionLiveData.setValue(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewSubscriptionResponse> call, @NonNull Throwable t) {
                newSubscriptionLiveData.setValue(null);
            }
        });

        return newSubscriptionLiveData;

    }

    private void onNewSubscriptionCreated(MutableLiveData<NewSubscription> newSubscriptionLiveData, NewSubscription newSubscription) {
        // Switches to the new subscription's sid before refreshing user data, and the subscription
        // reaches observers only after that refresh succeeds; a failed refresh delivers null and
        // logs the throwable.
        mSidRepository.updateSid(newSubscription.getSid());
        refreshUserDataUseCase.invokeFuture().whenComplete((refreshedUserDataHolder, throwable) -> {
            if (throwable == null) {
                newSubscriptionLiveData.setValue(newSubscription);
            } else {
                newSubscriptionLiveData.setValue(null);
                crashlyticsRepository.log(throwable);
            }
        });
    }

    /**
     * The start time is passed through so the result can be held back until
     * MIN_CHECK_DURATION_IN_MS has passed.
     */
    public MutableLiveData<CheckVersionResult> checkVersionRequirements(long checkStartTime) {
        MutableLiveData<CheckVersionResult> checkVersionResultLiveData = new MutableLiveData<>();
        final SsCameraModel ssCameraModel = getModel();

        // Only base-station models have a version check. isBaseStationRequired throws
        // NullPointerException for a null model before this test ends, and models without a base
        // station throw IllegalStateException.
        if (isBaseStationRequired() && ssCameraModel != null) {
            CameraInstallViewModelExtKt.launchCheckVersionRequirements(
                    this,
                    ssCameraModel,
                    checkStartTime,
                    checkVersionResultLiveData);
        } else {
            throw new IllegalStateException("Invalid camera model type for page -> " + ssCameraModel.name());
        }
        return checkVersionResultLiveData;
    }

    private void handleCheckVersionResult(
            CheckVersionResult checkVersionResult,
            MutableLiveData<CheckVersionResult> checkVersionResultLiveData,
            long checkStartTime) {

        // Delivers at once if at least a second has passed, else reposts itself for the remaining
        // time. For example, a start of 1000 and a current time of 1300 give 300 ms elapsed, so it
        // waits 700 ms, then passes the check.
        long timeElapsed = System.currentTimeMillis() - checkStartTime;
        if (timeElapsed >= MIN_CHECK_DURATION_IN_MS) {
            checkVersionResultLiveData.setValue(checkVersionResult);
        } else {
            delayResponseHandler.postDelayed(
                    () -> handleCheckVersionResult(
                            checkVersionResult,
                            checkVersionResultLiveData,
                            checkStartTime
                    ), MIN_CHECK_DURATION_IN_MS - timeElapsed
            );
        }
    }

    public void cancelCheckVersionOperations() {
        // The null token removes every callback on this handler, which only holds delayed
        // version-check results, so no result is delivered after cancelling.
        delayResponseHandler.removeCallbacksAndMessages(null);
    }

    public LiveData<LiveEvent<Boolean>> getLocationDetailsRefreshLiveData() {
        return mLocationDetailsRefreshLiveData;
    }

    public void refreshLocationDetailsData() {
        // The result is true whenever a current location exists after the call, whatever the
        // throwable; a failed refresh with a location still cached still reports true.
        locationDetailsRepository.refreshCurrentLocationFuture().whenComplete((locationSummaries, throwable) -> {
            // If valid return true.
            LocationDetails locationDetails = locationDetailsRepository.getCurrentLocation();
            mLocationDetailsRefreshLiveData.setValue(new LiveEvent<>(locationDetails != null));
        });
    }

    public void setCurrentSetupCamera() {
        final SsCameraModel ssCameraModel = getModel();

        // A Bluetooth model whose camera is already known is handed to the CameraBleId overload,
        // which looks it up again by uuid and also sets name, serial and uuid.
        if (currentSetupCamera != null && ssCameraModel != null && SsCameraModelExtKt.isBluetoothOnboardingRequired(ssCameraModel)) {
            setCurrentSetupCamera(new CameraBleId(currentSetupCamera.getUuid(), PbCameraExtKt.getCameraSerial(PbConvertersKt.toPb(currentSetupCamera))));
            return;
        }
        // An unknown model maps to UNKNOWN_CAMERA_MODEL, and a null sensor type or serial is
        // replaced by UNKNOWN_SENSOR_TYPE or "" before matching base-station-paired cameras.
        PbSensorType targetSensorType = DevicesUtility.getSensorTypeForCameraModel(ssCameraModel != null ? PbConvertersKt.toPb(ssCameraModel) : PbCameraModel.UNKNOWN_CAMERA_MODEL);
        String cameraSerial = getCameraSerial();
        final List<SsCamera> cameras = mDevicesRepository.getCameras();
        SsCamera cameraLatestSetup = DevicesUtility.getMatchingBSPairedCameraFromSensor(
                cameras,
                targetSensorType != null ? targetSensorType : PbSensorType.UNKNOWN_SENSOR_TYPE,
                cameraSerial != null ? cameraSerial : ""
        );

        // On a match the camera becomes current, is appended to the new-camera set and its uuid is
        // stored. On a miss only a failure is logged, and any previous currentSetupCamera stays.
        if (cameraLatestSetup != null) {
            newlySetupOTACameras.add(cameraLatestSetup);
            this.currentSetupCamera = cameraLatestSetup;
            cameraInstallRepository.setUuid(cameraLatestSetup.getUuid());
        } else {
            Analytics.logCameraSetupFailureAnalytics(Analytics.CameraSetupFailureSource.FAILED_NEW_CAMERA_MISSING_IN_CAMERAS_RESPONSE, ssCameraModel, null, null);
        }
    }

    public void setCurrentSetupCamera(CameraBleId cameraBleId) {
        String serial = cameraBleId.getSerial();
        final List<SsCamera> cameras;

        // An exact uuid match is tried first. Without a uuid, cameras whose uuid ends with the
        // serial are matched. With neither, a failure is logged and IllegalStateException is
        // thrown.
        if (cameraBleId.getUuid() != null) {
            cameras = mDevicesRepository.getCameras().stream().filter(cam -> cam.getUuid().equals(cameraBleId.getUuid())).toList();
        } else if (!serial.isEmpty()) {
            cameras = mDevicesRepository.getCameras().stream().filter(cam -> cam.getUuid().endsWith(serial)).toList();
        } else {
            Analytics.logCameraSetupFailureAnalytics(Analytics.CameraSetupFailureSource.FAILED_NEW_CAMERA_MISSING_IN_CAMERAS_RESPONSE, getModel(), null, null);
            throw new IllegalStateException("Camera serial and UUID is empty, cannot set current camera");
        }

        // Every match is added to the new-camera set, but only the first becomes current and
        // supplies the stored name, serial and uuid.
        if (!cameras.isEmpty()) {
            SsCamera camera = cameras.get(0);
            newlySetupOTACameras.addAll(cameras);
            this.currentSetupCamera = camera;
            setCameraName(camera.getCameraSettings().getCameraName());
            setCameraSerial(serial);
            setSelectedCameraUuid(currentSetupCamera.getUuid());
        } else {
            Analytics.logCameraSetupFailureAnalytics(Analytics.CameraSetupFailureSource.FAILED_NEW_CAMERA_MISSING_IN_CAMERAS_RESPONSE, getModel(), null, null);
        }
    }

    public boolean hasBaseStation() {
        LocationDetails currentLocation = locationDetailsRepository.getCurrentLocation();
        // Both checks report false when no location is loaded, which makes base-station models
        // route to setup or PIN screens.
        return currentLocation != null && LocationDetailsExtKt.hasBaseStation(currentLocation);
    }

    public boolean isPinUnlocked() {
        LocationDetails currentLocation = locationDetailsRepository.getCurrentLocation();
        return currentLocation != null && LocationDetailsExtKt.isPinUnlocked(currentLocation);
    }

    public void setBaseStationSerial(String baseStationSerial) {
        this.baseStationSerial = baseStationSerial;
    }

    public String getBaseStationSerial() {
        return baseStationSerial;
    }

    public LiveData<Boolean> checkBaseStationConnectedToWifi() {
        final LocationDetails locationDetails = locationDetailsRepository.getCurrentLocation();
        final MutableLiveData<Boolean> checkLiveData = new MutableLiveData<>();

        // Both listener callbacks call setValue, so the manager must report on the main thread.
        final SystemWifiCheckManager.Listener systemWifiListener = new SystemWifiCheckManager.Listener() {
            @Override
            public void onSystemConnectedToWifi() {
                checkLiveData.setValue(true);
            }

            @Override
            public void onSystemFailedToConnect(SystemWifiCheckFailReason reason) {
                checkLiveData.setValue(false);
            }
        };

        // A location whose status reports a base station is checked by its location id; otherwise
        // a serial stored through setBaseStationSerial is used; with neither, false is delivered
        // at once.
        if (locationDetails != null && locationDetails.getLocation().getStatus() != null && locationDetails.getLocation().getStatus().hasBaseStation()) {
            systemWifiCheckManager.checkSystemWifiBySid(
                    locationDetails.getLocation().getLocationId(),
                    systemWifiListener
            );
        } else if (getBaseStationSerial() != null) {
            systemWifiCheckManager.checkSystemWifiBySerial(
                    getBaseStationSerial(),
                    systemWifiListener
            );
        } else {
            checkLiveData.setValue(false);
        }

        return checkLiveData;
    }

    public void stopBaseStationConnectedToWifiCheck() {
        // Stops whichever check the manager is running; checkLiveData may then never receive a
        // value.
        systemWifiCheckManager.stopCheck();
    }

    @Nullable
    public EventType handleSocketEvent(Event event) {
        // Drops events when no model is set, the event id is negative or the event belongs to
        // another location. getLocationId throws when no location is loaded, so a current location
        // is required.
        if (getModel() == null ||
                event.getEventId() < 0L ||
                event.getSid() == null ||
                !event.getSid().equals(getLocationId())) {
            return null;
        }

        final EventType eventType = event.getEventType();
        final SensorType sensorType = SensorType.findById(event.getSensorType());
        final String serial = event.getSensorSerial();
        // Reacts only to the first PAIRING of each camera-as-sensor serial and only when no
        // resumed install is in progress; the caller gets PAIRING back only in that case and null
        // for every other event.
        if (eventType == EventType.PAIRING && sensorType.isCameraAsSensor() && !camerasAddedToBaseStation.contains(serial) && !finishSetupFlow()) {
            onCameraPaired(serial, sensorType);
            return eventType;
        }
        return null;
    }

    public void onCameraPaired(SensorPairedEvent.InitialPairing pairingEvent) {
        onCameraPaired(
                pairingEvent.getSerial(),
                PbSensorTypeExtKt.toSs(pairingEvent.getType())
        );
    }

    private void onCameraPaired(String serial, SensorType sensorType) {
        // Leaves test-and-name mode first, then stores the serial and, when the sensor type maps
        // to a different model, switches the model to match it.
        exitTestAndNameMode();
        setCameraSerial(serial);
        SsCameraModel model = DevicesUtility.getCameraModelForType(sensorType);
        if (model != null && getModel() != model) {
            setModel(model);
        }
        // Recording the serial makes handleSocketEvent ignore later pairing events for it.
        camerasAddedToBaseStation.add(serial);
    }

    public String getCameraSerial() {
        return cameraInstallRepository.getState().getValue().getSerial();
    }

    @Nullable
    public ChimeType getDoorbellChimeType() {
        return cameraInstallRepository.getState().getValue().getDoorbellChimeType();
    }

    public int getCameraModelLabel() {
        // Switching on a null enum throws NullPointerException, and models not listed throw
        // IllegalStateException, so the model must be set and supported.
        switch (getModel()) {
            case DOORBELL:
                return R.string.doorbell;
            case SIMPLICAM:
                return R.string.simplicam_singular;
            case SHIELD_BATTERY_OUTDOOR:
                return R.string.shield_camera_singular;
            case SCOUT_INDOOR_BATTERY:
                return R.string.scout_camera_singular;
            case OLYMPUS:
                return R.string.olympus_camera_singular;
            case MOCKINGBIRD:
                return R.string.mockingbird_singular;
        }
        throw new IllegalStateException();
    }

    public int getGettingStartedModuleId() {
        // Only these three models have getting-started, power-up and confirm-setup-mode modules;
        // any other model throws.
        switch (getModel()) {
            case SHIELD_BATTERY_OUTDOOR:
                return R.id.action_to_shieldGettingStartedModule;
            case SCOUT_INDOOR_BATTERY:
                return R.id.action_to_scoutGettingStartedModule;
            case OLYMPUS:
                return R.id.action_to_olympusGettingStartedModule;
        }
        throw new IllegalStateException();
    }

    public int getPowerUpModuleId() {
        switch (getModel()) {
            case SHIELD_BATTERY_OUTDOOR:
                return R.id.action_to_shieldPowerUpModule;
            case SCOUT_INDOOR_BATTERY:
                return R.id.action_to_scoutPowerUpModule;
            case OLYMPUS:
                return R.id.action_to_olympusPowerUpModule;
        }
        throw new IllegalStateException();
    }

    public int getConfirmSetupModeModuleId() {
        switch (getModel()) {
            case SHIELD_BATTERY_OUTDOOR:
                return R.id.action_to_shieldConfirmSetupMode;
            case SCOUT_INDOOR_BATTERY:
                return R.id.action_to_scoutConfirmSetupMode;
            case OLYMPUS:
                return R.id.action_to_olympusConfirmSetupMode;
        }
        throw new IllegalStateException();
    }

    public int getMotionSensitivityModuleId() {
        return R.id.action_to_motionSensitivityFlow;
    }

    public int getOdmonOptInModuleId() {
        return R.id.action_to_odmonOptInFlow;
    }

    public int getOdmonManageModuleId() {
        return R.id.action_to_odmonEnrollCameraLimitFragment;
    }

    public int getSuccessSummaryModuleId() {
        return R.id.action_to_samsaraSuccessSummaryFragment;
    }

    public boolean isPairedToBSCamera() {
        return getModel().isPairableToBS();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Empties the new-camera set when the ViewModel is destroyed; other fields are simply
        // dropped with the object.
        clearNewCameraList();
    }

    public CameraInstallScreen getScreenAfterPairingEvent(SensorPairedEvent.InitialPairing pairingEvent) {
        // An already-paired camera goes to the firmware update screen; a new one needs naming.
        if (isCameraAlreadyPaired(pairingEvent)) {
            return CameraInstallScreen.CAMERA_FIRMWARE_UPDATE;
        } else {
            return CameraInstallScreen.CHOOSE_CAMERA_NAME;
        }
    }

    private boolean isCameraAlreadyPaired(SensorPairedEvent.InitialPairing initialPairing) {
        final List<SsCamera> cameras = mDevicesRepository.getCameras();
        // Besides the check, a match sets the camera name from the pairing event and adds the
        // camera to the new-camera set.
        final SsCamera matchingCamera = DevicesUtility.getMatchingBSPairedCameraFromSensor(cameras, initialPairing.getType(), initialPairing.getSerial());
        final boolean alreadyPaired = matchingCamera != null;

        if (alreadyPaired) {
            setCameraName(initialPairing.getName());
            newlySetupOTACameras.add(matchingCamera);
        }

        return alreadyPaired;
    }

    public boolean isSingleCameraInstallFlow() {
        return isSingleCameraInstallFlow;
    }

    public void setSingleCameraInstallFlow(boolean singleCameraInstallFlow) {
        isSingleCameraInstallFlow = singleCameraInstallFlow;
    }

    public void setCameraInstallLaunchSource(@NonNull CameraInstallLaunchSource cameraInstallLaunchSource) {
        this.cameraInstallLaunchSource = cameraInstallLaunchSource;
    }

    public CameraInstallLaunchSource getCameraInstallLaunchSource() {
        return cameraInstallLaunchSource;
    }

    public boolean isLaunchedFromDeviceSetup() {
        return cameraInstallLaunchSource == CameraInstallLaunchSource.P0_DEVICE_SETUP;
    }

    public boolean isCameraSetupCompleted() {
        // True as soon as any camera has been recorded, even if later steps have not run.
        return !newlySetupOTACameras.isEmpty();
    }

    public SsCamera getLatestSetupCamera() {
        // lastOrNull walks the set in insertion order, so it returns the last distinct camera
        // added, or null when none.
        return CollectionsKt.lastOrNull(newlySetupOTACameras);
    }

    public SsCamera getCurrentSetupCamera() {
        return currentSetupCamera;
    }

    /**
     * This method is used to check if speed test option should be available for a given camera.
     *
     * @return Returns if camera with {@param uuid} supports speed test feature.
     */
    public boolean isSpeedTestAvailable(String uuid) {
        SsCamera ssCamera = DevicesRepositoryExtKt.getCameraByUuid(mDevicesRepository, uuid);
        return ssCamera != null && CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(ssCamera);
    }

    public void setSelectedCamOtelAttr(String sourceName) {
        // logging this only for WebRTC cameras
        if (currentSetupCamera != null && CameraFeatureUtility.isWebRTC(currentSetupCamera)) {
            WebRtcSsOtel.Companion.setSpanAttrs(WebRtcSsOtel.Companion.buildSpanAttributes(this.currentSetupCamera, getLocationId(), sourceName));
        }
    }

    public void addOnboardingSpan() {
        // only add span for webrtc cameras
        if (this.currentSetupCamera != null && CameraFeatureUtility.isWebRTC(this.currentSetupCamera)) {
            // Adds a span named Onboarding using the attributes stored by setSelectedCamOtelAttr,
            // so that call should come first.
            SsOTel.Companion.addSpan("Onboarding", "Live-View-Session", WebRtcSsOtel.Companion.getSpanAttrs());
        }
    }

    public void endOnboardingSpan() {
        // only end span for webrtc cameras
        if (currentSetupCamera != null && CameraFeatureUtility.isWebRTC(currentSetupCamera)) {
            // Closes the Onboarding span opened by addOnboardingSpan for the same kind of camera.
            SsOTel.Companion.endSpan("Onboarding");
        }
    }

    /**
     * LGP = Live Guard Protection
     * SGP = Smart Guard Protection
     * here we'd like to check if WT and VV (Visual Verification) are enabled
     * Visual Verification being enabled would imply that Watchtower (SGP & LGP) is enabled
     * WT being enabled doesn't guarantee VV is
     * hence the check
     *
     * @return true if LGP Education On-Boarding page can be launched
     */
    public boolean shouldLaunchLGPEducationPage() {

        // The page is shown only when the camera and location qualify for LGP and the watchtower
        // status is known but visual verification or watchtower is off. For example, watchtower on
        // with visual verification off returns true; both on returns false; an unknown status
        // returns false.
        WatchTowerStatus watchTowerStatus = watchtowerMonitoringRepository.getWatchtowerStatus().getValue();

        boolean VVEnabled = watchTowerStatus != null && watchTowerStatus.getVisualVerificationEnabled();
        boolean WTEnabled = watchTowerStatus != null && watchTowerStatus.getWatchtowerFeatureEnabled();
        // LGP is enabled if (VV && WT) is enabled
        boolean shouldLaunchOnboardingPage = isLiveGuardProtectionEligible() && watchTowerStatus != null && (!VVEnabled || !WTEnabled);


        return shouldLaunchOnboardingPage;
    }

    /**
     * LGP = Live Guard Protection
     *
     * @return true if the current setup camera is eligible for LGP
     */
    private boolean isLiveGuardProtectionEligible() {
        // A null currentSetupCamera makes the camera not eligible whatever the location supports.
        boolean currentSetupCameraSupportsLiveGuard = (currentSetupCamera != null && SsCameraExtKt.supportsLiveGuardProtection(currentSetupCamera));
        boolean hasLiveGuardProtection = LocationDetailsExtKt.hasLiveGuardProtection(getLocationDetails());

        return currentSetupCameraSupportsLiveGuard && hasLiveGuardProtection;
    }

    public void logCameraSelected() {
        AnalyticsRepositoryExtKt.logCameraSelected(analytics, getModel(), cameraInstallLaunchSource);
    }

    @NonNull
    public CharSequenceHolder getLivePreviewHeadline() {
        // MOCKINGBIRD's headline is formatted with the current camera name; the outdoor models
        // share one headline, and any other model throws.
        switch (getModel()) {
            case SHIELD_BATTERY_OUTDOOR:
            case OLYMPUS:
                return new CharSequenceHolder.Resource(R.string.camera_install_outdoor_camera_live_preview_headline);
            case SCOUT_INDOOR_BATTERY:
                return new CharSequenceHolder.Resource(R.string.camera_install_scout_live_preview_headline);
            case MOCKINGBIRD:
                return new CharSequenceHolder.Formatted(R.string.camera_install_mocking_bird_live_preview_headline, getCameraName());
            default:
                throw new IllegalStateException("Invalid camera model");
        }
    }

    @StringRes
    public int getLivePreviewBody() {
        switch (getModel()) {
            case SHIELD_BATTERY_OUTDOOR:
                return R.string.camera_install_shield_live_preview_body;
            case SCOUT_INDOOR_BATTERY:
                return R.string.camera_install_scout_live_preview_body;
            case OLYMPUS:
                return R.string.camera_install_olympus_live_preview_body;
            case MOCKINGBIRD:
                return 0; // No body text for Mockingbird.
        }
        throw new IllegalStateException("Invalid camera model");
    }

    @Nullable
    public CharSequenceHolder getLivePreviewSecondaryButton() {
        // These two models show no secondary button, and the caller receives null for them.
        if (getModel() == SsCameraModel.MOCKINGBIRD || getModel() == SsCameraModel.OLYMPUS) {
            return null;
        }
        return new CharSequenceHolder.Resource(R.string.camera_install_prepare_to_test_tertiary_button_text);
    }

    /**
     * Returns the Contentful id of the ChimeTypeTest screen for the given chime type.
     *
     * @param type the doorbell chime type
     */
    public String getChimeTypeTestScreenId(ChimeType type) {
        String contentFulId;
        // Mechanical gets one screen id; every other chime type, including null, gets the other.
        if (type == ChimeType.Mechanical) {
            contentFulId = "gEybbJIcNbgggNZh5vM9t";
        } else {
            contentFulId = "7gQ0p45tSFNN50XKJydCtS";
        }
        return contentFulId;
    }

    /**
     * Most routing treats anything other than PRIMARY as the alternative action, but SUMMARY
     * checks SECONDARY explicitly before going to camera settings.
     */
    public enum ActionType {
        PRIMARY,
        SECONDARY
    }
}
