/*
 * A FrameLayout that plays one camera's live video over WebRTC and shows loading, play and error
 * overlays around it. play() starts an asynchronous chain: a REST call fetches signaling
 * credentials and ICE servers, createIceServersList builds the ICE list, and the peer connection
 * factory and renderer are created before the signaling WebSocket opens. When the socket opens,
 * createSdpOffer sends an offer; answers and ICE candidates come back through handleWebRTCEvents,
 * and the first rendered frame marks playback as started. Work from network and WebRTC threads
 * reaches the main looper through postWhileRunning, which drops it once the isStopped flag,
 * guarded by mHandler, is set. cleanUpResources detaches every session object from the fields at
 * once and disposes it later on the UI thread, so a retry can build a new session straight away.
 * initialize must run before play, because the overlays, analytics and the credentials request all
 * read the camera.
 */
package com.normetra.mobile.features.media.video.webrtc.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.os.BundleKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.LivePlayerAnalyticsLoggerImpl;
import com.normetra.mobile.analytics.SsOTel;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.core.utils.ExcludeFromCoverage;
import com.normetra.mobile.data.models.extensions.DeviceInitializationErrorExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction;
import com.normetra.mobile.data.repositories.ProductResourceRepository;
import com.normetra.mobile.databinding.WebrtcLivePlayerBinding;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments;
import com.normetra.mobile.features.media.video.common.Player;
import com.normetra.mobile.features.media.video.common.StatsCollector;
import com.normetra.mobile.features.media.video.live_player.CameraLivePlayerComponentImpl;
import com.normetra.mobile.features.media.video.live_player.LivePlayerActionsInterface;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError;
import com.normetra.mobile.network.apphubservice.responses.IceServerResponse;
import com.normetra.mobile.network.apphubservice.responses.WebRTCLiveViewResponse;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.webrtc.IceCandidateMsgPayload;
import com.normetra.mobile.network.webrtc.KinesisVideoPeerConnection;
import com.normetra.mobile.network.webrtc.KinesisVideoSdpObserver;
import com.normetra.mobile.network.webrtc.PlayerStates;
import com.normetra.mobile.network.webrtc.WebRTCEvent;
import com.normetra.mobile.network.webrtc.WebRTCMessage;
import com.normetra.mobile.network.webrtc.WebRTCMsgType;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility;
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils;
import com.normetra.mobile.utils.ui.BatteryChargingInstructionsDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import kotlin.Unit;

import livekit.org.webrtc.AudioSource;
import livekit.org.webrtc.AudioTrack;
import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.DefaultVideoDecoderFactory;
import livekit.org.webrtc.DefaultVideoEncoderFactory;
import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.EglRenderer;
import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.MediaConstraints;
import livekit.org.webrtc.MediaStream;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.RTCStats;
import livekit.org.webrtc.SessionDescription;
import livekit.org.webrtc.SurfaceViewRenderer;
import livekit.org.webrtc.VideoSource;
import livekit.org.webrtc.VideoTrack;
import livekit.org.webrtc.audio.AudioDeviceModule;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * WebRTC related functionalities
 */
@ExcludeFromCoverage
public class WebRTCLivePlayer extends FrameLayout {
    private static final String VIDEO_TRACK_ID = "KvsVideoTrack";
    private static final String AUDIO_TRACK_ID = "KvsAudioTrack";
    private static final String LOCAL_MEDIA_STREAM_LABEL = "KvsLocalMediaStream";
    /**
     * The local data channel is named with this prefix followed by clientId, so each session's
     * channel name carries the client id returned with the credentials.
     */
    private static final String DATA_CHANNEL_PREFIX = "data-channel-of-";
    /**
     * Fixed name of the second data channel, whose observer reacts to camera state messages by
     * stopping playback and showing the takeover overlay.
     */
    private static final String CAMERA_STATE_DATA_CHANNEL_NAME = "camera-data-channel-protobuf";
    /**
     * Fetched from Koin in init and used only by getCredentialsFromAppHub to request the WebRTC
     * session details for the camera.
     */
    private SsAppHubRestService appHubClient;
    private static final String STUN_KEYWORD = "stun";
    /**
     * Passed to DefaultVideoEncoderFactory as its H.264 high profile flag; the Intel VP8 flag
     * below is passed in the argument just before it.
     */
    private static final boolean ENABLE_H264_HIGH_PROFILE = true;
    private static final boolean ENABLE_INTEL_VP8_ENCODER = true;
    private static final String OFFER_TO_RECEIVE_VIDEO = "OfferToReceiveVideo";
    private static final String OFFER_TO_RECEIVE_AUDIO = "OfferToReceiveAudio";
    /**
     * Always true, so the offer constraint OfferToReceiveAudio is always sent as "true" and the
     * camera is asked to send audio.
     */
    private static final boolean isAudioSent = true;
    /**
     * Sixty seconds; createSdpOffer schedules checkIfAnswerReceived after this delay, and if the
     * state has not reached RECEIVED_SDP_ANSWER by then, the camera is reported as disconnected.
     */
    private static final long TIME_AWAITING_SDP_ANSWER_MILLI_SECONDS = 60000L;
    /**
     * Volatile because it is written on the main thread and read on the socket listener and peer
     * connection callback threads; a null value means the session no longer wants signaling
     * traffic.
     */
    volatile WebSocket webSocket;
    /**
     * The pending credentials request; cleanUpResources cancels it so that a late response cannot
     * start a session after stop or retry.
     */
    Call<WebRTCLiveViewResponse> aserLiveCredentialsCall;
    private SsCamera camera;
    private WebrtcLivePlayerBinding binding;
    private LivePlayerLaunchAction mLivePlayerLaunchAction;
    /**
     * Set through setActionsInterface and may be null, so calls into it are guarded before use.
     */
    @Nullable
    private LivePlayerActionsInterface listener;
    @Nullable
    private AgentTakeoverListener mAgentTakeoverListener;
    /**
     * Reset by play and set by the camera state channel's takeover handler;
     * LocalDataChannelObserver hides the spinner while it is true.
     */
    private boolean hasAgentTakenOver = false;

    /**
     * Posts work to the main looper and also serves as the lock around isStopped, so checking the
     * flag, posting and clearing the queue never interleave.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Sent as the recipient id in every outgoing ICE candidate message.
     */
    private String recipientClientId;
    String channelARN;
    /**
     * Pre-signed URL the WebSocket connects to; when it is null, initWebSocket returns without
     * opening a socket.
     */
    String signedChannelEndpoint;
    /**
     * Sender id in the offer and ICE candidate messages, and the suffix of the local data
     * channel's name.
     */
    String clientId;
    String wssChannelEndpoint;
    /**
     * Raw server list from the credentials response; createIceServersList turns it into
     * peerIceServers.
     */
    List<IceServerResponse> iceServers;
    /**
     * The factory, renderer, peer connection and EGL base below are created for each session and
     * detached by the CleanUpResources constructor, which sets each of them to null.
     */
    PeerConnectionFactory peerConnectionFactory;
    SurfaceViewRenderer remoteView;
    PeerConnection localPeer;
    EglBase rootEglBase = null;

    /**
     * Zero means no disconnect has been recorded, and then the reconnect duration is logged as 0.
     * For example, a disconnect stamped at 10,000 ms and a reconnect at 12,500 ms log 2,500 ms.
     */
    private long timeDisconnectedLiveView = 0;
    /**
     * Set by showStoppedStateView and cleared by play; isInErrorState() combines it with the
     * camera's reported initialization errors.
     */
    private boolean isInErrorState = false;
    private static final int WEBSOCKET_NORMAL_CLOSURE_STATUS_CODE = 1000;

    /**
     * Set to true from the render thread when a frame arrives, and to false in stop.
     */
    boolean isPlaying = false;
    /**
     * A fresh UUID comes from initialize and from retry, but play reuses the current one, so a
     * replay through the play overlay keeps the same id in analytics.
     */
    private String livestreamId = "";
    /**
     * Stamped when the credentials response arrives; WebRtcCamAnswer is measured from it. For
     * example, a response at 1,800 ms and an answer at 3,300 ms log 1,500 ms.
     */
    private long timeToGetAppHubResponse;
    private long timeToGetCamAnswer;
    /**
     * Stamped by play; the live view start event measures from it to the first frame.
     */
    private long liveViewAttemptTimestamp;
    private long liveViewStartTimestamp;
    /**
     * Passed to onPlaybackFailed when the answer times out or ICE negotiation fails, so the
     * listener can measure from the moment the offer was sent.
     */
    long sdpOfferSentTimestamp;

    /**
     * Instrumentation scope passed with every span this player opens.
     */
    String instrumentaionScopeName = "Live-View-Session";

    /**
     * Replaced on each first frame; collectStats removes the observers of the previous instance
     * before observing the new one.
     */
    private LiveData<Map<String, Object>> statsLiveData;
    /**
     * Created in collectStats; stop asks it for one last set of metrics and passes them to the
     * listener marked as final.
     */
    private StatsCollector statsCollector;

    /**
     * All four constructors call init, so the layout is inflated and the play overlay wired
     * whichever constructor inflation uses.
     */
    public WebRTCLivePlayer(Context context) {
        super(context);
        init();
    }

    public WebRTCLivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebRTCLivePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public WebRTCLivePlayer(Context context, AttributeSet attrs, int defStyle,
                            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    /**
     * Inflates the layout into this view and, outside the layout editor, records the audio mode
     * and speakerphone state so that CleanUpResources can restore them after a session. A tap on
     * the play overlay calls play.
     */
    private void init() {
        binding = WebrtcLivePlayerBinding.inflate(LayoutInflater.from(getContext()), this);

        if (!isInEditMode()) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

            if (audioManager != null) {
                originalAudioMode = audioManager.getMode();
                originalSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            }

        }
        appHubClient = KoinScopeUtilsKt.getSsAppHubRestService();

        binding.videoPlayOverlay.setOnClickListener(v -> play());
    }

    /**
     * Becomes true CACHE_DELAY_MS after a frame is rendered and false in stop; saveCache captures
     * a thumbnail only while it is true.
     */
    boolean newImageAvailable = false;

    final Gson gson = new Gson();
    /**
     * Filled by createIceServersList and cleared in the CleanUpResources constructor, so a retry
     * starts from an empty list instead of adding the servers again.
     */
    final List<PeerConnection.IceServer> peerIceServers = new ArrayList<>();
    /**
     * Created disabled in createPeerConnectionFactory; enableAudioOutputStream turns it on or off.
     */
    AudioTrack localAudioTrack;
    /**
     * Taken from the remote stream; setRemoteAudioEnabledState enables it only while the voice
     * call volume is above its minimum.
     */
    AudioTrack remoteAudioTrack;
    private VideoTrack localVideoTrack;
    VideoSource videoSource;
    AudioSource audioSource;
    private MediaStream mediaStream;
    AudioDeviceModule audioDeviceModule;
    DataChannel localDataChannel;
    DataChannel cameraDataChannel;
    /**
     * Changed only through setCurrentState; its stage level decides whether the answer timeout
     * fires and how an ICE failure is reported.
     */
    PlayerStates currentState;

    /**
     * This value and the speakerphone flag below are captured in init and put back by
     * CleanUpResources.run after each session.
     */
    int originalAudioMode;
    boolean originalSpeakerphoneOn;
    AudioManager audioManager;
    /**
     * Starts true, so nothing is posted before the first play. play sets it to false and
     * cleanUpResources sets it to true, both under the mHandler lock.
     */
    private boolean isStopped = true;

    /**
     * Registered on Settings.System while playing; a change to any system setting re-checks
     * whether remote audio should be enabled. Self-notifications are not delivered.
     */
    private final ContentObserver mContentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            setRemoteAudioEnabledState();
            super.onChange(selfChange);
        }
    };

    /**
     * Adding or removing an output device, such as a headset, re-runs setRemoteAudioMode so that
     * audio is routed again.
     */
    private final AudioDeviceCallback mAudioDeviceCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            super.onAudioDevicesAdded(addedDevices);
            setRemoteAudioMode();
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            super.onAudioDevicesRemoved(removedDevices);
            setRemoteAudioMode();
        }
    };

    /**
     * The state is stored before tracing, so currentState already holds the new stage when
     * logOtelTraces opens or ends the span for it.
     */
    void setPlayerStateAndLogTracing(PlayerStates playerState) {
        setCurrentState(playerState);
        logOtelTraces(playerState);
    }

    /**
     * Initializes the class and sets the listener
     *
     * @param camera                  of type SsCamera
     * @param livePlayerLaunchAction  of type LivePlayerLaunchAction
     * @param agentTakeoverListener   of type AgentTakeoverListener
     */
    public void initialize(
            SsCamera camera,
            LivePlayerLaunchAction livePlayerLaunchAction,
            AgentTakeoverListener agentTakeoverListener
    ) {
        Timber.v("User requested to stream live.");

        this.camera = camera;

        mLivePlayerLaunchAction = livePlayerLaunchAction;

        mAgentTakeoverListener = agentTakeoverListener;

        // Each initialize gives the session a new stream id, which later analytics events carry.
        livestreamId = UUID.randomUUID().toString();

        // Reads the camera's battery features and model, so it must come after the camera field is
        // set.
        initializeLoadingSpinner();
    }

    /**
     * Plays the server stream and set's it on the surface
     */
    public void play() {
        // play does nothing unless the view is attached and shown, which also guards the play
        // overlay's click.
        if (!canStartPlayback()) {
            return;
        }
        // Cleared under the lock before any asynchronous step starts, so that posts from the
        // callbacks that follow are accepted.
        synchronized (mHandler) {
            isStopped = false;
        }

        // Base time for both the credentials round trip and the time to the first frame.
        liveViewAttemptTimestamp = System.currentTimeMillis();
        hasAgentTakenOver = false;
        startLoadingAnimation();
        startLiveStreamSessionSpan();
        if (listener != null) {
            listener.onPlaybackAttempted(livestreamId);
        }
        // Starts the chain credentials, ICE list, factory, WebSocket and offer; every later step
        // runs from a callback of the step before it.
        getCredentialsFromAppHub();
        hideVideoPlayOverlay();
        hideErrorOverlay();
        isInErrorState = false;
        // Audio device and settings callbacks stay registered until stop removes them.
        registerDeviceEventCallbacks();
    }

    /**
     * Posts straight to mHandler rather than through postWhileRunning, so it runs even while
     * stopped, but a cleanUpResources before the delay ends removes it. Visibility is checked
     * again when it runs, because the view may have been hidden or detached meanwhile.
     */
    public void startVideoWithDelay(long startDelay) {
        mHandler.postDelayed(() -> {
            if (canStartPlayback()) {
                play();
            }
        }, startDelay);
    }

    /**
     * Shows any type of error video
     *
     * @param error  of type DeviceInitializationError
     */
    public void showInitializationErrorWithCamera(DeviceInitializationError error) {
        // Only swaps the overlays and does not call stop, so a session already running is left as
        // it is.
        hideVideoPlayOverlay();
        showErrorOverlay();

        if (listener != null) {
            listener.onPlayerInitializationError(error);
        }

        // The message id is looked up once for every branch, though only some overlays show it.
        int errorMessageId = DeviceInitializationErrorExtKt.getVideoPlayerErrorMessage(error);

        // Each error selects an overlay layout, and its buttons call helpers that log the chosen
        // action before acting. Errors not listed leave the overlay content unchanged, but the
        // overlay is still visible.
        switch (error) {
            case ERROR_WIFI_CREDENTIALS:
                binding.videoErrorOverlay.cameraWifiPasswordIncorrectUI(
                        errorMessageId,
                        camera.getModel(),
                        v -> launchUpdateWifiConnectionPhase(error),
                        v -> showInitializationErrorWebPage(error));
                break;
            case ERROR_WIFI_INTERNET:
                binding.videoErrorOverlay.cameraNoInternetFoundUI(
                        errorMessageId,
                        camera.getModel(),
                        v -> retry(error),
                        v -> showInitializationErrorWebPage(error));
                break;
            case ERROR_WIFI_AP:
                // With the speed test feature, the second action opens the connection check and
                // the first is labelled as a check; otherwise it is labelled as a retry and the
                // second action opens the help page.
                boolean cameraTestFeatureAvailable = CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(camera);
                if (cameraTestFeatureAvailable) {
                    binding.videoErrorOverlay.cameraWifiNotFoundUI(
                            errorMessageId,
                            camera.getModel(),
                            R.string.check_connection_underline,
                            v -> retry(error),
                            v -> launchConnectionStrengthPage(error)
                    );
                } else {
                    binding.videoErrorOverlay.cameraWifiNotFoundUI(
                            errorMessageId,
                            camera.getModel(),
                            R.string.underline_retry,
                            v -> retry(error),
                            v -> showInitializationErrorWebPage(error));
                }
                break;
            case ERROR_LOGIN_CONNECT:
                binding.videoErrorOverlay.serverIssueUI(
                        errorMessageId,
                        v -> showInitializationErrorWebPage(error));
                break;
            case ERROR_HEALTH_RECOVERABLE:
                binding.videoErrorOverlay.cameraHealthRecoverableErrorUI(v -> howToPerformFactoryReset(error));
                break;
            case ERROR_HEALTH_UNRECOVERABLE:
                binding.videoErrorOverlay.cameraHealthUnrecoverableErrorUI(v -> callSupport(error));
                break;
            case BATTERY_EMPTY:
                binding.videoErrorOverlay.batteryLowErrorUI(v -> showBatteryLowPanel());
                break;
            // All five provisioning errors share one layout with a help page and a support action.
            case ERROR_PROVISIONING_CSR:
            case ERROR_PROVISIONING_PRIVATE_KEY:
            case ERROR_PROVISIONING_AWS_CA:
            case ERROR_PROVISIONING_ALLOCATOR:
            case ERROR_PROVISIONING_REGION:
                binding.videoErrorOverlay.cameraProvisioningErrorUI(
                        v -> showInitializationErrorWebPage(error),
                        v -> callSupport(error)
                );
                break;
            case ERROR_UART_COMMUNICATION:
            case ERROR_SDIO_COMMUNICATION:
            case ERROR_DEVICE_NOT_PROVISIONED:
                binding.videoErrorOverlay.cameraHardwareIssueUI(v -> callSupport(error));
                break;
            default:
                break;
        }
    }

    /**
     * On the camera tab with an outdoor camera, the listener's disconnected flow replaces the
     * browser page; the analytics action is logged in both cases.
     */
    private void showInitializationErrorWebPage(DeviceInitializationError error) {
        if (mLivePlayerLaunchAction == LivePlayerLaunchAction.CAMERA_TAB && SsCameraExtKt.isOutdoorCamera(camera)) {
            launchCameraDisconnectedFlow();
        } else {
            Utility.openUrlInBrowser("https://support.vendor.example/hc/en-us/articles/4407854057229-Wireless-Outdoor-Security-Camera-Error-Messages", getContext());
        }
        Analytics.logCameraInitializationErrorAction(camera, error, getContext().getString(R.string.video_verification_dialog_link));
    }

    /**
     * Opens the charging instructions for the camera's model and records that they were viewed.
     */
    private void showBatteryLowPanel() {
        BatteryChargingInstructionsDialogUtils
                .displayHowToChargeBatteryDialog(getContext(), camera.getModel());
        logCameraChargingInstructionsViewed();
    }

    private void logCameraChargingInstructionsViewed() {
        Bundle bundle = new Bundle();
        SsCameraExtKt.addCameraBaseAnalyticsParams(camera, bundle);
        Analytics.logEvent(AnalyticsEvent.Camera_Settings_Charging_Instr_Viewed, bundle);
    }

    /**
     * This failure log and the one below send the same camera parameters, reason and stream id,
     * and differ only in the event name.
     */
    private void logWebRTCOfferCreationFailure(String errorMessage) {
        Bundle bundle = new Bundle();
        SsCameraExtKt.addCameraBaseAnalyticsParams(camera, bundle);
        bundle.putString("failure_reason", errorMessage);
        bundle.putString("livestream_id", livestreamId);
        Analytics.logEvent(AnalyticsEvent.WebRtcSDPOfferCreationFailed, bundle);
    }

    private void logWebRTCOfferSetterFailure(String errorMessage) {
        Bundle bundle = new Bundle();
        SsCameraExtKt.addCameraBaseAnalyticsParams(camera, bundle);
        bundle.putString("failure_reason", errorMessage);
        bundle.putString("livestream_id", livestreamId);
        Analytics.logEvent(AnalyticsEvent.WebRtcSDPOfferSetterFailed, bundle);
    }

    /**
     * Final metrics are requested before closeConnections, which clears localPeer, the field the
     * collector's stats lambda reads. The image is cleared, the listener told, and the overlay
     * chosen from the error flag; the callbacks are then unregistered and the root span ended.
     */
    private void stop(boolean isInErrorState) {
        if (statsCollector != null) {
            statsCollector.getLatestMetrics(data -> {
                listener.onMetricsReceived(data, true);
                return Unit.INSTANCE;
            });
        }
        binding.remoteView.clearImage();
        closeConnections();
        if (listener != null) {
            listener.onPlaybackStopped();
        }
        showStoppedStateView(isInErrorState);
        isPlaying = false;
        newImageAvailable = false;
        unregisterDeviceEventCallbacks();
        endLiveStreamSessionSpan();
    }

    /**
     * The content observer is registered with descendant notifications, so a change under any
     * Settings.System entry triggers it.
     */
    private void registerDeviceEventCallbacks() {
        if (audioManager != null) {
            audioManager.registerAudioDeviceCallback(mAudioDeviceCallback, new Handler(Looper.getMainLooper()));
        }

        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mContentObserver);
    }

    private void unregisterDeviceEventCallbacks() {
        if (audioManager != null) {
            audioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
        }

        getContext().getContentResolver().unregisterContentObserver(mContentObserver);
    }

    /**
     * Records the error flag and shows exactly one of the two overlays: the error overlay when the
     * flag is true, the play overlay otherwise.
     */
    private void showStoppedStateView(boolean isInErrorState) {
        this.isInErrorState = isInErrorState;
        if (isInErrorState) {
            hideVideoPlayOverlay();
            showErrorOverlay();
        } else {
            hideErrorOverlay();
            showVideoPlayOverlay();
        }
    }

    /**
     * Hides the spinner before releasing resources, so a stopped player never shows it.
     */
    private void closeConnections() {
        stopLoadingAnimation();
        cleanUpResources();
    }

    /**
     * Stops the current video stream
     */
    public void stopVideo() {
        // Takes the error flag from isInErrorState(), so a camera reporting initialization errors
        // keeps the error overlay after a stop.
        stop(isInErrorState());
    }

    /**
     * Save the image on the cache
     */
    public void saveCache() {
        // The remoteView field is null after cleanup, so this captures only during a live session.
        // The bitmap is cached under the camera uuid, and the time is stored under a key built
        // from that uuid.
        if (newImageAvailable && remoteView != null) {
            Player.Companion.captureBitmap(
                    binding.remoteView,
                            bitmap -> {
                                new FileCache(getContext()).put(camera.getUuid(), bitmap);
                                SharedPreferences.Editor editPref = getContext().getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE).edit();
                                editPref.putLong("last_thumbnail_timestamp" + camera.getUuid(), System.currentTimeMillis());
                                editPref.apply();
                                return Unit.INSTANCE;
                            },
                    failureReason -> {
                                logSaveCacheFailed(failureReason);
                                return Unit.INSTANCE;
                            }
            );
        }
    }

    /**
     * Logs the failure reason and stream id as an analytics event whenever a thumbnail capture
     * fails.
     */
    private void logSaveCacheFailed(String failureReason) {
        Bundle bundle = new Bundle();
        SsCameraExtKt.addCameraBaseAnalyticsParams(camera, bundle);
        bundle.putString("failure_reason", failureReason);
        bundle.putString("livestream_id", livestreamId);
        Analytics.logEvent(AnalyticsEvent.Camera_Thumbnail_Save_Failed, bundle);
        Timber.e("Failed to save image in cache");
    }

    /**
     * OkHttp calls these methods on its own threads. Each one that touches player state hops to
     * the main thread through postWhileRunning and checks isOpen again there, since cleanup may
     * have happened meanwhile.
     */
    private class WebRTCSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, okhttp3.Response response) {
            // The offer is created only once the socket is open, because the offer is sent over
            // it.
            Timber.v("AWS signaling client : On websocket open.");

            postWhileRunning(() -> {
                if (isOpen()) {
                    createSdpOffer();
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Only frames containing a message payload are parsed; any other text from the
            // signaling channel is ignored.
            if (text.contains("messagePayload")) {
                postWhileRunning(() -> {
                    if (isOpen()) {
                        handleWebRTCEvents(text);
                    }
                });
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close with a normal close on this socket while the player still
            // holds one; after cleanup has cleared the field, nothing more is sent.
            Timber.v("AWS signaling client: Websocket closing. %s", reason);
            if (isOpen()) {
                webSocket.close(WEBSOCKET_NORMAL_CLOSURE_STATUS_CODE, null);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable okhttp3.Response response) {
            // A socket failure ends the session with the unable to stream overlay, unless the
            // player has already stopped and the post is dropped.
            Timber.v("AWS signaling client: Websocket failed. %s", t.getMessage());

            postWhileRunning(() -> showUnableToStreamOverlay("Socket_Listener_On_Failure"));
        }

        /**
         * Checks this player's field, not the socket passed to the callback, so any socket is
         * considered closed once cleanup or a CONNECTED ICE state has nulled it.
         */
        private boolean isOpen() {
            if (WebRTCLivePlayer.this.webSocket != null) {
                return true;
            } else {
                Timber.d("WebSocket already (scheduled to be) closed");
                return false;
            }
        }

    }

    //-----------------------Webrtc operations ---------------------

    /**
     * Creates a call to the server to get all the
     * credentials to connect to the AWS backend
     */
    private void getCredentialsFromAppHub() {
        // Sets GET_DATA_FROM_APP_HUB first, which opens the span that ends when the factory is
        // built.
        Timber.v("getCredentialsFromAppHub: Getting camera credentials from ASER");

        setPlayerStateAndLogTracing(PlayerStates.GET_DATA_FROM_APP_HUB);

        // The tracing headers travel with the request, so the server side can join this session's
        // trace.
        aserLiveCredentialsCall = appHubClient.getWebRTCInfo(
                WebRtcSsOtelKt.getSsOtelHeaders(),
                camera.getUuid(), camera.getSid()
        );
        aserLiveCredentialsCall.enqueue(new Callback<WebRTCLiveViewResponse>() {
            @Override
            public void onResponse(@NonNull Call<WebRTCLiveViewResponse> call, @NonNull Response<WebRTCLiveViewResponse> response) {
                WebRTCLiveViewResponse apiResponse;

                // On success the session fields are copied from the body, and createIceServersList
                // then runs the factory and socket setup within this same callback.
                if (response.isSuccessful()) {
                    apiResponse = response.body();
                    Timber.v("getCredentialsFromAppHub: ASER response isSuccessful");

                    channelARN = apiResponse.getChannelARN();
                    wssChannelEndpoint = apiResponse.getChannelEndpoint();
                    signedChannelEndpoint = apiResponse.getSignedChannelEndpoint();
                    clientId = apiResponse.getClientId();
                    iceServers = apiResponse.getIceServers();

                    createIceServersList();

                    if (listener != null) {
                        listener.onAuthenticationSuccess();
                    }

                } else {
                    // Any non-2xx status fails the session, with a reason ending in the code; a
                    // 404 gives a reason ending in _404.
                    Timber.v("getCredentialsFromAppHub: ASER got response but failed : %s", response.code());

                    if (listener != null) {
                        listener.onAuthenticationFailed();
                    }

                    showUnableToStreamOverlay("ASER_Live_View_Error_" + response.code());

                }

                // Stamped on both success and HTTP error, so the cam answer duration always has a
                // base once a response arrives.
                logWebRtcAppHubResponse();

            }

            @Override
            public void onFailure(@NonNull Call<WebRTCLiveViewResponse> call, @NonNull Throwable t) {
                // A cancelled call comes from cleanUpResources during stop or retry, so nothing is
                // logged or shown; the ternary below therefore always passes the reason.
                if (call.isCanceled()) {
                    return;
                }

                Timber.e("getCredentialsFromAppHub: ASER no response, failed : %s", t.getMessage());
                Analytics.logEvent(AnalyticsEvent.ASER_Live_View_Credentials_Fetch_Failed, "Reason", t.getMessage(), "livestream_id", livestreamId);

                // A transport failure stamps the response time too.
                logWebRtcAppHubResponse();

                if (listener != null) {
                    listener.onAuthenticationFailed();
                }

                showUnableToStreamOverlay(call.isCanceled()? null : "ASER_Live_View_Failed");
            }
        });
    }

    /**
     * Logs the elapsed time since the attempt. An attempt at 10,000 ms and a response at 10,750 ms
     * log 750.
     */
    void logWebRtcAppHubResponse() {
        timeToGetAppHubResponse = System.currentTimeMillis();
        Timber.v("getCredentialsFromAppHub: logging AppHubResponse with time spent: %s",
                (timeToGetAppHubResponse - liveViewAttemptTimestamp));
    }

    /**
     * Creates a list of IceServers and passes them
     * to the peerConnectionFactory object
     */
    void createIceServersList() {
        // A server counts as STUN when its whole URL list, turned into a string, contains "stun";
        // then it is added without credentials, and only if remote config allows STUN. Every other
        // server is added with its username and credential. Servers with no URL list are skipped,
        // and a null list leaves peerIceServers empty, but the factory is still created.
        Timber.v("createIceServersList: Add ice servers to the peer connection");
        if (iceServers != null) {
            for (IceServerResponse server : iceServers) {
                List<String> urls = server.getUrls();

                if (urls == null) {
                    continue;
                }

                if (urls.toString().contains(STUN_KEYWORD)) {
                    if (RemoteConfigUtils.areStunServersEnabled()) {
                        PeerConnection.IceServer iceServer = PeerConnection.IceServer.builder(urls).createIceServer();
                        peerIceServers.add(iceServer);
                    }
                } else {
                    PeerConnection.IceServer iceServer = PeerConnection.IceServer.builder(urls)
                            .setUsername(server.getUsername())
                            .setPassword(server.getCredential()).createIceServer();
                    peerIceServers.add(iceServer);
                }

            }
        }
        // Reached on every path, so the peer connection factory is built even when no ICE server
        // was added.
        createPeerConnectionFactory();
    }

    /**
     * Creates a EGL environment and passes
     * the necessary details to create the Peer Connection
     */
    private void createPeerConnectionFactory() {
        // Any exception during setup is logged, and the remaining steps, including opening the
        // WebSocket, are skipped.
        try {
            Timber.v("createPeerConnectionFactory: Creating Peer Connection Factory");

            // The EGL base is created first because the decoder and encoder factories and the
            // renderer all share its context.
            rootEglBase = EglBase.create();
            // Ends the credentials span opened at GET_DATA_FROM_APP_HUB.
            setPlayerStateAndLogTracing(PlayerStates.MAKE_PEER_CONNECTION);

            // The library requires this global initialization before a factory is built.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(getContext()).createInitializationOptions());
            // Kept in a field so that CleanUpResources can release it.
            audioDeviceModule = JavaAudioDeviceModule.builder(getContext()).createAudioDeviceModule();
            peerConnectionFactory = PeerConnectionFactory.builder()
                    .setVideoDecoderFactory(new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext()))
                    .setVideoEncoderFactory(new DefaultVideoEncoderFactory(rootEglBase.getEglBaseContext(), ENABLE_INTEL_VP8_ENCODER, ENABLE_H264_HIGH_PROFILE))
                    .setAudioDeviceModule(audioDeviceModule)
                    .createPeerConnectionFactory();

            // Setting this field also marks a live session for saveCache; the CleanUpResources
            // constructor clears it.
            remoteView = findViewById(R.id.remote_view);

            // The renderer is set up on the main thread, and only while the player still runs. The
            // frame listener gets bitmaps at full scale, and the renderer calls it on its render
            // thread.
            postWhileRunning(() -> {
                try {
                    remoteView.init(rootEglBase.getEglBaseContext(), null);
                    remoteView.setEnableHardwareScaler(true);
                    remoteView.addFrameListener(new FrameListenerImpl(), 1f);
                } catch (Exception e) {
                    Timber.e(e,"createPeerConnectionFactory: Make Peer connection factory exception");
                }
            });

            // The local video source and track feed the same renderer and become the send track
            // that addingStreamToLocalPeer adds.
            videoSource = peerConnectionFactory.createVideoSource(false);
            localVideoTrack = peerConnectionFactory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
            localVideoTrack.addSink(remoteView);

            audioSource = peerConnectionFactory.createAudioSource(new MediaConstraints());
            localAudioTrack = peerConnectionFactory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
            // The microphone track starts disabled, so no audio is sent until
            // enableAudioOutputStream(true).
            localAudioTrack.setEnabled(false);

            localVideoTrack.setEnabled(true);

            // The socket opens last because onOpen leads to createSdpOffer, which needs the
            // factory and tracks built above.
            initWebSocket();
        } catch (Exception e) {
            Timber.e(e, "createPeerConnectionFactory: Make Peer connection factory exception : ");
        }
    }

    /**
     * onFrame runs on the render thread, so the UI work and listener calls are posted to the main
     * thread. isPlaying is set directly on the render thread.
     */
    class FrameListenerImpl implements EglRenderer.FrameListener {
        @Override
        public void onFrame(Bitmap bitmap) {
            postWhileRunning(() -> {
                if (listener != null) {
                    listener.onPlaybackStarted();
                    collectStats();
                }
                stopLoadingAnimation();
                hideErrorOverlay();
                setPlayerStateAndLogTracing(PlayerStates.FIRST_FRAME_RECEIVED);
                logCameraLiveViewStartEvent();
            });
            isPlaying = true;

            // The delay keeps a thumbnail from being taken until the stream has run for
            // CACHE_DELAY_MS.
            postWhileRunningDelayed(() -> newImageAvailable = true, CameraLivePlayerComponentImpl.CACHE_DELAY_MS);
        }
    }

    /**
     * Connect to the AWS WebSocket
     * to be able to pass messages
     */
    private void initWebSocket() {
        // The state is recorded before the endpoint check, so a missing endpoint leaves the player
        // in CONNECT_TO_SIGNALING_CHANNEL with no socket and no overlay.
        try {
            Timber.v("initWebSocket: Initialize AWS WebSocket");
            setPlayerStateAndLogTracing(PlayerStates.CONNECT_TO_SIGNALING_CHANNEL);
            if (signedChannelEndpoint == null) {
                return;
            }

            try {
                // The signed endpoint carries credentials, so it is not logged
                Timber.v("initWebSocket: Connecting WebSocket");
                Request request = new Request.Builder().url(signedChannelEndpoint).build();
                // newWebSocket connects asynchronously; the outcome arrives through
                // WebRTCSocketListener, and a failure there also ends the session.
                OkHttpClient okHttpClient = KoinJavaComponent.get(OkHttpClient.class);
                webSocket = okHttpClient.newWebSocket(request, new WebRTCSocketListener());
            } catch (Exception e) {
                // A failure while building the request or client ends the session with the unable
                // to stream overlay.
                Timber.v(e, "initWebSocket: Exception creating the client WebSocket");

                showUnableToStreamOverlay("Signaling_Service_Client_Creation_Failure");

            }
        } catch (Exception ex) {
            Timber.v(ex, "initWebSocket: exception initializing to signaling client");
        }
    }

    /**
     * Parses the response from AWS websocket according the event type.
     *
     * @param event as string
     */
    void handleWebRTCEvents(String event) {
        // Runs on the main thread, posted from onMessage.
        Timber.v("handleWebRTCEvents : Handle received websocket events.");
        WebRTCEvent message = gson.fromJson(event, WebRTCEvent.class);
        // Requires a typed message, a non-empty payload and an existing peer; messages that arrive
        // before createSdpOffer has built localPeer are dropped.
        if (message != null && message.getMessageType() != null && !message.getMessagePayload().isEmpty() && localPeer != null) {
            // An incoming offer only sets the remote description; this player does not create an
            // answer for it.
            if (message.getMessageType() == WebRTCMsgType.SDP_OFFER) {
                Timber.v("handleWebRTCEvents : Offer received: SenderClientId=%s", message.getSenderClientId());
                localPeer.setRemoteDescription(new KinesisVideoSdpObserver(),
                        new SessionDescription(SessionDescription.Type.OFFER, WebRTCEvent.parseOfferEvent(message)));
            }

            // The state changes before anything else, so the pending checkIfAnswerReceived sees
            // the answer stage, and the ICE negotiation span opens.
            if (message.getMessageType() == WebRTCMsgType.SDP_ANSWER) {
                Timber.v("handleWebRTCEvents : Answer received");
                setPlayerStateAndLogTracing(PlayerStates.RECEIVED_SDP_ANSWER);
                SessionDescription sdp = new SessionDescription(SessionDescription.Type.ANSWER, WebRTCEvent.parseSdpEvent(message));
                localPeer.setRemoteDescription(new KinesisVideoSdpObserver(), sdp);
                timeToGetCamAnswer = System.currentTimeMillis();

                Bundle analyticsParams = new Bundle();
                analyticsParams.putString("livestream_id", livestreamId);
                Analytics.logPerformanceEvent(AnalyticsEvent.WebRtcCamAnswer, (timeToGetCamAnswer - timeToGetAppHubResponse), analyticsParams);
            }

            // Every candidate message updates the state and logs the time since the answer, even
            // one that fails to parse. For example, an answer at 5,000 ms and a candidate at 5,400
            // ms log 400.
            if (message.getMessageType() == WebRTCMsgType.ICE_CANDIDATE) {
                setPlayerStateAndLogTracing(PlayerStates.RECEIVED_ICE_CANDIDATE);
                Timber.v("handleWebRTCEvents : Ice Candidate received");
                IceCandidate iceCandidate = WebRTCEvent.parseIceCandidate(message);
                // A candidate that fails to parse is skipped and never reaches the peer connection.
                if (iceCandidate != null) {
                    localPeer.addIceCandidate(iceCandidate);
                    SsOTel.addEventToCurrentSpan("webrtc_remote_ice_candidate_received", createIceAttributesForTracing(iceCandidate.sdp));
                }

                long timeTillIceExchange = System.currentTimeMillis();
                Bundle analyticsParams = new Bundle();
                analyticsParams.putString("livestream_id", livestreamId );
                Analytics.logPerformanceEvent(AnalyticsEvent.WebRtcIceExchange, (timeTillIceExchange - timeToGetCamAnswer), analyticsParams);
            }
        }
    }

    /**
     * Creates a local offer that will be send to the server
     * by the websocket. The offer should have the
     * specifications of the local peer connection
     */
    void createSdpOffer() {
        // Called on the main thread once the socket opens, and does nothing further if an
        // exception is thrown while building the offer.
        try {
            Timber.v("createSdpOffer: preparing SDP offer to be sent to camera");
            setPlayerStateAndLogTracing(PlayerStates.CREATE_SDP_OFFER);
            MediaConstraints mediaConstraints = new MediaConstraints();
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(OFFER_TO_RECEIVE_VIDEO, "true"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(OFFER_TO_RECEIVE_AUDIO, isAudioSent ? "true" : "false"));

            // One peer connection per session; cleanup clears localPeer, so a retry builds a new
            // one here.
            if (localPeer == null) {
                createLocalPeerConnection();
            }

            // When the offer is created it becomes the local description and is then sent over the
            // socket.
            localPeer.createOffer(new KinesisVideoSdpObserver() {

                @Override
                public void onCreateSuccess(SessionDescription sessionDescription) {
                    super.onCreateSuccess(sessionDescription);
                    localPeer.setLocalDescription(new KinesisVideoSdpObserver(), sessionDescription);

                    // The volatile field is read once, so a cleanup between the null check and
                    // send cannot cause a null dereference.
                    WebSocket currentWebSocket = webSocket;
                    if (currentWebSocket != null) {
                        WebRTCMessage offerMessage = WebRTCMessage.createOfferMessage(sessionDescription, clientId);
                        String offerMessageJson = gson.toJson(offerMessage);
                        currentWebSocket.send(offerMessageJson);
                        // Stamped only when the offer is actually sent, and later passed to
                        // onPlaybackFailed.
                        sdpOfferSentTimestamp = System.currentTimeMillis();
                        Timber.d("Sent Offer message %s", offerMessageJson);
                    }
                }

                @Override
                public void onCreateFailure(String reason) {
                    super.onCreateFailure(reason);

                    logWebRTCOfferCreationFailure(reason);
                    stopLoadingAnimation();
                    showUnableToStreamOverlay("Sdp_Answer_Not_Received");
                }

                @Override
                public void onSetFailure(String reason) {
                    super.onSetFailure(reason);

                    logWebRTCOfferSetterFailure(reason);
                }
            }, mediaConstraints);

            // Scheduled only while running, and cleared by cleanUpResources, so a stop or retry
            // cancels the timeout.
            postWhileRunningDelayed(this::checkIfAnswerReceived, TIME_AWAITING_SDP_ANSWER_MILLI_SECONDS);

        } catch (Exception ex) {
            Timber.e(ex, "createSdpOffer: Exception creating offer : ");
        }
    }

    /**
     * Any state at or past RECEIVED_SDP_ANSWER counts as answered. Otherwise the listener is told
     * and the camera disconnected overlay stops the session.
     */
    private void checkIfAnswerReceived() {
        if (currentState.getStageLevel() < PlayerStates.RECEIVED_SDP_ANSWER.getStageLevel()) {
            Timber.v("checkIfAnswerReceived: Answer not received from the camera");

            if (listener != null) {
                listener.onPlaybackFailed("Sdp_Answer_Not_Received", "Camera_Disconnected", sdpOfferSentTimestamp);
            }

            showCameraDisconnectedError();
        }
    }

    /**
     * Creates a local peer connection to be able to have all the
     * confogurations of the peer to peer connection
     */
    private void createLocalPeerConnection() {
        // Builds the connection from peerIceServers, then adds the two data channels and the
        // tracks. If createPeerConnection returns null, each of those helpers fails inside its own
        // try and only logs.
        try {
            Timber.v("createLocalPeerConnection: creating local peer to communicate with the camera");
            PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(peerIceServers);

            // Remote config can limit ICE to relay candidates only; otherwise every candidate type
            // is gathered.
            if (RemoteConfigUtils.isRelaysTraversalEnforced()) {
                // TURN only
                rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.RELAY;
            } else {
                rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL;
            }

            // One bundled transport, unified plan semantics, continual gathering, an ECDSA
            // certificate and RTCP multiplexing are fixed for every session.
            rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;

            rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
            rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            // Remote config decides whether TCP candidates are gathered.
            if (RemoteConfigUtils.areTCPCandidatesEnabled()) {
                rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
            } else {
                rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            }

            localPeer = peerConnectionFactory.createPeerConnection(rtcConfig, new LocalPeerConnectionListener());

            if (localPeer != null) {
                // One stats snapshot is logged when the connection is created.
                localPeer.getStats(rtcStatsReport -> {
                    Map<String, RTCStats> reports = rtcStatsReport.getStatsMap();
                    for (Map.Entry<String, RTCStats> entry : reports.entrySet()) {
                        Timber.v("createLocalPeerConnection: Local Peer Stats: " + entry.getKey() + " ," + entry.getValue());
                    }
                });
            }

            addingDataChannelToLocalPeer();
            createCameraStateDataChannel();
            addingStreamToLocalPeer();
        } catch (Exception e) {
            Timber.e(e, "createLocalPeerConnection: Exception creating local peer: ");
        }
    }

    /**
     * The library calls these methods on its own threads; only onIceConnectionChange moves its
     * work to the main thread.
     */
    class LocalPeerConnectionListener extends KinesisVideoPeerConnection {

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            Timber.v("LocalPeerConnectionListener: onSignalingChange() -- signalingState = [" + signalingState + "]");
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            super.onIceCandidate(iceCandidate);
            Timber.v("LocalPeerConnectionListener: IceCandidate received");

            // Local candidates are sent over the socket while one is held; once ICE connects and
            // the socket is closed and cleared, later candidates are not sent.
            WebSocket currentWebSocket = webSocket;
            if (currentWebSocket != null) {
                WebRTCMessage answerMessage = createIceCandidateMessage(iceCandidate);
                String answerMessageJson = gson.toJson(answerMessage);
                currentWebSocket.send(answerMessageJson);
                Timber.d("Sent Ice candidate message %s", answerMessageJson);
            }
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
            super.onAddStream(mediaStream);

            Timber.v("LocalPeerConnectionListener: Adding remote video stream (and audio) to the view");
            // The remote stream goes straight to the view helper, which picks its first video and
            // audio tracks.
            addingRemoteStreamToVideoView(mediaStream);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            Timber.v("LocalPeerConnectionListener: onIceConnectionChange() -- iceConnectionState = [" + iceConnectionState + "]");

            postWhileRunning(() -> {
                // A disconnect shows the spinner and stamps the time used later for the reconnect
                // duration.
                if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    startLoadingAnimation();
                    setPlayerStateAndLogTracing(PlayerStates.ICE_CONNECTION_DISCONNECTED);
                    logIceConnectionDisconnectedAnalytics();
                }

                // A failure before the state has reached ICE_CONNECTION_CONNECTED is reported as a
                // camera disconnect; after that it is a dropped connection, shown with the
                // connection dropped overlay.
                if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                    if (currentState.getStageLevel() < PlayerStates.ICE_CONNECTION_CONNECTED.getStageLevel()) {
                        if (listener != null) {
                            listener.onPlaybackFailed("Ice_Negotiation_Failed", "Camera_Disconnected", sdpOfferSentTimestamp);
                        }

                        showCameraDisconnectedError();
                    } else {
                        stopLoadingAnimation();
                        setPlayerStateAndLogTracing(PlayerStates.ICE_CONNECTION_FAILED);

                        if (listener != null) {
                            listener.onPlaybackDropped(null);
                        }

                        showConnectionDroppedError();
                    }
                }

                // Once connected, signaling is no longer needed, so the socket is closed and
                // cleared. Coming back from exactly ICE_CONNECTION_DISCONNECTED counts as a
                // reconnect; any other state counts as a first connection.
                if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                    WebSocket currentWebSocket = webSocket;
                    if (currentWebSocket != null) {
                        currentWebSocket.close(WEBSOCKET_NORMAL_CLOSURE_STATUS_CODE, null);
                        webSocket = null;
                    }

                    if (currentState.getStageLevel() == PlayerStates.ICE_CONNECTION_DISCONNECTED.getStageLevel()) {
                        setPlayerStateAndLogTracing(PlayerStates.ICE_CONNECTION_RECONNECTED);
                        logIceConnectionReconnectedAnalytics();

                        if (listener != null) {
                            listener.onPlaybackReconnected();
                        }
                    } else {
                        setPlayerStateAndLogTracing(PlayerStates.ICE_CONNECTION_CONNECTED);
                    }
                }
            });
        }

    }

    /**
     * Creates a message of type ice candidate
     * so the right event can be sent to the server
     *
     * @param iceCandidate as IceCandidate
     * @return IceCandidate to start the communication with the server
     */
    @Nullable
    WebRTCMessage createIceCandidateMessage(IceCandidate iceCandidate) {
        // The candidate's mid, line index and SDP are serialized, then Base64-encoded URL-safe
        // without line breaks or padding. Any exception returns null.
        try {
            Timber.v("createIceCandidateMessage: creating ice candidate.");
            IceCandidateMsgPayload candidateMsgPayload = new IceCandidateMsgPayload(iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp);
            return new WebRTCMessage(WebRTCMsgType.ICE_CANDIDATE, recipientClientId, clientId,
                    new String(Base64.encode(candidateMsgPayload.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)));

        } catch (Exception e) {
            Timber.e(e, "createIceCandidateMessage: Exception creating ice candidate ");
        }

        return null;
    }

    /**
     * Adds the stream to the local peer connection
     */
    private void addingStreamToLocalPeer() {
        // The video track is added to the local stream first, and the stream's first video track
        // then goes to the peer. If the video track did not reach the stream, get(0) throws and
        // the audio step is skipped. Tracks carry the stream id, so the camera sees them as one
        // stream.
        try {
            Timber.v("addingStreamToLocalPeer: Sending video track");

            mediaStream = peerConnectionFactory.createLocalMediaStream(LOCAL_MEDIA_STREAM_LABEL);

            if (!mediaStream.addTrack(localVideoTrack)) {
                Timber.e("addingStreamToLocalPeer: Add video track failed");
            }

            localPeer.addTrack(mediaStream.videoTracks.get(0), Collections.singletonList(mediaStream.getId()));

            if (!mediaStream.addTrack(localAudioTrack)) {
                Timber.e("addingStreamToLocalPeer: Add audio track failed");
            }

            if (mediaStream.audioTracks.size() > 0) {
                localPeer.addTrack(mediaStream.audioTracks.get(0), Collections.singletonList(mediaStream.getId()));
                Timber.v("addingStreamToLocalPeer: Sending audio track ");
            }

        } catch (Exception e) {
            Timber.e(e, "addStreamToLocalPeer: exception adding local stream ");
        }
    }

    /**
     * Add a data channel to the local peer connection so
     * the peer can communicate with the camera
     */
    private void addingDataChannelToLocalPeer() {
        // The observer gets the channel itself, so it can read the state when a change is
        // reported.
        try {
            Timber.v(("addDataChannelToLocalPeer: Open Data channel"));

            localDataChannel = localPeer.createDataChannel(DATA_CHANNEL_PREFIX + clientId, new DataChannel.Init());
            localDataChannel.registerObserver(new LocalDataChannelObserver(localDataChannel));

            Timber.v("addDataChannelToLocalPeer: Data channel state %s", localDataChannel.state().toString());
        } catch (Exception e) {
            Timber.e(e, "addDataChannelToLocalPeer: Exception opening data channel ");
        }
    }

    // This data channel will emit events related to camera state changes such as
    // entering privacy mode or taking the camera offline
    private void createCameraStateDataChannel() {
        // On a takeover message, the listener is told and the flag set, then stop(true) shows the
        // error overlay, whose content is then replaced by the takeover layout. Its button
        // notifies the takeover listener. Failures are also sent to the crash reporter.
        try {
            cameraDataChannel = localPeer.createDataChannel(CAMERA_STATE_DATA_CHANNEL_NAME, new DataChannel.Init());
            cameraDataChannel.registerObserver(new CameraDataChannelObserver(() -> postWhileRunning(() -> {
                if (listener != null) {
                    listener.onAgentTakeover();
                }

                hasAgentTakenOver = true;
                stop(true);

                binding.videoErrorOverlay.agentTakeoverUI(view -> {
                    if (mAgentTakeoverListener != null) {

                        mAgentTakeoverListener.onAgentTakeoverAcknowledgement();
                    }
                });
            })));
        } catch (Exception ex) {
            Timber.e(ex,"createCameraStateDataChannel: Exception opening the camera state data channel");

            FirebaseCrashlytics
                    .getInstance()
                    .recordException(ex);
        }
    }

    /**
     * Set the audio output on or off
     *
     * @param allowAudioTransmission  of type boolean
     */
    public void enableAudioOutputStream(boolean allowAudioTransmission) {
        // A no-op before the factory is built and after cleanup, when the track is null.
        if (localAudioTrack != null) {
            localAudioTrack.setEnabled(allowAudioTransmission);
        }
    }

    /**
     * Sets the video on the video view so it can be displayed
     *
     * @param mediaStream of type MediaStream
     */
    void addingRemoteStreamToVideoView(MediaStream mediaStream) {
        // Called from the peer connection thread through onAddStream. Only the first video and
        // first audio track are used.
        try {
            Timber.v("addRemoteStreamToVideoView: Play camera stream ");

            VideoTrack remoteVideoTrack = null;
            // Cleared first, so a stream with no audio leaves no track from an earlier stream.
            remoteAudioTrack = null;

            if (mediaStream.videoTracks != null && mediaStream.videoTracks.size() > 0) {
                remoteVideoTrack = mediaStream.videoTracks.get(0);
            }

            if (mediaStream.audioTracks != null && mediaStream.audioTracks.size() > 0) {
                remoteAudioTrack = mediaStream.audioTracks.get(0);
            }

            setPlayerStateAndLogTracing(PlayerStates.RECEIVED_MEDIA_STREAM);
            Timber.v("addRemoteStreamToVideoView: Data channel state %s", localDataChannel.state().toString());

            // The enabled state is set before routing; setRemoteAudioMode then checks it again
            // after changing the mode.
            if (remoteAudioTrack != null) {
                setRemoteAudioEnabledState();
                setRemoteAudioMode();

                Timber.v("addRemoteStreamToVideoView: remoteAudioTrack received: State=%s",
                        remoteAudioTrack.state().name());
            }

            if (remoteVideoTrack != null) {

                try {
                    Timber.v("addRemoteStreamToVideoView: remoteVideoTrackId=" + remoteVideoTrack.id()
                            + " videoTrackState=" + remoteVideoTrack.state());

                    // The remote track draws into the same renderer as the local track.
                    remoteVideoTrack.addSink(remoteView);
                } catch (Exception e) {
                    Timber.e(e, "addRemoteStreamToVideoView: Error in setting remote video view");
                }
            } else {
                Timber.e("addRemoteStreamToVideoView: Error in setting remote track");
            }
        } catch (Exception e) {
            Timber.e(e, "addRemoteStreamToVideoView: Exception in setting the camera stream: ");
        }
    }

    /**
     * Compares the voice call stream's volume with its minimum: volume 0 with minimum 0 disables
     * the remote track, and volume 3 with minimum 1 enables it.
     */
    void setRemoteAudioEnabledState() {
        // disable remote stream playback if ringing mode is silent or volume == 0
        if (audioManager != null && remoteAudioTrack != null) {
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            int minVolume = audioManager.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL);
            remoteAudioTrack.setEnabled(volume > minVolume);
        }
    }

    /**
     * Any output device other than the built-in speaker, earpiece, safe speaker or telephony
     * counts as external. With one present, the mode is normal and the speakerphone off; with
     * none, communication mode with the speakerphone on. Bluetooth SCO is on only when such a
     * device is listed.
     */
    @SuppressWarnings("deprecation")
    void setRemoteAudioMode() {

        if (audioManager != null) {
            boolean hasExternalAudioDevice = false;
            boolean hasBluetoothDevice = false;

            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            if (devices != null) {
                Integer[] knownAudioDevices = {
                        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
                        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE,
                        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE,
                        AudioDeviceInfo.TYPE_TELEPHONY,
                };
                Set<Integer> knownDevicesSet = new HashSet<>(Arrays.asList(knownAudioDevices));
                for (AudioDeviceInfo device : devices) {
                    int type = device.getType();
                    if (!knownDevicesSet.contains(device.getType())) {
                        hasExternalAudioDevice = true;
                    }

                    if (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                        hasBluetoothDevice = true;
                    }
                }
            }

            Timber.v("setRemoteAudioMode: hasExternalAudioDevice = %s", hasExternalAudioDevice);

            audioManager.setMode(hasExternalAudioDevice ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(!hasExternalAudioDevice);
            audioManager.setBluetoothScoOn(hasBluetoothDevice);

            setRemoteAudioEnabledState();
        }
    }

    /**
     * Mutes or unmutes the remote audio
     *
     * @param audioState  of type boolean
     */
    public void muteAudio(boolean audioState) {
        // Mute sets the remote track's volume to zero; unmute restores it.
        if (remoteAudioTrack != null) {
            remoteAudioTrack.setVolume(audioState ? 0.0 : 10.0);
        }
    }

    /**
     * Returns if the video status is on error state
     *
     * @return true or false
     */
    public boolean isInErrorState() {
        // True while the player's error flag is set, or while the camera's status lists any
        // initialization error.
        return isInErrorState
                || ((camera != null)
                && (camera.getCameraStatus() != null)
                && !CollectionUtils.isEmpty(camera.getCameraStatus().getInitializationError()));
    }

    /**
     * Both overlays adjust their layout for picture-in-picture.
     */
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        binding.videoErrorOverlay.onPictureInPictureModeChanged(isInPictureInPictureMode);
        binding.videoPlayOverlay.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    /**
     * Wraps a candidate's SDP line as the attribute map for the trace event.
     */
    private HashMap<String, String> createIceAttributesForTracing(String iceCandidate) {
        HashMap<String, String> iceAttributes = new HashMap<>();
        iceAttributes.put("ice_candidate_sdp", iceCandidate);
        return iceAttributes;
    }

    /**
     * The start time is the first frame time minus the attempt time; an attempt at 20,000 ms and a
     * first frame at 22,300 ms give 2,300.
     */
    private void logCameraLiveViewStartEvent() {
        liveViewStartTimestamp = System.currentTimeMillis();

        final long liveViewTime = liveViewStartTimestamp - liveViewAttemptTimestamp;

        Bundle bundle = BundleKt.bundleOf(
                LivePlayerAnalyticsLoggerImpl.Companion.getStartStopEventParams(
                        camera,
                        Utility.getNetworkRssiInfo(getContext()),
                        liveViewTime,
                        Analytics.getLivePlayerLaunchActionVal(mLivePlayerLaunchAction),
                        "")
        );

        SsOTel.addEventToCurrentSpan(AnalyticsEvent.Camera_Live_View_Start.name(), bundle);
    }

    /**
     * INVISIBLE keeps the spinner's layout space, while the overlays below use GONE.
     */
    void stopLoadingAnimation() {
        binding.videoLoading.setVisibility(INVISIBLE);
    }

    void startLoadingAnimation() {
        binding.videoLoading.setVisibility(VISIBLE);
    }

    /**
     * Battery camera texts are used only when the camera has the battery feature and is paired to
     * a base station; otherwise wired texts. The icon matches the model.
     */
    private void initializeLoadingSpinner() {
        if (CameraFeatureUtility.isBatteryFeatureAvailable(camera) && CameraFeatureUtility.isPairedToABaseStation(camera)) {
            binding.videoLoading.setTextListResArray(R.array.battery_camera_loading_strings);

        } else {
            binding.videoLoading.setTextListResArray(R.array.wired_camera_loading_strings);

        }
        ProductResourceRepository productResourceRepository = KoinJavaComponent.get(ProductResourceRepository.class);
        binding.videoLoading.setIcon(productResourceRepository.getCameraOutlineIcon(PbConvertersKt.toPb(camera.getModel())));
    }

    /**
     * The collector's stats source reports false when there is no peer connection, as after
     * cleanup. Stats are observed only when the context is a LifecycleOwner, but the collector
     * still exists for stop's final fetch.
     */
    private void collectStats() {
        Context context = getContext();

        statsCollector = new StatsCollector(callback -> {
            if (localPeer != null) {
                localPeer.getStats(callback);
                return true;
            } else {
                return false;
            }
        });

        if (context instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) context;

            if (statsLiveData != null) {
                // Remove other observers to ensure we don't have two active ones at the same time
                statsLiveData.removeObservers(lifecycleOwner);
            }

            statsLiveData = statsCollector.statsCollectingAsLiveData();
            statsLiveData.observe(lifecycleOwner, stats -> {
                if (listener != null) {
                    listener.onMetricsReceived(stats, false);
                }
            });
        }
    }

    /**
     * Stamps the disconnect time used by the reconnect event.
     */
    void logIceConnectionDisconnectedAnalytics(){
        timeDisconnectedLiveView = System.currentTimeMillis();
        if (listener != null) {
            listener.onPlaybackDisconnected();
        }
    }

    /**
     * The stamp is not cleared, so a later reconnect measures from the most recent disconnect.
     */
    void logIceConnectionReconnectedAnalytics(){
        long timeDisconnected = 0;

        if (timeDisconnectedLiveView != 0) {
            timeDisconnected = (System.currentTimeMillis()- timeDisconnectedLiveView);
        }

        Bundle livePlayerAttributes = BundleKt.bundleOf(
                LivePlayerAnalyticsLoggerImpl.Companion.getReconnectedEventParams(
                        camera,
                        Utility.getNetworkRssiInfo(getContext()),
                        timeDisconnected,
                        Analytics.getLivePlayerLaunchActionVal(mLivePlayerLaunchAction),
                        ""
                ));

        SsOTel.Companion.addEventToCurrentSpan(AnalyticsEvent.Ice_Connection_Reconnected.name(), livePlayerAttributes);
    }

    /**
     * The overlay helpers below use GONE, so a hidden overlay takes no layout space.
     */
    void hideErrorOverlay() {
        binding.videoErrorOverlay.setVisibility(GONE);
    }

    private void showErrorOverlay() {
        binding.videoErrorOverlay.setVisibility(VISIBLE);
    }

    private void hideVideoPlayOverlay() {
        binding.videoPlayOverlay.setVisibility(GONE);
    }

    private void showVideoPlayOverlay() {
        binding.videoPlayOverlay.setVisibility(VISIBLE);
    }

    /**
     * The retry button and the troubleshooting action are set up before stop(true) makes the error
     * overlay visible.
     */
    void showConnectionDroppedError() {
        binding.videoErrorOverlay.setRetryClickListener(v -> retry());

        if (CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(camera)) {
            binding.videoErrorOverlay.cameraConnectionDroppedUI(
                    camera.getModel(),
                    v -> onConnectionDroppedTroubleshootClicked(true)
            );
            binding.videoErrorOverlay.setConnectionCheckText();
        } else {
            binding.videoErrorOverlay.cameraConnectionDroppedUI(
                    camera.getModel(),
                    v -> onConnectionDroppedTroubleshootClicked(false));
        }

        stop(true);
    }

    /**
     * A null reason still stops and shows the overlay, but nothing is reported to the listener. A
     * reported failure uses the Server_Error category and no timestamp.
     */
    void showUnableToStreamOverlay(String failureReason) {

        String unableToStreamVideoURL = UrlUtils.getFormattedCampaignUrl(
                "https://support.vendor.example/hc/en-us/articles/360035378952-What-does-Unable-to-Stream-Video-mean-", "unable-stream-error");
        binding.videoErrorOverlay.setRetryClickListener(v -> retry());
        binding.videoErrorOverlay.unableToStreamVideoUI(
                v -> Utility.openUrlInBrowser(unableToStreamVideoURL, getContext())
        );

        if (failureReason != null && listener != null) {
            listener.onPlaybackFailed(failureReason, "Server_Error",null);
        }

        stop(true);
    }

    /**
     * Does not notify the listener; callers report the failure before calling it.
     */
    private void showCameraDisconnectedError() {
        String cameraDisconnectedURL =
                UrlUtils.getFormattedCampaignUrl(
                        "https://support.vendor.example/hc/en-us/articles/360035378792-What-does-Camera-Disconnected-mean-",
                        "camera-disconnected-error");

        binding.videoErrorOverlay.setRetryClickListener(v -> retry());
        binding.videoErrorOverlay.cameraDisconnectedUI(
                v -> Utility.openUrlInBrowser(cameraDisconnectedURL, getContext())
        );

        stop(true);
    }

    /**
     * Opened by play and ended by stop, so it spans the whole session.
     */
    private void startLiveStreamSessionSpan() {
        SsOTel.Companion.addSpan("Live Stream Requested", instrumentaionScopeName, WebRtcSsOtel.Companion.getSpanAttrs());
    }

    private void setCurrentState(PlayerStates currentState) {
        this.currentState = currentState;
    }

    /**
     * Spans come in pairs: the credentials span ends when the factory is built, the offer span
     * ends at the answer, which opens ICE negotiation, and that ends on connection or failure. The
     * stream start span opens at the first frame. Other states only update currentState.
     */
    private void logOtelTraces(PlayerStates playerState) {
        switch (playerState) {
            case GET_DATA_FROM_APP_HUB:
                SsOTel.Companion.addSpan("webrtc_apphub_call_sent", instrumentaionScopeName, WebRtcSsOtel.Companion.getSpanAttrs());
                break;
            case MAKE_PEER_CONNECTION:
                SsOTel.Companion.endSpan("webrtc_apphub_call_sent");
                break;
            case CREATE_SDP_OFFER:
                SsOTel.Companion.addSpan("webrtc_sdp_offer_sent", instrumentaionScopeName, WebRtcSsOtel.Companion.getSpanAttrs());
                break;
            case RECEIVED_SDP_ANSWER:
                SsOTel.Companion.endSpan("webrtc_sdp_offer_sent");
                SsOTel.Companion.addSpan("webrtc_ice_candidate_negotiation", instrumentaionScopeName, WebRtcSsOtel.Companion.getSpanAttrs());
                break;
            case ICE_CONNECTION_FAILED:
            case ICE_CONNECTION_CONNECTED:
                SsOTel.Companion.endSpan("webrtc_ice_candidate_negotiation");
                break;
            case FIRST_FRAME_RECEIVED:
                SsOTel.Companion.addSpan("webrtc_stream_start", instrumentaionScopeName, WebRtcSsOtel.Companion.getSpanAttrs());
                break;
            default:
                break;
        }
    }

    private void endLiveStreamSessionSpan() {
        SsOTel.Companion.endSpan("Live Stream Requested");
    }

    /**
     * The unrecoverable health error is logged with a replacement action, while every other error
     * uses the support button's label.
     */
    private void callSupport(DeviceInitializationError error) {
        if (error == DeviceInitializationError.ERROR_HEALTH_UNRECOVERABLE) {
            Analytics.logCameraInitializationErrorAction(camera, error, "request_a_replacement");
        } else {
            Analytics.logCameraInitializationErrorAction(camera, error, getContext().getString(R.string.camera_troubleshoot_call_support_button));
        }
        if (listener != null) {
            listener.callSupport();
        }
    }

    /**
     * Opens the factory reset instructions and records that this action was taken for the error.
     */
    private void howToPerformFactoryReset(DeviceInitializationError error) {
        Utility.openUrlInBrowser("https://support.vendor.example/articles/outdoor-camera/how-to-reset-the-wireless-outdoor-security-camera/651eb7db4ccaae0b11119bc8", getContext());
        Analytics.logCameraInitializationErrorAction(camera, error, "how_to_perform_factory_reset");
    }

    /**
     * Restarts the live stream with a new stream id
     */
    void retry() {
        // The new id comes first, so every event of the new attempt carries it. Cleanup captures
        // the old objects at once and disposes them later, so play can build new ones. If the view
        // is hidden, play does nothing and the player stays cleaned up.
        livestreamId = UUID.randomUUID().toString();
        hideErrorOverlay();
        cleanUpResources();
        play();
    }

    /**
     * Records the retry against the initialization error before restarting.
     */
    private void retry(DeviceInitializationError error) {
        Analytics.logCameraInitializationErrorAction(camera, error, getContext().getString(R.string.retry));
        retry();
    }

    /**
     * With the speed test feature, the in-app connection check opens; otherwise a help page.
     */
    private void onConnectionDroppedTroubleshootClicked(boolean isCameraSpeedTestFeatureAvailable) {
        if (isCameraSpeedTestFeatureAvailable) {
            launchConnectionStrengthPage();
        } else {
            Utility.openUrlInBrowser("https://support.vendor.example/hc/en-us/articles/360035742011-What-does-Camera-Connection-Dropped-mean-", getContext());
        }
    }

    /**
     * Passes the camera uuid so that the connection check opens for this camera.
     */
    private void launchConnectionStrengthPage() {
        if (listener != null) {
            listener.launchConnectionCheck(camera.getUuid());
        }
    }

    /**
     * The listener decides what the disconnected flow shows.
     */
    private void launchCameraDisconnectedFlow() {
        if (listener != null) {
            listener.launchCameraDisconnectedFlow();
        }
    }

    /**
     * On the camera tab with an outdoor camera, the disconnected flow takes the place of the
     * connection check.
     */
    private void launchConnectionStrengthPage(DeviceInitializationError error) {
        Analytics.logCameraInitializationErrorAction(camera, error, getContext().getString(R.string.check_connection));
        if (mLivePlayerLaunchAction == LivePlayerLaunchAction.CAMERA_TAB && SsCameraExtKt.isOutdoorCamera(camera)) {
            launchCameraDisconnectedFlow();
        } else {
            launchConnectionStrengthPage();
        }
    }

    /**
     * Builds install arguments with the first flag false for this camera and hands them to the
     * listener to update the Wi-Fi network.
     */
    private void launchUpdateWifiConnectionPhase(DeviceInitializationError error) {
        Analytics.logCameraInitializationErrorAction(camera, error, getContext().getString(R.string.update_wifi_network));
        CameraInstallArguments args = CameraInstallArguments.withCamera(false, camera);

        if (listener != null) {
            listener.updateWiFiConnection(args);
        }
    }

    /**
     * Reflects whether a frame has arrived since the last stop.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * The listener can be replaced or cleared at any time, because callers check it for null
     * before use.
     */
    public void setActionsInterface(LivePlayerActionsInterface actionsInterface) {
        this.listener = actionsInterface;
    }

    /**
     * Checking the flag and posting happen under the same lock that cleanUpResources uses to set
     * the flag and clear the queue, so nothing can be queued just after the clear.
     */
    private void postWhileRunning(Runnable runnable) {
        synchronized (mHandler) {
            if (!isStopped) {
                mHandler.post(runnable);
            }
        }
    }

    /**
     * The delayed form follows the same rule, so timeouts and the thumbnail flag are never
     * scheduled after a stop.
     */
    private void postWhileRunningDelayed(Runnable runnable, long delayMillis) {
        synchronized (mHandler) {
            if (!isStopped) {
                mHandler.postDelayed(runnable, delayMillis);
            }
        }
    }

    /**
     * isShown also requires every ancestor to be visible, so a view in a hidden parent does not
     * start.
     */
    private boolean canStartPlayback() {
        if (!isAttachedToWindow()) {
            Timber.d("Skipping WebRTC start; view is detached");
            return false;
        }

        if (getVisibility() != VISIBLE || !isShown()) {
            Timber.d("Skipping WebRTC start; view is not visible");
            return false;
        }

        return true;
    }

    /**
     * Cancelling the call makes its onFailure see a cancelled call and return. The flag and queue
     * clear under the lock; then the CleanUpResources constructor runs at once and clears the
     * fields, while disposal is posted on this view's own queue, which clearing mHandler does not
     * touch.
     */
    private void cleanUpResources() {
        if (aserLiveCredentialsCall != null) {
            aserLiveCredentialsCall.cancel();
        }

        synchronized (mHandler) {
            isStopped = true;
            mHandler.removeCallbacksAndMessages(null);
        }

        post(new CleanUpResources());
    }

    /**
     * Holds the objects of one session, so disposing them later cannot touch objects a new session
     * has meanwhile stored in the fields.
     */
    private class CleanUpResources implements Runnable {

        private Call<WebRTCLiveViewResponse> callToCleanUp;
        private SurfaceViewRenderer remoteViewToCleanUp;
        private EglBase rootEglBaseToCleanUp;
        private VideoSource videoSourceToCleanUp;
        private AudioSource audioSourceToCleanUp;
        private MediaStream mediaStreamToCleanUp;
        private AudioDeviceModule audioDeviceModuleToCleanUp;
        private WebSocket webSocketToCleanUp;
        private PeerConnection localPeerToCleanUp;
        private DataChannel localDataChannelToCleanUp;
        private DataChannel cameraDataChannelToCleanUp;
        private PeerConnectionFactory peerConnectionFactoryToCleanUp;

        /**
         * Runs on the caller's thread and moves each object into this instance. A play right after
         * it finds empty fields and an empty ICE list.
         */
        CleanUpResources() {
            callToCleanUp = aserLiveCredentialsCall;
            aserLiveCredentialsCall = null;

            remoteViewToCleanUp = remoteView;
            remoteView = null;

            rootEglBaseToCleanUp = rootEglBase;
            rootEglBase = null;

            videoSourceToCleanUp = videoSource;
            videoSource = null;

            audioSourceToCleanUp = audioSource;
            audioSource = null;

            mediaStreamToCleanUp = mediaStream;
            mediaStream = null;

            // The tracks are only cleared here; they are released with their sources and the
            // stream below.
            localAudioTrack = null;
            remoteAudioTrack = null;
            localVideoTrack = null;

            audioDeviceModuleToCleanUp = audioDeviceModule;
            audioDeviceModule = null;

            // webSocket is volatile; nulling it here is what makes
            // WebRTCSocketListener.isOpen() return false, so messages still arriving on the old
            // socket are dropped.
            webSocketToCleanUp = webSocket;
            webSocket = null;

            localPeerToCleanUp = localPeer;
            localPeer = null;

            localDataChannelToCleanUp = localDataChannel;
            localDataChannel = null;

            cameraDataChannelToCleanUp = cameraDataChannel;
            cameraDataChannel = null;

            peerConnectionFactoryToCleanUp = peerConnectionFactory;
            peerConnectionFactory = null;

            peerIceServers.clear();
        }

        /**
         * Restores the audio mode, disposes sources and the stream, then the renderer, audio
         * module and socket. Data channels are closed before the peer connection, the peer before
         * its factory, and the EGL base, whose context the renderer and codec factories were built
         * on, is released last.
         */
        @Override
        public void run() {
            if (callToCleanUp != null) {
                callToCleanUp.cancel();
            }

            if (audioManager != null) {
                audioManager.setMode(originalAudioMode);
                audioManager.setSpeakerphoneOn(originalSpeakerphoneOn);
            }

            if (videoSourceToCleanUp != null) {
                videoSourceToCleanUp.dispose();
                videoSourceToCleanUp = null;
            }

            if (mediaStreamToCleanUp != null) {
                mediaStreamToCleanUp.dispose();
                mediaStreamToCleanUp = null;
            }

            if (audioSourceToCleanUp != null) {
                audioSourceToCleanUp.dispose();
                audioSourceToCleanUp = null;
            }

            if (remoteViewToCleanUp != null) {
                remoteViewToCleanUp.clearImage();
                remoteViewToCleanUp.release();
                remoteViewToCleanUp = null;
            }

            if (audioDeviceModuleToCleanUp != null) {
                audioDeviceModuleToCleanUp.release();
                audioDeviceModuleToCleanUp = null;
            }

            if (webSocketToCleanUp != null) {
                webSocketToCleanUp.close(WEBSOCKET_NORMAL_CLOSURE_STATUS_CODE, null);
                webSocketToCleanUp = null;
            }

            if (localDataChannelToCleanUp != null) {
                localDataChannelToCleanUp.unregisterObserver();
                localDataChannelToCleanUp.close();
                localDataChannelToCleanUp.dispose();
                localDataChannelToCleanUp = null;
            }

            if (cameraDataChannelToCleanUp != null) {
                cameraDataChannelToCleanUp.unregisterObserver();
                cameraDataChannelToCleanUp.close();
                cameraDataChannelToCleanUp.dispose();
                cameraDataChannelToCleanUp = null;
            }

            if (localPeerToCleanUp != null) {
                localPeerToCleanUp.dispose();
                localPeerToCleanUp = null;
            }

            if (peerConnectionFactoryToCleanUp != null) {
                peerConnectionFactoryToCleanUp.dispose();
                peerConnectionFactoryToCleanUp = null;
            }

            if (rootEglBaseToCleanUp != null) {
                rootEglBaseToCleanUp.release();
                rootEglBaseToCleanUp = null;
            }
        }
    }

    /**
     * The state is read on the calling thread before the post, so the logged value is the one at
     * the moment of the change.
     */
    private class LocalDataChannelObserver implements DataChannel.Observer {
        private final DataChannel localDataChannel;

        public LocalDataChannelObserver(DataChannel localDataChannel) {
            this.localDataChannel = localDataChannel;
        }

        /**
         * Buffered amount changes are only logged.
         */
        @Override
        public void onBufferedAmountChange(long amount) {
            Timber.v("Local Data Channel: onBufferedAmountChange called with amount %s", amount);
        }

        @Override
        public void onStateChange() {
            DataChannel.State state = localDataChannel.state();
            postWhileRunning(() -> {
                // After a takeover, the spinner is hidden on any later state change of this
                // channel.
                if (hasAgentTakenOver) {
                    stopLoadingAnimation();
                }

                // Every posted change, including closing, records DATA_CHANNEL_OPEN.
                setPlayerStateAndLogTracing(PlayerStates.DATA_CHANNEL_OPEN);
                Timber.v("Local Data Channel: onStateChange: state: %s", state.toString());
                switch (state) {
                    case OPEN:
                        Timber.d("local data channel opened");
                        break;
                    case CLOSING:
                        Timber.d("local data channel closing");
                        break;
                }
            });
        }

        /**
         * Incoming messages on the local channel are ignored.
         */
        @Override
        public void onMessage(DataChannel.Buffer buffer) {

        }
    }
}
