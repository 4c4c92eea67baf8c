/*
 * Wraps an FLV player view in a live-view panel with a cached still image, a loading spinner, a
 * play overlay and an error overlay, and switches between them as playback starts, stops or fails.
 * startVideo shows the spinner and asks the player to play. The player reports back through
 * integer message codes on a UI handler, which route to the start handler, one of three failure
 * paths, a token refresh or an audio error dialog. Each failure path stops playback, shows its
 * overlay and logs a failure event. setActionsInterface and initWithCamera must run before
 * playback, because the callbacks and failure paths use both fields without null checks.
 */
package com.normetra.mobile.views.video.live_player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.ui_library.dsm.PlayerLoadingView;
import com.normetra.mobile.utils.CameraFeatureUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.settings_speed_test.CameraSettingsSpeedTestActivity;
import com.normetra.mobile.views.video.common.VideoErrorOverlay;
import com.normetra.mobile.views.video.flv_player.FLVPlayerView;

import trikita.log.Log;

public class FLVLivePlayer extends ConstraintLayout {
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.player_view)
    protected FLVPlayerView mPlayerView;
    @BindView(R.id.placeholder_image_view)
    protected ImageView placeholderImageView;
    @BindView(R.id.video_loading)
    protected PlayerLoadingView loadingSpinner;
    @BindView(R.id.video_error_overlay)
    protected VideoErrorOverlay videoErrorOverlay;
    @BindView(R.id.video_play_overlay)
    protected View videoPlayOverlay;

    private SsUser ssUser;
    private String currentSid;

    private SsCamera mCamera;
    private FileCache fileCache;
    /**
     * Becomes true CACHE_DELAY_MS after playback starts and false once a frame has been cached. A
     * stop captures a new still only while it is true.
     */
    private boolean newFlvImageAvailable = false;
    private ActionsInterface mActionsInterface;
    /**
     * Main-looper handler for delayed starts and the cache-flag timer. stopVideoAndSaveCache
     * clears everything queued on it, so a stop also cancels a start queued by
     * startVideoWithDelay.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isPlaying = false;
    /**
     * Orientation last passed to setLayoutConfiguration. Frames are cached only while it is
     * portrait.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Time of the last startVideo call that passed the network check. The load time is measured
     * from it when the start message arrives.
     */
    private long getLiveViewStartTime;

    public FLVLivePlayer(Context context) {
        super(context);
        init();
    }

    public FLVLivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FLVLivePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @OnClick(R.id.video_play_overlay)
    protected void onClickPlayOverlay() {
        startVideo();
    }

    /**
     * Outside the layout editor this binds the views, creates the cache and hooks up the player's
     * messages. In the editor the bound fields stay null.
     */
    private void init() {
        inflate(getContext(), R.layout.camera_live_viewer_layout, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            fileCache = new FileCache(getContext());
            // Player events arrive as Message.what codes, each named by its log text. Returning
            // false lets the Handler run its own handleMessage after this callback.
            mPlayerView.setUIHandler(new Handler(message -> {
                switch (message.what) {
                    case 0:
                        Log.d("FLV-Live-Message", "received VIDEO_START message");
                        livePlaybackStarted();
                        break;
                    case 12:
                        Log.d("FLV-Live-Message", "received FLV_DOWNLOAD_CONNECTION_LOST message");
                        // A lost connection here and an end of file (code 11) both take the
                        // connection-dropped path.
                        cameraConnectionDropped(Analytics.getFLVFailureReasonForMessageCode(message.what));
                        break;
                    case 2:
                        Log.d("FLV-Live-Message", "received VIDEO_UNAUTHORIZED message");
                        // On an unauthorized response, playback is paused and a successful token
                        // refresh calls startVideo again. The context must be an Activity, or the
                        // cast throws ClassCastException.
                        mPlayerView.pause();
                        Utility.refreshToken(this::startVideo, (Activity) getContext());
                        break;
                    case 3:
                        Log.d("FLV-Live-Message", "received FLV_VIDEO_NOT_FOUND message");
                        cameraIsDisconnected(Analytics.getFLVFailureReasonForMessageCode(message.what));
                        break;
                    case 11:
                        Log.d("FLV-Live-Message", "received FLV_END_OF_FILE message");
                        cameraConnectionDropped(Analytics.getFLVFailureReasonForMessageCode(message.what));
                        break;
                    case 4:
                        Log.d("FLV-Live-Message", "received FLV_INPUT_BUFFER_UNAVAILABLE message");
                        unableToStreamVideo(Analytics.getFLVFailureReasonForMessageCode(message.what));
                        break;
                    case 5:
                        Log.d("FLV-Live-Message", "received FLV_UNABLE_TO_CONNECT_TO_SERVER message");
                        // arg1 is appended to the reason text, so an arg1 of 7 logs the base
                        // reason followed by "7".
                        unableToStreamVideo(Analytics.getFLVFailureReasonForMessageCode(message.what) + message.arg1);
                        break;
                    case 6:
                        Log.d("FLV-Live-Message", "received FLV_MEDIA_CODEC_EXCEPTION message");
                        unableToStreamVideo(Analytics.getFLVFailureReasonForMessageCode(message.what));
                        break;
                    case 7:
                        Log.d("FLV-Live-Message", "received FLV_AUDIO_ERROR message");
                        // An audio error only shows a dialog. Playback keeps running and no
                        // failure event is logged.
                        UiUtils.showAudioErrorDialog(getContext());
                        break;
                    case 8:
                        Log.d("FLV-Live-Message", "received FLV_SURFACE_ILLEGAL_STATE_EXCEPTION message");
                        unableToStreamVideo(Analytics.getFLVFailureReasonForMessageCode(message.what));
                        break;
                }
                return false;
            }));
            // Gestures start off; only setLayoutConfiguration in landscape can turn them on.
            mPlayerView.setGestureEnabled(false);
            videoErrorOverlay.setRetryClickListener(v -> startVideo());
        }
    }

    /**
     * Logs a Connection_Dropped failure, stops in the error state, then shows the dropped overlay.
     * Its troubleshoot action needs mCamera, which initWithCamera sets.
     */
    private void cameraConnectionDropped(String failureReason) {
        Bundle params = new Bundle();
        params.putString("stream_type", "FLV");
        params.putString("failure_type", "Connection_Dropped");
        params.putString("failure_reason", failureReason);
        Analytics.logEvent(AnalyticsEvent.Camera_View_Live_Failed, params);
        stopVideo(true);
        videoErrorOverlay.cameraConnectionDroppedUI(mCamera.getModel(), view -> onConnectionDroppedTroubleshootClicked());
    }

    /**
     * Cameras that support the speed test open its settings page; all others open the help article
     * in a browser.
     */
    private void onConnectionDroppedTroubleshootClicked() {
        if (CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(mCamera)) {
            launchConnectionStrengthPage(mCamera.getUuid());
        } else {
            String url = UrlUtils.getFormattedCampaignUrl("https://support.vendor.example/hc/en-us/articles/360035742011-What-does-Camera-Connection-Dropped-mean-", "dropped-error");
            Utility.openUrlInBrowser(url, getContext());
        }
    }

    private void launchConnectionStrengthPage(String uuid) {
        // The context must be an SSSimpleBaseActivity for this cast to succeed.
        Intent intent = CameraSettingsSpeedTestActivity.create((SSSimpleBaseActivity) getContext(), uuid);
        getContext().startActivity(intent);
    }

    /**
     * Stops in the error state, shows the unable-to-stream overlay linking to its help article,
     * then logs a Server_Error failure with the given reason.
     */
    private void unableToStreamVideo(String failureReason) {
        String url = UrlUtils.getFormattedCampaignUrl("https://support.vendor.example/hc/en-us/articles/360035378952-What-does-Unable-to-Stream-Video-mean-", "unable-stream-error");
        stopVideo(true);
        videoErrorOverlay.unableToStreamVideoUI(view -> Utility.openUrlInBrowser(url, getContext()));
        Bundle params = new Bundle();
        params.putString("stream_type", "FLV");
        params.putString("failure_type", "Server_Error");
        params.putString("failure_reason", failureReason);
        Analytics.logEvent(AnalyticsEvent.Camera_View_Live_Failed, params);
    }

    /**
     * Same sequence as the other failure paths, but with the disconnected overlay and a
     * Camera_Disconnected failure type.
     */
    private void cameraIsDisconnected(String failureReason) {
        stopVideo(true);
        String url = UrlUtils.getFormattedCampaignUrl("https://support.vendor.example/hc/en-us/articles/360035378792-What-does-Camera-Disconnected-mean-", "camera-disconnected-error");
        videoErrorOverlay.cameraDisconnectedUI(view -> {
            Utility.openUrlInBrowser(url, getContext());
        });
        Bundle params = new Bundle();
        params.putString("stream_type", "FLV");
        params.putString("failure_type", "Camera_Disconnected");
        params.putString("failure_reason", failureReason);
        Analytics.logEvent(AnalyticsEvent.Camera_View_Live_Failed, params);
    }

    /**
     * Must run before startVideo. It hands the camera to the player, shows the cached still or a
     * black fill, and sets the spinner's text and model icon.
     */
    public void initWithCamera(SsCamera camera) {
        mCamera = camera;
        mPlayerView.setPlayerData(camera, camera.getUuid(), -1);
        initImage(camera.getUuid());
        initializeLoadingSpinner();
    }

    /**
     * The queued start is dropped if any stop happens first, because stopping clears the handler's
     * queue.
     */
    public void startVideoWithDelay(long delay) {
        mHandler.postDelayed(this::startVideo, delay);
    }

    /**
     * Without a network connection it goes straight to the non-error stopped state and shows a
     * toast, so the play overlay stays available for another try.
     */
    public void startVideo() {
        if (Utility.isNetworkAvailable(getContext())) {
            getLiveViewStartTime = System.currentTimeMillis();
            loadingSpinner.setVisibility(VISIBLE);
            videoPlayOverlay.setVisibility(GONE);
            videoErrorOverlay.setVisibility(GONE);
            // The listener hears onStartVideo before the player is asked to play.
            mActionsInterface.onStartVideo();
            mPlayerView.playVideo();
        } else {
            stopVideo(false);
            Toast.makeText(getContext(), R.string.internet_connection_problem_description, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the start message. The load time logged is now minus getLiveViewStartTime: a start
     * at 1000 ms with the message at 3500 ms logs 2500 ms.
     */
    private void livePlaybackStarted() {
        mPlayerView.resetScale();
        isPlaying = true;
        // A stop sooner than CACHE_DELAY_MS after start caches nothing and keeps the older still.
        mHandler.postDelayed(() -> newFlvImageAvailable = true, CameraLivePlayerComponent.CACHE_DELAY_MS);
        loadingSpinner.setVisibility(INVISIBLE);
        placeholderImageView.setVisibility(GONE);
        mActionsInterface.onPlaybackStarted();
        long loadTimeMs = System.currentTimeMillis() - getLiveViewStartTime;
        Bundle params = new Bundle();
        params.putString("stream_type", "FLV");
        Analytics.logPerformanceEvent(AnalyticsEvent.Camera_View_Live, loadTimeMs, params);
    }

    /**
     * Pauses and maybe caches, shows the error overlay when hasError is true (otherwise the play
     * overlay), then notifies the listener.
     */
    public void stopVideo(boolean hasError) {
        stopVideoAndSaveCache();
        showStoppedStateView(hasError);
        mActionsInterface.onStopVideo();
    }

    /**
     * Pauses and maybe caches, but leaves the overlays and the listener untouched.
     */
    public void stopVideoAndSaveCache() {
        isPlaying = false;
        // The local copy makes the async capture cache under the camera that was playing, even if
        // initWithCamera replaces mCamera before the bitmap arrives.
        SsCamera cacheCamera = mCamera;
        // A null token removes every pending callback, including a delayed start and the
        // cache-flag timer.
        mHandler.removeCallbacksAndMessages(null);
        loadingSpinner.setVisibility(INVISIBLE);
        // Only a portrait stop after the cache delay captures a frame; any other stop leaves the
        // stored still as it is.
        if (newFlvImageAvailable && orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPlayerView.captureVideoFrame(new FLVPlayerView.OnBitmapCallback() {
                @Override
                public void onBitmapCreated(Bitmap p_bitmap) {
                    String uuid = cacheCamera.getUuid();
                    fileCache.put(uuid, p_bitmap);
                    // Clearing the flag stops a second stop from capturing again until playback
                    // restarts and the timer sets it anew.
                    newFlvImageAvailable = false;
                    Log.i(TAG, "Successfully cached image for uuid, " + uuid);
                }

                @Override
                public void onBitmapError(String errorMessage) {
                    // The flag stays set on failure, so the next stop tries the capture again.
                    Log.e(TAG, "Bitmap Error on caching attempt, " + errorMessage);
                }
            });

        }
        mPlayerView.pause();
    }

    private void showStoppedStateView(boolean hasError) {
        if (hasError) {
            videoErrorOverlay.setVisibility(VISIBLE);
            videoPlayOverlay.setVisibility(GONE);
        } else {
            videoErrorOverlay.setVisibility(GONE);
            videoPlayOverlay.setVisibility(VISIBLE);
        }
    }

    public void setActionsInterface(ActionsInterface actionsInterface) {
        this.mActionsInterface = actionsInterface;
    }

    /**
     * @param p_orientation The orientation for this instance of the player.  Should be one of these two constants:
     *                      {@link Configuration#ORIENTATION_LANDSCAPE}
     *                      {@link Configuration#ORIENTATION_PORTRAIT}
     */
    public void setLayoutConfiguration(int p_orientation, boolean p_instantHdAvailable) {
        // Portrait always turns gestures off. Landscape turns them on only when instant HD is
        // available. Any other value just stores the orientation and resets the scale, which also
        // blocks caching.
        orientation = p_orientation;
        mPlayerView.resetScale();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPlayerView.setGestureEnabled(false);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPlayerView.setGestureEnabled(p_instantHdAvailable);
        }
    }

    public void setSingleTapClickListener(View.OnClickListener p_listener) {
        mPlayerView.setSingleTapClickListener(p_listener);
    }

    /**
     * Reads the cached still for this uuid through a new FileCache instance. When nothing is
     * cached, it falls back to a 16 by 9 image in ss_black.
     */
    private void initImage(String uuid) {
        FileCache fileCache = new FileCache(getContext());
        Bitmap image = fileCache.get(uuid);
        if (image == null) {
            image = UiUtils.createImage(16, 9, ContextCompat.getColor(getContext(), R.color.ss_black));
        }
        placeholderImageView.setImageBitmap(image);
        placeholderImageView.setVisibility(VISIBLE);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setSsUser(SsUser ssUser) {
        this.ssUser = ssUser;
    }

    public void setCurrentSid(String currentSid) {
        this.currentSid = currentSid;
    }

    public void muteAudio() {
        mPlayerView.muteAudio();
    }

    /**
     * Uses mCamera, so it must follow the assignment in initWithCamera.
     */
    private void initializeLoadingSpinner() {
        loadingSpinner.setTextListResArray(R.array.wired_camera_loading_strings);
        loadingSpinner.setIcon(mCamera.getModel().getIcon());
    }

    /**
     * Playback lifecycle listener. onStartVideo fires when a start passes the network check,
     * onPlaybackStarted on each start message, and onStopVideo after every full stop, failures
     * included.
     */
    public interface ActionsInterface {
        void onStartVideo();

        void onPlaybackStarted();

        void onStopVideo();
    }
}
