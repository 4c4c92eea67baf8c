/*
 * Builds and drives the dashboard's camera list. It merges location, camera, sensor and alarm data
 * into one DashboardCamerasUiState, and turns each PbCamera into a DashboardCamera card that
 * carries a status, a plan name, a banner and a cached thumbnail. Three coroutines started in init
 * keep that state fed, wake battery cameras when a system id arrives, and trace when the list is
 * usable. refreshCameras writes lastRefreshFailed and the dashboard repository's refresh flag, and
 * loadingState reads both to pick the loading indicator. One-shot navigation and error signals
 * wait in uiState.events until the screen passes each one back to eventHandled.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.models.extensions.isWebrtc
import com.normetra.mobile.data.network.manager.camera_wakeup.CameraWakeUpManager
import com.normetra.mobile.network.apphubservice.requests.CameraWakeUpBody
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.UpsellAnalytics
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.utils.FileCacheInterface
import com.normetra.mobile.data.models.extensions.toLocalAspectRatioFloat
import com.normetra.mobile.data.models.extensions.getJpegSnapshotUrl
import com.normetra.mobile.data.models.extensions.errorMessage
import com.normetra.mobile.data.models.extensions.errorActionMessage
import com.normetra.mobile.data.models.extensions.dashboardCameraStatus
import com.normetra.mobile.data.models.extensions.isKvs
import com.normetra.mobile.data.models.extensions.getDisplayCameraConnectionStrength
import com.normetra.mobile.data.models.extensions.isOutdoorCamera
import com.normetra.mobile.data.models.extensions.isCameraAsSensor
import com.normetra.mobile.data.models.extensions.toCameraModel
import com.normetra.mobile.data.models.extensions.isPairableToBS
import com.normetra.mobile.data.models.extensions.matchesCamera
import com.normetra.mobile.data.models.extensions.isOutdoorBatteryCamera
import com.normetra.mobile.data.models.extensions.cameraModelIdentifier
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.cameraBaseAnalyticsParams
import com.normetra.mobile.data.models.extensions.supportsOdmonPerformanceModeFeature
import com.normetra.mobile.data.models.extensions.isIntruderInterventionSupported
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.usecase.LiveGuardStatusUseCase
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.camera_troubleshoot.CameraBannersContentfulStringResolver
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootResult
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootAction
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootSource
import com.normetra.mobile.features.dashboard.DashboardRepository
import com.normetra.mobile.features.dashboard.cameras.DashboardCamerasEvent.*
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.settings.camera.wifi_settings.WifiSettingActivity
import com.normetra.mobile.features.upsell.UpsellSharedPrefUseCase
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.apphubservice.enums.UpsellType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria
import com.normetra.mobile.network.data.copy
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.utils.BatteryLevelUtils
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility
import com.normetra.mobile.utils.view_tracer.ViewTracer
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Turns the listener-based wake-up call into a suspend function. The caller stays suspended until
 * the manager invokes one of the two callbacks, then resumes with true on success or false on
 * failure. The request always uses a default CameraWakeUpBody.
 */
internal suspend fun CameraWakeUpManager.wakeUpCameras(sid: String): Boolean =
    suspendCoroutine { cont ->
        wakeUpCamera(sid, CameraWakeUpBody(), object : CameraWakeUpManager.WakeUpListener {
            override fun onWakeUpSuccess() {
                cont.resume(true)
            }

            override fun onWakeUpFail() {
                cont.resume(false)
            }
        })
    }


/**
 * Both conditions must hold: the location has a base station and is SS3. refreshSensors uses this
 * to decide whether SS3 sensors are refreshed at all.
 */
internal fun LocationDetails.sensorsSupported(): Boolean = hasBaseStation() && isSS3()

/**
 * Gives a pending-setup card a camera model for its sensor type. Any type outside these five
 * throws IllegalStateException through error(). camerasPendingSetup only passes types that already
 * passed isCameraAsSensor.
 */
private fun PbSensorType.correspondingCameraModel(): PbCameraModel =
    when (this) {
        PbSensorType.SIMPLICAM_CAMERA -> PbCameraModel.SIMPLICAM
        PbSensorType.DOORBELL_CAMERA -> PbCameraModel.DOORBELL
        PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> PbCameraModel.SHIELD_BATTERY_OUTDOOR
        PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA -> PbCameraModel.OLYMPUS
        PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA -> PbCameraModel.SCOUT_INDOOR_BATTERY
        else -> error("SensorType $this is not a camera")
    }

/**
 * A shutter state is shown only when the location has no base station and the camera reports
 * privacyShutter support. privacyEnable then picks ON or OFF. For example, a shutter-capable
 * camera at a base-station location gets NOT_PRESENT.
 */
private fun PbCamera.privacyShutterState(hasBaseStation: Boolean): PrivacyShutterState =
    if (!hasBaseStation && supportedFeatures.privacyShutter) {
        if (settings.privacyEnable) PrivacyShutterState.ON else PrivacyShutterState.OFF
    } else {
        PrivacyShutterState.NOT_PRESENT
    }

/**
 * All three must hold: the camera runs on battery, is paired to a base station and streams over
 * WebRTC. The wake-up filter passes a camera list on as soon as any one camera in it meets this
 * test.
 */
internal fun PbCamera.canWakeUp(): Boolean {
    return supportedFeatures.battery &&
            supportedFeatures.pairedToBaseStation &&
            isWebrtc
}

/**
 * Dependencies marked internal stay reachable from the helper classes that are handed this view
 * model, such as the data, alarm, wake-up and trace stages. Dependencies marked private are used
 * only inside this class.
 */
class DashboardCamerasViewModel(
    private val sidRepository: SidRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    internal val devicesRepository: DevicesRepository,
    private val eventsRepository: EventsRepository,
    internal val monitoringRepository: WatchtowerMonitoringRepository,
    internal val liveGuardStatusUseCase: LiveGuardStatusUseCase,
    internal val cameraWakeupManager: CameraWakeUpManager,
    internal val analyticsRepository: AnalyticsRepository,
    private val productResourceRepository: ProductResourceRepository,
    private val dashboardRepository: DashboardRepository,
    internal val viewTracer: ViewTracer,
    private val fileCache: FileCacheInterface,
    internal val wakeUpCamerasFlow: Flow<Any>,
    internal val upsellUseCase: UpsellSharedPrefUseCase,
    private val upsellAnalytics: UpsellAnalytics,
    internal val contentfulString: ContentfulStringCatalog,
    internal val remoteConfigRepository: RemoteConfigRepository,
    private val mediaStreamRepository: MediaStreamRepository,
    internal val prefs: SharedPreferences,
    internal val appFeatures: AppFeatures,
    internal val userAccountRepository: UserAccountRepository,
) : ViewModel() {

    /**
     * Each id names one banner text. getBannerInfo looks every id up in the strings map it is
     * given and falls back to an empty string when the id is missing, except for the power
     * message, whose banner is left out instead. contentfulStringsIds gathers all ten ids.
     */
    companion object {
        private val CAMERA_TAB_CARD_BANNER_POWER_MESSAGE =
            ContentfulStringId("3ubHkUvRNUHb5nDU0woH9O")
        private val CAMERA_TAB_CARD_BANNER_LOW_BATTERY_MESSAGE =
            ContentfulStringId(CameraBannersContentfulStringResolver.LOW_BATTERY_DESC_ID)
        private val CAMERA_TAB_CARD_BANNER_LOW_BATTERY_ACTION =
            ContentfulStringId(CameraBannersContentfulStringResolver.LOW_BATTERY_CTA_ID)
        private val CAMERA_TAB_CARD_BANNER_CRITICAL_BATTERY_MESSAGE =
            ContentfulStringId(CameraBannersContentfulStringResolver.CRITICAL_BATTERY_DESC_ID)
        private val CAMERA_TAB_CARD_BANNER_CRITICAL_BATTERY_ACTION =
            ContentfulStringId(CameraBannersContentfulStringResolver.CRITICAL_BATTERY_CTA_ID)
        private val CAMERA_TAB_CARD_BANNER_EMPTY_BATTERY_MESSAGE =
            ContentfulStringId(CameraBannersContentfulStringResolver.NO_BATTERY_DESC_ID)
        private val CAMERA_TAB_CARD_BANNER_EMPTY_BATTERY_ACTION =
            ContentfulStringId(CameraBannersContentfulStringResolver.NO_BATTERY_CTA_ID)
        private val CAMERA_TAB_CARD_BANNER_UPDATING_MESSAGE =
            ContentfulStringId("1zdOvKDTCpV7usVDzKsJCu")
        private val CAMERA_TAB_CARD_BANNER_POOR_CONNECTION_MESSAGE =
            ContentfulStringId(CameraBannersContentfulStringResolver.POOR_CONNECTION_DESC_ID)
        private val CAMERA_TAB_CARD_BANNER_POOR_CONNECTION_ACTION =
            ContentfulStringId(CameraBannersContentfulStringResolver.POOR_CONNECTION_CTA_ID)
        internal val contentfulStringsIds: Set<ContentfulStringId> = setOf(
            CAMERA_TAB_CARD_BANNER_POWER_MESSAGE,
            CAMERA_TAB_CARD_BANNER_LOW_BATTERY_MESSAGE,
            CAMERA_TAB_CARD_BANNER_LOW_BATTERY_ACTION,
            CAMERA_TAB_CARD_BANNER_CRITICAL_BATTERY_MESSAGE,
            CAMERA_TAB_CARD_BANNER_CRITICAL_BATTERY_ACTION,
            CAMERA_TAB_CARD_BANNER_EMPTY_BATTERY_MESSAGE,
            CAMERA_TAB_CARD_BANNER_EMPTY_BATTERY_ACTION,
            CAMERA_TAB_CARD_BANNER_UPDATING_MESSAGE,
            CAMERA_TAB_CARD_BANNER_POOR_CONNECTION_MESSAGE,
            CAMERA_TAB_CARD_BANNER_POOR_CONNECTION_ACTION
        )
        /**
         * Value sent as the "view" parameter by onCameraBannerViewed.
         */
        private const val PARAM_VALUE_CAMERA_CARD_BANNER = "camera_card_banner"


        /**
         * The same tag marks both the start and the end of this screen's refresh in the dashboard
         * repository.
         */
        private const val REFRESH_TAG = "cameras"
    }

    /**
     * refreshCameras writes this flag and loadingState reads it. It stays true until a later
     * refresh gets through both steps, so a second failure in a row keeps FAILED.
     */
    private val lastRefreshFailed = MutableStateFlow(false)
    /**
     * All writers go through update, which can run its lambda more than once under contention. The
     * copy lambdas passed to it therefore only build new state and have no side effects.
     */
    private val _uiState = MutableStateFlow(
        DashboardCamerasUiState()
    )
    val uiState: StateFlow<DashboardCamerasUiState> = _uiState.asStateFlow()

    /**
     * Holds the running history lookup, so that a tap on any card first cancels the previous
     * lookup.
     */
    private var searchForRecordingsJob: Job? = null

    /**
     * Set to the uuid under which saveThumbnailIfNeeded just cached a bitmap; it starts empty.
     * Storing the same uuid twice in a row emits nothing new, because StateFlow drops values equal
     * to the current one.
     */
    var cameraThumbnailDownloadedUuid = MutableStateFlow("")

    /**
     * Each of these functions suspends for as long as its flow keeps emitting, so each needs its
     * own launch. A single coroutine would never get past the first collect. All three are
     * cancelled with viewModelScope.
     */
    init {
        viewModelScope.launch { monitorData() }
        viewModelScope.launch { wakeUpCameras() }
        viewModelScope.launch { traceCameraListUsableEvents() }
    }

    /**
     * notifyRefreshCompleted is called on both the success path and the failure path, so the
     * repository's in-progress flag is cleared when either refresh step throws. lastRefreshFailed
     * is reset only after both steps finish.
     */
    fun refreshCameras() {
        viewModelScope.launch {
            try {
                dashboardRepository.notifyRefreshInProgress(REFRESH_TAG)
                // SS3 sensors are refreshed first, and only for locations with a base station.
                // If refreshSensors throws, the camera refresh below is skipped and the whole
                // refresh counts as failed.
                refreshSensors()
                devicesRepository.refreshCameras()
                lastRefreshFailed.value = false
                dashboardRepository.notifyRefreshCompleted(REFRESH_TAG)
            } catch (e: Throwable) {
                // Cancellation is rethrown before anything else runs, so a cancelled refresh
                // neither sets lastRefreshFailed nor calls notifyRefreshCompleted.
                if (e is CancellationException) {
                    throw e
                }
                lastRefreshFailed.value = true
                dashboardRepository.notifyRefreshCompleted(REFRESH_TAG)
            }
        }
    }

    /**
     * Removes every queued event equal to the one given. Two equal events queued together, such as
     * two RecordingNotAllowed, are both consumed by a single call.
     */
    fun eventHandled(event: DashboardCamerasEvent) {
        _uiState.update { old -> old.copy(events = old.events.filterNot { it == event }) }
    }

    /**
     * Re-reads the camera from the repository instead of trusting the card, then marks the card
     * BUSY and writes the new settings. On success nothing here clears BUSY; the card changes
     * again only when monitorData receives a new camera list.
     */
    fun onCameraPrivacySwitchChanged(camera: DashboardCamera, switchState: Boolean) {
        viewModelScope.launch {
            val currentCamera = devicesRepository.camerasFlow.first().firstOrNull { it.uuid == camera.uuid }
            if (currentCamera == null) {
                Timber.w("Could not find camera $camera from repository")
                return@launch
            }

            // The switch is inverted relative to the setting: switchState true means privacyEnable
            // false. If the stored setting already matches, for example switchState true while
            // privacyEnable is already false, nothing is sent and the card is not marked BUSY.
            if (currentCamera.settings.privacyEnable == !switchState) return@launch

            // Only privacyEnable changes; every other setting comes from the freshly read camera,
            // not from the card.
            val newPrivacy = currentCamera.settings.copy { privacyEnable = !switchState }

            try {
                // BUSY is set before the network call so the card shows progress while
                // updateCamera suspends.
                cameraPrivacyShutterChanged(camera.uuid, PrivacyShutterState.BUSY)
                devicesRepository.updateCamera(camera.uuid, newPrivacy)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "postCameraPrivacySetting to switchState failed.")
                // Reverts to the shutter state of the card as it was at tap time and queues
                // PrivacySwitchUpdateFailed in the same state update.
                cameraPrivacyShutterChanged(
                    camera.uuid,
                    camera.privacyShutterState,
                    DashboardCamerasEvent.PrivacySwitchUpdateFailed
                )
            }
        }
    }


    /**
     * Returns the position in the repository's current camera list, not in the UI list. It returns
     * -1 when no camera there has that uuid, which can happen for a pending-setup card, whose uuid
     * is a sensor serial.
     */
    fun cameraIndex(camera: DashboardCamera): Int {
        return devicesRepository.cameras.indexOfFirst { cam -> cam.uuid == camera.uuid }
    }

    /**
     * Changes only the card with a matching uuid; if no card matches, the camera list is left as
     * it was. When an event is given, it is appended in the same atomic update, so collectors
     * never see the new shutter state without its event.
     */
    private fun cameraPrivacyShutterChanged(
        uuid: String,
        state: PrivacyShutterState,
        event: DashboardCamerasEvent? = null
    ) {
        _uiState.update { old ->
            old.copy(
                cameras = old.cameras.map {
                    if (it.uuid == uuid) {
                        it.copy(privacyShutterState = state)
                    } else {
                        it
                    }
                },
                events = event?.let { old.events + it } ?: old.events
            )
        }
    }

    /**
     * Each new value of isRecentAlarmEvent cancels the flow built for the previous value and
     * starts a new one.
     */
    internal fun recentAlarmAndWatchtowerEnabled(): Flow<Boolean> {
        // True only while there is a recent alarm and the Watchtower feature is on.
        return eventsRepository.isRecentAlarmEvent.flatMapLatest {
            DashboardCamerasRecentAlarmFlatMap(this).flowFor(it)
        }
    }

    private fun dataFlow(): Flow<DashboardCamerasUiState> {
        // Whenever the location changes, the combined data flow is rebuilt from scratch.
        return locationDetailsRepository.currentLocationFlow.flatMapLatest {
            DashboardCamerasDataFlowLatest(this).flowFor(it)
        }
    }

    /**
     * For example, no refresh running with lastRefreshFailed true gives FAILED, and after a
     * successful refresh the result drops back to IDLE.
     */
    internal fun loadingState(): Flow<DashboardCamerasLoadingState> {
        return combine(
            dashboardRepository.refreshInProgress,
            lastRefreshFailed
        ) { refreshInProgress, lastRefreshFailed ->
            when {
                // LOADING takes priority over FAILED, so an earlier failure stays hidden while a
                // new refresh runs.
                refreshInProgress -> DashboardCamerasLoadingState.LOADING
                lastRefreshFailed -> DashboardCamerasLoadingState.FAILED
                else -> DashboardCamerasLoadingState.IDLE
            }
        }
    }

    /**
     * Runs until viewModelScope is cancelled. Each emission replaces the whole camera list, so
     * per-card flags set locally, such as a BUSY shutter or isLoadingRecordings, are overwritten
     * by whatever the new data carries.
     */
    private suspend fun monitorData() {
        // Events and camera loading flags are not copied from the new data, so pending events
        // survive every emission. liveViewAvailable is taken from the app feature, not from remote
        // config.
        dataFlow().collect { data ->
            _uiState.update { old ->
                old.copy(
                    sid = data.sid,
                    loadingState = data.loadingState,
                    cameras = data.cameras,
                    showCamerasReorderButton = data.showCamerasReorderButton,
                    maximumCamerasReached = data.maximumCamerasReached,
                    upsell = data.upsell,
                    canSetUpCamera = data.canSetUpCamera,
                    canAccessCameraSettings = data.canAccessCameraSettings,
                    liveViewAvailable = appFeatures.isFeatureAvailable(AppFeature.LIVE_STREAM),
                    shouldShowOdmonEnrollmentVideo = data.shouldShowOdmonEnrollmentVideo
                )
            }
        }
    }

    /**
     * Reads the current location once through take(1). The SS3 refresh runs only when that
     * location is non-null and supports sensors; otherwise the flow completes without a call.
     * Exceptions from refreshSs3Sensors propagate to refreshCameras.
     */
    private suspend fun refreshSensors() {
        locationDetailsRepository.currentLocationFlow
            .take(1)
            .filter { it?.sensorsSupported() == true }
            .collect {
                devicesRepository.refreshSs3Sensors(forceUpdate = true)
            }
    }

    /**
     * distinctUntilChanged stops a repeated equal SID from restarting the chain, and filterNotNull
     * keeps the stages from ever seeing a missing SID.
     */
    private suspend fun wakeUpCameras() {
        // A new SID restarts the chain. Each emission of wakeUpCamerasFlow wakes the cameras of
        // that SID once a camera list holding it, with a camera that can wake up, has arrived.
        sidRepository.sidFlow
            .filterNotNull()
            .distinctUntilChanged()
            .transformLatest { WakeUpCamerasFlatMapLatest1(this@DashboardCamerasViewModel)(this, it) }
            .transformLatest { WakeUpCamerasFlatMapLatest2(this@DashboardCamerasViewModel)(this, it) }
            .collect(WakeUpCamerasCollector(this))
    }

    /**
     * Equal SIDs emitted in a row are skipped, so the collector sees each new system once.
     */
    private suspend fun traceCameraListUsableEvents() {
        // Only after sid is present
        sidRepository.sidFlow
            .filterNotNull()
            .distinctUntilChanged()
            .collect(TraceCameraListUsableCollector(this))
    }

    /**
     * Builds cards for camera-as-sensor entries that have no paired camera yet, sorted by sensor
     * name. A sensor stays pending unless some camera both is pairable to a base station and
     * matches it. A camera that matches but is not pairable does not hide the sensor. Example: a
     * matched doorbell sensor and an unmatched "Back" SimpliCam sensor give one PendingSetup card,
     * "Back".
     */
    internal fun camerasPendingSetup(
        cameras: List<PbCamera>,
        sensors: List<PbSensorV3>
    ): List<DashboardCamera> {
        return sensors
            .filter { it.type.isCameraAsSensor }
            .filter { pairableSS3Sensor -> cameras.none { camera -> camera.model.isPairableToBS() && pairableSS3Sensor matchesCamera camera } }
            .sortedBy { it.name }
            .map {
                // Pending cards get a fixed 16:9 aspect ratio, no shutter and no monitoring. The
                // !! on toCameraModel throws NullPointerException when a sensor type has no camera
                // model.
                DashboardCamera(
                    uuid = it.serial,
                    name = it.name,
                    model = it.type.correspondingCameraModel(),
                    status = DashboardCameraStatus.PendingSetup,
                    aspectRatio = "16:9".toLocalAspectRatioFloat(),
                    privacyShutterState = PrivacyShutterState.NOT_PRESENT,
                    liveStreamMonitored = false,
                    outlineIcon = productResourceRepository.getCameraOutlineIcon(it.type.toCameraModel()!!),
                    productImage = productResourceRepository.getProductCameraImage(it.type.toCameraModel()!!)
                )
            }
    }

    /**
     * Produces one card per camera, in input order. The liveGuardStatus flag feeds both the
     * monitored-stream flag and getPlanName's intruder-intervention check.
     */
    internal fun dashboardCameras(
        cameras: List<PbCamera>,
        locationDetails: LocationDetails?,
        isAlarmActive: Boolean,
        liveGuardStatus: Boolean,
        contentfulStrings: Map<ContentfulStringId, CharSequence>
    ) =
        cameras.map { pbCamera ->
            var cameraStatus = pbCamera.dashboardCameraStatus()
            // For an Online camera at a location eligible for outdoor monitoring whose camera
            // supports the performance-mode feature, performanceModeEnabled is forced to false.
            // Every other status passes through unchanged.
            if (cameraStatus is DashboardCameraStatus.Online &&
                locationDetails.supportsOdmonPerformanceModeFeature(pbCamera)
            ) {
                cameraStatus = cameraStatus.copy(performanceModeEnabled = false)
            }

            // lgpIndicationAvailable is true only for battery cameras while an alarm is active.
            // liveStreamMonitored needs liveGuardStatus, monitoredLiveStream support and KVS
            // streaming all at once. The thumbnail is looked up in the file cache by camera uuid
            // and is null when nothing is cached.
            DashboardCamera(
                pbCamera.uuid,
                name = pbCamera.settings.name,
                planName = getPlanName(locationDetails, liveGuardStatus, pbCamera),
                model = pbCamera.model,
                status = cameraStatus,
                lgpIndicationAvailable = isAlarmActive && pbCamera.supportedFeatures.battery,
                aspectRatio = pbCamera.supportedFeatures.aspectRatio.toLocalAspectRatioFloat(),
                privacyShutterState = pbCamera.privacyShutterState(locationDetails?.hasBaseStation() == true),
                liveStreamMonitored = liveGuardStatus &&
                        pbCamera.supportedFeatures.monitoredLiveStream &&
                        pbCamera.isKvs,
                outlineIcon = productResourceRepository.getCameraOutlineIcon(pbCamera.model),
                productImage = productResourceRepository.getProductCameraImage(
                    pbCamera.model
                ),
                connectionStrength = pbCamera.getDisplayCameraConnectionStrength(),
                thumbnail = fileCache.get(pbCamera.uuid)?.asImageBitmap(),
                bannerInfo = getBannerInfo(locationDetails, pbCamera, contentfulStrings),
                isRecordingAllowed = CameraFeatureUtility.isRecordingAllowed(pbCamera.toSs())
            )
        }

    /**
     * Both parts must hold. The location may be null here, because the eligibility check is an
     * extension on the nullable type.
     */
    private fun LocationDetails?.supportsOdmonPerformanceModeFeature(pbCamera: PbCamera) =
        this.isLocationEligibleForOutDoorMonitoring() &&
                pbCamera.supportsOdmonPerformanceModeFeature()

    /**
     * Picks at most one banner per card, and the first matching case wins. The order is init
     * error, OTA update, weak connection on an outdoor camera, battery level, then the
     * unplugged-power notice. Example: an outdoor battery camera with a WEAK connection and an
     * empty battery gets POOR_CONNECTION, not NO_BATTERY.
     */
    private fun getBannerInfo(
        locationDetails: LocationDetails?,
        camera: PbCamera,
        strings: Map<ContentfulStringId, CharSequence>
    ): BannerInfo? {
        // The status is recomputed from the camera, so the performanceModeEnabled override in
        // dashboardCameras has no effect on banner choice.
        return when (val cameraStatus = camera.dashboardCameraStatus()) {
            is DashboardCameraStatus.InitializationError -> {
                // Init-error texts come from string resources chosen by the error type, not from
                // the Contentful map.
                BannerInfo(
                    type = BannerInfoType.INIT_ERROR,
                    message = CharSequenceHolder.Resource(cameraStatus.errorType.errorMessage),
                    actionText = CharSequenceHolder.Resource(cameraStatus.errorType.errorActionMessage)
                )
            }

            is DashboardCameraStatus.OtaInProgress -> {
                BannerInfo(
                    type = BannerInfoType.UPDATING,
                    message = CharSequenceHolder.Value(strings[CAMERA_TAB_CARD_BANNER_UPDATING_MESSAGE] ?: "")
                )
            }

            else -> {
                when {
                    // Connection strength is checked before battery, so a weak outdoor camera
                    // never shows a battery banner.
                    camera.isOutdoorCamera && camera.getDisplayCameraConnectionStrength() == CameraConnectionStrength.WEAK -> {
                        BannerInfo(
                            type = BannerInfoType.POOR_CONNECTION,
                            message = CharSequenceHolder.Value(strings[CAMERA_TAB_CARD_BANNER_POOR_CONNECTION_MESSAGE] ?: ""),
                            actionText = CharSequenceHolder.Value(strings[CAMERA_TAB_CARD_BANNER_POOR_CONNECTION_ACTION] ?: "")
                        )
                    }

                    // This branch is entered for any battery camera whose status reports a
                    // percentage. Because when takes the first true branch, such a camera is
                    // checked for the power banner only inside this branch, never by the outer
                    // power branch below.
                    camera.supportedFeatures.battery &&
                            camera.cameraStatus != null &&
                            camera.cameraStatus!!.hasBatteryPercentage() -> {
                        val batteryLevel = camera.cameraStatus?.batteryPercentage
                        val batteryLevelCharging = camera.currentState.batteryCharging
                        when {
                            // Checks run in the order empty, critical, low, and the first that
                            // holds wins. Level and charging state go into each check together.
                            BatteryLevelUtils.isBatteryIndicatorEmpty(
                                batteryLevel,
                                batteryLevelCharging
                            ) -> {
                                // The action text is set only for outdoor battery camera models;
                                // other models get the banner without an action.
                                BannerInfo(
                                    type = BannerInfoType.NO_BATTERY,
                                    message = CharSequenceHolder.Value(strings[CAMERA_TAB_CARD_BANNER_EMPTY_BATTERY_MESSAGE] ?: ""),
                                    actionText = if (camera.model.isOutdoorBatteryCamera()) CharSequenceHolder.Value(strings[CAMERA_TAB_CARD_BANNER_EMPTY_BATTERY_ACTION] ?: "") else null
                                )
                            }

                            BatteryLevelUtils.isBatteryIndicatorCritical(
                                batteryLevel,
                                batteryLevelCharging
                            ) -> {
                                BannerInfo(
                                    type = BannerInfoType.CRITICAL_BATTERY,
                                    message = CharSequenceHolder.Value(strings[CAMERA_TAB_CARD_BANNER_CRITICAL_BATTERY_MESSAGE] ?: ""),
                                    actionText = if (camera.model.isOutdoorBatteryCamera()) CharSequenceHolder.Value(strings[CAMERA_TAB_CARD_BANNER_CRITICAL_BATTERY_ACTION] ?: "") else null
                                )
                            }

                            BatteryLevelUtils.isBatteryIndicatorLow(
                                batteryLevel,
                                batteryLevelCharging
                            ) -> {
                                BannerInfo(
                                    type = BannerInfoType.LOW_BATTERY,
                                    message = CharSequenceHolder.Value(strings[CAMERA_TAB_CARD_BANNER_LOW_BATTERY_MESSAGE] ?: ""),
                                    actionText = if (camera.model.isOutdoorBatteryCamera()) CharSequenceHolder.Value(strings[CAMERA_TAB_CARD_BANNER_LOW_BATTERY_ACTION] ?: "") else null
                                )
                            }

                            // The power banner needs all of these: an eligible location, a camera
                            // that supports the performance-mode feature, the remote-config flag
                            // unpluggedOlympusCamerasTab, POWER in the camera's unmet criteria
                            // list, and a non-blank string. If any is missing, the card gets no
                            // banner.
                            locationDetails.supportsOdmonPerformanceModeFeature(camera) &&
                                    remoteConfigRepository.odmPlugInRequirement
                                        .unpluggedOlympusCamerasTab -> {
                                strings[CAMERA_TAB_CARD_BANNER_POWER_MESSAGE]
                                    .let {
                                        if (camera.cameraStatus.unmetPerformanceModeCriteriaList
                                                .contains(PbUnmetPerformanceModeCriteria.POWER) &&
                                            !it.isNullOrBlank()
                                        ) {
                                            BannerInfo(
                                                type = BannerInfoType.POWER,
                                                message = CharSequenceHolder.Value(it)
                                            )
                                        } else {
                                            null
                                        }
                                    }
                            }

                            else -> null
                        }
                    }

                    // Reached by non-battery cameras and by battery cameras without a reported
                    // percentage. The rules are the same as the power check inside the battery
                    // branch.
                    locationDetails.supportsOdmonPerformanceModeFeature(camera) &&
                            remoteConfigRepository.odmPlugInRequirement
                                .unpluggedOlympusCamerasTab -> {
                        strings[CAMERA_TAB_CARD_BANNER_POWER_MESSAGE]
                            .let {
                                if (camera.cameraStatus.unmetPerformanceModeCriteriaList
                                        .contains(PbUnmetPerformanceModeCriteria.POWER) &&
                                    !it.isNullOrBlank()
                                ) {
                                    BannerInfo(
                                        type = BannerInfoType.POWER,
                                        message = CharSequenceHolder.Value(it)
                                    )
                                } else {
                                    null
                                }
                            }
                    }

                    else -> null
                }
            }
        }
    }

    /**
     * Stores true under this fixed key. core-ktx edit defaults to commit = false, so the write is
     * applied asynchronously.
     */
    fun markOdmonShortVideoViewed() {
        prefs.edit {
            putBoolean("Camera_list_odmon_short_form_video_viewed", true)
        }
    }

    /**
     * The outdoor protection label takes precedence over intruder intervention, and the result is
     * null when neither applies. The second argument receives liveGuardStatus from
     * dashboardCameras.
     */
    private fun getPlanName(
        locationDetails: LocationDetails?,
        intruderInterventionEnabled: Boolean,
        pbCamera: PbCamera
    ) = when {
        locationDetails.isLocationEligibleForOutDoorMonitoring() && pbCamera.outdoorMonitoringActive() -> {
            CharSequenceHolder.Resource(R.string.outdoor_protection)
        }

        intruderInterventionEnabled && pbCamera.isIntruderInterventionSupported() -> {
            CharSequenceHolder.Resource(R.string.intruder_intervention)
        }

        else -> {
            null
        }
    }

    /**
     * Each call launches a collector that lives as long as viewModelScope and revisits every event
     * on each emission. The timestamp check in saveThumbnailIfNeeded keeps repeated pages from
     * downloading again. Downloads run one after another inside collect.
     */
    fun saveThumbnailFromEvents(width: Int) {
        viewModelScope.launch {
            eventsRepository.allEvents.collect { eventPages ->
                eventPages.forEach { event ->
                    when (val eventData = event.eventData) {
                        is Event.ClipEventData -> {
                            saveThumbnailIfNeeded(
                                event = event,
                                clip = eventData.clip,
                                width = width
                            )
                        }

                        is Event.ClipGroupEventData -> {
                            // Each clip in a group is handled separately under its own uuid but
                            // with the group event's timestamp.
                            eventData.clipGroup.clips.forEach { clip ->
                                saveThumbnailIfNeeded(
                                    event = event,
                                    clip = clip,
                                    width = width
                                )
                            }
                        }

                        else -> {
                            // Do nothing
                        }
                    }
                }
            }
        }
    }

    /**
     * A thumbnail is downloaded unless one was saved for this clip at or after the event time. The
     * event time in seconds is converted to milliseconds before comparing. Example: a stored
     * 1,700,000 skips an event at 1,700 s but not one at 1,800 s (1,800,000). A stored 0 always
     * counts as never saved.
     */
    internal suspend fun saveThumbnailIfNeeded(event: Event, clip: Clip, width: Int) {
        val lastThumbnailSaved = prefs.getLong("last_thumbnail_timestamp" + clip.uuid, 0L)
        val thumbnailSavedOld =
            lastThumbnailSaved >= event.timestamp.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

        if (lastThumbnailSaved != 0L && thumbnailSavedOld) {
            return
        }

        // Any failure, including a clip without a snapshot URL, yields null. Nothing is then
        // cached or recorded, so the next emission of allEvents tries again.
        val bitmap = runCatching<Bitmap?> {
            val url = clip.getJpegSnapshotUrl(width) ?: throw IllegalArgumentException("Could not get clip URL")
            mediaStreamRepository.downloadBitmap(url, event.timestamp, 0L)
        }.getOrNull()

        if (bitmap != null) {
            // The timestamp is recorded only after the bitmap is in the cache, and the uuid is
            // announced last, after both writes are done.
            fileCache.put(clip.uuid, bitmap)
            prefs.edit {
                putLong(
                    "last_thumbnail_timestamp" + clip.uuid,
                    event.timestamp.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                )
            }
            cameraThumbnailDownloadedUuid.update { clip.uuid }
        }
    }

    /**
     * Any running lookup is cancelled first, even when this camera is not allowed to record. In
     * that case RecordingNotAllowed is queued and no lookup starts.
     */
    fun onCameraHistoryClick(camera: DashboardCamera) {
        searchForRecordingsJob?.cancel()
        if (camera.isRecordingAllowed.not()) {
            emitEvent(RecordingNotAllowed)
        } else {
            searchForRecordingsJob = viewModelScope.launch {
                showRecordingLoading(uuid = camera.uuid, loading = true)
                try {
                    // The older recording is searched only when no latest recording is found. If
                    // both searches return null, the screen gets CameraRecordingNotFound with the
                    // camera name.
                    val event = eventsRepository.findLatestRecordingForCamera(camera.uuid)
                        ?: eventsRepository.findRecordingForCameraBefore(camera.uuid)
                    if (event != null) {
                        emitEvent(CameraRecordingFound(camera.uuid, event))
                    } else {
                        emitEvent(CameraRecordingNotFound(camera.name))
                    }
                } finally {
                    // finally also runs when the job is cancelled by a newer tap, so a superseded
                    // lookup still clears its own card's spinner.
                    showRecordingLoading(uuid = camera.uuid, loading = false)
                }
            }
        }
    }

    /**
     * Appends without checking for duplicates, so the same event can be queued more than once.
     */
    private fun emitEvent(event: DashboardCamerasEvent) {
        _uiState.update { it.copy(events = it.events + event) }
    }

    /**
     * Only the card with a matching uuid changes. If that card has left the list, nothing changes.
     */
    private fun showRecordingLoading(uuid: String, loading: Boolean) {
        _uiState.update { uiState ->
            uiState.copy(cameras = uiState.cameras.map { camera ->
                when (camera.uuid) {
                    uuid -> camera.copy(isLoadingRecordings = loading)
                    else -> camera
                }
            })
        }
    }

    /**
     * Screens are preloaded one at a time. The first failure stops the remaining preloads and is
     * only logged, and cancellation is rethrown.
     */
    fun preloadCameraTroubleshootingScreen(
        model: PbCameraModel,
        contentfulService: SSContentfulService
    ) {
        viewModelScope.launch {
            try {
                getCameraTroubleshootingScreenIds(model).forEach { screenId ->
                    Timber.d("Preload contentful screens $screenId")
                    contentfulService.preloadScreen(screenId)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Could not preload contentful screens")
            }
        }
    }

    /**
     * Returns an empty list when the config has no troubleshoot map or no entry for this model's
     * identifier, so nothing is preloaded.
     */
    private fun getCameraTroubleshootingScreenIds(model: PbCameraModel): List<String> {
        return remoteConfigRepository.cameraSettingsContentfulIds.
            troubleshootGuideIndividual?.get(model.cameraModelIdentifier).orEmpty()
    }

    /**
     * Starts from the camera's base analytics params, adds the source, adds a banner_type for the
     * three card-banner sources, and adds the action when it has a Contentful output. Keys set
     * here replace base params of the same name.
     */
    private fun logTroubleshootAction(
        pbCamera: PbCamera,
        source: TroubleshootSource,
        action: TroubleshootAction
    ) {
        val params = pbCamera.toSs().cameraBaseAnalyticsParams.toMap().toMutableMap()

        params["source"] = source.toAnalyticsValue()

        when (source) {
            TroubleshootSource.CAMERA_CARD_BATTERY_BANNER -> {
                params["banner_type"] = "camera_battery_level_banner"
            }

            TroubleshootSource.CAMERA_CARD_CONNECTION_BANNER -> {
                params["banner_type"] = "camera_connection_banner"
            }

            TroubleshootSource.CAMERA_CARD_INIT_ERROR_BANNER -> {
                params["banner_type"] = "camera_init_error_banner"
            }

            else -> {
                //do nothing
            }
        }

        action.toContentfulOutput()?.let { params["action"] = it }

        // The map is spread into vararg key-value pairs; their order follows the map's iteration
        // order.
        analyticsRepository.send(AnalyticsEvent.Camera_Troubleshoot_Action, *params.toList().toTypedArray())
    }

    /**
     * Reads the current camera list once. An unknown uuid ends the call with nothing logged or
     * emitted. Otherwise the action is logged first and then mapped to exactly one event, and
     * DISMISS is only logged.
     */
    fun onTroubleshootResult(result: CameraTroubleshootResult) {
        val cameraUuid = result.cameraUuid
        viewModelScope.launch {
            val camera =
                devicesRepository.camerasFlow.first().firstOrNull { it.uuid == cameraUuid } ?: return@launch

            logTroubleshootAction(camera, result.source, result.action)

            when (result.action) {
                TroubleshootAction.CHANGE_WIFI_SAMSARA -> {
                    emitEvent(
                        TroubleshootChangeWifiSamsara(
                            cameraUuid = camera.uuid,
                            cameraModel = camera.model
                        )
                    )
                }
                TroubleshootAction.CHANGE_WIFI_LEGACY -> {
                    // Install arguments are built from the SS form of the camera, with the same
                    // first argument as in the retry-pairing branch below.
                    val arguments = CameraInstallArguments.withCamera(
                        false,
                        camera.toSs()
                    )
                    emitEvent(TroubleshootChangeWifiLegacy(arguments))
                }
                TroubleshootAction.CHANGE_WIFI_BS -> emitEvent(TroubleshootChangeWifiBS)
                TroubleshootAction.CAMERA_SETTINGS -> {
                    emitEvent(TroubleshootCameraSettings(camera.uuid))
                }
                TroubleshootAction.CHANGE_VIDEO_QUALITY -> {
                    emitEvent(TroubleshootChangeVideoQuality(camera.uuid))
                }
                TroubleshootAction.CHANGE_ACTIVITY_ZONE -> {
                    emitEvent(TroubleshootChangeActivityZone(camera.uuid))
                }
                TroubleshootAction.CHANGE_MOTION_DETECTION -> {
                    emitEvent(TroubleshootChangeMotionDetection(camera.uuid))
                }
                TroubleshootAction.CHANGE_NIGHT_VISION -> {
                    emitEvent(TroubleshootChangeNightVision(camera.uuid))
                }
                TroubleshootAction.CHANGE_CHIME_TYPE -> {
                    emitEvent(TroubleshootChangeChimeType(camera.uuid))
                }
                TroubleshootAction.TEST_CONNECTION -> emitEvent(TroubleshootTestConnection(camera.uuid))
                TroubleshootAction.RETRY_PAIRING_SAMSARA -> {
                    val cameraInstallArguments = CameraInstallArguments.withCamera(
                        false,
                        camera.toSs()
                    )
                    emitEvent(
                        TroubleshootRetryPairingSamsara(
                            installArguments = cameraInstallArguments
                        )
                    )
                }
                TroubleshootAction.PLUGIN -> emitEvent(TroubleshootPlugin)
                TroubleshootAction.DISMISS -> Unit
            }
        }
    }

    /**
     * Reads the repository's current cameras synchronously and returns null for an unknown uuid. A
     * camera paired to a base station opens the Wi-Fi settings screen. Any other camera goes
     * through the installer, with the arguments marked as a single-camera install launched for a
     * Wi-Fi change.
     */
    fun getUpdateWifiIntent(context: Activity, cameraUuid: String): Intent? {
        val camera = devicesRepository.cameras.firstOrNull { it.uuid == cameraUuid } ?: return null
        val cameraInstallArguments = CameraInstallArguments.withCamera(false, camera)

        return if (CameraFeatureUtility.isPairedToABaseStation(camera)) {
            WifiSettingActivity.create(context, cameraInstallArguments)
        } else {
            cameraInstallArguments.setIsSingleCameraInstallFlow(true)
            cameraInstallArguments.setLaunchSource(CameraInstallLaunchSource.CHANGE_WIFI)
            return CameraInstaller().createIntent(context, cameraInstallArguments)
        }
    }

    /**
     * The banner parameter is the string form of bannerInfo, so a card without a banner sends
     * "null".
     */
    fun onCameraBannerViewed(camera: DashboardCamera) {
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.ODMON_Camera_Unplugged_Message,
            "view" to PARAM_VALUE_CAMERA_CARD_BANNER,
            "banner" to camera.bannerInfo.toString()
        )
    }

    /**
     * checkNotNull throws IllegalStateException when the state holds no upsell, so this must only
     * be called while an upsell is shown.
     */
    fun onUpsellViewed() {
        val upsell = checkNotNull(_uiState.value.upsell) { "Upsell is null" }
        upsellAnalytics.upsellViewed(upsell)
    }

    fun onUpsellClicked() {
        val upsell = checkNotNull(_uiState.value.upsell) { "Upsell is null" }
        upsellAnalytics.upsellClicked(upsell)
    }

    /**
     * The SID is checked before the upsell, and both must be present. The dismissal is reported to
     * analytics before it is stored for this SID.
     */
    fun onUpsellDismissed() {
        val sid = uiState.value.sid ?: error("SID is null")
        val upsell = checkNotNull(uiState.value.upsell) { "Upsell is null" }
        upsellAnalytics.upsellDismissed(upsell)

        upsellUseCase.dismissUpsell(UpsellType.CAMERA_LIST, sid)
    }

    /**
     * odmon_enrolled carries the card's lgpIndicationAvailable flag, which is true for a battery
     * camera while an alarm is active.
     */
    fun logKebabClickedAnalytic(camera: DashboardCamera) {
        analyticsRepository.send(analyticsEvent = AnalyticsEvent.Camera_Card_Kebab_Tapped,
            "odmon_enrolled" to camera.lgpIndicationAvailable,
            "Camera_UUID" to camera.uuid,
            "type" to camera.model.toSs().analyticsTypeParamValue)
    }

    fun logKebabItemClickedAnalytic(camera: DashboardCamera, item: String) {
        analyticsRepository.send(analyticsEvent = AnalyticsEvent.Camera_Card_Kebab_Item_Tapped,
            "odmon_enrolled" to camera.lgpIndicationAvailable,
            "Camera_UUID" to camera.uuid,
            "type" to camera.model.toSs().analyticsTypeParamValue,
            "item_tapped" to item)
    }

    /**
     * For a pending-setup card, the serial parameter is the sensor serial held in uuid, and type
     * is the raw model rather than the analytics type value.
     */
    fun logCameraSetupResumeAnalytics(camera: DashboardCamera) {
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.Samsara_Camera_Setup_Resume,
            "serial" to camera.uuid,
            "type" to camera.model
        )
    }
}
