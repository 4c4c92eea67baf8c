/*
 * Plays a recorded event clip from an HLS playback URL with ExoPlayer on an interactive, zoomable
 * texture view. initViewWithData resets the player, sets the zoom limit and asks a stream manager
 * for a session URL; a successful reply prepares the player, which still waits for playVideo
 * because playWhenReady starts false. The player listener drives everything else: playing starts a
 * one-second tick timer that reports elapsed seconds, and stopping either reports stop, end of
 * video or an interrupted clip. Positions and scrub jumps are in milliseconds, while elapsed time
 * and clip duration checks use whole seconds.
 */
package com.normetra.mobile.views.video.recorded_player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.CameraSettings;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.network.manager.recording.HLSRecordingStreamManager;
import com.normetra.mobile.network.manager.recording.RecordingStreamManager;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.video.common.InteractiveTextureView;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class KVSRecordedPlayerView extends ConstraintLayout implements RecordedPlayer {

    private static final String TAG = KVSRecordedPlayerView.class.getSimpleName();

    /**
     * Window after the event timestamp during which a short clip is reported as still processing
     * rather than missing.
     */
    private static final long VIDEO_PROCESSING_TIME_BUFFER_SECONDS = TimeUnit.MINUTES.toSeconds(2);
    /**
     * Slack allowed between the position where playback ended and the clip's stated duration.
     */
    private static final long CLIP_DURATION_TIME_BUFFER_SECONDS = 2;

    private final SimpleExoPlayer mPlayer;
    private final Handler timeHandler = new Handler(Looper.getMainLooper());
    private PlayerEventListener mPlayerEventListener;
    private Clip mClip;
    private Event mEvent;
    private Runnable timeTickRunnable;
    private int scrubJumpTimeMS;
    private long clipDurationMs;
    /**
     * Counter that tags each URL request; only the reply whose tag still matches acts.
     */
    private int mUrlRequestId;

    @BindView(R.id.kvs_texture_view) protected InteractiveTextureView mInteractiveTextureView;

    public KVSRecordedPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayer = new SimpleExoPlayer.Builder(context).build();
        init();
    }

    public KVSRecordedPlayerView(Context context) {
        super(context);
        mPlayer = new SimpleExoPlayer.Builder(context).build();
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.kvs_recorded_player_view, this);
        ButterKnife.bind(this);

        mPlayer.setVideoTextureView(mInteractiveTextureView);
        mPlayer.setPlayWhenReady(false);
        mPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        // ExoPlayer calls these on state changes, so seeking or pausing reaches the listener
        // through here rather than through the public methods.
        mPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                mPlayerEventListener.onUnableToStreamVideoError(Analytics.getKVSFailureReasonForCode(error.type));
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    startTimer();
                    mPlayerEventListener.onPlaybackStarted();
                } else if (mPlayer.getPlaybackState() == Player.STATE_ENDED) {
                    stopTimer();
                    // ending before the clip's full duration counts as an interrupted video
                    if (isFullTimeElapsed()) {
                        mPlayerEventListener.onEndOfVideoReached();
                    } else {
                        handleVideoInterruptedError();
                    }
                } else {
                    stopTimer();
                    mPlayerEventListener.onPlaybackStopped();
                }
            }
        });
    }

    /**
     * Compares whole seconds: with a 30000 ms clip, ending at 28500 ms gives 28 + 2 = 30, which
     * counts as full, while 27900 ms gives 29 and counts as interrupted.
     */
    private boolean isFullTimeElapsed() {
        long fullTimeMs = mPlayer.getCurrentPosition();

        long fullTimeSec = fullTimeMs / 1000;
        long bufferedFullTimeSec = fullTimeSec + CLIP_DURATION_TIME_BUFFER_SECONDS;

        long clipDurationSec = clipDurationMs / 1000;

        return bufferedFullTimeSec >= clipDurationSec;
    }

    @Override
    public void setListener(PlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    @Override
    public void initViewWithData(final Event event, final String clipUuid, final SsCamera camera) {
        mEvent = event;
        mClip = event.getVideo().getClipByUuid(clipUuid);
        // Clip duration arrives in seconds and is kept in milliseconds for seek clamping.
        clipDurationMs = mClip.getDuration() * 1000L;

        // Resetting the player clears any previous clip before the new URL arrives.
        mPlayer.stop(true);

        if (camera != null && camera.getCameraSettings() != null) {
            mInteractiveTextureView.setMaxScale(camera.getCameraSettings().getMaxDigitalZoom());
        } else {
            mInteractiveTextureView.setMaxScale(CameraSettings.DEFAULT_MAX_DIGITAL_ZOOM);
        }

        getRecordingFileUrl();
    }

    private void getRecordingFileUrl() {
        final HLSRecordingStreamManager streamManager = new HLSRecordingStreamManager();
        // Incrementing before the request means an older request still in flight no longer matches
        // and its reply is dropped.
        final int requestId = ++mUrlRequestId;
        streamManager.getStreamingSessionURL(mClip.getRecordingLinks().getHlsPlaybackUrl(),
                new RecordingStreamManager.Listener() {
                    @Override
                    public void onSuccess(String url) {
                        if (requestId != mUrlRequestId) {
                            return;
                        }
                        initPlayerForEvent(url);
                    }

                    @Override
                    public void onFailure(String failureReason) {
                        if (requestId != mUrlRequestId) {
                            return;
                        }
                        // No video
                        if (failureReason.equals("File_Not_Found_Exception")) {
                            mPlayerEventListener.onNoVideoError(failureReason);
                        }

                        else {
                            mPlayerEventListener.onUnableToStreamVideoError(failureReason);
                        }
                    }
                });
    }

    private void initPlayerForEvent(String url) {
        final Uri uri = Uri.parse(url);
        final String userAgent = Utility.getUserAgent();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), userAgent);

        HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri));

        // Prepare the player with the source.
        mPlayer.setMediaSource(mediaSource, true);
        // Preparing only buffers the stream; playback begins when playVideo calls play.
        mPlayer.prepare();
    }

    @Override
    public void playVideo() {
        resetScale();
        mPlayerEventListener.onPlaybackBuffering();
        // onPlaybackStarted and the timer follow later from onIsPlayingChanged once frames
        // actually play.
        mPlayer.play();
    }

    @Override
    public void stopVideo() {
        stopTimer();
        mPlayer.pause();
    }

    @Override
    public void fastForwardByScrubTime() {
        // Forward seeks are clamped to the clip end: at 25000 ms with a 10000 ms jump in a 30000
        // ms clip the seek goes to 30000.
        mPlayer.seekTo(Math.min(mPlayer.getCurrentPosition() + getScrubJumpTimeMs(), clipDurationMs));
    }

    @Override
    public void rewindByScrubTime() {
        // Backward seeks are clamped to 0, so 4000 ms minus a 10000 ms jump seeks to the start.
        mPlayer.seekTo(Math.max(mPlayer.getCurrentPosition() - getScrubJumpTimeMs(), 0));
    }

    private void startTimer() {
        timeHandler.removeCallbacksAndMessages(null);
        final long fullTimeMs = mPlayer.getCurrentPosition();
        // Seeds the counter from the player position truncated to whole seconds, so elapsed time
        // follows seeks each time playback restarts.
        final AtomicInteger fullTimeSec = new AtomicInteger((int) (fullTimeMs / 1000));
        timeTickRunnable = () -> {
            final int elapsedTime = fullTimeSec.getAndIncrement();
            mPlayerEventListener.updateElapsedTime(elapsedTime);
            timeHandler.postDelayed(timeTickRunnable, 1000);
        };
        // The first tick runs at once so the display updates immediately, then each tick reposts
        // itself a second later.
        timeTickRunnable.run();
    }

    private void stopTimer() {
        timeHandler.removeCallbacksAndMessages(null);
        timeTickRunnable = null;
    }

    @Override
    public void movePlayheadToStart() {
        mPlayer.seekTo(0);
    }

    @Override
    public void setScrubJumpTime(int scrubJumpTime) {
        // The jump is given in seconds and stored in milliseconds, so 10 becomes 10000.
        scrubJumpTimeMS = scrubJumpTime * 1000;
    }

    public void releaseResources() {
        // Bumping the request counter makes any URL reply that arrives after release do nothing;
        // the player cannot be used after release.
        mUrlRequestId++;
        stopTimer();
        mPlayer.stop();
        mPlayer.release();
    }

    private int getScrubJumpTimeMs() {
        return scrubJumpTimeMS;
    }

    public void setSingleTapClickListener(View.OnClickListener listener) {
        mInteractiveTextureView.setSingleTapClickListener(listener);
    }

    public void resetScale() {
        mInteractiveTextureView.resetScale();
    }

    public void setGestureEnabled(boolean setGestureEnabled) {
        mInteractiveTextureView.setGestureEnabled(setGestureEnabled);
    }

    private void handleVideoInterruptedError() {
        // Uses a fixed reason string, choosing processing or no-video by whether two minutes have
        // passed since the event timestamp.
        if (!TimeUtility.isTimeElapsed(mEvent.getTimestamp(), VIDEO_PROCESSING_TIME_BUFFER_SECONDS)) {
            mPlayerEventListener.onVideoIsProcessingError("Full_Clip_Unavailable");
        } else {
            mPlayerEventListener.onNoVideoError("Full_Clip_Unavailable");
        }
    }
}
