/*
 * Hosts three player views (FLV, WebRTC and LiveKit) inflated from one binding, and after
 * initializeWithCamera keeps exactly one of them VISIBLE, chosen from the camera. Commands such as
 * start, stop, save cache and mute go to whichever player is visible, so initializeWithCamera must
 * run before them. Each player's callbacks are wired here. They forward events to the optional
 * PlayerActionListener, keep attempt and start timestamps plus a closing flag so one closing
 * analytics event is logged per attempt, open and close a tracing span for WebRTC requests, and
 * tell the AudioController when playback starts or stops. Audio focus changes mute the player and
 * remember whether to unmute it when focus returns.
 */
package com.normetra.mobile.features.media.video.live_player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.os.BundleKt;

import com.google.android.gms.common.util.CollectionUtils;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.LivePlayerAnalyticsLoggerImpl;
import com.normetra.mobile.analytics.SsOTel;
import com.normetra.mobile.core.utils.ExcludeFromCoverage;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction;
import com.normetra.mobile.databinding.CameraLivePlayerComponentBinding;
import com.normetra.mobile.di.AnalyticsModuleKt;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments;
import com.normetra.mobile.features.media.video.common.AudioController;
import com.normetra.mobile.features.media.video.webrtc.player.AgentTakeoverListener;
import com.normetra.mobile.features.media.video.webrtc.player.WebRtcSsOtel;
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError;
import com.normetra.mobile.network.common.responses.CameraSetupError;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.utils.BatteryLevelUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.NotImplementedException;
import org.jetbrains.annotations.NotNull;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * View that picks one of three live players for a camera and passes commands to it; it also acts
 * as the audio focus listener for its own AudioController.
 */
@ExcludeFromCoverage
public class CameraLivePlayerComponentImpl extends ConstraintLayout implements CameraLivePlayerComponent, AudioManager.OnAudioFocusChangeListener {
    /**
     * Two seconds expressed in milliseconds, so 2000.
     */
    public static final long CACHE_DELAY_MS = TimeUnit.SECONDS.toMillis(2L);

    /**
     * Created once in init by every constructor and never replaced; every routing method reads the
     * three player views from it.
     */
    private CameraLivePlayerComponentBinding binding;

    /**
     * Set by initializeWithCamera. The WebRTC branches of startVideo and startVideoWithDelay read
     * it without a null check, so it must be set before they run; the logging paths check for null
     * themselves.
     */
    private SsCamera camera;

    /**
     * Built in init with this view as its focus listener; the FLV and WebRTC callbacks report
     * playback start (true) and stop (false) to it.
     */
    @NonNull
    private AudioController mAudioController;

    /**
     * Receives forwarded player events; it stays null until setPlayerActionListener is called.
     */
    @Nullable
    private CameraLivePlayerComponent.PlayerActionListener listener;

    /**
     * Wall-clock millis of the latest FLV or WebRTC attempt; 0 means no attempt has been made yet.
     * Canceled events measure elapsed time from here, and so do failure events.
     */
    private long liveViewAttemptTimestamp;
    /**
     * Wall-clock millis when playback actually started; each attempt resets it to 0, so a zero
     * value at close time marks the attempt as canceled rather than ended.
     */
    private long liveViewStartTimestamp;
    /**
     * True once a closing event (failure, cancel or end) has been logged for the current attempt;
     * only the FLV and WebRTC attempt callbacks clear it.
     */
    private boolean closingAnalyticsLogged = false;
    /**
     * Last mute state passed to muteAudio, whether the user or a focus change requested it.
     */
    private boolean audioMuted = false;
    /**
     * True only while the current mute came from an audio focus loss that should be undone on
     * regaining focus.
     */
    private boolean mutedForFocusLoss = false;
    /**
     * Analytics string for the launch action, derived in initializeWithCamera and attached to
     * every start, stop and failure event.
     */
    @Nullable
    private String mLivePlayerLaunchActionVal;

    /**
     * Starts empty and is replaced by each attempt callback of all three players; it is sent with
     * analytics events and returned by getLiveStreamId.
     */
    @NotNull
    private String livestreamId = "";

    /**
     * All three standard view constructors defer to init, so the binding and the audio controller
     * exist however the view is created.
     */
    public CameraLivePlayerComponentImpl(Context context) {
        super(context);
        init();
    }

    public CameraLivePlayerComponentImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraLivePlayerComponentImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout with this view as parent and wires only the FLV callbacks here; the
     * WebRTC and LiveKit callbacks depend on the camera and are wired in initializeWithCamera.
     */
    private void init() {
        binding = CameraLivePlayerComponentBinding.inflate(
                LayoutInflater.from(getContext()),
                this
        );

        initFlvActionListener();
        // Created after the binding because its focus callbacks reach the players through
        // isPlaying and muteAudio.
        mAudioController = new AudioController(getContext(), this);
    }

    /**
     * Routes FLV player events to the listener, to the shared timestamps and closing flag, and to
     * the audio controller.
     */
    private void initFlvActionListener() {
        FLVLivePlayer.ActionsInterface mFlvPlayerActionsInterface = new FLVLivePlayer.ActionsInterface() {
            @Override
            public void onStopVideo() {
                if (listener != null) {
                    listener.onPlaybackStopped();
                }
                // Runs before the audio update; it logs canceled or ended depending on whether
                // onPlaybackStarted ran after the last onStartVideo.
                logCameraViewEndedEvent();
                mAudioController.onPlaybackStateChanged(false);
            }

            @Override
            public void onStartVideo(@NotNull String livestreamId) {
                if (listener != null) {
                    listener.onPlaybackStartCalled();
                }

                // Same reset as the WebRTC attempt: a new attempt time, no start yet, and the
                // closing flag cleared, so this attempt may log its own closing event.
                liveViewAttemptTimestamp = System.currentTimeMillis();
                liveViewStartTimestamp = 0L;
                closingAnalyticsLogged = false;
                CameraLivePlayerComponentImpl.this.livestreamId = livestreamId;
            }

            @Override
            public void onPlaybackStarted() {
                if (listener != null) {
                    listener.onPlaybackStarted();
                }
                // A non-zero start time turns the later closing event from canceled into ended.
                liveViewStartTimestamp = System.currentTimeMillis();
                mAudioController.onPlaybackStateChanged(true);
            }

            @Override
            public void onFailure(@NotNull String reason, @NotNull String exception) {
                // FLV failures carry no numeric code, so null is passed; the failure is logged
                // only if no closing event was logged yet.
                logCameraLiveViewFailure(reason, exception, null);
            }

            @Override
            public void launchConnectionCheck(@NotNull String livestreamId) {
                if(listener != null){
                    listener.launchConnectionCheck(livestreamId);
                }
            }
        };
        binding.flvLivePlayer.setActionsInterface(mFlvPlayerActionsInterface);
    }

    /**
     * Gets an analytics logger from Koin under the named live player qualifier, built from this
     * action and camera. It then wires a callback set that forwards each event to that logger,
     * adding local bookkeeping for timing, span and audio. It runs on every initializeWithCamera
     * for a matching camera, so each camera gets a fresh logger.
     */
    private void initWebRtcActionListener(SsCamera camera, LivePlayerLaunchAction action) {
        LivePlayerActionsInterface analyticsLogger =
                KoinJavaComponent.get(LivePlayerActionsInterface.class, AnalyticsModuleKt.getLIVE_PLAYER_ANALYTICS_LOGGER(), () -> ParametersHolderKt.parametersOf(action, camera));
        LivePlayerActionsInterface webrtcPlayerActionListener = new LivePlayerActionsInterface() {
            @Override
            public void onPlaybackAttempted(@NotNull String livestreamId) {
                if (listener != null) {
                    listener.onPlaybackStartCalled();
                }
                // The start timestamp goes back to 0 so logCameraViewEndedEvent can tell a stream
                // that started from one dropped before it started. The attempt timestamp and the
                // closing flag are reset for this attempt.
                liveViewAttemptTimestamp = System.currentTimeMillis();
                liveViewStartTimestamp = 0L;
                closingAnalyticsLogged = false;
                CameraLivePlayerComponentImpl.this.livestreamId = livestreamId;
                // Opens the request span here; it is closed with a result of started, failed or
                // canceled by the later callbacks.
                startWebRTCLiveViewRequestSpan();
                analyticsLogger.onPlaybackAttempted(livestreamId);
            }

            @Override
            public void onPlayerInitializationError(@NotNull DeviceInitializationError error) {
                analyticsLogger.onPlayerInitializationError(error);
            }

            @Override
            public void onPlaybackStarted() {
                // Recorded before the span ends so a later stop is classed as ended, not canceled.
                liveViewStartTimestamp = System.currentTimeMillis();

                endWebRTCLiveViewRequestSpan("started", null);

                if (listener != null) {
                    listener.onPlaybackStarted();
                }
                analyticsLogger.onPlaybackStarted();
                mAudioController.onPlaybackStateChanged(true);
            }

            @Override
            public void onPlaybackStopped() {
                if (listener != null) {
                    listener.onPlaybackStopped();
                }
                analyticsLogger.onPlaybackStopped();
                mAudioController.onPlaybackStateChanged(false);
                // For WebRTC, an ended stream adds only the tracing event and sends no Analytics
                // event, while a canceled attempt also closes the request span as canceled.
                logCameraViewEndedEvent();
            }

            @Override
            public void onPlaybackDisconnected() {
                analyticsLogger.onPlaybackDisconnected();
            }

            @Override
            public void onPlaybackFailed(@Nullable String reason, @Nullable String exception, @Nullable Long code) {
                analyticsLogger.onPlaybackFailed(reason, exception, code);
                // The failure event goes through the analytics logger, and setting the flag keeps
                // the stop that follows from logging a cancel or end as well.
                closingAnalyticsLogged = true;

                endWebRTCLiveViewRequestSpan("failed", reason);
            }

            @Override
            public void onAuthenticationSuccess() {
                analyticsLogger.onAuthenticationSuccess();
            }

            @Override
            public void onAuthenticationFailed() {
                analyticsLogger.onAuthenticationFailed();
            }

            @Override
            public void onPlaybackDropped(@NotNull String session) {
                analyticsLogger.onPlaybackDropped(session);
            }

            @Override
            public void onPlaybackReconnected() {
                analyticsLogger.onPlaybackReconnected();
            }

            @Override
            public void onAgentTakeover() {
                analyticsLogger.onAgentTakeover();
            }

            @Override
            public void onAgentViewing(boolean joinMuted, boolean agentCanSee) {
                throw new NotImplementedException("Not implemented for WebRtcPlayer");
            }

            @Override
            public void onAgentUnmuted() {
                throw new NotImplementedException("Not implemented for WebRtcPlayer");
            }

            @Override
            public void onAgentMuted() {
                throw new NotImplementedException("Not implemented for WebRtcPlayer");
            }

            @Override
            public void onAgentLeft() {
                throw new NotImplementedException("Not implemented for WebRtcPlayer");
            }

            @Override
            public void onMetricsReceived(@NotNull Map<String, ?> metrics, boolean ended) {
                analyticsLogger.onMetricsReceived(metrics, ended);
            }

            @Override
            public void launchConnectionCheck(@NotNull String livestreamId) {
                if(listener != null){
                    listener.launchConnectionCheck(livestreamId);
                }
            }

            @Override
            public void callSupport() {
                if(listener != null){
                    listener.callSupport();
                }
            }

            @Override
            public void updateWiFiConnection(@NotNull CameraInstallArguments arguments) {
                if(listener != null){
                    listener.updateWiFiConnection(arguments);
                }
            }

            @Override
            public void launchCameraDisconnectedFlow() {
                if(listener != null){
                    listener.launchCameraDisconnectedFlow();
                }
            }
        };
        binding.webrtcLivePlayer.setActionsInterface(webrtcPlayerActionListener);
    }

    /**
     * LiveKit callbacks only relay events to the listener; they do not touch the timestamps, the
     * closing flag, the spans or the audio controller, so no closing analytics is logged for this
     * player here.
     */
    private void initLiveKitActionListener() {
        LivePlayerActionsInterface liveKitActionsInterface = new LivePlayerActionsInterface() {
            @Override
            public void onPlaybackAttempted(@NotNull String livestreamId) {
                if (listener != null) {
                    listener.onPlaybackStartCalled();
                }
                // Only the stream id is kept; the attempt timestamp is left as it was.
                CameraLivePlayerComponentImpl.this.livestreamId = livestreamId;
            }

            @Override
            public void onPlayerInitializationError(@NotNull DeviceInitializationError error) {
                throw new NotImplementedException("Not yet implemented for livekit");
            }

            @Override
            public void onPlaybackStarted() {
                if (listener != null) {
                    listener.onPlaybackStarted();
                }
            }

            @Override
            public void onPlaybackStopped() {
                if (listener != null) {
                    listener.onPlaybackStopped();
                }
            }

            @Override
            public void onPlaybackDisconnected() {
                throw new NotImplementedException("Not yet implemented for livekit");
            }

            // Failures and drops are reported to the listener as a stop, and a reconnect is
            // reported as a start.
            @Override
            public void onPlaybackFailed(@Nullable String reason, @Nullable String exception, @Nullable Long code) {
                if (listener != null) {
                    listener.onPlaybackStopped();
                }
            }

            @Override
            public void onAuthenticationSuccess() {
                throw new NotImplementedException("Not yet implemented for livekit");
            }

            @Override
            public void onAuthenticationFailed() {
                throw new NotImplementedException("Not yet implemented for livekit");
            }

            @Override
            public void onPlaybackDropped(@NotNull String session) {
                if (listener != null) {
                    listener.onPlaybackStopped();
                }
            }

            @Override
            public void onPlaybackReconnected() {
                if (listener != null) {
                    listener.onPlaybackStarted();
                }
            }

            @Override
            public void onAgentTakeover() {
                throw new NotImplementedException("Not yet implemented for livekit");
            }

            // Agent presence and mute changes are relayed to the listener's agent callbacks.
            @Override
            public void onAgentViewing(boolean joinMuted, boolean agentCanSee) {
                listener.onAgentJoined(joinMuted, agentCanSee);
            }

            @Override
            public void onAgentUnmuted() {
                listener.onAgentUnmuted();
            }

            @Override
            public void onAgentMuted() {
                listener.onAgentMuted();
            }

            @Override
            public void onAgentLeft() {
                listener.onAgentLeft();
            }

            @Override
            public void onMetricsReceived(@NotNull Map<String, ?> metrics, boolean ended) {
                throw new NotImplementedException("Not yet implemented for livekit");
            }

            @Override
            public void launchConnectionCheck(@NotNull String livestreamId) {
                if(listener != null){
                    listener.launchConnectionCheck(livestreamId);
                }
            }

            @Override
            public void callSupport() {
                if(listener != null){
                    listener.callSupport();
                }
            }

            @Override
            public void updateWiFiConnection(@NotNull CameraInstallArguments arguments) {
                if(listener != null){
                    listener.updateWiFiConnection(arguments);
                }
            }

            @Override
            public void launchCameraDisconnectedFlow() {
                if(listener != null){
                    listener.launchCameraDisconnectedFlow();
                }
            }
        };
        binding.liveKitPlayer.setActionsInterface(liveKitActionsInterface);
    }

    /**
     * The player is chosen in this order: isMist cameras go to LiveKit, otherwise isKvs cameras go
     * to WebRTC, otherwise FLV. A camera matching both checks therefore gets LiveKit. The chosen
     * view is made VISIBLE and the other two INVISIBLE, and that visibility is what every later
     * routing check reads.
     */
    @Override
    public void initializeWithCamera(SsCamera camera, LivePlayerLaunchAction actionType, AgentTakeoverListener agentTakeoverListener) {
        String actionVal = Analytics.getLivePlayerLaunchActionVal(actionType);
        this.mLivePlayerLaunchActionVal = actionVal;
        this.camera = camera;
        if (CameraFeatureUtility.isMist(camera)) {
            initLiveKitActionListener();
            binding.liveKitPlayer.initializePlayer(camera.getUuid(), SsCameraExtKt.isOutdoorCamera(camera), actionType);
            // Only LiveKit and WebRTC get the camera-specific aspect ratio; the FLV view keeps its
            // layout ratio and is sized through setLayoutConfiguration instead.
            updateAspectRatio(binding.liveKitPlayer, camera);
            binding.liveKitPlayer.setVisibility(VISIBLE);

            binding.webrtcLivePlayer.setVisibility(INVISIBLE);
            binding.flvLivePlayer.setVisibility(INVISIBLE);
        } else if (CameraFeatureUtility.isKvs(camera)) {
            initWebRtcActionListener(camera, actionType);
            binding.webrtcLivePlayer.initialize(camera, actionType, agentTakeoverListener);
            updateAspectRatio(binding.webrtcLivePlayer, camera);

            binding.webrtcLivePlayer.setVisibility(VISIBLE);

            binding.flvLivePlayer.setVisibility(INVISIBLE);
            binding.liveKitPlayer.setVisibility(INVISIBLE);
        } else {
            // The FLV callbacks were already wired in init, so only the camera and the launch
            // action string are handed over here.
            binding.flvLivePlayer
                    .initWithCamera(
                            camera,
                            actionVal);

            binding.flvLivePlayer.setVisibility(VISIBLE);

            binding.webrtcLivePlayer.setVisibility(INVISIBLE);
            binding.liveKitPlayer.setVisibility(INVISIBLE);
        }
    }

    /**
     * Copies this layout's current constraints, sets the camera's ratio string on the given
     * player's id, and applies the result back. The player's id must belong to a child of this
     * layout.
     */
    private void updateAspectRatio(View playerInterface, SsCamera camera) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(CameraLivePlayerComponentImpl.this);
        String aspectRatio = CameraFeatureUtility.getAspectRatio(camera);
        constraintSet.setDimensionRatio(playerInterface.getId(), aspectRatio);
        constraintSet.applyTo(CameraLivePlayerComponentImpl.this);
    }

    /**
     * Only the WebRTC path is gated: it first shows the camera's first initialization error, if
     * any, then the empty battery error, and plays only if neither applies. LiveKit and FLV start
     * without these checks.
     */
    @Override
    public void startVideo() {
        if (isLiveKitPlayer()) {
            binding.liveKitPlayer.play();
        } else if (isFLVPlayer()) {
            binding.flvLivePlayer.startVideo();
        } else if (isWEBRTCPlayer()) {

            // A status that exists but has an empty or missing error list falls through to the
            // battery check.
            if (camera.getCameraStatus() != null && !CollectionUtils.isEmpty(camera.getCameraStatus().getInitializationError())) {
                CameraSetupError cameraSetupError = camera.getCameraStatus().getInitializationError().get(0);
                binding.webrtcLivePlayer.showInitializationErrorWithCamera(cameraSetupError.getErrorCode());
                return;
            }

            if (shouldShowLowBatteryError()) {
                binding.webrtcLivePlayer.showInitializationErrorWithCamera(DeviceInitializationError.BATTERY_EMPTY);
                return;
            }
            binding.webrtcLivePlayer.play();
        }
    }

    /**
     * The FLV player is told whether it is in an error state while it stops.
     */
    @Override
    public void stopVideo() {
        if (isLiveKitPlayer()) {
            binding.liveKitPlayer.stopVideo();
        } else if (isFLVPlayer()) {
            binding.flvLivePlayer.stopVideo(isInErrorState());
        } else if (isWEBRTCPlayer()) {
            binding.webrtcLivePlayer.stopVideo();
        }
    }

    /**
     * Checks all three players whatever their visibility, so audio focus handling sees playback
     * from any of them.
     */
    @Override
    public boolean isPlaying() {
        return binding.flvLivePlayer.isPlaying() ||
                binding.webrtcLivePlayer.isPlaying() ||
                binding.liveKitPlayer.isPlaying();
    }

    @Override
    public void setPlayerActionListener(PlayerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each branch calls saveCache before stopVideo, while the player is still running.
     */
    @Override
    public void stopVideoAndSaveImage() {
        if (isLiveKitPlayer()) {
            binding.liveKitPlayer.saveCache();
            binding.liveKitPlayer.stopVideo();
        } else if (isFLVPlayer()) {
            binding.flvLivePlayer.saveCache();
            binding.flvLivePlayer.stopVideo(isInErrorState());
        } else if (isWEBRTCPlayer()) {
            binding.webrtcLivePlayer.saveCache();
            binding.webrtcLivePlayer.stopVideo();
        }
    }

    @Override
    public void saveCache() {
        if (isFLVPlayer()) {
            binding.flvLivePlayer.saveCache();
        } else if (isWEBRTCPlayer()) {
            binding.webrtcLivePlayer.saveCache();
        } else if (isLiveKitPlayer()) {
            binding.liveKitPlayer.saveCache();
        }
    }

    /**
     * Uses the same initialization error and battery gating as startVideo before the WebRTC player
     * is scheduled; LiveKit and FLV receive the given delay directly.
     */
    @Override
    public void startVideoWithDelay(int delay) {
        if (isLiveKitPlayer()) {
            binding.liveKitPlayer.startVideoWithDelay(delay);
        } else if (isFLVPlayer()) {
            binding.flvLivePlayer.startVideoWithDelay(delay);
        } else if (isWEBRTCPlayer()) {
            if (camera.getCameraStatus() != null && !CollectionUtils.isEmpty(camera.getCameraStatus().getInitializationError())) {
                CameraSetupError cameraSetupError = camera.getCameraStatus().getInitializationError().get(0);
                binding.webrtcLivePlayer.showInitializationErrorWithCamera(cameraSetupError.getErrorCode());
                return;
            }

            if (shouldShowLowBatteryError()) {
                binding.webrtcLivePlayer.showInitializationErrorWithCamera(DeviceInitializationError.BATTERY_EMPTY);
                return;
            }
            binding.webrtcLivePlayer.startVideoWithDelay(500L);
        }
    }

    /**
     * Only the FLV player takes a width and square flag.
     */
    @Override
    public void setLayoutConfiguration(int widthPx, boolean showAsSquare) {
        binding.flvLivePlayer.setLayoutConfiguration(widthPx, showAsSquare);
    }

    /**
     * The tap listener is attached to the FLV player only.
     */
    @Override
    public void setSingleTapClickListener(OnClickListener listener) {
        binding.flvLivePlayer.setSingleTapClickListener(listener);
    }

    /**
     * LiveKit gets the call when it is visible; any other case goes to the WebRTC player.
     */
    @Override
    public void enableAudioOutputStream(boolean enable) {
        if (isLiveKitPlayer()) {
            binding.liveKitPlayer.enableAudioOutputStream(enable);
        } else {
            binding.webrtcLivePlayer.enableAudioOutputStream(enable);
        }
    }

    /**
     * Sets audioMuted and clears mutedForFocusLoss on every call, so a user mute or unmute cancels
     * any pending restore. onAudioFocusChange sets the flag again after its own call. The listener
     * is then told the new state.
     */
    @Override
    public void muteAudio(boolean mute) {
        if (isFLVPlayer()) {
            binding.flvLivePlayer.muteAudio(mute);
        }
        if (isLiveKitPlayer()) {
            binding.liveKitPlayer.muteAudio(mute);
        } else {
            binding.webrtcLivePlayer.muteAudio(mute);
        }

        audioMuted = mute;
        mutedForFocusLoss = false;

        if (listener != null) {
            listener.onPlaybackMuted(mute);
        }
    }

    /**
     * Visibility set by initializeWithCamera is the single record of which player is active.
     */
    @Override
    public boolean isFLVPlayer() {
        return binding.flvLivePlayer.getVisibility() == VISIBLE;
    }

    @Override
    public boolean isWEBRTCPlayer() {
        return binding.webrtcLivePlayer.getVisibility() == VISIBLE;
    }

    @Override
    public boolean isLiveKitPlayer() {
        return binding.liveKitPlayer.getVisibility() == VISIBLE;
    }

    /**
     * LiveKit and an uninitialized view both report no error.
     */
    @Override
    public boolean isInErrorState() {
        if (isFLVPlayer()) {
            return binding.flvLivePlayer.isInErrorState();
        } else if (isWEBRTCPlayer()) {
            return binding.webrtcLivePlayer.isInErrorState();
        }
        return false;
    }

    /**
     * Picture-in-picture changes go to all three players, visible or not.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        binding.flvLivePlayer.onPictureInPictureModeChanged(isInPictureInPictureMode);
        binding.webrtcLivePlayer.onPictureInPictureModeChanged(isInPictureInPictureMode);
        binding.liveKitPlayer.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    /**
     * A missing camera or status leaves the percentage null, and a missing current state counts as
     * not charging; BatteryLevelUtils decides whether the indicator is empty.
     */
    private boolean shouldShowLowBatteryError() {
        Float batteryPercentage = null;
        if (camera != null && camera.getCameraStatus() != null) {
            batteryPercentage = camera.getCameraStatus().getBatteryPercentage();
        }
        boolean isCharging = false;
        if (camera != null && camera.getCameraCurrentState() != null) {
            isCharging = camera.getCameraCurrentState().getBatteryCharging();
        }
        return BatteryLevelUtils.isBatteryIndicatorEmpty(batteryPercentage, isCharging);
    }

    @Override
    public void onAudioFocusChange(int audioFocus) {
        // Focus changes are ignored while nothing is playing. Every kind of loss, duck included,
        // mutes audio, and a full gain unmutes it only if a focus loss muted it. Other focus codes
        // do nothing.
        if (!isPlaying()) {
            return;
        }

        switch (audioFocus) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                Timber.w("Audio focus temporarily lost, muting");
                // Example: the user is unmuted (audioMuted false), so a loss gives restoreOnGain
                // true and the later gain unmutes. If the user had muted (audioMuted true, flag
                // false), restoreOnGain is false and the gain leaves audio muted. A second loss
                // while already focus-muted keeps the flag true.
                boolean restoreOnGain = mutedForFocusLoss || !audioMuted;
                muteAudio(true);
                // Set after muteAudio because that call always clears the flag.
                mutedForFocusLoss = restoreOnGain;
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                Timber.d("Audio focus gained, unmuting");
                if (mutedForFocusLoss) {
                    muteAudio(false);
                }
                break;
        }
    }

    /**
     * Starts the request span in the Live-View-Session group, using WebRTC span attributes.
     */
    private void startWebRTCLiveViewRequestSpan() {
        SsOTel.Companion.addSpan("webrtc_live_view_request",
                "Live-View-Session",
                WebRtcSsOtel.Companion.getSpanAttrs());
    }

    /**
     * Adds a request_result event with the given result, plus failure_reason only when the reason
     * is non-null and non-empty, then ends the span.
     */
    private void endWebRTCLiveViewRequestSpan(@NotNull String span, @Nullable String reason) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("request_result", span);
        if (reason != null && !reason.isEmpty()) {
            attrs.put("failure_reason", reason);
        }
        SsOTel.Companion.addEventToCurrentSpan("request_result", attrs);

        SsOTel.Companion.endSpan("webrtc_live_view_request");
    }

    private void logCameraViewEndedEvent() {
        // Only one closing event is sent per attempt. A failure, a cancel or an end sets
        // closingAnalyticsLogged, and only a new FLV or WebRTC attempt clears it again.
        if (closingAnalyticsLogged) {
            return;
        }

        // Camera fields go into the event parameters, so nothing is logged without a camera.
        if (camera == null) {
            Timber.e("Camera is null, can't log the camera event");
            return;
        }

        // In an error state the failure path owns the closing event, so neither cancel nor end is
        // logged.
        if (isInErrorState()) {
            Timber.d("Camera is in error state, only the failed event should fire.");
            return;
        }

        // The FLV and WebRTC attempt callbacks set liveViewAttemptTimestamp; while it is 0
        // nothing is logged here. An attempt that never reached onPlaybackStarted (start
        // timestamp still 0) counts as canceled; otherwise it counts as ended. Either way the flag
        // is set so a later stop or failure adds no second closing event.
        if (liveViewAttemptTimestamp != 0) {
            if (liveViewStartTimestamp == 0L) {
                logAttemptLiveViewCanceledEvent();
            } else {
                logCameraLiveViewEndedEvent();
            }
            closingAnalyticsLogged = true;
        }
    }

    /**
     * Elapsed time runs from the attempt, e.g. an attempt at 10,000 ms and a cancel at 13,500 ms
     * give 3,500 ms. The tracing terminal event is always added; FLV also logs the Analytics
     * event, while the other path closes the WebRTC request span as canceled.
     */
    private void logAttemptLiveViewCanceledEvent() {
        long timeElapsed = System.currentTimeMillis() - liveViewAttemptTimestamp;
        Bundle bundle = BundleKt.bundleOf(
                LivePlayerAnalyticsLoggerImpl.Companion.getStartStopEventParams(
                    camera,
                    Utility.getNetworkRssiInfo(getContext()),
                    timeElapsed,
                    mLivePlayerLaunchActionVal,
                    livestreamId
                )
        );

        SsOTel.Companion.addTerminalEventToCurrentSpan(
                AnalyticsEvent.Camera_Attempt_Live_View_Canceled.name(),
                bundle
        );
        if (isFLVPlayer()) {
            Analytics.logEvent(
                    AnalyticsEvent.Camera_Attempt_Live_View_Canceled,
                    bundle
            );
        } else {
            endWebRTCLiveViewRequestSpan("canceled", null);
        }
    }

    /**
     * Elapsed time runs from the actual start, not the attempt, e.g. a start at 12,000 ms and an
     * end at 72,000 ms give 60,000 ms.
     */
    private void logCameraLiveViewEndedEvent() {
        long timeElapsed = System.currentTimeMillis() - liveViewStartTimestamp;
        Bundle bundle = BundleKt.bundleOf(
                LivePlayerAnalyticsLoggerImpl.Companion.getStartStopEventParams(
                    camera,
                    Utility.getNetworkRssiInfo(getContext()),
                    timeElapsed,
                    mLivePlayerLaunchActionVal,
                    livestreamId
                )
        );
        // no kvs event for "live view ended"
        if (isFLVPlayer()) {
            Analytics.logEvent(
                    AnalyticsEvent.Camera_Live_View_Ended,
                    bundle
            );
        }

        SsOTel.Companion.addTerminalEventToCurrentSpan(
                AnalyticsEvent.Camera_Live_View_Ended.name(),
                bundle
        );
    }

    /**
     * Logs at most one failure per attempt, with the time since the attempt, network signal info,
     * the optional code and the stream id, then marks the attempt closed.
     */
    private void logCameraLiveViewFailure(
            @NotNull String reason,
            @NotNull String exception,
            @Nullable Long code
    ) {
        if (closingAnalyticsLogged) {
            return;
        }

        Analytics.logCameraViewLiveFailedEvent(
                reason,
                exception,
                camera,
                mLivePlayerLaunchActionVal,
                getTimeSinceAttemptLiveView(),
                Utility.getNetworkRssiInfo(getContext()),
                code,
                livestreamId
        );

        closingAnalyticsLogged = true;
    }

    /**
     * If no attempt was recorded the timestamp is 0, so this returns the current epoch millis.
     */
    private long getTimeSinceAttemptLiveView() {
        return System.currentTimeMillis() - liveViewAttemptTimestamp;
    }

    /**
     * Empty until the first attempt callback reports an id.
     */
    @Override
    public String getLiveStreamId() {
        return livestreamId;
    }

    /**
     * This view itself is the component's view, so callers add it to their hierarchy directly.
     */
    @Override
    public View getView() {
        return this;
    }

}
