/*
 * Drives the QR-code camera install screen. It builds a provisioning QR string from the saved
 * Wi-Fi and camera-name extras plus an access token fetched for the current sid. It then polls the
 * devices service until a new camera is reported or two minutes pass. Socket camera events are
 * filtered to the current sid, and the uuid from a setup event lets searchListForNewCamera pick
 * the new camera instead of comparing uuid lists. Once a camera is reported, the poll state,
 * newlyAddedCamera and the body text id are set, and onCameraConnected or onDoneClicked queue
 * navigation events in qrUiEvents, which the UI must hand back through onQRUiEventHandled.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import com.normetra.mobile.core.models.CharSequenceHolder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.camera_access_token.CameraAccessTokenRepository
import com.normetra.mobile.data.repositories.camera_install.InstalledCameraRespository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.hasNonSubscribedCameras
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.services.socketlink.CameraEvent
import com.normetra.mobile.services.socketlink.CameraEventType
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import com.normetra.mobile.utils.ApiEnvironment
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class CameraInstallQRViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val accountRepository: UserAccountRepository,
    private val eventsRepository: EventsRepository,
    private val sidRepository: SidRepository,
    private val cameraAccessTokenRepository: CameraAccessTokenRepository,
    internal val devicesRepository: DevicesRepository,
    private val monitoringRepository: WatchtowerMonitoringRepository,
    private val apiEnvironment: ApiEnvironment,
    internal val analytics: QRCodeAnalytics,
    private val installedCameraRespository: InstalledCameraRespository,
    private val appFeatures: AppFeatures,
    internal val crashlyticsRepository: CrashlyticsRepository,
    contentfulStringCatalog: ContentfulStringCatalog,
) : ViewModel() {

    /**
     * Written only through setPollState, which also cancels delayJob whenever the new state is not
     * ongoing.
     */
    private val _cameraPollingState = MutableStateFlow(CameraPollingState.IDLE)
    val cameraPollingState: StateFlow<CameraPollingState> = _cameraPollingState.asStateFlow()

    /**
     * The saved extra is an ordinal, so it must be a valid index into entries or this initializer
     * throws; a missing extra falls back to OTHER.
     */
    private val cameraInstallLaunchSource: CameraInstallLaunchSource =
        CameraInstallLaunchSource.entries[
            savedStateHandle.get<Int>("com.normetra.extra.camera_launch_source")
                ?: CameraInstallLaunchSource.OTHER.ordinal
        ]
    /**
     * Set from CAMERA_SETUP socket events; while it is null, searchListForNewCamera falls back to
     * comparing uuid lists.
     */
    private var cameraSetupEventUuid: String? = null
    /**
     * Wall-clock start of the current poll; refreshCameras and onNewCameraFound measure elapsed
     * time from it against MIN_POLL_DURATION_IN_MS and MAX_POLL_DURATION_IN_MS.
     */
    internal var pollStartTimeStamp = 0L
    /**
     * One reference is shared by the POLLING_EXTENDED timer and the wait for the rest of the
     * minimum poll time, so cancelling it stops whichever is currently held.
     */
    internal var delayJob: Job? = null
    /**
     * Set by onNewCameraFound only once the minimum poll time has passed; onCameraConnected,
     * logEventWithCameraParams and the reset fragment read it, and it stays null until then.
     */
    var newlyAddedCamera: SsCamera? = null

    /** The contentful id of the body text, set once the camera's outdoor monitoring state is known. */
    private val bodyTextId = MutableStateFlow<ContentfulStringId?>(null)

    /**
     * Seeded from navigation extras. A missing name becomes blank, which later makes token
     * generation fail with MISSING_CAMERA_NAME; the third, positional argument comes from the
     * single-camera-install extra and defaults to false.
     */
    internal val _internalState =
        MutableStateFlow(
            CameraInstallQRUiState(
                cameraName = savedStateHandle.get<String>("com.normetra.extra.camera_name") ?: "",
                cameraModel = savedStateHandle.get<SsCameraModel>("camera_model") ?: SsCameraModel.SIMPLICAM,
                savedStateHandle.get<Boolean>("com.normetra.extra.single_camera_install") ?: false,
                cameraInstallLaunchSource = cameraInstallLaunchSource,
            ),
        )

    /**
     * bodyMessage stays null until bodyTextId is set, which happens in updateBodyMessage. The strings
     * lookup re-runs each time the internal state or the catalog emits.
     */
    val uiState: StateFlow<CameraInstallQRUiState> = combine(
        _internalState,
        bodyTextId,
        contentfulStringCatalog.getStrings(
            setOf(
                ODMON_ENROLLED_BODY_TEXT_ID,
                UNENROLLED_BODY_TEXT_ID,
            ),
        ),
    ) { currentUiState, textId, strings ->
        currentUiState.copy(bodyMessage = textId?.let { strings[it] }?.let { CharSequenceHolder.Value(it) })
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), _internalState.value)

    private val _cameraEventsStateFlow = MutableStateFlow<CameraInstallQRScanEvent?>(null)
    /**
     * The var is replaced in init by the flow from createCameraEventsStateFlow, so a read before
     * that coroutine runs gets the initial flow, which only holds null.
     */
    var cameraEventsStateFlow: StateFlow<CameraInstallQRScanEvent?> = _cameraEventsStateFlow.asStateFlow()

    /**
     * Only Setup events with a non-null uuid are recorded; AlreadyRegistered events reach this
     * collector but have no effect here.
     */
    internal val mStateFlowCollector: (CameraInstallQRScanEvent?) -> Unit = { event ->
        if (event is CameraInstallQRScanEvent.Setup) {
            event.cameraUuid?.let { onCameraSetupEventReceived(it) }
        }
    }

    /**
     * Token generation and socket-event collection both start on construction and run in
     * viewModelScope for the ViewModel's lifetime, without waiting for the UI.
     */
    init {
        getCameraProvisioningToken()
        viewModelScope.launch {
            cameraEventsStateFlow = createCameraEventsStateFlow(sidRepository.sidFlow.filterNotNull())
            cameraEventsStateFlow.collect { mStateFlowCollector(it) }
        }
    }

    /**
     * filterNot removes every queued event equal to uiEvent, so two equal queued events are both
     * cleared by one call.
     */
    fun onQRUiEventHandled(uiEvent: QRUiEvent) {
        _internalState.update { currentUiState -> currentUiState.copy(qrUiEvents = currentUiState.qrUiEvents.filterNot { it == uiEvent }) }
    }

    /**
     * Setting IDLE cancels delayJob; the other polling coroutines end when viewModelScope is
     * cancelled on clear.
     */
    override fun onCleared() {
        stopPollingForCameras()
        super.onCleared()
    }

    /**
     * combine pairs each camera event with the latest sid, so a sid change re-checks the last
     * event against the new sid. Nothing is emitted until both sources have produced a value, and
     * null results are dropped before they reach the StateFlow.
     */
    private fun createCameraEventsStateFlow(sidStateFlow: Flow<String>): StateFlow<CameraInstallQRScanEvent?> =
        eventsRepository.socketLinkEvents
            .filterIsInstance<SocketLinkEvent.Camera>()
            .combine(sidStateFlow) { camera, sid -> handleSocketLinkEvent(camera.cameraEvent, sid) }
            .filterNotNull()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Destructures the CameraEvent positionally as type, event, uuid and sid; an event with no
     * sid, a different sid, or any other type yields null.
     */
    private fun handleSocketLinkEvent(socketLinkEvent: CameraEvent, sid: String): CameraInstallQRScanEvent? {
        val (type, event, cameraUuid, eventSid) = socketLinkEvent
        return if (eventSid != null && eventSid == sid) {
            when (type) {
                CameraEventType.CAMERA_SETUP -> CameraInstallQRScanEvent.Setup(event, cameraUuid)

                CameraEventType.ALREADY_REGISTERED -> CameraInstallQRScanEvent.AlreadyRegistered(event, cameraUuid)

                else -> null
            }
        } else {
            null
        }
    }

    private fun getCameraProvisioningToken() {
        viewModelScope.launch {
            // Every sid gets its own child coroutine, and the one for the previous sid is
            // cancelled, so only the latest sid can set qrCode.
            var tokenJob: Job? = null
            sidRepository.sidFlow.collect { sid ->
                // build a QR code for every sid that is emitted
                tokenJob?.cancel()
                tokenJob = launch {
                    try {
                        val (qrCode, qrCodeTtl) = getCameraProvisioningToken(sid)
                        // After the suspending fetch, ensureActive throws if a newer sid has
                        // cancelled this job, so a stale token never overwrites the QR code for
                        // the current sid.
                        ensureActive()
                        _internalState.update { currentUiState -> currentUiState.copy(cameraProvisioningToken = QRDataState.Loaded(qrCode to qrCodeTtl)) }
                    } catch (e: CameraProvisioningTokenException) {
                        analytics.logQRGenerateFailedEvent(e.reason, errorDescription = e.message)
                    }
                }
            }
        }
    }

    /**
     * Get Camera Access Token and generate the QR code string.
     *
     * @return Pair<String, Long> : QR Code String and ttl
     */
    internal suspend fun getCameraProvisioningToken(sid: String?): Pair<String, Long> {
        // Checks run in a fixed order: camera name, Wi-Fi SSID, Wi-Fi password, then sid. The
        // first failure decides the reason that is logged.
        val cameraName = _internalState.value.cameraName
        if (cameraName.isBlank()) {
            throw CameraProvisioningTokenException(QrGenerateFailureReason.MISSING_CAMERA_NAME)
        }

        val wifiSsid = savedStateHandle.get<String>("com.normetra.extra.wifi_name")
            ?: throw CameraProvisioningTokenException(QrGenerateFailureReason.MISSING_WIFI_SSID)
        val wifiPw = savedStateHandle.get<String>("com.normetra.extra.wifi_pw")
            ?: throw CameraProvisioningTokenException(QrGenerateFailureReason.MISSING_WIFI_PASSWORD)

        sid ?: throw CameraProvisioningTokenException(QrGenerateFailureReason.MISSING_LOCATION)

        // Bridges the listener callback into a suspend call. Success resumes with the QR string
        // and the token's expiresIn, and failure resumes with a PROVISIONING_TOKEN_FAILURE
        // exception carrying the message and code; a continuation may only be resumed once.
        val pair = suspendCoroutine { cont ->
            cameraAccessTokenRepository.getCameraAccessToken(
                sid,
                object : CameraAccessTokenRepository.GetCameraAccessTokenListener {
                    override fun onGetCameraAccessTokenSuccess(cameraAccessToken: String, expiresIn: Long) {
                        sid ?: throw CameraProvisioningTokenException(QrGenerateFailureReason.MISSING_LOCATION)
                        cont.resume(
                            Pair(
                                getCameraQRString(sid, wifiSsid, wifiPw, cameraName, cameraAccessToken, apiEnvironment.otelPrefix),
                                expiresIn,
                            ),
                        )
                    }

                    override fun onGetCameraAccessTokenFailure(errorMessage: String?, errorCode: Int?) {
                        cont.resumeWithException(CameraProvisioningTokenException(QrGenerateFailureReason.PROVISIONING_TOKEN_FAILURE, errorMessage, errorCode))
                    }
                },
            )
        }
        return pair
    }

    fun logQRImageGenerateFailureEvent(message: String?) {
        analytics.logQRGenerateFailedEvent(QrGenerateFailureReason.QR_IMAGE_FAILURE, errorDescription = message)
    }

    /**
     * Fields are joined in a fixed order, and only the Wi-Fi values and the camera name are
     * escaped; the prefix segment is added only when it is non-empty. With SSID Home, password
     * a:b, sid 123, token T0, name Cam and an empty prefix, the result is
     * wifi:S:Home;P:a\:b;;ss:S:123;T:T0;N:Cam;;.
     */
    private fun getCameraQRString(sid: String, wifiSsid: String, wifiPw: String, cameraName: String, cameraAccessToken: String, sarlaccPrefix: String): String {
        return StringBuilder().apply {
            append("wifi:S:${getAmbarellaQrString(wifiSsid)};")
            append("P:${getAmbarellaQrString(wifiPw)};")
            append(";ss:S:$sid;")
            append("T:$cameraAccessToken;")
            append("N:${getAmbarellaQrString(cameraName)};")
            if (sarlaccPrefix.isNotEmpty()) {
                append("P:$sarlaccPrefix;")
            }
            append(";")
        }.toString()
    }

    /**
     * When this is true, onDoneClicked always finishes with SetResultOk, before any subscription
     * or video verification check.
     */
    private fun isLaunchedFromDeviceSetup() = cameraInstallLaunchSource == CameraInstallLaunchSource.P0_DEVICE_SETUP

    /**
     * Start polling for new cameras from the devices service
     *
     */
    fun startPollingForCameras() {
        // don't restart if polling is already in progress
        if (_cameraPollingState.value.ongoing()) {
            return
        }

        // The timestamp is taken before any coroutine launches, so the extended timer, the refresh
        // loop and the minimum-duration check all measure from the same point.
        pollStartTimeStamp = System.currentTimeMillis()
        setPollState(CameraPollingState.POLLING)

        // After POLL_EXTENDED_IN_MS (10 s) the state moves to POLLING_EXTENDED, unless the timer
        // was cancelled first by setPollState or onNewCameraFound.
        delayJob = viewModelScope.launch {
            delay(POLL_EXTENDED_IN_MS)
            setPollState(CameraPollingState.POLLING_EXTENDED)
        }

        pollForCameras()
    }

    /**
     * refreshCameras runs inside the collector, so the next camerasFlow value is handled only
     * after the current refresh chain returns.
     */
    private fun pollForCameras() {
        viewModelScope.launch {
            devicesRepository.camerasFlow.collect {
                refreshCameras(System.currentTimeMillis() - pollStartTimeStamp)
            }
        }
    }

    /**
     * Waits POLL_INTERVAL_IN_MS, refreshes, then recurses with the new elapsed time until
     * MAX_POLL_DURATION_IN_MS is reached. Starting at 0 ms, refreshes land near 10 s, 20 s and so
     * on up to 120 s; the call entered after about 120 s returns, so one chain makes about twelve
     * refreshes.
     */
    internal suspend fun refreshCameras(timeElapsed: Long) {
        if (timeElapsed >= MAX_POLL_DURATION_IN_MS) {
            return
        }

        delay(POLL_INTERVAL_IN_MS)

        // CancellationException is rethrown so cancelling the scope still stops the loop; any
        // other failure is ignored and the next interval runs.
        try {
            devicesRepository.refreshCameras()
        } catch (e: Throwable) {
            // Should continue polling regardless of devices refresh success or failure
            if (e is CancellationException) {
                throw e
            }
        }

        val newTimeElapsed = System.currentTimeMillis() - pollStartTimeStamp
        refreshCameras(newTimeElapsed)
    }

    /**
     * A camera found before MIN_POLL_DURATION_IN_MS (2 s) is held back. For example, a camera
     * found at 500 ms is reported again after a 1500 ms wait, when about 2000 ms have elapsed, and
     * only then is the state set.
     */
    internal fun onNewCameraFound(camera: SsCamera) {
        val timeElapsed = System.currentTimeMillis() - pollStartTimeStamp

        // If the minimum poll duration hasn't elapsed, keep polling
        if (timeElapsed >= MIN_POLL_DURATION_IN_MS) {
            // if min is reached, set the new state and break out of the loop
            newlyAddedCamera = camera
            // A camera that passes the speed-test feature check goes to SPEED_TEST; every other
            // camera goes to CONNECTED.
            setPollState(
                if (CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(camera)) {
                    CameraPollingState.SPEED_TEST
                } else {
                    CameraPollingState.CONNECTED
                },
            )
            // This runs in its own coroutine, so bodyTextId and uiState.bodyMessage can change
            // after the poll state has already changed.
            updateBodyMessage(camera)
        } else {
            // Cancelling here also drops a pending POLLING_EXTENDED switch, because the extended
            // timer shares delayJob.
            delayJob?.cancel()
            delayJob = viewModelScope.launch {
                // wait out the rest of the minimum poll duration before reporting the camera
                delay(MIN_POLL_DURATION_IN_MS - timeElapsed)
                onNewCameraFound(camera)
            }
        }
    }

    /**
     * Picks the enrolled text only when the camera appears in the first camerasFlow value with
     * outdoor monitoring enabled and active; otherwise it picks the unenrolled text.
     */
    private fun updateBodyMessage(camera: SsCamera): Job = viewModelScope.launch {
        val bodyTextId = if (isCameraEnrolledInOdmon(camera)) ODMON_ENROLLED_BODY_TEXT_ID else UNENROLLED_BODY_TEXT_ID
        this@CameraInstallQRViewModel.bodyTextId.value = bodyTextId
    }

    private fun onCameraSetupEventReceived(uuid: String) {
        cameraSetupEventUuid = uuid
    }

    /**
     * Returns the first match in list order. Once a setup uuid is known, a list without that uuid
     * yields null and does not fall back to the old-list comparison; an empty list always yields
     * null.
     */
    fun searchListForNewCamera(
        cameras: List<PbCamera>,
        oldCameraUuidList: List<String>,
    ): SsCamera? {
        // If we received the CameraSetup Event from the socket server then we will compare
        // uuid from the event with the uuids of the received cameras. If we get
        // matched uuid, then this is the newly added camera.
        if (cameraSetupEventUuid != null) {
            cameras.forEach { camera ->
                if (camera.uuid == cameraSetupEventUuid) {
                    return camera.toSs()
                }
            }
        } else {
            // If cameraSetupEventUuid is null which means we did not receive the CameraSetup Event
            // from the socket server then we will compare uuid from the previously stored list
            // with newly received uuid list. If we get new uuid, then this is the newly added camera.
            cameras.forEach { camera ->
                if (!oldCameraUuidList.contains(camera.uuid)) {
                    return camera.toSs()
                }
            }
        }

        return null
    }

    fun stopPollingForCameras() {
        setPollState(CameraPollingState.IDLE)
    }

    /**
     * Moving to a state that is not ongoing cancels delayJob, which stops either the
     * extended-state timer or a pending minimum-duration wait.
     */
    internal fun setPollState(state: CameraPollingState) {
        _cameraPollingState.value = state
        if (!state.ongoing()) {
            delayJob?.cancel()
        }
    }

    /**
     * True only when VIDEO_VERIFICATION is available and the fetched watchtower status has visual
     * verification off. Any failure other than cancellation is logged and counts as false, so
     * onDoneClicked then falls back to SetResultOk.
     */
    private suspend fun shouldLaunchVideoVerificationPage(): Boolean =
        try {
            when {
                monitoringRepository.fetchWatchtowerStatus(true)
                    .visualVerificationEnabled || !appFeatures.isFeatureAvailable(AppFeature.VIDEO_VERIFICATION) -> false

                else -> true
            }
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            crashlyticsRepository.log(e)
            false
        }

    private fun shouldLaunchWebCameraSubscriptionPage() = devicesRepository.hasNonSubscribedCameras()

    fun onCameraConnected() {
        viewModelScope.launch {
            // The order is: no opt-in gives NavigateToCameraConnected, opt-in with the limit
            // reached gives NavigateToOdmonCameraLimit, otherwise NavigateToOdmonOptIn. The !! is
            // reached only after shouldNavigateToOdmonOptIn returned true, which needs
            // newlyAddedCamera to be non-null.
            val cameraConnectedEvent = if (!shouldNavigateToOdmonOptIn()) {
                QRUiEvent.NavigateToCameraConnected
            } else if (reachedOdmonCameraLimit()) {
                QRUiEvent.NavigateToOdmonCameraLimit(newlyAddedCamera!!.uuid)
            } else {
                QRUiEvent.NavigateToOdmonOptIn(newlyAddedCamera!!.uuid)
            }

            _internalState.update { currentUiState -> currentUiState.copy(qrUiEvents = currentUiState.qrUiEvents + cameraConnectedEvent) }
        }
    }

    /**
     * Throws when the location flow yields no current location, and returns null when the
     * subscription has no outdoor monitoring entry.
     */
    internal suspend fun maxOdmonCameras(): Int? =
        (locationDetailsRepository.currentLocationFlow.firstOrNull() ?: error("No Location"))
            .location.subscriptionFeatures.outdoorMonitoring?.maxCameras

    internal suspend fun isCameraEnrolledInOdmon(camera: SsCamera): Boolean = devicesRepository.camerasFlow.first()
        .firstOrNull { it.uuid == camera.uuid && it.settings.admin.outdoorMonitoringEnabled }
        ?.outdoorMonitoringActive() ?: false

    /**
     * Counts every camera in the first camerasFlow value that has the admin flag set, including
     * the new camera if it is already enrolled.
     */
    internal suspend fun odmonEnrolledCameraCount(): Int = devicesRepository.camerasFlow.first()
        .count { it.settings.admin.outdoorMonitoringEnabled }

    /**
     * A null maximum counts as 0, so with no outdoor monitoring entry the limit is always reached.
     * With 3 allowed and 3 enrolled the limit is reached; with 2 enrolled it is not.
     */
    private suspend fun reachedOdmonCameraLimit(): Boolean {
        val maxCameras = maxOdmonCameras() ?: 0
        val currentOdmonEnrollments = odmonEnrolledCameraCount()
        return currentOdmonEnrollments >= maxCameras
    }

    /**
     * The owner check runs first, so non-owners get false without a location lookup; for owners, a
     * missing location throws.
     */
    private suspend fun shouldNavigateToOdmonOptIn(): Boolean {
        if (!isLocationOwner()) {
            return false
        }
        val supported = newlyAddedCamera?.supportsOutdoorMonitoring() ?: false

        val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull() ?: error("No Location")
        return supported && locationDetails.isLocationEligibleForOutDoorMonitoring()
    }

    /**
     * False when there is no user account or no current location.
     */
    private fun isLocationOwner(): Boolean = accountRepository.userAccount.let { userAccount ->
        locationDetailsRepository.currentLocation?.let { location ->
            userAccount?.isOwnerOfLocation(location) ?: false
        } ?: false
    }

    fun onDoneClicked() {
        viewModelScope.launch {
            // isProcessing is cleared in the same update that queues the event, so the UI sees
            // both changes at once.
            _internalState.update { currentUiState -> currentUiState.copy(isProcessing = true) }
            val event = if (isLaunchedFromDeviceSetup()) {
                QRUiEvent.SetResultOk
            } else if (shouldLaunchWebCameraSubscriptionPage()) {
                QRUiEvent.LaunchCamSubscription
            } else {
                if (shouldLaunchVideoVerificationPage()) QRUiEvent.LaunchVV else QRUiEvent.SetResultOk
            }
            _internalState.update { currentUiState -> currentUiState.copy(qrUiEvents = currentUiState.qrUiEvents + event, isProcessing = false) }
        }
    }

    fun storeCurrentLocationSid() {
        viewModelScope.launch {
            // The location id becomes the sid, and both getCameraProvisioningToken and
            // createCameraEventsStateFlow read sidRepository.sidFlow. The coroutine throws when
            // there is no location or the location has no id.
            sidRepository.updateSid(locationDetailsRepository.currentLocationFlow.firstOrNull()?.location?.locationId ?: error("Location has no locationId"))
        }
    }

    fun logEventWithCameraParams(event: AnalyticsEvent) {
        // newlyAddedCamera is still null here if no camera has been reported yet.
        analytics.sendEventWithCameraParams(event, Pair(newlyAddedCamera, _internalState.value.cameraModel))
    }

    /**
     * Reads installedCameraRespository rather than newlyAddedCamera, so it follows the
     * repository's added camera.
     */
    val isCameraSetupCompleted: Boolean
        get() = installedCameraRespository.addedCamera.value != null

    companion object {
        /**
         * Both bounds are in milliseconds: a camera is not reported before 2 s, and refreshCameras
         * starts no refresh after 2 min.
         */
        internal const val MIN_POLL_DURATION_IN_MS: Long = 2000
        internal const val MAX_POLL_DURATION_IN_MS: Long = 120000

        private const val POLL_INTERVAL_IN_MS: Long = 10000
        private const val POLL_EXTENDED_IN_MS: Long = 10000

        internal val ODMON_ENROLLED_BODY_TEXT_ID = ContentfulStringId("68Znyddv4cs6an8XrlwhhH")
        internal val UNENROLLED_BODY_TEXT_ID = ContentfulStringId("13NxcT4bFvyAo0Qn2hEGH7")
    }
}

/**
 * Escape the given strings according to Ambarella's requirement
 */
fun getAmbarellaQrString(value: String): String {
    // Commas are replaced first, and the replacement text contains no colon or semicolon, so the
    // later steps do not touch it again. For example, a,b:c;d becomes a\\,b\:c\;d.
    return value.replace(",", "\\\\,")
        .replace(":", "\\:")
        .replace(";", "\\;")
}
