/*
 * Shows the latest event on a dashboard card. The card has a description with elapsed time
 * refreshed every minute, and a tap action that opens either live view or history. For events with
 * video it also runs a cross-fading slideshow of snapshots. updateEventWithTransition fades the
 * card out, fills it through updateEvent, and fades it back in; setViewModel must be called first,
 * because that method checks it and downloads go through the view model. Each download result or
 * placeholder goes into a shared queue, and once the queue size matches the video size the first
 * image is shown and the slideshow may start. cleanUp, which also runs on detach, cancels
 * downloads and timer callbacks, empties the queue and resets the retry flags.
 */
package com.normetra.mobile.features.dashboard.overview.recent_events;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.extensions.AspectRatioExtKt;
import com.normetra.mobile.data.models.extensions.ClipExtKt;
import com.normetra.mobile.data.models.local.enums.EventType;
import com.normetra.mobile.data_structure.LoopingQueue;
import com.normetra.mobile.databinding.EventCardViewBinding;
import com.normetra.mobile.features.dashboard.overview.OverviewViewModel;
import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.TimeUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class EventCardView extends FrameLayout {

    /**
     * Required before any event update, because it supplies the futures for snapshot downloads.
     */
    private OverviewViewModel viewModel;

    // View binding and handlers
    private EventCardViewBinding binding;
    /**
     * Drives the once-a-minute text refresh. Because it is created without a Looper argument, it
     * posts to the thread that built the view.
     */
    private Handler timeHandler;
    private Runnable updateEventTimeRunnable;
    /**
     * Carries both the wait until video may be available and the five-second snapshot retry.
     * cleanUp clears both.
     */
    private Handler videoDelayHandler;

    // State of the currently displayed event
    @Nullable
    private Event event;
    /**
     * Holds one entry per downloaded or placeholder snapshot for the current event. Its size,
     * compared with the video size, decides when the images are ready.
     */
    private final LoopingQueue<Snapshot> snapshots = new LoopingQueue<>();
    /**
     * Set only when downloads start after the wait for video availability. While it is true, a
     * failed download asks for a retry.
     */
    private boolean nearLiveSnapshot = false;
    /**
     * Raised by a failed near-live download and read once every expected snapshot has arrived.
     */
    private boolean needToRetrySnapshot = false;

    // Kept so that in-progress snapshot downloads can be cancelled
    private List<Future<?>> snapshotTasks;

    // Snapshot Slide Show Fields
    private Handler slideshowHandler;
    /**
     * Re-posts itself after each cross-fade, so the slideshow keeps going while the queue holds
     * more than one entry.
     */
    private Runnable swapSnapshotsRunnable;
    /**
     * These timings are in milliseconds and are read from integer resources in init. They cover
     * the card fade out and in, the snapshot cross-fade, and the hold between swaps.
     */
    private int durationUpdate;
    private int durationCrossFade;
    private int durationHold;

    public EventCardView(Context context) {
        super(context);
        init();
    }

    public EventCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops timers and downloads first, so that late callbacks do not update a card that has
        // left the window.
        cleanUp();
        super.onDetachedFromWindow();
    }

    /**
     * Shared by all three constructors. The next-snapshot layer starts transparent and hidden, so
     * only the current layer shows until the first cross-fade.
     */
    private void init() {
        binding = EventCardViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        timeHandler = new Handler();
        videoDelayHandler = new Handler();

        Resources res = getResources();
        durationUpdate = res
                .getInteger(R.integer.event_card_update_transition_anim_duration);
        durationCrossFade = res
                .getInteger(R.integer.event_card_video_slideshow_cross_fade_duration);
        durationHold = res
                .getInteger(R.integer.event_card_video_slideshow_hold_duration);
        slideshowHandler = new Handler();

        binding.snapshotNextView.setAlpha(0f);
        binding.snapshotNextView.setVisibility(INVISIBLE);

        binding.actionDescription.setVisibility(GONE);
        binding.playIcon.setVisibility(GONE);
    }

    public void setViewModel(OverviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Nullable
    public Event getEvent() {
        return event;
    }

    public void updateEventWithTransition(@Nullable Event event,
                                          @Nullable ClickAction listener) {
        // Fails fast with a NullPointerException when setViewModel was never called.
        Objects.requireNonNull(viewModel, "ViewModel not initialized");

        // A null event, or one without a type, hides the card. It first stops any running fade and
        // background work, and it still stores the event in the field.
        if (event == null || event.getEventType() == null) {
            this.event = event;
            animate().cancel();
            cleanUp();
            setVisibility(GONE);
            return;
        }

        // Skip updates that wouldn't change anything on this card
        if (this.event != null && this.event.equals(event)) {
            return;
        }

        // Work for the old event stops before the fade-out. Its cancelled downloads then return
        // early instead of adding to the emptied queue.
        cleanUp();

        // The new content is applied only in the end action, once alpha reaches 0. The card then
        // fades back to 1 over the same duration.
        animate().alpha(0f)
                .setDuration(durationUpdate)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() ->
                {
                    updateEvent(event, listener);
                    animate().setDuration(durationUpdate).setInterpolator(new AccelerateInterpolator()).alpha(1f);
                });
    }

    private void updateEvent(@NonNull Event event,
                             @Nullable ClickAction listener) {
        // Stored before any download starts, because addBitmapAndCheckIfSnapshotsAreReady reads
        // this field to know how many snapshots to expect.
        this.event = event;
        setVisibility(VISIBLE);

        updateEventTextAndStartTimeUpdater(event, listener);

        if (event.hasVideo()) {
            binding.actionDescription.setVisibility(VISIBLE);
            binding.videoFrame.setVisibility(VISIBLE);
            showLoading();

            // The timestamp is in seconds, so 22 is added to it and the sum is scaled to
            // milliseconds. For example, timestamp 1000 gives 1,022,000 ms; if the clock reads
            // 1,010,000 ms, downloads wait 12,000 ms.
            long videoAvailableMilliseconds =
                    1_000L * (22 + event.getTimestamp());
            long millisecondsToVideoAvailability =
                    videoAvailableMilliseconds - System.currentTimeMillis();
            Timber.d("Milliseconds to possible video availability = %d",
                    millisecondsToVideoAvailability);

            // If the video may not be available yet, wait and treat the snapshot as near-live
            if (millisecondsToVideoAvailability > 0) {
                // Only this delayed path sets nearLiveSnapshot, so only events this recent get a
                // retry when a download fails.
                videoDelayHandler.postDelayed(() -> {
                    nearLiveSnapshot = true;
                    checkWidthThenDownloadSnapshots(event);
                }, millisecondsToVideoAvailability);
            } else {
                checkWidthThenDownloadSnapshots(event);
            }
        } else {
            binding.actionDescription.setVisibility(GONE);
            binding.videoFrame.setVisibility(GONE);
            hideLoading();
        }
    }

    private void updateEventTextAndStartTimeUpdater(@NonNull Event event,
                                                    @Nullable ClickAction listener) {
        // Removes every pending refresh from the previous event, so only one minute loop runs on
        // timeHandler.
        if (updateEventTimeRunnable != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }

        // Each run recomputes the elapsed time, picks the action label and tap target, and renders
        // the main text. It then schedules itself one minute later.
        updateEventTimeRunnable = () ->
        {
            if (event != null) {
                String timeElapsed = TimeUtility.getElapsedTimeString(getContext(),
                        true,
                        event.getTimestamp()).toLowerCase(Locale.getDefault());
                EventType eventType = event.getEventType();
                Resources stringResources = getResources();

                // Live view is offered only for video events of type DOORBELL_PRESS or PIR whose
                // elapsed text equals just_now. Both strings are lower-cased with the default
                // locale before comparing. When a later refresh changes the text, the card
                // switches to history.
                if (event.hasVideo() &&
                        (eventType == EventType.DOORBELL_PRESS || eventType == EventType.PIR) &&
                        timeElapsed.equals(
                                stringResources.getString(R.string.just_now).toLowerCase(
                                        Locale.getDefault()))) {
                    binding.actionDescription.setText(
                            stringResources.getString(R.string.view_live)
                                    .toLowerCase(Locale.getDefault()));
                    setOnClickListener(view ->
                    {
                        if (listener != null) {
                            // Uses the first clip's UUID, so the video needs at least one clip
                            // here.
                            listener.viewLive(event.getVideo()
                                    .getClips()
                                    .get(0)
                                    .getUuid());
                        }
                    });
                } else {
                    binding.actionDescription.setText(
                            stringResources.getString(R.string.see_history)
                                    .toLowerCase(Locale.getDefault()));
                    setOnClickListener(view ->
                    {
                        if (listener != null) {
                            listener.seeHistory(event);
                        }
                    });
                }

                String mainText =
                        getResources().getString(R.string.dashboard_event_card_description_format,
                                event.getDashboardCardDescription(), timeElapsed);
                // The formatted string is parsed as HTML, so markup in the format resource is
                // rendered rather than shown as text.
                binding.mainText.setText(Html.fromHtml(mainText));

                // Update again in one minute
                timeHandler.postDelayed(updateEventTimeRunnable, TimeUnit.MINUTES.toMillis(1));
            } else {
                // Ensure we stop updating time
                timeHandler.removeCallbacksAndMessages(null);
            }
        };

        // The first run happens on a later turn of the handler, not synchronously inside this
        // call.
        timeHandler.post(updateEventTimeRunnable);
    }

    /**
     * Stops the slideshow and hides both image layers and the play icon behind the loading view
     * until snapshots are ready.
     */
    private void showLoading() {
        slideshowHandler.removeCallbacksAndMessages(null);
        binding.playIcon.setVisibility(GONE);
        binding.snapshotCurrentView.setVisibility(INVISIBLE);
        binding.snapshotNextView.setVisibility(INVISIBLE);
        binding.videoLoadingView.setVisibility(VISIBLE);
    }

    private void hideLoading() {
        binding.videoLoadingView.setVisibility(GONE);
    }

    /**
     * Snapshot size depends on the frame width, so downloading waits for a layout that gives the
     * frame a width. The one-shot listener removes itself before it starts the downloads.
     */
    private void checkWidthThenDownloadSnapshots(@NonNull Event event) {
        if (binding.videoFrame.getWidth() > 0) {
            downloadSnapshots(event);
        } else {
            binding.videoFrame.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            binding.videoFrame.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            downloadSnapshots(event);
                        }
                    });
        }
    }

    /**
     * Starts one download per clip, all at the current frame width, and keeps each future so
     * cleanUp can cancel it. For example, timestamp 1000 with pre-roll 10 and post-roll 20 gives
     * start 995 and end 1020.
     */
    private void downloadSnapshots(@NonNull Event event) {
        int width = binding.videoFrame.getWidth();
        snapshotTasks = new ArrayList<>();
        for (Clip clip : event.getVideo().getClips()) {
            long endRecording = event.getTimestamp() + clip.getPostRoll();
            long startRecording = event.getTimestamp() - clip.getPreRoll() + 5;
            Future<?> snapshotTask = downloadSnapshot(clip, startRecording, endRecording, width);
            snapshotTasks.add(snapshotTask);
        }
    }

    /**
     * Public so owners can stop work without detaching. It leaves slideshowHandler alone;
     * showLoading clears that handler when the next video event loads.
     */
    public void cleanUp() {
        cancelPendingSnapshotDownloads();
        timeHandler.removeCallbacksAndMessages(null);
        videoDelayHandler.removeCallbacksAndMessages(null);
        snapshots.clear();
        nearLiveSnapshot = false;
        needToRetrySnapshot = false;
    }

    private void cancelPendingSnapshotDownloads() {
        if (snapshotTasks != null) {
            // cancel(true) marks a pending future as cancelled, so its completion handler returns
            // early without touching the queue. Futures that have already failed are unaffected.
            for (Future task : snapshotTasks) {
                task.cancel(true);
            }
        }
    }

    /**
     * Runs once the queue holds the expected count. After a near-live failure it discards what
     * arrived and retries the whole batch five seconds later through the width check.
     * nearLiveSnapshot stays set, so a retry that fails again schedules another. Otherwise it
     * shows the first snapshot with its ratio.
     */
    private void snapshotsAreReady(@NonNull Event event) {
        if (needToRetrySnapshot) {
            snapshots.clear();
            needToRetrySnapshot = false;
            Timber.d("Retry Download Snapshots in five seconds");
            videoDelayHandler.postDelayed(() ->
                    checkWidthThenDownloadSnapshots(event), TimeUnit.SECONDS.toMillis(5));
        } else {
            hideLoading();
            binding.playIcon.setVisibility(VISIBLE);

            // init first image, and set visible
            Snapshot currentSnapshot = snapshots.next();
            Bitmap currentBitmap = currentSnapshot.getBitmap();
            String aspectRatio = currentSnapshot.getAspectRatio();

            binding.snapshotCurrentView.setImageBitmap(currentBitmap);
            updateAspectRatio(aspectRatio);
            binding.snapshotCurrentView.setVisibility(VISIBLE);

            // A single snapshot stays on screen as a still image; only two or more start
            // cross-fading.
            if (snapshots.size() > 1) {
                startSnapshotSlideShow();
            }
        }
    }

    /**
     * Copies the frame's current constraints, changes only the content layout's dimension ratio,
     * and applies them back. The snapshot area then reshapes to the clip's ratio string.
     */
    private void updateAspectRatio(@NonNull String aspectRatio) {
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.videoFrame);
        set.setDimensionRatio(binding.contentLayout.getId(), aspectRatio);
        set.applyTo(binding.videoFrame);
    }

    /**
     * Each cycle waits durationHold, then fades the top layer in with the next bitmap and ratio.
     * Afterwards it copies that bitmap to the bottom layer, resets the top layer to transparent
     * and hidden, and posts the next cycle.
     */
    private void startSnapshotSlideShow() {
        swapSnapshotsRunnable = () ->
        {
            // When cleanUp has emptied the queue this check fails, the runnable does not re-post,
            // and the loop ends.
            if (snapshots.size() > 1) {
                Snapshot nextSnapshot = snapshots.next();
                Bitmap newImageUrl = nextSnapshot.getBitmap();
                String aspectRatio = nextSnapshot.getAspectRatio();

                binding.snapshotNextView.animate()
                        .alpha(1f)
                        .setDuration(durationCrossFade)
                        .setInterpolator(new LinearInterpolator())
                        .withStartAction(() ->
                        {
                            updateAspectRatio(aspectRatio);
                            binding.snapshotNextView.setImageBitmap(newImageUrl);
                            binding.snapshotNextView.setVisibility(VISIBLE);
                        })
                        .withEndAction(() ->
                        {
                            binding.snapshotCurrentView.setImageBitmap(newImageUrl);
                            binding.snapshotNextView.setAlpha(0f);
                            binding.snapshotNextView.setVisibility(INVISIBLE);
                            slideshowHandler.postDelayed(swapSnapshotsRunnable, durationHold);
                        });
            }
        };

        slideshowHandler.postDelayed(swapSnapshotsRunnable, durationHold);
    }

    /**
     * Builds the preview stream URL from the API environment, the frame width, the start time and
     * 15L. It then downloads through the view model, with the end time as the expiration.
     */
    private Future<?> downloadSnapshot(@NonNull Clip clip,
                                       long startRecording,
                                       long expirationTime,
                                       int width) {
        String videoTag = clip.getUuid();
        String urlSsl = ClipExtKt.getMjpegPreviewUrl(clip, org.koin.java.KoinJavaComponent.<com.normetra.mobile.data.repositories.EnvironmentRepository>get(com.normetra.mobile.data.repositories.EnvironmentRepository.class).getApiEnvironment(), width, startRecording, 15L);

        // A clip without a URL still yields a failed future, which the caller can hold and cancel
        // like the rest; it produces a placeholder.
        if (urlSsl == null) {
            CompletableFuture<Bitmap> future = new CompletableFuture<>();
            future.completeExceptionally(new Exception("Clip has no URL"));
            // The placeholder is added at once on the calling thread, so it counts toward
            // readiness just as a downloaded image does.
            addPlaceholderBitmap(clip);
            return future;
        } else {
            CompletableFuture<Bitmap> future = viewModel.downloadStream(urlSsl, expirationTime);
            // Success and failure both add one entry, so every clip that is not cancelled is
            // counted once toward readiness.
            future.whenComplete((bitmap, throwable) ->
            {
                // Cancelled downloads belong to an event that is no longer shown.
                if (future.isCancelled()) {
                    return;
                }
                if (bitmap != null) {
                    Timber.d("Got snapshot for %s, snapshots size = %d", videoTag, snapshots.size());
                    addBitmapAndCheckIfSnapshotsAreReady(clip, bitmap);
                } else {
                    if (throwable != null) {
                        Timber.w(throwable, "Could not download MJPEG snapshot");
                    }

                    onSnapshotDownloadFailed(clip);
                }
            });

            return future;
        }
    }

    /**
     * A near-live failure sets the retry flag but still adds a placeholder. The count can then
     * reach the total, and snapshotsAreReady discards the batch and retries.
     */
    private void onSnapshotDownloadFailed(@NonNull Clip clip) {
        if (nearLiveSnapshot) {
            needToRetrySnapshot = true;
        }

        if (binding.videoFrame.getWidth() > 0) {
            addPlaceholderBitmap(clip);
        } else {
            binding.videoFrame.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            binding.videoFrame.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            addPlaceholderBitmap(clip);
                        }
                    });
        }
    }

    /**
     * Makes a frame-width by 1 pixel bitmap filled with the placeholder color. createBitmap
     * rejects a width of zero, which is why callers wait for layout first.
     */
    private void addPlaceholderBitmap(@NonNull Clip clip) {
        Bitmap placeHolder =
                Bitmap.createBitmap(binding.videoFrame.getWidth(), 1, Bitmap.Config.ARGB_8888);
        placeHolder.eraseColor(ContextCompat.getColor(getContext(), R.color.ss_snapshot_placeholder));
        Timber.d("Creating blank snapshot for %s, snapshots size = %d", clip.getUuid(), snapshots.size());
        addBitmapAndCheckIfSnapshotsAreReady(clip, placeHolder);
    }

    /**
     * Each entry keeps the clip's ratio, converted by toLocalAspectRatio, so every slide can
     * reshape the frame. snapshotsAreReady runs when the queue size equals getSize() of the
     * current event's video.
     */
    private void addBitmapAndCheckIfSnapshotsAreReady(@NonNull Clip clip,
                                                      @NonNull Bitmap bitmap) {
        String aspectRatio = AspectRatioExtKt.toLocalAspectRatio(clip.getAspectRatio());
        snapshots.add(new Snapshot(bitmap, aspectRatio));

        if (event != null && snapshots.size() == event.getVideo().getSize()) {
            snapshotsAreReady(event);
        }
    }

    /**
     * Callbacks for taps on the card. Which one fires depends on the label chosen by the latest
     * minute refresh.
     */
    public interface ClickAction {
        void seeHistory(Event event);

        void viewLive(@Nullable String uuid);
    }
}
