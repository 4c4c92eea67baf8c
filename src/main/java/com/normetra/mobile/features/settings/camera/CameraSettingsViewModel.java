/*
 * Backs the camera settings screens. Every editor writes into the settings of one selected camera.
 * Those settings are compared with a copy taken at selection to decide whether anything is
 * unsaved. onSaveClicked starts up to three independent saves, each reporting through its own
 * LiveData: camera settings through the devices repository, video verification and live guard
 * flags through watchtower futures, and per-state alarm and instant-trigger values through the
 * sensor update manager. Banner and row texts come from a string catalog that is requested once at
 * construction. setData must supply the sid before any sensor load or save.
 */
package com.normetra.mobile.features.settings.camera;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.google.android.gms.common.util.CollectionUtils;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.LiveGuardProtectionSettingAnalyticsKt;
import com.normetra.mobile.analytics.SsOTel;
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus;
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus;
import com.normetra.mobile.compose_ui.dsm.BannerType;
import com.normetra.mobile.compose_ui.extension.CameraConnectionStrengthExtKt;
import com.normetra.mobile.compose_ui.utility.ImageResource;
import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.contentful.SSContentfulService;
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog;
import com.normetra.mobile.contentful.strings.ContentfulStringCatalogCompat;
import com.normetra.mobile.core.ExternalLinkCameraSettingsType;
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength;
import com.normetra.mobile.core.models.CharSequenceHolder;
import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.core.repositories.BuildFlavorRepository;
import com.normetra.mobile.data.models.extensions.CameraSettingsMotionExtKt;
import com.normetra.mobile.data.models.extensions.DeviceInitializationErrorExtKt;
import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.data.models.extensions.PbCameraExtKt;
import com.normetra.mobile.data.models.extensions.PbCameraModelExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraProviderExtKt;
import com.normetra.mobile.data.models.extensions.UserAccountExtKt;
import com.normetra.mobile.data.models.local.APICallState;
import com.normetra.mobile.data.models.local.CameraArguments;
import com.normetra.mobile.data.models.local.DataStatus;
import com.normetra.mobile.data.models.local.WatchTowerStatus;
import com.normetra.mobile.data.models.local.enums.CameraSettingsBehaviorAlarmState;
import com.normetra.mobile.data.network.manager.add_device.UpdateDeviceInfoManager;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.DevicesRepositoryExtKt;
import com.normetra.mobile.data.repositories.EnvironmentRepository;
import com.normetra.mobile.data.repositories.ProductResourceRepository;
import com.normetra.mobile.data.repositories.ProductResourceRepositoryState;
import com.normetra.mobile.data.repositories.UserAccountRepository;
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.features.AppFeature;
import com.normetra.mobile.features.AppFeatures;
import com.normetra.mobile.features.camera_troubleshoot.CameraBannersContentfulStringResolver;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootContentfulResolver;
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootScreenType;
import com.normetra.mobile.features.dashboard.cameras.DashboardCameraStatus;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase.LiveGuardCameraMicAndAudioUseCase;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase.LiveGuardCameraMicAndAudioUseCaseKt;
import com.normetra.mobile.features.media.video.webrtc.player.WebRtcSsOtel;
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics;
import com.normetra.mobile.features.outdoor_monitoring.data.ext.OutdoorCameraExtensionKt;
import com.normetra.mobile.features.outdoor_monitoring.data.ext.OutdoorEligibilityExtensionKt;
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCameraMotionNotifications;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError;
import com.normetra.mobile.network.common.enums.CameraProvider;
import com.normetra.mobile.network.common.enums.CameraSettingsChimeType;
import com.normetra.mobile.network.common.enums.GranularObjectDetectionType;
import com.normetra.mobile.network.common.enums.ShutterState;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.enums.SsCameraResolution;
import com.normetra.mobile.network.common.enums.SsCameraStatus;
import com.normetra.mobile.network.common.enums.SsSettingsValue;
import com.normetra.mobile.network.common.enums.SsUnmetPerformanceModeCriteria;
import com.normetra.mobile.network.common.responses.CameraSettingNotificationsMotion;
import com.normetra.mobile.network.common.responses.CameraSettings;
import com.normetra.mobile.network.common.responses.CameraSettingsMotion;
import com.normetra.mobile.network.common.responses.CameraSettingsNotifications;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.common.responses.SsCameraSupportedFeatures;
import com.normetra.mobile.network.common.responses.WrapCameras;
import com.normetra.mobile.network.data.PbCamera;
import com.normetra.mobile.network.data.PbCameraResolution;
import com.normetra.mobile.network.data.PbCameraSettings;
import com.normetra.mobile.network.data.PbCameraSettingsAdmin;
import com.normetra.mobile.network.data.PbCameraSettingsMotionEnable;
import com.normetra.mobile.network.data.PbCameraSettingsNotifications;
import com.normetra.mobile.network.data.PbSensorV3;
import com.normetra.mobile.network.extensions.BooleanExtKt;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.network.yodaservice.common.SS3SensorSetting;
import com.normetra.mobile.network.yodaservice.enums.SS3SensorAlarmSetting;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.network.yodaservice.responses.SS3SensorFailure;
import com.normetra.mobile.network.yodaservice.responses.UserAccount;
import com.normetra.mobile.preferences.model.OutdoorMonitoringChecklistItem;
import com.normetra.mobile.ui_library.custom.ActivityZonesGrid;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.BatteryLevelUtils;
import com.normetra.mobile.utils.DevicesUtility;
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.SetsKt;

import kotlinx.coroutines.flow.StateFlow;

import org.apache.commons.lang.BooleanUtils;

/**
 * Most getters read mSelectedCam and return null, 0, false or an empty string until
 * onCameraSelected has stored a camera. A few getters (model label, troubleshoot ids, chime
 * support, banner type) dereference it directly, so they need a selection first.
 */
public class CameraSettingsViewModel extends ViewModel {

    /**
     * Keys into stringMap. Each one is also in the set requested from the catalog in the
     * constructor, so adding a key here without adding it to that set leaves its lookup null.
     */
    private static final String CAMERA_SETTINGS_BANNER_CRITICAL_BATTERY_DESC = CameraBannersContentfulStringResolver.CRITICAL_BATTERY_DESC_ID;
    private static final String CAMERA_SETTINGS_BANNER_CRITICAL_BATTERY_CTA = CameraBannersContentfulStringResolver.CRITICAL_BATTERY_CTA_ID;
    private static final String CAMERA_SETTINGS_BANNER_LOW_BATTERY_DESC = CameraBannersContentfulStringResolver.LOW_BATTERY_DESC_ID;
    private static final String CAMERA_SETTINGS_BANNER_LOW_BATTERY_CTA = CameraBannersContentfulStringResolver.LOW_BATTERY_CTA_ID;
    /**
     * Literal catalog keys. They are only used as lookup keys into stringMap and in the requested
     * set; they are never shown directly.
     */
    private static final String CAMERA_SETTINGS_LIST_ITEM_TEMPERATURE_ERROR_MESSAGE = "7rf5cY1Jaz75UOtDSU6QtF";
    private static final String CAMERA_SETTINGS_LIST_ITEM_POWER_ERROR_MESSAGE = "4oxh7O6ibu3dGM9HZ9ttcq";
    private static final String CAMERA_SETTINGS_BANNER_POOR_WIFI_DESC = CameraBannersContentfulStringResolver.POOR_CONNECTION_DESC_ID;
    private static final String CAMERA_SETTINGS_BANNER_POOR_WIFI_CTA = CameraBannersContentfulStringResolver.POOR_CONNECTION_CTA_ID;
    private static final String CAMERA_SETTINGS_BANNER_NO_BATTERY_DESC = CameraBannersContentfulStringResolver.NO_BATTERY_DESC_ID;
    private static final String CAMERA_SETTINGS_BANNER_NO_BATTERY_CTA = CameraBannersContentfulStringResolver.NO_BATTERY_CTA_ID;
    private static final String CAMERA_SETTINGS_BANNER_BATTERY_MESSAGE = "7eA5aFDC611d50obbBaU4";
    private static final String CAMERA_SETTINGS_BANNER_POWER_MESSAGE = "5n0iiymNfZ3rY7Bnau5kZx";
    private static final String CAMERA_SETTINGS_ODMON_SIREN_DETAIL_TEXT = "7t819f9lCW5Pr4K4QQ55SD";


    /**
     * hasOnlineSupport consults this set, and getSelectedCamSupportUrl has one switch case per
     * model here for each country branch. A model added here without a matching case makes that
     * method throw IllegalStateException.
     */
    private static final Set<SsCameraModel> MODELS_WITH_ONLINE_SUPPORT =
            SetsKt.setOf(SsCameraModel.SIMPLICAM, SsCameraModel.SCOUT_INDOOR_BATTERY,
                    SsCameraModel.SHIELD_BATTERY_OUTDOOR, SsCameraModel.OLYMPUS, SsCameraModel.DOORBELL);

    /**
     * Result of shouldShowUpgradeUI. VV_UPGRADE_AVAILABLE is checked before
     * CAMERA_SUBSCRIPTION_UPGRADE_AVAILABLE, so a location that qualifies for both gets the video
     * verification upgrade.
     */
    public enum UpgradeState {
        CAMERA_SUBSCRIPTION_UPGRADE_AVAILABLE,
        VV_UPGRADE_AVAILABLE,
        NONE
    }

    /**
     * Registered with observeForever in the constructor and removed in onCleared, so the
     * watchtower status LiveData keeps an observer for the ViewModel's whole lifetime. The lambda
     * ignores every value, and all readers call getValue directly.
     */
    private final Observer<WatchTowerStatus> wtStatusObserver = wtStatus -> {
        // do nothing
    };

    private final DevicesRepository mDevicesRepository;
    /**
     * Used only for saving per-state alarm and instant-trigger settings, through saveDeviceInfo
     * with mCurrentSid.
     */
    private final UpdateDeviceInfoManager mUpdateCameraSensorSettingsManager;
    private final LocationDetailsRepository mLocationDetailsRepository;
    /**
     * Source of the WatchTowerStatus that every monitoring change check compares against. It is
     * also where the live guard and visual verification futures are created.
     */
    private final WatchtowerMonitoringRepository mWTRepo;
    private final UserAccountRepository userAccountRepository;
    private final LiveGuardCameraMicAndAudioUseCase liveGuardCameraMicAndAudioUseCase;
    private final ProductResourceRepository productResourceRepository;
    private final OutdoorMonitoringAnalytics outdoorMonitoringAnalytics;
    private final RemoteConfigRepository remoteConfigRepository;
    private final BuildFlavorRepository buildFlavorRepository;
    private final ContentfulStringCatalog stringCatalog;
    private final AppFeatures appFeatures;
    private final ChecklistRepository<OutdoorMonitoringChecklistItem> outdoorMonitoringChecklistRepository;
    private final EnvironmentRepository environmentRepository;

    /**
     * Replaced wholesale by the catalog observer on each emission. Banner and siren getters wrap
     * lookups in Objects.requireNonNull, so they throw NullPointerException if called before the
     * keys arrive. Callers should wait for getContentfulStringsLoaded to report true.
     */
    private Map<String, CharSequence> stringMap = new HashMap<>();
    /**
     * Turns true on the first catalog emission and is never set back to false.
     */
    private final MutableLiveData<Boolean> contentfulStringsLoaded = new MutableLiveData<>(false);

    /**
     * Idle at start. Moves to InProgress, Success, Failure or NetworkUnavailable through
     * prepareCamerasList and fetchCameraList.
     */
    private final MutableLiveData<APICallState> mLoadCamerasListState
            = new MutableLiveData<>(APICallState.Idle.INSTANCE);

    /**
     * Besides reporting saveMonitoringStatus, this value feeds haveMonitoringCapabilitiesChanged.
     * Any value other than the Idle or Success singletons counts as an unsaved change.
     */
    private final MutableLiveData<APICallState> mMonitoringCapablitiyState
            = new MutableLiveData<>(APICallState.Idle.INSTANCE);

    private final MutableLiveData<APICallState> mSaveCameraSettingsState
            = new MutableLiveData<>(APICallState.Idle.INSTANCE);
    /**
     * Idle when no alarm setting applies (OFF state or the feature is unavailable). InProgress
     * while loading, then Success with the per-state value or Failure when neither the edit map
     * nor the sensor has one.
     */
    private final MutableLiveData<DataStatus<SS3SensorAlarmSetting>> mLoadCameraSensorAlarmSettingState
            = new MutableLiveData<>(new DataStatus.Idle<>());
    /**
     * null means the instant trigger is not loaded or has been reset. A non-null value is either
     * the loaded sensor value or the user's pending choice. It is compared with the sensor value
     * to detect a change, and it is written into the save body whenever it is non-null.
     */
    private final MutableLiveData<Boolean> mInstantTriggerState
            = new MutableLiveData<>(null);
    private final MutableLiveData<APICallState> mSaveCameraSensorSettingsState
            = new MutableLiveData<>(APICallState.Idle.INSTANCE);

    /**
     * Each state is wrapped in a new LiveEvent, including the initial Idle.
     */
    private final MutableLiveData<LiveEvent<APICallState>> mRemoveCameraState
            = new MutableLiveData<>(new LiveEvent<>(APICallState.Idle.INSTANCE));

    /**
     * Recomputed by setHaveSettingsChanged after every edit. It is also set directly in
     * setHaveMonitoringSettingsChange after a monitoring save.
     */
    private final MutableLiveData<Boolean> mHaveSettingsChanged = new MutableLiveData<>(false);
    private final MutableLiveData<SsCameraResolution> mVideoQualityState = new MutableLiveData<>();
    private final MutableLiveData<NightVisionSetting> mNightVisionState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mShowQualityAssuranceOptInScreen = new MutableLiveData<>(false);
    /**
     * Carries the camera that was selected when beginCxnAlertSpeedTest ran; that camera may be
     * null.
     */
    private final MutableLiveData<LiveEvent<SsCamera>> beginCxnAlertSpeedTestLiveData = new MutableLiveData<>();

    private final MutableLiveData<ChimeTypeUiState> mChimeTypeState = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mIsCameraSelected = new MutableLiveData<>(false);
    /**
     * Set only by setData. It is passed to every sensor fetch and to the sensor save, so those run
     * with null until setData has been called.
     */
    private String mCurrentSid;

    /**
     * Local, editable copies of the two monitoring flags. Each change check compares them with the
     * watchtower status value, not with an earlier copy.
     */
    private boolean mLiveGuardProtectionEnabled;
    private boolean mVideoVerificationEnabled;
    /**
     * The selected camera. Every setSelectedCam* method writes straight into this object's
     * settings, so edits are live until saved or reverted.
     */
    private SsCamera mSelectedCam;
    /**
     * Built from the selected camera's settings when the camera is selected.
     * haveCameraSettingsChanged compares the live settings with this object using equals.
     * revertSelectedCamSettings copies it back into the live settings.
     */
    private CameraSettings mSelectedCamOriginalSettings;
    /**
     * Starts as a default enrollment row and is rebuilt by loadOutDoorMonitoringState on each
     * selection.
     */
    private final MutableLiveData<CameraSettingUI.OutdoorMonitoringCameraEnrollmentSetting>
            mOutDoorMonitoring = new MutableLiveData<>(new CameraSettingUI.OutdoorMonitoringCameraEnrollmentSetting());
    /**
     * The user's outdoor motion notification choice. It is null until loadOutDoorMonitoringState
     * finds an available and enrolled camera, and after clearSelectedCam. While null,
     * mergeCameraSetting leaves the notification fields as they are in the settings.
     */
    private final MutableLiveData<PcsCameraMotionNotifications>
            mOutDoorMotionNotifications = new MutableLiveData<>();

    /**
     * Pending or loaded alarm value per behavior state. Entries come from the sensor through
     * initializeSelectedCamCurrentAlarmSettingForState or from the user through
     * onSelectedCamAlarmTriggerClicked. Only the HOME and AWAY entries are used for change
     * detection and for the save body. An OFF entry is stored but never used.
     */
    private Map<CameraSettingsBehaviorAlarmState, SS3SensorAlarmSetting> mSelectedCamCurrentAlarmSetting = new HashMap<>();

    /**
     * Written only as a side effect of getSelectedCamBannerAction, so the UI must ask for the
     * banner action text before reading getCameraBannerAction.
     */
    private CameraSettingsBannerAction mCameraBannerAction;

    public CameraSettingsViewModel(DevicesRepository devicesRepository,
                                   UpdateDeviceInfoManager updateCameraSensorSettingsManager,
                                   WatchtowerMonitoringRepository watchtowerMonitoringRepository,
                                   LocationDetailsRepository locationDetailsRepository,
                                   LiveGuardCameraMicAndAudioUseCase liveGuardCameraMicAndAudioUseCase,
                                   OutdoorMonitoringAnalytics outdoorMonitoringAnalytics,
                                   RemoteConfigRepository remoteConfigRepository,
                                   UserAccountRepository userAccountRepository,
                                   ProductResourceRepository productResourceRepository,
                                   ContentfulStringCatalog stringCatalog,
                                   ChecklistRepository<OutdoorMonitoringChecklistItem> outdoorMonitoringChecklistRepository,
                                   AppFeatures appFeatures,
                                   BuildFlavorRepository buildFlavorRepository,
                                   EnvironmentRepository environmentRepository) {
        mDevicesRepository = devicesRepository;
        mUpdateCameraSensorSettingsManager = updateCameraSensorSettingsManager;
        mLocationDetailsRepository = locationDetailsRepository;
        mWTRepo = watchtowerMonitoringRepository;
        // Paired with removeObserver in onCleared.
        mWTRepo.getWatchtowerStatusLive().observeForever(wtStatusObserver);
        this.liveGuardCameraMicAndAudioUseCase = liveGuardCameraMicAndAudioUseCase;
        this.outdoorMonitoringAnalytics = outdoorMonitoringAnalytics;
        this.remoteConfigRepository = remoteConfigRepository;
        this.userAccountRepository = userAccountRepository;
        this.productResourceRepository = productResourceRepository;
        this.stringCatalog = stringCatalog;
        this.outdoorMonitoringChecklistRepository = outdoorMonitoringChecklistRepository;
        this.appFeatures = appFeatures;
        this.buildFlavorRepository = buildFlavorRepository;
        this.environmentRepository = environmentRepository;

        // Requests every key the banner, row and siren texts need. The catalog answers with a
        // LiveData map that the observer below copies into stringMap.
        LiveData<Map<String, CharSequence>> observable = ContentfulStringCatalogCompat.getStrings(
                stringCatalog,
                Set.of(CAMERA_SETTINGS_BANNER_NO_BATTERY_DESC,
                        CAMERA_SETTINGS_BANNER_CRITICAL_BATTERY_DESC, CAMERA_SETTINGS_LIST_ITEM_TEMPERATURE_ERROR_MESSAGE,
                        CAMERA_SETTINGS_LIST_ITEM_POWER_ERROR_MESSAGE, CAMERA_SETTINGS_BANNER_POOR_WIFI_CTA, CAMERA_SETTINGS_BANNER_POOR_WIFI_DESC,
                        CAMERA_SETTINGS_BANNER_LOW_BATTERY_CTA, CAMERA_SETTINGS_BANNER_LOW_BATTERY_DESC,
                        CAMERA_SETTINGS_BANNER_CRITICAL_BATTERY_CTA, CAMERA_SETTINGS_BANNER_NO_BATTERY_CTA,
                        CAMERA_SETTINGS_BANNER_BATTERY_MESSAGE, CAMERA_SETTINGS_BANNER_POWER_MESSAGE,
                        CAMERA_SETTINGS_ODMON_SIREN_DETAIL_TEXT
                ));
        // Each emission replaces the whole map and then posts true to contentfulStringsLoaded.
        Observer<Map<String, CharSequence>> observer = new Observer<>() {
            @Override
            public void onChanged(Map<String, CharSequence> s) {
                stringMap = s;
                loadContentfulStrings();
            }
        };
        // observeForever needs no lifecycle owner. The closeable removes the observer when the
        // ViewModel is cleared, so the catalog LiveData does not keep this instance alive.
        observable.observeForever(observer);
        addCloseable(() -> observable.removeObserver(observer));
    }

    @Override
    protected void onCleared() {
        // Removed before super.onCleared so the watchtower LiveData no longer points at this
        // ViewModel.
        mWTRepo.getWatchtowerStatusLive().removeObserver(wtStatusObserver);
        super.onCleared();
    }

    /**
     * Stores the sid used by sensor loads and saves. It then snapshots the monitoring flags from
     * the current watchtower status, which also records the previous analytics state.
     */
    public void setData(String currentSid) {
        mCurrentSid = currentSid;
        setMonitoringCapabilityStates();
    }

    public LiveData<Boolean> getContentfulStringsLoaded() {
        return contentfulStringsLoaded;
    }
    /**
     * Uses postValue, so it can run on any thread; observers see true on the main thread.
     */
    private void loadContentfulStrings() {
        contentfulStringsLoaded.postValue(true);
    }

    @NonNull
    public StateFlow<ProductResourceRepositoryState> getProductResourceRepositoryState() {
        return productResourceRepository.state();
    }

    /**
     * Only WebRTC cameras get tracing attributes. The attributes are built from the camera, the
     * sid and attrName and stored in the WebRtcSsOtel companion, where addSpan reads them, so call
     * this before addSpan.
     */
    public void setSelectedCamOtelAttr(String attrName) {
        if (mSelectedCam != null && CameraFeatureUtility.isWebRTC(mSelectedCam)) {
            WebRtcSsOtel.Companion.setSpanAttrs(WebRtcSsOtel.Companion.buildSpanAttributes(mSelectedCam, mCurrentSid, attrName));
        }
    }

    /**
     * Opens a span in the fixed live-view session context with the attributes last stored by
     * setSelectedCamOtelAttr. It does nothing for non-WebRTC cameras or when no camera is
     * selected.
     */
    public void addSpan(String name) {
        if (mSelectedCam != null && CameraFeatureUtility.isWebRTC(mSelectedCam)) {
            SsOTel.Companion.addSpan(name, "Live-View-Session", WebRtcSsOtel.Companion.getSpanAttrs());
        }
    }

    /**
     * Ends a span only under the same WebRTC condition as addSpan, so the start and end calls stay
     * paired.
     */
    public void endSpan(String context) {
        if (mSelectedCam != null && CameraFeatureUtility.isWebRTC(mSelectedCam)) {
            SsOTel.Companion.endSpan(context);
        }
    }

    /**
     * Fetches only when the repository has no cameras. A non-empty cached list reports Success at
     * once without any network call.
     */
    public void prepareCamerasList(boolean isNetworkAvailable) {
        if (mDevicesRepository.getCameras().isEmpty()) {
            fetchCameraList(isNetworkAvailable);
        } else {
            mLoadCamerasListState.setValue(APICallState.Success.INSTANCE);
        }
    }

    public LiveData<APICallState> getLoadCamerasListState() {
        return mLoadCamerasListState;
    }

    public LiveData<APICallState> onSaveMonitoringCapabilityState() {
        return mMonitoringCapablitiyState;
    }

    public LiveData<APICallState> getSaveCameraSettingsState() {
        return mSaveCameraSettingsState;
    }

    public LiveData<APICallState> getSaveCameraSensorSettingsState() {
        return mSaveCameraSensorSettingsState;
    }

    public LiveData<LiveEvent<APICallState>> getRemoveCameraState() {
        return mRemoveCameraState;
    }

    public LiveData<DataStatus<SS3SensorAlarmSetting>> getLoadCameraSensorAlarmSettingState() {
        return mLoadCameraSensorAlarmSettingState;
    }

    public LiveData<Boolean> getSelectedCamInstantTrigger() {
        return mInstantTriggerState;
    }

    public LiveData<Boolean> getIsCameraSelected() {
        return mIsCameraSelected;
    }

    /**
     * With no camera, the OFF state or no alarm-trigger feature, it reports Idle. If the user has
     * already edited this state, it reports the edited value without reloading, so the edit is not
     * overwritten. Otherwise it loads sensors from cache or network and then reads the value from
     * the sensor. Failure is reported only when no value can be found.
     */
    public void loadSelectedCamSensorAlarmSettingForState(CameraSettingsBehaviorAlarmState state) {
        if (isCameraSensorSettingsNeeded(state)) {
            mLoadCameraSensorAlarmSettingState.setValue(new DataStatus.InProgress<>());
            if (haveCamSensorAlarmSettingChangedForState(state)) {
                // If the value of the setting has been changed we skip loading it from the SS3Sensors
                setLoadCameraSensorAlarmSettingStateResult(state, false);
                return;
            }
            // Both outcomes re-read from whatever sensors the repository holds. A failed refresh
            // can still succeed from earlier cached data, and reports Failure only when no
            // matching sensor value exists.
            loadSelectedCameraSensorSettings(new CameraSensorSettingsLoadListener() {
                @Override
                public void onSuccess() {
                    setLoadCameraSensorAlarmSettingStateResult(state, true);
                }

                @Override
                public void onFail(BackendErrorSS3 e) {
                    setLoadCameraSensorAlarmSettingStateResult(state, true);
                }
            });
        } else {
            mLoadCameraSensorAlarmSettingState.setValue(new DataStatus.Idle<>());
        }
    }

    /**
     * Loads only when the feature is available and the state is still null, so it runs once per
     * selection. clearSelectedCam and revertSelectedCamSettings reset the state to null so it can
     * load again. Both listener outcomes publish the sensor's instant trigger, which can be null
     * when no matching sensor is cached.
     */
    public void loadSelectedCamInstantTriggerSetting() {
        if (isSelectedCamAlarmTriggerFeatureAvailable() && mInstantTriggerState.getValue() == null) {
            if (haveInstantTriggerSettingsChanged()) {
                // If the value of the setting has been changed we skip loading it from the SS3Sensors
                return;
            }
            loadSelectedCameraSensorSettings(new CameraSensorSettingsLoadListener() {
                @Override
                public void onSuccess() {
                    mInstantTriggerState.setValue(getSelectedCamSensorInstantTrigger());
                }

                @Override
                public void onFail(BackendErrorSS3 e) {
                    mInstantTriggerState.setValue(getSelectedCamSensorInstantTrigger());
                }
            });
        }
    }

    /**
     * A valid sensor settings cache calls onSuccess synchronously, before this method returns.
     * Otherwise the repository fetch is started with mCurrentSid and the listener is called from
     * its callback.
     */
    private void loadSelectedCameraSensorSettings(CameraSensorSettingsLoadListener listener) {
        if (mDevicesRepository.isCameraSensorSettingsCacheValid()) {
            listener.onSuccess();
        } else {
            mDevicesRepository.getSs3Sensors(mCurrentSid, true, new DevicesRepository.Ss3SensorAvailabilityListener() {
                @Override
                public void onSS3SensorListAvailable(List<? extends SS3Sensor> sensors) {
                    listener.onSuccess();
                }

                @Override
                public void onSensorListUnAvailable(BackendErrorSS3 error) {
                    listener.onFail(error);
                }
            });
        }
    }

    /**
     * Builds the analytics label from given flags. An eligible location gives "vv_on_lgp_on",
     * "vv_on_lgp_off" or "vv_off_lgp_off". With VV false and LGP true no branch assigns, so the
     * result stays "". An ineligible location with the video verification feature gives the
     * "_lgp_none" pair. Anything else returns "". Example: eligible, previousVV true, previousLGP
     * false gives "vv_on_lgp_off".
     */
    public String getPreviousStateAnalyticParam(boolean previousVV, boolean previousLGP) {
        String monitoringStatus = "";

        if (isLocationEligibleForLiveGuardProtection()) {
            if (previousVV || previousLGP) {
                if (previousVV) {
                    if (previousLGP) {
                        monitoringStatus = "vv_on_lgp_on";
                    } else {
                        monitoringStatus = "vv_on_lgp_off";
                    }
                }
            } else {
                monitoringStatus = "vv_off_lgp_off";
            }
        } else if (hasVideoVerificationCameras()) {
            if (previousVV) {
                monitoringStatus = "vv_on_lgp_none";
            } else {
                monitoringStatus = "vv_off_lgp_none";
            }
        }
        return monitoringStatus;
    }

    /**
     * Same label table as getPreviousStateAnalyticParam, but built from the current, possibly
     * edited flags, so the two can be compared before and after a save.
     */
    public String getNewStateAnalyticParam() {
        String monitoringStatus = "";
        if (isLocationEligibleForLiveGuardProtection()) {
            if (isVideoVerificationEnabled() || isLiveGuardProtectionEnabled()) {
                if (isVideoVerificationEnabled()) {
                    if (isLiveGuardProtectionEnabled()) {
                        monitoringStatus = "vv_on_lgp_on";
                    } else {
                        monitoringStatus = "vv_on_lgp_off";
                    }
                }
            } else {
                monitoringStatus = "vv_off_lgp_off";
            }
        } else if (hasVideoVerificationCameras()) {
            if (isVideoVerificationEnabled()) {
                monitoringStatus = "vv_on_lgp_none";
            } else {
                monitoringStatus = "vv_off_lgp_none";
            }
        }

        return monitoringStatus;
    }


    public LiveData<LiveEvent<SsCamera>> getCxnAlertSpeedTest() {
        return beginCxnAlertSpeedTestLiveData;
    }

    /**
     * Uses postValue with a fresh event. If no camera is selected, the event carries null.
     */
    public void beginCxnAlertSpeedTest() {
        beginCxnAlertSpeedTestLiveData.postValue(new LiveEvent<>(mSelectedCam));
    }


    public LiveData<CameraSettingUI.OutdoorMonitoringCameraEnrollmentSetting> getOutdoorMonitoringRowStateLiveData() {
        return mOutDoorMonitoring;
    }

    public LiveData<PcsCameraMotionNotifications> getOutdoorMotionNotificationsLiveData() {
        return mOutDoorMotionNotifications;
    }

    /**
     * Depends only on the current location's subscription, not on any camera.
     */
    public boolean isSubscriptionEligibleForOutdoorMonitoring() {
        return OutdoorEligibilityExtensionKt
                .isLocationEligibleForOutDoorMonitoring(mLocationDetailsRepository.getCurrentLocation());
    }

    /**
     * The first argument is always false. The count includes only cameras that are both eligible
     * and enrolled.
     */
    public CameraSettingUI.OutdoorMonitoringSetting getOutdoorMonitoringStatus() {
        return new CameraSettingUI.OutdoorMonitoringSetting(
                false,
                isSubscriptionEligibleForOutdoorMonitoring(),
                isLocationOwner(),
                getOutdoorEnrollmentCount());
    }

    /**
     * Re-evaluates subscription eligibility for each camera. An ineligible subscription therefore
     * gives 0, whatever the cameras' admin flags say.
     */
    private long getOutdoorEnrollmentCount() {
        return mDevicesRepository.getCameras()
                .stream()
                .filter(this::isCameraEligibleForOutdoorMonitoring)
                .filter(this::isCameraEnrolledInOutdoorMonitoring)
                .count();
    }

    /**
     * Selected-camera form of the check; it returns false when no camera is selected.
     */
    public boolean isCameraEligibleForOutdoorMonitoring() {
        if (mSelectedCam == null) return false;
        return isCameraEligibleForOutdoorMonitoring(mSelectedCam);
    }

    private boolean isCameraEligibleForOutdoorMonitoring(SsCamera camera) {
        return isSubscriptionEligibleForOutdoorMonitoring()
                && OutdoorCameraExtensionKt.supportsOutdoorMonitoring(camera);
    }

    /**
     * Enrollment counts only when the camera is also eligible. A camera whose admin flag is true
     * in an ineligible subscription reads as not enrolled.
     */
    public boolean isCameraEnrolledInOutdoorMonitoring() {
        return isCameraEligibleForOutdoorMonitoring()
                && isCameraEnrolledInOutdoorMonitoring(mSelectedCam);
    }

    /**
     * Reads the admin outdoorMonitoringEnabled flag and passes it through BooleanExtKt.isTrue. It
     * returns false for a null camera.
     */
    private boolean isCameraEnrolledInOutdoorMonitoring(SsCamera camera) {
        if (camera == null) return false;
        return BooleanExtKt.isTrue(camera.getCameraSettings()
                .getAdmin()
                .getOutdoorMonitoringEnabled());
    }

    /**
     * Rebuilds the enrollment row, then publishes the notification choice derived from the
     * original settings only for available, enrolled cameras. In other cases
     * mOutDoorMotionNotifications keeps whatever it held before. onCameraSelected sets the
     * original settings before calling this, so the null check matters only for other callers.
     */
    public void loadOutDoorMonitoringState() {
        CameraSettingUI.OutdoorMonitoringCameraEnrollmentSetting model = new CameraSettingUI.OutdoorMonitoringCameraEnrollmentSetting(
                false,
                isCameraEligibleForOutdoorMonitoring(),
                isCameraEnrolledInOutdoorMonitoring(),
                isLocationOwner()
        );
        mOutDoorMonitoring.setValue(model);
        if (!model.isAvailable() || !model.isEnrolled()) return;
        if (mSelectedCamOriginalSettings == null) return;
        mOutDoorMotionNotifications.setValue(getPcsCameraMotionNotifications(mSelectedCamOriginalSettings));
    }

    /**
     * notificationsEnable false gives OFF whatever the other flag says. notificationsEnable true
     * with onlyWhileUnmonitored gives ONLY_WHILE_UNMONITORED, otherwise ALWAYS_ON.
     * mergeCameraSetting applies the inverse of this mapping.
     */
    private PcsCameraMotionNotifications getPcsCameraMotionNotifications(CameraSettings
                                                                                 cameraSettings) {
        if (cameraSettings.isNotificationsEnable()) {
            if (cameraSettings.isMotionNotificationsOnlyWhileUnmonitored()) {
                return PcsCameraMotionNotifications.ONLY_WHILE_UNMONITORED;
            } else {
                return PcsCameraMotionNotifications.ALWAYS_ON;
            }
        } else {
            return PcsCameraMotionNotifications.OFF;
        }
    }

    /**
     * Marks the settings as changed when the new value differs from the value derived from the
     * original settings.
     */
    public void setOutdoorMotionNotifications(PcsCameraMotionNotifications notification) {
        mOutDoorMotionNotifications.setValue(notification);
        setHaveSettingsChanged();
    }

    /**
     * Adjusts the outgoing settings in three steps. First, it clears a true outdoor monitoring
     * flag when the subscription is not eligible. Second, it writes the user's outdoor
     * notification choice into notificationsEnable and onlyWhileUnmonitored. Third, for enrolled
     * cameras with per-state notifications and a changed choice, it copies notificationsEnable
     * into the off, home and away motion flags. Step three reads the builder value written in step
     * two, so their order matters.
     */
    private PbCameraSettings mergeCameraSetting(PbCameraSettings settingsFromSelectedCamera) {
        PbCameraSettings.Builder builder = settingsFromSelectedCamera.toBuilder();
        // Only the outgoing payload is changed. The camera's own settings keep the true flag until
        // the save response replaces the camera.
        if (!isSubscriptionEligibleForOutdoorMonitoring() &&
                settingsFromSelectedCamera.hasAdmin()
                && settingsFromSelectedCamera.getAdmin().hasOutdoorMonitoringEnabled()
                && settingsFromSelectedCamera.getAdmin().getOutdoorMonitoringEnabled()) {
            PbCameraSettingsAdmin.Builder adminBuilder =
                    settingsFromSelectedCamera
                            .getAdmin()
                            .toBuilder();
            adminBuilder.setOutdoorMonitoringEnabled(false);
            builder.setAdmin(adminBuilder.build());
        }

        // null means no outdoor choice was loaded or set, so the settings' own notification fields
        // are sent unchanged.
        PcsCameraMotionNotifications notification = mOutDoorMotionNotifications.getValue();
        if (notification != null) {
            switch (notification) {
                case ONLY_WHILE_UNMONITORED:
                    builder.setNotificationsEnable(true)
                            .setMotionNotificationsOnlyWhileUnmonitored(true);
                    break;
                case ALWAYS_ON:
                    builder.setNotificationsEnable(true)
                            .setMotionNotificationsOnlyWhileUnmonitored(false);
                    break;
                case OFF:
                    builder.setNotificationsEnable(false)
                            .setMotionNotificationsOnlyWhileUnmonitored(false);
                    break;
            }
        }

        // Example: with the choice OFF, step two sets notificationsEnable false, and this block
        // then sets isOff, isHome and isAway all false.
        if (isSelectedCamMotionNotificationsByStateSettingsAvailable()
                && haveOutdoorMotionNotificationsChanged()
                && settingsFromSelectedCamera.getMotion() != null
                && isCameraEnrolledInOutdoorMonitoring()) {

            PbCameraSettingsNotifications.Builder notificationBuilder =
                    settingsFromSelectedCamera.getNotifications().toBuilder();

            PbCameraSettingsMotionEnable.Builder enableBuilder =
                    notificationBuilder.getMotion().toBuilder();

            enableBuilder.setIsOff(builder.getNotificationsEnable());
            enableBuilder.setIsHome(builder.getNotificationsEnable());
            enableBuilder.setIsAway(builder.getNotificationsEnable());

            notificationBuilder.setMotion(enableBuilder);
            builder.setNotifications(notificationBuilder);
        }

        return builder.build();
    }

    /**
     * Reports that the unplugged banner was seen on the single-camera screen. The count argument
     * is null here, and the unmet criterion is passed through.
     */
    public void onCameraUnpluggedBannerView(SsUnmetPerformanceModeCriteria criteria) {
        outdoorMonitoringAnalytics.sendOutdoorCameraBannerUnpluggedViewed(
                this.getSelectedCamera(),
                "individual_camera_settings_banner",
                null,
                criteria
        );
    }

    /**
     * Counts cameras across the whole list that support performance mode, and logs the list-screen
     * banner view only when at least one does. The selected camera, possibly null, is passed
     * alongside the count.
     */
    public void logCameraListUnpluggedBannerView() {
        long count = getCamerasList().stream().filter(this::supportsOdmonPerformanceModeFeature)
                .count();
        if (count > 0) {
            outdoorMonitoringAnalytics.sendOutdoorCameraBannerUnpluggedViewed(
                    this.mSelectedCam,
                    "camera_settings",
                    (int) count,
                    null
            );
        }
    }

    /**
     * The OFF state never uses a sensor alarm value, so it always answers false.
     */
    private boolean isCameraSensorSettingsNeeded(CameraSettingsBehaviorAlarmState alarmState) {
        return mSelectedCam != null
                && alarmState != CameraSettingsBehaviorAlarmState.OFF
                && isSelectedCamAlarmTriggerFeatureAvailable();
    }

    /**
     * With countForUpdating true, the value is first re-read from the sensor, overwriting any map
     * entry for that state whenever the sensor has a value. The map entry then decides Success or
     * Failure.
     */
    private void setLoadCameraSensorAlarmSettingStateResult(CameraSettingsBehaviorAlarmState state, boolean countForUpdating) {
        if (countForUpdating) {
            initializeSelectedCamCurrentAlarmSettingForState(state);
        }
        SS3SensorAlarmSetting alarmSetting = mSelectedCamCurrentAlarmSetting.get(state);
        if (alarmSetting != null) {
            mLoadCameraSensorAlarmSettingState.setValue(new DataStatus.Success<>(alarmSetting));
        } else {
            mLoadCameraSensorAlarmSettingState.setValue(new DataStatus.Failure<>());
        }
    }

    /**
     * Observed by the UI to enable saving. Its value comes from setHaveSettingsChanged, which also
     * counts the monitoring flags, unlike hasUnsavedChanges.
     */
    public LiveData<Boolean> getHaveSettingsChanged() {
        return mHaveSettingsChanged;
    }

    public LiveData<SsCameraResolution> getVideoQualityState() {
        return mVideoQualityState;
    }

    public LiveData<NightVisionSetting> getNightVisionState() {
        return mNightVisionState;
    }

    public LiveData<ChimeTypeUiState> getChimeTypeState() {
        return mChimeTypeState;
    }
    public List<SsCamera> getCamerasList() {
        return mDevicesRepository.getCameras();
    }

    /**
     * Counts subscribed cameras through a repository extension, independent of the selection.
     */
    public int getCameraSubscriptionCount() {
        return DevicesRepositoryExtKt.getSubscribedCamerasCount(mDevicesRepository);
    }

    /**
     * Only as fresh as the last getSelectedCamBannerAction call.
     */
    public CameraSettingsBannerAction getCameraBannerAction() {
        return mCameraBannerAction;
    }

    /**
     * Returns the live object that all edits are written into, so changes made through it bypass
     * change tracking.
     */
    @Deprecated
    public SsCamera getSelectedCamera() {
        return mSelectedCam;
    }

    @Deprecated
    public CameraSettings getSelectedCameraOriginalSettings() {
        return mSelectedCamOriginalSettings;
    }

    /**
     * Despite the name, this checks only the app feature flag, not any camera.
     */
    public boolean hasVideoVerificationCameras() {
        return this.appFeatures.isFeatureAvailable(AppFeature.VIDEO_VERIFICATION);
    }

    public LiveData<WatchTowerStatus> getWatchTowerStatusLiveData() {
        return mWTRepo.getWatchtowerStatusLive();
    }

    /**
     * Requires the location's live guard subscription and at least one camera that supports live
     * guard.
     */
    public boolean isLocationEligibleForLiveGuardProtection() {
        return LocationDetailsExtKt.hasLiveGuardProtection(
                mLocationDetailsRepository.getCurrentLocation()
        ) && hasLiveGuardCapableCamera();
    }

    /**
     * A missing account or location counts as not owner, which also suppresses the quality
     * assurance opt-in screen after saves.
     */
    public boolean isLocationOwner() {
        UserAccount userAccount = userAccountRepository.getUserAccount();
        LocationDetails location = mLocationDetailsRepository.getCurrentLocation();

        return userAccount != null
                && location != null
                && UserAccountExtKt.isOwnerOfLocation(userAccount, location);
    }

    /**
     * Stops at the first supporting camera; an empty camera list gives false.
     */
    private boolean hasLiveGuardCapableCamera() {
        for (SsCamera camera : mDevicesRepository.getCameras()) {
            if (isCameraEligibleForLiveGuardProtection(camera)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also rechecks the location subscription, so it is false for every camera when the location
     * lacks live guard.
     */
    private boolean isCameraEligibleForLiveGuardProtection(SsCamera camera) {
        return SsCameraExtKt.supportsLiveGuardProtection(camera)
                && LocationDetailsExtKt.hasLiveGuardProtection(
                mLocationDetailsRepository.getCurrentLocation());
    }

    public boolean hasBaseStation() {
        LocationDetails details = mLocationDetailsRepository.getCurrentLocation();
        return details != null && LocationDetailsExtKt.hasBaseStation(details);
    }

    public boolean hasMonitoring() {
        return LocationDetailsExtKt.hasMonitoring(mLocationDetailsRepository.getCurrentLocation());
    }

    public boolean hasCameraWithRecordingStorageDays() {
        return LocationDetailsExtKt.hasCameraWithRecordingStorageDays(
                mLocationDetailsRepository.getCurrentLocation());
    }

    /**
     * A location with a base station but neither monitoring nor recording storage days.
     * shouldShowUpgradeUI uses this to offer the video verification upgrade.
     */
    private boolean isUnpaidSubscription() {
        return hasBaseStation() && !hasMonitoring() && !hasCameraWithRecordingStorageDays();
    }

    /**
     * Copies the server flags into the local copies. If the status is still null, the previous
     * local values are kept. It then recomputes the changed flag and stores the previous-state
     * analytics label, so later labels from getNewStateAnalyticParam can be compared with it.
     */
    public void setMonitoringCapabilityStates() {
        WatchTowerStatus watchTowerStatus = mWTRepo.getWatchtowerStatusLive().getValue();

        if (watchTowerStatus != null) {
            mLiveGuardProtectionEnabled = watchTowerStatus.getWatchtowerFeatureEnabled();
            mVideoVerificationEnabled = watchTowerStatus.getVisualVerificationEnabled();
        }

        setHaveSettingsChanged();
        copyCurrentMonitoringStatusForAnalytics(mVideoVerificationEnabled, mLiveGuardProtectionEnabled);
    }

    public boolean isVideoVerificationEnabled() {
        return mVideoVerificationEnabled;
    }

    public boolean isLiveGuardProtectionEnabled() {
        return mLiveGuardProtectionEnabled;
    }

    /**
     * True when either feature is off on the server. A missing status returns false.
     */
    public boolean shouldShowLGPLearnMore() {
        WatchTowerStatus watchTowerStatus = mWTRepo.getWatchtowerStatusLive().getValue();
        if (watchTowerStatus == null) {
            return false;
        } else {
            return !watchTowerStatus.getVisualVerificationEnabled() || !watchTowerStatus.getWatchtowerFeatureEnabled();
        }

    }

    /**
     * Only the local copy changes. Nothing is sent until onSaveClicked.
     */
    public void onVideoVerificationClicked(boolean checked) {
        mVideoVerificationEnabled = checked;
        setHaveSettingsChanged();
    }

    public void onLiveGuardProtectionClicked(boolean checked) {
        mLiveGuardProtectionEnabled = checked;
        setHaveSettingsChanged();
    }


    /**
     * Zoning fields are normalized on the camera before the original settings are copied, so that
     * normalization never shows up as an unsaved change. A null camera is ignored and the previous
     * selection stays. The alarm map and instant trigger are not reset here, so reselecting after
     * a save keeps them.
     */
    public void onCameraSelected(SsCamera camera) {
        if (camera != null) {
            initializeSelectedCamZoningProperties(camera);
            mSelectedCam = camera;
            mSelectedCamOriginalSettings = new CameraSettings(camera.getCameraSettings());
            mIsCameraSelected.setValue(true);
            loadOutDoorMonitoringState();
            setVideoQualityState();
            setNightVisionState();
            setChimeTypeState();
        }
    }

    /**
     * An unknown uuid resolves to null, which the core overload ignores.
     */
    public void onCameraSelected(CameraArguments args) {
        onCameraSelected(DevicesRepositoryExtKt
                .getCameraByUuid(mDevicesRepository, args.getCameraUuid()));
    }

    public void onCameraSelected(String cameraUuid) {
        onCameraSelected(DevicesRepositoryExtKt.getCameraByUuid(mDevicesRepository, cameraUuid));
    }

    /**
     * True only when every live guard camera already has mic and audio enabled;
     * setLiveGuardCameraMicAndAudio uses it to skip the use case.
     */
    public boolean checkIfAllLiveGuardCameraMicAndAudioIsEnabled() {
        return DevicesRepositoryExtKt.checkIfAllLiveGuardCameraMicAndAudioIsEnabled(mDevicesRepository);
    }

    /**
     * Resets every per-camera field. The alarm map is replaced rather than cleared, and instant
     * trigger goes back to null so the next selection reloads it from the sensor.
     */
    public void clearSelectedCam() {
        mSelectedCam = null;
        mOutDoorMotionNotifications.setValue(null);
        mIsCameraSelected.setValue(false);
        mSelectedCamOriginalSettings = null;
        mSelectedCamCurrentAlarmSetting = new HashMap<>();
        mInstantTriggerState.setValue(null);
        setHaveSettingsChanged();
    }

    public void onSelectedCamImageRotationClicked(boolean flipped) {
        setSelectedCamVideoFlipped(flipped);
        setHaveSettingsChanged();
    }

    /**
     * With onLoadSetup true, the value is also written into the original settings, so a quality
     * chosen while the screen loads is not counted as a user edit. The video quality LiveData is
     * republished afterwards.
     */
    public void onSelectedCamPictureQualitySelected(SsCameraResolution pictureQuality,
                                                    boolean onLoadSetup) {
        setSelectedCamPictureQuality(pictureQuality);
        if (onLoadSetup) {
            setSelectedCamOriginalSettingsPictureQuality(pictureQuality);
        }
        setHaveSettingsChanged();
        setVideoQualityState();
    }


    /**
     * Written to both the live and original settings, so an SSID change is never an unsaved change
     * and is never the cause of a save.
     */
    public void onSelectedCamWifiSsidChanged(String wifiSsid) {
        setSelectedCamWifiSsid(wifiSsid);
        setSelectedCamOriginalSettingsWifiSsid(wifiSsid);
        setHaveSettingsChanged();
    }

    public void onSelectedCamSpotlightLevelSelected(int spotlightLevel) {
        setSelectedCamSpotlightLevel(spotlightLevel);
        setHaveSettingsChanged();
    }

    public void onSelectedCamMicAudioClicked(boolean on) {
        setSelectedCamMicEnabled(on);
        setHaveSettingsChanged();
    }

    public void onSelectedCamDoorbellNotificationsClicked(boolean on) {
        setSelectedCamDoorbellNotificationsEnabled(on);
        setHaveSettingsChanged();
    }

    public void onSelectedCamStatusLightClicked(boolean on) {
        setSelectedCamStatusLightEnabled(on);
        setHaveSettingsChanged();
    }

    public void onSelectedCamSpotlightFlashOnAlarmClicked(boolean on) {
        setSelectedCamSpotlightFlashOnAlarmEnabled(on);
        setHaveSettingsChanged();
    }

    public void onSelectedCamSirenOnAlarmClicked(boolean on) {
        setSelectedCamSirenOnAlarmEnabled(on);
        setHaveSettingsChanged();
    }

    /**
     * VA follows the motion toggle only for people-only cameras. Example: on with a people-only
     * motion type enables both PIR and VA, and off disables both.
     */
    public void onSelectedCamMotionEventsClicked(boolean on) {
        setSelectedCamPirEnabled(on);
        setSelectedCamVAEnabled(on && isSelectedCamMotionTypePeopleOnly());
        setHaveSettingsChanged();
    }

    /**
     * People writes 2, the value isSelectedCamMotionTypePeopleOnly checks for; otherwise 15 is
     * written. It does nothing when no camera is selected.
     */
    public void onSelectedCamMotionTypeClicked(boolean people) {
        if (mSelectedCam != null) {
            SsCameraExtKt.setMotionType(mSelectedCam, people ? 2 : 15);
            setHaveSettingsChanged();
        }
    }

    public void onSelectedCamMotionNotificationsClicked(boolean on) {
        setSelectedCamMotionNotificationsEnabled(on);
        setHaveSettingsChanged();
    }

    /**
     * The mask is row-major. Example: with 6 columns, row 2 and column 3 give index 2*6+3 = 15. It
     * writes into the array returned by getSelectedCamZoningMask and calls no settings setter.
     */
    public void onSelectedCamZoneEntryClicked(int row, int col,
                                              ActivityZonesGrid.ActivityZoneStatus status) {
        final int idx = (row * getSelectedCamZoningCols()) + col;
        boolean[] zoningMask = getSelectedCamZoningMask();
        zoningMask[idx] = status == ActivityZonesGrid.ActivityZoneStatus.CHECKED;
        setHaveSettingsChanged();
    }

    /**
     * The slider position is turned into a settings value through seekbarValueToSettingsValue, so
     * positions other than 0 to 2 store UNKNOWN.
     */
    public void onSelectedCamOdLevelChanged(int odLevel) {
        setSelectedCamOdLevel(odLevel);
        setHaveSettingsChanged();
    }

    public void onSelectedCamPirLevelChanged(int pirLevel) {
        setSelectedCamPirLevel(pirLevel);
        setHaveSettingsChanged();
    }

    /**
     * Returns false and leaves the name unchanged when the name is empty or longer than the
     * camera's limit. With no camera the limit is 0, so every name is rejected.
     */
    public boolean onSelectedCamNameChangeRequest(String name) {
        if (isValidNameForSelectedCam(name)) {
            setSelectedCamName(name);
            setHaveSettingsChanged();
            return true;
        } else {
            return false;
        }
    }

    /**
     * opened maps to OPEN and closed to ALARM_ONLY for the matching state's shutter.
     */
    public void onSelectedCamShutterClickedForState(CameraSettingsBehaviorAlarmState alarmState, boolean opened) {
        switch (alarmState) {
            case HOME:
                onSelectedCamHomeShutterClicked(opened);
                break;
            case AWAY:
                onSelectedCamAwayShutterClicked(opened);
                break;
            case OFF:
                onSelectedCamOffShutterClicked(opened);
                break;
        }
    }

    /**
     * Used by saveMonitoringStatus. Video verification changed while live guard did not.
     */
    public boolean updateVisualVerificationOnly() {
        return haveVideoVerificationSettingsChanged() && !haveLiveGuardProtectionSettingsChanged();
    }

    /**
     * Video verification is currently on and unchanged while live guard changed. Example: VV on,
     * LGP switched on gives true. VV off, LGP switched on gives false.
     */
    public boolean updateLiveGuardOnly() {
        return mVideoVerificationEnabled && haveLiveGuardProtectionSettingsChanged() && !haveVideoVerificationSettingsChanged();
    }

    /**
     * Video verification was switched off and live guard also changed, so both must be turned off.
     */
    public boolean disableVisualVerificationAndLiveGuard() {
        return !mVideoVerificationEnabled && haveVideoVerificationSettingsChanged() && haveLiveGuardProtectionSettingsChanged();
    }

    /**
     * Both flags changed and both are now on.
     */
    public boolean enableVisualVerificationAndLiveGuard() {
        return haveLiveGuardProtectionSettingsChanged() && haveVideoVerificationSettingsChanged() && mVideoVerificationEnabled && mLiveGuardProtectionEnabled;
    }

    /**
     * Covers a location no longer eligible for live guard whose server status still has live guard
     * on, when the user changes video verification.
     */
    public boolean disableVisualVerificationAndLiveGuardForOldLGPUser() {
        WatchTowerStatus watchTowerStatus = mWTRepo.getWatchtowerStatusLive().getValue();
        return !isLocationEligibleForLiveGuardProtection() && haveVideoVerificationSettingsChanged() && watchTowerStatus != null && watchTowerStatus.getWatchtowerFeatureEnabled();
    }

    /**
     * Closing maps to ALARM_ONLY rather than a fully closed state; this holds for the home, away
     * and off variants alike.
     */
    private void onSelectedCamHomeShutterClicked(boolean opened) {
        setSelectedCamHomeShutter(opened ? ShutterState.OPEN : ShutterState.ALARM_ONLY);
        setHaveSettingsChanged();
    }

    private void onSelectedCamAwayShutterClicked(boolean opened) {
        setSelectedCamAwayShutter(opened ? ShutterState.OPEN : ShutterState.ALARM_ONLY);
        setHaveSettingsChanged();
    }

    private void onSelectedCamOffShutterClicked(boolean opened) {
        setSelectedCamOffShutter(opened ? ShutterState.OPEN : ShutterState.ALARM_ONLY);
        setHaveSettingsChanged();
    }

    /**
     * For cameras with a privacy shutter, the motion detection toggle also opens or sets
     * ALARM_ONLY on that state's shutter, before the motion flag itself is written.
     */
    public void onSelectedCamMotionDetectionClickedForState(CameraSettingsBehaviorAlarmState alarmState, boolean on) {
        if (isSelectedCamPrivacyShutterFeatureAvailable()) {
            onSelectedCamShutterClickedForState(alarmState, on);
        }
        switch (alarmState) {
            case HOME:
                onSelectedCamHomeMotionDetectionClicked(on);
                break;
            case AWAY:
                onSelectedCamAwayMotionDetectionClicked(on);
                break;
            case OFF:
                onSelectedCamOffMotionDetectionClicked(on);
                break;
        }
    }

    private void onSelectedCamOffMotionDetectionClicked(boolean on) {
        setSelectedCamOffMotionDetection(on);
        setHaveSettingsChanged();
    }

    private void onSelectedCamHomeMotionDetectionClicked(boolean on) {
        setSelectedCamHomeMotionDetection(on);
        setHaveSettingsChanged();
    }

    private void onSelectedCamAwayMotionDetectionClicked(boolean on) {
        setSelectedCamAwayMotionDetection(on);
        setHaveSettingsChanged();
    }

    /**
     * Returns silently with no camera or no notifications object. The changed flag is recomputed
     * only when a motion object exists to write into.
     */
    public void onSelectedCamMotionNotificationClickedForState(CameraSettingsBehaviorAlarmState alarmState, boolean on) {
        CameraSettingsNotifications notifications = mSelectedCam != null
                ? mSelectedCam.getCameraSettings().getNotifications()
                : null;
        if (mSelectedCam == null || notifications == null) {
            return;
        }
        CameraSettingNotificationsMotion motionNotifications = notifications.getMotion();
        if (motionNotifications != null) {
            switch (alarmState) {
                case HOME:
                    motionNotifications.setHome(on);
                    break;
                case AWAY:
                    motionNotifications.setAway(on);
                    break;
                case OFF:
                    motionNotifications.setOff(on);
                    break;
            }
            setHaveSettingsChanged();
        }
    }

    public void onSelectedCamChimeVolumeLevelSelected(int chimeVolume) {
        setSelectedCamChimeVolumeLevel(chimeVolume);
        setHaveSettingsChanged();
    }

    /**
     * Reached only through the click lambdas in createChimeTypeItem. It republishes the chime list
     * so the selected item follows the new type.
     */
    private void onSelectedCamDoorbellChimeType(CameraSettingsChimeType chimeType) {
        mSelectedCam.getCameraSettings().setDoorbellChimeType(chimeType);
        setHaveSettingsChanged();
        setChimeTypeState();
    }

    /**
     * Stored only in the pending map. saveCamSensorAlarmSetting sends it, and only for HOME and
     * AWAY.
     */
    public void onSelectedCamAlarmTriggerClicked(CameraSettingsBehaviorAlarmState alarmState, boolean on) {
        mSelectedCamCurrentAlarmSetting.put(alarmState, on ? SS3SensorAlarmSetting.ALARM : SS3SensorAlarmSetting.DISABLED);
        setHaveSettingsChanged();
    }
    /**
     * Any non-null value counts as a pending change when it differs from the sensor's value.
     */
    public void onSelectedCamInstantTriggerClicked(boolean on) {
        mInstantTriggerState.setValue(on);
        setHaveSettingsChanged();
    }

    /**
     * Rebuilds motion with the same enable object and the set of types marked ON; OFF and PREMIUM
     * types are left out. Example: ON for person and vehicle with PREMIUM for animal stores just
     * person and vehicle.
     */
    public void onSelectedCamMotionTypeChanged(Map<GranularObjectDetectionType, ? extends CameraSettingUI.GranularObjectDetectionTypeState> motionTypeStateMap) {
        CameraSettings cameraSettings = mSelectedCam.getCameraSettings();
        CameraSettingsMotion motion = cameraSettings.getMotion();
        Set<GranularObjectDetectionType> toggled = new HashSet<>();
        motionTypeStateMap.forEach((type, state) -> {
            if (state == CameraSettingUI.GranularObjectDetectionTypeState.ON) {
                toggled.add(type);
            }
        });
        CameraSettingsMotion newMotion = new CameraSettingsMotion(motion.getEnable(), toggled);
        cameraSettings.setMotion(newMotion);
        setHaveSettingsChanged();
    }

    /**
     * Does nothing when no camera is selected.
     */
    public void onRemoveSelectedCamClicked(boolean isNetworkAvailable) {
        if (mSelectedCam != null) {
            removeSelectedCamera(isNetworkAvailable);
        }
    }

    /**
     * Up to three independent saves may start here, each reporting through its own LiveData. The
     * UI must watch all three to know when every save has finished. Wi-Fi SSID edits alone never
     * trigger a save because they update the original settings too.
     */
    public void onSaveClicked(boolean isNetworkAvailable) {
        if (haveCameraSettingsChanged() || haveOutdoorMotionNotificationsChanged()) {
            saveCameraSettings(isNetworkAvailable);
        }
        if (haveVideoVerificationSettingsChanged() || haveLiveGuardProtectionSettingsChanged()) {
            saveMonitoringStatus(isNetworkAvailable);
        }
        if (haveCamSensorAlarmSettingChanged() || haveInstantTriggerSettingsChanged()) {
            saveCamSensorAlarmSetting(isNetworkAvailable);
        }
    }

    /**
     * The order of network calls depends on the change. Enabling both saves video verification
     * first, then live guard. Disabling saves live guard first, then video verification. A
     * combination that fits no predicate, such as turning live guard on while video verification
     * stays off, reports Failure without any call.
     */
    private void saveMonitoringStatus(boolean isNetworkAvailable) {
        if (!isNetworkAvailable) {
            mMonitoringCapablitiyState.setValue(new APICallState.NetworkUnavailable());
            return;
        }

        mMonitoringCapablitiyState.setValue(APICallState.InProgress.INSTANCE);

        if (enableVisualVerificationAndLiveGuard()) {
            saveVideoVerificationSettings()
                    .thenCompose(vvStatus -> saveLiveGuardProtectionSettings())
                    .whenComplete(this::showQualityAssuranceOptInScreenOnLGPEnabled);
        } else if (disableVisualVerificationAndLiveGuard() || disableVisualVerificationAndLiveGuardForOldLGPUser()) {
            saveLiveGuardProtectionSettings()
                    .thenCompose(liveGuardStatus -> saveVideoVerificationSettings())
                    .whenComplete(this::setHaveMonitoringSettingsChange);
        } else if (updateVisualVerificationOnly()) {
            // The opt-in screen is shown only after a successful save that leaves video
            // verification on, and only for the location owner.
            saveVideoVerificationSettings().whenComplete((vvStatus, error) -> {
                if (error == null && vvStatus.getVisualVerificationEnabled() && isLocationOwner()) {
                    showQualityAssuranceOptInScreen();
                }
                setHaveMonitoringSettingsChange(vvStatus, error);
            });
        } else if (updateLiveGuardOnly()) {
            saveLiveGuardProtectionSettings().whenComplete(this::showQualityAssuranceOptInScreenOnLGPEnabled);
        } else {
            mMonitoringCapablitiyState.setValue(new APICallState.Failure());
        }
    }

    /**
     * Stores the label in a shared analytics holder, so each call replaces the previous-state
     * value for the next analytics event.
     */
    private void copyCurrentMonitoringStatusForAnalytics(boolean videoVerification, boolean liveGuardProtection) {
        String previousStateParam = getPreviousStateAnalyticParam(videoVerification, liveGuardProtection);
        LiveGuardProtectionSettingAnalyticsKt.setPreviousState(previousStateParam);
    }

    /**
     * The opt-in screen is shown when live guard is on after a successful save and the user owns
     * the location. The local state is then synced in every case.
     */
    private void showQualityAssuranceOptInScreenOnLGPEnabled(WatchTowerStatus watchTowerStatus, Throwable error) {
        if (error == null && watchTowerStatus.getWatchtowerFeatureEnabled() && isLocationOwner()) {
            showQualityAssuranceOptInScreen();
        }
        setHaveMonitoringSettingsChange(watchTowerStatus, error);
    }

    /**
     * On success, the server-returned flags become the local values, and the changed flag is
     * recomputed against that same status, so it normally becomes false. On error the local edits
     * stay, and the Failure state keeps haveMonitoringCapabilitiesChanged true.
     */
    private void setHaveMonitoringSettingsChange(WatchTowerStatus watchTowerStatus, Throwable error) {
        if (error == null) {
            mLiveGuardProtectionEnabled = watchTowerStatus.getWatchtowerFeatureEnabled();
            mVideoVerificationEnabled = watchTowerStatus.getVisualVerificationEnabled();
            mHaveSettingsChanged.setValue(haveLiveGuardProtectionSettingsChanged(watchTowerStatus) || haveVideoVerificationSettingsChanged(watchTowerStatus));
            mMonitoringCapablitiyState.setValue(APICallState.Success.INSTANCE);
        } else {
            mMonitoringCapablitiyState.setValue(new APICallState.Failure());
        }
    }

    /**
     * Depends on CameraSettings.equals, so every field it compares counts as an edit.
     */
    public boolean haveCameraSettingsChanged() {
        if (mSelectedCam == null || mSelectedCamOriginalSettings == null) {
            return false;
        }
        return !mSelectedCam.getCameraSettings().equals(mSelectedCamOriginalSettings);
    }

    /**
     * Unlike setHaveSettingsChanged, this leaves out the monitoring flags.
     */
    public boolean hasUnsavedChanges() {
        return haveCameraSettingsChanged()
                || haveCamSensorAlarmSettingChanged()
                || haveInstantTriggerSettingsChanged()
                || haveOutdoorMotionNotificationsChanged();
    }

    /**
     * With no status yet, nothing counts as changed.
     */
    public boolean haveLiveGuardProtectionSettingsChanged() {
        if (mWTRepo.getWatchtowerStatusLive().getValue() == null) {
            return false;
        }
        return haveLiveGuardProtectionSettingsChanged(mWTRepo.getWatchtowerStatusLive().getValue());
    }

    private boolean haveLiveGuardProtectionSettingsChanged(WatchTowerStatus watchTowerStatus) {
        return mLiveGuardProtectionEnabled != watchTowerStatus.getWatchtowerFeatureEnabled();
    }

    public boolean haveVideoVerificationSettingsChanged() {
        if (mWTRepo.getWatchtowerStatusLive().getValue() == null) {
            return false;
        }
        return haveVideoVerificationSettingsChanged(mWTRepo.getWatchtowerStatusLive().getValue());
    }

    private boolean haveVideoVerificationSettingsChanged(WatchTowerStatus watchTowerStatus) {
        return mVideoVerificationEnabled != watchTowerStatus.getVisualVerificationEnabled();
    }

    /**
     * && binds tighter than ||, so this is (state is neither the Success nor the Idle singleton)
     * or either flag changed. Failure and NetworkUnavailable are new objects each time and never
     * equal the singletons, so they always count.
     */
    public boolean haveMonitoringCapabilitiesChanged() {
       return mMonitoringCapablitiyState.getValue() != APICallState.Success.INSTANCE && mMonitoringCapablitiyState.getValue() != APICallState.Idle.INSTANCE || haveLiveGuardProtectionSettingsChanged() || haveVideoVerificationSettingsChanged();
    }

    /**
     * OFF is never checked, matching the save body, which sends only home and away.
     */
    public boolean haveCamSensorAlarmSettingChanged() {
        return haveCamSensorAlarmSettingChangedForState(CameraSettingsBehaviorAlarmState.AWAY) || haveCamSensorAlarmSettingChangedForState(CameraSettingsBehaviorAlarmState.HOME);
    }

    /**
     * A non-null map value differing from the sensor value counts as changed. When no matching
     * sensor value exists, any map entry counts as changed.
     */
    private boolean haveCamSensorAlarmSettingChangedForState(CameraSettingsBehaviorAlarmState alarmState) {
        return mSelectedCamCurrentAlarmSetting.containsKey(alarmState) && mSelectedCamCurrentAlarmSetting.get(alarmState) != null && mSelectedCamCurrentAlarmSetting.get(alarmState) != getCamSensorAlarmSettingForState(alarmState, mSelectedCam);
    }

    /**
     * null means nothing was loaded or edited, so it never counts as a change.
     */
    public boolean haveInstantTriggerSettingsChanged() {
        return mInstantTriggerState.getValue() != null && mInstantTriggerState.getValue() != getSelectedCamSensorInstantTrigger();
    }

    /**
     * False without a choice or without original settings. Otherwise the choice is compared with
     * the value derived from the original settings.
     */
    boolean haveOutdoorMotionNotificationsChanged() {
        PcsCameraMotionNotifications notifications = mOutDoorMotionNotifications.getValue();
        if (notifications == null) return false;
        if (mSelectedCamOriginalSettings == null) return false;
        return getPcsCameraMotionNotifications(mSelectedCamOriginalSettings) != notifications;
    }

    public ImageResource getCameraRowIcon(SsCamera camera) {
        return productResourceRepository.getCameraOutlineIcon(
                PbConvertersKt.toPb(
                        camera.getModel()
                )
        );
    }

    /**
     * An empty or null name falls back to the uuid. " *" is appended for cameras without a
     * subscription when the location is not outdoor eligible. Example: an unsubscribed "Porch" in
     * an ineligible location shows "Porch *".
     */
    public CameraSettingsRowUiData getCameraListRowData(SsCamera camera) {
        String rowName = camera.getCameraSettings().getCameraName();
        if (rowName == null || rowName.isEmpty()) rowName = camera.getUuid();
        if (!isCameraSubscribed(camera) && !isSubscriptionEligibleForOutdoorMonitoring()) {
            rowName += " *";
        }
        return new CameraSettingsRowUiData(
                new CharSequenceHolder.Value(rowName),
                getCameraRowMessage(camera),
                getCameraRowIcon(camera),
                getPowerStatus(camera),
                getConnectivityStatus(camera),
                RowComponent.ActionIcon.NAVIGATION
        );
    }

    /**
     * null when no camera is selected or when neither branch of the private overload matches.
     */
    public ConnectivityStatus getConnectivityStatus() {
        if (this.mSelectedCam != null) {
            return this.getConnectivityStatus(mSelectedCam);
        }
        return null;
    }

    /**
     * An offline dashboard status wins over signal strength. With no displayable strength the
     * result is null and no indicator is shown.
     */
    private ConnectivityStatus getConnectivityStatus(SsCamera camera) {
        PbCamera pbCamera = PbConvertersKt.toPb(camera);
        if (PbCameraExtKt.dashboardCameraStatus(pbCamera) instanceof DashboardCameraStatus.Offline) {
            return ConnectivityStatus.OFFLINE;
        }
        CameraConnectionStrength displayCameraConnectionStrength =
                PbCameraExtKt.getDisplayCameraConnectionStrength(pbCamera);
        if (displayCameraConnectionStrength != null) {
            return ConnectivityStatus.Companion
                    .toConnectivityStatus(displayCameraConnectionStrength);
        }
        return null;
    }

    public PowerStatus getPowerStatus() {
        return getPowerStatus(mSelectedCam);
    }

    /**
     * A camera without a battery feature is reported as powered before the battery level is looked
     * at. Otherwise the percentage is truncated with intValue, so 57.9 shows as 57. With no level
     * the result is null.
     */
    private PowerStatus getPowerStatus(SsCamera selectedCam) {
        Float battery;
        Boolean charging;
        if (selectedCam == null) {
            return null;
        }

        battery = getCamBatteryLevel(selectedCam);
        charging = isCamCharging(selectedCam);

        if (this.isCamPowered(selectedCam)) {
            return PowerStatus.Powered.INSTANCE;
        } else if (battery != null) {
            return new PowerStatus.Battery(battery.intValue(), charging);
        }
        return null;
    }

    /**
     * Returns null when the camera has no displayable pairable connection strength.
     */
    public Pair<Integer, Integer> getPairableCamCxnStrengthDescIcon(SsCamera camera) {
        CameraConnectionStrength cxnStrength =
                PbCameraExtKt.getDisplayPairableCameraConnectionStrength(PbConvertersKt.toPb(camera));
        if (cxnStrength != null) {
            return CameraConnectionStrengthExtKt.descriptionAndIcon(cxnStrength);
        }
        return null;
    }

    public boolean isCameraInErrorState() {
        return mSelectedCam != null && isCameraInErrorState(mSelectedCam);
    }

    public DeviceInitializationError getCameraInitError() {
        if (mSelectedCam != null) {
            return getBatteryCameraError(mSelectedCam);
        }
        return null;
    }

    /**
     * In error only when a status exists and its initialization error list is non-empty.
     */
    public boolean isCameraInErrorState(SsCamera camera) {
        return camera.getCameraStatus() != null
                && !CollectionUtils.isEmpty(camera.getCameraStatus().getInitializationError());
    }

    /**
     * Only the first error code is used, even when several are listed.
     */
    private DeviceInitializationError getBatteryCameraError(SsCamera camera) {
        if (isCameraInErrorState(camera)) {
            return camera.getCameraStatus()
                    .getInitializationError()
                    .get(0).getErrorCode();
        }
        return null;
    }

    /**
     * Only battery-feature cameras get a message. Priority runs: initialization error, performance
     * mode with the remote config flag on, weak connection, critical battery, empty battery, low
     * battery. The performance-mode branch returns its result, even null, without trying the later
     * branches. This order must match getSelectedCamBannerAction so message and action agree.
     */
    public CharSequenceHolder getSelectedCamBannerMessage() {
        if (mSelectedCam != null && CameraFeatureUtility.isBatteryFeatureAvailable(mSelectedCam)) {
            Float battery = getCamBatteryLevel(mSelectedCam);
            boolean charging = isCamCharging(mSelectedCam);
            CameraConnectionStrength cxnStrength =
                    PbCameraExtKt.getDisplayPairableCameraConnectionStrength(PbConvertersKt.toPb(mSelectedCam));
            if (isCameraInErrorState(mSelectedCam)) {
                DeviceInitializationError error = getBatteryCameraError(mSelectedCam);
                return new CharSequenceHolder.Resource(
                        DeviceInitializationErrorExtKt.getErrorMessage(error)
                );
            } else if (supportsOdmonPerformanceModeFeature(mSelectedCam) && remoteConfigRepository.getOdmPlugInRequirement().getUnpluggedOlympusCameraSettings()) {
                CharSequence performanceMsg = getSelectedCamBannerStringMessage();
                return performanceMsg != null ? new CharSequenceHolder.Value(performanceMsg) : null;
            } else if (CameraConnectionStrength.WEAK.equals(cxnStrength)) {
                return new CharSequenceHolder.Value(Objects.requireNonNull(
                        stringMap.get(CAMERA_SETTINGS_BANNER_POOR_WIFI_DESC)));
            } else if (BatteryLevelUtils.isBatteryIndicatorCritical(battery, charging)) {
                return new CharSequenceHolder.Value(Objects.requireNonNull(
                        stringMap.get(CAMERA_SETTINGS_BANNER_CRITICAL_BATTERY_DESC)));
            } else if (BatteryLevelUtils.isBatteryIndicatorEmpty(battery, charging)) {
                return new CharSequenceHolder.Value(Objects.requireNonNull(
                        stringMap.get(CAMERA_SETTINGS_BANNER_NO_BATTERY_DESC)));
            } else if (BatteryLevelUtils.isBatteryIndicatorLow(battery, charging)) {
                return new CharSequenceHolder.Value(Objects.requireNonNull(
                        stringMap.get(CAMERA_SETTINGS_BANNER_LOW_BATTERY_DESC)));
            }
        }
        return null;
    }

    /**
     * POWER beats BATTERY. Each logs a banner-view analytics event when it is chosen, so calling
     * this method has side effects. An empty criteria list gives null, and the caller then shows
     * no banner message.
     */
    private CharSequence getSelectedCamBannerStringMessage() {
        if (mSelectedCam != null && CameraFeatureUtility.isBatteryFeatureAvailable(mSelectedCam)) {
            boolean supportsOdPerformanceFeature = supportsOdmonPerformanceModeFeature(mSelectedCam);
            if (supportsOdPerformanceFeature && remoteConfigRepository.getOdmPlugInRequirement().getUnpluggedOlympusCameraSettings() && stringMap != null) {
                // Camera status must be present here; Objects.requireNonNull throws otherwise.
                List<SsUnmetPerformanceModeCriteria> unmetPerformanceModeCriteria = Objects.requireNonNull(
                        mSelectedCam.getCameraStatus()).getUnmetPerformanceModeCriteria();

                if (!unmetPerformanceModeCriteria.isEmpty()) {
                    if (unmetPerformanceModeCriteria.contains(SsUnmetPerformanceModeCriteria.POWER)) {
                        CharSequence powerMsg = stringMap.get(CAMERA_SETTINGS_BANNER_POWER_MESSAGE);
                        // If the power text is missing, the method goes on to the BATTERY check
                        // instead of returning.
                        if (powerMsg != null) {
                            onCameraUnpluggedBannerView(SsUnmetPerformanceModeCriteria.POWER);
                            return powerMsg;
                        }
                    }

                    if (unmetPerformanceModeCriteria.contains(SsUnmetPerformanceModeCriteria.BATTERY)) {
                        CharSequence batteryMsg = stringMap
                                .get(CAMERA_SETTINGS_BANNER_BATTERY_MESSAGE);
                        if (batteryMsg.length() > 0) {
                            onCameraUnpluggedBannerView(SsUnmetPerformanceModeCriteria.BATTERY);
                            return batteryMsg;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sets mCameraBannerAction as a side effect for the error, weak connection and battery
     * branches. Performance-mode cameras return null and leave the previous action unchanged.
     * Critical, empty and low battery each use their own call to action.
     */
    public CharSequenceHolder getSelectedCamBannerAction() {
        if (mSelectedCam != null && CameraFeatureUtility.isBatteryFeatureAvailable(mSelectedCam)) {
            Float battery =
                    getCamBatteryLevel(mSelectedCam);
            boolean charging = isCamCharging(mSelectedCam);
            CameraConnectionStrength cxnStrength =
                    PbCameraExtKt.getDisplayPairableCameraConnectionStrength(PbConvertersKt.toPb(mSelectedCam));
            // Error, weak connection and battery branches follow the same order as
            // getSelectedCamBannerMessage.
            if (isCameraInErrorState(mSelectedCam)) {
                DeviceInitializationError error = getBatteryCameraError(mSelectedCam);
                mCameraBannerAction =
                        DeviceInitializationErrorExtKt.getErrorAction(error);
                return new CharSequenceHolder.Resource(
                        DeviceInitializationErrorExtKt.getErrorActionMessage(error)
                );
            } else if (supportsOdmonPerformanceModeFeature(mSelectedCam)) {
                return null;
            } else if (CameraConnectionStrength.WEAK.equals(cxnStrength)) {
                mCameraBannerAction = CameraSettingsBannerAction.SPEED_TEST_WEAK;
                return new CharSequenceHolder.Value(Objects.requireNonNull(
                        stringMap.get(CAMERA_SETTINGS_BANNER_POOR_WIFI_CTA)));
            } else if (BatteryLevelUtils.isBatteryIndicatorCritical(battery, charging)) {
                mCameraBannerAction = CameraSettingsBannerAction.SHOW_HOW_TO_CHARGE_BATTERY;
                return new CharSequenceHolder.Value(Objects.requireNonNull(
                        stringMap.get(CAMERA_SETTINGS_BANNER_CRITICAL_BATTERY_CTA)));
            } else if (BatteryLevelUtils.isBatteryIndicatorEmpty(battery, charging)) {
                mCameraBannerAction = CameraSettingsBannerAction.SHOW_HOW_TO_CHARGE_BATTERY;
                return new CharSequenceHolder.Value(Objects.requireNonNull(
                        stringMap.get(CAMERA_SETTINGS_BANNER_NO_BATTERY_CTA)));
            } else if (BatteryLevelUtils.isBatteryIndicatorLow(battery, charging)) {
                mCameraBannerAction = CameraSettingsBannerAction.SHOW_HOW_TO_CHARGE_BATTERY;
                return new CharSequenceHolder.Value(Objects.requireNonNull(
                        stringMap.get(CAMERA_SETTINGS_BANNER_LOW_BATTERY_CTA)));
            }
        }
        return null;
    }

    /**
     * Info only for a camera not in error that supports performance mode with the remote config
     * flag on. Every other case, including plain battery and connection banners, is Alert.
     */
    public BannerType getSelectedCameraBannerType() {
        if (!isCameraInErrorState(mSelectedCam) && supportsOdmonPerformanceModeFeature(mSelectedCam) && remoteConfigRepository.getOdmPlugInRequirement().getUnpluggedOlympusCameraSettings()) {
            return BannerType.Info;
        } else {
            return BannerType.Alert;
        }
    }

    /**
     * Resolves the poor-connection troubleshooting screen for the selected camera's model; a
     * camera must be selected.
     */
    public String getLowConnectionContentfulId() {
        return CameraTroubleshootContentfulResolver
                .getIdByScreenType(
                        TroubleshootScreenType.POOR_CONNECTION,
                        mSelectedCam.getModel()
                );
    }

    /**
     * Same lookup for the low-battery screen.
     */
    public String getLowBatteryContentfulId() {
        return CameraTroubleshootContentfulResolver
                .getIdByScreenType(
                        TroubleshootScreenType.LOW_BATTERY,
                        mSelectedCam.getModel()
                );
    }

    /**
     * Same lookup for the disconnected screen.
     */
    public String getOutdoorCameraErrorContentfulId() {
        return CameraTroubleshootContentfulResolver
                .getIdByScreenType(
                        TroubleshootScreenType.DISCONNECTED,
                        mSelectedCam.getModel()
                );
    }

    /**
     * Performance mode counts only for outdoor-eligible cameras, so an ineligible subscription
     * turns off every performance-mode banner and row message.
     */
    private boolean supportsOdmonPerformanceModeFeature(SsCamera camera) {
        if (!(isCameraEligibleForOutdoorMonitoring(camera))) {
            return false;
        }
        PbCamera pbCamera = PbConvertersKt.toPb(camera);
        return PbCameraExtKt.supportsOdmonPerformanceModeFeature(pbCamera);
    }

    /**
     * Unplugged means POWER appears in the unmet performance-mode criteria. The status must be
     * present, because requireNonNull throws otherwise.
     */
    private boolean isOdmonCameraUnplugged(SsCamera camera) {
        if (!(supportsOdmonPerformanceModeFeature(camera))) {
            return false;
        }
        List<SsUnmetPerformanceModeCriteria> unmetPerformanceModeCriteria = Objects.requireNonNull(
                camera.getCameraStatus()).getUnmetPerformanceModeCriteria();
        return unmetPerformanceModeCriteria.contains(SsUnmetPerformanceModeCriteria.POWER);
    }

    /**
     * Priority runs: performance-mode alert text, outdoor protection label for enrolled cameras,
     * intruder intervention label when live guard applies and is on, otherwise null.
     */
    public CameraSettingsRowMessage getCameraRowMessage(SsCamera camera) {
        Pair<DisplayLevel, CharSequence> stringMessage = getCameraRowStringMessage(camera);
        if (stringMessage != null) {
            return new CameraSettingsRowMessage.Local(
                    stringMessage.getFirst(),
                    new CharSequenceHolder.Value(stringMessage.getSecond())
            );
        } else if (isCameraEligibleForOutdoorMonitoring(camera) && isCameraEnrolledInOutdoorMonitoring(camera)) {
            return new CameraSettingsRowMessage.Local(
                    DisplayLevel.NONE,
                    new CharSequenceHolder.Resource(R.string.outdoor_protection)
            );
        } else if (isCameraEligibleForLiveGuardProtection(camera) && isLiveGuardProtectionEnabled()) {
            return new CameraSettingsRowMessage.Local(
                    DisplayLevel.NONE,
                    new CharSequenceHolder.Resource(R.string.intruder_intervention)
            );
        } else {
            return null;
        }
    }

    /**
     * POWER is checked before TEMPERATURE. An empty catalog string for a criterion skips it and
     * moves on.
     */
    private Pair<DisplayLevel, CharSequence> getCameraRowStringMessage(SsCamera camera) {
        boolean supportsOdPerformanceFeature = supportsOdmonPerformanceModeFeature(camera);
        if (supportsOdPerformanceFeature && remoteConfigRepository.getOdmPlugInRequirement().getUnpluggedOlympusCameraSettings()) {
            List<SsUnmetPerformanceModeCriteria> unmetPerformanceModeCriteria = Objects.requireNonNull(
                    camera.getCameraStatus()).getUnmetPerformanceModeCriteria();
            if (!unmetPerformanceModeCriteria.isEmpty()) {
                if (unmetPerformanceModeCriteria.contains(SsUnmetPerformanceModeCriteria.POWER)) {
                    CharSequence powerMsg = stringMap.get(CAMERA_SETTINGS_LIST_ITEM_POWER_ERROR_MESSAGE);
                    if (powerMsg.length() > 0) {
                        return new Pair<>(DisplayLevel.ALERT,
                                powerMsg);
                    }
                }
                if (unmetPerformanceModeCriteria.contains(SsUnmetPerformanceModeCriteria.TEMPERATURE)) {
                    CharSequence temperatureErrorMsg =
                            stringMap.get(CAMERA_SETTINGS_LIST_ITEM_TEMPERATURE_ERROR_MESSAGE);
                    if (temperatureErrorMsg.length() > 0) {
                        return new Pair<>(DisplayLevel.ALERT,
                                temperatureErrorMsg);
                    }
                }
            }
        }
        return null;
    }

    /**
     * A battery camera whose indicator reads empty counts as offline even if its dashboard status
     * does not.
     */
    public boolean isCameraOffline(SsCamera selectedCamera) {
        Float batteryLevel = getCamBatteryLevel(selectedCamera);
        boolean cameraCharging = isCamCharging(selectedCamera);
        if (CameraFeatureUtility.isBatteryFeatureAvailable(selectedCamera) && BatteryLevelUtils.isBatteryIndicatorEmpty(batteryLevel, cameraCharging)) {
            return true;
        }
        return PbCameraExtKt.dashboardCameraStatus(
                PbConvertersKt.toPb(selectedCamera)
        ) instanceof DashboardCameraStatus.Offline;
    }

    /**
     * The video verification upgrade applies only to unpaid US locations. The camera subscription
     * upgrade applies when there is no base station and some camera is unsubscribed.
     */
    public UpgradeState shouldShowUpgradeUI() {
        final LocationDetails location = mLocationDetailsRepository.getCurrentLocation();

        if (isUnpaidSubscription() && location != null
                && LocationDetailsExtKt.getCountry(location) == SsCountry.US) {
            return UpgradeState.VV_UPGRADE_AVAILABLE;
        }

        if (!hasBaseStation() && DevicesRepositoryExtKt.hasNonSubscribedCameras(mDevicesRepository)) {
            return UpgradeState.CAMERA_SUBSCRIPTION_UPGRADE_AVAILABLE;
        }

        return UpgradeState.NONE;
    }

    public boolean isCameraSubscribed(SsCamera camera) {
        return camera.getCameraSubscription().isEnabled();
    }

    /**
     * Warns only for battery cameras whose PIR level is HIGH.
     */
    public boolean shouldShowSensitivityPOIWarning() {
        return mSelectedCam != null
                && CameraFeatureUtility.isBatteryFeatureAvailable(mSelectedCam)
                && mSelectedCam.getCameraSettings().getPirLevel() == SsSettingsValue.SETTINGS_HIGH;
    }

    /**
     * Outdoor-enrolled cameras never show state behavior. Otherwise any one of alarm trigger,
     * events with system state, or privacy shutter with a base station is enough.
     */
    public boolean shouldShowStateBehaviorUI() {
        if (isCameraEnrolledInOutdoorMonitoring()) return false;
        return mSelectedCam != null
                && (isSelectedCamAlarmTriggerFeatureAvailable()
                || isSelectedCamEventsWithSystemStateFeatureAvailable()
                || (isSelectedCamPrivacyShutterFeatureAvailable() && hasBaseStation()));
    }

    /**
     * Decided only by the model's base station pairing ability.
     */
    public boolean shouldShowBehaviorByStateHelpPanel() {
        return mSelectedCam != null
                && mSelectedCam.getModel().isPairableToBS();
    }

    /**
     * Returns null without a camera or battery feature. It returns "" when a status exists with no
     * percentage and the camera is not charging. The percentage is formatted with "%.0f", which
     * rounds half up, so 57.5 gives "58", unlike the truncation in getPowerStatus. A charging
     * camera with no percentage gives null.
     */
    @Nullable
    public String getCameraBatteryLevelString(SsCamera camera) {
        if (camera == null) return null;
        if (!CameraFeatureUtility.isBatteryFeatureAvailable(camera)) return null;

        boolean charging = isCamCharging(camera);
        Float batteryLevel;
        batteryLevel = camera.getCameraStatus() != null ? camera.getCameraStatus().getBatteryPercentage() : null;
        if (batteryLevel == null && !charging && camera.getCameraStatus() != null) {
            return "";
        }
        if (batteryLevel != null) {
            return String.format(Locale.getDefault(), "%.0f", batteryLevel);
        }
        return null;
    }

    public String getSelectedCamBatteryLevelString() {
        return getCameraBatteryLevelString(mSelectedCam);
    }

    private Float getCamBatteryLevel(SsCamera camera) {
        if (camera == null) return null;
        Float batteryLevel = null;
        if (camera.getCameraStatus() != null) {
            batteryLevel = camera.getCameraStatus().getBatteryPercentage();
        }
        return batteryLevel;
    }

    /**
     * Outdoor-enrolled performance-mode cameras show the percentage unless the battery reads
     * empty; charging is ignored. Other cameras also need the battery feature, must not be
     * charging, and must not be OFFLINE.
     */
    public boolean shouldShowBatteryLevelPercentage(SsCamera camera) {
        if (isCameraEligibleForOutdoorMonitoring(camera)
                && isCameraEnrolledInOutdoorMonitoring(camera)
                && supportsOdmonPerformanceModeFeature(camera)
        ) {
            return camera.getCameraStatus() != null
                    && !BatteryLevelUtils
                    .isBatteryIndicatorEmpty(
                            camera.getCameraStatus().getBatteryPercentage(),
                            false
                    );
        } else {
            return camera.getCameraStatus() != null
                    && CameraFeatureUtility.isBatteryFeatureAvailable(camera)
                    && !BatteryLevelUtils
                    .isBatteryIndicatorEmpty(
                            camera.getCameraStatus()
                                    .getBatteryPercentage(),
                            isCamCharging(camera)
                    ) && !isCamCharging(
                    camera
            )
                    && camera.getStatus() != SsCameraStatus.OFFLINE;
        }
    }

    public boolean shouldShowBatteryLevelPercentage() {
        if (mSelectedCam != null) return shouldShowBatteryLevelPercentage(mSelectedCam);
        return false;
    }

    /**
     * Null-safe: a missing camera or current state counts as not charging.
     */
    private boolean isCamCharging(SsCamera camera) {
        return (camera != null) && (camera.getCameraCurrentState() != null) && camera.getCameraCurrentState().getBatteryCharging();
    }

    /**
     * Powered means the supported features report no battery.
     */
    private boolean isCamPowered(SsCamera camera) {
        return (camera != null) && !camera.getSupportedFeatures().getHasBattery();
    }

    public ImageResource getSelectedCamNameIcon() {
        if (mSelectedCam != null) {
            return productResourceRepository.getCameraBubbleImage(
                    PbConvertersKt.toPb(mSelectedCam.getModel())
            );
        }
        return null;
    }

    /**
     * 0 when no camera is selected.
     */
    public int getSelectedCamSuggestedNames() {
        return mSelectedCam != null ? SsCameraModelExtKt.getSuggestedNames(mSelectedCam.getModel()) : 0;
    }

    public int getSelectedCamOtherNames() {
        return mSelectedCam != null ? SsCameraModelExtKt.getOtherSuggestedNames(mSelectedCam.getModel()) : 0;
    }

    @Nullable
    public String getSelectedCamModelName() {
        return mSelectedCam != null ? mSelectedCam.getModel().name() : null;
    }

    @Nullable
    public String getSelectedCamName() {
        return mSelectedCam != null ? mSelectedCam.getCameraSettings().getCameraName() : null;
    }

    @Nullable
    public String getSelectedCamUuid() {
        return mSelectedCam != null ? mSelectedCam.getUuid() : null;
    }

    /**
     * Requires a selected camera; the model is converted to its proto form to find the label.
     */
    public int getSelectedCamModelLabel() {
        return PbCameraModelExtKt.getCameraModelName(
                PbConvertersKt.toPb(mSelectedCam.getModel())
        );
    }

    /**
     * Reselects the same uuid from the repository, which takes a fresh copy of the original
     * settings and republishes the derived LiveData.
     */
    public void resetSelectedCamera() {
        String uuid = getSelectedCamUuid();
        if (uuid != null) {
            onCameraSelected(uuid);
        }
    }

    public String getSelectedCamWifiSsid() {
        return mSelectedCam != null ? mSelectedCam.getCameraSettings().getWifiSsid() : "";
    }

    public String getSelectedCamFirmwareVersion() {
        return mSelectedCam != null
                ? mSelectedCam.getCameraSettings().getAdmin().getFirmwareVersion()
                : "";
    }

    public String getSelectedCamSerialNumber() {
        return mSelectedCam != null
                ? SsCameraExtKt.getCameraSerial(mSelectedCam)
                : "";
    }

    /**
     * Uppercased with Locale.US so the result does not depend on device locale rules.
     */
    public String getSelectedCamMacAddress() {
        String macAddr = mSelectedCam != null
                ? mSelectedCam.getCameraSettings().getAdmin().getMacAddress()
                : null;
        return macAddr != null ? macAddr.toUpperCase(Locale.US) : "";
    }

    @NonNull
    public Boolean getIsDebugOrBeta() {
        return this.buildFlavorRepository.isDebugBuild() || buildFlavorRepository.isBetaBuild();
    }

    /**
     * Builds a multi-line text of uuid, name, firmware, analytics model value, stream provider and
     * environment. Missing uuid or provider fall back to fixed "Unknown" labels.
     */
    public String getSelectedCameraInfo() {
        if (mSelectedCam == null) return "";

        mSelectedCam.getModel();
        @Nullable String model =
                SsCameraModelExtKt.getAnalyticsTypeParamValue(mSelectedCam.getModel());

        String uuid;

        if (mSelectedCam.getUuid() != null) {
            uuid = mSelectedCam.getUuid();
        } else {
            uuid = "Unknown UUID";
        }

        String streamType;

        if (mSelectedCam.getCameraCurrentState() != null) {
            CameraProvider provider = mSelectedCam.getCameraCurrentState().getWebrtcProvider();
            if (provider != null) {
                streamType = SsCameraProviderExtKt.analyticsName(provider);
            } else {
                streamType = "Unknown StreamType";
            }
        } else {
            streamType = "Unknown StreamType";
        }

        return "Camera uuid: " + uuid + "\nCamera name: " + getSelectedCamName() + "\nCamera FW: "
                + mSelectedCam.getCameraSettings().getAdmin().getFirmwareVersion()
                + "\nCamera model: " + model + "\nStream Type: " + streamType + "\nEnv: "
                + this.environmentRepository.getEnvironment().getValue();
    }

    public List<SsCameraResolution> getSelectedCamSupportedResolutions() {
        return mSelectedCam != null ? mSelectedCam.getSupportedFeatures().getSupportedResolutions()
                : null;
    }

    public CameraArguments getSelectedCamArgs() {
        return mSelectedCam != null ? CameraArguments.fromCamera(mSelectedCam) : null;
    }

    public CameraInstallArguments getSelectedCamInstallArgs() {
        return mSelectedCam != null ? CameraInstallArguments.withCamera(false, mSelectedCam) : null;
    }

    /**
     * Maps the PIR level to slider positions 0 to 2, with null for values that have no position.
     */
    @Nullable
    public Integer getSelectedCamPirLevel() {
        return mSelectedCam != null ? settingsValueToSeekbarValue(
                mSelectedCam.getCameraSettings().getPirLevel())
                : null;
    }

    public int getSelectedCamZoningRows() {
        return mSelectedCam != null ? mSelectedCam.getCameraSettings().getVaZoningRows() : 0;
    }

    public int getSelectedCamZoningCols() {
        return mSelectedCam != null ? mSelectedCam.getCameraSettings().getVaZoningCols() : 0;
    }

    /**
     * null when no camera is selected, so the zone editor must check for a selection.
     */
    public boolean[] getSelectedCamZoningMask() {
        return mSelectedCam != null ? mSelectedCam.getCameraSettings().getVaZoningMask() : null;
    }

    @Nullable
    public Integer getSelectedCamOdLevel() {
        return mSelectedCam != null ? settingsValueToSeekbarValue(
                mSelectedCam.getCameraSettings().getOdLevel())
                : null;
    }

    /**
     * null when no camera is selected, when the spotlight level is null, or when the level has no
     * slider position.
     */
    @Nullable
    public Integer getSelectedCamSpotlightLevel() {
        return (mSelectedCam != null) && (mSelectedCam.getCameraSettings().getSpotlight().getLevel() != null) ? settingsValueToSeekbarValue(
                mSelectedCam.getCameraSettings().getSpotlight().getLevel())
                : null;
    }

    /**
     * Chime volume uses the four-position mapping, 0 for OFF through 3 for HIGH.
     */
    @Nullable
    public Integer getSelectedCamChimeVolumeLevel() {
        return mSelectedCam != null ? settingsValueToChimeSeekbarValue(
                mSelectedCam.getCameraSettings().getDoorbellChimeVolume())
                : null;
    }

    public SsCameraModel getSelectedCameraModel() {
        return mSelectedCam != null ? mSelectedCam.getModel() : null;
    }

    public SsCameraSupportedFeatures getSelectedCamSupportedFeatures() {
        return mSelectedCam != null ? mSelectedCam.getSupportedFeatures() : null;
    }

    /**
     * Requires a selected camera eligible for live guard and the local live guard flag on.
     */
    public boolean doesSelectedCameraHaveLiveGuard() {
        return mSelectedCam != null && isCameraEligibleForLiveGuardProtection(mSelectedCam) && isLiveGuardProtectionEnabled();
    }

    @Nullable
    public Boolean isSelectedCamVideoFlipped() {
        return mSelectedCam != null ? mSelectedCam.getCameraSettings().getVideoFlip().getVideoFlipped() : null;
    }

    /**
     * Outdoor-enrolled cameras always report the mic as on, whatever their stored value is.
     */
    public Boolean isSelectedCamMicEnabled() {
        if (isCameraEnrolledInOutdoorMonitoring()) return true;
        return mSelectedCam != null ? mSelectedCam.getCameraSettings().isMicEnable() : null;
    }

    public Boolean isSelectedCamStatusLightEnabled() {
        return mSelectedCam != null ? mSelectedCam.getCameraSettings().getStatusLight() == SsSettingsValue.SETTINGS_ON : null;
    }

    private boolean getSelectedCamStatusLightEnabled() {
        return mSelectedCam != null && mSelectedCam.getCameraSettings().getStatusLight() == SsSettingsValue.SETTINGS_ON;
    }

    public boolean isMockingbird() {
        return mSelectedCam != null && mSelectedCam.getModel() == SsCameraModel.MOCKINGBIRD;
    }

    public boolean isDoorbellChimeSupported() {
        return mSelectedCam.getSupportedFeatures().isDoorbellChimeSupported();
    }

    public boolean shouldSelectedCamForceStatusLightOn() {
        return mSelectedCam != null && mSelectedCam.getSupportedFeatures().shouldForceStatusLightsOn();
    }

    private boolean isStatusLightSettingAvailable() {
        if (mSelectedCam == null) {
            return false;
        }

        return !shouldSelectedCamForceStatusLightOn();
    }

    /**
     * The locked and enrolled flags both come from outdoor enrollment. Availability is false when
     * the camera forces the status light on.
     */
    public CameraSettingUI.CameraStatusLightSetting getStatusLightSetting() {
        boolean isLocked = isCameraEnrolledInOutdoorMonitoring();
        boolean isAvailable = isStatusLightSettingAvailable();
        boolean isODEnrolled = isCameraEnrolledInOutdoorMonitoring();
        boolean value = getSelectedCamStatusLightEnabled();
        return new CameraSettingUI.CameraStatusLightSetting(
                isLocked,
                isAvailable,
                isODEnrolled,
                value
        );
    }

    public boolean isStatusLightToggleDisabled() {
        return !getStatusLightSetting().isAvailable();
    }

    public Boolean isSelectedCamDoorbellNotificationsEnabled() {
        return mSelectedCam != null ? mSelectedCam.getCameraSettings().isDoorbellNotificationsEnable() : null;
    }

    public Boolean isSelectedCamSpotlightFlashOnAlarmEnabled() {
        return mSelectedCam != null ? mSelectedCam.getCameraSettings().getAlarmState().getSpotlightFlashOnAlarm() : null;
    }

    public Boolean isSelectedCamSirenOnAlarmEnabled() {
        return mSelectedCam != null ? mSelectedCam.getCameraSettings().getAlarmState().getSirenOnAlarm() : null;
    }

    public Boolean isSelectedCamMotionEventsEnabled() {
        return mSelectedCam != null ? mSelectedCam.getCameraSettings().isPirEnable() : null;
    }

    public boolean isMotionEventToggleToggleAvailable() {
        return !isCameraEnrolledInOutdoorMonitoring();
    }
    public Boolean isSelectedCamMotionNotificationsEnabled() {
        return mSelectedCam != null ? mSelectedCam.getCameraSettings().isNotificationsEnable() : null;
    }

    /**
     * Motion type 2 is people only. A null motion type gives false, and no camera gives null.
     */
    public Boolean isSelectedCamMotionTypePeopleOnly() {
        if (mSelectedCam != null) {
            Integer motionType = SsCameraExtKt.getMotionType(this.mSelectedCam);
            return motionType != null && motionType == 2;
        } else {
            return null;
        }
    }

    /**
     * Returns null when the camera has no privacy shutter feature.
     */
    public Boolean isSelectedCamShutterOpenForState(CameraSettingsBehaviorAlarmState alarmState) {
        switch (alarmState) {
            case HOME:
                return isSelectedCamHomeShutterOpen();
            case AWAY:
                return isSelectedCamAwayShutterOpen();
            case OFF:
                return isSelectedCamOffShutterOpen();
            default:
                return null;
        }
    }

    /**
     * Returns null when motion detection is unavailable.
     */
    public Boolean isSelectedCamMotionDetectionEnabledForState(CameraSettingsBehaviorAlarmState alarmState) {
        switch (alarmState) {
            case HOME:
                return isSelectedCamHomeMotionEnabled();
            case AWAY:
                return isSelectedCamAwayMotionEnabled();
            case OFF:
                return isSelectedCamOffMotionEnabled();
            default:
                return null;
        }
    }

    /**
     * Returns null when the camera has no notification motion settings.
     */
    public Boolean isSelectedCamMotionNotificationEnabledForState(CameraSettingsBehaviorAlarmState alarmState) {
        CameraSettingNotificationsMotion motionSettings = getSelectedCamNotificationsMotionSettings();
        if (motionSettings == null) {
            return null;
        }
        switch (alarmState) {
            case HOME:
                return motionSettings.isHome();
            case AWAY:
                return motionSettings.isAway();
            case OFF:
                return motionSettings.isOff();
            default:
                return null;
        }
    }

    /**
     * Reads only the pending map, not the sensor, so the state must be loaded first through
     * loadSelectedCamSensorAlarmSettingForState.
     */
    public boolean isSelectedCamAlarmTriggerOn(CameraSettingsBehaviorAlarmState alarmState) {
        return mSelectedCamCurrentAlarmSetting.containsKey(alarmState) && mSelectedCamCurrentAlarmSetting.get(alarmState) != null && mSelectedCamCurrentAlarmSetting.get(alarmState) == SS3SensorAlarmSetting.ALARM;
    }

    public boolean isSelectedCamRecordingsAllowed() {
        return mSelectedCam != null && CameraFeatureUtility.isRecordingAllowed(mSelectedCam);
    }

    /**
     * BooleanUtils.isTrue treats the null returned with no camera as false, so these private
     * readers dereference the camera only when one is selected.
     */
    private Boolean isSelectedCamHomeShutterOpen() {
        if (BooleanUtils.isTrue(isSelectedCamPrivacyShutterFeatureAvailable())) {
            return mSelectedCam.getCameraSettings().getShutterHome() == ShutterState.OPEN;
        }
        return null;
    }

    private Boolean isSelectedCamAwayShutterOpen() {
        if (BooleanUtils.isTrue(isSelectedCamPrivacyShutterFeatureAvailable())) {
            return mSelectedCam.getCameraSettings().getShutterAway() == ShutterState.OPEN;
        }
        return null;
    }

    private Boolean isSelectedCamOffShutterOpen() {
        if (BooleanUtils.isTrue(isSelectedCamPrivacyShutterFeatureAvailable())) {
            return mSelectedCam.getCameraSettings().getShutterOff() == ShutterState.OPEN;
        }
        return null;
    }

    private Boolean isSelectedCamOffMotionEnabled() {
        if (BooleanUtils.isTrue(isSelectedCamMotionDetectionFeatureAvailable())) {
            return mSelectedCam.getCameraSettings().getMotion().getEnable().isOff();
        }
        return null;
    }

    private Boolean isSelectedCamHomeMotionEnabled() {
        if (BooleanUtils.isTrue(isSelectedCamMotionDetectionFeatureAvailable())) {
            return mSelectedCam.getCameraSettings().getMotion().getEnable().isHome();
        }
        return null;
    }

    private Boolean isSelectedCamAwayMotionEnabled() {
        if (BooleanUtils.isTrue(isSelectedCamMotionDetectionFeatureAvailable())) {
            return mSelectedCam.getCameraSettings().getMotion().getEnable().isAway();
        }
        return null;
    }

    public Boolean isSelectedCamPrivacyShutterFeatureAvailable() {
        return mSelectedCam != null ? CameraFeatureUtility.isPrivacyShutterFeatureAvailable(mSelectedCam)
                : null;
    }

    public Boolean isSelectedCamMotionDetectionFeatureAvailable() {
        return mSelectedCam != null ? CameraFeatureUtility.isMotionDetectionFeatureAvailable(
                mSelectedCam)
                : null;
    }

    public Boolean isSelectedCamVideoFlipFeatureAvailable() {
        return mSelectedCam != null ? CameraFeatureUtility.isVideoFlipFeatureAvailable(mSelectedCam)
                : null;
    }

    /**
     * Either full or half duplex audio enables the mic and audio row.
     */
    private boolean isSelectedCamDuplexAudioFeatureAvailable() {
        return mSelectedCam != null && (CameraFeatureUtility.isFullDuplexAudioFeatureAvailable(mSelectedCam) || CameraFeatureUtility.isHalfDuplexAudioFeatureAvailable(mSelectedCam));
    }
    /**
     * isLgpEnabled needs the camera to have live guard, the location to be eligible and the local
     * flag to be on.
     */
    public CameraSettingUI.CameraMicAndAudioSetting getSelectedCamDuplexAudioFeatureState() {
        boolean isLocked = isCameraEnrolledInOutdoorMonitoring();
        boolean isFeatureAvailable = isSelectedCamDuplexAudioFeatureAvailable();
        boolean value = isSelectedCamMicEnabled();
        boolean isODEnrolled = isCameraEnrolledInOutdoorMonitoring();
        boolean isLgpEnabled = doesSelectedCameraHaveLiveGuard() && isLocationEligibleForLiveGuardProtection() && isLiveGuardProtectionEnabled();
        return new CameraSettingUI.CameraMicAndAudioSetting(
                isLocked,
                isFeatureAvailable,
                isODEnrolled,
                isLgpEnabled,
                value
        );
    }

    public Boolean isSelectedCamPairedToABaseStation() {
        return mSelectedCam != null ? CameraFeatureUtility.isPairedToABaseStation(mSelectedCam)
                : null;
    }

    private Boolean isSelectedCamColorNightModeFeatureAvailable() {
        return mSelectedCam != null ? CameraFeatureUtility.isColorNightModeFeatureAvailable(
                mSelectedCam) : null;
    }

    public Boolean isSelectedCamDoorbellNotificationFeatureAvailable() {
        return mSelectedCam != null ? CameraFeatureUtility.isDoorbellNotificationFeatureAvailable(
                mSelectedCam) : null;
    }

    /**
     * Outdoor-enrolled cameras hide the flash spotlight option by returning false.
     */
    public Boolean isSelectedCamFlashSpotlightFeatureAvailable() {
        if(isCameraEnrolledInOutdoorMonitoring()) return false;
        return  mSelectedCam != null
                ? CameraFeatureUtility.isFlashSpotlightFeatureAvailable(mSelectedCam)
                : null;
    }

    /**
     * Locked only for outdoor-enrolled cameras without version 2 manual siren control. With no
     * camera, a default setting object is returned.
     */
    public CameraSettingUI.CameraSirenSetting getSelectedCamSirenFeatureStatus() {
        if (mSelectedCam == null) {
            return new CameraSettingUI.CameraSirenSetting();
        } else {
            boolean isLocked = !isSirenManualControlV2Supported() && isCameraEnrolledInOutdoorMonitoring();
            boolean isAvailable = CameraFeatureUtility.hasSiren(mSelectedCam);
            boolean value = isSelectedCamSirenOnAlarmEnabled();
            return new CameraSettingUI.CameraSirenSetting(
                    isLocked,
                    isAvailable,
                    value
            );
        }
    }

    public Boolean isSelectedCamSpeedTestFeatureAvailable() {
        return mSelectedCam != null ? CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(
                mSelectedCam)
                : null;
    }

    public Boolean isSelectedCamActivityZonesFeatureAvailable() {
        return mSelectedCam != null ? CameraFeatureUtility.isActivityZonesFeatureAvailable(mSelectedCam)
                : null;
    }

    private boolean isSelectedCamObjectDetectionFeatureAvailable() {
        return mSelectedCam != null && CameraFeatureUtility.isObjectDetectionFeatureAvailable(mSelectedCam);
    }

    /**
     * The last argument is always null, and the granular map is null when granular detection does
     * not apply.
     */
    public CameraSettingUI.CameraMotionTypeSetting getSelectedCamMotionTypeStatus() {
        boolean isOdEnrolled = isCameraEnrolledInOutdoorMonitoring();
        boolean isAvailable = mSelectedCam != null && CameraFeatureUtility.isMotionTypeFeatureAvailable(
                mSelectedCam);
        boolean value = BooleanExtKt.isTrue(isSelectedCamMotionTypePeopleOnly());
        return new CameraSettingUI.CameraMotionTypeSetting(
                isOdEnrolled,
                isAvailable,
                value,
                getGranularObjectDetectionStatus(),
                null
        );
    }

    /**
     * TreeMap orders entries by the enum's declaration order, so rows appear in a fixed sequence.
     * Types the location does not support become PREMIUM, except ALL, which always shows ON or OFF
     * from the motion settings.
     */
    private Map<GranularObjectDetectionType, CameraSettingUI.GranularObjectDetectionTypeState> getGranularObjectDetectionStatus() {
        LocationDetails location = mLocationDetailsRepository.getCurrentLocation();
        if (mSelectedCam == null || location == null || !CameraFeatureUtility.isGranularObjectDetectionFeatureAvailable(
                mSelectedCam)) {
            return null;
        }
        Map<GranularObjectDetectionType, CameraSettingUI.GranularObjectDetectionTypeState> result = new TreeMap<>();
        CameraSettingsMotion motion = mSelectedCam.getCameraSettings().getMotion();
        for (GranularObjectDetectionType type : mSelectedCam.getSupportedFeatures().getGranularObjectDetectionTypes()) {
            if (LocationDetailsExtKt.supportsGranularObjectDetectionType(location, type) ||
                    type == GranularObjectDetectionType.ALL) {
                result.put(
                        type,
                        CameraSettingsMotionExtKt.isGranularObjectDetectionTypeOn(motion, type) ? CameraSettingUI.GranularObjectDetectionTypeState.ON :
                                CameraSettingUI.GranularObjectDetectionTypeState.OFF);
            } else {
                result.put(
                        type,
                        CameraSettingUI.GranularObjectDetectionTypeState.PREMIUM
                );
            }
        }
        return result;
    }

    /**
     * Both enrollment flags come from the same check. Availability needs only a selected camera.
     */
    public CameraSettingUI.CameraMotionSensitivitySetting getMotionSensitivityFeatureStatus() {
        boolean isOdEnrolled = isCameraEnrolledInOutdoorMonitoring();
        boolean isAvailable = mSelectedCam != null;
        boolean odmonEnrolled = isCameraEnrolledInOutdoorMonitoring();
        boolean poiSupported = isSelectedCamObjectDetectionFeatureAvailable();
        return new CameraSettingUI.CameraMotionSensitivitySetting(
                isOdEnrolled,
                isAvailable,
                odmonEnrolled,
                poiSupported,
                getSelectedCamOdLevel()
        );
    }

    /**
     * Always available and unlocked. The value is whatever the video quality LiveData last held.
     */
    public CameraSettingUI.CameraVideoQualitySetting isVideoQualityFeatureAvailable() {
        return new CameraSettingUI.CameraVideoQualitySetting(
                false,
                true,
                getVideoQualityState().getValue(),
                PbCameraResolution.UNKNOWN_CAMERA_RESOLUTION
        );
    }

    /**
     * Returns null when either the camera or the location is missing.
     */
    public Boolean isSelectedCamChimeVolumeFeatureAvailable() {
        LocationDetails location = mLocationDetailsRepository.getCurrentLocation();
        return (mSelectedCam != null && location != null) ? CameraFeatureUtility.isChimeVolumeFeatureAvailable(
                mSelectedCam, location) : null;
    }

    /**
     * Needs both the camera's ability to trigger the base station alarm and the location's base
     * station support for it.
     */
    public boolean isSelectedCamAlarmTriggerFeatureAvailable() {
        LocationDetails location = mLocationDetailsRepository.getCurrentLocation();
        return mSelectedCam != null && location != null && CameraFeatureUtility.canTriggerBSAlarm(
                mSelectedCam) && LocationDetailsExtKt.getBSSupportCameraAlarmTrigger(location);
    }

    /**
     * Needs both camera support and base station support for events with system state.
     */
    public boolean isSelectedCamEventsWithSystemStateFeatureAvailable() {
        LocationDetails location = mLocationDetailsRepository.getCurrentLocation();
        return mSelectedCam != null && location != null && CameraFeatureUtility.cameraEventsWithSystemState(
                mSelectedCam) && LocationDetailsExtKt.getBSSupportCameraEventsWithState(location);
    }

    /**
     * Per-state notification toggles also need a notifications motion object to write into.
     */
    public boolean isSelectedCamMotionNotificationsByStateSettingsAvailable() {
        return isSelectedCamEventsWithSystemStateFeatureAvailable() && getSelectedCamNotificationsMotionSettings() != null;
    }

    /**
     * Always available. It is locked for outdoor-enrolled cameras, and the enrollment flag is
     * always false.
     */
    public CameraSettingUI.CameraNightVisionSetting getNightVisionSettingStatus() {
        boolean hasBeenOdmonEnrolled = false;
        boolean isAvailable = true;
        int nightVisionValueRes =
                getSelectedCamNightVisionValueRes();
        boolean isLocked = isCameraEnrolledInOutdoorMonitoring();
        return new CameraSettingUI.CameraNightVisionSetting(
                hasBeenOdmonEnrolled,
                isAvailable,
                nightVisionValueRes,
                isLocked
        );
    }

    /**
     * False when no camera is selected.
     */
    public boolean hasOnlineSupport() {
        SsCameraModel selectedModel = getSelectedCameraModel();
        return selectedModel != null && MODELS_WITH_ONLINE_SUPPORT.contains(selectedModel);
    }

    /**
     * Throws IllegalStateException when no camera is selected or its model is not in
     * MODELS_WITH_ONLINE_SUPPORT. The user profile country picks between the US links and one
     * shared set for every other country.
     */
    @NonNull
    public String getSelectedCamSupportUrl() {
        SsCameraModel selectedModel = getSelectedCameraModel();
        SsCountry country = userAccountRepository.getUserAccount().getProfile().getCountry();
        if (selectedModel == null || !hasOnlineSupport()) {
            throw new IllegalStateException("Camera model is null");
        }

        if (country == SsCountry.US) {
            switch (selectedModel) {
                case SIMPLICAM:
                    return "https://support.vendor.example/categories/indoor-cam/634451de2b81974d2d760266?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
                case SCOUT_INDOOR_BATTERY:
                    return "https://support.vendor.example/categories/smart-alarm-indoor-camera/646fa29234ef702c6c13008b?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
                case SHIELD_BATTERY_OUTDOOR:
                    return "https://support.vendor.example/categories/outdoor-camera/6344503420ad186527920f37?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
                case OLYMPUS:
                    return "https://support.vendor.example/categories/outdoor-camera-series-2/668d56ec900b0212b1697506?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
                case DOORBELL:
                    return "https://support.vendor.example/categories/video-doorbell-pro/63445181e6140e6705bef084?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
                default:
                    throw new IllegalStateException("No online support available");
            }
        } else {
            switch (selectedModel) {
                case SIMPLICAM:
                    return "https://support.vendor.example/en_GB/categories/indoor-cam/670bc2028851213a1a100fbb?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
                case SCOUT_INDOOR_BATTERY:
                    return "https://support.vendor.example/en_GB/categories/smart-alarm-indoor-camera/670bc29a8851213a1a108b4a?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
                case SHIELD_BATTERY_OUTDOOR:
                    return "https://support.vendor.example/en_GB/categories/outdoor-camera-uk/670bc1ad8851213a1a0fd563?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
                case OLYMPUS:
                    return "https://support.vendor.example/en_GB/categories/outdoor-camera-series-2-uk/670bc1628851213a1a0f95a5?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
                case DOORBELL:
                    return "https://support.vendor.example/en_GB/categories/video-doorbell-pro/670bc24e8851213a1a104980?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
                default:
                    throw new IllegalStateException("No online support available");
            }
        }
    }

    /**
     * The first mounting-instruction screen id from remote config wins. Doorbells without ids fall
     * back to a web page. Everything else, or no camera, gives None.
     */
    @NonNull
    public MountingInstruction hasMountingInstructions() {
        SsCameraModel model = getSelectedCameraModel();
        if (model != null) {
            List<String> mountingInstructionsIds = getMountingInstructionsScreenIds();
            if (mountingInstructionsIds != null && !mountingInstructionsIds.isEmpty()) {
                return new MountingInstruction.Contentful(mountingInstructionsIds.get(0));
            } else if (model == SsCameraModel.DOORBELL) {
                return new MountingInstruction.WebPage("https://support.vendor.example/articles/video-doorbell-pro/video-doorbell-pro-installation-guide/634492f977e4972f8fca9f37");
            }
        }
        return MountingInstruction.None.INSTANCE;
    }

    /**
     * Only doorbell and the MOCKINGBIRD model have a chime connector.
     */
    public boolean hasChimeConnector() {
        SsCameraModel model = getSelectedCameraModel();
        return model == SsCameraModel.DOORBELL ||
            model == SsCameraModel.MOCKINGBIRD;
    }

    /**
     * Looked up by the model's identifier string in a remote config map. A missing or empty list
     * for the model returns null rather than an empty list.
     */
    @Nullable
    public List<String> getStatusLightScreenIds() {
        SsCameraModel model = getSelectedCameraModel();
        Map<String, List<String>> contentfulIds = remoteConfigRepository.getCameraSettingsContentfulIds().getStatusLightPatterns();
        if (contentfulIds != null && model != null) {
            List<String> contentfulIdsForModel = contentfulIds.get(PbCameraModelExtKt.getCameraModelIdentifier(PbConvertersKt.toPb(model)));
            if (contentfulIdsForModel != null && !contentfulIdsForModel.isEmpty()) {
                return contentfulIdsForModel;
            }
        }
        return null;
    }

    /**
     * Same lookup as getStatusLightScreenIds, against the chime connector installation map.
     */
    @Nullable
    public List<String> getChimeConnectorScreenIds() {
        SsCameraModel model = getSelectedCameraModel();
        Map<String, List<String>> contentfulIds = remoteConfigRepository.getCameraSettingsContentfulIds().getChimeConnectorInstallation();
        if (contentfulIds != null && model != null) {
            List<String> contentfulIdsForModel = contentfulIds.get(PbCameraModelExtKt.getCameraModelIdentifier(PbConvertersKt.toPb(model)));
            if (contentfulIdsForModel != null && !contentfulIdsForModel.isEmpty()) {
                return contentfulIdsForModel;
            }
        }
        return null;
    }

    /**
     * Same lookup, against the individual troubleshooting guide map.
     */
    @Nullable
    public List<String> getCameraTroubleshootingScreenIds() {
        SsCameraModel model = getSelectedCameraModel();
        Map<String, List<String>> contentfulIds = remoteConfigRepository.getCameraSettingsContentfulIds().getTroubleshootGuideIndividual();
        if (contentfulIds != null && model != null) {
            List<String> contentfulIdsForModel = contentfulIds.get(PbCameraModelExtKt.getCameraModelIdentifier(PbConvertersKt.toPb(model)));
            if (contentfulIdsForModel != null && !contentfulIdsForModel.isEmpty()) {
                return contentfulIdsForModel;
            }
        }
        return null;
    }

    /**
     * Same lookup, against the mounting instruction map; hasMountingInstructions uses its first
     * id.
     */
    @Nullable
    public List<String> getMountingInstructionsScreenIds() {
        SsCameraModel model = getSelectedCameraModel();
        Map<String, List<String>> contentfulIds = remoteConfigRepository.getCameraSettingsContentfulIds().getMountingInstructions();
        if (contentfulIds != null && model != null) {
            List<String> contentfulIdsForModel = contentfulIds.get(PbCameraModelExtKt.getCameraModelIdentifier(PbConvertersKt.toPb(model)));
            if (contentfulIdsForModel != null && !contentfulIdsForModel.isEmpty()) {
                return contentfulIdsForModel;
            }
        }
        return null;
    }

    /**
     * Hands this ViewModel to an extension that preloads the placement tips screen through the
     * given service.
     */
    public void preloadPlacementTips(SSContentfulService contentfulService) {
        CameraSettingsViewModelExtKt.preloadPlacementTipsScreen(this, contentfulService);
    }

    public void preloadTroubleshooting(SSContentfulService contentfulService) {
        CameraSettingsViewModelExtKt.preloadCameraTroubleshootingScreen(this, contentfulService);
    }

    public void preloadChimeConnector(SSContentfulService contentfulService) {
        CameraSettingsViewModelExtKt.preloadChimeConnectorScreen(this, contentfulService);
    }

    /**
     * 0 without a camera, which makes every name invalid.
     */
    public int getSelectedCamNameCharacterLimit() {
        return mSelectedCam != null ? CameraFeatureUtility.getNameCharacterLimit(mSelectedCam) : 0;
    }

    /**
     * The doorbell-notification feature marks a camera as a doorbell for header text.
     */
    public int getSettingsToolbarTitleRes() {
        if (mSelectedCam != null) {
            if (isSelectedCamDoorbellNotificationFeatureAvailable()) {
                return R.string.doorbell_settings_details_page_header_text;
            }

            return R.string.camera_settings_details_page_header_text;
        }
        return R.string.camera_settings_details_page_header_text;
    }

    public int getSelectedCamInputNameErrorMessageRes() {
        if (mSelectedCam != null) {
            if (isSelectedCamDoorbellNotificationFeatureAvailable()) {
                return R.string.doorbell_name_input_error_text;
            }

            return R.string.camera_name_input_error_text;
        }
        return 0;
    }

    public int getSelectedCamMotionDetectionStateRes() {
        if (mSelectedCam != null) {
            if (mSelectedCam.getCameraSettings().isPirEnable()) {
                return R.string.camera_setting_on;
            } else {
                return R.string.camera_setting_off;
            }
        }
        return 0;
    }

    public int onOffRes(boolean onOffState) {
        if (onOffState) {
            return R.string.camera_setting_on;
        } else {
            return R.string.camera_setting_off;
        }
    }

    /**
     * OFF is checked first. Color night mode cameras then show spotlight or standard for any other
     * value. Other cameras show on or auto, and 0 covers values with no label.
     */
    public int getSelectedCamNightVisionValueRes() {
        if (mSelectedCam != null) {
            final SsSettingsValue nightVision = mSelectedCam.getCameraSettings().getNightVision();
            if (SsSettingsValue.SETTINGS_OFF.equals(nightVision)) {
                return R.string.camera_setting_off;
            } else if (BooleanUtils.isTrue(isSelectedCamColorNightModeFeatureAvailable())) {
                if (mSelectedCam.getCameraSettings().getSpotlight().getEnableColorNightMode()) {
                    return R.string.spotlight;
                } else {
                    return R.string.standard;
                }
            } else if (SsSettingsValue.SETTINGS_ON.equals(nightVision)) {
                return R.string.camera_setting_on;
            } else if (SsSettingsValue.SETTINGS_AUTO.equals(nightVision)) {
                return R.string.camera_setting_auto;
            }
        }
        return 0;
    }

    /**
     * HIGH and any value not listed show the high label.
     */
    public int getSelectedCamChimeVolumeValueRes() {
        if (mSelectedCam != null) {
            switch (mSelectedCam.getCameraSettings().getDoorbellChimeVolume()) {
                case SETTINGS_OFF:
                    return R.string.off_text;
                case SETTINGS_LOW:
                    return R.string.low;
                case SETTINGS_MEDIUM:
                    return R.string.medium;
                case SETTINGS_HIGH:
                default:
                    return R.string.high;
            }
        }
        return 0;
    }

    /**
     * MECHANICAL shares the default branch, so any unlisted type shows as mechanical.
     */
    public int getSelectedCamChimeTypeValueRes() {
        if (mSelectedCam != null) {
            switch (mSelectedCam.getCameraSettings().getDoorbellChimeType()) {
                case MECHANICAL:
                default:
                    return R.string.chime_type_mechanical;
                case DIGITAL:
                    return R.string.chime_type_digital;
                case NO_CHIME:
                    return R.string.chime_type_no_chime;
            }
        }
        return 0;
    }

    /**
     * Outdoor-enrolled cameras show a fixed description, or the catalog text when version 2 manual
     * siren control is supported. Other cameras describe the current siren-on-alarm value, with
     * doorbell wording when applicable. With no camera the text is empty.
     */
    public CharSequence getSelectedCamSirenSettingState(final Context context) {
        CharSequence siren = new CharSequenceHolder.Value("").getValue();
        if (mSelectedCam != null) {
            if (isCameraEnrolledInOutdoorMonitoring()) {
                if (isSirenManualControlV2Supported()) {
                    siren = new CharSequenceHolder.Value(
                            Objects.requireNonNull(stringMap.get(CAMERA_SETTINGS_ODMON_SIREN_DETAIL_TEXT))
                    ).getValue();
                } else {
                    siren = context.getString(R.string.camera_settings_siren_outdoor_desc_camera);
                }
            } else if (isSelectedCamDoorbellNotificationFeatureAvailable()) {
                siren = context.getString(mSelectedCam.getCameraSettings().getAlarmState().getSirenOnAlarm()
                        ? R.string.camera_settings_siren_on_desc_doorbell
                        : R.string.camera_settings_siren_off_desc_doorbell);
            } else {
                siren = context.getString(mSelectedCam.getCameraSettings().getAlarmState().getSirenOnAlarm()
                                ? R.string.camera_settings_siren_on_desc_camera
                                : R.string.camera_settings_siren_off_desc_camera);
            }
        }
        return siren;
    }

    public int getSelectedCamRemoveTitleRes() {
        if (mSelectedCam != null) {
            if (isSelectedCamDoorbellNotificationFeatureAvailable()) {
                return R.string.camera_settings_remove_doorbell;
            }

            return R.string.camera_settings_remove_camera;
        }
        return 0;
    }

    public int getSelectedCamRemoveMessageRes() {
        if (mSelectedCam != null) {
            if (isSelectedCamDoorbellNotificationFeatureAvailable()) {
                return R.string.camera_settings_remove_doorbell_confirmation;
            }

            return R.string.camera_settings_remove_camera_confirmation;
        }
        return 0;
    }

    /**
     * Alarm-trigger cameras use a separate header.
     */
    public int getSelectedCamMotionTypeHeader() {
        if (mSelectedCam != null) {
            if (isSelectedCamAlarmTriggerFeatureAvailable()) {
                return R.string.camera_settings_motion_type_alarm_trigger_header;
            }
            return R.string.camera_settings_motion_type_header;
        }
        return 0;
    }

    /**
     * Alarm-trigger cameras get their own description. Otherwise people-only cameras paired to a
     * base station get the paired wording.
     */
    public int getSelectedCamMotionTypeDesc() {
        if (mSelectedCam != null) {
            if (isSelectedCamAlarmTriggerFeatureAvailable()) {
                return R.string.camera_settings_motion_type_alarm_trigger_desc;
            }

            if (isSelectedCamMotionTypePeopleOnly()) {
                return isSelectedCamPairedToABaseStation()
                        ? R.string.camera_settings_motion_type_people_only_base_station_paired_camera_desc
                        : R.string.camera_settings_motion_type_people_only_desc;
            }
            return R.string.camera_settings_motion_type_all_motion_desc;
        }
        return 0;
    }

    /**
     * Outdoor cameras get the outdoor wording; all others get the color night mode wording.
     */
    public int getSelectedCamActivityZonesDesc() {
        if (SsCameraExtKt.isOutdoorCamera(mSelectedCam)) {
            return R.string.camera_settings_motion_detection_activity_zones_outdoor_description;
        }
        return R.string.camera_settings_motion_detection_with_colornightmode_activity_zones_description;
    }

    private CameraSettingNotificationsMotion getSelectedCamNotificationsMotionSettings() {
        if (mSelectedCam != null) {
            CameraSettingsNotifications notifications = mSelectedCam.getCameraSettings().getNotifications();
            if (notifications != null) {
                return notifications.getMotion();
            }
        }
        return null;
    }

    /**
     * Re-reads the monitoring flags from the server status, copies the original settings back into
     * the live settings, and clears the alarm map and instant trigger so they reload from the
     * sensor. The outdoor notification choice is left as it is.
     */
    public void revertSelectedCamSettings() {
        setMonitoringCapabilityStates();
        if (mSelectedCam != null) {
            if (mSelectedCamOriginalSettings != null) {
                mSelectedCam.getCameraSettings().updateSettings(mSelectedCamOriginalSettings);
            }
            mSelectedCamCurrentAlarmSetting = new HashMap<>();
            mInstantTriggerState.setValue(null);
            setHaveSettingsChanged();
        }
    }

    /**
     * True when the repository has a camera with this uuid.
     */
    public boolean isValidCameraUUID(String uuid) {
        return DevicesRepositoryExtKt.getCameraByUuid(mDevicesRepository, uuid) != null;
    }

    private void setSelectedCamName(String name) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setCameraName(name);
        }
    }

    private void setSelectedCamPictureQuality(SsCameraResolution pictureQuality) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setPictureQuality(pictureQuality);
        }
    }

    /**
     * Changing the original settings as well keeps this value from counting as an edit.
     */
    private void setSelectedCamOriginalSettingsPictureQuality(SsCameraResolution pictureQuality) {
        if (mSelectedCamOriginalSettings != null) {
            mSelectedCamOriginalSettings.setPictureQuality(pictureQuality);
        }
    }

    private void setSelectedCamWifiSsid(String wifiSsid) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setWifiSsid(wifiSsid);
        }
    }

    private void setSelectedCamOriginalSettingsWifiSsid(String wifiSsid) {
        if (mSelectedCamOriginalSettings != null) {
            mSelectedCamOriginalSettings.setWifiSsid(wifiSsid);
        }
    }

    private void setSelectedCamNightVision(SsSettingsValue ssSettingsValue) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setNightVision(ssSettingsValue);
        }
    }

    private void setSelectedCamColorNightMode(boolean colorNightMode) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().getSpotlight().setEnableColorNightMode(colorNightMode);
        }
    }

    private void setSelectedCamVideoFlipped(boolean flipped) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().getVideoFlip().setVideoFlipped(flipped);
        }
    }

    private void setSelectedCamMicEnabled(boolean micEnable) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setMicEnable(micEnable);
        }
    }

    private void setSelectedCamStatusLightEnabled(boolean onOffState) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setStatusLight(onOffState ? SsSettingsValue.SETTINGS_ON : SsSettingsValue.SETTINGS_OFF);
        }
    }

    private void setSelectedCamDoorbellNotificationsEnabled(
            boolean doorbellNotificationsEnable) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings()
                    .setDoorbellNotificationsEnable(doorbellNotificationsEnable);
        }
    }

    private void setSelectedCamSpotlightFlashOnAlarmEnabled(boolean spotlightFlashOnAlarm) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().getAlarmState()
                    .setSpotlightFlashOnAlarm(spotlightFlashOnAlarm);
        }
    }

    private void setSelectedCamSirenOnAlarmEnabled(boolean sirenOnAlarm) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().getAlarmState().setSirenOnAlarm(sirenOnAlarm);
        }
    }

    private void setSelectedCamPirEnabled(boolean pirEnable) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setPirEnable(pirEnable);
        }
    }

    private void setSelectedCamVAEnabled(boolean vaEnable) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setVaEnable(vaEnable);
        }
    }

    private void setSelectedCamMotionNotificationsEnabled(boolean motionNotificationsEnable) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setNotificationsEnable(motionNotificationsEnable);
        }
    }

    /**
     * Example: slider 1 stores MEDIUM, and slider 5 stores UNKNOWN.
     */
    private void setSelectedCamOdLevel(int odLevel) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setOdLevel(seekbarValueToSettingsValue(odLevel));
        }
    }

    private void setSelectedCamPirLevel(int pirLevel) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setPirLevel(seekbarValueToSettingsValue(pirLevel));
        }
    }

    private void setSelectedCamSpotlightLevel(int spotlightLevel) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().getSpotlight()
                    .setLevel(seekbarValueToSettingsValue(spotlightLevel));
        }
    }

    private void setSelectedCamOffMotionDetection(boolean offMotion) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().getMotion().getEnable().setOff(offMotion);
        }
    }

    private void setSelectedCamHomeMotionDetection(boolean homeMotion) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().getMotion().getEnable().setHome(homeMotion);
        }
    }

    private void setSelectedCamAwayMotionDetection(boolean awayMotion) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().getMotion().getEnable().setAway(awayMotion);
        }
    }

    private void setSelectedCamHomeShutter(ShutterState homeShutter) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setShutterHome(homeShutter);
        }
    }

    private void setSelectedCamAwayShutter(ShutterState awayShutter) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setShutterAway(awayShutter);
        }
    }

    private void setSelectedCamOffShutter(ShutterState offShutter) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setShutterOff(offShutter);
        }
    }

    /**
     * Example: slider 0 stores OFF and slider 3 stores HIGH.
     */
    private void setSelectedCamChimeVolumeLevel(int chimeVolumeLevel) {
        if (mSelectedCam != null) {
            mSelectedCam.getCameraSettings().setDoorbellChimeVolume(
                    chimeSeekbarValueToSettingsValue(chimeVolumeLevel));
        }
    }

    /**
     * Restores only the spotlight fields the camera supports from the original settings, so
     * choosing OFF drops any spotlight edits. It needs the original settings to be present.
     */
    private void resetSelectedCamSpotlightSettings() {
        if (mSelectedCam != null) {
            if (BooleanUtils.isTrue(isSelectedCamFlashSpotlightFeatureAvailable())) {
                mSelectedCam.getCameraSettings().getSpotlight()
                        .setLevel(mSelectedCamOriginalSettings.getSpotlight().getLevel());
            }
            if (BooleanUtils.isTrue(isSelectedCamColorNightModeFeatureAvailable())) {
                mSelectedCam.getCameraSettings().getSpotlight().setEnableColorNightMode(
                        mSelectedCamOriginalSettings.getSpotlight().getEnableColorNightMode());
            }
        }
    }

    /**
     * Called after every edit. Any one check returning true marks settings as changed.
     */
    private void setHaveSettingsChanged() {
        mHaveSettingsChanged.setValue(haveCameraSettingsChanged() || haveMonitoringCapabilitiesChanged() || haveCamSensorAlarmSettingChanged() || haveInstantTriggerSettingsChanged() || haveOutdoorMotionNotificationsChanged());
    }

    /**
     * Example: with a limit of 20, a 21-character name is rejected and an empty name is rejected
     * too.
     */
    private boolean isValidNameForSelectedCam(String name) {
        return !TextUtils.isEmpty(name) && (name.length() <= getSelectedCamNameCharacterLimit());
    }

    /**
     * The color night mode flag is passed only for cameras with that feature; others pass null.
     */
    @Nullable
    private NightVisionSetting getNightVisionSetting() {
        SsSettingsValue nightVision = mSelectedCam.getCameraSettings().getNightVision();
        if (mSelectedCam != null) {
            if (BooleanUtils.isTrue(isSelectedCamColorNightModeFeatureAvailable())) {
                boolean isColorNightModeEnabled = mSelectedCam.getCameraSettings()
                        .getSpotlight()
                        .getEnableColorNightMode();
                return NightVisionSetting.Companion.from(nightVision, isColorNightModeEnabled);
            } else {
                return NightVisionSetting.Companion.from(nightVision, null);
            }
        }
        return null;
    }

    /**
     * Spotlight adjustments run before the night vision value is written. After that the changed
     * flag and the night vision LiveData are refreshed.
     */
    public void onSelectedCamNightVisionSelected(
            @NonNull NightVisionSetting nightVisionSetting) {
        switch (nightVisionSetting) {
            case OFF:
                resetSelectedCamSpotlightSettings();
                break;
            case STANDARD:
                setSelectedCamColorNightMode(false);
                break;
            case SPOTLIGHT:
                setSelectedCamColorNightMode(true);
                break;
        }

        setSelectedCamNightVision(NightVisionSettingKt.toSsSettingsValue(nightVisionSetting));
        setHaveSettingsChanged();
        setNightVisionState();
    }

    /**
     * Does nothing without a camera.
     */
    private void setNightVisionState() {
        if (mSelectedCam != null) {
            mNightVisionState.setValue(getNightVisionSetting());
        }
    }

    /**
     * Publishes the camera's current picture quality, which getVideoQualityState and
     * isVideoQualityFeatureAvailable read.
     */
    private void setVideoQualityState() {
        if (mSelectedCam != null) {
            mVideoQualityState.setValue(
                    mSelectedCam.getCameraSettings().getPictureQuality()
            );
        }
    }

    /**
     * Rebuilds the whole chime list so the selected flag follows the camera's current chime type.
     */
    private void setChimeTypeState() {
        if (mSelectedCam != null) {
            final CameraSettingsChimeType selectedChimeType = mSelectedCam.getCameraSettings()
                    .getDoorbellChimeType();
            final ChimeTypeUiState chimeTypeUiState = createChimeTypeUiState(selectedChimeType);
            mChimeTypeState.setValue(chimeTypeUiState);
        }
    }

    /**
     * Always lists mechanical, digital and no chime in that order, with at most one selected. The
     * double-brace initializer is an anonymous ArrayList subclass that holds a reference to this
     * ViewModel.
     */
    private ChimeTypeUiState createChimeTypeUiState(CameraSettingsChimeType selectedChimeType) {
        return new ChimeTypeUiState(new ArrayList<>() {{
            add(createChimeTypeItem(R.string.chime_type_mechanical,
                    R.string.chime_type_mechanical_desc,
                    selectedChimeType == CameraSettingsChimeType.MECHANICAL,
                    CameraSettingsChimeType.MECHANICAL));
            add(createChimeTypeItem(R.string.chime_type_digital,
                    R.string.chime_type_digital_desc,
                    selectedChimeType == CameraSettingsChimeType.DIGITAL,
                    CameraSettingsChimeType.DIGITAL));
            add(createChimeTypeItem(R.string.chime_type_no_chime,
                    R.string.chime_type_no_chime_desc,
                    selectedChimeType == CameraSettingsChimeType.NO_CHIME,
                    CameraSettingsChimeType.NO_CHIME));
        }});
    }

    /**
     * The click lambda returns Unit because the item expects a Kotlin function type. Choosing an
     * item writes the chime type and rebuilds the list.
     */
    private ChimeTypeItem createChimeTypeItem(int title, int desc, boolean selected,
                                              CameraSettingsChimeType chimeType) {
        return new ChimeTypeItem(
                new CharSequenceHolder.Resource(title),
                new CharSequenceHolder.Resource(desc),
                selected,
                () -> {
                    onSelectedCamDoorbellChimeType(chimeType);
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * NetworkUnavailable is reported without any call when offline. Otherwise the repository
     * reports the outcome through the listener.
     */
    private void fetchCameraList(boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            mLoadCamerasListState.setValue(APICallState.InProgress.INSTANCE);

            mDevicesRepository.getCameras(new DevicesRepository.CamerasAvailabilityListener() {
                public void onCamerasListAvailable(WrapCameras cameras) {
                    mLoadCamerasListState.setValue(APICallState.Success.INSTANCE);
                }

                public void onCamerasListUnAvailable(BackendErrorSS3 error) {
                    mLoadCamerasListState.setValue(new APICallState.Failure());
                }
            });
        } else {
            mLoadCamerasListState.setValue(new APICallState.NetworkUnavailable());
        }
    }

    /**
     * An ineligible location always sends false, whatever the local toggle says.
     */
    private CompletableFuture<WatchTowerStatus> saveLiveGuardProtectionSettings() {
        boolean enableLiveGuard = isLocationEligibleForLiveGuardProtection() && mLiveGuardProtectionEnabled;
        return mWTRepo.setupLiveGuardProtectionFeatureFuture(enableLiveGuard);
    }

    /**
     * Sends the local video verification flag as it is.
     */
    private CompletableFuture<WatchTowerStatus> saveVideoVerificationSettings() {
        return mWTRepo.setupVisualVerificationFeatureFuture(mVideoVerificationEnabled);
    }

    /**
     * Converts the live settings, adjusts them with mergeCameraSetting, and sends them. A returned
     * camera is reselected, so the saved values become the new original settings. Cameras with an
     * activity zone report Success only after the checklist item is marked. A null camera reports
     * Failure.
     */
    private void saveCameraSettings(boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            mSaveCameraSettingsState.setValue(APICallState.InProgress.INSTANCE);
            String uuid = mSelectedCam.getUuid();

            PbCameraSettings pbCameraSettings = PbConvertersKt.toPb(mSelectedCam.getCameraSettings());
            PbCameraSettings mergedCameraSettings = mergeCameraSetting(pbCameraSettings);
            mDevicesRepository.updateCameraFuture(uuid, mergedCameraSettings)
                    .whenComplete((camera, throwable) -> {
                        if (camera != null) {
                            SsCamera ssCamera = PbConvertersKt.toSs(camera);
                            onCameraSelected(ssCamera);
                            setHaveSettingsChanged();
                            if (SsCameraExtKt.getHasActivityZone(ssCamera)) {
                                markActivityZoneComplete(APICallState.Success.INSTANCE);
                                return;
                            }
                            mSaveCameraSettingsState.setValue(APICallState.Success.INSTANCE);
                        } else {
                            mSaveCameraSettingsState.setValue(new APICallState.Failure());
                        }
                    });
        } else {
            mSaveCameraSettingsState.setValue(new APICallState.NetworkUnavailable());
        }
    }


    /**
     * The given state is posted from the checklist repository's completion callback, so Success
     * waits for that call to finish.
     */
    private void markActivityZoneComplete(APICallState callState) {
        outdoorMonitoringChecklistRepository.markComplete(
                new OutdoorMonitoringChecklistItem[]{OutdoorMonitoringChecklistItem.CUSTOMIZE_ACTIVITY_ZONES},
                () -> mSaveCameraSettingsState.setValue(callState)
        );
    }

    /**
     * On success the sensors are re-fetched, and Success is reported only after that fetch.
     */
    private void saveCamSensorAlarmSetting(boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            mSaveCameraSensorSettingsState.setValue(APICallState.InProgress.INSTANCE);
            mUpdateCameraSensorSettingsManager.saveDeviceInfo(mCurrentSid, getSelectedCamSS3SensorsPostBody(), new UpdateDeviceInfoManager.SaveListener() {
                @Override
                public void onSaveSuccessful() {
                    refreshDevicesRepoAfterSave();
                }

                @Override
                public void onSaveFailed(List<SS3SensorFailure> failedSensors, BackendErrorSS3 errors) {
                    mSaveCameraSensorSettingsState.setValue(new APICallState.Failure());
                }
            });
        } else {
            mSaveCameraSensorSettingsState.setValue(new APICallState.NetworkUnavailable());
        }
    }

    /**
     * Copies the camera's sensor with a new SS3SensorSetting and overrides home, away and instant
     * trigger only where a pending value exists. A matching sensor is required. The body always
     * holds exactly one sensor.
     */
    private SS3SensorsPostBody getSelectedCamSS3SensorsPostBody() {
        SS3Sensor camSensor = getCameraSensor(mSelectedCam);
        SS3Sensor selectedCamSS3Sensor = new SS3Sensor(camSensor.getType(), camSensor.getSerial(),
                camSensor.getName(), new SS3SensorSetting(camSensor.getSetting()));
        SS3SensorAlarmSetting homeAlarmSetting = mSelectedCamCurrentAlarmSetting.get(CameraSettingsBehaviorAlarmState.HOME);
        if (homeAlarmSetting != null) {
            selectedCamSS3Sensor.getSetting().setHome(homeAlarmSetting.getValue());
        }
        SS3SensorAlarmSetting awayAlarmSetting = mSelectedCamCurrentAlarmSetting.get(CameraSettingsBehaviorAlarmState.AWAY);
        if (awayAlarmSetting != null) {
            selectedCamSS3Sensor.getSetting().setAway(awayAlarmSetting.getValue());
        }
        if (mInstantTriggerState.getValue() != null) {
            selectedCamSS3Sensor.getSetting().setInstantTrigger(mInstantTriggerState.getValue());
        }
        List<SS3Sensor> sensorList = new ArrayList<>();
        sensorList.add(selectedCamSS3Sensor);
        return new SS3SensorsPostBody(sensorList, null);
    }

    /**
     * Both outcomes report Success because the save itself succeeded. Each re-reads home and away
     * from whatever sensors the repository holds, then recomputes the changed flag.
     */
    private void refreshDevicesRepoAfterSave() {
        mDevicesRepository.getSs3Sensors(mCurrentSid, true, new DevicesRepository.Ss3SensorAvailabilityListener() {
            public void onSS3SensorListAvailable(List<? extends SS3Sensor> sensors) {
                initializeSelectedCamCurrentAlarmSetting();
                setHaveSettingsChanged();
                mSaveCameraSensorSettingsState.setValue(APICallState.Success.INSTANCE);
            }

            public void onSensorListUnAvailable(BackendErrorSS3 error) {
                initializeSelectedCamCurrentAlarmSetting();
                setHaveSettingsChanged();
                mSaveCameraSensorSettingsState.setValue(APICallState.Success.INSTANCE);
            }
        });
    }

    /**
     * Success is delivered with postValue, while the other states use setValue.
     */
    private void removeSelectedCamera(boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            mRemoveCameraState.setValue(new LiveEvent<>(APICallState.InProgress.INSTANCE));
            mDevicesRepository.removeCamera(mSelectedCam.getUuid(), new DevicesRepository.CameraRemoveListener() {
                public void onCameraRemoved() {
                    mRemoveCameraState.postValue(new LiveEvent<>(APICallState.Success.INSTANCE));
                }

                public void onCameraRemoveFailed(BackendErrorSS3 error) {
                    mRemoveCameraState.setValue(new LiveEvent<>(new APICallState.Failure()));
                }
            });
        } else {
            mRemoveCameraState.setValue(new LiveEvent<>(new APICallState.NetworkUnavailable()));
        }
    }

    private void initializeSelectedCamZoningProperties(SsCamera camera) {
        if (CameraFeatureUtility.isActivityZonesFeatureAvailable(camera)) {
            // Activity zones use a fixed 6x6 grid
            camera.getCameraSettings().setVaZoningRows(6);
            camera.getCameraSettings().setVaZoningCols(6);
            camera.getCameraSettings().setVaZoningEnable(true);
            // 36 is 6 rows times 6 columns. A missing or wrongly sized mask is replaced by an
            // all-false one, which marks no cell.
            if (camera.getCameraSettings().getVaZoningMask() == null
                    || camera.getCameraSettings().getVaZoningMask().length != 36) {
                camera.getCameraSettings()
                        .setVaZoningMask(
                                new boolean[36]
                        );
            }
        }
    }

    /**
     * OFF is never initialized, matching change detection and the save body.
     */
    private void initializeSelectedCamCurrentAlarmSetting() {
        initializeSelectedCamCurrentAlarmSettingForState(CameraSettingsBehaviorAlarmState.HOME);
        initializeSelectedCamCurrentAlarmSettingForState(CameraSettingsBehaviorAlarmState.AWAY);
    }

    /**
     * Only a non-null sensor value is stored, so an existing entry stays when the sensor has none.
     */
    private void initializeSelectedCamCurrentAlarmSettingForState(CameraSettingsBehaviorAlarmState alarmState) {
        if (mSelectedCam != null) {
            SS3SensorAlarmSetting selectedAlarmSetting = getCamSensorAlarmSettingForState(alarmState, mSelectedCam);
            if (selectedAlarmSetting != null) {
                mSelectedCamCurrentAlarmSetting.put(alarmState, selectedAlarmSetting);
            }
        }
    }

    /**
     * Picks the state's raw value from the sensor setting and converts it with the sensor's type.
     * A missing sensor, setting or value returns null.
     */
    @Nullable
    private SS3SensorAlarmSetting getCamSensorAlarmSettingForState(CameraSettingsBehaviorAlarmState alarmState, SsCamera camera) {
        SS3Sensor sensor = getCameraSensor(camera);
        if (sensor != null && sensor.getSetting() != null) {
            SensorType type = sensor.getType();
            SS3SensorSetting setting = sensor.getSetting();
            Integer alarmValue = null;
            switch (alarmState) {
                case HOME:
                    alarmValue = setting.getHome();
                    break;
                case AWAY:
                    alarmValue = setting.getAway();
                    break;
                case OFF:
                    alarmValue = setting.getOff();
                    break;
            }
            if (alarmValue != null) {
                return SS3SensorAlarmSetting.findByValueAndType(alarmValue, type);
            }
        }
        return null;
    }

    /**
     * Completes at once with true when every live guard camera already has mic and audio on.
     * Otherwise the use case runs in the ViewModel scope, and an error or a false result completes
     * with false.
     */
    public CompletableFuture<Boolean> setLiveGuardCameraMicAndAudio() {
        CompletableFuture<Boolean> isEnabled = new CompletableFuture<>();

        if (checkIfAllLiveGuardCameraMicAndAudioIsEnabled()) {
            isEnabled.complete(true);
            return isEnabled;
        }

        LiveGuardCameraMicAndAudioUseCaseKt.future(
                liveGuardCameraMicAndAudioUseCase,
                ViewModelKt.getViewModelScope(this)
        ).whenComplete((liveGuardEnabled, error) -> {
            if (error != null || !(liveGuardEnabled)) {
                isEnabled.complete(false);
            } else {
                isEnabled.complete(true);
            }
        });

        return isEnabled;
    }

    public LiveData<Boolean> getShowQualityAssuranceOptInScreen() {
        return mShowQualityAssuranceOptInScreen;
    }

    /**
     * Uses postValue, so it can be called from any thread.
     */
    public void hideQualityAssuranceOptInScreen() {
        mShowQualityAssuranceOptInScreen.postValue(false);
    }

    public void showQualityAssuranceOptInScreen() {
        mShowQualityAssuranceOptInScreen.postValue(true);
    }

    /**
     * null without a camera, a matching sensor or its setting.
     */
    @Nullable
    private Boolean getSelectedCamSensorInstantTrigger() {
        if (mSelectedCam != null) {
            SS3Sensor sensor = getCameraSensor(mSelectedCam);
            if (sensor != null && sensor.getSetting() != null) {
                return sensor.getSetting().getInstantTrigger();
            }
        }
        return null;
    }

    /**
     * Searches only the sensors already held by the repository; no fetch is made. Each sensor is
     * converted to proto form for matching, and the first match is converted back, or null when
     * none matches.
     */
    private SS3Sensor getCameraSensor(SsCamera camera) {
        List<PbSensorV3> rawSensors =
                mDevicesRepository.getSs3Sensors().stream().map(sensor -> PbConvertersKt.toPb(sensor)).toList();

        List<PbSensorV3> matchingSensors = DevicesUtility.getMatchingSensorsFromCameras(
                rawSensors, Collections.singletonList(camera)
        );

        PbSensorV3 firstSensor = matchingSensors.stream().findFirst().orElse(null);
        return firstSensor != null ? PbConvertersKt.toSs(firstSensor) : null;
    }

    /**
     * settingsValue must not be null, because switching on a null enum throws
     * NullPointerException. CUSTOM shares position 1 with MEDIUM, so moving the slider and saving
     * turns CUSTOM into MEDIUM.
     */
    @Nullable
    private Integer settingsValueToSeekbarValue(SsSettingsValue settingsValue) {
        switch (settingsValue) {

            case SETTINGS_LOW:
                return 0;
            case SETTINGS_MEDIUM:
            case SETTINGS_CUSTOM:
                return 1;
            case SETTINGS_HIGH:
                return 2;
            case SETTINGS_AUTO:
            case SETTINGS_ON:
            case SETTINGS_OFF:
            case UNKNOWN:
            default:
                return null;
        }
    }

    /**
     * Inverse of settingsValueToSeekbarValue for positions 0 to 2; any other position gives
     * UNKNOWN.
     */
    private SsSettingsValue seekbarValueToSettingsValue(int seekbarValue) {
        switch (seekbarValue) {
            case 0:
                return SsSettingsValue.SETTINGS_LOW;
            case 1:
                return SsSettingsValue.SETTINGS_MEDIUM;
            case 2:
                return SsSettingsValue.SETTINGS_HIGH;
            default:
                return SsSettingsValue.UNKNOWN;
        }
    }

    /**
     * Four positions from OFF 0 to HIGH 3; CUSTOM, AUTO, ON and UNKNOWN have none.
     */
    @Nullable
    private Integer settingsValueToChimeSeekbarValue(SsSettingsValue settingsValue) {
        switch (settingsValue) {
            case SETTINGS_OFF:
                return 0;
            case SETTINGS_LOW:
                return 1;
            case SETTINGS_MEDIUM:
                return 2;
            case SETTINGS_HIGH:
                return 3;
            case SETTINGS_CUSTOM:
            case SETTINGS_AUTO:
            case SETTINGS_ON:
            case UNKNOWN:
            default:
                return null;
        }
    }

    /**
     * Inverse of settingsValueToChimeSeekbarValue; positions outside 0 to 3 give UNKNOWN.
     */
    private SsSettingsValue chimeSeekbarValueToSettingsValue(int seekbarValue) {
        switch (seekbarValue) {
            case 0:
                return SsSettingsValue.SETTINGS_OFF;
            case 1:
                return SsSettingsValue.SETTINGS_LOW;
            case 2:
                return SsSettingsValue.SETTINGS_MEDIUM;
            case 3:
                return SsSettingsValue.SETTINGS_HIGH;
            default:
                return SsSettingsValue.UNKNOWN;
        }
    }

    /**
     * Only US locations get an upsell screen, and a null or empty configured id means none.
     */
    @Nullable
    public String getLiveGuardContentfulUpsellId() {
        LocationDetails location = mLocationDetailsRepository.getCurrentLocation();
        SsCountry country = location != null ? LocationDetailsExtKt.getCountry(location) : null;
        if (country != SsCountry.US) return null;

        String contentfulScreenId =
                remoteConfigRepository.getUpsellContentfulScreenId().getLiveGuard();
        if (contentfulScreenId == null || contentfulScreenId.isEmpty()) return null;
        return contentfulScreenId;
    }

    /**
     * Same rules as the live guard upsell id, with the visual verification entry.
     */
    @Nullable
    public String getVideoVerificationContentfulUpsellId() {
        LocationDetails location = mLocationDetailsRepository.getCurrentLocation();
        SsCountry country = location != null ? LocationDetailsExtKt.getCountry(location) : null;
        if (country != SsCountry.US) return null;

        String contentfulScreenId =
                remoteConfigRepository.getUpsellContentfulScreenId().getVisualVerification();
        if (contentfulScreenId == null || contentfulScreenId.isEmpty()) return null;
        return contentfulScreenId;
    }

    /**
     * Sends either the changed value or an error event, depending on success.
     */
    private void logOutdoorCameraMotionNotificationUpdated(PcsCameraMotionNotifications value, boolean success) {
        if (success) {
            outdoorMonitoringAnalytics.outdoorCameraNotificationChanged(value);
        } else {
            outdoorMonitoringAnalytics.outdoorCameraNotificationError();
        }
    }

    /**
     * Picks the description depending on whether the camera supports color night mode.
     */
    public int getNightVisionDescription() {
        boolean isColorNightModeAvailable = BooleanUtils.isTrue(isSelectedCamColorNightModeFeatureAvailable());
        return isColorNightModeAvailable ?
                R.string.night_vision_mode_color_available_desc :
                R.string.night_vision_mode_color_unavailable_desc;
    }

    public boolean isFeatureAvailable(AppFeature appFeature) {
        return appFeatures.isFeatureAvailable(appFeature);
    }

    /**
     * Maps a deep-link section to a navigation action id, or 0 when the section is unavailable.
     * Arrow cases do not fall through, so a failed condition ends the switch and returns 0. Motion
     * detection, sensitivity, motion type and activity zone all open the same motion detection
     * screen.
     */
    public int cameraSettingSectionNavigationAction(ExternalLinkCameraSettingsType sectionType) {
        switch (sectionType) {
            case NightVision -> {
                CameraSettingUI.CameraNightVisionSetting nightVisionSetting = this.getNightVisionSettingStatus();
                if (nightVisionSetting.isAvailable() && !nightVisionSetting.isLocked()) {
                    return R.id.action_to_cameraSettingsNightVisionFragment;
                }
            }
            case ChimeType -> {
                if (this.isDoorbellChimeSupported()) {
                    return R.id.action_to_cameraSettingsChimeTypeFragment;
                }
            }
            case MotionDetection, Sensitivity -> {
                if (isSelectedCamMotionDetectionFeatureAvailable()) {
                    return R.id.action_to_cameraSettingsMotionDetectionFragment;
                }
            }
            case MotionType -> {
                if (isSelectedCamMotionDetectionFeatureAvailable() &&
                        getSelectedCamMotionTypeStatus().isAvailable()
                ) {
                    return R.id.action_to_cameraSettingsMotionDetectionFragment;
                }
            }
            case ActivityZone -> {
                if (isSelectedCamMotionDetectionFeatureAvailable()
                        && isSelectedCamActivityZonesFeatureAvailable()
                ) {
                    return R.id.action_to_cameraSettingsMotionDetectionFragment;
                }
            }
            case VideoQuality -> {
                CameraSettingUI.CameraVideoQualitySetting qualitySetting = isVideoQualityFeatureAvailable();
                if (qualitySetting.isAvailable() && !qualitySetting.isLocked()) {
                    return R.id.action_to_cameraSettingsVideoQualityFragment;
                }
            }
            case CameraBehaviorAway, CameraBehaviorHome, CameraBehaviorOff -> {
                if (this.shouldShowStateBehaviorUI()) {
                    return R.id.action_to_cameraSettingsStateBehaviorFragment;
                }
            }
            default -> {
            }
        }
        return 0;
    }

    /**
     * The alarm state is chosen only when the state behavior screen would be shown; other sections
     * return null.
     */
    public CameraSettingsBehaviorAlarmState cameraSettingSectionNavigationAlarmState(ExternalLinkCameraSettingsType sectionType) {
        if (!shouldShowStateBehaviorUI()) return null;
        switch (sectionType) {
            case CameraBehaviorHome:
                return CameraSettingsBehaviorAlarmState.HOME;
            case CameraBehaviorAway:
                return CameraSettingsBehaviorAlarmState.AWAY;
            case CameraBehaviorOff:
                return CameraSettingsBehaviorAlarmState.OFF;
            default:
                return null;
        }
    }

    /**
     * False when no camera is selected.
     */
    public Boolean isSirenManualControlV2Supported() {
        return mSelectedCam != null
                && mSelectedCam.getSupportedFeatures().isSirenManualControlV2Supported();
    }

    /**
     * Lets sensor loading report through one interface whether it was served from cache or from
     * the network.
     */
    private interface CameraSensorSettingsLoadListener {

        void onSuccess();

        void onFail(BackendErrorSS3 error);
    }

}
