/*
 * Shows a recorded camera clip through either of two player views and mirrors state held in a
 * shared RecordedPlayerViewModel onto the on-screen controls. After the layout is inflated and
 * bound, onViewCreated fetches the view model, and init hands it both players and subscribes to
 * its LiveData streams. Each stream is routed to a small handler that changes visibility, text or
 * layout. Taps on the bound buttons go the other way, calling play, stop, seek and replay on the
 * view model. Playback states drive the overlays, the loading spinner and analytics events, while
 * clip removal states hide or restore the controls only when they concern the clip being shown.
 */
package com.normetra.mobile.views.video.recorded_player;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.models.enums.RecordingType;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.video.common.VideoErrorOverlay;

public class RecordedPlayerComponentFragment extends Fragment {

    @BindView(R.id.root_view)
    protected ConstraintLayout mRootView;
    @BindView(R.id.player_view)
    protected FLVRecordedPlayerView mPlayerView;
    @BindView(R.id.kvs_recorded_player)
    protected KVSRecordedPlayerView mKVSRecordedPlayerView;
    @BindView(R.id.video_loading)
    protected View loadingSpinner;
    @BindView(R.id.removing_text)
    protected View removingText;
    @BindView(R.id.video_error_overlay)
    protected VideoErrorOverlay videoErrorOverlay;
    @BindView(R.id.no_recording_block)
    protected View noRecordingBlock;
    @BindView(R.id.camera_name)
    protected TextView cameraName;
    @BindView(R.id.elapsed_time_view)
    protected TextView elapsedTimeView;
    @BindView(R.id.video_progress)
    protected ProgressBar elapsedVideoProgressBar;
    @BindView(R.id.replay_overlay)
    protected View replayOverlay;
    @BindView(R.id.controls_group)
    protected View controlsGroup;
    @BindView(R.id.play_control_button)
    protected ToggleButton playControlsButton;
    @BindView(R.id.ff_button)
    protected Button ffButton;
    @BindView(R.id.expand_collapse_player)
    protected ImageButton expandCollapsePlayer;
    @BindView(R.id.volume_control)
    protected ImageButton volumeControl;

    /**
     * Fetched from the hosting activity's ViewModelProvider, so other fragments of that activity
     * get the same instance; it is assigned in onViewCreated, and every click handler and observer
     * relies on it being set by then.
     */
    private RecordedPlayerViewModel mRecordedPlayerViewModel;
    /**
     * Wall-clock millis of the last playback start, or 0 when no load time is pending; set in
     * onPlaybackStarted and cleared once the next ACTIVE state has reported the load time.
     */
    private long getVideoStartTime;

    @OnClick(R.id.replay_overlay)
    protected void replayClip() {
        mRecordedPlayerViewModel.replayVideo();
    }

    /**
     * Handle clicks on play pause button and adjust video accordingly
     *
     * @param playControlButton the toggled play/pause button
     */
    @OnClick(R.id.play_control_button)
    protected void onClickPlayPause(ToggleButton playControlButton) {
        // The toggle has already flipped when the click arrives, so checked means the user asked
        // to play.
        if (playControlButton.isChecked()) {
            startVideo();
        } else {
            stopVideo();
        }
    }

    @OnClick(R.id.rw_button)
    protected void onClickRW10() {
        mRecordedPlayerViewModel.rewindByScrubTime();
    }

    @OnClick(R.id.ff_button)
    protected void onClickFF10() {
        mRecordedPlayerViewModel.fastForwardByScrubTime();
    }

    @OnClick(R.id.volume_control)
    protected void onClickVolumeControl() {
        AudioManager audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);

        // The icon is chosen from the mute state read before the toggle below runs.
        if (audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
            volumeControl.setImageResource(R.drawable.ic_white_unmute_icon);
        } else {
            volumeControl.setImageResource(R.drawable.ic_white_mute_icon);
        }
        // ADJUST_TOGGLE_MUTE flips mute and the flags value 0 asks for no system volume UI.
        audioManager.adjustVolume(AudioManager.ADJUST_TOGGLE_MUTE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.recorded_player_component, container, false);
        // Fills every @BindView field and wires the @OnClick handlers from the inflated root; all
        // later code reads these fields.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity() throws if the fragment is not attached; init must run after this
        // assignment because it uses the view model throughout.
        mRecordedPlayerViewModel = new ViewModelProvider(requireActivity()).get(RecordedPlayerViewModel.class);
        init();
    }

    private void init() {
        // Single taps on either player ask the view model to toggle the controls, whose new state
        // comes back through areControlsVisible.
        mPlayerView.setGestureEnabled(true);
        mPlayerView.setSingleTapClickListener(view -> mRecordedPlayerViewModel.toggleControlsVisibility());
        mKVSRecordedPlayerView.setGestureEnabled(true);
        mKVSRecordedPlayerView.setSingleTapClickListener(view -> mRecordedPlayerViewModel.toggleControlsVisibility());
        initVolumeControlButton();

        // Both players are handed to the view model so it can drive playback on them.
        mRecordedPlayerViewModel.setFlvRecordedPlayer(mPlayerView);
        mRecordedPlayerViewModel.setKvsRecordedPlayer(mKVSRecordedPlayerView);
        // Observers are tied to the view lifecycle, so they stop delivering after onDestroyView
        // and are added again if the view is recreated.
        mRecordedPlayerViewModel
                .getOrientation()
                .observe(getViewLifecycleOwner(), orientation -> setLayoutConfiguration(orientation));

        mRecordedPlayerViewModel
                .getCameraName()
                .observe(getViewLifecycleOwner(), name -> cameraName.setText(name));

        mRecordedPlayerViewModel
                .getElapsedTime()
                .observe(getViewLifecycleOwner(), elapsedTime -> updateElapsedTime(elapsedTime));

        mRecordedPlayerViewModel
                .areControlsVisible()
                .observe(getViewLifecycleOwner(), visible -> onControlVisibilityUpdated(visible));

        mRecordedPlayerViewModel
                .getCurrentPlaybackState()
                .observe(getViewLifecycleOwner(), state -> onPlaybackStateUpdated(state));

        mRecordedPlayerViewModel.getFastForwardEnabled()
                .observe(getViewLifecycleOwner(), enabled -> ffButton.setEnabled(enabled));

        mRecordedPlayerViewModel.removeVideoState()
                .observe(getViewLifecycleOwner(), state -> onRemoveVideoStateChanged(state));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the KVS player is released here; the FLV player view gets no explicit release in
        // this fragment.
        mKVSRecordedPlayerView.releaseResources();
    }

    private void initVolumeControlButton() {
        AudioManager audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);

        // Where the volume can change, playback starts with audio muted; on fixed-volume devices
        // mute cannot be toggled, so the button is hidden.
        if (!audioManager.isVolumeFixed()) {
            audioManager.adjustVolume(AudioManager.ADJUST_MUTE, 0);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        } else {
            volumeControl.setVisibility(View.GONE);
        }
    }

    private void onControlVisibilityUpdated(boolean isVisible) {
        // Animates the controls group showing or hiding within the root layout.
        TransitionManager.beginDelayedTransition(mRootView);

        if (isVisible) {
            showControls();
        } else {
            hideControls();
        }
    }

    private void onPlaybackStateUpdated(PlaybackState playbackState) {
        // Each state maps to one handler; the three error states also pass the view model's
        // failure reason on for analytics.
        switch (playbackState) {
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

    private void onRemoveVideoStateChanged(RemoveVideoState removeVideoState) {
        Context context = getContext();
        // Without a context the colours below cannot be resolved, so the update is dropped.
        if (context == null) return;
        // Idle is compared by identity with its single instance; it resets the spinner and overlay
        // backgrounds that the other branches change, hides both, and shows the controls.
        if (removeVideoState == RemoveVideoState.Idle.INSTANCE) {
            removingText.setVisibility(View.GONE);
            loadingSpinner.setVisibility(View.GONE);
            loadingSpinner.setBackgroundColor(ContextCompat.getColor(context, R.color.ss_black));
            videoErrorOverlay.setBackgroundColor(ContextCompat.getColor(context, R.color.ss_video_overlay));
            videoErrorOverlay.setVisibility(View.GONE);
            showControls();
        } else if (removeVideoState instanceof RemoveVideoState.Removing) {
            Clip removingClip = ((RemoveVideoState.Removing) removeVideoState).clip();
            // Removal events for any other clip leave this player's UI untouched.
            if (mRecordedPlayerViewModel.isCurrentClip(removingClip)) {
                hideControls();
                cameraName.setVisibility(View.VISIBLE);
                // Uses a different spinner background than Idle, which Idle sets back.
                loadingSpinner.setBackgroundColor(ContextCompat.getColor(context, R.color.ss_black_60));
                loadingSpinner.setVisibility(View.VISIBLE);
                removingText.setVisibility(View.VISIBLE);
            }
        } else if (removeVideoState instanceof RemoveVideoState.Removed) {
            Clip removedClip = ((RemoveVideoState.Removed) removeVideoState).clip();
            if (mRecordedPlayerViewModel.isCurrentClip(removedClip)) {
                hideControls();
                loadingSpinner.setVisibility(View.GONE);
                removingText.setVisibility(View.GONE);
                cameraName.setVisibility(View.VISIBLE);
                // The overlay switches to its removed-video content and is shown on the ss_black
                // background instead of the usual overlay colour.
                videoErrorOverlay.videoRemoved();
                videoErrorOverlay.setBackgroundColor(ContextCompat.getColor(context, R.color.ss_black));
                videoErrorOverlay.setVisibility(View.VISIBLE);
            }
        } else if (removeVideoState instanceof RemoveVideoState.Failed) {
            Clip removedClip = ((RemoveVideoState.Failed) removeVideoState).clip();
            if (mRecordedPlayerViewModel.isCurrentClip(removedClip)) {
                // Remove video failed, show user ui again.
                removingText.setVisibility(View.GONE);
                loadingSpinner.setVisibility(View.GONE);
                videoErrorOverlay.setVisibility(View.GONE);
                showControls();
            }
        }
    }

    /**
     * GONE also removes the group from layout, unlike INVISIBLE.
     */
    private void hideControls() {
        controlsGroup.setVisibility(View.GONE);
    }

    private void showControls() {
        controlsGroup.setVisibility(View.VISIBLE);
    }

    private void stopVideo() {
        mRecordedPlayerViewModel.stopVideo();
    }

    private void startVideo() {
        mRecordedPlayerViewModel.startVideo();
    }

    private void onPlaybackStarted() {
        // Hide all the error dialogs.
        getVideoStartTime = System.currentTimeMillis();
        replayOverlay.setVisibility(View.GONE);
        videoErrorOverlay.setVisibility(View.GONE);
        noRecordingBlock.setVisibility(View.GONE);
    }

    private void onPlaybackBuffering() {
        loadingSpinner.setVisibility(View.VISIBLE);
    }

    private void onPlaybackActive() {
        // INVISIBLE keeps the spinner's layout space.
        loadingSpinner.setVisibility(View.INVISIBLE);
        // Keeps the toggle checked when playback becomes active without a tap on it.
        playControlsButton.setChecked(true);

        // Only the first ACTIVE after a START is timed: a start at 10000 ms and active at 12500 ms
        // logs 2500 ms, then the field is reset so ACTIVE after later buffering logs nothing.
        if (getVideoStartTime > 0) {
            long videoLoadTimeMs = System.currentTimeMillis() - getVideoStartTime;
            Analytics.logPerformanceEvent(AnalyticsEvent.Camera_View_Recording, videoLoadTimeMs);
            getVideoStartTime = 0;
        }
    }

    private void onPlaybackStopped() {
        loadingSpinner.setVisibility(View.INVISIBLE);
        playControlsButton.setChecked(false);
    }

    private void updateElapsedTime(int elapsedTime) {
        // elapsedTime is shown as minutes and seconds.
        elapsedTimeView.setText(getElapsedTimeString(elapsedTime));

        // The max is read from the current clip on every update, so getClip must not return null
        // here; progress and max are compared directly and must share a unit.
        elapsedVideoProgressBar.setMax(mRecordedPlayerViewModel.getClip().getDuration());
        elapsedVideoProgressBar.setProgress(elapsedTime);
    }

    private String getElapsedTimeString(long duration) {
        // Splits a second count into whole minutes and remaining seconds, e.g. 125 gives 2 and 5
        // for the format string.
        return requireContext().getString(R.string.camera_recorded_clip_elapsed_time_format,
                duration / 60,
                duration % 60);
    }

    private void onEndOfVideoReached() {
        replayOverlay.setVisibility(View.VISIBLE);
    }

    private String getStreamTypeAnalyticsValue() {
        // Any recording type other than KVS is reported as FLV.
        return mRecordedPlayerViewModel.getClip().getRecordingType() == RecordingType.KVS ? "KVS" : "FLV";
    }

    private void onNoVideoError(String errorMessage) {
        // Help link tagged for campaign tracking, opened in the browser from the overlay.
        String noVideoLink = UrlUtils.getFormattedCampaignUrl(
                "https://support.vendor.example/articles/no-video", "no-video-error");

        loadingSpinner.setVisibility(View.INVISIBLE);
        videoErrorOverlay.noVideoUI(view -> Utility.openUrlInBrowser(noVideoLink, requireContext()), false);
        videoErrorOverlay.setErrorTitle(requireContext().getString(R.string.no_video));
        videoErrorOverlay.setVisibility(View.VISIBLE);

        // Same failure event as the other error handlers, differing only in failure_type.
        Bundle params = new Bundle();
        params.putString("stream_type", getStreamTypeAnalyticsValue());
        params.putString("failure_type",
                "No_Video");
        params.putString("failure_reason",
                errorMessage);
        Analytics.logEvent(AnalyticsEvent.Camera_View_Recording_Failed, params);
    }

    private void onVideoIsProcessingError(String errorMessage) {
        loadingSpinner.setVisibility(View.INVISIBLE);
        // Retry goes through the same start path as the play button.
        videoErrorOverlay.setRetryClickListener(view -> startVideo());
        videoErrorOverlay.videoIsProcessingUI();
        videoErrorOverlay.setErrorTitle(requireContext().getString(R.string.processing));
        videoErrorOverlay.setVisibility(View.VISIBLE);

        Bundle params = new Bundle();
        params.putString("stream_type", getStreamTypeAnalyticsValue());
        params.putString("failure_type",
                "Processing");
        params.putString("failure_reason",
                errorMessage);
        Analytics.logEvent(AnalyticsEvent.Camera_View_Recording_Failed, params);
    }

    private void onUnableToStreamVideoError(String errorMessage) {
        loadingSpinner.setVisibility(View.INVISIBLE);
        // Help link tagged for campaign tracking, opened from the overlay's link action.
        String unableToStreamURL = UrlUtils.getFormattedCampaignUrl(
                "https://support.vendor.example/articles/unable-to-stream",
                "unable-stream-error");

        // Retry goes through the same start path as the play button.
        videoErrorOverlay.setRetryClickListener(view -> startVideo());
        videoErrorOverlay.unableToStreamVideoUI(view -> Utility.openUrlInBrowser(unableToStreamURL,
                requireContext()));
        videoErrorOverlay.setErrorTitle(requireContext().getString(R.string.unable_to_stream_video));
        videoErrorOverlay.setVisibility(View.VISIBLE);

        Bundle params = new Bundle();
        params.putString("stream_type", getStreamTypeAnalyticsValue());
        params.putString("failure_type",
                "Server_Error");
        params.putString("failure_reason",
                errorMessage);
        Analytics.logEvent(AnalyticsEvent.Camera_View_Recording_Failed, params);
    }

    private void setLayoutConfiguration(int orientation) {
        // Zoom on both players is reset so a scale from the previous orientation does not carry
        // over.
        mPlayerView.resetScale();
        mKVSRecordedPlayerView.resetScale();
        ConstraintSet constraintSet = new ConstraintSet();
        // Starts from the current constraints so only the menu and progress bar anchors change.
        constraintSet.clone(mRootView);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            constraintSet.clear(R.id.meat_ball_menu, ConstraintSet.END);
            constraintSet.connect(R.id.meat_ball_menu, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            // All four progress bar edges are cleared before reconnecting so no anchor from the
            // other orientation survives.
            constraintSet.clear(R.id.video_progress, ConstraintSet.BOTTOM);
            constraintSet.clear(R.id.video_progress, ConstraintSet.START);
            constraintSet.clear(R.id.video_progress, ConstraintSet.END);
            constraintSet.clear(R.id.video_progress, ConstraintSet.TOP);
            // Portrait: the bar spans the parent width along the bottom edge and the menu ends at
            // the parent's end.
            constraintSet.connect(R.id.video_progress, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.video_progress, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(R.id.video_progress, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            expandCollapsePlayer.setImageResource(R.drawable.ic_expand);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: the menu ends where the bar ends, the bar starts after the elapsed time
            // view, and its top and bottom align with the expand button.
            constraintSet.clear(R.id.meat_ball_menu, ConstraintSet.END);
            constraintSet.connect(R.id.meat_ball_menu, ConstraintSet.END, R.id.video_progress, ConstraintSet.END);
            constraintSet.clear(R.id.video_progress, ConstraintSet.BOTTOM);
            constraintSet.clear(R.id.video_progress, ConstraintSet.START);
            constraintSet.clear(R.id.video_progress, ConstraintSet.END);
            constraintSet.clear(R.id.video_progress, ConstraintSet.TOP);
            constraintSet.connect(R.id.video_progress, ConstraintSet.END, R.id.expand_collapse_player, ConstraintSet.START, getResources().getDimensionPixelSize(R.dimen.padding_20));
            constraintSet.connect(R.id.video_progress, ConstraintSet.END, R.id.volume_control, ConstraintSet.START, getResources().getDimensionPixelSize(R.dimen.padding_5));
            constraintSet.connect(R.id.video_progress, ConstraintSet.START, R.id.elapsed_time_view, ConstraintSet.END, getResources().getDimensionPixelSize(R.dimen.padding_20));
            constraintSet.connect(R.id.video_progress, ConstraintSet.TOP, R.id.expand_collapse_player, ConstraintSet.TOP);
            constraintSet.connect(R.id.video_progress, ConstraintSet.BOTTOM, R.id.expand_collapse_player, ConstraintSet.BOTTOM);
            expandCollapsePlayer.setImageResource(R.drawable.ic_collpase);
        }
        // An orientation other than portrait or landscape reapplies the cloned constraints
        // unchanged.
        constraintSet.applyTo(mRootView);
    }
}
