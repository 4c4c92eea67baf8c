/*
 * Plays a live camera stream inside a player view and layers on a placeholder image, a loading
 * spinner, a play overlay and an error overlay. Callers set the listener with setActionsInterface
 * and the camera with initWithCamera before startVideo, because the start path uses both.
 * startVideo begins a session with a fresh stream id and asks the player to play. The player
 * answers through messages on a handler: these either mark playback as started or route to failure
 * handlers that stop the video, set up the error overlay and log analytics. saveCache writes the
 * current frame to a file cache, but only once a delay has passed since playback began.
 */
package com.normetra.mobile.features.media.video.live_player;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.CollectionUtils;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.data.repositories.EnvironmentRepository;
import com.normetra.mobile.data.repositories.ProductResourceRepository;
import com.normetra.mobile.databinding.CameraLiveViewerLayoutBinding;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.common.enums.SsCameraResolution;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.widgets.camera.CameraWidgetProvider;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class FLVLivePlayer extends ConstraintLayout {

    private CameraLiveViewerLayoutBinding binding;

    /**
     * Becomes true only after CACHE_DELAY_MS has passed since the first frame, and saveCache
     * checks it before capturing. If stopVideo cancels the timer before it fires, the flag stays
     * false.
     */
    private boolean newFlvImageAvailable = false;
    private FileCache fileCache;
    /**
     * This main-thread handler carries both the delayed start and the cache-ready timer.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ActionsInterface mActionsInterface;
    private String mLivePlayerLaunchActionVal;
    private SsCamera mCamera;
    private boolean isPlaying = false;
    private static final String LIVE_MESSAGE_TAG = "FLV-Live-Message";
    /**
     * A new random id is made on each startVideo call. It is handed to the listener and added to
     * every analytics event of that session.
     */
    private String livestreamId = "";
    private long liveViewAttemptTimestamp;
    /**
     * Reset to 0 on each start and set when the first frame arrives, so 0 means playback never
     * began in the current session.
     */
    private long liveViewStartTimestamp;
    /**
     * Set by showStoppedStateView and cleared at the start of each startVideo call.
     */
    private boolean isInErrorState = false;
    /**
     * Updated by setLayoutConfiguration. saveCache only captures a frame while this is portrait.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    public FLVLivePlayer(Context context) {
        super(context);
        init();
    }

    public FLVLivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FLVLivePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    public interface ActionsInterface {
        /**
         * Indicates that video is currently playing.
         */
        void onPlaybackStarted();

        /**
         * Indicates that video has failed to load.
         * @param message Error message.
         */
        void onFailure(String message, String errorType);

        /**
         * Indicates that the user has clicked to watch a camera's video feed.
         * @param livestreamId A unique identifier for this stream session which can also be associated with downstream events.
         */
        void onStartVideo(String livestreamId);

        /**
         * Indicates that the video feed has been stopped.
         */
        void onStopVideo();

        /**
         * Indicates that the user has requested to open a link to the Network Speed Test screen.
         * @param sysId Camera uuid
         */
        void launchConnectionCheck(String sysId);
    }


    private void init() {
        binding = CameraLiveViewerLayoutBinding.inflate(LayoutInflater.from(getContext()), this);

        // The layout preview only inflates the views. The cache, the message handler and the click
        // listeners are set up only at real runtime.
        if (!isInEditMode()) {
            fileCache = new FileCache(getContext());
            // A Handler built from just a callback binds to the looper of the thread running init,
            // normally the UI thread, so the cases below can touch views directly.
            binding.playerView.setUIHandler(new Handler(message -> {
                switch (message.what) {
                    case Vars.Messages.VIDEO_START:
                        Timber.tag(LIVE_MESSAGE_TAG).d("received VIDEO_START message");
                        livePlaybackStarted();
                        break;
                    case Vars.Messages.VIDEO_UNAUTHORIZED:
                        Timber.tag(LIVE_MESSAGE_TAG).d("received VIDEO_UNAUTHORIZED message");
                        // An unauthorized response stops playback without the error overlay, so
                        // the play overlay is shown instead.
                        stopVideo(false);
                        break;
                    case Vars.Messages.FLV_VIDEO_NOT_FOUND:
                        Timber.tag(LIVE_MESSAGE_TAG).d("received FLV_VIDEO_NOT_FOUND message");
                        cameraIsDisconnected(Analytics.getFLVFailureReasonForMessageCode(message.what));
                        break;
                    case Vars.Messages.FLV_END_OF_FILE:
                        Timber.tag(LIVE_MESSAGE_TAG).d("received FLV_END_OF_FILE message");
                        cameraConnectionDropped(Analytics.getFLVFailureReasonForMessageCode(message.what));
                        break;
                    case Vars.Messages.FLV_INPUT_BUFFER_UNAVAILABLE:
                        Timber.tag(LIVE_MESSAGE_TAG).d("received FLV_INPUT_BUFFER_UNAVAILABLE message");
                        unableToStreamVideo(Analytics.getFLVFailureReasonForMessageCode(message.what));
                        break;
                    case Vars.Messages.FLV_UNABLE_TO_CONNECT_TO_SERVER:
                        Timber.tag(LIVE_MESSAGE_TAG).d("received FLV_UNABLE_TO_CONNECT_TO_SERVER message");
                        int arg = message.arg1;
                        // The int arg1 is appended to the reason text as a string; for example, a
                        // reason "X" with arg1 7 becomes "X7".
                        unableToStreamVideo(Analytics.getFLVFailureReasonForMessageCode(message.what) + arg);
                        break;
                    case Vars.Messages.FLV_AUDIO_ERROR:
                        Timber.tag(LIVE_MESSAGE_TAG).d("received FLV_AUDIO_ERROR message");
                        // An audio error only shows a dialog and leaves playback running.
                        DialogUtils.createAudioErrorDialog(getContext()).show();
                        break;
                    case Vars.Messages.FLV_DOWNLOAD_CONNECTION_LOST:
                        Timber.tag(LIVE_MESSAGE_TAG).d("received FLV_DOWNLOAD_CONNECTION_LOST message");
                        cameraConnectionDropped(Analytics.getFLVFailureReasonForMessageCode(message.what));
                        break;
                    case Vars.Messages.FLV_MEDIA_CODEC_EXCEPTION:
                        Timber.tag(LIVE_MESSAGE_TAG).d("received FLV_MEDIA_CODEC_EXCEPTION message");
                        unableToStreamVideo(Analytics.getFLVFailureReasonForMessageCode(message.what));
                        break;
                    case Vars.Messages.FLV_SURFACE_ILLEGAL_STATE_EXCEPTION:
                        Timber.tag(LIVE_MESSAGE_TAG).d("received FLV_SURFACE_ILLEGAL_STATE_EXCEPTION message");
                        unableToStreamVideo(Analytics.getFLVFailureReasonForMessageCode(message.what));
                        break;
                }

                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }));
            //disable gesture for portrait mode by default
            binding.playerView.setGestureEnabled(false);

            // The error overlay's retry button and a tap on the play overlay both start a new
            // session.
            binding.videoErrorOverlay.setRetryClickListener(v -> startVideo());
            binding.videoPlayOverlay.setOnClickListener(v -> startVideo());
        }


    }
    private void cameraConnectionDropped(String errorCode) {
        // The elapsed time is 0 when no first frame arrived in this session; otherwise it is the
        // milliseconds since VIDEO_START. Unlike the other failure paths, this one does not call
        // onFailure.
        long elapsedTime = (liveViewStartTimestamp != 0) ? System.currentTimeMillis() - liveViewStartTimestamp : 0L;
        Analytics.logCameraLiveViewDroppedEvent(mCamera, errorCode, elapsedTime, Utility.getNetworkRssiInfo(getContext()),mLivePlayerLaunchActionVal, livestreamId);
        // stopVideo(true) makes the error overlay visible, and the lines below then fill in its
        // content.
        stopVideo(true);

        // Whether the speed-test feature is available decides the troubleshoot action once, here.
        // It either asks the listener to open a connection check for the camera or opens a help
        // article in the browser.
        boolean isCameraSpeedTestFeatureAvailable = CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(mCamera);
        if(isCameraSpeedTestFeatureAvailable) {
            binding.videoErrorOverlay.cameraConnectionDroppedUI(mCamera.getModel(), v -> onConnectionDroppedTroubleshootClicked(true));
            binding.videoErrorOverlay.setConnectionCheckText();
        }else{
            binding.videoErrorOverlay.cameraConnectionDroppedUI(mCamera.getModel(), v -> onConnectionDroppedTroubleshootClicked(false));
        }
    }

    private void onConnectionDroppedTroubleshootClicked(boolean isCameraSpeedTestFeatureAvailable) {
        if(isCameraSpeedTestFeatureAvailable){
            mActionsInterface.launchConnectionCheck(mCamera.getUuid());
        }else {
            String troubleshootUrl = "https://support.vendor.example/articles/camera-connection-dropped";
            troubleshootUrl = UrlUtils.getFormattedCampaignUrl(troubleshootUrl, "dropped-error");
            Utility.openUrlInBrowser(troubleshootUrl, getContext());
        }
    }

    /**
     * Handles input buffer, media codec, surface and server-connection failures. It stops with the
     * error overlay, points the overlay's action at a help article and reports onFailure with type
     * Server_Error.
     */
    private void unableToStreamVideo(String errorCode) {
        String troubleshootUrl = "https://support.vendor.example/articles/unable-to-stream-video";
        troubleshootUrl = UrlUtils.getFormattedCampaignUrl(troubleshootUrl, "unable-stream-error");

        stopVideo(true);
        String finalTroubleshootUrl = troubleshootUrl;
        binding.videoErrorOverlay.unableToStreamVideoUI(v -> Utility.openUrlInBrowser(finalTroubleshootUrl, getContext()));
        mActionsInterface.onFailure(errorCode, "Server_Error");
    }

    /**
     * Handles a stream that is not found. It follows the same steps as unableToStreamVideo, but
     * stops first and reports the type Camera_Disconnected.
     */
    private void cameraIsDisconnected(String errorCode) {
        stopVideo(true);
        String troubleshootUrl = "https://support.vendor.example/articles/camera-disconnected";
        troubleshootUrl = UrlUtils.getFormattedCampaignUrl(troubleshootUrl, "camera-disconnected-error");

        String finalTroubleshootUrl = troubleshootUrl;
        binding.videoErrorOverlay.cameraDisconnectedUI(v -> Utility.openUrlInBrowser(finalTroubleshootUrl, getContext()));
        mActionsInterface.onFailure(errorCode, "Camera_Disconnected");
    }

    public void initWithCamera(SsCamera camera, String livePlayerActionLaunchType) {
        // The API environment comes from the Koin container at call time rather than being
        // injected.
        EnvironmentRepository environmentRepository = KoinJavaComponent.get(EnvironmentRepository.class);

        mCamera = camera;
        mLivePlayerLaunchActionVal = livePlayerActionLaunchType;
        binding.playerView.setPlayerData(environmentRepository.getApiEnvironment(), camera, camera.getUuid(), -1L);
        // The placeholder shows the cached frame for this camera, and the spinner icon depends on
        // the camera's model, so both need the camera assigned above.
        initImage(camera.getUuid());
        initializeLoadingSpinner();
    }


    public void startVideoWithDelay(long cacheDelayMs) {
        // A pending delayed start is cancelled if stopVideo runs first, because stopVideo clears
        // every callback on mHandler.
        mHandler.postDelayed(this::startVideo, cacheDelayMs);
    }

    public void startVideo() {
        // Every call resets the error state and start time and creates a new stream id, even when
        // offline. Without network the call ends in stopVideo(false) and a toast, and the player
        // is never asked to play.
        livestreamId = UUID.randomUUID().toString();
        isInErrorState = false;
        liveViewStartTimestamp = 0L;
        if (Utility.isNetworkAvailable(getContext())) {
            Analytics.logCameraAttemptLiveViewEvent(mCamera, mLivePlayerLaunchActionVal,Utility.getNetworkRssiInfo(getContext()), livestreamId);
            liveViewAttemptTimestamp = System.currentTimeMillis();

            binding.videoLoading.setVisibility(VISIBLE);
            binding.videoPlayOverlay.setVisibility(GONE);
            binding.videoErrorOverlay.setVisibility(GONE);
            // The listener receives the new id before playVideo, so its downstream events can be
            // tied to this session.
            mActionsInterface.onStartVideo(livestreamId);
            binding.playerView.playVideo();
        } else {
            stopVideo(false);
            Toast.makeText(getContext(), R.string.internet_connection_problem_description, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Runs when the VIDEO_START message arrives, that is, when the first frame is ready.
     */
    private void livePlaybackStarted() {
        // Reset image scale/zoom for every new video playback session
        binding.playerView.resetScale();
        isPlaying = true;
        newFlvImageAvailable = false;
        // If CACHE_DELAY_MS were 3000, any saveCache call within 3 seconds of the first frame
        // would do nothing.
        mHandler.postDelayed(() -> newFlvImageAvailable = true, CameraLivePlayerComponentImpl.CACHE_DELAY_MS);
        binding.videoLoading.setVisibility(INVISIBLE);
        binding.placeholderImageView.setVisibility(GONE);
        mActionsInterface.onPlaybackStarted();

        liveViewStartTimestamp = System.currentTimeMillis();
        // This measures the time from the attempt to the first frame. For example, an attempt at
        // 1000 ms and a start at 3500 ms give 2500 ms for the performance event.
        long timeSinceTap = liveViewStartTimestamp - liveViewAttemptTimestamp;

        Bundle bundle = Analytics.getCameraAnalyticsParams(mCamera, null);
        SsCameraResolution cameraResolution = mCamera.getCameraSettings().getPictureQuality();
        // The resolution parameter is added only when the camera settings report a picture
        // quality.
        if (cameraResolution != null) {
            bundle.putString("resolution", cameraResolution.toString());
        }
        bundle.putString("action", mLivePlayerLaunchActionVal);
        bundle.putString("livestream_id", livestreamId);
        Analytics.addNetworkRssiParams(bundle, Utility.getNetworkRssiInfo(getContext()));
        Analytics.addCameraRssiParams(bundle, mCamera);
        Analytics.logPerformanceEvent(AnalyticsEvent.Camera_Live_View_Start, timeSinceTap, bundle);
    }


    public void stopVideo(boolean isConnectionDropped) {
        isPlaying = false;
        // A null token removes every pending callback, which cancels both a delayed start and the
        // cache-ready timer.
        mHandler.removeCallbacksAndMessages(null);
        binding.videoLoading.setVisibility(INVISIBLE);
        binding.playerView.pause();
        // isConnectionDropped picks the error overlay (true) or the play overlay (false), and the
        // value is also stored as isInErrorState.
        showStoppedStateView(isConnectionDropped);
        // The listener is told on every stop, including failed starts and offline starts.
        mActionsInterface.onStopVideo();
    }

    public void saveCache() {
        String cameraId = mCamera.getUuid();

        // Does nothing unless the cache delay has passed since the first frame and the view is in
        // portrait.
        if (newFlvImageAvailable && orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Each capture gets its own single-thread executor to run the completion. The first
            // thing the completion does is shut that executor down.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            binding.playerView.captureVideoFrame().whenCompleteAsync((bitmap, assertionError) -> {
                executor.shutdown();
                // On success the bitmap is stored under the camera id, the widgets are refreshed
                // and the save time is written under a per-camera preference key. Only a present
                // error is logged, and a null bitmap with no error does nothing.
                if (bitmap != null) {
                    fileCache.put(cameraId, bitmap);
                    Timber.i("Successfully cached image for uuid, %s", cameraId);
                    CameraWidgetProvider.updateAllWidgets(getContext());
                    SharedPreferences prefs = getContext().getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("last_thumbnail_timestamp" + cameraId, System.currentTimeMillis());
                    editor.apply();
                } else if (assertionError != null) {
                    Bundle bundle = new Bundle();
                    SsCameraExtKt.addCameraBaseAnalyticsParams(mCamera, bundle);
                    Analytics.logEvent(AnalyticsEvent.Camera_Thumbnail_Save_Failed, bundle);
                    Timber.e("Bitmap Error on caching attempt, %s", assertionError.getMessage());
                }
            }, executor);
        }
    }

    private void showStoppedStateView(boolean isInErrorState) {
        // The parameter shadows the field of the same name. The two overlays are toggled as a
        // pair, so exactly one of them ends up visible.
        this.isInErrorState = isInErrorState;
        if (isInErrorState) {
            binding.videoErrorOverlay.setVisibility(VISIBLE);
            binding.videoPlayOverlay.setVisibility(GONE);
        } else {
            binding.videoErrorOverlay.setVisibility(GONE);
            binding.videoPlayOverlay.setVisibility(VISIBLE);
        }
    }

    public void setActionsInterface(ActionsInterface actionsInterface) {
        mActionsInterface = actionsInterface;
    }

    /**
     * Detects if the component is in an error state
     */
    public boolean isInErrorState(){
        // Also returns true when the camera status lists any initialization errors, even if no
        // playback error occurred.
        if(isInErrorState ||
                (mCamera != null &&
                        mCamera.getCameraStatus() != null &&
                        !CollectionUtils.isEmpty(mCamera.getCameraStatus().getInitializationError()))){
            return true;
        }
        return false;
    }

    public void onPictureInPictureModeChanged(boolean isInPipMode) {
        binding.videoErrorOverlay.onPictureInPictureModeChanged(isInPipMode);
        binding.videoPlayOverlay.onPictureInPictureModeChanged(isInPipMode);
    }

    public void setLayoutConfiguration(int orientation, boolean canDrag) {
        this.orientation = orientation;
        binding.playerView.resetScale();

        // Portrait always turns gestures off and landscape follows canDrag. Any other orientation
        // value keeps the previous gesture setting, but the scale is still reset.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.playerView.setGestureEnabled(false);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.playerView.setGestureEnabled(canDrag);
        }
    }

    public void setSingleTapClickListener(OnClickListener onSingleTapUp) {
        binding.playerView.setSingleTapClickListener(onSingleTapUp);
    }

    private void initImage(String uuid) {
        FileCache fileCache = new FileCache(getContext());
        Bitmap camBitmap = fileCache.get(uuid);
        // When no frame is cached for this camera, a 16 by 9 bitmap filled with the ss_black color
        // is used instead.
        if (camBitmap == null) {
            int defaultColorId = ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_black);
            camBitmap = UiUtils.createImage(16, 9, defaultColorId);
        }
        binding.placeholderImageView.setImageBitmap(camBitmap);
        binding.placeholderImageView.setVisibility(VISIBLE);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void muteAudio(boolean isMuted) {
        binding.playerView.muteAudio(isMuted);
    }

    private void initializeLoadingSpinner() {
        binding.videoLoading.setTextListResArray(R.array.wired_camera_loading_strings);
        ProductResourceRepository productResourceRepository = KoinJavaComponent.get(ProductResourceRepository.class);
        // This reads mCamera, so it only works after initWithCamera has assigned the camera.
        binding.videoLoading.setIcon(productResourceRepository.getCameraOutlineIcon(PbConvertersKt.toPb(mCamera.getModel())));
    }
}
