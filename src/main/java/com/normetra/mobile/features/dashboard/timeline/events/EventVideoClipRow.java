/*
 * Shows one camera's clip for a timeline event as a row with camera name, time, duration, a
 * looping preview player and two progress bars. Callers bind data with initWithData and then move
 * the row into one of four states (available, processing, unavailable, removed). Each state marks
 * the row as initialized and chooses which overlay, bars and click handling are visible.
 * startPreview derives the clip window from the event time and the pre- and post-roll, and it
 * launches the player only once the player view has a nonzero size. Progress bars count a multiple
 * of seconds, so each one-second ObjectAnimator step moves smoothly.
 */
package com.normetra.mobile.features.dashboard.timeline.events;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.extensions.AspectRatioExtKt;
import com.normetra.mobile.databinding.TimelineEventVideoClipRowBinding;
import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class EventVideoClipRow extends ConstraintLayout {

    /**
     * Progress units per second: a 30 second clip gets a bar maximum of 600, and each animated
     * second moves 20 units instead of jumping by 1.
     */
    private final int ANIMATION_MULTIPLIER = 20;

    private TimelineEventVideoClipRowBinding binding;
    private Clip clip;
    private long eventTimestamp;
    private OnClickListener clickListener;
    /**
     * Set only by setVideoIsAvailable; updateClipDuration replaces the duration text only while
     * this is true.
     */
    private boolean clipAvailable = false;
    /**
     * Becomes true when any of the four state setters runs and is reset by initWithData; the
     * container waits for every row to report true before syncing playback.
     */
    private boolean videoClipInitialized = false;
    /**
     * Latest timestamp this clip has downloaded up to; starting at 0 makes isDownloadAhead false
     * for any positive timestamp until an update arrives.
     */
    private long downloadProgressTimestamp = 0;
    /**
     * Holds at most one deferred launch, kept so it can be removed before a new start or on stop.
     */
    private ViewTreeObserver.OnGlobalLayoutListener pendingLayoutListener;

    public EventVideoClipRow(Context context) {
        super(context);
        init();
    }

    public EventVideoClipRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventVideoClipRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates and binds in one step; the row still shows its loading view until a state setter
     * runs.
     */
    public EventVideoClipRow(Context context, final int playerIndex, Clip clip, long eventTimestamp, OnClickListener clickListener, Handler previewHandler, int playbackSpeed) {
        super(context);
        init();
        initWithData(playerIndex, clip, eventTimestamp, clickListener, previewHandler, playbackSpeed);
    }

    private void init() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Using this row as the root attaches the inflated children directly to it, which
        // ConstraintSet.clone(this) later depends on.
        binding = TimelineEventVideoClipRowBinding.inflate(layoutInflater, this);
        final int clipRowPadding = getResources().getDimensionPixelSize(R.dimen.padding_10);
        setPadding(clipRowPadding, 0, clipRowPadding, clipRowPadding);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_white));
    }

    /**
     * Rebinding clears the initialized flag, so a reused row counts as unresolved again. The first
     * duration shown is pre-roll plus post-roll, e.g. 10 + 20 gives 30 seconds.
     */
    public void initWithData(final int playerIndex, Clip clip, long eventTimestamp, OnClickListener clickListener, Handler previewHandler, int playbackSpeed) {
        videoClipInitialized = false;
        this.clip = clip;
        this.eventTimestamp = eventTimestamp;
        this.clickListener = clickListener;

        binding.cameraNameView.setText(clip.getCameraName());
        binding.clipTimeView.setText(TimeUtility.getTimeString(eventTimestamp, 'm', getContext()));
        binding.clipTimeView.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(), R.drawable
                .ic_clock), null, null, null);
        binding.videoClipDuration.setText(TimeUtility.convertSecondsToString(clip.getPreRoll() + clip.getPostRoll()));

        updatePreviewFrameAspectRatio(clip);

        binding.previewPlayerView.setPlayerIndex(playerIndex);
        binding.previewPlayerView.setIsLooping(true);
        binding.previewPlayerView.setUIHandler(previewHandler);
        binding.previewPlayerView.setVideoPlaybackSpeed(playbackSpeed);
        binding.videoLoadingView.setVisibility(VISIBLE);
    }

    /**
     * Clones the current constraints, changes only the preview frame's ratio and applies them
     * back, so all other constraints stay as laid out.
     */
    private void updatePreviewFrameAspectRatio(Clip clip) {
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.setDimensionRatio(binding.previewFrame.getId(), AspectRatioExtKt.toLocalAspectRatio(clip.getAspectRatio()));
        set.applyTo(this);
    }

    public boolean isVideoClipInitialized() {
        return videoClipInitialized;
    }

    public void setDownloadProgressTimestamp(long downloadProgressTimestamp) {
        this.downloadProgressTimestamp = downloadProgressTimestamp;
    }

    /**
     * True when this clip has downloaded at least up to the given time, e.g. progress 1005 against
     * 1003 gives true and against 1006 gives false.
     */
    public boolean isDownloadAhead(long bufferProgressInMillis) {
        return downloadProgressTimestamp >= bufferProgressInMillis;
    }

    /**
     * Only this state shows the duration and both progress bars; processing keeps the click
     * listener but hides the bars.
     */
    public void setVideoIsAvailable() {
        videoClipInitialized = true;
        clipAvailable = true;
        binding.videoClipDuration.setVisibility(View.VISIBLE);
        binding.errorOverlay.setVisibility(GONE);
        binding.previewPlayerView.setOnClickListener(clickListener);

        binding.previewBufferProgress.setVisibility(VISIBLE);
        binding.previewProgress.setVisibility(VISIBLE);
        binding.videoLoadingView.setVisibility(GONE);
    }

    public void setVideoIsProcessing() {
        videoClipInitialized = true;
        clipAvailable = false;
        binding.videoLoadingView.setVisibility(GONE);
        binding.previewPlayerView.setOnClickListener(clickListener);

        binding.previewBufferProgress.setVisibility(GONE);
        binding.previewProgress.setVisibility(GONE);
        binding.errorOverlay.videoIsProcessingUI();
        binding.errorOverlay.setVisibility(VISIBLE);
    }

    public void setVideoIsUnavailable() {
        videoClipInitialized = true;
        clipAvailable = false;

        binding.errorOverlay.setVisibility(VISIBLE);
        final String URL = "https://support.vendor.example/hc/en-us/articles/360035714011-What-does-No-Video-mean-";
        // The overlay action opens a help page in the browser, with a campaign tag added by
        // UrlUtils.
        binding.errorOverlay.noVideoUI(unused -> Utility.openUrlInBrowser(UrlUtils.getFormattedCampaignUrl(URL, "no-video-error"), getContext()), true);

        // Unavailable and removed clips drop the click listener, so tapping the preview does
        // nothing.
        binding.previewPlayerView.setOnClickListener(null);
        binding.previewBufferProgress.setVisibility(GONE);
        binding.previewProgress.setVisibility(GONE);
        binding.videoLoadingView.setVisibility(GONE);
    }

    public void setVideoIsRemoved() {
        videoClipInitialized = true;
        clipAvailable = false;
        binding.errorOverlay.setVisibility(VISIBLE);
        binding.errorOverlay.videoRemoved();
        binding.previewPlayerView.setOnClickListener(null);
        binding.previewBufferProgress.setVisibility(GONE);
        binding.previewProgress.setVisibility(GONE);
        binding.videoLoadingView.setVisibility(GONE);
    }

    public void startPreview() {
        // Window around the event, e.g. event 1000 with pre-roll 10 and post-roll 20 gives 990 to
        // 1020.
        final long clipStartTime = eventTimestamp - clip.getPreRoll();
        final long clipEndTime = eventTimestamp + clip.getPostRoll();

        // Clears any earlier deferred launch so that repeated calls never start the player twice.
        removePendingLayoutListener();
        // The player is given the view's pixel width and height, so launching before layout would
        // pass zeros; the listener waits for the first layout with both sides positive.
        if (!isPreviewPlayerViewSized()) {
            pendingLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (isPreviewPlayerViewSized()) {
                                // remove this listener once the view has been sized
                                removePendingLayoutListener();
                                launchPlayer(clipStartTime, clipEndTime);
                            }
                        }
                    };
            binding.previewPlayerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(pendingLayoutListener);
        } else {
            launchPlayer(clipStartTime, clipEndTime);
        }
    }

    private void removePendingLayoutListener() {
        if (pendingLayoutListener != null) {
            binding.previewPlayerView.getViewTreeObserver().removeOnGlobalLayoutListener(pendingLayoutListener);
            pendingLayoutListener = null;
        }
    }

    private boolean isPreviewPlayerViewSized() {
        return binding.previewPlayerView.getWidth() > 0 && binding.previewPlayerView.getHeight() > 0;
    }

    /**
     * Passes the clip's uuid, the measured size, the time window and the clip itself, then resumes
     * playback.
     */
    private void launchPlayer(long clipStartTime, long clipEndTime) {
        binding.previewPlayerView.setData(clip.getUuid(), binding.previewPlayerView.getWidth(), binding.previewPlayerView
                .getHeight(), 1, clipStartTime, clipEndTime, false, clip);
        binding.previewPlayerView.resume();
    }

    public void stopPreview() {
        // Removing the listener first stops a deferred launch from starting the player after the
        // preview was stopped.
        removePendingLayoutListener();
        binding.previewPlayerView.pause();
    }

    /**
     * Text changes only for a positive duration on an available clip, but the bar maxima are
     * always set, e.g. 25 seconds gives 500.
     */
    public void updateClipDuration(int seconds) {
        if (seconds > 0 && clipAvailable) {
            binding.videoClipDuration.setText(TimeUtility.convertSecondsToString(seconds));
        }
        binding.previewBufferProgress.setMax(seconds * ANIMATION_MULTIPLIER);
        binding.previewProgress.setMax(seconds * ANIMATION_MULTIPLIER);
    }

    /**
     * Animates linearly from (second - 1) * 20 to second * 20; second 3 over 200 ms moves the bar
     * from 40 to 60.
     */
    public void updatePreviewProgress(int second, long duration) {
        ObjectAnimator animation = ObjectAnimator.ofInt(binding.previewProgress, "progress", ((second - 1) * ANIMATION_MULTIPLIER),
                (second * ANIMATION_MULTIPLIER));
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    /**
     * Same stepping as the playback bar, applied to the buffer bar to show download progress.
     */
    public void updateBufferProgress(final int second, final long duration) {
        final ObjectAnimator animation = ObjectAnimator.ofInt(binding.previewBufferProgress, "progress", ((second - 1) * ANIMATION_MULTIPLIER),
                (second * ANIMATION_MULTIPLIER));
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    /**
     * Initialize the views for name and duration only.
     * This method must be called after the {@link #initWithData(int, Clip, long, OnClickListener, Handler, int)} method.
     */
    public void initForNameAndDurationOnly() {
        // Compact layout: the camera name moves into the time view without the clock icon, and the
        // row padding is removed.
        binding.cameraNameView.setVisibility(GONE);
        binding.clipTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        binding.clipTimeView.setText(clip.getCameraName());
        setPadding(0, 0, 0, 0);
    }
}
