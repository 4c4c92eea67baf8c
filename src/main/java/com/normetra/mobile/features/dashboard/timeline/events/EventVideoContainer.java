/*
 * Builds one EventVideoClipRow per clip of an event, starts their previews and steps them along
 * one shared playhead. showEventBlock derives the event window from the maximum pre- and post-roll
 * and creates a Handler for player messages, which carry the row index in arg1. Those messages set
 * each row's state and buffer progress. Once every row is resolved and no connection error was
 * reported, playback starts as soon as all rows have downloaded past a threshold. Playback then
 * advances Vars.playheadTS by one every 200 ms, but only when every row holds that frame. stop
 * clears the flags and pending handler work; it runs on detach, on clip click and in
 * removeAllViews.
 */
package com.normetra.mobile.features.dashboard.timeline.events;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.normetra.mobile.features.media.video.mjpg_player.MJPGHandlerMessage;
import com.normetra.mobile.interfaces.EventClipItemClickListener;
import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

public class EventVideoContainer extends LinearLayout {

    /**
     * Playback speed handed to every row's player.
     */
    private static final int PLAYBACK_SPEED_X = 5;
    //Start playing only if there is at least this much frames downloaded
    private static final int MINIMUM_PERCENTAGE_DOWNLOADED_TO_START_PLAYBACK = 0;

    /**
     * 5 * 60 = 300, the age limit passed to TimeUtility.isTimeElapsed that separates processing
     * from unavailable.
     */
    private final long FIVE_MINUTES = 5 * 60;
    private List<EventVideoClipRow> clipRows = new ArrayList<>();
    private Handler timeHandler;
    private Handler previewHandler;
    private Handler playbackHandler;
    private Runnable runnable;
    /**
     * Loop flag for the playhead runnable; stop clears it so the runnable stops rescheduling.
     */
    private volatile boolean keepPlaying = false;
    /**
     * Set by refreshTokenAndPlay and cleared by stop; play and the playback start check both
     * require it.
     */
    private volatile boolean goodToStartDownload = false;
    private AtomicLong eventStartTime;
    private AtomicLong eventEndTime;
    /**
     * Minimum downloaded time every row must reach before playback begins, set in
     * updateClipStartTime.
     */
    private volatile long thresholdTargetTimestamp;
    /**
     * Counts connection failures; any nonzero count blocks playback start and shows one error
     * toast.
     */
    private int errorCount;
    private boolean errorToastShown = false;
    /**
     * Starts as the full window length and drops to the smallest start offset any row reports.
     */
    private long startTimeOffset;
    private volatile boolean playbackStarted = false;

    public EventVideoContainer(Context context) {
        super(context);
        timeHandler = new Handler();
    }

    public EventVideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeHandler = new Handler();
    }

    public EventVideoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timeHandler = new Handler();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public EventVideoContainer showEventBlock(Event event, final EventClipItemClickListener clipClickListener) {
        final long eventStartTimestamp = event.getTimestamp() - event.getVideo().getMaxPreRoll();
        final long eventEndTimestamp = event.getTimestamp() + event.getVideo().getMaxPostRoll();

        eventStartTime = new AtomicLong(eventStartTimestamp);
        eventEndTime = new AtomicLong(eventEndTimestamp);
        // E.g. window 990 to 1020 gives an initial offset of 30.
        startTimeOffset = eventEndTime.get() - eventStartTime.get();
        errorCount = 0;
        errorToastShown = false;
        playbackStarted = false;
        keepPlaying = false;
        // Handles every player message on this handler's thread; after updating a row, it
        // re-checks whether playback can start.
        previewHandler = new Handler(calledMessage -> {
            if (clipRows.size() > 0) {
                // what holds the message type's ordinal, and arg1 indexes clipRows, which matches
                // the loop index used when rows were built.
                MJPGHandlerMessage messageType = MJPGHandlerMessage.values()[calledMessage.what];
                int index = calledMessage.arg1;
                long progressTs = calledMessage.getData().getLong("downloadProgressTimestamp");
                EventVideoClipRow row = clipRows.get(index);

                switch (messageType) {
                    case DOWNLOAD_STARTED:
                        Timber.tag("MJPG-Preview-Message")
                                .d("received MJPG_DOWNLOAD_STARTED message at index %d", index);
                        break;
                    case RECORDING_AVAILABLE:
                        Timber.tag("MJPG-Preview-Message")
                                .d("received MJPG_RECORDING_AVAILABLE message at index %d", index);

                        // starttimeOffset
                        final long offset = calledMessage.arg2;
                        // Keeps the smallest offset across rows, so the shared start moves only as
                        // far as the earliest available clip allows.
                        startTimeOffset = Math.min(startTimeOffset, offset);

                        row.setVideoIsAvailable();
                        // The start time is recomputed only once every row has resolved, so all
                        // durations use the same offset.
                        if (isAllClipsInitialized()) {
                            updateClipStartTime();
                        }
                        break;
                    case VIDEO_NOT_FOUND:
                        Timber.tag("MJPG-Preview-Message")
                                .d("received MJPG_VIDEO_NOT_FOUND message at index %d", index);
                        // When the window start is older than the limit the clip counts as
                        // unavailable; otherwise it is still processing.
                        if (TimeUtility.isTimeElapsed(eventStartTimestamp, FIVE_MINUTES)) {
                            row.setVideoIsUnavailable();
                        } else {
                            row.setVideoIsProcessing();
                        }
                        if (isAllClipsInitialized()) {
                            updateClipStartTime();
                        }
                        break;
                    case VIDEO_REMOVED:
                        row.setVideoIsRemoved();
                        break;
                    case UNABLE_TO_CONNECT_TO_SERVER:
                        Timber.tag("MJPG-Preview-Message")
                                .d("received MJPG_UNABLE_TO_CONNECT_TO_SERVER message at index %d", index);
                        errorCount++;
                        break;
                    case DOWNLOAD_UPDATE:
                        row.setDownloadProgressTimestamp(progressTs);
                        // Don't update the clip progress until it is initialized
                        if (isAllClipsInitialized()) {
                            // Buffer second is the download time minus the start, e.g. 1005 - 990
                            // = 15, which animates the bar from 280 to 300.
                            row.updateBufferProgress((int) (progressTs - eventStartTime.get()), 200);
                        }
                        break;
                    case DOWNLOAD_COMPLETED:
                        Timber.tag("MJPG-Preview-Message")
                                .d("received MJPG_DOWNLOAD_COMPLETED message at index %d with progressTs: %d", index, progressTs);
                        row.setDownloadProgressTimestamp(progressTs);
                        // Completion updates the bar even before all rows are initialized, unlike
                        // the plain update above.
                        row.updateBufferProgress((int) (progressTs - eventStartTime.get()), 200);
                        break;
                }
            }

            // Evaluated after every message until playback begins; the error path wins over
            // starting.
            if (!playbackStarted) {
                if (errorCount > 0) {
                    if (!errorToastShown) {
                        errorToastShown = true;
                        UiUtils.showErrorToasts(getContext());
                    }

                } else if (isAllClipsInitialized() && goodToStartDownload) {
                    if (isFrameDownloaded(thresholdTargetTimestamp)) {
                        startPlayback();
                    }
                }
            }
            // Returning false lets the Handler also run its own handleMessage.
            return false;
        });

        List<Clip> clips = event.getVideo().getClips();
        for (int i = 0; i < clips.size(); i++) {
            final Clip clip = clips.get(i);
            // Clicking any clip stops every preview before forwarding the event and clip.
            addVideoClipRow(new EventVideoClipRow(getContext(), i, clip, event.getTimestamp(), view -> {
                stop();
                clipClickListener.onClickClip(event, clip);
            }, previewHandler, PLAYBACK_SPEED_X));
        }

        setVisibility(VISIBLE);
        // Defers play by 100 ms through a fresh handler.
        refreshTokenAndPlay();

        return this;
    }

    public void initForNameAndDurationOnly() {
        for (EventVideoClipRow row : clipRows) {
            row.initForNameAndDurationOnly();
        }
    }

    public boolean isAllClipsInitialized() {
        for (EventVideoClipRow row : clipRows) {
            if (!row.isVideoClipInitialized()) {
                return false;
            }
        }
        return true;
    }

    public boolean isFrameDownloaded(long timeStamp) {
        for (EventVideoClipRow row : clipRows) {
            if (!row.isDownloadAhead(timeStamp)) {
                return false;
            }
        }
        return true;
    }

    public void clearEventBlock() {
        if (clipRows.size() > 0) {
            // Routes through the overridden removeAllViews, which also stops playback and clears
            // clipRows.
            removeAllViews();
        }
        setVisibility(GONE);
    }

    public void addVideoClipRow(EventVideoClipRow row) {
        clipRows.add(row);
        addView(row);
    }

    private void refreshTokenAndPlay() {
        playbackHandler = new Handler();
        goodToStartDownload = true;
        playbackHandler.postDelayed(this::play, 100);
    }

    public void play() {
        // Skips starting when stop ran between scheduling and running.
        if (!goodToStartDownload) {
            return;
        }

        for (EventVideoClipRow row : clipRows) {
            row.startPreview();
        }
    }

    public void stop() {
        goodToStartDownload = false;
        keepPlaying = false;

        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }

        if (previewHandler != null) {
            previewHandler.removeCallbacksAndMessages(null);
        }

        if (playbackHandler != null) {
            playbackHandler.removeCallbacksAndMessages(null);
        }

        // Handlers are nulled; startPlayback creates a new timeHandler and refreshTokenAndPlay a
        // new playbackHandler.
        runnable = null;
        timeHandler = null;
        playbackHandler = null;

        for (EventVideoClipRow row : clipRows) {
            row.stopPreview();
        }
    }


    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        // Keeps clipRows positions matching child positions, which the message index arg1 depends
        // on.
        clipRows.remove(index);
    }

    @Override
    public void removeAllViews() {
        stop();
        clipRows.clear();
        super.removeAllViews();
    }

    private void updateClipProgress(int second, long timerDuration) {
        for (EventVideoClipRow row : clipRows) {
            row.updatePreviewProgress(second, timerDuration);
        }
    }

    /**
     * Moves the start forward by the smallest offset, e.g. start 990, end 1020 and offset 5 give
     * start 995 and span 25 seconds. With percent 0 the threshold equals the new start, and the
     * shared playhead is set to it.
     */
    private void updateClipStartTime() {
        //update eventstarttime with the offset
        final long timeOffset = eventStartTime.addAndGet(startTimeOffset);
        final long eventTimeSpam = eventEndTime.get() - timeOffset;
        final long percent = 0;

        // this is the minimum timestamp that must be downloaded before starting playback
        // percent is zero for immediate playback
        thresholdTargetTimestamp = eventStartTime.get() + (percent * eventTimeSpam) / 100;

        for (EventVideoClipRow row : clipRows) {
            row.updateClipDuration((int) eventTimeSpam);
        }
        Vars.playheadTS.set(timeOffset);
    }

    /**
     * Sets the shared playhead to the start and runs the first tick immediately; later ticks
     * repeat every 200 ms.
     */
    public void startPlayback() {
        playbackStarted = true;
        timeHandler = new Handler();
        Vars.playheadTS.set(eventStartTime.get());

        runnable = () -> {
            if (keepPlaying) {
                long playheadTS = Vars.playheadTS.get();
                long startTs = eventStartTime.get();
                long nextTS = playheadTS + 1;

                // Past the end or before the start, the playhead wraps to the start, looping the
                // event.
                if (nextTS < startTs || nextTS > eventEndTime.get()) {
                    nextTS = startTs;
                }

                // When any row lacks the frame, the playhead holds and the same frame is retried
                // on the next tick.
                if (isFrameDownloaded(nextTS)) {
                    Vars.playheadTS.set(nextTS);
                    // Progress second is the offset from the start, e.g. 996 - 995 = 1 animates
                    // each bar from 0 to 20.
                    updateClipProgress((int) (nextTS - startTs), 200);
                }
                timeHandler.postDelayed(runnable, 200);
            }
        };

        keepPlaying = true;
        runnable.run();
    }
}
