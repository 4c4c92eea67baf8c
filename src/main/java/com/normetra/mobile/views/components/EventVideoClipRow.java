/*
 * Timeline row that shows a looping preview of an event's clip with camera name, event time, clip
 * length and two progress bars. initWithData fills the labels, configures the MJPG player and
 * shows a loading view; setVideoIsAvailable then hides that view and either wires up playback or
 * shows an error overlay. startPreview and stopPreview resume and pause the player over the window
 * from pre-roll before the event to post-roll after it. The bars count seconds times twenty so
 * their animations can move between whole seconds.
 */
package com.normetra.mobile.views.components;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.views.mjpg_player.MJPGPlayerSurface;

/**
 * Row that shows a video clip preview for a timeline event.
 *
 */

public class EventVideoClipRow extends FrameLayout {

    @BindView(R.id.preview_player_view)
    protected MJPGPlayerSurface mPlayer;
    @BindView(R.id.camera_name_view)
    protected TextView cameraName;
    @BindView(R.id.clip_time_view)
    protected TextView clipTimeView;
    @BindView(R.id.video_clip_duration)
    protected TextView clipDurationView;
    @BindView(R.id.video_loading_view)
    protected VideoLoadingView videoLoadingView;
    @BindView(R.id.error_overlay)
    protected LinearLayout errorOverlay;
    @BindView(R.id.preview_progress)
    protected ProgressBar previewProgress;
    @BindView(R.id.preview_buffer_progress)
    protected ProgressBar bufferProgress;
    /**
     * Scale from seconds to progress-bar units; at 20, one second spans 20 steps, so the animated
     * bars move in small increments instead of jumping.
     */
    private final int ANIMATION_MULTIPLIER = 20;
    private Clip clip;
    private long eventTimestamp;
    private View.OnClickListener clickListener;
    private boolean clipAvailable = false;
    private boolean videoClipInitialized = false;
    /**
     * Compared in isDownloadAhead; it starts at zero, so before a timestamp is set only rows with
     * a timestamp of zero or less count as ahead.
     */
    private long downloadProgressTimestamp = 0l;

    public EventVideoClipRow(Context context) {
        super(context);
        init();
    }

    /**
     * Inflates and binds like the other constructors, then fills the row at once, so rows built
     * this way need no separate initWithData call.
     */
    public EventVideoClipRow(Context context,
                             int playerIndex,
                             @NonNull Clip clip,
                             long eventTimestamp,
                             @Nullable View.OnClickListener onClickListener,
                             @Nullable Handler uiHandler,
                             int downloadFps) {

        super(context);
        init();
        initWithData(playerIndex, clip, eventTimestamp, onClickListener, uiHandler, downloadFps);
    }

    public EventVideoClipRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventVideoClipRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.timeline_event_video_clip_row, this);
        // Binding is skipped in the layout editor preview, so the bound fields stay null there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    /**
     * Can be called again to reuse the row for another clip; it resets videoClipInitialized, so
     * the row counts as unresolved until setVideoIsAvailable runs. Example: pre-roll 10 and
     * post-roll 20 show a duration of 30 seconds.
     */
    public void initWithData(int playerIndex, @NonNull Clip clip, long eventTimestamp, @Nullable View.OnClickListener onClickListener, @Nullable Handler uiHandler, int downloadFps) {
        videoClipInitialized = false;
        this.clip = clip;
        this.eventTimestamp = eventTimestamp;
        this.clickListener = onClickListener;
        cameraName.setText(clip.getCameraName());
        String timeString = TimeUtility.getTimeString(eventTimestamp, 'm', getContext());
        clipTimeView.setText(timeString);
        clipTimeView.setCompoundDrawablesWithIntrinsicBounds(
                UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_clock),
                null, null, null);

        int duration = clip.getPreRoll() + clip.getPostRoll();
        clipDurationView.setText(TimeUtility.convertSecondsToString(duration));

        mPlayer.setPlayerIndex(playerIndex);
        mPlayer.setIsLooping(true);
        mPlayer.setUIHandler(uiHandler);
        mPlayer.setVideoPlaybackSpeed(downloadFps);

        videoLoadingView.setVisibility(VISIBLE);
    }

    public boolean isVideoClipInitialized() {
        return videoClipInitialized;
    }

    public void setDownloadProgressTimestamp(long downloadProgressTimestamp) {
        this.downloadProgressTimestamp = downloadProgressTimestamp;
    }

    public boolean isDownloadAhead(long rowTimestamp) {
        return downloadProgressTimestamp >= rowTimestamp;
    }

    /**
     * Marks the row as resolved whether or not the clip exists; only an available clip gets the
     * click listener and progress bars, and otherwise the duration label is reused for the
     * disconnected message.
     */
    public void setVideoIsAvailable(boolean available) {
        videoClipInitialized = true;
        clipAvailable = available;
        if (available) {

            clipDurationView.setVisibility(VISIBLE);
            errorOverlay.setVisibility(GONE);
            mPlayer.setOnClickListener(this.clickListener);
            bufferProgress.setVisibility(VISIBLE);
            previewProgress.setVisibility(VISIBLE);
        } else {
            clipDurationView.setText(R.string.camera_disconnected);
            errorOverlay.setVisibility(VISIBLE);
            mPlayer.setOnClickListener(null);
            bufferProgress.setVisibility(GONE);
            previewProgress.setVisibility(GONE);
        }
        videoLoadingView.setVisibility(GONE);
    }

    public void startPreview() {
        // Pre-roll and post-roll are added to eventTimestamp as they are, so they must be in the
        // timestamp's unit. Example: event 1000, pre-roll 10 and post-roll 20 play from 990 to
        // 1020.
        long referenceStart = eventTimestamp - (long) clip.getPreRoll();
        long referenceFinish = eventTimestamp + (long) clip.getPostRoll();

        mPlayer.setData(clip.getUuid(), mPlayer.getWidth(), 1, referenceStart, referenceFinish, false);
        mPlayer.resume();
    }

    public void stopPreview() {
        mPlayer.pause();
    }

    /**
     * The label changes only for a positive count on an available clip, but both bar maximums are
     * always reset; 5 seconds sets each maximum to 100.
     */
    public void updateClipDuration(int secondsDownloaded) {
        if (secondsDownloaded > 0) {
            if (clipAvailable) {
                clipDurationView.setText(TimeUtility.convertSecondsToString(secondsDownloaded));
            }
        }
        bufferProgress.setMax(secondsDownloaded * ANIMATION_MULTIPLIER);
        previewProgress.setMax(secondsDownloaded * ANIMATION_MULTIPLIER);
    }

    /**
     * Animates the preview bar linearly through the last whole second, from (seconds-1)*20 to
     * seconds*20, over duration milliseconds; seconds 3 animates from 40 to 60.
     */
    public void updatePreviewProgress(int seconds, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofInt(previewProgress, "progress",
                (seconds - 1) * ANIMATION_MULTIPLIER,
                seconds * ANIMATION_MULTIPLIER);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Same one-second linear step as updatePreviewProgress, applied to the buffer bar.
     */
    public void updateBufferProgress(int seconds, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofInt(bufferProgress, "progress",
                (seconds - 1) * ANIMATION_MULTIPLIER, seconds * ANIMATION_MULTIPLIER);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
