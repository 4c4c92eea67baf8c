/*
 * Streams a camera's live video over a WebRTC peer connection inside a FrameLayout, from the
 * credential request through to teardown. play() asks the app hub service for the signaling
 * endpoint and ICE servers. A worker thread then builds the PeerConnectionFactory and local
 * tracks, and the main thread opens a signaling web socket whose onOpen creates the peer
 * connection and sends the SDP offer. Answers and ICE candidates from the socket go through
 * handleWebRTCEvents, while the peer connection listener sends local candidates back and attaches
 * the remote stream to the renderer. currentState records the stage reached, and two delayed
 * checks compare it against a stage to raise timeout errors. Every stop or error hands the media
 * objects to a CleanUpResources task, which nulls the fields at once and disposes the captured
 * objects in the background.
 */
package com.normetra.mobile.views.video.webrtc.player;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.SsAppHubRestService;
import com.normetra.mobile.models.network.responses.IceServerResponse;
import com.normetra.mobile.models.network.responses.WebRTCLiveViewResponse;
import com.normetra.mobile.ui_library.dsm.PlayerLoadingView;
import com.normetra.mobile.utils.CameraFeatureUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.features.settings_speed_test.CameraSettingsSpeedTestActivity;
import com.normetra.mobile.views.video.common.VideoErrorOverlay;
import com.normetra.mobile.views.video.live_player.CameraLivePlayerComponent;
import com.normetra.mobile.views.video.webrtc.SignalingServiceWebSocketClient;
import com.normetra.mobile.network.webrtc.PlayerStates;
import com.normetra.mobile.network.webrtc.WebRTCMsgType;
import com.normetra.mobile.network.webrtc.KinesisVideoPeerConnection;
import com.normetra.mobile.network.webrtc.KinesisVideoSdpObserver;
import com.normetra.mobile.network.webrtc.IceCandidateMsgPayload;
import com.normetra.mobile.network.webrtc.WebRTCEvent;
import com.normetra.mobile.network.webrtc.WebRTCMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The inflated layout must contain remote_view and the three bound overlays, and every constructor
 * runs init() so they are bound before any other call.
 */
public class WebRTCLivePlayer extends FrameLayout {

    //constants
    private static final String DATA_CHANNEL_PREFIX = "data-channel-of-";
    private static final String LOCAL_MEDIA_STREAM_LABEL = "KvsLocalMediaStream";
    private static final String VIDEO_TRACK_ID = "KvsVideoTrack";
    private static final String AUDIO_TRACK_ID = "KvsAudioTrack";
    private static final String TAG = WebRTCLivePlayer.class.getSimpleName();

    /**
     * Created lazily by createSdpOffer once the socket opens and nulled by cleanup;
     * handleWebRTCEvents calls it directly, so socket messages are only handled correctly after
     * the offer has been made.
     */
    private PeerConnection localPeer;
    private PeerConnectionFactory peerConnectionFactory;

    //performance timings
    private long timeToGetAppHubResponse;
    /**
     * Like timeToGetAppHubResponse, these hold System.currentTimeMillis() stamps rather than
     * durations; each analytics event logs the gap since the previous stage's stamp.
     */
    private long timeToGetCamAnswer;
    private long timeToExchangeIce;

    //AppHub Call
    private Call<WebRTCLiveViewResponse> aserLiveCredentialsCall;
    private String channelARN;
    private String wssChannelEndpoint;
    /**
     * The only endpoint used to open the signaling socket; when it is null,
     * initSignalingClientConnection connects nothing and no error is shown.
     */
    private String signedChannelEndpoint;
    /**
     * Used as the data channel label suffix and as the sender id in both the offer and the ICE
     * candidate messages.
     */
    private String clientId;
    private String recipientClientId;
    /**
     * The raw server list from the app hub response; createIceServersList converts it into
     * peerIceServers for the RTC configuration.
     */
    private List<IceServerResponse> iceServers;

    //views
    private SurfaceViewRenderer remoteView;
    /**
     * These views are bound by ButterKnife in init(), which skips binding in the layout editor, so
     * they stay null there.
     */
    @BindView(R.id.video_error_overlay)
    protected VideoErrorOverlay errorOverlay;
    @BindView(R.id.video_loading)
    protected PlayerLoadingView loadingSpinner;
    @BindView(R.id.video_play_overlay)
    protected View videoPlayOverlay;

    /**
     * Static, so a single signaling client is shared by every player instance; cleanup of any
     * player nulls it for all of them.
     */
    private static volatile SignalingServiceWebSocketClient client;
    /**
     * Main-thread handler for the delayed play, the cache-ready flag and the posted signaling
     * start; stopVideoAndSaveCache clears everything queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private SsAppHubRestService appHubClient = NormeTraRestClient.getAppHubRestService();
    /**
     * Shared GL context for the decoder, the encoder and the renderer; it also works as a session
     * token, because cleanup nulls it and the factory thread compares it before starting
     * signaling.
     */
    private EglBase rootEglBase = null;
    private boolean isPlaying = false;
    private AudioManager audioManager;
    /**
     * Captured once in init(), before any playback changes audio routing, and written back by the
     * cleanup task.
     */
    private boolean originalSpeakerphoneOn;
    private int originalAudioMode;
    /**
     * Becomes true only after the data channel has been open for
     * CameraLivePlayerComponent.CACHE_DELAY_MS, and gates whether stopping saves a snapshot frame.
     */
    private boolean newImageAvailable = false;
    /**
     * Filled by createIceServersList and cleared only in the cleanup task's onPreExecute, so each
     * session after a cleanup builds its list from empty.
     */
    private final List<PeerConnection.IceServer> peerIceServers = new ArrayList<>();
    /**
     * Because this is always true, a local audio track is always created, starting disabled until
     * enableAudioOutputStream turns it on.
     */
    private final static boolean isAudioSent = true;

    //streaming params
    private final static boolean ENABLE_H264_HIGH_PROFILE = true;
    private final static boolean ENABLE_INTEL_VP8_ENCODER = true;

    //media objects
    private MediaStream mediaStream;
    private VideoSource videoSource;
    private AudioSource audioSource;
    private AudioTrack localAudioTrack;
    private AudioTrack remoteAudioTrack;
    private DataChannel localDataChannel;
    private VideoTrack localVideoTrack;
    private SsCamera camera;
    private long startLivePlayTimeMs;

    /**
     * Compared through getStageLevel() by the answer timeout and by exact value in the stall
     * check; written from the main thread as well as from socket and WebRTC callback threads.
     */
    private PlayerStates currentState;

    //asyncTask
    protected AsyncTask<Void, Void, Void> cleanUpTask;

    // for delay in SDP answer
    private static long DELAY_MILLI_SECONDS_SDP_ANSWER = 1000 * 60;
    /**
     * 1000 * 3 = 3000 ms after the remote stream arrives; the SDP answer timeout above is 1000 *
     * 60 = 60000 ms, or one minute.
     */
    private static final long DELAY_MILLI_SECONDS_ICE_CANDIDATE = 1000 * 3;
    private static final String OFFER_TO_RECEIVE_AUDIO = "OfferToReceiveAudio";
    private static final String OFFER_TO_RECEIVE_VIDEO = "OfferToReceiveVideo";
    /**
     * Matched against the text of a server's whole URL list, not against each entry.
     */
    private static final String STUN_KEYWORD = "stun";

    /**
     * Holds only the answer timeout and the stall check, so cleanup can cancel both with one
     * removeCallbacksAndMessages(null).
     */
    private final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * Optional; every callback is null-checked before use.
     */
    private ActionsInterface listener;

    @OnClick(R.id.video_play_overlay)
    protected void onClickPlayOverlay() {
        // The play overlay is shown after a normal stop, so tapping it starts a fresh session.
        play();
    }

    public WebRTCLivePlayer(Context context) {
        super(context);
        init();
    }

    public WebRTCLivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebRTCLivePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WebRTCLivePlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The audio manager state is read here, at view creation, so the restored values are the ones
     * from before any stream started.
     */
    private void init() {
        inflate(getContext(), R.layout.webrtc_live_player, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            audioManager = ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE));
            if (audioManager != null) {
                originalAudioMode = audioManager.getMode();
                originalSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            }
        }
    }


    private void setCurrentState(PlayerStates state) {
        this.currentState = state;
    }

    /**
     * Must be called before play(), because play and the loading spinner both read this camera.
     */
    public void initialize(SsCamera camera) {
        Log.d(TAG, "Streaming request received.");
        this.camera = camera;
        initializeLoadingSpinner();
    }

    /**
     * The credential request is asynchronous, so the overlays are hidden and the callbacks
     * registered before any response can arrive; isPlaying turns true as soon as the request
     * starts, not when video shows.
     */
    public void play() {
        startLivePlayTimeMs = System.currentTimeMillis();
        startLoadingAnimation();
        getCredentialsFromAppHub();
        hideVideoPlayOverlay();
        hideErrorOverlay();
        if (listener != null) listener.onPlaybackStartCalled();
        isPlaying = true;
        registerDeviceEventCallbacks();
    }

    /**
     * Posted on mHandler, so a stopVideoAndSaveCache before the delay ends cancels the pending
     * play.
     */
    public void startVideoWithDelay(long delay) {
        mHandler.postDelayed(this::play, delay);
    }

    /**
     * Cleanup is asynchronous: the fields are nulled here, but the native objects are disposed on
     * a background thread after this method returns.
     */
    private void stop(boolean isErrorOccurred) {
        closeConnections();
        if (listener != null) listener.onPlaybackStopped();
        showStoppedStateView(isErrorOccurred);
        isPlaying = false;
        newImageAvailable = false;
        unregisterDeviceEventCallbacks();
    }

    private void registerDeviceEventCallbacks() {
        // The callbacks run on the main looper, so the audio routing updates they trigger run on
        // the same thread as the view.
        if (audioManager != null) audioManager.registerAudioDeviceCallback(mAudioDeviceCallback, new Handler(Looper.getMainLooper()));
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mContentObserver);
    }

    private void unregisterDeviceEventCallbacks() {
        if (audioManager != null) audioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
        getContext().getContentResolver().unregisterContentObserver(mContentObserver);
    }

    /**
     * An error shows only the error overlay; a normal stop shows only the play overlay so the user
     * can restart.
     */
    private void showStoppedStateView(boolean isErrorOccurred) {
        if (isErrorOccurred) {
            hideVideoPlayOverlay();
            showErrorOverlay();
        } else {
            hideErrorOverlay();
            showVideoPlayOverlay();
        }
    }

    /**
     * Expects cleanUpTask to be set, which happens only in cleanUpResources; calling it before any
     * cleanup throws a NullPointerException.
     */
    public void destroyCleanUpTask() {
        cleanUpTask.cancel(true);
    }


    /**
     * The spinner is hidden first so the view reflects the stop before the background disposal
     * finishes.
     */
    private void closeConnections() {
        stopLoadingAnimation();
        cleanUpResources();
    }

    public void stopVideoAndSaveCache() {
        // Drops any pending delayed play, cache-flag setter or signaling start, so a session still
        // being built cannot restart after this stop.
        mHandler.removeCallbacksAndMessages(null);
        // PixelCopy needs API 24, which is Android N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (newImageAvailable) {
                saveCache();
            }
        }
        // The frame copy is requested before stop, while remoteView and its surface are still
        // held; stop's cleanup releases the renderer.
        stop(false);
    }

    /**
     * Copies the renderer's current surface into a bitmap of the view's own size and stores it in
     * the file cache under the camera's UUID.
     */
    private void saveCache() {
        if (remoteView != null) {
            SurfaceHolder holder = remoteView.getHolder();
            FileCache fileCache = new FileCache(getContext());
            Bitmap bitmap = Bitmap.createBitmap(remoteView.getWidth(), remoteView.getHeight(), Bitmap.Config.ARGB_8888);
            // The copy result is delivered on this dedicated thread rather than the main thread,
            // and the thread ends itself after one result.
            HandlerThread handlerThread = new HandlerThread("PixelCopier");
            handlerThread.start();
            PixelCopy.request(holder.getSurface(),
                    bitmap,
                    (copyResult) -> {
                        if (copyResult == PixelCopy.SUCCESS) {
                            // The key is the camera UUID, so each new snapshot replaces the
                            // previous one for that camera.
                            fileCache.put(camera.getUuid(), bitmap);
                        } else {
                            Log.d(TAG, "Failed to save image in cache");
                        }
                        // Runs on both branches, so the thread stops whether or not the copy
                        // succeeded.
                        handlerThread.quitSafely();
                    },
                    new Handler(handlerThread.getLooper())
            );
        }
    }


    /**
     * Starts the chain: a successful response leads to createIceServersList, then the factory
     * thread, then the signaling socket.
     */
    private void getCredentialsFromAppHub() {
        Log.d(TAG, "getCredentialsFromAppHub");
        setCurrentState(PlayerStates.GET_DATA_FROM_APP_HUB);
        // Kept in a field so the cleanup task can cancel a request that is still in flight.
        aserLiveCredentialsCall = appHubClient.getWebRTCInfo(camera.getUuid(), camera.getSid());
        aserLiveCredentialsCall.enqueue(new Callback<WebRTCLiveViewResponse>() {
            @Override
            public void onResponse(Call<WebRTCLiveViewResponse> call, Response<WebRTCLiveViewResponse> response) {
                // The timestamp is taken when the response arrives.
                timeToGetAppHubResponse = System.currentTimeMillis();
                // For example, with play started at 1000 ms and the response at 1800 ms, 800 ms is
                // logged, whether or not the response succeeded.
                Analytics.logPerformanceEvent(AnalyticsEvent.WebRtcAppHubResponse, timeToGetAppHubResponse - startLivePlayTimeMs);
                if (response.isSuccessful()) {

                    WebRTCLiveViewResponse webRTCLiveViewResponse = response.body();

                    Log.d(TAG, "getCredentialsFromAppHub: response isSuccessful");
                    // These fields feed the rest of the session: the signed endpoint opens the
                    // socket, clientId tags outgoing messages and the ICE servers configure the
                    // peer connection.
                    channelARN = webRTCLiveViewResponse.getChannelARN();
                    wssChannelEndpoint = webRTCLiveViewResponse.getChannelEndpoint();
                    signedChannelEndpoint = webRTCLiveViewResponse.getSignedChannelEndpoint();
                    clientId = webRTCLiveViewResponse.getClientId();
                    iceServers = webRTCLiveViewResponse.getIceServers();
                    createIceServersList();

                } else {

                    Log.d(TAG, "getCredentialsFromAppHub: got response but failed" + response.code());
                    // The HTTP status is added to the reason, so a 403 is reported as
                    // ASER_Live_View_Error_403.
                    showUnableToStreamOverlay("ASER_Live_View_Error_" + response.code());
                }
            }

            @Override
            public void onFailure(Call<WebRTCLiveViewResponse> call, Throwable t) {
                // Cleanup cancels this call, so stopping during the request ends here without
                // showing an error overlay.
                if (call.isCanceled()) return;
                Log.d(TAG, "getCredentialsFromAppHub: no response but failed " + t.getMessage());
                showUnableToStreamOverlay("ASER_Live_View_Failed");
            }
        });
    }

    /**
     * Turns the response's ICE servers into PeerConnection.IceServer entries, then continues to
     * the factory step even when the list is null or empty.
     */
    private void createIceServersList() {
        if (iceServers != null) {
            for (IceServerResponse iceServer : iceServers) {
                List<String> urls = iceServer.getUrls();
                if (urls != null) {
                    // A list holding a single URL that starts with stun: prints with the keyword
                    // and gets no credentials; if any entry of a mixed list contains it, the whole
                    // server is built without credentials.
                    String urlsStr = urls.toString();
                    PeerConnection.IceServer peerIceServer;
                    if (urlsStr.contains(STUN_KEYWORD)) {
                        // STUN servers are built from the urls only, without username and password
                        peerIceServer = PeerConnection.IceServer.builder(urls).createIceServer();
                    } else {
                        // Every other server is treated as a relay needing the username and the
                        // credential from the response.
                        peerIceServer = PeerConnection.IceServer.builder(urls)
                                .setUsername(iceServer.getUsername())
                                .setPassword(iceServer.getCredential())
                                .createIceServer();
                    }
                    // Entries with a null URL list are skipped, so the RTC configuration can end
                    // up with fewer servers than the response listed.
                    peerIceServers.add(peerIceServer);
                }
            }
        }
        // Runs even with no ICE servers, so the peer connection can still be built from an empty
        // list.
        createPeerConnectionFactory();
    }

    private void createPeerConnectionFactory() {
        try {
            Log.d(TAG, "making Peer Connection Factory");
            // A new EglBase is made on every call, so each session gets its own GL context and its
            // own session token.
            rootEglBase = EglBase.create();
            // The factory thread starts the signaling connection once peerConnectionFactory is
            // set, so createSdpOffer finds it ready by the time onOpen fires.
            createPeerConnectionFactoryThread createConnectionFactoryThread = new createPeerConnectionFactoryThread();
            setCurrentState(PlayerStates.MAKE_PEER_CONNECTION);
            createConnectionFactoryThread.start();
        } catch (Exception e) {
            Log.d(TAG, "Make Peer connection factory exception : " + e.toString());
        }
    }

    /**
     * Runs on the main thread, posted by the factory thread only while its session is still
     * current.
     */
    private void initSignalingClientConnection() {
        try {
            Log.d(TAG, "initSignalingClientConnection");
            WebRTCSocketListener webRTCSocketListener = new WebRTCSocketListener();
            setCurrentState(PlayerStates.CONNECT_TO_SIGNALING_CHANNEL);
            if (signedChannelEndpoint != null) {
                try {
                    Log.d(TAG, "initSignalingClientConnection: Connecting to signaling client.");
                    // Creating the client is expected to start the connection, since
                    // WebRTCSocketListener.onOpen is what continues the flow; the pool is handed
                    // to the client.
                    client = new SignalingServiceWebSocketClient(signedChannelEndpoint, webRTCSocketListener, Executors.newFixedThreadPool(10));
                } catch (Exception e) {
                    Log.d(TAG, "Exception creating the client web socket" + e.toString());
                    // Creation failures show the unable-to-stream overlay, which also stops
                    // playback and logs the failure reason.
                    showUnableToStreamOverlay("Signaling_Service_Client_Creation_Failure");
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "initSignalingClientConnection exception : " + e.toString());
        }
    }

    /**
     * Parses one socket message into a WebRTCEvent and applies it to localPeer according to its
     * type.
     */
    private void handleWebRTCEvents(String json) {
        Log.d(TAG, "Handling websocket events.");
        Gson gson = new Gson();
        WebRTCEvent webRTCEvent = gson.fromJson(json, WebRTCEvent.class);

        // Messages with no type or an empty payload are dropped with no effect on state.
        if (webRTCEvent != null && webRTCEvent.getMessageType() != null && !webRTCEvent.getMessagePayload().isEmpty()) {
            // Each type is tested with its own if, so exactly one branch runs for a given message.
            if (webRTCEvent.getMessageType() == WebRTCMsgType.SDP_OFFER) {
                // A received offer is set as the remote description
                Log.d(TAG, "Offer received: SenderClientId=" + webRTCEvent.getSenderClientId());
                SessionDescription sdp = new SessionDescription(SessionDescription.Type.OFFER, WebRTCEvent.parseOfferEvent(webRTCEvent));
                localPeer.setRemoteDescription(new KinesisVideoSdpObserver(), sdp);
            }

            // The state is raised before the one-minute timeout fires, so checkIfAnswerReceived
            // sees this stage and shows no error.
            if (webRTCEvent.getMessageType() == WebRTCMsgType.SDP_ANSWER) {
                Log.d(TAG, "Answer received");
                setCurrentState(PlayerStates.RECEIVED_SDP_ANSWER);
                SessionDescription sdp = new SessionDescription(SessionDescription.Type.ANSWER, WebRTCEvent.parseSdpEvent(webRTCEvent));
                localPeer.setRemoteDescription(new KinesisVideoSdpObserver(), sdp);
                // The camera answer time is measured from the app hub response stamp, not from
                // play.
                timeToGetCamAnswer = System.currentTimeMillis();
                Analytics.logPerformanceEvent(AnalyticsEvent.WebRtcCamAnswer, timeToGetCamAnswer - timeToGetAppHubResponse);
            }

            // This state counts as a stage past RECEIVED_MEDIA_STREAM, so a candidate arriving
            // after the stream clears the stall check.
            if (webRTCEvent.getMessageType() == WebRTCMsgType.ICE_CANDIDATE) {
                setCurrentState(PlayerStates.RECEIVED_ICE_CANDIDATE);
                Log.d(TAG, "Ice Candidate received");
                localPeer.addIceCandidate(WebRTCEvent.parseIceCandidate(webRTCEvent));
                // Overwritten for every candidate, so each logged gap is measured from the answer
                // stamp rather than from the previous candidate.
                timeToExchangeIce = System.currentTimeMillis();
                Analytics.logPerformanceEvent(AnalyticsEvent.WebRtcIceExchange, timeToExchangeIce - timeToGetCamAnswer);
            }


        }
    }

    /**
     * Called from the socket's onOpen, so it runs on the socket's thread; the offer is sent
     * asynchronously from the observer once WebRTC has created it.
     */
    private void createSdpOffer() {
        try {
            Log.d(TAG, "createSdpOffer");

            setCurrentState(PlayerStates.CREATE_SDP_OFFER);

            // Both mandatory constraints ask to receive the camera's video and audio.
            MediaConstraints sdpMediaConstraints = new MediaConstraints();
            sdpMediaConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair(OFFER_TO_RECEIVE_VIDEO, "true"));
            sdpMediaConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair(OFFER_TO_RECEIVE_AUDIO, "true"));
            // The peer connection is built only here, so it depends on peerConnectionFactory
            // having been set by the factory thread.
            if (localPeer == null) {
                createLocalPeerConnection();
            }
            // Creating sdp offer for the peer
            localPeer.createOffer(new KinesisVideoSdpObserver() {

                @Override
                public void onCreateSuccess(SessionDescription sessionDescription) {
                    super.onCreateSuccess(sessionDescription);
                    // Setting local description to localPeerConnection
                    localPeer.setLocalDescription(new KinesisVideoSdpObserver(), sessionDescription);
                    // Sending local sdp over the signaling client
                    WebRTCMessage webRTCMessage = WebRTCMessage.createOfferMessage(sessionDescription, clientId);
                    //send message over client.
                    if (client != null) {
                        // The offer is sent only if the shared client still exists; after cleanup
                        // it is null and the offer is dropped.
                        client.sendMessage(webRTCMessage);
                    }
                }

            }, sdpMediaConstraints);

            // Scheduled on delayHandler so cleanup removes it; if no answer has arrived within
            // 60000 ms the camera-disconnected error is shown.
            delayHandler.postDelayed(this::checkIfAnswerReceived, DELAY_MILLI_SECONDS_SDP_ANSWER);

        } catch (Exception e) {
            Log.d(TAG, "createSdpOffer exception : " + e.toString());
        }
    }

    /**
     * For example, if the stage is still CREATE_SDP_OFFER when the timer fires, its level is below
     * RECEIVED_SDP_ANSWER and the error shows; any stage at or above the answer passes.
     */
    private void checkIfAnswerReceived() {
        if (currentState.getStageLevel() < PlayerStates.RECEIVED_SDP_ANSWER.getStageLevel()) {
            Log.d(TAG, "Answer not received");
            showCameraDisconnectedError("Sdb_Answer_Not_Received");
        }
    }

    /**
     * Builds the peer connection from peerIceServers and the listener, then adds the data channel
     * and the local tracks.
     */
    private void createLocalPeerConnection() {
        try {
            Log.d(TAG, "createLocalPeerConnection");

            // The policies ask for a single bundled transport, unified plan semantics, ECDSA
            // certificates, RTCP muxing and TCP candidates.
            PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(peerIceServers);
            rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
            // Continual gathering keeps onIceCandidate firing after the offer is sent, so
            // candidates go out one at a time as they are found.
            rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            rtcConfiguration.keyType = PeerConnection.KeyType.ECDSA;
            rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;

            // createPeerConnection may return null; the later steps then fail inside their own try
            // blocks and only log.
            localPeer = peerConnectionFactory
                    .createPeerConnection(rtcConfiguration, new LocalPeerConnectionListener());

            if (localPeer != null) {
                // A one-off stats request that only logs each entry; nothing reads the report.
                localPeer.getStats(rtcStatsReport -> {
                    for (Map.Entry entry : rtcStatsReport.getStatsMap().entrySet()) {
                        Log.d(TAG, "Stats: " + entry.getKey() + " ," + entry.getValue());
                    }
                });
            }

            // Creating data channel
            addingDataChannelToLocalPeer();
            // The data channel is added before the tracks, so the offer describes both the channel
            // and the media.
            addingStreamToLocalPeer();
        } catch (Exception e) {
            Log.d(TAG, "createLocalPeerConnection exception : " + e.toString());

        }
    }

    /**
     * Wraps one local candidate in an ICE candidate message, with its payload Base64-encoded as
     * URL-safe text without padding or line breaks; returns null if building it fails.
     */
    private WebRTCMessage createIceCandidateMessage(IceCandidate iceCandidate) {
        try {
            Log.d(TAG, "createIceCandidateMessage");
            // Create IceCandidateMessagePayload
            IceCandidateMsgPayload iceCandidateMsgPayload =
                    new IceCandidateMsgPayload(iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp);

            // recipientClientId is passed as the recipient and clientId as the sender.
            return new WebRTCMessage(
                    WebRTCMsgType.ICE_CANDIDATE,
                    recipientClientId,
                    clientId,
                    new String(Base64.encode(iceCandidateMsgPayload.getBytes(),
                            Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)));
        } catch (Exception e) {
            Log.d(TAG, "createIceCandidateMessage exception : " + e.toString());
        }
        // Reached only from the catch block.
        return null;
    }

    /**
     * Adds the local video track, then the audio track, to a local stream and to the peer
     * connection under that stream's id.
     */
    private void addingStreamToLocalPeer() {

        try {
            Log.d(TAG, "addStreamToLocalPeer");
            //creating local mediastream
            mediaStream = peerConnectionFactory.createLocalMediaStream(LOCAL_MEDIA_STREAM_LABEL);

            if (!mediaStream.addTrack(localVideoTrack)) {
                Log.e(TAG, "Add video track failed");
            }
            // If adding the video track failed, the stream has no video and get(0) throws; the
            // catch then ends the method before the audio track is added.
            localPeer.addTrack(mediaStream.videoTracks.get(0), Collections.singletonList(mediaStream.getId()));

            if (!mediaStream.addTrack(localAudioTrack)) {
                Log.e(TAG, "Add audio track failed");
            }
            // Guarded by size, so a failed audio add is skipped without throwing.
            if (mediaStream.audioTracks.size() > 0) {
                localPeer.addTrack(mediaStream.audioTracks.get(0), Collections.singletonList(mediaStream.getId()));
                Log.d(TAG, "Sending audio track ");
            }
        } catch (Exception e) {
            Log.d(TAG, "addStreamToLocalPeer exception : " + e.toString());
        }
    }

    /**
     * Creates a DataChannel instance for sending application-specific data
     * on the PeerConnection.
     */
    private void addingDataChannelToLocalPeer() {
        // Creating a data channel
        try {
            Log.d(TAG, "Data channel addDataChannelToLocalPeer");
            // The label is DATA_CHANNEL_PREFIX followed by clientId.
            localDataChannel = localPeer.createDataChannel(DATA_CHANNEL_PREFIX + clientId, new DataChannel.Init());
            localDataChannel.registerObserver(new LocalDataChannelObserver(localDataChannel));
            Log.d(TAG, "Data channel state " + localDataChannel.state().toString());
        } catch (Exception e) {
            Log.d(TAG, "addDataChannelToLocalPeer exception : " + e.toString());
        }
    }

    /**
     * Turns the outgoing audio on or off; the track is created disabled, so no audio is sent until
     * this is called with true.
     */
    public void enableAudioOutputStream(boolean enable) {
        if (localAudioTrack != null) {
            localAudioTrack.setEnabled(enable);
        }
    }

    /**
     * Takes the first video and audio track of the remote stream, routes the audio, draws the
     * video into remoteView and arms the stall check.
     */
    private void addingRemoteStreamToVideoView(MediaStream stream) {
        try {
            Log.d(TAG, "addRemoteStreamToVideoView");
            VideoTrack remoteVideoTrack = null;
            AudioTrack remoteAudioTrack = null;

            if ((stream.videoTracks != null) && (stream.videoTracks.size() > 0)) {
                remoteVideoTrack = stream.videoTracks.get(0);
            }
            if ((stream.audioTracks != null) && (stream.audioTracks.size() > 0)) {
                remoteAudioTrack = stream.audioTracks.get(0);
            }
            // Stored in the field so muteAudio, the volume observer and the device callback all
            // act on this session's remote audio.
            this.remoteAudioTrack = remoteAudioTrack;
            setCurrentState(PlayerStates.RECEIVED_MEDIA_STREAM);
            // Expects localDataChannel to exist; if it does not, the catch skips the rest,
            // including hiding the spinner.
            Log.d(TAG, "Data channel state " + localDataChannel.state().toString());

            // Routing is applied before the audio is enabled, so the output device is chosen when
            // the track starts playing.
            if (remoteAudioTrack != null) {
                setRemoteAudioEnabledState();
                setRemoteAudioMode();
                Log.d(TAG, "remoteAudioTrack received: State=" + remoteAudioTrack.state().name());
            }
            if (remoteVideoTrack != null) {
                try {
                    Log.d(TAG, "remoteVideoTrackId=" + remoteVideoTrack.id() + " videoTrackState=" + remoteVideoTrack.state());
                    // Frames of the remote track are drawn by the renderer prepared on the main
                    // thread by the factory thread.
                    remoteVideoTrack.addSink(remoteView);
                } catch (Exception e) {
                    Log.e(TAG, "Error in setting remote video view" + e);
                }
            } else {
                Log.e(TAG, "Error in setting remote track");
            }
            // This method runs from a peer connection callback, so the view change is posted to
            // the view's thread.
            post(this::stopLoadingAnimation);

            // Three seconds later, checkIfStreamIsStruck reports an error if the state has not
            // moved past RECEIVED_MEDIA_STREAM.
            delayHandler.postDelayed(this::checkIfStreamIsStruck, DELAY_MILLI_SECONDS_ICE_CANDIDATE);
        } catch (Exception e) {
            Log.d(TAG, "addRemoteStreamToVideoView exception : " + e.toString());
        }
    }

    private void setRemoteAudioEnabledState() {
        // The remote audio track is disabled while the voice call volume is at its minimum
        if (audioManager != null && remoteAudioTrack != null) {
            boolean enable = true;
            // getStreamMinVolume needs API 28; on older versions the remote audio always stays
            // enabled. For example, call volume 1 with minimum 1 disables it, and volume 3 enables
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                int callVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                int callMinVolume = audioManager.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL);
                enable = callVolume > callMinVolume;
            }
            remoteAudioTrack.setEnabled(enable);
        }

    }

    /**
     * Chooses between speaker and external output from the current output devices, then re-applies
     * the volume rule.
     */
    private void setRemoteAudioMode() {
        if (audioManager != null) {
            boolean hasExternalAudioDevice = false;
            boolean hasBluetoothDevice = false;
            AudioDeviceInfo[] audioOutputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            if (audioOutputDevices != null) {
                // Any output type outside these four built-in types counts as an external device.
                Set<Integer> builtInAudioDeviceTypes = new HashSet<>(Arrays.asList(
                        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
                        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE,
                        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE,
                        AudioDeviceInfo.TYPE_TELEPHONY
                ));
                for (AudioDeviceInfo audioDevice : audioOutputDevices) {
                    int type = audioDevice.getType();
                    // A Bluetooth SCO device is outside the built-in set, so it counts as external
                    // and also sets the Bluetooth flag.
                    if (!builtInAudioDeviceTypes.contains(audioDevice.getType())) hasExternalAudioDevice = true;
                    if (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) hasBluetoothDevice = true;
                }
            }
            Log.d(TAG, "hasExternalAudioDevice = " + hasExternalAudioDevice);
            // For example, with only the built-in speaker and earpiece, mode becomes
            // MODE_IN_COMMUNICATION with the speaker on; with a Bluetooth SCO headset, it becomes
            // MODE_NORMAL with the speaker off and SCO on.
            audioManager.setMode(hasExternalAudioDevice ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(!hasExternalAudioDevice);
            audioManager.setBluetoothScoOn(hasBluetoothDevice);
            // Runs after the mode change, so the volume check reads the voice-call stream under
            // the new routing.
            setRemoteAudioEnabledState();
        }
    }

    /**
     * Runs from delayHandler three seconds after the remote stream arrives.
     */
    private void checkIfStreamIsStruck() {
        Log.d(TAG, "The Stream is struck at  " + currentState.toString());

        // Exact equality: any later stage, such as a received candidate or a data channel change,
        // means the stream is not treated as stalled.
        if (currentState == PlayerStates.RECEIVED_MEDIA_STREAM) {
            Log.d(TAG, "Error :  No ICE Candidate received. ");
            showUnableToStreamOverlay("Ice_Candidate_Not_Received");
        }
    }


    /**
     * Mutes the remote audio track.
     */
    public void muteAudio() {
        // Sets the remote track's volume to zero rather than disabling it, so the volume
        // observer's enable and disable does not undo the mute.
        if (remoteAudioTrack != null) {
            remoteAudioTrack.setVolume(0f);
        }
    }

    /**
     * Logs the time from play() to the data channel opening, tagged as a WebRTC stream.
     */
    private void sendAnalyticsEvent() {
        Bundle cameraSessionProps = new Bundle();
        cameraSessionProps.putString("stream_type", "WEBRTC");

        // For example, play at 1000 ms and the channel open at 4500 ms logs 3500 ms.
        long timeToStartVideo = System.currentTimeMillis() - startLivePlayTimeMs;

        Analytics.logPerformanceEvent(AnalyticsEvent.Camera_View_Live, timeToStartVideo, cameraSessionProps);
    }


    //region ui

    private void stopLoadingAnimation() {
        // INVISIBLE keeps the spinner's space in the layout, unlike GONE used for the overlays.
        loadingSpinner.setVisibility(INVISIBLE);
    }

    private void startLoadingAnimation() {
        loadingSpinner.setVisibility(VISIBLE);
    }

    private void initializeLoadingSpinner() {
        // The battery loading texts are used only when the camera is both battery-capable and
        // paired to a base station; every other camera gets the wired texts.
        if (CameraFeatureUtility.isBatteryFeatureAvailable(camera)  && CameraFeatureUtility.isPairedToABaseStation(camera)) {
            loadingSpinner.setTextListResArray(R.array.battery_camera_loading_strings);
        } else {
            loadingSpinner.setTextListResArray(R.array.wired_camera_loading_strings);
        }
        // Requires the camera to have been set by initialize().
        loadingSpinner.setIcon(camera.getModel().getIcon());
    }

    private void hideErrorOverlay() {
        errorOverlay.setVisibility(GONE);
    }

    private void showErrorOverlay() {
        errorOverlay.setVisibility(VISIBLE);
    }

    private void hideVideoPlayOverlay() {
        videoPlayOverlay.setVisibility(GONE);
    }

    private void showVideoPlayOverlay() {
        videoPlayOverlay.setVisibility(VISIBLE);
    }

    /**
     * The error for a dropped ICE connection; its troubleshoot action either opens the speed test
     * or a help article.
     */
    private void showConnectionDroppedError(String failureReason) {
        errorOverlay.setRetryClickListener((View.OnClickListener) v -> retry());
        errorOverlay.cameraConnectionDroppedUI(camera.getModel(), (View.OnClickListener) v -> onConnectionDroppedTroubleshootClicked());
        // The overlay is configured first so stop(true) shows it already filled in; the analytics
        // event follows the stop.
        stop(true);
        Bundle analyticsProperties = new Bundle();
        analyticsProperties.putString("stream_type", "WEBRTC");
        analyticsProperties.putString("failure_type", "Connection_Dropped");
        analyticsProperties.putString("failure_reason", failureReason);
        Analytics.logEvent(AnalyticsEvent.Camera_View_Live_Failed, analyticsProperties);
    }


    /**
     * The error for server-side or signaling failures, logged with failure_type Server_Error.
     */
    private void showUnableToStreamOverlay(String failureReason) {
        String troubleshootUrl = UrlUtils.getFormattedCampaignUrl("https://help.camera-vendor.example/articles/unable-to-stream-video", "unable-stream-error");
        errorOverlay.setRetryClickListener((View.OnClickListener) v -> retry());
        errorOverlay.unableToStreamVideoUI((View.OnClickListener) v -> Utility.openUrlInBrowser(troubleshootUrl, getContext()));
        stop(true);
        Bundle analyticsProperties = new Bundle();
        analyticsProperties.putString("stream_type", "WEBRTC");
        analyticsProperties.putString("failure_type", "Server_Error");
        analyticsProperties.putString("failure_reason", failureReason);
        Analytics.logEvent(AnalyticsEvent.Camera_View_Live_Failed, analyticsProperties);
    }

    /**
     * The error for a camera that never answers the offer, logged with failure_type
     * Camera_Disconnected.
     */
    private void showCameraDisconnectedError(String failureReason) {
        String troubleshootUrl = UrlUtils.getFormattedCampaignUrl("https://help.camera-vendor.example/articles/camera-disconnected", "camera-disconnected-error");
        errorOverlay.setRetryClickListener((View.OnClickListener) v -> retry());
        errorOverlay.cameraDisconnectedUI((View.OnClickListener) v -> Utility.openUrlInBrowser(troubleshootUrl, getContext()));
        stop(true);
        Bundle analyticsProperties = new Bundle();
        analyticsProperties.putString("stream_type", "WEBRTC");
        analyticsProperties.putString("failure_type", "Camera_Disconnected");
        analyticsProperties.putString("failure_reason", failureReason);
        Analytics.logEvent(AnalyticsEvent.Camera_View_Live_Failed, analyticsProperties);
    }

    /**
     * stop(true) already ran a cleanup, so this one captures fields that are mostly null and
     * mainly restores the audio state before the new play.
     */
    private void retry() {
        hideErrorOverlay();
        cleanUpResources();
        play();
    }

    /**
     * The speed test page is used only when the camera supports that feature; otherwise a help
     * article opens in the browser.
     */
    private void onConnectionDroppedTroubleshootClicked() {
        if (CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(camera)) {
            launchConnectionStrengthPage();
        } else {
            Utility.openUrlInBrowser("https://help.camera-vendor.example/articles/camera-connection-dropped", getContext());
        }
    }

    private void launchConnectionStrengthPage() {
        // The cast requires the view to be hosted in an SSSimpleBaseActivity; any other context
        // throws ClassCastException.
        SSSimpleBaseActivity baseActivity = (SSSimpleBaseActivity) getContext();
        baseActivity.startActivity(CameraSettingsSpeedTestActivity.create(baseActivity, camera.getUuid()));
    }

    //endregion

    //region public methods
    public boolean isPlaying() {
        // True from play() until stop or a data channel CLOSING state, including the time before
        // any video is shown.
        return isPlaying;
    }

    public void setActionsInterface(ActionsInterface actionsInterface) {
        listener = actionsInterface;
    }

    /**
     * AsyncTask.execute runs onPreExecute right away on the calling thread, so the fields are
     * nulled before this returns; the disposal runs later on the default serial executor.
     */
    private void cleanUpResources() {
        cleanUpTask = new CleanUpResources();
        cleanUpTask.execute();
    }

    /**
     * onPlaybackStartCalled fires when play() starts, onPlaybackStarted when the data channel
     * opens, and onPlaybackStopped on stop or channel closing.
     */
    public interface ActionsInterface {
        void onPlaybackStarted();
        void onPlaybackStartCalled();
        void onPlaybackStopped();
    }

    /**
     * Watches all system settings and their descendants, so a volume change re-evaluates whether
     * the remote audio should play.
     */
    private final ContentObserver mContentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Acts on whichever remote track the current session holds; with no track, the call
            // does nothing.
            setRemoteAudioEnabledState();
            super.onChange(selfChange);
        }
    };

    /**
     * Any added or removed audio device re-runs the routing, for example switching off the speaker
     * when a wired headset is plugged in.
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
     *  Thread that creates the PeerConnectionFactory and the local tracks.
     */
    private class createPeerConnectionFactoryThread extends Thread {
        // Set on the main thread when the thread is made; a stop clears rootEglBase and a new play
        // replaces it, so a mismatch means this session has ended.
        private final EglBase sessionEglBase = rootEglBase;

        /**
         * Builds the factory and the local tracks off the main thread, then posts the signaling
         * start back to the main thread.
         */
        @Override
        public void run() {
            try {
                // Initialize PeerConnectionFactory globals.
                PeerConnectionFactory.InitializationOptions initializationOptions =
                        PeerConnectionFactory.InitializationOptions.builder(getContext()).createInitializationOptions();
                // The global initialization runs on every session, before the factory is built.
                PeerConnectionFactory.initialize(initializationOptions);

                //creating peerConnectionFactory
                peerConnectionFactory = PeerConnectionFactory.builder()
                        .setVideoDecoderFactory(new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext()))
                        .setVideoEncoderFactory(new DefaultVideoEncoderFactory(rootEglBase.getEglBaseContext(), ENABLE_INTEL_VP8_ENCODER, ENABLE_H264_HIGH_PROFILE))
                        .createPeerConnectionFactory();

                // The renderer view is looked up here, and its setup is posted to the main thread
                // below.
                remoteView = findViewById(R.id.remote_view);

                // Posted so the renderer is initialized with the session's GL context on the main
                // thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        remoteView.init(rootEglBase.getEglBaseContext(), null);
                        remoteView.setEnableHardwareScaler(true);
                    } catch (Exception e) {
                        Log.e(TAG, "Error in setting remote video init" + e);
                    }
                });
                //creating local video source and local video track
                videoSource = peerConnectionFactory.createVideoSource(false);
                // The local video track is created from a source with screencast set to false and
                // is enabled below.
                localVideoTrack = peerConnectionFactory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
                localVideoTrack.addSink(remoteView);

                if (isAudioSent) {
                    // creating local audio source and local audio track
                    MediaConstraints audioConstraints = new MediaConstraints();
                    audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
                    localAudioTrack = peerConnectionFactory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
                    // The outgoing audio starts muted until enableAudioOutputStream(true) is
                    // called.
                    localAudioTrack.setEnabled(false);
                }
                localVideoTrack.setEnabled(true);
                // If a stop or a new play replaced rootEglBase in the meantime, this thread's
                // session has ended and the signaling socket is not opened.
                mHandler.post(() -> {
                    if (rootEglBase == sessionEglBase) {
                        initSignalingClientConnection();
                    }
                });
            } catch (Exception e) {
                // Any failure here leaves the session without signaling and without an error
                // overlay, so only the answer timeout, if armed, can report it.
                e.printStackTrace();
            }
        }
    }

    /**
     * Implementation of KinesisVideoPeerConnection to send and receive peer connection related events
     */
    private class LocalPeerConnectionListener extends KinesisVideoPeerConnection {
        /**
         * Sends each candidate found by continual gathering to the camera over the shared client;
         * candidates found after cleanup are dropped because client is null.
         */
        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            super.onIceCandidate(iceCandidate);
            WebRTCMessage webRTCMessage = createIceCandidateMessage(iceCandidate);
            Log.d(TAG, "IceCandidate" + iceCandidate.toString());
            //send message over client.
            if (client != null) {
                client.sendMessage(webRTCMessage);
            }
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            Log.d(TAG, "onSignalingChange(): signalingState = [" + signalingState + "]");

        }

        /**
         * The remote stream's tracks go to the renderer and the audio routing through
         * addingRemoteStreamToVideoView.
         */
        @Override
        public void onAddStream(MediaStream stream) {
            super.onAddStream(stream);
            Log.d(TAG, "Adding remote video stream (and audio) to the view");
            addingRemoteStreamToVideoView(stream);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {

            Log.d(TAG, "onIceConnectionChange(): iceConnectionState = [" + newState + "]");

            // Only DISCONNECTED and FAILED raise the dropped-connection error; posting moves the
            // view changes onto the view's thread.
            post(() -> {
                if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    showConnectionDroppedError("Ice_Connection_Disconnected");
                } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                    showConnectionDroppedError("Ice_Connection_Failed");
                }
            });
        }
    }

    /**
     * Implementation of WebSocketListener to send and receive socket related events
     */
    private class WebRTCSocketListener extends WebSocketListener {

        /**
         * The standard WebSocket close code for a normal closure.
         */
        private static final int NORMAL_CLOSURE_STATUS = 1000;

        @Override
        public void onOpen(WebSocket socket, okhttp3.Response response) {

            Log.d(TAG, "initSignalingClientConnection: On websocket open. ");
            // The socket only opens after the factory and the local tracks exist, so the offer can
            // be built right away.
            createSdpOffer();     //creates offer and sends it over the signaling client
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            //Receiving answer from sdp stream and setting the remote description through that
            if (!text.isEmpty() && text.contains("messagePayload")) {
                // Only text that is non-empty and contains messagePayload is parsed; all other
                // frames are ignored.
                handleWebRTCEvents(text);
            }
        }


        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            Log.d(TAG, "initSignalingClientConnection: Websocket closing. " + reason);
            // Answers the server's close with a normal closure.
            socket.close(NORMAL_CLOSURE_STATUS, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, @Nullable okhttp3.Response response) {
            Log.d(TAG, "initSignalingClientConnection: Websocket failed. " + t.getMessage());
            // This callback runs on the socket thread, so the view changes are posted to the
            // view's thread.
            post(() -> showUnableToStreamOverlay("Socket_Listener_On_Failure"));
        }
    }


    /**
     * Keeps the channel it observes so it can read that channel's state on every change.
     */
    private class LocalDataChannelObserver implements DataChannel.Observer {

        private final DataChannel localDataChannel;

        public LocalDataChannelObserver(final DataChannel localDataChannel) {
            this.localDataChannel = localDataChannel;
        }

        @Override
        public void onBufferedAmountChange(long l) {
            Log.d(TAG, "Local Data Channel onBufferedAmountChange called with amount " + l);
        }

        @Override
        public void onStateChange() {
            // Set on every state change, before the state is read, so any change moves
            // currentState past RECEIVED_MEDIA_STREAM.
            setCurrentState(PlayerStates.DATA_CHANNEL_OPEN);
            Log.d(TAG, "Local Data Channel onStateChange: state: " + localDataChannel.state().toString());

            post(() -> {
                // The state is read on the view's thread, so it may differ from the state at the
                // moment of the change.
                switch (localDataChannel.state()) {
                    case OPEN:
                        // Reaching OPEN is treated as playback having started.
                        if (listener != null) listener.onPlaybackStarted();
                        // Some time is required to pass in order to create a bitmap
                        mHandler.postDelayed(() -> newImageAvailable = true, CameraLivePlayerComponent.CACHE_DELAY_MS);
                        stopLoadingAnimation();
                        hideErrorOverlay();
                        sendAnalyticsEvent();
                        break;
                    // A closing channel only reports the stop and clears isPlaying; the overlays
                    // and resources are left as they are.
                    case CLOSING:
                        if (listener != null) listener.onPlaybackStopped();
                        isPlaying = false;
                        break;
                    default:
                        break;
                }
            });
        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {
            //Incoming data channel messages are ignored
        }


    }
    //endregion

    private class CleanUpResources extends AsyncTask<Void, Void, Void> {
        /**
         * These initializers run when the task is constructed on the calling thread, capturing
         * this session's objects before onPreExecute nulls the fields.
         */
        private Call<WebRTCLiveViewResponse> callToCleanUp = aserLiveCredentialsCall;
        private SurfaceViewRenderer remoteViewToCleanUp = remoteView;
        private EglBase rootEglBaseToCleanUp = rootEglBase;
        private VideoSource videoSourceToCleanUp = videoSource;
        private MediaStream mediaStreamToCleanUp = mediaStream;
        private SignalingServiceWebSocketClient clientToCleanUp = client;
        private PeerConnection localPeerToCleanUp = localPeer;
        private AudioTrack localAudioTrackToCleanUp = localAudioTrack;
        private AudioTrack remoteAudioTrackToCleanUp = remoteAudioTrack;
        private VideoTrack localVideoTrackToCleanup = localVideoTrack;
        private AudioSource audioSourceToCleanUp = audioSource;
        private PeerConnectionFactory peerConnectionFactoryToCleanUp = peerConnectionFactory;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clearing the fields before the background disposal lets a new session assign fresh
            // objects while the old ones are still being released.
            aserLiveCredentialsCall = null;

            remoteView = null;
            rootEglBase = null;
            videoSource = null;
            mediaStream = null;
            localAudioTrack = null;
            remoteAudioTrack = null;
            localVideoTrack = null;
            client = null;
            localPeer = null;
            audioSource = null;
            peerConnectionFactory = null;
            // Cancels the answer timeout and the stall check so they cannot fire on the next
            // session.
            delayHandler.removeCallbacksAndMessages(null);
            peerIceServers.clear();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Cancelling makes the Retrofit callback see a cancelled call, so it returns without
            // an error overlay.
            if (callToCleanUp != null) {
                callToCleanUp.cancel();
            }
            // Puts back the mode and speakerphone values captured in init(), undoing the routing
            // from setRemoteAudioMode.
            if (audioManager != null) {
                audioManager.setMode(originalAudioMode);
                audioManager.setSpeakerphoneOn(originalSpeakerphoneOn);
            }
            // Each captured object is released only if it was set, so a cleanup that captured
            // nothing only cancels and restores the audio state.
            if (remoteViewToCleanUp != null) {
                remoteViewToCleanUp.clearImage();
                remoteViewToCleanUp.release();
                remoteViewToCleanUp = null;
            }
            if (rootEglBaseToCleanUp != null) {
                rootEglBaseToCleanUp.release();
                rootEglBaseToCleanUp = null;
            }
            if (videoSourceToCleanUp != null) {
                videoSourceToCleanUp.dispose();
                videoSourceToCleanUp = null;
            }
            if (mediaStreamToCleanUp != null) {
                mediaStreamToCleanUp.dispose();
                mediaStreamToCleanUp = null;
            }
            if (clientToCleanUp != null) {
                clientToCleanUp.disconnect();
                clientToCleanUp = null;
            }
            if (localPeerToCleanUp != null) {
                localPeerToCleanUp.dispose();
                localPeerToCleanUp = null;
            }
            if (remoteAudioTrackToCleanUp != null) {
                remoteAudioTrackToCleanUp.dispose();
                remoteAudioTrackToCleanUp = null;
            }
            if (localAudioTrackToCleanUp != null) {
                localAudioTrackToCleanUp.dispose();
                localAudioTrackToCleanUp = null;
            }
            if (localVideoTrackToCleanup != null) {
                localVideoTrackToCleanup.dispose();
                localVideoTrackToCleanup = null;
            }
            if (audioSourceToCleanUp != null) {
                audioSourceToCleanUp.dispose();
                audioSourceToCleanUp = null;
            }
            if (peerConnectionFactoryToCleanUp != null) {
                peerConnectionFactoryToCleanUp.dispose();
                peerConnectionFactoryToCleanUp = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only the most recent cleanup task calls destroyCleanUpTask; an older task finishing
            // after a newer one does nothing here.
            if (cleanUpTask == this) destroyCleanUpTask();
        }
    }

}
