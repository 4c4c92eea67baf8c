/*
 * Shows one camera clip of an event as a row with a looping preview player, camera name, event
 * time, clip length and two progress bars. The owner configures the row through the data
 * constructor or initWithData, then calls exactly one of the four state setters as player messages
 * arrive, which decides which overlay shows and whether tapping opens the clip. startPreview and
 * stopPreview start and pause the player. updateClipDuration sets the progress bar range, and the
 * two update methods animate the bars in steps scaled by ANIMATION_MULTIPLIER.
 */
package com.normetra.mobile.views.dashboard;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.mjpg_player.MJPGPlayerSurface;
import com.normetra.mobile.views.video.common.VideoErrorOverlay;
import com.normetra.mobile.views.video.common.VideoLoadingView;

public class EventVideoClipRow extends FrameLayout {

    /**
     * Each progress step is split into 20 bar units so the animators can fill in between steps;
     * for a 30-step clip the bars get max 600, and step 5 animates from 80 to 100.
     */
    private final int ANIMATION_MULTIPLIER = 20;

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
    protected VideoErrorOverlay errorOverlay;

    @BindView(R.id.preview_progress)
    protected ProgressBar previewProgress;

    @BindView(R.id.preview_buffer_progress)
    protected ProgressBar bufferProgress;


    private Clip clip;
    private long eventTimestamp;
    private OnClickListener clickListener;
    /**
     * Set only by setVideoIsAvailable; updateClipDuration uses it so the duration text is replaced
     * only for a clip that can play.
     */
    private boolean clipAvailable = false;
    private boolean videoClipInitialized = false;
    /**
     * Starts at 0, so isDownloadAhead is false for any positive timestamp until the owner reports
     * download progress.
     */
    private long downloadProgressTimestamp = 0;
    /**
     * Held so startPreview and stopPreview can cancel a launch that is still waiting for layout,
     * which keeps the player from being launched twice or after a stop.
     */
    private ViewTreeObserver.OnGlobalLayoutListener pendingLayoutListener;

    public EventVideoClipRow(Context context) {
        super(context);
        init();
    }

    /**
     * Used by the container; playerIndex is handed to the player, and the container reads it back
     * as the row index in the messages posted to handler.
     */
    public EventVideoClipRow(Context context, int playerIndex, Clip clip, long eventTimestamp, OnClickListener clickListener, Handler handler, int playbackSpeed) {
        super(context);

        init();

        initWithData(playerIndex, clip, eventTimestamp, clickListener, handler, playbackSpeed);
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
     * Inflates the row layout into this view before binding, because the bound fields are looked
     * up among the inflated children.
     */
    private void init() {
        inflate(getContext(), R.layout.timeline_event_video_clip_row, this);

        // The layout editor preview skips binding, so the fields stay null there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }


    /**
     * Clears videoClipInitialized so a reused row counts as unresolved until a state setter runs
     * again.
     */
    public void initWithData(int playerIndex, Clip clip, long eventTimestamp, OnClickListener clickListener, Handler handler, int playbackSpeed) {

        videoClipInitialized = false;

        this.clip = clip;
        this.eventTimestamp = eventTimestamp;
        this.clickListener = clickListener;

        cameraName.setText(clip.getCameraName());

        clipTimeView.setText(TimeUtility.getTimeString(eventTimestamp, 'm', getContext()));
        clipTimeView.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_clock), null, null, null);

        // Shows the requested window (pre-roll plus post-roll) until updateClipDuration reports
        // the real length.
        clipDurationView.setText(TimeUtility.convertSecondsToString(clip.getPreRoll() + clip.getPostRoll()));

        // The player loops the clip, posts its status messages to the given handler tagged with
        // playerIndex, and plays at the given speed.
        mPlayer.setPlayerIndex(playerIndex);
        mPlayer.setIsLooping(true);
        mPlayer.setUIHandler(handler);
        mPlayer.setVideoPlaybackSpeed(playbackSpeed);
        videoLoadingView.setVisibility(VISIBLE);
    }

    public boolean isVideoClipInitialized() {
        return videoClipInitialized;
    }

    public void setDownloadProgressTimestamp(long downloadProgressTimestamp) {
        this.downloadProgressTimestamp = downloadProgressTimestamp;
    }

    /**
     * True once reported download progress has reached timestamp; the container requires this of
     * every row before it starts or advances playback.
     */
    public boolean isDownloadAhead(long timestamp) {
        return downloadProgressTimestamp >= timestamp;
    }

    /**
     * Each of the four state setters marks the row initialized; this is the only one that shows
     * the progress bars and the duration text.
     */
    public void setVideoIsAvailable() {
        videoClipInitialized = true;
        clipAvailable = true;
        clipDurationView.setVisibility(VISIBLE);
        errorOverlay.setVisibility(GONE);
        mPlayer.setOnClickListener(clickListener);

        bufferProgress.setVisibility(VISIBLE);
        previewProgress.setVisibility(VISIBLE);
        videoLoadingView.setVisibility(GONE);
    }

    /**
     * Keeps the tap listener, so the clip can still be opened while the overlay shows the
     * processing state.
     */
    public void setVideoIsProcessing() {
        videoClipInitialized = true;
        clipAvailable = false;
        videoLoadingView.setVisibility(GONE);
        mPlayer.setOnClickListener(clickListener);

        bufferProgress.setVisibility(GONE);
        previewProgress.setVisibility(GONE);
        errorOverlay.videoIsProcessingUI();
        errorOverlay.setVisibility(VISIBLE);
    }

    /**
     * Removes the tap listener, so only the overlay button responds.
     */
    public void setVideoIsUnavailable() {
        videoClipInitialized = true;
        clipAvailable = false;
        errorOverlay.setVisibility(VISIBLE);
        // The overlay button opens a help article in the browser, with campaign parameters added
        // by UrlUtils.
        errorOverlay.noVideoUI(v -> Utility.openUrlInBrowser(
                UrlUtils.getFormattedCampaignUrl(
                        "https://support.example/hc/en-us/articles/360035714011-What-does-No-Video-mean-",
                        "no-video-error"), getContext()), true);
        mPlayer.setOnClickListener(null);

        bufferProgress.setVisibility(GONE);
        previewProgress.setVisibility(GONE);
        videoLoadingView.setVisibility(GONE);
    }


    /**
     * Same as the unavailable state, but the overlay shows the removed-video message and has no
     * button.
     */
    public void setVideoIsRemoved() {
        videoClipInitialized = true;
        clipAvailable = false;
        errorOverlay.setVisibility(VISIBLE);
        errorOverlay.videoRemoved();
        mPlayer.setOnClickListener(null);

        bufferProgress.setVisibility(GONE);
        previewProgress.setVisibility(GONE);
        videoLoadingView.setVisibility(GONE);
    }

    /**
     * Plays the window from pre-roll before the event to post-roll after it; with timestamp 1000,
     * pre-roll 10 and post-roll 20 that is 990 to 1020.
     */
    public void startPreview() {
        long clipStartTime = eventTimestamp - clip.getPreRoll();
        long clipEndTime = eventTimestamp + clip.getPostRoll();
        // Drops any launch still waiting from an earlier call so only the newest one runs.
        if (pendingLayoutListener != null) {
            mPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(pendingLayoutListener);
            pendingLayoutListener = null;
        }

        // The player needs a nonzero width, so an unmeasured view waits for the next layout pass.
        if (mPlayer.getWidth() > 0) {
            launchPlayer(clipStartTime, clipEndTime);

        } else {
            // Wait until the player has been laid out so its width is known
            pendingLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself first so the launch happens on one layout pass only.
                    mPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    pendingLayoutListener = null;

                    launchPlayer(clipStartTime, clipEndTime);
                }
            };
            mPlayer.getViewTreeObserver().addOnGlobalLayoutListener(pendingLayoutListener);
        }

    }

    private void launchPlayer(long clipStartTime, long clipEndTime) {

        mPlayer.setData(clip.getUuid(), mPlayer.getWidth(), 1, clipStartTime, clipEndTime, false, clip);

        mPlayer.resume();
    }

    /**
     * Cancels a launch that is still waiting for layout, so a later layout pass cannot restart a
     * stopped preview.
     */
    public void stopPreview() {
        if (pendingLayoutListener != null) {
            mPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(pendingLayoutListener);
            pendingLayoutListener = null;
        }
        mPlayer.pause();
    }

    /**
     * The text changes only for a positive duration on an available clip, but the bar range is
     * always set, so a duration of 0 leaves both bars with max 0.
     */
    public void updateClipDuration(int duration) {

        if (duration > 0 && clipAvailable) {
            clipDurationView.setText(TimeUtility.convertSecondsToString(duration));
        }

        bufferProgress.setMax(duration * ANIMATION_MULTIPLIER);
        previewProgress.setMax(duration * ANIMATION_MULTIPLIER);
    }

    public void updatePreviewProgress(int progress, long timePerIncreasingTick) {

        // Animates linearly from the previous step to this one over one tick; step 3 with a 200 ms
        // tick moves the bar from 40 to 60 in 200 ms.
        ObjectAnimator anim = ObjectAnimator.ofInt(previewProgress, "progress", (progress - 1) * ANIMATION_MULTIPLIER, progress * ANIMATION_MULTIPLIER);
        anim.setDuration(timePerIncreasingTick);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    public void updateBufferProgress(int progress, long timePerIncreasingTick) {

        ObjectAnimator anim = ObjectAnimator.ofInt(bufferProgress, "progress", (progress - 1) * ANIMATION_MULTIPLIER, progress * ANIMATION_MULTIPLIER);
        anim.setDuration(timePerIncreasingTick);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

}
