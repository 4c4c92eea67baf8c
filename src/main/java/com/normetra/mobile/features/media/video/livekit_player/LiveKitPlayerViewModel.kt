/*
 * Drives a LiveKit live view for one camera: it fetches a URL and token, hands them to the stream
 * connection manager, and folds connection events and the camera error flows into one
 * LiveKitPlayerUiState. Callers run initialize, then initializeAnalyticsLogger, then
 * checkInitErrorsAndConnect or connect; each connect waits for the logger job before using the
 * logger. Init error results either move the state to CameraInitError or start a connection,
 * streaming errors swap the stream for an error view, and a 15-second timer reports a disconnected
 * camera if no Started event arrives. Each long-running task lives in its own Job field, so a new
 * call cancels the old one, and stop cancels them all. Retry and help actions log analytics with
 * the init error code held in the current state.
 */
package com.normetra.mobile.features.media.video.livekit_player

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.utils.FileCacheInterface
import com.normetra.mobile.data.models.extensions.getCameraBaseAnalyticsParams
import com.normetra.mobile.data.models.extensions.cameraSerial
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.WebRTCInfoRepository
import com.normetra.mobile.data.usecase.WakeUpCamerasUseCase
import com.normetra.mobile.features.media.video.common.CameraErrorUiStateManager
import com.normetra.mobile.features.media.video.common.CameraInitErrorData
import com.normetra.mobile.features.media.video.common.CameraStreamingErrorData
import com.normetra.mobile.features.media.video.common.CameraStreamingErrorType
import com.normetra.mobile.features.media.video.common.ParticipantType
import com.normetra.mobile.features.media.video.common.StatsCollector
import com.normetra.mobile.features.media.video.common.StreamConnectionEvent
import com.normetra.mobile.features.media.video.common.StreamConnectionManager
import com.normetra.mobile.features.media.video.live_player.LivePlayerActionsInterface
import com.normetra.mobile.features.media.video.webrtc.player.getSsOtelHeaders
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbDeviceInitializationError
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Collaborators arrive through the constructor; the error manager and stats collector are internal
 * so code in the same module can reach them directly.
 */
internal class LiveKitPlayerViewModel(
    private val webRTCInfoRepository: WebRTCInfoRepository,
    private val devicesRepository: DevicesRepository,
    internal val cameraErrorUiStateManager: CameraErrorUiStateManager,
    private val streamConnectionManager: StreamConnectionManager,
    private val fileCache: FileCacheInterface,
    private val analyticsRepository: AnalyticsRepository,
    private val productResourceRepository: ProductResourceRepository,
    private val wakeUpCamerasUseCase: WakeUpCamerasUseCase,
    internal val statsCollector: StatsCollector
) : ViewModel() {

    /**
     * Single source of UI state. Every change goes through update with copy, so any field a
     * handler does not name keeps its earlier value.
     */
    internal val _uiState = MutableStateFlow(
        LiveKitPlayerUiState(playerState = LiveKitPlayerState.Idle)
    )
    val uiState: StateFlow<LiveKitPlayerUiState> = _uiState.asStateFlow()

    /**
     * Set by initialize. Any method that reads it before then throws, because it is lateinit.
     */
    lateinit var cameraUuid: String

    /**
     * Held so that connect and checkInitErrorsAndConnect can join it and be sure the logger has
     * been assigned before they use it.
     */
    private var playerActionsAnalyticsLoggerInitJob: Job? = null
    /**
     * Assigned only when the init job finishes, which is why stop checks isInitialized before
     * using it.
     */
    internal lateinit var playerActionsAnalyticsLogger: LivePlayerActionsInterface
    /**
     * Replaced with a fresh random UUID on every connect and written into the UI state, so all
     * events of one attempt share one id.
     */
    private var livestreamId = ""
    // Re-applied to the stream connection on each connect
    private var isMuted: Boolean = false
    /**
     * Mirrors the last value passed to setAudioOutputStreamEnabled and is reported with
     * AgentJoined events.
     */
    internal var isUserSpeaking: Boolean = false
    var hasContentfulTroubleshoot: Boolean = false

    /**
     * Runs the 15-second start timer. Started, ConnectionFailed, Dropped and stop cancel it.
     */
    internal var streamStartTimeoutHandler: Job? = null

    /**
     * One job per background task. Each launcher cancels its previous job before storing the new
     * one, so at most one of each kind runs.
     */
    private var connectJob: Job? = null
    internal var statsCollectionJob: Job? = null
    private var connectionEventsFlowJob: Job? = null
    private var initErrorFlowJob: Job? = null
    private var streamingErrorFlowJob: Job? = null
    private var retryErrorUiDismissalJob: Job? = null

    /**
     * Initialize the ViewModel instance.
     * This method must be called before any other methods.
     *
     * @param cameraUuid uuid of the camera.
     * @param hasContentfulTroubleshoot whether a contentful troubleshoot exists.
     */
    fun initialize(
        cameraUuid: String,
        hasContentfulTroubleshoot: Boolean = false
    ) {
        this.cameraUuid = cameraUuid
        this.hasContentfulTroubleshoot = hasContentfulTroubleshoot
        // The error manager is bound to the same camera, so the init and streaming error flows
        // collected below concern this camera.
        this.cameraErrorUiStateManager.initialize(cameraUuid = cameraUuid)
    }

    /**
     * Initialize the analytics logger.
     *
     * @param context Coroutine context to be used to initialize the logger.
     * @param analyticsLoggerProvider Method to create the analytics logger instance.
     */
    fun initializeAnalyticsLogger(
        context: CoroutineContext = EmptyCoroutineContext,
        analyticsLoggerProvider: (PbCamera) -> LivePlayerActionsInterface
    ) {
        // Cancelling the previous job means only the latest provider's logger is assigned.
        playerActionsAnalyticsLoggerInitJob?.cancel()
        playerActionsAnalyticsLoggerInitJob = viewModelScope.launch(context) {
            // Suspends until the device list emits, and throws IllegalStateException if no camera
            // has this uuid.
            val pbCamera = getPbCamera(cameraUuid)
            playerActionsAnalyticsLogger = analyticsLoggerProvider(pbCamera)
        }
    }

    /**
     * (Re)connect to the player.
     * It will fetch the streaming info and try to stream from WebRTC.
     *
     * @param context Coroutine context to be used.
     */
    internal fun connect(context: CoroutineContext = EmptyCoroutineContext) {
        // A new connect cancels the previous attempt's setup coroutine, including a streaming-info
        // fetch that is still in flight.
        connectJob?.cancel()
        connectJob = viewModelScope.launch(context) {
            statsCollectionJob?.cancel()
            livestreamId = UUID.randomUUID().toString()
            // Waits for the logger to exist. If initializeAnalyticsLogger was never called, the
            // job is null and the next line reads an unset lateinit.
            playerActionsAnalyticsLoggerInitJob?.join()
            playerActionsAnalyticsLogger.onPlaybackAttempted(livestreamId = livestreamId)
            // Shows Connecting with the camera's outline icon as loading, and hides the error and
            // play overlay for the new attempt.
            _uiState.update {
                it.copy(
                    playerState = LiveKitPlayerState.Connecting,
                    loadingUiState = LoadingUiState.Visible(cameraLoadingIcon = getCameraIcon()),
                    isErrorUiVisible = false,
                    isVideoPlayOverlayVisible = false,
                    livestreamId = livestreamId
                )
            }
            // Runs inside connectJob, so cancelling connectJob stops it at its next suspension
            // point.
            getStreamingInfoAndConnect()
        }
    }

    /**
     * Fetches the camera initialization errors and handles the logic around it.
     *
     * @param context Coroutine context to be used.
     */
    fun checkInitErrorsAndConnect(context: CoroutineContext = EmptyCoroutineContext) {
        statsCollectionJob?.cancel()
        initErrorFlowJob?.cancel()
        // With the default context, connect launches its own job in viewModelScope rather than a
        // child of this one. Cancelling initErrorFlowJob therefore leaves a running connect alone,
        // and stop cancels both.
        initErrorFlowJob = viewModelScope.launch(context) {
            playerActionsAnalyticsLoggerInitJob?.join()
            // The collector stays alive for the life of this job. Each Empty emission starts a new
            // connect (which cancels the previous one), and each Error emission switches to
            // CameraInitError; an uninitialized result waits.
            cameraErrorUiStateManager.cameraInitErrorFlow.collect { result ->
                if (result is CameraInitErrorData.Error) {
                    // The error code stored here is what getInitErrorCode later reads to tag the
                    // retry and help-action analytics.
                    _uiState.update {
                        it.copy(
                            playerState = LiveKitPlayerState.CameraInitError(
                                cameraInitErrorUiState = result.cameraInitErrorUiState,
                                errorCode = result.cameraSetupError.code
                            ),
                            loadingUiState = LoadingUiState.Invisible
                        )
                    }
                } else if (result == CameraInitErrorData.Empty) {
                    // Reuses the same context for the connection coroutine.
                    connect(context)
                }
            }
        }
    }

    private suspend fun getStreamingInfoAndConnect() {
        // Restarts the streaming error collector for this attempt, replacing any collector left by
        // an earlier attempt.
        collectStreamingErrorsUi()
        // Fetch the LiveKit URL and connection token.
        // Without them the live stream can't be shown.
        val liveKitConnectionInfo = getStreamingInfo()
        // No URL or token ends the attempt as UNABLE_TO_STREAM through the error manager. The
        // return means no event collector or start timer is set up for it.
        if (liveKitConnectionInfo == null) {
            onUnableToStreamError()
            return
        }
        // Set mute status
        setAudioMuted(isMuted)
        // Start listening for events from the stream connection manager
        // handle those events in `collectStreamConnectionEvents()`.
        collectStreamConnectionEvents()
        // The pair holds the URL first and the token second, as built in getStreamingInfo.
        streamConnectionManager.connect(
            url = liveKitConnectionInfo.first,
            token = liveKitConnectionInfo.second,
            cameraUuid = cameraUuid,
            analyticsLogger = playerActionsAnalyticsLogger
        )

        // Report the camera as disconnected if the stream doesn't start in time
        streamStartTimeoutHandler?.cancel()
        // Launched in viewModelScope rather than inside connectJob, so cancelling a connect does
        // not stop the timer; only its own handlers and stop do.
        streamStartTimeoutHandler = viewModelScope.launch {
            delay(duration = 15.seconds)
            // CAMERA_DISCONNECTED_ERROR makes onRetryClicked wake the camera instead of
            // reconnecting.
            cameraErrorUiStateManager.onStreamingError(
                cameraStreamingErrorType = CameraStreamingErrorType.CAMERA_DISCONNECTED_ERROR
            )
            playerActionsAnalyticsLogger.onPlaybackFailed(
                failureReason = "Camera_Disconnected",
                failureType = "Camera_Disconnected"
            )
        }
    }

    /**
     * Returns (url, token), or null after logging exactly one onPlaybackFailed that says why.
     */
    private suspend fun getStreamingInfo(): Pair<String, String>? {
        return try {
            // The request carries the current trace headers; cameraUuid identifies the camera.
            val livekitStreamInfo = webRTCInfoRepository.getStreamingInfo(
                headers = getSsOtelHeaders(),
                uuid = cameraUuid
            )
            // A missing details object, a missing URL or a missing token all end in the null
            // branch below.
            val livekitDetails = livekitStreamInfo.liveKitDetails
            val url = livekitDetails?.liveKitURL
            val connectionToken = livekitDetails?.userToken
            // If either field is null, we can't initialize the stream.
            if (url == null || connectionToken == null) {
                playerActionsAnalyticsLogger.onPlaybackFailed(
                    failureReason = "Malformed_LiveKit_Response",
                    failureType = "Server_Error"
                )
                null
            } else {
                playerActionsAnalyticsLogger.onAuthenticationSuccess()
                Pair(first = url, second = connectionToken)
            }
        } catch (e: Exception) {
            // Rethrows cancellation so that cancelling connectJob is not logged as a playback
            // failure.
            if (e is CancellationException) throw e
            if (e is BackendErrorSS3Exception) {
                // The status code is appended to the reason; for example, status 401 gives
                // "ASER_Live_View_Error_401".
                playerActionsAnalyticsLogger.onPlaybackFailed(
                    failureReason = "ASER_Live_View_Error_" + e.error.statusCode,
                    failureType = "Server_Error"
                )
            } else {
                playerActionsAnalyticsLogger.onPlaybackFailed(
                    failureReason = "ASER_Live_View_Failed",
                    failureType = "Server_Error"
                )
            }
            null
        }
    }

    private fun collectStreamingErrorsUi() {
        streamingErrorFlowJob?.cancel()
        streamingErrorFlowJob = viewModelScope.launch {
            // Only Error values change state; any other value leaves the current player state as
            // it is.
            cameraErrorUiStateManager.streamingErrorFlow.collect { error ->
                // An error replaces the stream with its error view and makes the loading disappear
                if (error is CameraStreamingErrorData.Error) {
                    _uiState.update {
                        it.copy(
                            playerState = LiveKitPlayerState.CameraStreamingError(error.cameraErrorUiState),
                            loadingUiState = LoadingUiState.Invisible
                        )
                    }
                }
            }
        }
    }

    private fun collectStreamConnectionEvents() {
        connectionEventsFlowJob?.cancel()
        // Started before streamConnectionManager.connect is called in getStreamingInfoAndConnect,
        // and replaced on each attempt.
        connectionEventsFlowJob = viewModelScope.launch {
            streamConnectionManager.connectionEventsFlow.collect { event ->
                when (event) {
                    is StreamConnectionEvent.Connected<*> -> onConnectedEvent(event)
                    StreamConnectionEvent.Started -> {
                        streamStartTimeoutHandler?.cancel()
                        onStartedEvent()
                    }
                    StreamConnectionEvent.Disconnected -> onDisconnectedEvent()
                    StreamConnectionEvent.Reconnected -> onReconnectedEvent()
                    // Stopped needs no handling here; stop already sets the Stopped state itself.
                    StreamConnectionEvent.Stopped -> Unit
                    StreamConnectionEvent.ConnectionFailed -> {
                        streamStartTimeoutHandler?.cancel()
                        // Arguments are the failure reason and then the failure type.
                        playerActionsAnalyticsLogger.onPlaybackFailed("Room_Connection_Failed", "Server_Error")
                        onUnableToStreamError()
                    }
                    is StreamConnectionEvent.Dropped -> {
                        streamStartTimeoutHandler?.cancel()
                        // A drop on the user's side is a generic failure; any other is the camera's.
                        if (event.participantType == ParticipantType.USER) {
                            playerActionsAnalyticsLogger.onPlaybackDropped("Player_Dropped")
                            onUnableToStreamError()
                        } else {
                            playerActionsAnalyticsLogger.onPlaybackDropped("Camera_Dropped")
                            cameraErrorUiStateManager.onStreamingError(CameraStreamingErrorType.CONNECTION_DROPPED_ERROR)
                        }
                    }
                    is StreamConnectionEvent.AgentJoined -> {
                        // Both the flag saying whether the agent joined first and the current
                        // speaking flag are logged and stored in the agent UI state.
                        playerActionsAnalyticsLogger.onAgentViewing(event.joinedFirst, isUserSpeaking)
                        _uiState.update {
                            it.copy(agentUiState = AgentUiState.Joined(event.joinedFirst, isUserSpeaking))
                        }
                    }
                    is StreamConnectionEvent.AgentLeft -> {
                        playerActionsAnalyticsLogger.onAgentLeft()
                        _uiState.update { it.copy(agentUiState = AgentUiState.Left) }
                    }
                    is StreamConnectionEvent.AgentMuted -> {
                        playerActionsAnalyticsLogger.onAgentMuted()
                        _uiState.update { it.copy(agentUiState = AgentUiState.Muted) }
                    }
                    is StreamConnectionEvent.AgentUnmuted -> {
                        playerActionsAnalyticsLogger.onAgentUnmuted()
                        _uiState.update { it.copy(agentUiState = AgentUiState.Unmuted) }
                    }
                }
            }
        }
    }

    /**
     * Routes through the error manager rather than setting state directly; the streaming error
     * collector then turns it into CameraStreamingError.
     */
    internal fun onUnableToStreamError() {
        cameraErrorUiStateManager.onStreamingError(
            cameraStreamingErrorType = CameraStreamingErrorType.UNABLE_TO_STREAM_ERROR
        )
    }

    /**
     * Loading is left untouched, so the spinner stays up after Connected until a Started event
     * hides it.
     */
    private fun onConnectedEvent(event: StreamConnectionEvent.Connected<*>) {
        _uiState.update {
            it.copy(
                playerState = LiveKitPlayerState.Connected(connectedEvent = event),
                isErrorUiVisible = false,
                isVideoPlayOverlayVisible = false
            )
        }
    }

    internal fun onStartedEvent() {
        // Stop loading and show the actual stream.
        _uiState.update {
            it.copy(
                playerState = LiveKitPlayerState.Started,
                loadingUiState = LoadingUiState.Invisible,
                isErrorUiVisible = false,
                isVideoPlayOverlayVisible = false
            )
        }
    }

    /**
     * Suspends because the loading icon needs the camera model from the device list.
     */
    internal suspend fun onDisconnectedEvent() {
        playerActionsAnalyticsLogger.onPlaybackDisconnected()
        // Show loading while disconnected
        _uiState.update {
            it.copy(
                playerState = LiveKitPlayerState.Disconnected,
                loadingUiState = LoadingUiState.Visible(cameraLoadingIcon = getCameraIcon()),
                isErrorUiVisible = false,
                isVideoPlayOverlayVisible = false
            )
        }
    }

    /**
     * Hides the loading that onDisconnectedEvent showed.
     */
    internal fun onReconnectedEvent() {
        playerActionsAnalyticsLogger.onPlaybackReconnected()
        _uiState.update {
            it.copy(
                playerState = LiveKitPlayerState.Reconnected,
                loadingUiState = LoadingUiState.Invisible,
                isErrorUiVisible = false,
                isVideoPlayOverlayVisible = false
            )
        }
    }

    /**
     * Tears down the player; the flow collectors and timers must be cancelled before the
     * connection stops.
     */
    fun stop() {
        // Cancel all coroutines so no events are handled
        // while the player is being disposed.
        connectJob?.cancel()
        statsCollectionJob?.cancel()
        streamStartTimeoutHandler?.cancel()
        connectionEventsFlowJob?.cancel()
        initErrorFlowJob?.cancel()
        streamingErrorFlowJob?.cancel()
        retryErrorUiDismissalJob?.cancel()
        playerActionsAnalyticsLoggerInitJob?.cancel()
        // If stop runs before the logger job finishes, no stop event or final metrics are logged.
        if (::playerActionsAnalyticsLogger.isInitialized) {
            playerActionsAnalyticsLogger.onPlaybackStopped()
            // streamStopping makes the final metrics go out now, since the player is being torn down.
            statsCollector.getLatestMetrics { metrics ->
                playerActionsAnalyticsLogger.onMetricsReceived(metrics, streamStopping = true)
            }
        }
        // Stops the underlying connection once all event handlers are already cancelled.
        streamConnectionManager.stop()
        // Unlike the other updates in this class, which all clear it, this one shows the play
        // overlay, so the user can start playback again.
        _uiState.update {
            it.copy(
                playerState = LiveKitPlayerState.Stopped,
                loadingUiState = LoadingUiState.Invisible,
                isErrorUiVisible = false,
                isVideoPlayOverlayVisible = true
            )
        }
    }

    fun setAudioMuted(muted: Boolean) {
        // Remembered so the next getStreamingInfoAndConnect can apply it to the new session.
        isMuted = muted
        streamConnectionManager.setAudioMuted(muted = muted)
    }

    fun setAudioOutputStreamEnabled(enabled: Boolean) {
        // Stored so later AgentJoined events report whether the user was speaking.
        isUserSpeaking = enabled
        streamConnectionManager.setAudioOutputStreamEnabled(enabled = enabled)
    }

    /**
     * Looks up the camera's model and asks the product resources for its outline icon; it throws
     * if the camera is not found.
     */
    private suspend fun getCameraIcon(): ImageResource {
        return productResourceRepository.getCameraOutlineIcon(
            cameraModel = getPbCamera(cameraUuid).model
        )
    }

    /**
     * Takes the first list emitted by camerasFlow and picks the camera whose uuid matches. An
     * empty list or no match makes first throw, which is caught and ends in the
     * IllegalStateException below.
     */
    private suspend fun getPbCamera(cameraUuid: String): PbCamera {
        try {
            return devicesRepository.camerasFlow.first().first {
                it.uuid == cameraUuid
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so callers stop normally; every other failure falls through
            // to the throw below.
            if (e is CancellationException) throw e
        }
        throw IllegalStateException("Camera cannot be null")
    }

    fun saveCameraBitmap(bitmap: Bitmap) {
        // Cached under the camera uuid as its key.
        fileCache.put(cameraUuid, bitmap)
    }

    fun onCaptureBitmapFailed(error: String) {
        viewModelScope.launch {
            // The failure reason is appended as a "failure_reason" pair after the camera's base
            // analytics params.
            analyticsRepository.send(
                AnalyticsEvent.Camera_Thumbnail_Save_Failed,
                *(getPbCamera(cameraUuid).getCameraBaseAnalyticsParams() + ("failure_reason" to error))
                    .toTypedArray()
            )
        }
    }

    fun onCallSupportClicked() {
        // Null unless the player is in CameraInitError, so outside that state a click logs
        // nothing.
        val initErrorCode = getInitErrorCode()
        if (initErrorCode != null) {
            logCameraInitializationErrorAction(
                errorCode = initErrorCode,
                errorActionParam = if (initErrorCode == PbDeviceInitializationError.ERROR_HEALTH_UNRECOVERABLE) "request_a_replacement" else "Call Support"
            )
        }
    }

    fun showInitializationErrorWebPageClicked() {
        val initErrorCode = getInitErrorCode()
        if (initErrorCode != null) {
            logCameraInitializationErrorAction(
                errorCode = initErrorCode,
                errorActionParam = "Learn More"
            )
        }
    }

    fun showHealthRecoverableWebPageClicked() {
        val initErrorCode = getInitErrorCode()
        if (initErrorCode != null) {
            logCameraInitializationErrorAction(
                errorCode = initErrorCode,
                errorActionParam = "how_to_perform_factory_reset"
            )
        }
    }

    fun onRetryClicked() {
        // Picks the retry path from the current player state.
        when (val currentPlayerState = _uiState.value.playerState) {
            is LiveKitPlayerState.CameraInitError -> {
                val initErrorCode = getInitErrorCode()
                if (initErrorCode != null) {
                    logCameraInitializationErrorAction(
                        errorCode = initErrorCode,
                        errorActionParam = "Retry"
                    )
                }
                // Init errors are logged first and then retried with a full reconnect.
                retryConnection()
            }
            is LiveKitPlayerState.CameraStreamingError -> {
                val errorType =
                    currentPlayerState.streamingErrorUiState.errorType
                // Camera-side disconnects and drops wake the camera and wait, while
                // UNABLE_TO_STREAM reconnects.
                when (errorType) {
                    CameraStreamingErrorType.CAMERA_DISCONNECTED_ERROR,
                    CameraStreamingErrorType.CONNECTION_DROPPED_ERROR -> {
                        // Wakes the camera and shows loading without reconnecting, relying on the
                        // existing session to resume.
                        wakeUpCamera()
                        dismissStreamingErrorForRetry()
                    }
                    CameraStreamingErrorType.UNABLE_TO_STREAM_ERROR -> {
                        retryConnection()
                    }
                }
            }
            else -> {
                // Any other state, such as Idle, Stopped or Started, simply reconnects.
                retryConnection()
            }
        }
    }

    private fun wakeUpCamera() {
        viewModelScope.launch {
            // The serial comes from the camera record, so this throws inside the coroutine if the
            // camera is missing.
            wakeUpCamerasUseCase(getPbCamera(cameraUuid).cameraSerial)
        }
    }

    private fun dismissStreamingErrorForRetry() {
        // Snapshot of the whole state before loading is shown, used below to restore the error
        // view.
        val copyUiState = _uiState.value.copy()
        retryErrorUiDismissalJob?.cancel()
        // A second retry cancels the first one's timer and restarts the 15-second wait.
        retryErrorUiDismissalJob = viewModelScope.launch {
            // Show loading
            _uiState.update {
                it.copy(
                    loadingUiState = LoadingUiState.Visible(cameraLoadingIcon = getCameraIcon()),
                    isErrorUiVisible = false
                )
            }
            // Wait before restoring the previous state
            delay(duration = 15.seconds)
            // If the player state hasn't changed, the retry had no effect.
            // Restore the state from before the loading was shown.
            if (_uiState.value.playerState == copyUiState.playerState) {
                // Example: the state is CameraStreamingError and nothing happens within 15
                // seconds, so the snapshot brings back the error view and its loading flag. If a
                // Started event changed the player state meanwhile, the new state is kept.
                _uiState.update { copyUiState }
            }
        }
    }

    private fun retryConnection() {
        // Ends the current session before connect starts a new one with the default context.
        streamConnectionManager.stop()
        connect()
    }

    fun launchConnectionStrengthClicked() {
        val initErrorCode = getInitErrorCode()
        if (initErrorCode != null) {
            logCameraInitializationErrorAction(
                errorCode = initErrorCode,
                errorActionParam = "Check Connection"
            )
        }
    }

    fun launchWifiUpdateClicked() {
        val initErrorCode = getInitErrorCode()
        if (initErrorCode != null) {
            logCameraInitializationErrorAction(
                errorCode = initErrorCode,
                errorActionParam = "Update WiFi Network"
            )
        }
    }

    fun showBatteryLowPanelClicked() {
        viewModelScope.launch {
            val pbCamera = getPbCamera(cameraUuid)
            val list = pbCamera.getCameraBaseAnalyticsParams().toTypedArray()
            analyticsRepository.send(
                AnalyticsEvent.Camera_Settings_Charging_Instr_Viewed,
                *list
            )
        }
    }

    private fun logCameraInitializationErrorAction(
        errorCode: PbDeviceInitializationError,
        errorActionParam: String
    ) {
        viewModelScope.launch {
            val pbCamera = getPbCamera(cameraUuid)
            val baseParams = pbCamera.getCameraBaseAnalyticsParams()
            // Built as the base params followed by ("error", code name) and ("action", the action
            // label), then spread into send.
            val list = (
                baseParams + Pair("error", errorCode.name) +
                    Pair("action", errorActionParam)
                ).toTypedArray()
            analyticsRepository.send(
                AnalyticsEvent.Camera_Error_Action,
                *list
            )
        }
    }

    /**
     * Non-null only while the player state is CameraInitError; it returns the code stored when
     * that state was set.
     */
    private fun getInitErrorCode(): PbDeviceInitializationError? {
        val currentState = _uiState.value.playerState
        return if (currentState is LiveKitPlayerState.CameraInitError) {
            currentState.errorCode
        } else {
            null
        }
    }
}
