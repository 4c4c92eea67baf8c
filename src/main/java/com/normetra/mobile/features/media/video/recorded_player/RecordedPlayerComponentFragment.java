/*
 * Hosts the recorded-clip player screen. It inflates a view binding, fetches two view models
 * shared with the host, and hands both player views to the playback view model. From then on it
 * mirrors that view model's LiveData (orientation, elapsed time, control visibility, playback
 * state, clip removal, aspect ratio and mute) into the views, and forwards taps, seek-bar drags
 * and button presses back to it, so the view model owns playback state and this fragment only
 * renders it. Audio focus loss stops active playback, and a settings observer reports volume
 * changes while the fragment is started. Snapshots are shared through a chooser, and analytics are
 * logged when a started playback first turns active or when an error screen is shown.
 */
package com.normetra.mobile.features.media.video.recorded_player;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.transition.TransitionManager;

import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.CameraRecordingAnalyticsKt;
import com.normetra.mobile.compose_ui.R;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.databinding.RecordedPlayerComponentBinding;
import com.normetra.mobile.features.media.audio.VolumeContentObserver;
import com.normetra.mobile.features.media.video.common.AudioController;
import com.normetra.mobile.network.yodaservice.enums.RecordingType;
import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.network.yodaservice.responses.Detection;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;

import java.io.File;
import java.time.Duration;

import org.koin.android.compat.SharedViewModelCompat;

import timber.log.Timber;

/**
 * Passed to AudioController as its focus-change listener, so focus changes arrive in
 * onAudioFocusChange.
 */
public class RecordedPlayerComponentFragment extends Fragment implements AudioManager.OnAudioFocusChangeListener {

    /**
     * MIME type set on the share intent for the snapshot file returned by captureSnapshot.
     */
    private static final String SNAPSHOT_SHARE_TYPE = "image/jpeg";
    /**
     * Text extra sent alongside the image stream in the share intent.
     */
    @NonNull
    private static final String SNAPSHOT_SHARE_EXTRA_TEXT = "#NormeTra";
    /**
     * Title of the system chooser that wraps the share intent.
     */
    @NonNull
    private static final String SNAPSHOT_CHOOSER_PANEL_TITLE = "Share Snapshot";
    /**
     * Created in init and set to null in onDestroyView; each playback-state change tells it
     * whether playback is active.
     */
    private AudioController mAudioController;
    /**
     * Valid only between onCreateView and onDestroyView. Observers are tied to the view lifecycle
     * owner, so they stop before this is set to null.
     */
    private RecordedPlayerComponentBinding binding;
    private RecordedPlayerViewModel mRecordedPlayerViewModel;
    /**
     * Receives callbacks from both players, which init sets as its listeners.
     */
    private RecordedEventAiDetectionListViewModel recordedEventAiDetectionListViewModel;

    /**
     * Registered in onStart and unregistered in onStop, so volume changes reach the view model
     * only while the fragment is started.
     */
    private VolumeContentObserver mVolumeContentObserver;
    /**
     * Wall-clock millis when START was seen; zero means no recording-view event is pending. For
     * example, START at 10000 and ACTIVE at 12500 logs a duration of 2500.
     */
    private long getVideoStartTime;

    /**
     * registerForActivityResult must be called before the fragment is started, hence the field
     * initializer. The callback runs for any result, including a dismissed chooser, and tells the
     * view model sharing has ended.
     */
    private final ActivityResultLauncher<Intent> shareSnapshotLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        (result -> {
            Timber.d("sharing activity result %s", result.toString());
            mRecordedPlayerViewModel.onSharingComplete();
        }));

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = RecordedPlayerComponentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models are obtained through the shared-scope helper rather than scoped to this
        // fragment alone, so other screens using the same scope see the same state.
        mRecordedPlayerViewModel = SharedViewModelCompat.getSharedViewModel(this, RecordedPlayerViewModel.class);
        recordedEventAiDetectionListViewModel = SharedViewModelCompat.getSharedViewModel(this, RecordedEventAiDetectionListViewModel.class);

        // Watches the music stream. The main-looper Handler delivers callbacks on the UI thread,
        // and the callback ignores the reported value and only tells the view model something
        // changed.
        mVolumeContentObserver = new VolumeContentObserver(new Handler(Looper.getMainLooper()),
                (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE),
                AudioManager.STREAM_MUSIC, i -> mRecordedPlayerViewModel.onVolumeChanged());

        // Runs after both view models are assigned, because init uses them.
        init();
    }

    private void init() {
        // Both player views are wired the same way: gestures on, and a single tap toggles the
        // controls.
        binding.playerView.setGestureEnabled(true);
        binding.playerView.setSingleTapClickListener(view -> mRecordedPlayerViewModel.toggleControlsVisibility());
        binding.kvsRecordedPlayer.setGestureEnabled(true);
        binding.kvsRecordedPlayer.setSingleTapClickListener(view -> mRecordedPlayerViewModel.toggleControlsVisibility());
        mAudioController = new AudioController(requireContext(), this);
        // Gives the view model references to both player views so it can drive playback on them.
        mRecordedPlayerViewModel.setFlvRecordedPlayer(binding.playerView);
        mRecordedPlayerViewModel.setKvsRecordedPlayer(binding.kvsRecordedPlayer);

        // Each observer uses the view lifecycle owner, so it is removed when the view is destroyed
        // and never writes through a null binding.
        mRecordedPlayerViewModel.getOrientation()
            .observe(getViewLifecycleOwner(),
                this::setLayoutConfiguration);

        mRecordedPlayerViewModel.getCameraName().observe(getViewLifecycleOwner(), cameraName -> binding.cameraName.setText(cameraName));

        mRecordedPlayerViewModel.getElapsedTime().observe(getViewLifecycleOwner(),
            this::updateElapsedTime);

        mRecordedPlayerViewModel.areControlsVisible().observe(getViewLifecycleOwner(),
            this::onControlVisibilityUpdated);

        mRecordedPlayerViewModel.getCurrentPlaybackState().observe(getViewLifecycleOwner(), this::onPlaybackStateUpdated);

        mRecordedPlayerViewModel.removeVideoState().observe(getViewLifecycleOwner(), this::onRemoveVideoStateChanged);

        mRecordedPlayerViewModel.getAspectRatio().observe(getViewLifecycleOwner(), this::onAspectRatioUpdated);

        mRecordedPlayerViewModel.getIsMutedLiveData().observe(getViewLifecycleOwner(), this::onMuteToggled);

        // onProgressChanged is empty, so only a finished drag seeks; progress set from
        // updateElapsedTime never triggers a seek.
        binding.videoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar stops playback so the clip does not advance while the user
                // drags.
                stopVideo();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in whole seconds, matching the max set from the clip duration; for
                // example, releasing at 75 seeks to 1 min 15 s.
                int progress = seekBar.getProgress();
                mRecordedPlayerViewModel.seekTo(Duration.ofSeconds(progress));
                // The thumbnail overlay is hidden once the user has chosen a position.
                binding.thumbnailView.setVisibility(View.GONE);
                mRecordedPlayerViewModel.logScrubberUsed();
            }
        });

        // Both players report to the detection list view model, so it is fed whichever player is
        // in use.
        binding.kvsRecordedPlayer.setListener(recordedEventAiDetectionListViewModel);
        binding.playerView.setListener(recordedEventAiDetectionListViewModel);

        setupButtonListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // notifyForDescendants is true, so a change to any setting under this URI, volume entries
        // included, reaches the observer.
        requireContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mVolumeContentObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        requireContext().getContentResolver().unregisterContentObserver(mVolumeContentObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The KVS player releases its resources before the binding reference is dropped.
        binding.kvsRecordedPlayer.releaseResources();
        binding = null;
        // Reports playback as inactive, the same call made for every non-ACTIVE state, before the
        // controller is dropped.
        mAudioController.onPlaybackStateChanged(false);
        mAudioController = null;
        // getContext can be null if the fragment is already detached; the cache cleanup is then
        // skipped.
        Context context = getContext();
        if (context != null) {
            // Removes the PCS video file cache under the app cache directory each time the view is
            // destroyed.
            PcsVideoTransformer.removePcsVideoFileCache(context.getCacheDir());
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every loss variant, transient and can-duck included, stops playback, but only when it is
        // ACTIVE. Focus gain and other values are ignored, so playback never resumes here on its
        // own.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS:
                if (mRecordedPlayerViewModel.getCurrentPlaybackState().getValue() == PlaybackState.ACTIVE) {
                    Timber.w("Audio focus lost, stopping active playback");
                    mRecordedPlayerViewModel.stopVideo();
                }
                break;
            default:
                break;
        }
    }

    private void onControlVisibilityUpdated(boolean areControlsVisible) {
        // Animates the visibility change of views under the root on the next layout pass.
        TransitionManager.beginDelayedTransition(binding.rootView);
        if (areControlsVisible) {
            showControls();
        } else {
            hideControls();
        }
    }

    private void onPlaybackStateUpdated(PlaybackState state) {
        // The controller gets true only for ACTIVE; START, BUFFERING, STOPPED, end of video and
        // the error states all report false.
        mAudioController.onPlaybackStateChanged(state == PlaybackState.ACTIVE);

        switch (state) {
            case START:
                onPlaybackStarted();
                break;
            case BUFFERING:
                onPlaybackBuffering();
                break;
            case ACTIVE:
                onPlaybackActive();
                break;
            case END_OF_VIDEO_REACHED:
                onEndOfVideoReached();
                break;
            case STOPPED:
                onPlaybackStopped();
                break;
            case ERROR_NO_VIDEO:
                // Each error case reads the failure reason from the view model when the state
                // arrives and passes it on to analytics.
                onNoVideoError(mRecordedPlayerViewModel.getFailureReason());
                break;
            case ERROR_VIDEO_IS_PROCESSING:
                onVideoIsProcessingError(mRecordedPlayerViewModel.getFailureReason());
                break;
            case ERROR_UNABLE_TO_STREAM:
                onUnableToStreamVideoError(mRecordedPlayerViewModel.getFailureReason());
                break;
        }
    }

    private void onRemoveVideoStateChanged(RemoveVideoState state) {
        // Returns early when detached, because the colors below are resolved from the context.
        Context context = getContext();

        if (context == null) {
            return;
        }

        // Idle restores the default backgrounds of the loading and error layers, so a later
        // Removing or Removed state starts from a known look.
        if (state instanceof RemoveVideoState.Idle) {
            binding.removingText.setVisibility(View.GONE);
            binding.videoLoading.setVisibility(View.GONE);
            binding.videoLoading.setBackgroundColor(ContextCompat.getColor(context, R.color.ss_black));
            binding.videoErrorOverlay.setBackgroundColor(ContextCompat.getColor(context, R.color.bgPageVideoFixed));
            binding.videoErrorOverlay.setVisibility(View.GONE);
            showControls();
        } else if (state instanceof RemoveVideoState.Removing) {
            Clip clip = ((RemoveVideoState.Removing) state).clip();

            // Removal states for other clips are ignored, so removing a different clip leaves the
            // current player untouched.
            if (mRecordedPlayerViewModel.isCurrentClip(clip)) {
                hideControls();
                // Controls are hidden but the camera name stays visible, over a translucent
                // loading layer showing the removal text.
                binding.cameraName.setVisibility(View.VISIBLE);

                binding.videoLoading.setBackgroundColor(ContextCompat.getColor(context, R.color.ss_black_60));
                binding.videoLoading.setVisibility(View.VISIBLE);

                binding.removingText.setVisibility(View.VISIBLE);
            }
        } else if (state instanceof RemoveVideoState.Removed) {
            Clip clip = ((RemoveVideoState.Removed) state).clip();
            if (mRecordedPlayerViewModel.isCurrentClip(clip)) {
                hideControls();
                binding.videoLoading.setVisibility(View.GONE);
                binding.removingText.setVisibility(View.GONE);
                binding.cameraName.setVisibility(View.VISIBLE);
                // The error overlay switches to the removed message on an opaque black background
                // and stays up with controls hidden.
                binding.videoErrorOverlay.videoRemoved();
                binding.videoErrorOverlay.setBackgroundColor(ContextCompat.getColor(context, R.color.ss_black));
                binding.videoErrorOverlay.setVisibility(View.VISIBLE);
            }
        } else if (state instanceof RemoveVideoState.Failed) {
            Clip clip = ((RemoveVideoState.Failed) state).clip();
            // A failed removal clears the progress layers and brings the controls back, leaving
            // the clip playable.
            if (mRecordedPlayerViewModel.isCurrentClip(clip)) {
                binding.removingText.setVisibility(View.GONE);
                binding.videoLoading.setVisibility(View.GONE);
                binding.videoErrorOverlay.setVisibility(View.GONE);
                showControls();
            }
        }
    }

    private void hideControls() {
        binding.controlsGroup.setVisibility(View.GONE);
        // The menu is made INVISIBLE, so it keeps its place in layout, while the controls group is
        // GONE.
        binding.meatBallMenu.setVisibility(View.INVISIBLE);
    }

    private void showControls() {
        // The menu appears only when the view model allows it; otherwise it stays invisible even
        // while the other controls show.
        binding.meatBallMenu
            .setVisibility(mRecordedPlayerViewModel.showMeatBallMenu() ?
                View.VISIBLE :
                View.INVISIBLE);
        binding.controlsGroup.setVisibility(View.VISIBLE);
    }

    private void stopVideo() {
        mRecordedPlayerViewModel.stopVideo();
    }

    private void startVideo() {
        mRecordedPlayerViewModel.startVideo();
    }

    private void retryVideo() {
        mRecordedPlayerViewModel.retryVideo();
    }

    private void onPlaybackStarted() {
        // Records the time read by onPlaybackActive and clears overlays left from a previous end,
        // error or empty clip.
        getVideoStartTime = System.currentTimeMillis();
        binding.replayOverlay.setVisibility(View.GONE);
        binding.videoErrorOverlay.setVisibility(View.GONE);
        binding.noRecordingBlock.setVisibility(View.GONE);
    }

    private void onPlaybackBuffering() {
        binding.videoLoading.setVisibility(View.VISIBLE);
    }

    private void onPlaybackActive() {
        // Hides the loader and syncs the toggle to playing, since playback can start without the
        // user pressing it.
        binding.videoLoading.setVisibility(View.INVISIBLE);
        binding.playControlButton.setChecked(true);
        // Logged once per START; a view recreated without START, or a re-buffer, logs nothing.
        if (getVideoStartTime > 0) {
            logCameraViewRecordingEvent();
            getVideoStartTime = 0;
        }
    }

    private void logCameraViewRecordingEvent() {
        // Time elapsed from START to the first ACTIVE state.
        long duration = System.currentTimeMillis() - getVideoStartTime;

        Bundle bundle = new Bundle();
        Event event = mRecordedPlayerViewModel.getEvent();
        bundle.putString("stream_type", mRecordedPlayerViewModel.getRecordingTypeStringForAnalytics());
        bundle.putLong("camera_event_id", event.getEventId());
        // Camera fields are added only when the view model has a camera.
        if (mRecordedPlayerViewModel.getCamera() != null) {
            SsCameraExtKt.addCameraBaseAnalyticsParams(mRecordedPlayerViewModel.getCamera(), bundle);
        }

        // Detection flags are written only when the clip has a detection list; without one, both
        // keys are absent rather than false.
        if (mRecordedPlayerViewModel.getClip().getDetections() != null) {
            bundle.putBoolean("package_detected", mRecordedPlayerViewModel.getClip().getDetections().contains(Detection.PACKAGE));
            bundle.putBoolean("person_detected", mRecordedPlayerViewModel.getClip().getDetections().contains(Detection.HUMAN));
        }

        bundle.putString("event_type", event.getEventType().name());
        bundle.putInt("event_cid", event.getEventCid().getValue());
        // PCS metadata is converted to a bundle and merged in, overwriting any key of the same
        // name added above.
        bundle.putAll(BundleKt.bundleOf(CameraRecordingAnalyticsKt.addPcsEventParamsForCameraPlayer(event.getPcsMetadata())));

        // Logged as a performance event carrying the measured duration.
        Analytics.logPerformanceEvent(AnalyticsEvent.Camera_View_Recording, duration, bundle);

    }

    private void onPlaybackStopped() {
        // Also hides the loader, because a stop can arrive during buffering.
        binding.videoLoading.setVisibility(View.INVISIBLE);
        binding.playControlButton.setChecked(false);
    }

    private void updateElapsedTime(int elapsedTime) {
        binding.elapsedTimeView.setText(getElapsedTimeString(elapsedTime));
        // Max is reset on every tick from the clip duration in seconds, and progress is the
        // elapsed seconds, so both stay on the same scale.
        binding.videoProgress.setMax((int) mRecordedPlayerViewModel.getClipDuration().getSeconds());
        binding.videoProgress.setProgress(elapsedTime);
    }

    private String getElapsedTimeString(long elapsedTimeInSeconds) {
        // Splits seconds into minutes and remainder for the format string; for example, 125
        // becomes 2 and 5.
        return requireContext().getString(com.normetra.mobile.R.string.camera_recorded_clip_elapsed_time_format,
            elapsedTimeInSeconds / 60,
            elapsedTimeInSeconds % 60);
    }

    private void onEndOfVideoReached() {
        // Tapping this overlay calls replayVideo, and the next START hides it again.
        binding.replayOverlay.setVisibility(View.VISIBLE);
    }

    private String getStreamTypeAnalyticsValue() {
        // Only KVS recordings report KVS; every other recording type is reported as FLV.
        return mRecordedPlayerViewModel.getClip().getRecordingType() == RecordingType.KVS ?
            "KVS" :
            "FLV";
    }

    private void onAspectRatioUpdated(String aspectRatio) {
        // Only the KVS player takes the aspect ratio from the view model.
        binding.kvsRecordedPlayer.setAspectRatio(aspectRatio);
    }

    private void onMuteToggled(boolean isMuted) {
        binding.volumeControl.setImageResource(isMuted ?
            com.normetra.mobile.R.drawable.ic_white_mute_icon :
            com.normetra.mobile.R.drawable.ic_white_unmute_icon);

        // Both players are muted or unmuted together, whichever one is playing.
        binding.kvsRecordedPlayer.muteAudio(isMuted);
        binding.playerView.muteAudio(isMuted);
    }

    private void onNoVideoError(String failureReason) {
        // Builds a campaign-tagged help link, opened when the overlay's help action is tapped.
        String url = UrlUtils.getFormattedCampaignUrl(
            "https://support.normetra.com/hc/en-us/articles/360035714011-What-does-No-Video-mean-",
            "no-video-error");
        binding.videoLoading.setVisibility(View.INVISIBLE);
        binding.videoErrorOverlay.noVideoUI(
            v -> Utility.openUrlInBrowser(url, requireContext()), false);
        binding.videoErrorOverlay.setErrorTitle(requireContext()
            .getString(com.normetra.mobile.R.string.no_video));
        binding.videoErrorOverlay.setVisibility(View.VISIBLE);
        // Tagged No_Video; the other error screens use Processing and Server_Error.
        logCameraViewRecordingFailedEvent(failureReason, "No_Video");
    }

    private void onVideoIsProcessingError(String failureReason) {
        binding.videoLoading.setVisibility(View.INVISIBLE);
        // The processing screen offers retry, which asks the view model to retry playback.
        binding.videoErrorOverlay.setRetryClickListener(v -> retryVideo());
        binding.videoErrorOverlay.videoIsProcessingUI();
        binding.videoErrorOverlay.setErrorTitle(requireContext()
            .getString(com.normetra.mobile.R.string.processing));
        binding.videoErrorOverlay.setVisibility(View.VISIBLE);
        logCameraViewRecordingFailedEvent(failureReason, "Processing");
    }

    private void onUnableToStreamVideoError(String failureReason) {
        binding.videoLoading.setVisibility(View.INVISIBLE);
        String url = UrlUtils.getFormattedCampaignUrl("https://support.normetra.com/hc/en-us/articles/360035378952-What-does-Unable-to-Stream-Video-mean-", "unable-stream-error");
        binding.videoErrorOverlay.setRetryClickListener(v -> retryVideo());
        // The unable-to-stream screen offers both retry and a help link.
        binding.videoErrorOverlay.unableToStreamVideoUI(v -> Utility.openUrlInBrowser(url, requireContext()));
        binding.videoErrorOverlay.setErrorTitle(requireContext()
            .getString(com.normetra.mobile.R.string.unable_to_stream_video));
        binding.videoErrorOverlay.setVisibility(View.VISIBLE);
        logCameraViewRecordingFailedEvent(failureReason, "Server_Error");
    }

    private void logCameraViewRecordingFailedEvent(String failureReason, String failureType) {
        Bundle bundle = new Bundle();
        // The stream type here comes from the clip's recording type, while the success event uses
        // the view model's own analytics string.
        bundle.putString("stream_type", getStreamTypeAnalyticsValue());
        bundle.putString("failure_type", failureType);
        bundle.putString("failure_reason", failureReason);
        if (mRecordedPlayerViewModel.getCamera() != null) {
            SsCameraExtKt.addCameraBaseAnalyticsParams(mRecordedPlayerViewModel.getCamera(), bundle);
        }
        bundle.putLong("camera_event_id", mRecordedPlayerViewModel.getEvent().getEventId());

        Analytics.logEvent(AnalyticsEvent.Camera_View_Recording_Failed, bundle);

    }

    private void setLayoutConfiguration(int orientation) {
        // Zoom on both players is reset on every orientation change, so the new layout starts
        // unscaled.
        binding.playerView.resetScale();
        binding.kvsRecordedPlayer.resetScale();
        ConstraintSet constraintSet = new ConstraintSet();
        // Copies the root's current constraints, so only the menu and seek-bar anchors change.
        constraintSet.clone(binding.rootView);

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait pins the menu to the parent end and the seek bar to the parent bottom with
            // no margin, and shows the expand icon.
            constraintSet.clear(com.normetra.mobile.R.id.meat_ball_menu, ConstraintSet.END);
            constraintSet.connect(com.normetra.mobile.R.id.meat_ball_menu, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.clear(com.normetra.mobile.R.id.video_progress, ConstraintSet.BOTTOM);
            constraintSet.connect(com.normetra.mobile.R.id.video_progress,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM);
            binding.expandCollapsePlayer.setImageResource(R.drawable.ic_expand);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape places the menu just before the volume control and lifts the seek bar by
            // the xs spacing. Any other orientation value leaves the constraints unchanged.
            constraintSet.clear(com.normetra.mobile.R.id.meat_ball_menu, ConstraintSet.END);
            constraintSet.connect(com.normetra.mobile.R.id.meat_ball_menu,
                ConstraintSet.END,
                com.normetra.mobile.R.id.volume_control,
                ConstraintSet.START);
            constraintSet.clear(com.normetra.mobile.R.id.video_progress, ConstraintSet.BOTTOM);
            constraintSet.connect(com.normetra.mobile.R.id.video_progress,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                getResources().getDimensionPixelSize(R.dimen.spacing_xs));
            binding.expandCollapsePlayer.setImageResource(com.normetra.mobile.R.drawable.ic_collapse);
        }

        // Commits the changed anchors to the root layout.
        constraintSet.applyTo(binding.rootView);
    }

    private void setupButtonListeners() {
        binding.replayOverlay.setOnClickListener(v -> mRecordedPlayerViewModel.replayVideo());

        binding.playControlButton.setOnClickListener(v -> {
            // A ToggleButton flips its checked state before the click listener runs, so checked
            // means the user asked to play.
            boolean isPlaying = ((ToggleButton) v).isChecked();
            if (isPlaying) {
                startVideo();
            } else {
                stopVideo();
                // Pause analytics come only from this button, not from seek-bar or focus-loss
                // stops.
                mRecordedPlayerViewModel.onVideoPausedAnalytic();
            }
        });

        // Menu and expand/collapse taps are sent as button objects, and the view model decides
        // what they do.
        binding.meatBallMenu.setOnClickListener(v -> mRecordedPlayerViewModel.onPlayerButtonClicked(RecordedPlayerButton.MeatBallMenu.INSTANCE));

        binding.expandCollapsePlayer.setOnClickListener(v -> mRecordedPlayerViewModel.onPlayerButtonClicked(RecordedPlayerButton.ExpandCollapsePlayer.INSTANCE));

        binding.volumeControl.setOnClickListener(v -> mRecordedPlayerViewModel.toggleIsMuted());

        binding.photoCapture.setOnClickListener(v -> {
            // captureSnapshot may return null, and then nothing is shared.
            File image = mRecordedPlayerViewModel.captureSnapshot();
            if (image != null) {
                androidSharingService(image);
            }
        });

    }

    void androidSharingService(File image) {
        Context context = requireContext();
        // The authority is the package name plus .provider, which must match a FileProvider
        // declared by the app, or getUriForFile throws.
        Uri imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", image);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType(SNAPSHOT_SHARE_TYPE);
        shareIntent.putExtra(Intent.EXTRA_TEXT, SNAPSHOT_SHARE_EXTRA_TEXT);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // ClipData carrying the same URI, together with the read-grant flag, lets the receiving
        // app open the file.
        shareIntent.setClipData(ClipData.newRawUri("", imageUri));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Going through the registered launcher makes the chooser's result call onSharingComplete.
        shareSnapshotLauncher.launch(Intent.createChooser(shareIntent, SNAPSHOT_CHOOSER_PANEL_TITLE));
    }
}
