/*
 * Wraps an FLV player in a frame that shows a cached still image, a loading spinner and play or
 * error overlays, and drives live playback of one camera. A host calls setActionsInterface and
 * initWithCamera before startVideo, because startVideo and the player message handler call the
 * actions interface and the player needs the camera data. Status codes from the player arrive on a
 * Handler and move the view between the loading, playing and stopped states. Stopping pauses the
 * player and, after at least 2000 ms of portrait playback, writes the current frame to the file
 * cache under the camera uuid, which initImage later reads back as the placeholder.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.R;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.network.RefreshToken;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.features.media.video.flv_player.FLVPlayerView;

import trikita.log.Log;

public class CameraLiveViewer extends FrameLayout {
    private final String TAG = getClass().getSimpleName();

    /**
     * Time after playback starts before a captured frame is worth caching; livePlaybackStarted
     * posts the flag setter with this delay.
     */
    private final int CACHE_DELAY_MS = 2000;

    /**
     * Set by startVideo and read by livePlaybackStarted to measure the time to the first frame.
     */
    private long getLiveViewStartTime;
    /**
     * Set only by the delayed task started on playback and cleared when playback starts or once a
     * frame is cached, so a stop within the first 2000 ms never overwrites the cache.
     */
    private boolean newFlvImageAvailable = false;

    /**
     * Host callbacks; must be set before startVideo runs or the player reports a status, since
     * both call it directly.
     */
    private ActionsInterface mActionsInterface;

    private SsCamera mCamera;
    /**
     * Created on the constructing thread's Looper; it runs delayed starts and the cache flag task,
     * and stopVideoAndSaveCache drops everything queued on it.
     */
    private Handler mHandler = new Handler();
    private FileCache fileCache;
    /**
     * True from the start message until stopVideo; calling stopVideoAndSaveCache alone leaves it
     * set.
     */
    private boolean isPlaying = false;
    /**
     * Last value given to setLayoutConfiguration; frames are cached only while it is portrait.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    @BindView(R.id.player_view) protected FLVPlayerView mPlayerView;
    @BindView(R.id.placeholder_image_view) protected ImageView placeholderImageView;
    @BindView(R.id.video_loading) protected View loadingSpinner;
    @BindView(R.id.video_error_overlay) protected VideoErrorOverlay videoErrorOverlay;
    @BindView(R.id.video_play_overlay) protected View videoPlayOverlay;

    /**
     * Passed with every analytics event from this view; both stay null until their setters run.
     */
    private SsUser ssUser;
    private String currentSid;

    public CameraLiveViewer(Context context) {
        super(context);
        init();
    }

    public CameraLiveViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraLiveViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @OnClick(R.id.video_play_overlay)
    protected void onClickPlayOverlay() {
        startVideo();
    }

    /**
     * In edit mode it returns right after inflating, so every bound field, the cache and the
     * player handler stay unset there.
     */
    private void init() {
        View.inflate(getContext(), R.layout.camera_live_viewer_layout, this);
        if (isInEditMode()) {
            // Avoid crashes in layout editor on not binding views
            return;
        }
        ButterKnife.bind(this);
        final CameraLiveViewer viewer = this;

        fileCache = new FileCache(getContext());


        // Message codes are sent by the FLV player
        mPlayerView.setUIHandler(new Handler(message -> {

            // Code 0 marks playback as started; 3 and 11 stop with the disconnected text; 2
            // pauses, refreshes the token and restarts; 7 shows an audio dialog without stopping;
            // 5 stops with the load error text; any other code is ignored.
            switch (message.what) {
                case 0:
                    Log.d("FLV-Live-Message", "received VIDEO_START message");
                    viewer.livePlaybackStarted();
                    break;
                case 3:
                case 11:
                    Log.d("FLV-Live-Message", "received FLV_VIDEO_NOT_FOUND message");
                    viewer.stopVideo(viewer.getResources().getString(R.string.camera_disconnected));
                    break;
                case 2:
                    Log.d("FLV-Live-Message", "received VIDEO_UNAUTHORIZED message");
                    viewer.mPlayerView.pause();
                    // The lambda restarts through startVideo, so the start time, spinner and
                    // overlays are reset as for a fresh start.
                    new RefreshToken(() -> {
                        viewer.startVideo();
                    }).execute();
                    break;
                case 7:
                    Log.d("FLV-Live-Message", "received FLV_AUDIO_ERROR message");
                    UiUtils.showAudioErrorDialog(viewer.getContext());
                    break;
                case 5:
                    Log.d("FLV-Live-Message", "received FLV_UNABLE_TO_CONNECT_TO_SERVER message");
                    viewer.stopVideo(viewer.getResources().getString(R.string.unable_to_load_video));

                    break;
                default:
                    break;
            }

            // Returning false tells the Handler the message is not fully handled, so its own
            // handleMessage still runs after this callback.
            return false;
        }));

        // Disable gestures for vertical modes
        mPlayerView.setGestureEnabled(false);

        videoErrorOverlay.setRetryClickListener(view -> viewer.startVideo());
        videoErrorOverlay.setTroubleshootClickListener(view -> viewer.mActionsInterface.onClickTroubleshoot());
    }

    /**
     * Call before startVideo; it gives the player the camera and shows the cached still for its
     * uuid, or a generated placeholder if none is cached.
     */
    public void initWithCamera(SsCamera camera) {
        mCamera = camera;
        mPlayerView.setPlayerData(camera,-1);
        initImage(camera.getUuid());
    }

    /**
     * A pending start is dropped if stopVideo or stopVideoAndSaveCache runs before the delay ends,
     * because both clear mHandler.
     */
    public void startVideoWithDelay(long delayMS) {
        mHandler.postDelayed(this::startVideo, delayMS);
    }

    /**
     * Only shows the loading state and asks the player to play; isPlaying and the cache window
     * begin when the player later sends code 0.
     */
    public void startVideo() {
        getLiveViewStartTime = System.currentTimeMillis();
        loadingSpinner.setVisibility(View.VISIBLE);
        videoPlayOverlay.setVisibility(View.GONE);
        videoErrorOverlay.setVisibility(View.GONE);

        mActionsInterface.onStartVideo();

        mPlayerView.playVideo();
    }

    private void livePlaybackStarted() {
        mPlayerView.resetScale();

        isPlaying = true;
        // Clearing the flag before posting restarts the 2000 ms window on every start. Example:
        // startVideo at 1000 ms and the start message at 3500 ms log 2500 ms, and the flag turns
        // true at 5500 ms unless a stop runs first.
        newFlvImageAvailable = false;
        mHandler.postDelayed(() -> newFlvImageAvailable = true, CACHE_DELAY_MS);
        loadingSpinner.setVisibility(View.INVISIBLE);
        placeholderImageView.setVisibility(View.GONE);
        mActionsInterface.onPlaybackStarted();

        // Timing metric for camera live feed start
        long elapsedTime = System.currentTimeMillis() - getLiveViewStartTime;
        Analytics.logPerformanceEvent(Analytics.AnalyticsEvent.Camera_View_Live, elapsedTime,
                ssUser, currentSid);
    }

    /**
     * A null errorMessage leaves the play overlay showing; non-null shows the error overlay and
     * logs a failure event. The host is told last, after the player is paused and the overlays are
     * set.
     */
    public void stopVideo(@Nullable String errorMessage) {
        isPlaying = false;
        stopVideoAndSaveCache();
        showStoppedStateView(errorMessage);
        mActionsInterface.onStopVideo();
    }

    public void stopVideoAndSaveCache() {
        // Copied so the capture callback stores the frame under the camera shown at stop time,
        // even if initWithCamera switches cameras before the bitmap arrives.
        final SsCamera cacheCamera = mCamera;
        // Cancels every pending task on this handler, including delayed starts and the task that
        // would set newFlvImageAvailable.
        mHandler.removeCallbacksAndMessages(null);
        loadingSpinner.setVisibility(View.INVISIBLE);
        // Example: a stop 4000 ms after the start message captures a frame; a stop at 1500 ms, or
        // any stop in landscape, keeps the cached image unchanged.
        if(newFlvImageAvailable && orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPlayerView.captureVideoFrame(new FLVPlayerView.OnBitmapCallback() {
                @Override
                public void onBitmapCreated(Bitmap bitmap) {
                    String uuid = cacheCamera.getUuid();
                    fileCache.put(uuid, bitmap);
                    // A second stop before the next playback start will not capture again.
                    newFlvImageAvailable = false;
                    Log.i(TAG, "Successfully cached image for uuid, " + uuid);
                }

                @Override
                public void onBitmapError(String string) {
                    Log.e(TAG, "Bitmap Error on caching attempt, " + string);

                }
            });
        }

        // Runs straight after the capture request whether or not a capture was requested.
        mPlayerView.pause();
    }

    /**
     * Sets the view to be displayed when the video is stopped.
     * If an errorMessage is provided, also sets text of the Video Error Overlay.
     * @param errorMessage - if non-null, displays the video error overlay. Otherwise shows the
     *                       play overlay.
     */
    private void showStoppedStateView(@Nullable String errorMessage) {
        if(errorMessage != null) {
            Analytics.logEvent(Analytics.AnalyticsEvent.Camera_View_Live_Failed,
                    ssUser, currentSid );
            videoErrorOverlay.setMessageText(errorMessage);
            videoErrorOverlay.setVisibility(View.VISIBLE);
            videoPlayOverlay.setVisibility(View.GONE);
        } else {
            videoErrorOverlay.setVisibility(View.GONE);
            videoPlayOverlay.setVisibility(View.VISIBLE);
        }
    }

    public void setActionsInterface(ActionsInterface actionsInterface) {
        mActionsInterface = actionsInterface;
    }

    /**
     * Any value is stored and resets the scale, but only portrait and landscape change gesture
     * handling.
     */
    public void setLayoutConfiguration(int orientation) {
        this.orientation = orientation;
        mPlayerView.resetScale();
        if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPlayerView.setGestureEnabled(false);
        } else if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPlayerView.setGestureEnabled(true);
        }

    }

    /**
     * Uses its own FileCache to read by uuid; on a miss it builds an image with
     * UiUtils.createImage from 16, 9 and the ss_black colour.
     */
    private void initImage(String uuid) {
        FileCache fileCache = new FileCache(getContext());
        Bitmap bitmap = fileCache.get(uuid);
        if (bitmap == null) {
            bitmap = UiUtils.createImage(16, 9, ContextCompat.getColor(getContext(), R.color.ss_black));
        }
        placeholderImageView.setImageBitmap(bitmap);
        placeholderImageView.setVisibility(View.VISIBLE);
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

    /**
     * Host hooks: onStartVideo when loading begins, onPlaybackStarted on the first frame,
     * onStopVideo after the stopped state is shown, and onClickTroubleshoot from the error
     * overlay.
     */
    public interface ActionsInterface {
        void onStartVideo();
        void onPlaybackStarted();
        void onStopVideo();
        void onClickTroubleshoot();
    }
}
