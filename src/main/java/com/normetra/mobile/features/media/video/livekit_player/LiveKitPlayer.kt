/*
 * Plays a camera's live stream through a LiveKit room and mirrors the view model's UI state onto a
 * loading spinner, an error overlay and a play overlay. The room and a main-thread coroutine scope
 * are created with the view and handed to the injected view model, which owns the connection and
 * the state. This view forwards calls such as play, stop, mute and retry, and renders each state
 * it collects. initializePlayer primes the view model and the analytics logger and wires the play
 * overlay, so it comes before play. Detaching releases the room and the renderer and cancels the
 * scope, after which coroutines launched on it no longer run.
 */
package com.normetra.mobile.features.media.video.livekit_player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.edit
import androidx.core.view.isInvisible
import com.normetra.mobile.R
import com.normetra.mobile.cache.FileCache
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction
import com.normetra.mobile.databinding.WebrtcLivePlayerBinding
import com.normetra.mobile.di.LIVE_KIT_ANALYTICS_LOGGER
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.media.video.common.CameraErrorAction
import com.normetra.mobile.features.media.video.common.CameraInitErrorType
import com.normetra.mobile.features.media.video.common.CameraInitErrorUiState
import com.normetra.mobile.features.media.video.common.CameraStreamingErrorType
import com.normetra.mobile.features.media.video.common.Player
import com.normetra.mobile.features.media.video.common.StreamingErrorUiState
import com.normetra.mobile.features.media.video.live_player.LiveKitActionsInterface
import com.normetra.mobile.features.media.video.live_player.LivePlayerActionsInterface
import com.normetra.mobile.features.media.video.livekit_player.LiveKitPlayerState.CameraInitError
import com.normetra.mobile.features.media.video.livekit_player.LiveKitPlayerState.CameraStreamingError
import com.normetra.mobile.features.media.video.livekit_player.LiveKitPlayerState.Connected
import com.normetra.mobile.features.media.video.livekit_player.LiveKitPlayerState.Connecting
import com.normetra.mobile.features.media.video.livekit_player.LiveKitPlayerState.Disconnected
import com.normetra.mobile.features.media.video.livekit_player.LiveKitPlayerState.Idle
import com.normetra.mobile.features.media.video.livekit_player.LiveKitPlayerState.Reconnected
import com.normetra.mobile.features.media.video.livekit_player.LiveKitPlayerState.Started
import com.normetra.mobile.features.media.video.livekit_player.LiveKitPlayerState.Stopped
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.BatteryChargingInstructionsDialogUtils
import io.livekit.android.AudioOptions
import io.livekit.android.AudioType
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * A Start Video-like component with additional logic to handle showing errors,
 * capturing a bitmap, playing a video when initial conditions have been met.
 */
class LiveKitPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), Player, KoinComponent {
    /**
     * Built once per view with media-type audio output and the hardware acoustic echo canceler
     * turned off. The same room is passed to the view model and to the renderer setup in init, and
     * it is released in onDetachedFromWindow.
     */
    private val room = LiveKit.create(
        appContext = context,
        overrides = LiveKitOverrides(
            audioOptions = AudioOptions(
                audioOutputType = AudioType.MediaAudioType(),
                javaAudioDeviceModuleCustomizer = {
                    it.setUseHardwareAcousticEchoCanceler(false)
                },
            ),
        ),
    )
    /**
     * SupervisorJob keeps one failed child, such as a delayed start, from cancelling the state
     * collector. Dispatchers.Main lets children touch views directly. The scope is cancelled on
     * detach.
     */
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds the delayed start from startVideoWithDelay. It is cancelled by initializePlayer,
     * stopVideo, a newer startVideoWithDelay and detach, so at most one delayed play is pending.
     */
    private var pendingStartJob: Job? = null
    /**
     * Stored by initializePlayer. The troubleshooting handlers read it to choose between the
     * host's in-app flow and a browser page.
     */
    private var launchAction: LivePlayerLaunchAction? = null
    /**
     * Host callbacks. Every use goes through ?., so events are silently dropped while it is unset.
     */
    var actionsInterface: LivePlayerActionsInterface? = null

    /**
     * Passing this as the parent attaches the inflated layout directly to this FrameLayout.
     */
    private val binding = WebrtcLivePlayerBinding.inflate(LayoutInflater.from(context), this)
    /**
     * True only for Started or Reconnected. Connected, when the track is attached, does not count,
     * so saveCache skips capture until the state advances. The first read also triggers the lazy
     * view model injection.
     */
    val isPlaying
        get() = viewModel.uiState.value.playerState in arrayOf(Started, Reconnected)

    /**
     * inject is lazy, so the room, the scope and a new FileCache are resolved as parameters on
     * first access. That is why isPlaying, declared above, can still refer to it safely.
     */
    private val viewModel: LiveKitPlayerViewModel by inject {
        parametersOf(
            room,
            scope,
            FileCache(context),
        )
    }

    init {
        // The renderer is initialized at construction, before a Connected state can call
        // addRenderer on it.
        room.initVideoRenderer(binding.remoteView)
    }

    override fun initializePlayer(
        cameraUuid: String,
        hasContentfulTroubleshoot: Boolean,
        launchAction: LivePlayerLaunchAction,
    ) {
        // Cancels any delayed start queued for the previously initialized camera, so it cannot
        // fire against the new one.
        pendingStartJob?.cancel()
        viewModel.initialize(cameraUuid, hasContentfulTroubleshoot)
        // Hands the view model a factory that builds the analytics logger from a camera. The
        // factory resolves the named LIVE_KIT_ANALYTICS_LOGGER binding with this call's launch
        // action and the camera converted by toSs.
        viewModel.initializeAnalyticsLogger { pbCamera ->
            KoinJavaComponent.get(
                LiveKitActionsInterface::class.java,
                LIVE_KIT_ANALYTICS_LOGGER,
            ) {
                parametersOf(
                    launchAction,
                    pbCamera.toSs(),
                )
            }
        }
        // Stored after the view model is primed. The error-overlay handlers read it later, when
        // the user taps a button.
        this.launchAction = launchAction
        initializeLoadingSpinner()
        initializeVideoPlayerOverlay()
    }

    override fun play() {
        // Skips the start when the view is detached or when it or an ancestor is hidden. The check
        // also covers delayed starts and play-overlay taps, because they all go through play.
        if (!shouldRunStart()) {
            Timber.d(
                "Skipping LiveKit play; invalid context attached=%s shown=%s",
                isAttachedToWindow,
                isShown,
            )
            return
        }

        viewModel.checkInitErrorsAndConnect()
    }

    /**
     * Cancels the pending start first, so a delayed play cannot restart the stream after the view
     * model stops. The last frame is then cleared and the host is told last.
     */
    override fun stopVideo() {
        pendingStartJob?.cancel()
        viewModel.stop()
        binding.remoteView.clearImage()
        actionsInterface?.onPlaybackStopped()
    }

    override fun saveCache() {
        // Captures only while isPlaying. In any other state nothing is captured and neither
        // callback runs.
        if (isPlaying) {
            Player.captureBitmap(
                binding.remoteView,
                { bitmap ->
                    viewModel.saveCameraBitmap(bitmap)
                    // The key appends the camera uuid, so each camera keeps its own timestamp. For
                    // example, uuid "abc" writes "last_thumbnail_timestampabc". The value is
                    // milliseconds since the epoch, written only after a successful capture.
                    context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE).edit {
                        putLong(
                            "last_thumbnail_timestamp" + viewModel.cameraUuid,
                            System.currentTimeMillis(),
                        )
                    }
                },
                {
                    // A failed capture goes to the view model and writes no timestamp.
                    viewModel.onCaptureBitmapFailed(it)
                },
            )
        }
    }

    override fun muteAudio(isMuted: Boolean) {
        viewModel.setAudioMuted(isMuted)
    }

    override fun enableAudioOutputStream(isEnabled: Boolean) {
        viewModel.setAudioOutputStreamEnabled(isEnabled)
    }

    override fun startVideoWithDelay(delayMs: Long) {
        pendingStartJob?.cancel()
        // Replaces any earlier pending start. When the delay ends, play still checks attachment
        // and visibility, and cancelling during the delay aborts the start.
        pendingStartJob = scope.launch {
            delay(delayMs)
            play()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Collects on Main until the scope is cancelled, so onUiStateChanged runs on the UI thread
        // for every emitted state.
        scope.launch {
            viewModel.uiState.collect { uiState ->
                onUiStateChanged(uiState = uiState)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Order: cancel the pending start, release the room, release the renderer, run super, then
        // cancel the scope. Cancelling the scope also ends the state collector.
        pendingStartJob?.cancel()
        room.release()
        binding.remoteView.release()
        super.onDetachedFromWindow()
        scope.cancel()
    }

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        // Both overlays are told, so each can adapt its own layout to picture-in-picture.
        binding.videoErrorOverlay.onPictureInPictureModeChanged(isInPictureInPictureMode)
        binding.videoPlayOverlay.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    /**
     * Overlay visibility is applied first on every emission, then the player-state and agent-state
     * side effects. Host callbacks fire for each emitted state whose playerState matches, not only
     * when it changes.
     */
    private fun onUiStateChanged(uiState: LiveKitPlayerUiState) {
        setLoadingUIVisibility(loadingUiState = uiState.loadingUiState)
        setErrorOverlayVisibility(isErrorUIVisible = uiState.isErrorUiVisible)
        setVideoPlayOverlayVisibility(isVideoPlayOverlayVisible = uiState.isVideoPlayOverlayVisible)
        when (uiState.playerState) {
            is Connected -> {
                // The Connected event carries a track. Only a VideoTrack is attached to the remote
                // view, and other track kinds are logged.
                when (val track = uiState.playerState.connectedEvent.track) {
                    is VideoTrack -> {
                        track.addRenderer(binding.remoteView)
                    }

                    else -> {
                        Timber.e("LiveKitPlayerState.Connected with non-VideoTrack track: $track")
                    }
                }
            }

            Connecting -> {
                // Reports the attempt with the livestream id taken from the same state.
                actionsInterface?.onPlaybackAttempted(uiState.livestreamId)
            }

            Idle -> { /* no-op */ }

            Started -> {
                actionsInterface?.onPlaybackStarted()
            }

            Reconnected -> {
                actionsInterface?.onPlaybackReconnected()
            }

            Stopped -> {
                Timber.d("Room event received")
            }

            Disconnected -> {
                /* no-op */
            }

            is CameraInitError -> {
                // Init errors only reconfigure the overlay. Its visibility comes from
                // isErrorUiVisible, set above.
                setupErrorOverlay(errorUiState = uiState.playerState.cameraInitErrorUiState)
            }

            is CameraStreamingError -> {
                // The overlay is set up before the host is notified. Disconnected and
                // unable-to-stream errors count as failures, while a dropped connection is
                // reported as a drop.
                setupErrorOverlay(errorUiState = uiState.playerState.streamingErrorUiState)
                with(uiState.playerState.streamingErrorUiState) {
                    when (errorType) {
                        CameraStreamingErrorType.CAMERA_DISCONNECTED_ERROR,
                        CameraStreamingErrorType.UNABLE_TO_STREAM_ERROR,
                        -> {
                            // No failure reason or type is known here, so empty strings are
                            // passed.
                            actionsInterface?.onPlaybackFailed(
                                failureReason = "",
                                failureType = "",
                            )
                        }

                        CameraStreamingErrorType.CONNECTION_DROPPED_ERROR -> {
                            actionsInterface?.onPlaybackDropped(failureReason = "")
                        }
                    }
                }
            }
        }

        // Agent state is read from the same emission, independently of the player state. This
        // local uiState shadows the parameter.
        when (val uiState = uiState.agentUiState) {
            is AgentUiState.Joined ->
                onAgentJoined(
                    joinedFirst = uiState.joinedFirst,
                    wasUserSpeaking = uiState.wasUserSpeaking,
                )

            is AgentUiState.Left -> {
                onAgentLeft()
            }

            is AgentUiState.Unmuted -> {
                onAgentUnmuted()
            }

            is AgentUiState.Muted -> {
                onAgentMuted()
            }

            is AgentUiState.None -> { /* No-op */ }
        }
    }

    /**
     * isInvisible uses INVISIBLE, not GONE, so the spinner keeps its layout space. The icon is
     * updated only when the state is Visible.
     */
    private fun setLoadingUIVisibility(loadingUiState: LoadingUiState) {
        if (loadingUiState is LoadingUiState.Visible) {
            binding.videoLoading.setIcon(loadingUiState.cameraLoadingIcon)
            binding.videoLoading.isInvisible = false
        } else {
            binding.videoLoading.isInvisible = true
        }
    }

    /**
     * Like the spinner, the overlay stays in the layout while hidden.
     */
    private fun setErrorOverlayVisibility(isErrorUIVisible: Boolean) {
        if (isErrorUIVisible) {
            binding.videoErrorOverlay.isInvisible = false
        } else {
            binding.videoErrorOverlay.isInvisible = true
        }
    }

    /**
     * Same INVISIBLE handling as the error overlay.
     */
    private fun setVideoPlayOverlayVisibility(isVideoPlayOverlayVisible: Boolean) {
        if (isVideoPlayOverlayVisible) {
            binding.videoPlayOverlay.isInvisible = false
        } else {
            binding.videoPlayOverlay.isInvisible = true
        }
    }

    /**
     * Both listeners are built up front, even for layouts that use only one. GENERIC_ERROR uses
     * the primary listener for retry and the secondary for the other button. Hardware, battery and
     * health errors use only the primary.
     */
    private fun setupErrorOverlay(errorUiState: CameraInitErrorUiState) {
        val primaryClickListener = getErrorOverlayClickListener(
            action = errorUiState.primaryAction,
            args = errorUiState.installArguments,
        )
        val secondaryClickListener = getErrorOverlayClickListener(
            action = errorUiState.secondaryAction,
            args = errorUiState.installArguments,
        )
        when (errorUiState.errorType) {
            CameraInitErrorType.GENERIC_ERROR -> {
                binding.videoErrorOverlay.setRetryClickListener(primaryClickListener)
                binding.videoErrorOverlay.unableToStreamVideoUI(secondaryClickListener)
            }

            CameraInitErrorType.HARDWARE_ERROR -> {
                binding.videoErrorOverlay.cameraHardwareIssueUI(primaryClickListener)
            }

            CameraInitErrorType.SERVER_ERROR -> {
                binding.videoErrorOverlay.serverIssueUI(
                    errorUiState.errorMessage,
                    primaryClickListener,
                )
            }

            CameraInitErrorType.PROVISIONING_ERROR -> {
                binding.videoErrorOverlay.cameraProvisioningErrorUI(
                    primaryClickListener,
                    secondaryClickListener,
                )
            }

            CameraInitErrorType.NO_WIFI_ERROR -> {
                binding.videoErrorOverlay.cameraWifiNotFoundUI(
                    errorUiState.errorMessage,
                    errorUiState.installArguments.cameraModel,
                    getNoWifiButtonString(errorUiState.secondaryAction),
                    primaryClickListener,
                    secondaryClickListener,
                )
            }

            CameraInitErrorType.WIFI_PASS_ERROR -> {
                binding.videoErrorOverlay.cameraWifiPasswordIncorrectUI(
                    errorUiState.errorMessage,
                    errorUiState.installArguments.cameraModel,
                    primaryClickListener,
                    secondaryClickListener,
                )
            }

            CameraInitErrorType.NO_INTERNET_ERROR -> {
                binding.videoErrorOverlay.cameraNoInternetFoundUI(
                    errorUiState.errorMessage,
                    errorUiState.installArguments.cameraModel,
                    primaryClickListener,
                    secondaryClickListener,
                )
            }

            CameraInitErrorType.BATTERY_LOW_ERROR -> {
                binding.videoErrorOverlay.batteryLowErrorUI(primaryClickListener)
            }

            CameraInitErrorType.RECOVERABLE_HEALTH -> {
                binding.videoErrorOverlay.cameraHealthRecoverableErrorUI(primaryClickListener)
            }

            CameraInitErrorType.UNRECOVERABLE_HEALTH -> {
                binding.videoErrorOverlay.cameraHealthUnrecoverableErrorUI(primaryClickListener)
            }
        }
    }

    /**
     * Every streaming error binds the primary listener to retry and passes the secondary to the
     * layout for the type. Only a dropped connection also shows the camera model.
     */
    private fun setupErrorOverlay(errorUiState: StreamingErrorUiState) {
        val primaryClickListener = getErrorOverlayClickListener(
            action = errorUiState.primaryAction,
            args = errorUiState.installArguments,
        )
        val secondaryClickListener = getErrorOverlayClickListener(
            action = errorUiState.secondaryAction,
            args = errorUiState.installArguments,
        )
        when (errorUiState.errorType) {
            CameraStreamingErrorType.CAMERA_DISCONNECTED_ERROR -> {
                binding.videoErrorOverlay.setRetryClickListener(primaryClickListener)
                binding.videoErrorOverlay.cameraDisconnectedUI(secondaryClickListener)
            }

            CameraStreamingErrorType.UNABLE_TO_STREAM_ERROR -> {
                binding.videoErrorOverlay.setRetryClickListener(primaryClickListener)
                binding.videoErrorOverlay.unableToStreamVideoUI(secondaryClickListener)
            }

            CameraStreamingErrorType.CONNECTION_DROPPED_ERROR -> {
                binding.videoErrorOverlay.setRetryClickListener(primaryClickListener)
                binding.videoErrorOverlay.cameraConnectionDroppedUI(
                    errorUiState.installArguments.cameraModel,
                    secondaryClickListener,
                )
            }
        }
    }

    private fun onAgentJoined(joinedFirst: Boolean, wasUserSpeaking: Boolean) {
        actionsInterface?.onAgentViewing(joinedFirst, wasUserSpeaking)
    }

    private fun onAgentLeft() {
        actionsInterface?.onAgentLeft()
    }

    private fun onAgentUnmuted() {
        actionsInterface?.onAgentUnmuted()
    }

    private fun onAgentMuted() {
        actionsInterface?.onAgentMuted()
    }

    private fun getErrorOverlayClickListener(
        action: CameraErrorAction,
        args: CameraInstallArguments,
    ) = when (action) {
        // The when covers every action, so each branch of setupErrorOverlay gets a non-null
        // listener. NONE gives one that does nothing. The args are captured in the closures and
        // read only by the battery, connection-check and Wi-Fi update actions.
        CameraErrorAction.NONE -> View.OnClickListener { }
        CameraErrorAction.CALL_SUPPORT -> View.OnClickListener { callSupport() }
        CameraErrorAction.SHOW_ERROR_WEBPAGE -> View.OnClickListener { showInitializationErrorWebPage() }
        CameraErrorAction.SHOW_UNABLE_TO_STREAM_WEBPAGE -> View.OnClickListener { showUnableToStreamWebPage() }
        CameraErrorAction.SHOW_BATTERY_LOW -> View.OnClickListener { showBatteryLowPanel(args.cameraModel) }
        CameraErrorAction.LAUNCH_CONNECTION_CHECK -> View.OnClickListener { launchConnectionStrength(args.cameraUuid) }
        CameraErrorAction.RETRY -> View.OnClickListener { retry() }
        CameraErrorAction.LAUNCH_WIFI_UPDATE -> View.OnClickListener { launchWifiUpdate(args) }
        CameraErrorAction.SHOW_CAM_DISCONNECTED_WEBPAGE -> View.OnClickListener { showDisconnectedWebPage() }
        CameraErrorAction.SHOW_CAM_DROPPED_WEBPAGE -> View.OnClickListener { showDroppedWebPage() }
        CameraErrorAction.SHOW_FACTORY_RESET_WEBPAGE -> View.OnClickListener { showHealthRecoverableWebPage() }
    }

    /**
     * Returns a string resource id for the no-Wi-Fi button. Any other action yields 0, which is
     * not a valid resource id.
     */
    private fun getNoWifiButtonString(primaryAction: CameraErrorAction) =
        when (primaryAction) {
            CameraErrorAction.SHOW_ERROR_WEBPAGE -> R.string.underline_learn_more
            CameraErrorAction.LAUNCH_CONNECTION_CHECK -> R.string.check_connection_underline
            else -> 0
        }

    private fun callSupport() {
        // The view model is notified before the host, matching the other handlers below.
        viewModel.onCallSupportClicked()
        actionsInterface?.callSupport()
    }

    private fun showInitializationErrorWebPage() {
        viewModel.showInitializationErrorWebPageClicked()
        // Opens the host's in-app troubleshooting flow only when launched from the camera tab and
        // the view model reports hasContentfulTroubleshoot. Otherwise it opens a help page in the
        // browser.
        if (launchAction == LivePlayerLaunchAction.CAMERA_TAB && viewModel.hasContentfulTroubleshoot) {
            actionsInterface?.launchCameraDisconnectedFlow()
        } else {
            Utility.openUrlInBrowser(
                "https://support.example/hc/en-us/articles/4407854057229-Wireless-Outdoor-Security-Camera-Error-Messages",
                context,
            )
        }
    }

    private fun showUnableToStreamWebPage() {
        // The help URL is passed through UrlUtils.getFormattedCampaignUrl with a campaign tag
        // before it is opened.
        Utility.openUrlInBrowser(
            UrlUtils.getFormattedCampaignUrl(
                "https://support.example/hc/en-us/articles/360035378952-What-does-Unable-to-Stream-Video-mean-",
                "unable-stream-error",
            ),
            context,
        )
    }

    private fun showDisconnectedWebPage() {
        // Also tagged through getFormattedCampaignUrl, with its own campaign tag.
        Utility.openUrlInBrowser(
            UrlUtils.getFormattedCampaignUrl(
                "https://support.example/hc/en-us/articles/360035378792-What-does-Camera-Disconnected-mean-",
                "camera-disconnected-error",
            ),
            context,
        )
    }

    private fun showDroppedWebPage() {
        // Opened as is, without campaign formatting, and without notifying the view model.
        Utility.openUrlInBrowser(
            "https://support.example/hc/en-us/articles/360035742011-What-does-Camera-Connection-Dropped-mean-",
            context,
        )
    }

    private fun showHealthRecoverableWebPage() {
        // Recorded in the view model before the browser opens.
        viewModel.showHealthRecoverableWebPageClicked()
        Utility.openUrlInBrowser(
            "https://support.example/articles/outdoor-camera/how-to-reset-the-wireless-outdoor-security-camera/651eb7db4ccaae0b11119bc8",
            context,
        )
    }

    private fun launchConnectionStrength(cameraUuid: String) {
        viewModel.launchConnectionStrengthClicked()
        // Uses the same camera-tab gate as showInitializationErrorWebPage. Otherwise the host runs
        // a connection check for the uuid captured from the install arguments.
        if (launchAction == LivePlayerLaunchAction.CAMERA_TAB && viewModel.hasContentfulTroubleshoot) {
            actionsInterface?.launchCameraDisconnectedFlow()
        } else {
            actionsInterface?.launchConnectionCheck(cameraUuid)
        }
    }

    private fun launchWifiUpdate(args: CameraInstallArguments) {
        viewModel.launchWifiUpdateClicked()
        // Passes the full install arguments, not just the uuid, to the host's Wi-Fi update.
        actionsInterface?.updateWiFiConnection(args)
    }

    private fun showBatteryLowPanel(cameraModel: SsCameraModel) {
        viewModel.showBatteryLowPanelClicked()
        // Shows the charging dialog for the camera model taken from the install arguments.
        BatteryChargingInstructionsDialogUtils.displayHowToChargeBatteryDialog(context, cameraModel)
    }

    private fun retry() {
        // Retry is fully delegated to the view model, which drives the next states seen by the
        // collector.
        viewModel.onRetryClicked()
    }

    private fun initializeLoadingSpinner() {
        // Loads the rotating loading texts from a resource array. This runs on each
        // initializePlayer call.
        binding.videoLoading.setTextListResArray(R.array.battery_camera_loading_strings)
    }

    private fun initializeVideoPlayerOverlay() {
        // Tapping the play overlay goes through play, so it obeys the same attachment and
        // visibility guard.
        binding.videoPlayOverlay.setOnClickListener {
            play()
        }
    }

    private fun shouldRunStart(): Boolean {
        // isShown is false when this view or any ancestor is not visible, or when the view is not
        // in a window.
        return isAttachedToWindow && isShown
    }
}
