/*
 * Lays out one row per video clip of an event and plays their previews together against a shared
 * playhead. showEventBlock works out the event's time window from its pre-roll and post-roll,
 * builds a handler that receives per-clip messages (recording available or not found, download
 * progress, connection errors), adds the rows, and starts every row's preview, refreshing the
 * token first when needed. Once every row has reported, no connection error has come in, and every
 * row has buffered past the threshold timestamp, startPlayback moves Vars.playheadTS forward every
 * 200 ms, but only to frames that every row has downloaded. stop cancels all posted work and all
 * row previews; it runs on detach, on removeAllViews and on a clip click.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.normetra.mobile.Vars;
import com.normetra.mobile.interfaces.EventClipItemClickListener;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.network.RefreshToken;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.mjpg_player.MJPGHandlerMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import trikita.log.Log;

public class EventVideoContainer extends LinearLayout {

    /**
     * Handed to every row's constructor; this class does not use it otherwise.
     */
    private static final int PLAYBACK_SPEED_X = 5;
    /**
     * With 0, the threshold equals the adjusted start time (for example 28000 * 0 / 100 = 0 ms
     * past the start), so playback can begin as soon as every row has the first frame.
     */
    private static final int MINIMUM_PERCENTAGE_DOWNLOADED_TO_START_PLAYBACK = 0;

    private List<EventVideoClipRow> clipRows = new ArrayList<>();
    private Handler previewHandler, timeHandler, playbackHandler;
    /**
     * Both ends of the event window; updateClipStartTime moves the start forward with addAndGet,
     * and the playback loop reads both ends.
     */
    private AtomicLong eventStartTime;
    private AtomicLong eventEndTime;
    private volatile long thresholdTargetTimestamp;
    private Runnable runnable;
    /**
     * Counts UNABLE_TO_CONNECT_TO_SERVER messages; any nonzero count before playback starts shows
     * one toast and keeps startPlayback from running.
     */
    private int errorCount;
    private boolean errorToastShown = false;
    /**
     * Starts as the full event span and is lowered to the smallest recording start offset that any
     * clip reports.
     */
    private long startTimeOffset;
    private volatile boolean keepPlaying = false;
    private volatile boolean goodToStartDownload = false;
    private volatile boolean playbackStarted = false;

    public EventVideoContainer(Context context) {
        super(context);
        timeHandler = new Handler();
    }

    public EventVideoContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        timeHandler = new Handler();
    }

    public EventVideoContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timeHandler = new Handler();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here cancels delayed playback and preview work so none of it runs after the
        // view has left the window.
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * Example: timestamp 100000, max pre-roll 10000 and max post-roll 20000 give a window of 90000
     * to 120000 and a starting offset of 30000. Rows are appended to clipRows, so the list and its
     * indices start with the rows already present. Returns this so calls can be chained.
     */
    public EventVideoContainer showEventBlock(Event event, EventClipItemClickListener eventClickListener) {

        long startTime = event.getTimestamp() - event.getVideo().getMaxPreRoll();
        long endTime = event.getTimestamp() + event.getVideo().getMaxPostRoll();
        eventStartTime = new AtomicLong(startTime);
        eventEndTime = new AtomicLong(endTime);
        // The full span is the largest possible offset, so the first offset any clip reports
        // through Math.min replaces it.
        startTimeOffset = eventEndTime.get() - eventStartTime.get();
        errorCount = 0;
        errorToastShown = false;
        playbackStarted = false;
        keepPlaying = false;

        previewHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // With no rows, the message is ignored, but the playback-start check below still
                // runs.
                if (clipRows.size() > 0) {
                    // message.what is the ordinal of an MJPGHandlerMessage constant, and arg1 is
                    // the row index that was given to that row's constructor.
                    MJPGHandlerMessage msg = MJPGHandlerMessage.values()[message.what];
                    int clipIndex = message.arg1;
                    long downloadProgressTimestamp = message.getData().getLong("downloadProgressTimestamp");
                    EventVideoClipRow clipRow = clipRows.get(clipIndex);

                    switch (msg) {
                        case RECORDING_AVAILABLE:
                            Log.d("MJPG-Preview-Message", "received MJPG_RECORDING_AVAILABLE message at index " + clipIndex);
                            long recordingStartTimeOffset = message.arg2;
                            startTimeOffset = Math.min(startTimeOffset, recordingStartTimeOffset);

                            clipRow.setVideoIsAvailable(true);
                            // The start time is shifted only once isAllClipsInitialized is true,
                            // so the offset already holds the minimum across the rows.
                            if (isAllClipsInitialized()) {
                                updateClipStartTime();
                            }
                            break;
                        case DOWNLOAD_STARTED:
                            Log.d("MJPG-Preview-Message", "received MJPG_DOWNLOAD_STARTED message at index " + clipIndex);
                            break;
                        case DOWNLOAD_UPDATE:
                            clipRow.setDownloadProgressTimestamp(downloadProgressTimestamp);
                            if (isAllClipsInitialized()) {
                                // Progress is measured from the event start: a progress timestamp
                                // of 95000 with a start of 90000 sends 5000, with a delay of 200
                                // handed to the row.
                                clipRow.updateBufferProgress((int)(downloadProgressTimestamp - eventStartTime.get()), 200);
                            }
                            break;
                        case DOWNLOAD_COMPLETED:
                            Log.d("MJPG-Preview-Message", "received MJPG_DOWNLOAD_COMPLETED message at index "
                                    + clipIndex + " with progressTs: " + downloadProgressTimestamp);
                            clipRow.setDownloadProgressTimestamp(downloadProgressTimestamp);
                            // to make sure the last frame is displayed at full
                            clipRow.updateBufferProgress((int)(downloadProgressTimestamp - eventStartTime.get()), 200);
                            break;
                        case VIDEO_NOT_FOUND:
                            Log.d("MJPG-Preview-Message", "received MJPG_VIDEO_NOT_FOUND message at index " + clipIndex);
                            clipRow.setVideoIsAvailable(false);
                            if (isAllClipsInitialized()) {
                                updateClipStartTime();
                            }
                            break;
                        case UNABLE_TO_CONNECT_TO_SERVER:
                            Log.d("MJPG-Preview-Message", "received MJPG_UNABLE_TO_CONNECT_TO_SERVER message at index " + clipIndex);
                            errorCount++;
                            break;
                        default:
                            break;
                    }
                }

                // try to start playback
                if (!playbackStarted) {
                    // Playback waits on every message until it can start. A connection error
                    // blocks it for the rest of this event and shows the toast only once.
                    if (errorCount > 0) {
                        if (!errorToastShown) {
                            errorToastShown = true;
                            UiUtils.showErrorToasts(getContext());
                        }
                    }
                    else {
                        // All three must hold: every row has reported, downloads have not been
                        // stopped, and every row is buffered to the threshold.
                        if (isAllClipsInitialized() && goodToStartDownload &&
                                isFrameDownloaded(thresholdTargetTimestamp)) {
                            startPlayback();
                        }
                    }

                }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });

        List<Clip> clips = event.getVideo().getClips();

        for (int clipIndex=0; clipIndex<clips.size(); clipIndex++) {
            Clip clip = clips.get(clipIndex);
            // A row click stops all playback first, then tells the listener which event and which
            // clip were chosen.
            addVideoClipRow(new EventVideoClipRow(getContext(), clipIndex, clip, event.getTimestamp(), view -> {
                stop();
                eventClickListener.onClickClip(event, clip);
            },previewHandler, PLAYBACK_SPEED_X));
        }

        setVisibility(VISIBLE);
        refreshTokenAndPlay();

        return this;
    }

    /**
     * Returns true when there are no rows.
     */
    public boolean isAllClipsInitialized() {
        for (EventVideoClipRow row : clipRows) {
            if (!row.isVideoClipInitialized()) return false;
        }
        return true;
    }

    /**
     * True only when every row has downloaded beyond targetTimestampMS; true when there are no
     * rows.
     */
    public boolean isFrameDownloaded(long targetTimestampMS) {
        for (EventVideoClipRow row : clipRows) {
            if (!row.isDownloadAhead(targetTimestampMS)) return false;
        }
        return true;
    }

    public void clearEventBlock() {
        if (clipRows.size() > 0) {
            // The override below also stops playback and empties clipRows.
            removeAllViews();
        }
        setVisibility(View.GONE);
    }

    /**
     * Rows and child views are added in the same order, so a child index is also the row index
     * that removeViewAt relies on.
     */
    public void addVideoClipRow(EventVideoClipRow clipRow) {
        clipRows.add(clipRow);
        addView(clipRow);
    }

    private void refreshTokenAndPlay() {
        playbackHandler = new Handler();
        // Set before play can run, because play does nothing while this flag is false. If the
        // token is close to expiring, play runs after the refresh; otherwise it runs after 100 ms.
        // A stop before then clears the flag and the pending post.
        goodToStartDownload = true;
        if (Utility.timeToRefreshToken(getContext(), Vars.MINIMUM_TOKEN_LIFE_REQUIRED_FOR_REFRESH)) {
            new RefreshToken(() -> play()).execute();
        }
        else {
            playbackHandler.postDelayed(this::play, 100);
        }
    }

    public void play() {
        // A play that arrives after stop, such as from the token refresh callback, starts nothing.
        if (goodToStartDownload) {
            for (EventVideoClipRow row : clipRows) {
                row.startPreview();
            }
        }
    }

    public void stop() {
        // The flags are cleared first so that a playback runnable already in flight sees
        // keepPlaying as false and does not post itself again.
        goodToStartDownload = false;
        keepPlaying = false;
        if (timeHandler != null) timeHandler.removeCallbacksAndMessages(null);
        if (previewHandler != null) previewHandler.removeCallbacksAndMessages(null);
        if (playbackHandler != null) playbackHandler.removeCallbacksAndMessages(null);

        runnable = null;
        // After this, timeHandler stays null until startPlayback creates a new one.
        timeHandler = null;
        playbackHandler = null;
        for (EventVideoClipRow row: clipRows) {
            row.stopPreview();
        }
    }

    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        // Removes the row at the same index as the child, which holds only while children and rows
        // are added in the same order.
        clipRows.remove(index);
    }

    @Override
    public void removeAllViews() {
        // Stopping before the clear lets stopPreview reach every row.
        stop();
        clipRows.clear();
        super.removeAllViews();
    }

    private void updateClipProgress(int progress, long delay) {
        for (EventVideoClipRow row: clipRows) {
            row.updatePreviewProgress(progress, delay);
        }
    }

    /**
     * Example: start 90000 with offset 2000 gives 92000; the duration is 120000 - 92000 = 28000;
     * the threshold is 92000 + 28000 * 0 / 100 = 92000. Every row gets the duration 28000 and the
     * playhead moves to 92000.
     */
    private void updateClipStartTime() {
        long newStartTime = eventStartTime.addAndGet(startTimeOffset);
        long totalDuration = eventEndTime.get() - newStartTime;
        // Multiplying before dividing keeps whole-number precision, since long division truncates.
        thresholdTargetTimestamp = eventStartTime.get() + totalDuration * MINIMUM_PERCENTAGE_DOWNLOADED_TO_START_PLAYBACK/100;
        for (EventVideoClipRow row: clipRows) {
            row.updateClipDuration((int) totalDuration);
        }
        Vars.playheadTS.set(newStartTime);
    }

    /**
     * The runnable steps the playhead one unit every 200 ms. When the target falls outside the
     * window, it jumps back to the start, so playback loops. Example: with the end at 120000, a
     * playhead of 120000 gives a target of 120001, which resets to the start.
     */
    public void startPlayback() {
        playbackStarted = true;
        timeHandler = new Handler();
        Vars.playheadTS.set(eventStartTime.get());
        runnable = () -> {
            if (keepPlaying) {
                long initialTimestamp = eventStartTime.get();
                long targetTimestamp = Vars.playheadTS.get() + 1;
                if (targetTimestamp < initialTimestamp || targetTimestamp > eventEndTime.get()) {
                    targetTimestamp = initialTimestamp;
                }
                // won't move to the next frame till it is ready
                if (isFrameDownloaded(targetTimestamp)) {
                    Vars.playheadTS.set(targetTimestamp);
                    long progress = targetTimestamp - initialTimestamp;
                    updateClipProgress((int) progress, 200);
                }
                // The runnable posts itself again even when the frame is not ready, so it keeps
                // polling until the downloads catch up; it stops only when keepPlaying goes false.
                timeHandler.postDelayed(runnable, 200);
            }
        };
        // Set before the first run, because the runnable does nothing unless keepPlaying is true.
        keepPlaying = true;
        runnable.run();
    }
}
