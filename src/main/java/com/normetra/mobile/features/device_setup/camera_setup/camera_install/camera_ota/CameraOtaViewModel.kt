/*
 * Drives the camera firmware update screen. startChecking loads the camera and picks its body
 * content, then reads the OTA state from the API. It then follows progress through socket camera
 * events, and falls back to polling when the socket goes quiet or the first call fails. API states
 * and socket events both map to CameraOtaStage and pass through updatedOTAStage, which only lets
 * the stage move forward, while a timed job creeps the progress bar toward the current stage's
 * limit. Five jobs share uiState and are each cancelled before being relaunched; stopAllJobs ends
 * them when the update finishes, stalls on low battery or times out.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

import com.normetra.mobile.network.apphubservice.responses.CameraOtaState
import com.normetra.mobile.services.socketlink.CameraEvent
import com.normetra.mobile.services.socketlink.CameraEventType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.config.model.CameraOTATimeoutValues
import com.normetra.mobile.contentful.ContentfulService
import com.normetra.mobile.contentful.model.ContentfulCarousel
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.getCameraBaseAnalyticsParams
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.data.models.extensions.isBluetoothOnboardingRequired
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraOtaBodyContent.PlacementTips
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraOtaStage.Checking
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraOtaStage.Completed
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraOtaStage.Downloading
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraOtaStage.Installing
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraOtaStage.PendingLowBattery
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraOtaStage.TimedOut
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.OTAUpdateSource.API
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.OTAUpdateSource.SOCKET
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import com.normetra.mobile.network.apphubservice.toSensorType
import com.normetra.mobile.network.apphubservice.responses.CameraOtaState.Status.NONE
import com.normetra.mobile.network.apphubservice.responses.CameraOtaState.Status.PENDING_LOW_BATTERY
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.services.socketlink.CameraEventType.DOWNLOAD_COMPLETE
import com.normetra.mobile.services.socketlink.CameraEventType.DOWNLOAD_PROGRESS
import com.normetra.mobile.services.socketlink.CameraEventType.UPGRADE_COMPLETE
import com.normetra.mobile.services.socketlink.CameraEventType.UPGRADE_STARTED
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import com.normetra.mobile.tools.delayprovider.DelayProvider
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/** Returns a copy of this stage. */
private fun CameraOtaStage.copy(): CameraOtaStage = when (this) {
    // Data objects map to themselves; only Downloading gets a fresh instance with the same
    // percentage. The when has no else branch, so a new stage must be added here.
    CameraOtaStage.Checking -> CameraOtaStage.Checking
    CameraOtaStage.Completed -> CameraOtaStage.Completed
    is CameraOtaStage.Downloading -> CameraOtaStage.Downloading(percentage)
    CameraOtaStage.Installing -> CameraOtaStage.Installing
    CameraOtaStage.PendingLowBattery -> CameraOtaStage.PendingLowBattery
    CameraOtaStage.TimedOut -> CameraOtaStage.TimedOut
}

/** Converts a [CameraOtaState] from the app-hub response into a [CameraOtaStage]. */
private fun CameraOtaState.toCameraOtaStage(): CameraOtaStage = when (status) {
    // NONE maps to Checking, whose order is 0, so updatedOTAStage rejects it once the screen is at
    // Checking or later. An initial NONE reply with an update available is therefore reported as
    // unexpected rather than changing the stage.
    CameraOtaState.Status.NONE -> CameraOtaStage.Checking
    CameraOtaState.Status.DOWNLOADING -> CameraOtaStage.Downloading(downloadPercentage)
    CameraOtaState.Status.UPGRADING -> CameraOtaStage.Installing
    CameraOtaState.Status.PENDING_LOW_BATTERY -> CameraOtaStage.PendingLowBattery
}

/** Converts a [CameraEvent] socket event into a [CameraOtaStage], or null if irrelevant. */
private fun CameraEvent.toCameraOtaStage(): CameraOtaStage? = when (eventType) {
    // Only these four event types yield a stage, matching otaCameraEventTypes. UPGRADE_STARTED
    // gives Downloading(0), which is accepted from Checking but rejected during a download,
    // because the percentage must rise.
    CameraEventType.UPGRADE_STARTED -> CameraOtaStage.Downloading(0f)
    // A missing completion counts as 0 percent.
    CameraEventType.DOWNLOAD_PROGRESS -> CameraOtaStage.Downloading(completion?.toFloat() ?: 0f)
    CameraEventType.DOWNLOAD_COMPLETE -> CameraOtaStage.Installing
    CameraEventType.UPGRADE_COMPLETE -> CameraOtaStage.Completed
    else -> null
}

/**
 * Every launch below adds context to viewModelScope; with the default EmptyCoroutineContext, the
 * jobs use the scope's own dispatcher.
 */
internal class CameraOtaViewModel(
    private val devicesRepository: DevicesRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val eventsRepository: EventsRepository,
    remoteConfigRepository: RemoteConfigRepository,
    private val delayProvider: DelayProvider,
    private val analytics: CameraOtaAnalytics,
    private val context: CoroutineContext = EmptyCoroutineContext,
    private val remoteConfig: RemoteConfigRepository,
    private val contentfulService: ContentfulService
) : ViewModel() {

    companion object {
        /**
         * These equal the progressLimit values of Checking, Downloading and Installing.
         * calculateProgress uses the first two as the starting points of Downloading and
         * Installing.
         */
        const val CHECKING_STAGE_LIMIT = 0.25F
        const val DOWNLOAD_STAGE_LIMIT = 0.75F
        const val INSTALLING_STAGE_LIMIT = 0.95F

        /**
         * The four event types that CameraEvent.toCameraOtaStage turns into a stage; any other
         * camera event is filtered out before it reaches the state.
         */
        private val otaCameraEventTypes =
            setOf(
                UPGRADE_STARTED,
                DOWNLOAD_PROGRESS,
                DOWNLOAD_COMPLETE,
                UPGRADE_COMPLETE
            )
    }

    /**
     * Read once at construction; supplies the total, socket and polling durations that every timer
     * job uses.
     */
    private val timeoutsValues: CameraOTATimeoutValues = remoteConfigRepository.cameraOtaTimeoutValues

    /**
     * Set by startChecking before any job starts. The jobs and getCamera read it, so running them
     * earlier would throw for an uninitialized lateinit.
     */
    private lateinit var cameraUuid: String

    /**
     * Each slot holds at most one coroutine: every starter cancels the previous job before
     * launching, and stopAllJobs cancels all five.
     */
    private var pollingJob: Job? = null
    private var progressJob: Job? = null
    private var socketEventsJob: Job? = null
    private var socketTimeoutJob: Job? = null
    private var timeoutJob: Job? = null

    /**
     * Starts at Checking with zero progress. Every change goes through update, so collectors
     * always see a whole UiState.
     */
    private val _uiState = MutableStateFlow(UiState(otaStage = Checking, progress = 0F))
    internal val uiState = _uiState.asStateFlow()

    /**
     * The total timeout starts first so it also covers the camera lookup and content loading.
     * getCamera throws when the camera is missing, and because it sits outside the try, that error
     * reaches the caller. Example: a reply of DOWNLOADING at 40 moves the stage to
     * Downloading(40), starts socket listening and skips polling. A reply with no update available
     * sets Completed and stops every job.
     */
    suspend fun startChecking(cameraUuid: String) {
        this.cameraUuid = cameraUuid

        startTimeoutJob()

        val camera = getCamera()

        analytics.initialize(camera.getCameraBaseAnalyticsParams(), TotalTimeout(timeoutsValues.totalTimeout.inWholeSeconds))
        analytics.onOTAStageUpdated(null, Checking)
                
        initializeUiState(camera)
        emitTimedProgress()

        try {
            val otaState = devicesRepository.getCameraOTAState(cameraUuid)
            Timber.d("OTA Rework calling initial get status $otaState")
            updateUiState(otaState)

            // PENDING_LOW_BATTERY still counts as active when an update is available, hence the
            // separate status check. That case, like an inactive reply, ends all jobs with the
            // Next button shown.
            if (otaState.isActive() && otaState.status != PENDING_LOW_BATTERY) {
                // Start monitoring socket events.
                listenToSocketEvents()

                // Fall back to polling while the status is still NONE.
                if (otaState.status == NONE) {
                    startPollingOTAState()
                }
            } else {
                // Stop all jobs in case of no OTA ongoing.
                stopAllJobs()
            }
        } catch (ce: CancellationException) {
            // Rethrown so that cancelling the caller is not treated as an API failure and does not
            // start polling.
            throw ce
        } catch (e: Exception) {
            // Only backend errors are reported to analytics, but every exception leads to the same
            // recovery below.
            if (e is BackendErrorSS3Exception) {
                analytics.onPollError(_uiState.value.otaStage, e.message)
            }
            // If we receive an exception, we have to cover the case that the API was unavailable during "initial" OTA state call.
            // We can start polling and listening to events in case something comes back.
            startPollingOTAState()
            listenToSocketEvents()
            Timber.e(e)
        }
    }

    /**
     * When totalTimeout elapses, the stage is set to TimedOut through updateUIWithNewStage, which
     * does no ordering check, and every job stops, this one included. Restarting cancels any
     * earlier countdown, so the window always runs from the latest call.
     */
    private fun startTimeoutJob() {
        timeoutJob?.cancel()
        timeoutJob = viewModelScope.launch(context) {
            delayProvider.delay(timeoutsValues.totalTimeout)
            analytics.onOTAStageUpdated(_uiState.value.otaStage, TimedOut, null)
            updateUIWithNewStage(TimedOut)
            stopAllJobs()
        }
    }

    /**
     * camera.model must be non-null here, because the label is built with !!. ODMon eligibility
     * needs both the current location and the camera to qualify, and it decides which carousel,
     * video and tips are chosen.
     */
    private suspend fun initializeUiState(camera: PbCamera) {
        val cameraModel = camera.model
        val locationDetails = locationDetailsRepository.currentLocation
        val supportsODMonLocation = locationDetails.isLocationEligibleForOutDoorMonitoring() && camera.supportsOutdoorMonitoring()
        _uiState.update {
            it.copy(
                cameraModel = cameraModel,
                label = cameraModel!!.getLabel(),
                cameraName = camera.settings.name,
                bodyContent = getBodyContent(cameraModel, supportsODMonLocation)
            )
        }
    }

    /**
     * The priority is carousel, then placement tips, then video, then nothing. Example: an Olympus
     * camera at an ODMon location with a carousel id configured shows the carousel even when the
     * placement-tip conditions hold.
     */
    private suspend fun getBodyContent(cameraModel: PbCameraModel, supportsODMonLocation: Boolean): CameraOtaBodyContent {
        val videoUrl = cameraModel.getVideoUrl(isOdmonLocation = supportsODMonLocation)
        val contentfulCarousel = loadContentfulCameraOTACarousel(cameraModel, isOdmonLocation = supportsODMonLocation)
        // Tips also require the ODMon welcome video flag to be off and no Bluetooth onboarding.
        // With that flag on, getVideoUrl gives Olympus the ODMon video instead.
        val bluetoothOnboardingRequired = cameraModel.isBluetoothOnboardingRequired()
        // Placement tips are shown only for ODMon locations that require the plug-in comms setup.
        val shouldShowPlacementTips = !remoteConfig.olympusOtaShowOdmonWelcomeVideo &&
            !bluetoothOnboardingRequired &&
            supportsODMonLocation &&
            remoteConfig.odmPlugInRequirement.plugInRequirementCommsSetup

        return when {
            contentfulCarousel != null -> CameraOtaBodyContent.ContentfulCarouselContent(contentfulCarousel)
            shouldShowPlacementTips -> PlacementTips
            videoUrl != null -> CameraOtaBodyContent.Video(videoUrl)
            else -> CameraOtaBodyContent.None
        }
    }

    /**
     * The return null inside runCatching exits the whole function, because runCatching is inline.
     * Any failure other than cancellation is logged and yields null, as does a loaded model that
     * is not a ContentfulCarousel, so the body falls back to tips or video.
     */
    private suspend fun loadContentfulCameraOTACarousel(cameraModel: PbCameraModel, isOdmonLocation: Boolean = false): ContentfulCarousel? {
        return runCatching {
            val carouselId = getContentfulCameraOTACarouselId(cameraModel, isOdmonLocation)
                ?: return null

            contentfulService.loadModel(screenId = carouselId.value) as? ContentfulCarousel
        }.getOrElse { ex ->
            if (ex is CancellationException) {
                throw ex
            }
            Timber.e(ex)
            null
        }
    }

    /**
     * Maps the model to its remote-config screen id; Olympus has a separate id for ODMon
     * locations. Models without a carousel, and configured ids that are null or empty, give null.
     */
    private fun getContentfulCameraOTACarouselId(cameraModel: PbCameraModel, isOdmonLocation: Boolean = false): ContentfulId? {
        val contentfulCarouselScreenIds = remoteConfig.contentfulCameraOTACarouselScreenIds
        val contentfulId = when (cameraModel) {
            PbCameraModel.SHIELD_BATTERY_OUTDOOR -> contentfulCarouselScreenIds.shield
            PbCameraModel.SCOUT_INDOOR_BATTERY -> contentfulCarouselScreenIds.scout
            PbCameraModel.MOCKINGBIRD -> contentfulCarouselScreenIds.mockingbird
            PbCameraModel.OLYMPUS -> {
                if(isOdmonLocation) {
                    contentfulCarouselScreenIds.olympusOdmon
                } else {
                    contentfulCarouselScreenIds.olympus
                }
            }
            PbCameraModel.DOORBELL,
            PbCameraModel.SIMPLICAM,
            PbCameraModel.UNRECOGNIZED,
            PbCameraModel.UNKNOWN_CAMERA_MODEL -> null
        } ?: return null

        if(contentfulId.isNotEmpty()) {
            return ContentfulId(contentfulId)
        }

        return null
    }

    /**
     * Suspends until camerasFlow emits once, then looks up the camera by cameraUuid. If it is
     * absent, error throws IllegalStateException.
     */
    private suspend fun getCamera(): PbCamera {
        return devicesRepository.camerasFlow.first().firstOrNull { camera ->
            camera.uuid == cameraUuid
        } ?: error("Camera must not be null during OTA")
    }

    /**
     * Raises progress by 0.01 every 3 seconds until it reaches the current stage's progressLimit,
     * re-reading the stage each round. Example: starting from 0 at Checking, it takes about 25
     * steps, roughly 75 seconds, to reach 0.25. PendingLowBattery and TimedOut have a limit of 0,
     * so the loop ends at once for them.
     */
    private fun emitTimedProgress() {
        progressJob?.cancel()
        progressJob = viewModelScope.launch(context) {
            while (_uiState.value.progress < _uiState.value.otaStage.progressLimit) {
                _uiState.update { it.copy(progress = it.progress + 0.01F) }
                delayProvider.delay(3.seconds)
            }
        }
    }

    /**
     * When dealing with OTA state that comes from the backend through any means - API or Socket,
     * we can always analyze what they "actually" mean and turn them into a CameraOtaStage.
     */
    private fun updateUiState(otaState: CameraOtaState) {
        val previousOTAStage = _uiState.value.otaStage
        analytics.onOTAPollResult(previousOTAStage, otaState, otaState.updateAvailable)

        // An inactive state jumps straight to Completed with no ordering check. An active one must
        // move forward through updatedOTAStage. A stale or repeated state makes that call throw,
        // which leaves the stage unchanged and is reported as unexpected.
        if (otaState.isActive()) {
            try {
                val newOTAStage = updatedOTAStage(currentOTAStage = previousOTAStage, newOTAStage = otaState.toCameraOtaStage())
                analytics.onOTAStageUpdated(previousOTAStage, newOTAStage, source = API)
                updateUIWithNewStage(newOTAStage)
            } catch (iae: Exception) {
                Timber.d("Attempting to update with an equal or earlier stage from API")
                analytics.onOTAUnexpected(previousOTAStage, otaState)
            }
        } else {
            updateUIWithNewStage(Completed)
            analytics.onOTAStageUpdated(previousOTAStage, Completed, source = API)
        }
    }

    /**
     * Update UI state when receiving an APIHUB CameraEvent.
     * The UI/OTAStage will be updated if the CameraEvent can be mapped to a CameraOtaStage.
     */
    private fun updateUiState(cameraEvent: CameraEvent) {
        val previousOTAStage = _uiState.value.otaStage
        val stage = cameraEvent.toCameraOtaStage()

        // Events that map to no stage are ignored, without any analytics. A stale event, such as
        // DOWNLOAD_PROGRESS arriving after DOWNLOAD_COMPLETE, leaves the stage unchanged and is
        // reported as unexpected.
        if (stage != null) {
            analytics.onOTAEventReceived(previousOTAStage, cameraEvent)

            try {
                val newOTAStage = updatedOTAStage(currentOTAStage = previousOTAStage, newOTAStage = stage)
                analytics.onOTAStageUpdated(previousOTAStage, newOTAStage, source = SOCKET)
                updateUIWithNewStage(newOTAStage)
            } catch (iae: Exception) {
                Timber.d("Attempting to update with an equal or earlier stage from Socket")
                analytics.onOTAUnexpected(previousOTAStage, cameraEvent)
            }
        }
    }

    /**
     * Sets the stage without any ordering check, so callers that need one go through
     * updatedOTAStage first. TimedOut and Completed are set here directly.
     */
    private fun updateUIWithNewStage(newOTaStage: CameraOtaStage) {
        _uiState.update {
            it.copy(
                progress = calculateProgress(currentProgress = _uiState.value.progress, newOTAStage = newOTaStage),
                otaStage = newOTaStage,
                showNextButton = showNextButton(newOTaStage)
            )
        }
        // Restarted so that the creep continues toward the new stage's limit. At Completed the
        // progress is already 1, so the loop ends at once.
        emitTimedProgress()
    }

    /**
     * Example: Downloading(50) gives 0.25 + 50/200 = 0.5, and Downloading(100) gives 0.75, the
     * start of Installing. max keeps progress already gained by the timed creep, so a low
     * percentage never pulls the bar back. Other stages keep the current value, except Completed,
     * which fills the bar.
     */
    private fun calculateProgress(currentProgress: Float, newOTAStage: CameraOtaStage) =
        when (newOTAStage) {
            is Downloading -> {
                max(currentProgress, CHECKING_STAGE_LIMIT + (newOTAStage.percentage / 200F))
            }

            Installing -> {
                max(currentProgress, DOWNLOAD_STAGE_LIMIT)
            }

            Completed -> 1F
            else -> currentProgress
        }

    /**
     * Accepts a higher order, or a higher percentage within Downloading, and throws
     * IllegalArgumentException otherwise. Example: Checking to Downloading(0) is accepted, and so
     * is Downloading(30) to Downloading(40). Downloading(40) to Downloading(40), or Installing to
     * Downloading, throws. Because TimedOut has the highest order, 5, every stage is rejected
     * after it.
     */
    @Throws(IllegalArgumentException::class)
    private fun updatedOTAStage(currentOTAStage: CameraOtaStage, newOTAStage: CameraOtaStage): CameraOtaStage {
        return when {
            currentOTAStage.order < newOTAStage.order -> {
                newOTAStage.copy()
            }
            currentOTAStage is Downloading && newOTAStage is Downloading && newOTAStage.percentage > currentOTAStage.percentage -> {
                newOTAStage.copy()
            }
            else -> {
                throw IllegalArgumentException("Cannot update with an equal or earlier stage.")
            }
        }
    }

    /**
     * The when lists every stage with no else branch, so a new stage will not compile until it is
     * placed here. The button appears once the update has ended, stalled on low battery or timed
     * out.
     */
    private fun showNextButton(otaStage: CameraOtaStage): Boolean {
        return when (otaStage) {
            Checking, is Downloading, Installing -> false
            Completed, PendingLowBattery, TimedOut -> true
        }
    }

    /**
     * The socket timeout starts before collecting, so silence from the socket eventually triggers
     * polling. Only camera events of the OTA types for this camera reach the collector, and each
     * one updates the state before the timers are adjusted.
     */
    private fun listenToSocketEvents() {
        Timber.d("OTA Rework listening to socket events")
        restartSocketTimeoutJob(timeoutsValues.downloadEventsTimeout)
        socketEventsJob?.cancel()
        socketEventsJob = viewModelScope.launch(context) {
            eventsRepository.socketLinkEvents
                .map { it as? SocketLinkEvent.Camera }
                .filterNotNull()
                .filter { it.cameraEvent.eventType in otaCameraEventTypes && it.cameraEvent.uuid == cameraUuid }
                .collect {
                    Timber.d("OTA Rework received socket event $it")
                    updateUiState(it.cameraEvent)
                    handleSocketEvent(it.cameraEvent)
                }
        }
    }

    /**
     * Each event restarts the socket timeout for the next expected event:
     * installCompleteEventTimeout after the download completes, and downloadEventsTimeout
     * otherwise. UPGRADE_COMPLETE stops every job, including the collector that called this.
     * Polling stops on any event, because the socket is delivering again.
     */
    private fun handleSocketEvent(cameraEvent: CameraEvent) {
        when (cameraEvent.eventType) {
            DOWNLOAD_COMPLETE -> {
                restartSocketTimeoutJob(timeoutsValues.installCompleteEventTimeout)
            }
            UPGRADE_COMPLETE -> {
                stopAllJobs()
            }
            else -> {
                restartSocketTimeoutJob(timeoutsValues.downloadEventsTimeout)
            }
        }
        stopPollingOTAState()
    }

    /**
     * Polls until the state is inactive or pending low battery, then stops every job. Failures are
     * logged and the loop carries on. Cancellation is rethrown so that stopPollingOTAState and
     * stopAllJobs can end the loop. The interval delay follows both successful and failed calls.
     */
    private fun startPollingOTAState() {
        Timber.d("OTA Rework start polling")
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch(context) {
            while (true) {
                try {
                    val otaState = devicesRepository.getCameraOTAState(cameraUuid)
                    Timber.d("OTA Rework polling result $otaState")
                    updateUiState(otaState)

                    if (!otaState.isActive() || otaState.status == PENDING_LOW_BATTERY) {
                        stopAllJobs()
                        return@launch
                    }
                } catch (ce: CancellationException) {
                    throw ce
                } catch (e: Exception) {
                    if (e is BackendErrorSS3Exception) {
                        analytics.onPollError(_uiState.value.otaStage, e.message)
                    }
                    Timber.e(e)
                }

                delayProvider.delay(timeoutsValues.pollingInterval)
            }
        }
    }

    private fun stopPollingOTAState() {
        Timber.d("OTA Rework stopped polling")
        pollingJob?.cancel()
    }

    /**
     * If no relevant socket event arrives within timeout, the late event is reported and polling
     * starts. Socket listening keeps running, so a later event stops polling again through
     * handleSocketEvent.
     */
    private fun restartSocketTimeoutJob(timeout: Duration) {
        Timber.d("OTA Rework start of socket timeout $timeout")
        socketTimeoutJob?.cancel()
        socketTimeoutJob = viewModelScope.launch(context) {
            delayProvider.delay(timeout)
            Timber.d("OTA Rework socket timeout reached $timeoutsValues")
            analytics.onSocketEventLate(_uiState.value.otaStage)
            // Start polling in case nothing more will "come back" from the socket.
            startPollingOTAState()
        }
    }

    private fun stopSocketTimeoutJob() {
        socketTimeoutJob?.cancel()
    }

    /**
     * Only cancels jobs; uiState keeps its last stage, progress and button state.
     */
    private fun stopAllJobs() {
        Timber.d("OTA Rework stopped all jobs")

        stopSocketTimeoutJob()
        stopPollingOTAState()

        socketEventsJob?.cancel()
        progressJob?.cancel()
        timeoutJob?.cancel()
    }

    /**
     * Olympus gets the ODMon video only when the location qualifies and
     * olympusOtaShowOdmonWelcomeVideo is on. That same flag turns placement tips off, so the two
     * never both apply.
     */
    private fun PbCameraModel.getVideoUrl(isOdmonLocation: Boolean = false): String? {
        return when (this) {
            PbCameraModel.SHIELD_BATTERY_OUTDOOR -> "https://assets.vendor.example/mobile/onboarding/bat_outdoor_short_480.mp4"
            PbCameraModel.SCOUT_INDOOR_BATTERY -> "https://assets.vendor.example/mobile/onboarding/bat_indoor_reel_short_480.mp4"
            PbCameraModel.OLYMPUS -> {
                if(isOdmonLocation && remoteConfig.olympusOtaShowOdmonWelcomeVideo) {
                    "https://videos.ctfassets.net/SPACE_ID/gNj7OGod7GExkk9yqyWrC/45954b704b16972bfe7f088aa263ad90/ODMON_Install_App_Video_480p.mp4"
                } else {
                    "https://assets.vendor.example/mobile/onboarding/bat_outdoor_series2_short_480.mp4"
                }
            }
            PbCameraModel.MOCKINGBIRD,
            PbCameraModel.DOORBELL,
            PbCameraModel.SIMPLICAM,
            PbCameraModel.UNRECOGNIZED,
            PbCameraModel.UNKNOWN_CAMERA_MODEL -> null
        }
    }

    /**
     * Wraps the string resource that getSS3Name(false) gives for the model's sensor type.
     */
    private fun PbCameraModel.getLabel(): CharSequenceHolder.Resource =
        CharSequenceHolder.Resource(toSensorType().getSS3Name(false))

    /**
     * Active when an update is available, or when a download or upgrade is running. Example:
     * updateAvailable false with status NONE is inactive and read as Completed, while
     * updateAvailable true with PENDING_LOW_BATTERY is active.
     */
    private fun CameraOtaState.isActive(): Boolean =
        updateAvailable || setOf(CameraOtaState.Status.DOWNLOADING, CameraOtaState.Status.UPGRADING)
            .contains(status)
}
