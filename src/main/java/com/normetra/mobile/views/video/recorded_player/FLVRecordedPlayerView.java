/*
 * Plays a recorded event clip through the FLV player base class and keeps a playhead that advances
 * once per second to drive the elapsed-time display. initViewWithData must run before anything
 * else: it picks the clip and sets the clip window and the playhead that playVideo, the timer and
 * the scrub methods all read. Player messages arrive on the main-thread UI handler built in init,
 * which starts the timer when video starts and turns failures into listener calls. Each scrub
 * stops playback, moves the shared playhead and calls playVideo, which restarts the stream from
 * the playhead.
 */
package com.normetra.mobile.views.video.recorded_player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Toast;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.video.flv_player.FLVPlayerView;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import trikita.log.Log;

public class FLVRecordedPlayerView extends FLVPlayerView implements RecordedPlayer {

    private static final String TAG = FLVRecordedPlayerView.class.getSimpleName();
    /**
     * Runs only the elapsed-time ticks, so removeCallbacksAndMessages(null) on it clears ticks
     * without touching the player's UI handler.
     */
    private final Handler timeHandler = new Handler(Looper.getMainLooper());
    private PlayerEventListener mPlayerEventListener;
    private SsCamera mCamera;
    private Clip mClip;
    private Event mEvent;
    /**
     * Current position in the event timestamp's time base, one unit per tick; it is created in
     * initViewWithData, so it is null until then.
     */
    private AtomicLong playheadTime;
    private Runnable timeTickRunnable;
    /**
     * clipStartTime and clipEndTime bound the clip window; elapsed time is reported relative to
     * clipStartTime.
     */
    private long clipStartTime;
    private long clipEndTime;
    private int scrubJumpTime;

    public FLVRecordedPlayerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Returning false from this callback lets the Handler's own handleMessage run after each
        // case.
        setUIHandler(new Handler(Looper.getMainLooper(), msg -> {
            switch (msg.what) {
                case 3:
                    Log.d("FLV-Clip-Message", "received FLV_VIDEO_NOT_FOUND message");
                    handleVideoInterruptedError(msg.what);
                    break;
                case 11:
                    Log.d("FLV-Clip-Message", "received FLV_END_OF_FILE message");
                    handleVideoInterruptedError(msg.what);
                    break;
                case 12:
                    Log.d("FLV-Clip-Message", "received FLV_DOWNLOAD_CONNECTION_LOST message");
                    handleVideoInterruptedError(msg.what);
                    break;
                case 4:
                    Log.d("FLV-Live-Message", "received FLV_INPUT_BUFFER_UNAVAILABLE message");
                    mPlayerEventListener.onUnableToStreamVideoError(Analytics.getFLVFailureReasonForMessageCode(msg.what));
                    break;
                case 8:
                    Log.d("FLV-Live-Message", "received FLV_SURFACE_ILLEGAL_STATE_EXCEPTION message");
                    mPlayerEventListener.onUnableToStreamVideoError(Analytics.getFLVFailureReasonForMessageCode(msg.what));
                    break;
                case 6:
                    Log.d("FLV-Live-Message", "received FLV_MEDIA_CODEC_EXCEPTION message");
                    mPlayerEventListener.onUnableToStreamVideoError(Analytics.getFLVFailureReasonForMessageCode(msg.what));
                    break;
                case 7:
                    Log.d("FLV-Live-Message", "received FLV_AUDIO_ERROR message");
                    UiUtils.showAudioErrorDialog(getContext());
                    break;
                case 0:
                    Log.d("FLV-Clip-Message", "received VIDEO_START message");
                    final int timeJump = msg.arg1;
                    Log.d(TAG, "Time Jump: " + timeJump);
                    // The shift applies only before any tick or scrub has moved the playhead: with
                    // start 990 and a jump of 3, start and playhead both become 993, so elapsed
                    // time reads 0 where the stream actually begins, while clipEndTime stays 1020.
                    if (timeJump > 0 && playheadTime.get() == clipStartTime) {
                        clipStartTime = playheadTime.addAndGet(timeJump);
                        Log.d(TAG, "Adjusting clip start time by " + timeJump + "s to " + clipStartTime);
                    }
                    startTimer();
                    mPlayerEventListener.onPlaybackStarted();
                    break;
                case 2:
                    Log.d("FLV-Live-Message", "received VIDEO_UNAUTHORIZED message");
                    stopTimer();
                    pause();
                    // The cast requires the view's context to be an SSSimpleBaseActivity; after
                    // the token refresh, playVideo resumes from the playhead the timer left.
                    Utility.refreshToken(this::playVideo, (SSSimpleBaseActivity) getContext());
                    break;
                case 5:
                    Log.d("FLV-Live-Message", "received FLV_UNABLE_TO_CONNECT_TO_SERVER message");

                    int statusCode = msg.arg1;

                    // The reported code is the message code plus the status code from arg1, so a
                    // status of 401 looks up reason 406.
                    int errorCode = msg.what + statusCode;
                    String failureReason = Analytics.getFLVFailureReasonForMessageCode(errorCode);

                    mPlayerEventListener.onUnableToStreamVideoError(failureReason);
                    break;
                default:
                    break;
            }

            return false;
        }));
    }

    @Override
    public void setListener(PlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    @Override
    public void initViewWithData(final Event event, final String clipUuid, final SsCamera camera) {
        mEvent = event;
        mClip = event.getVideo().getClipByUuid(clipUuid);
        mCamera = camera;
        // With timestamp 1000, pre-roll 10 and post-roll 20 the window is 990 to 1020 and the
        // playhead starts at 990.
        this.clipStartTime = event.getTimestamp() - mClip.getPreRoll();
        this.clipEndTime = event.getTimestamp() + mClip.getPostRoll();
        playheadTime = new AtomicLong(clipStartTime);
    }

    @Override
    public void playVideo() {
        if (Utility.isNetworkAvailable(getContext())) {
            // Streaming is always requested from the current playhead to clipEndTime, which is how
            // resume and scrub reach their positions.
            setPlayerData(mCamera, mClip.getUuid(), playheadTime.get(), clipEndTime);
            resetScale();
            mPlayerEventListener.onPlaybackBuffering();
            super.playVideo();
        } else {
            stopVideo();
            Toast.makeText(getContext(), R.string.internet_connection_problem_description, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void stopVideo() {
        stopTimer();
        pause();
        mPlayerEventListener.onPlaybackStopped();
    }

    @Override
    public void setScrubJumpTime(final int scrubJumpTime) {
        this.scrubJumpTime = scrubJumpTime;
    }

    private void handleVideoInterruptedError(final int messageCode) {
        // there will be a scenario where we want to show the error but the clip has not started yet.
        if (timeTickRunnable == null) {
            mPlayerEventListener.onPlaybackStarted();
        }

        // Within two minutes of the event timestamp a missing or cut-off clip is treated as still
        // processing; after that it counts as no video.
        if (!TimeUtility.isTimeElapsed(mEvent.getTimestamp(), TimeUnit.MINUTES.toSeconds(2))) {
            mPlayerEventListener.onVideoIsProcessingError(Analytics.getFLVFailureReasonForMessageCode(messageCode));
        } else {
            mPlayerEventListener.onNoVideoError(Analytics.getFLVFailureReasonForMessageCode(messageCode));
        }

    }

    private void startTimer() {
        // Clearing pending ticks first keeps a second VIDEO_START from running two tick chains at
        // once.
        timeHandler.removeCallbacksAndMessages(null);
        timeTickRunnable = () -> {
            // getAndIncrement reports the old value: with window 990 to 1020 the first tick shows
            // 0, the tick at 1020 shows 30, and the next one, seeing 1021, reports end of video
            // and stops reposting.
            final long increment = playheadTime.getAndIncrement();
            if (increment > clipEndTime) {
                mPlayerEventListener.onEndOfVideoReached();
            } else {
                mPlayerEventListener.updateElapsedTime((int) (increment - clipStartTime));
                timeHandler.postDelayed(timeTickRunnable, 1000);
            }
        };
        timeHandler.post(timeTickRunnable);
    }

    private void stopTimer() {
        // Each tick leaves the playhead one past the value it displayed, so it steps back only
        // when a tick chain existed.
        if (timeTickRunnable != null) {
            playheadTime.decrementAndGet(); // undo the increment of the last tick
        }
        timeHandler.removeCallbacksAndMessages(null);
        timeTickRunnable = null;
    }

    @Override
    public void movePlayheadToStart() {
        playheadTime.set(clipStartTime);
    }

    @Override
    public void rewindByScrubTime() {
        stopVideo();
        // Rewinding is clamped to the clip start: playhead 995 with a 10 jump lands on 990, not
        // 985.
        playheadTime.set(Math.max(playheadTime.get() - scrubJumpTime, clipStartTime));
        playVideo();
    }

    @Override
    public void fastForwardByScrubTime() {
        stopVideo();
        // Forward jumps are not clamped here; a playhead past clipEndTime makes the first tick
        // report end of video.
        playheadTime.set(playheadTime.get() + scrubJumpTime);
        playVideo();
    }
}
