/*
 * Plays one recorded clip through the inherited FLV player and turns the player's handler messages
 * into PlayerEventListener callbacks. initViewWithData must run first: it resolves the clip and
 * sets the clip start, end and playhead, which playVideo hands to the player. While video plays, a
 * main-thread tick advances the shared playhead by one each second and reports elapsed seconds.
 * stopTimer, seekTo and movePlayheadToStart adjust that playhead so the next playVideo starts from
 * the right point.
 */
package com.normetra.mobile.features.media.video.recorded_player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Toast;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.auth.Auth0Manager;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.repositories.EnvironmentRepository;
import com.normetra.mobile.features.media.video.flv_player.FLVPlayerView;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.DialogUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Recorded clip player built on FLVPlayerView. It handles the player's messages, keeps track of the
 * playhead and reports playback events to registered listeners.
 */
public class FLVRecordedPlayerView extends FLVPlayerView implements RecordedPlayer {
    /**
     * Runs the one-second tick on the main thread; startTimer and stopTimer clear every callback
     * it holds.
     */
    private final Handler timeHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners are only added, never removed, so a listener registered twice is notified twice.
     */
    private final List<PlayerEventListener> mPlayerEventListener = new ArrayList<>();
    /**
     * Non-null from startTimer until stopTimer; stopTimer and handleVideoInterruptedError use this
     * to tell whether ticking has begun.
     */
    private Runnable timeTickRunnable;
    /**
     * Assigned only in initViewWithData, so a message or call that reads it earlier throws a
     * NullPointerException.
     */
    private AtomicLong playheadTime;
    private long clipStartTime;
    private long clipEndTime;
    private Clip mClip;
    private Event mEvent;
    private SsCamera mCamera;
    private int scrubJumpTime;

    public FLVRecordedPlayerView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        // The callback returns false, so after being handled here each message also reaches the
        // Handler's own handleMessage.
        setUIHandler(new Handler(Looper.getMainLooper(), msg -> {
            switch (msg.what) {
                case Vars.Messages.VIDEO_START:
                    Timber.tag("FLV-Clip-Message").d("received VIDEO_START message");

                    Timber.d("Time Jump: %s", msg.arg1);
                    // Shift the clip start by the jump reported by the player
                    if (msg.arg1 > 0 && playheadTime.get() == clipStartTime) {
                        // Applies only when playback begins at the clip start; after a seek or a
                        // resume the playhead differs and the jump is ignored. Example: start and
                        // playhead at 990 with arg1 3 both become 993, so elapsed time still
                        // begins at 0.
                        clipStartTime = playheadTime.addAndGet(msg.arg1);
                        Timber.d("Adjusting clip start time by %ss to %d", msg.arg1, clipStartTime);
                    }

                    startTimer();
                    mPlayerEventListener.forEach(PlayerEventListener::onPlaybackStarted);
                    break;
                case Vars.Messages.VIDEO_UNAUTHORIZED:
                    Timber.tag("FLV-Live-Message").d("received VIDEO_UNAUTHORIZED message");
                    stopTimer();
                    pause();
                    // The timer is stopped and the player paused before the token refresh, which
                    // receives playVideo as its callback. The view's context must be an
                    // SSSimpleBaseActivity or the cast throws.
                    Auth0Manager.getInstance().refreshToken(this::playVideo, (SSSimpleBaseActivity) getContext());
                    break;
                case Vars.Messages.FLV_END_OF_FILE:
                    Timber.tag("FLV-Clip-Message").d("received FLV_END_OF_FILE message");
                    handleVideoInterruptedError(msg.what);
                    break;
                case Vars.Messages.FLV_VIDEO_NOT_FOUND:
                    Timber.tag("FLV-Clip-Message").d("received FLV_VIDEO_NOT_FOUND message");
                    handleVideoInterruptedError(msg.what);
                    break;
                case Vars.Messages.FLV_DOWNLOAD_CONNECTION_LOST:
                    Timber.tag("FLV-Clip-Message").d("received FLV_DOWNLOAD_CONNECTION_LOST message");
                    handleVideoInterruptedError(msg.what);
                    break;
                case Vars.Messages.FLV_INPUT_BUFFER_UNAVAILABLE:
                    Timber.tag("FLV-Live-Message").d("received FLV_INPUT_BUFFER_UNAVAILABLE message");
                    mPlayerEventListener.forEach(
                            flvPlayerEventListener ->
                                    flvPlayerEventListener.onUnableToStreamVideoError(Analytics.getFLVFailureReasonForMessageCode(msg.what))
                    );
                    break;
                case Vars.Messages.FLV_UNABLE_TO_CONNECT_TO_SERVER:
                    Timber.tag("FLV-Live-Message").d("received FLV_UNABLE_TO_CONNECT_TO_SERVER message");
                    // Unlike the other error cases, the lookup key here is the message code plus
                    // arg1.
                    final String failureReason = Analytics.getFLVFailureReasonForMessageCode(msg.what + msg.arg1);
                    mPlayerEventListener.forEach(
                            flvPlayerEventListener ->
                                    flvPlayerEventListener.onUnableToStreamVideoError(failureReason)
                    );
                    break;
                case Vars.Messages.FLV_MEDIA_CODEC_EXCEPTION:
                    Timber.tag("FLV-Live-Message").d("received FLV_MEDIA_CODEC_EXCEPTION message");
                    mPlayerEventListener.forEach(
                            flvPlayerEventListener ->
                                    flvPlayerEventListener.onUnableToStreamVideoError(Analytics.getFLVFailureReasonForMessageCode(msg.what))
                    );
                    break;
                case Vars.Messages.FLV_AUDIO_ERROR:
                    Timber.tag("FLV-Live-Message").d("received FLV_AUDIO_ERROR message");
                    // Audio errors show a dialog but neither notify listeners nor stop the timer.
                    DialogUtils.createAudioErrorDialog(getContext()).show();
                    break;
                case Vars.Messages.FLV_SURFACE_ILLEGAL_STATE_EXCEPTION:
                    Timber.tag("FLV-Live-Message").d("received FLV_SURFACE_ILLEGAL_STATE_EXCEPTION message");
                    mPlayerEventListener.forEach(
                            flvPlayerEventListener ->
                                    flvPlayerEventListener.onUnableToStreamVideoError(Analytics.getFLVFailureReasonForMessageCode(msg.what))
                    );
                    break;
                default:
                    break;
            }
            return false;
        }));
    }

    @Override
    public void setListener(PlayerEventListener listener) {
        mPlayerEventListener.add(listener);
    }

    @Override
    public void initViewWithData(@NotNull Event event, @NotNull String clipUuid, @NotNull SsCamera camera, boolean isLive) {
        mEvent = event;
        mClip = mEvent.getVideo().getClipByUuid(clipUuid);
        mCamera = camera;

        // Example: an event timestamp of 1000 with a pre-roll of 10 and a post-roll of 20 gives
        // start 990 and end 1020, and the playhead starts at 990.
        clipStartTime = mEvent.getTimestamp() - mClip.getPreRoll();
        clipEndTime = mEvent.getTimestamp() + mClip.getPostRoll();
        playheadTime = new AtomicLong(clipStartTime);
    }


    @Override
    public void playVideo() {
        // Without a network connection the player is not started. stopVideo acts only if something
        // is playing, and a toast explains the problem.
        if (Utility.isNetworkAvailable(getContext())) {
            EnvironmentRepository env = KoinJavaComponent.get(EnvironmentRepository.class);

            // Playback always starts from the current playhead, which is how a seek, a resume
            // after stop or movePlayheadToStart takes effect.
            setPlayerData(env.getApiEnvironment(), mCamera, mClip.getUuid(), playheadTime.get(), clipEndTime);
            resetScale();
            mPlayerEventListener.forEach(PlayerEventListener::onPlaybackBuffering);
            super.playVideo();
        } else {
            stopVideo();
            Toast.makeText(getContext(), R.string.internet_connection_problem_description, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void stopVideo() {
        if (isPlaying()) {
            stopTimer();
            pause();
            mPlayerEventListener.forEach(PlayerEventListener::onPlaybackStopped);
        }
    }

    @Override
    public void retryVideo() {
        playVideo();
    }

    @Override
    public void setScrubJumpTime(int jumpInSeconds) {
        scrubJumpTime = jumpInSeconds;
    }

    private void handleVideoInterruptedError(int messageCode) {
        // If no tick is running, listeners receive onPlaybackStarted before the error callback.
        if (timeTickRunnable == null) {
            mPlayerEventListener.forEach(PlayerEventListener::onPlaybackStarted);
        }

        // When TimeUtility reports that 120 seconds have not yet elapsed since the event time, the
        // failure is reported as processing; after that it is reported as no video.
        if (!TimeUtility.isTimeElapsed(mEvent.getTimestamp(), TimeUnit.MINUTES.toSeconds(2))) {
            mPlayerEventListener.forEach(flvPlayerEventListener ->
                    flvPlayerEventListener.onVideoIsProcessingError(Analytics.getFLVFailureReasonForMessageCode(messageCode))
            );
        } else {
            mPlayerEventListener.forEach(flvPlayerEventListener ->
                    flvPlayerEventListener.onNoVideoError(Analytics.getFLVFailureReasonForMessageCode(messageCode))
            );
        }
    }

    private void startTimer() {
        // Clearing the handler first keeps a single tick chain even if VIDEO_START arrives more
        // than once.
        timeHandler.removeCallbacksAndMessages(null);
        timeTickRunnable = () -> {
            // getAndIncrement reports the current second and moves the playhead on. Example: with
            // start 990 and end 1020, ticks report 0 through 30. The tick that reads 1021 sends
            // onEndOfVideoReached and stops reposting, but it leaves timeTickRunnable set.
            long playhead = playheadTime.getAndIncrement();
            if (playhead > clipEndTime) {
                mPlayerEventListener.forEach(PlayerEventListener::onEndOfVideoReached);
                return;
            }
            mPlayerEventListener.forEach((flvPlayerEventListener) -> flvPlayerEventListener.updateElapsedTime((int) (playhead - clipStartTime)));
            timeHandler.postDelayed(timeTickRunnable, 1000);
        };
        timeHandler.post(timeTickRunnable);

    }

    private void stopTimer() {
        if (timeTickRunnable != null) {
            // Each tick has already moved the playhead one past the second it reported, so
            // stepping back makes the next playVideo resume from the last reported second.
            // Example: elapsed 5 is reported at 995 and the playhead stands at 996; stopping sets
            // it back to 995.
            playheadTime.decrementAndGet();
        }
        timeHandler.removeCallbacksAndMessages(null);
        timeTickRunnable = null;
    }

    @Override
    public void movePlayheadToStart() {
        // Only the playhead moves; playback picks it up on the next playVideo, and the VIDEO_START
        // jump can apply again.
        playheadTime.set(clipStartTime);
    }

    @Override
    public void seekTo(@NotNull Duration duration) {
        stopVideo();
        // This overwrites the step back made by stopVideo. Example: start 990 with 15 seconds
        // gives a playhead of 1005, and playback restarts from there.
        playheadTime.set(clipStartTime + duration.toSeconds());
        playVideo();
    }

    @NotNull
    @Override
    public Duration getDuration() {
        // The duration comes from the clip itself, not from clipEndTime minus clipStartTime.
        return mClip.getDuration();
    }

    @Nullable
    @Override
    public File captureSnapshot() {
        return captureAndCacheSnapshot();
    }
}
