/*
 * Builds one row per clip of an event and plays all of their previews together, stepping a shared
 * playhead. showEventBlock adds the rows, then refreshes the token if needed and starts each
 * preview. The players report back through previewHandler, which updates each row's state and
 * download progress. Once every row is resolved and has downloaded up to the threshold,
 * startPlayback moves the playhead one step every 200 ms, waiting while any row lags behind it.
 * stop cancels every handler, halts the loop and pauses all rows; detaching, tapping a clip or
 * clearing the block calls it.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.normetra.mobile.interfaces.EventClipItemClickListener;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.network.RefreshToken;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.TokensManagement;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.mjpg_player.MJPGHandlerMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import trikita.log.Log;

public class EventVideoContainer extends LinearLayout {

    /**
     * Passed to each row's player as its playback speed.
     */
    private static final int PLAYBACK_SPEED_X = 5;
    /**
     * At 0 the start threshold equals the trimmed start time, so playback can begin as soon as
     * every row has reached it.
     */
    private static final int MINIMUM_PERCENTAGE_DOWNLOADED_TO_START_PLAYBACK = 0;
    /**
     * Passed to TimeUtility.isTimeElapsed to choose between the processing and the unavailable
     * state of a missing clip.
     */
    private final long FIVE_MINUTES = 300L;

    private List<EventVideoClipRow> clipRows = new ArrayList<>();

    private Handler playbackHandler;
    private Handler previewHandler;

    private Runnable runnable;

    /**
     * These flags are read in handler callbacks and in the playback loop; stop clears the first
     * two to halt both downloads and stepping.
     */
    private volatile boolean keepPlaying = false;
    private volatile boolean goodToStartDownload = false;
    private volatile boolean playbackStarted = false;
    private volatile long thresholdTargetTimestamp;

    private Handler timeHandler = new Handler();

    /**
     * Starts as the full event span and is lowered to the smallest recording offset reported, then
     * added once to eventStartTime.
     */
    private long startTimeOffset;
    private AtomicLong eventStartTime;
    private AtomicLong eventEndTime;
    private int errorCount;
    private boolean errorToastShown = false;

    public EventVideoContainer(Context context) {
        super(context);
    }

    public EventVideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventVideoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop and the players before the view goes away, so no handler runs against a
        // detached view.
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * The span runs from the event time minus the largest pre-roll to the event time plus the
     * largest post-roll; with time 1000, pre-roll 10 and post-roll 20 that is 990 to 1020, an
     * offset of 30.
     */
    public EventVideoContainer showEventBlock(Event event, EventClipItemClickListener listener) {
        long eventStartTs = event.getTimestamp() - event.getVideo().getMaxPreRoll();
        long eventEndTs = event.getTimestamp() + event.getVideo().getMaxPostRoll();
        eventStartTime = new AtomicLong(eventStartTs);
        eventEndTime = new AtomicLong(eventEndTs);
        startTimeOffset = eventEndTime.get() - eventStartTime.get();

        // Resets the per-event flags so a second event starts with no toast shown and no playback
        // running.
        errorCount = 0;
        errorToastShown = false;
        playbackStarted = false;
        keepPlaying = false;

        previewHandler = new Handler(message -> {
            if (clipRows.size() > 0) {
                // message.what is an ordinal of MJPGHandlerMessage and arg1 is the playerIndex of
                // the row, which equals its position in clipRows.
                MJPGHandlerMessage mjpgHandlerMessage = MJPGHandlerMessage.values()[message.what];
                int index = message.arg1;
                long downloadProgressTimestamp = message.getData().getLong("downloadProgressTimestamp");

                EventVideoClipRow clipRow = clipRows.get(index);
                switch (mjpgHandlerMessage) {
                    case DOWNLOAD_STARTED:
                        Log.d("MJPG-Preview-Message", "received MJPG_DOWNLOAD_STARTED message at index " + index);
                        break;
                    case DOWNLOAD_COMPLETED:
                        Log.d("MJPG-Preview-Message", "received MJPG_DOWNLOAD_COMPLETED message at index " + index + " with progressTs: " + downloadProgressTimestamp);
                        clipRow.setDownloadProgressTimestamp(downloadProgressTimestamp);
                        // The bar value is progress measured from the current start; a progress of
                        // 1000 with start 994 gives step 6.
                        clipRow.updateBufferProgress(
                                (int) (downloadProgressTimestamp - eventStartTime.get()),
                                200L
                        );
                        break;
                    case RECORDING_AVAILABLE:
                        Log.d("MJPG-Preview-Message", "received MJPG_RECORDING_AVAILABLE message at index " + index);
                        // A recording at offset 4 lowers startTimeOffset from 30 to 4; if no row
                        // reports one, the offset stays at the full span and the trimmed duration
                        // becomes 0.
                        long recordingOffset = message.arg2;
                        startTimeOffset = Math.min(startTimeOffset, recordingOffset);
                        clipRow.setVideoIsAvailable();
                        if (isAllClipsInitialized()) {
                            updateClipStartTime();
                        }
                        break;
                    case VIDEO_NOT_FOUND:
                        Log.d("MJPG-Preview-Message", "received MJPG_VIDEO_NOT_FOUND message at index " + index);
                        // Uses the untrimmed start captured here, not eventStartTime, to decide
                        // between the processing and the unavailable state.
                        if (TimeUtility.isTimeElapsed(eventStartTs, FIVE_MINUTES)) {
                            clipRow.setVideoIsUnavailable();
                        } else {
                            clipRow.setVideoIsProcessing();
                        }
                        if (isAllClipsInitialized()) {
                            updateClipStartTime();
                        }
                        break;
                    case VIDEO_REMOVED:
                        clipRow.setVideoIsRemoved();
                        break;
                    case DOWNLOAD_UPDATE:
                        clipRow.setDownloadProgressTimestamp(downloadProgressTimestamp);
                        // Buffer animation waits until every row is resolved, because the bar
                        // range is set only then.
                        if (isAllClipsInitialized()) {
                            clipRow.updateBufferProgress(
                                    (int) (downloadProgressTimestamp - eventStartTime.get()),
                                    200L
                            );
                        }
                        break;
                    case UNABLE_TO_CONNECT_TO_SERVER:
                        Log.d("MJPG-Preview-Message", "received MJPG_UNABLE_TO_CONNECT_TO_SERVER message at index " + index);
                        // Any connection failure blocks startPlayback for the rest of this event
                        // and shows one error toast.
                        errorCount++;
                        break;
                }
            }
            // Checked after every message, so the message that completes the last row's download
            // can start playback.
            if (!playbackStarted) {
                if(errorCount > 0) {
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
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        });

        List<Clip> clipList = event.getVideo().getClips();
        for (int i = 0; i < clipList.size(); i++) {
            Clip clip = clipList.get(i);
            // The loop index becomes the row's playerIndex, which keeps message indexes aligned
            // with clipRows; tapping a row stops all previews before the listener opens the clip.
            addVideoClipRow(new EventVideoClipRow(getContext(), i, clip, event.getTimestamp(), v -> {
                stop();
                listener.onClickClip(event, clip);
            }, previewHandler, PLAYBACK_SPEED_X));
        }

        setVisibility(VISIBLE);
        refreshTokenAndPlay();

        return this;
    }

    /**
     * Returns true for an empty list.
     */
    public boolean isAllClipsInitialized() {
        for (EventVideoClipRow clipRow : clipRows) {
            if (!clipRow.isVideoClipInitialized()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true for an empty list; otherwise every row must have downloaded up to
     * targetTimestamp.
     */
    public boolean isFrameDownloaded(long targetTimestamp) {
        for (EventVideoClipRow clipRow : clipRows) {
            if (!clipRow.isDownloadAhead(targetTimestamp)) {
                return false;
            }
        }

        return true;
    }

    public void clearEventBlock() {
        if (clipRows.size() > 0) {
            removeAllViews();
        }

        setVisibility(GONE);
    }

    /**
     * The only place rows are added; each clipRows index matches the child index that removeViewAt
     * relies on.
     */
    public void addVideoClipRow(EventVideoClipRow videoClipRow) {
        clipRows.add(videoClipRow);
        addView(videoClipRow);
    }

    /**
     * goodToStartDownload is set before play is scheduled, so a stop before the delay or the token
     * refresh ends keeps play from starting any preview.
     */
    private void refreshTokenAndPlay() {
        playbackHandler = new Handler();
        goodToStartDownload = true;

        // With valid credentials, or with no refresh due, play runs after 100 ms; otherwise it
        // runs as the refresh callback.
        if (TokensManagement.getInstance().hasValidCredentials() ||
                !Utility.timeToRefreshToken(getContext(), Vars.MINIMUM_TOKEN_LIFE_REQUIRED_FOR_REFRESH)) {
            playbackHandler.postDelayed(this::play, 100);
        } else {
            RefreshToken refreshToken = new RefreshToken(this::play);
            refreshToken.execute();
        }
    }

    public void play() {
        if (goodToStartDownload) {
            for (EventVideoClipRow clipRow : clipRows) {
                clipRow.startPreview();
            }
        }
    }

    /**
     * Clearing the flags first makes any callback already running skip its work.
     */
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

        // timeHandler is nulled here and created again only by startPlayback.
        runnable = null;
        timeHandler = null;
        playbackHandler = null;

        for (EventVideoClipRow clipRow : clipRows) {
            clipRow.stopPreview();
        }
    }

    /**
     * Removes the row at the same index so clipRows stays aligned with the children.
     */
    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        clipRows.remove(index);
    }

    @Override
    public void removeAllViews() {
        // Stops every row before the list is cleared, while they can still be reached.
        stop();
        clipRows.clear();
        super.removeAllViews();
    }

    private void updateClipProgress(int position, long timePerIncreasingTick) {
        for (EventVideoClipRow clipRow : clipRows) {
            clipRow.updatePreviewProgress(position, timePerIncreasingTick);
        }
    }

    /**
     * Trims the start by startTimeOffset and sets the start threshold; with start 990, end 1020
     * and offset 4, the start becomes 994, the duration 26 and the threshold 994.
     */
    private void updateClipStartTime() {
        eventStartTime.addAndGet(startTimeOffset);
        long duration = eventEndTime.get() - eventStartTime.get();
        thresholdTargetTimestamp = eventStartTime.get() + (duration * MINIMUM_PERCENTAGE_DOWNLOADED_TO_START_PLAYBACK) / 100;

        for (EventVideoClipRow clipRow : clipRows) {
            clipRow.updateClipDuration((int) duration);
        }

        // The shared playhead is moved to the trimmed start so playback begins there.
        Vars.playheadTS.set(eventStartTime.get());
    }

    public void startPlayback() {

        playbackStarted = true;

        timeHandler = new Handler();
        Vars.playheadTS.set(eventStartTime.get());

        // Advances the shared playhead one step per tick, wrapping to the start when out of range
        runnable = () -> {

            if (keepPlaying) {
                long startTime = eventStartTime.get();
                long targetPlayhead = Vars.playheadTS.get() + 1;
                if (targetPlayhead < startTime || targetPlayhead > eventEndTime.get()) {
                    targetPlayhead = startTime;
                }
                // When any row has not yet downloaded the target, the playhead holds and the same
                // step is tried on the next tick.
                if (isFrameDownloaded(targetPlayhead)) {
                    Vars.playheadTS.set(targetPlayhead);
                    updateClipProgress((int) (targetPlayhead - startTime), 200L);
                }
                timeHandler.postDelayed(runnable, 200L);
            }
        };

        // Set just before the first run, since the runnable checks it and stops rescheduling once
        // it is false.
        keepPlaying = true;
        runnable.run();
    }
}
