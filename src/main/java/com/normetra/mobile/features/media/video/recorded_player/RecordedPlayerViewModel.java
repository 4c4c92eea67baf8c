/*
 * Drives a recorded-clip player screen. It holds two player implementations, picks one per clip by
 * recording type, and exposes playback state, elapsed time, control visibility, mute, aspect ratio
 * and clip-removal progress as LiveData. The players report back through the PlayerEventListener
 * methods, which move currentPlaybackState and show or hide the controls on a timer run by a
 * Handler the view supplies. setFlvRecordedPlayer, setKvsRecordedPlayer and setHideHandler have to
 * be called before initWithData or any playback call, since those paths use the players,
 * activePlayer and mHideHandler without null checks. Removal runs through a repository future and
 * walks mRemoveState from Idle through Removing to Removed or Failed, then back to Idle.
 */
package com.normetra.mobile.features.media.video.recorded_player;

import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.analytics.CameraRecordingAnalyticsKt;
import com.normetra.mobile.analytics.CameraRecordingViewEndedSource;
import com.normetra.mobile.data.models.extensions.AspectRatioExtKt;
import com.normetra.mobile.data.repositories.AnalyticsRepository;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.DevicesRepositoryExtKt;
import com.normetra.mobile.data.repositories.EventsRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.features.AppFeature;
import com.normetra.mobile.features.AppFeatures;
import com.normetra.mobile.features.outdoor_monitoring.data.ext.OutdoorEligibilityExtensionKt;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.mediastream.MediaStreamRepository;
import com.normetra.mobile.network.yodaservice.enums.RecordingType;
import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.services.socketlink.Event;

import java.io.File;
import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.BooleanUtils;

public class RecordedPlayerViewModel extends ViewModel implements PlayerEventListener {

    /**
     * How long a Removed or Failed state is shown before it is reset to Idle: 2 seconds, or 2000
     * ms.
     */
    private static final long REMOVE_STATE_TRANSITION = TimeUnit.SECONDS.toMillis(2);

    private final MutableLiveData<Event> eventLiveData;
    private final MutableLiveData<PlaybackState> currentPlaybackState;
    private final MutableLiveData<Integer> elapsedTime;
    private final MutableLiveData<Integer> orientation;
    private final MutableLiveData<String> cameraName;
    private final MediaStreamRepository mediaStreamRepository;
    private SsCamera mCamera;
    private Clip mClip;
    private DevicesRepository mDevicesRepository;
    private String mCameraUuid;

    private RecordedPlayer flvRecordedPlayer;
    private RecordedPlayer kvsRecordedPlayer;
    /**
     * Set only by updatePlayerVisibility. It stays null until initWithData runs with a KVS or TEP
     * clip, and any other recording type leaves it unchanged.
     */
    private RecordedPlayer activePlayer;

    /**
     * Set by the three error callbacks and cleared by startVideo and retryVideo.
     */
    private String failureReason;

    private Handler mHideHandler;
    private final MutableLiveData<Boolean> controlsVisibility;
    private final MutableLiveData<Boolean> fastForwardEnabled;
    /**
     * Controls shown with showControls(true) are hidden after 3000 ms, but only if playback is
     * still ACTIVE at that moment.
     */
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private final MutableLiveData<RemoveVideoState> mRemoveState;
    private final MutableLiveData<String> mAspectRatio;
    private final MutableLiveData<RecordedPlayerButton> onPlayerButtonClickLiveData;
    private final MutableLiveData<Boolean> isMutedLiveData;
    private final EventsRepository mEventsRepository;
    private final Handler mRemoveStateHandler;
    private final LocationDetailsRepository mLocationDetailsRepository;
    private final AnalyticsRepository analyticsRepository;
    private final AppFeatures appFeatures;
    private final ThumbnailLoader thumbnailLoader;

    /**
     * Passed to the player as its scrub jump, and also used by updateElapsedTime to decide whether
     * a forward jump still fits in the clip.
     */
    private static final int SCRUB_JUMP_TIME_IN_S = 10;
    /**
     * Becomes true on the first onPlaybackStarted. Only the constructor sets it back to false, so
     * it stays true across later initWithData calls.
     */
    private boolean wasStreamSuccessful = false;

    public RecordedPlayerViewModel(EventsRepository eventsRepository, LocationDetailsRepository locationDetailsRepository, AnalyticsRepository analyticsRepository, AppFeatures appFeatures, MediaStreamRepository mediaStreamRepository, ThumbnailLoader thumbnailLoader) {
        this.eventLiveData = new MutableLiveData<>();
        this.currentPlaybackState = new MutableLiveData<>(PlaybackState.STOPPED);
        this.elapsedTime = new MutableLiveData<>(0);
        this.orientation = new MutableLiveData<>();
        this.cameraName = new MutableLiveData<>();
        this.controlsVisibility = new MutableLiveData<>(true);
        this.fastForwardEnabled = new MutableLiveData<>(true);
        this.mRemoveState = new MutableLiveData<>(RemoveVideoState.Idle.INSTANCE);
        this.mAspectRatio = new MutableLiveData<>();
        this.onPlayerButtonClickLiveData = new MutableLiveData<>();
        // Playback starts muted.
        this.isMutedLiveData = new MutableLiveData<>(true);
        this.mEventsRepository = eventsRepository;
        this.mLocationDetailsRepository = locationDetailsRepository;
        this.analyticsRepository = analyticsRepository;
        this.appFeatures = appFeatures;
        this.mediaStreamRepository = mediaStreamRepository;
        this.thumbnailLoader = thumbnailLoader;
        // The no-argument Handler binds to the Looper of the constructing thread, so the delayed
        // reset to Idle runs on that thread.
        this.mRemoveStateHandler = new Handler();
        this.wasStreamSuccessful = false;
    }

    public boolean showMeatBallMenu() {
        return appFeatures.isFeatureAvailable(AppFeature.MANAGE_RECORDINGS);
    }

    public LiveData<PlaybackState> getCurrentPlaybackState() {
        return currentPlaybackState;
    }

    public LiveData<Integer> getElapsedTime() {
        return elapsedTime;
    }

    public LiveData<Integer> getOrientation() {
        return orientation;
    }

    public LiveData<String> getCameraName() {
        return cameraName;
    }

    public LiveData<Event> getEventLiveData() {
        return eventLiveData;
    }

    public LiveData<Boolean> areControlsVisible() {
        return controlsVisibility;
    }

    public LiveData<Boolean> getFastForwardEnabled() {
        return fastForwardEnabled;
    }

    public LiveData<String> getAspectRatio() {
        return mAspectRatio;
    }

    public LiveData<RecordedPlayerButton> getOnPlayerButtonClickLiveData() {
        return onPlayerButtonClickLiveData;
    }

    public LiveData<Boolean> getIsMutedLiveData() {
        return isMutedLiveData;
    }

    public void toggleIsMuted() {
        // A null value counts as unmuted, so the first toggle from null sets muted to true.
        isMutedLiveData.setValue(!BooleanUtils.isTrue(isMutedLiveData.getValue()));
    }

    public void onVolumeChanged() {
        // Any volume change unmutes the player.
        isMutedLiveData.setValue(false);
    }

    public void setFlvRecordedPlayer(RecordedPlayer flvRecordedPlayer) {
        this.flvRecordedPlayer = flvRecordedPlayer;
        // Registers this view model as the listener, so this player's callbacks drive the LiveData
        // below.
        this.flvRecordedPlayer.setListener(this);
    }

    public void setKvsRecordedPlayer(RecordedPlayer kvsRecordedPlayer) {
        this.kvsRecordedPlayer = kvsRecordedPlayer;
        this.kvsRecordedPlayer.setListener(this);
    }

    public RecordedPlayer getActiveRecordedPlayer() {
        return activePlayer;
    }

    public void initWithData(Event initialEvent, String cameraUuid, DevicesRepository devicesRepository, boolean autoplay) {
        this.mDevicesRepository = devicesRepository;
        Event previousEvent = eventLiveData.getValue();
        // Analytics for the previous view are logged only when switching to a different event id.
        // The call comes before the fields are replaced, so it still reports the old event, camera
        // and clip.
        if (previousEvent != null && previousEvent.getEventId() != initialEvent.getEventId()) {
            logCameraRecordingViewEnded(CameraRecordingViewEndedSource.ViewOther);
        }
        eventLiveData.setValue(initialEvent);
        // The lines that follow read mClip directly, so they assume the event has a clip for
        // cameraUuid.
        mClip = initialEvent.getVideo().getClipByUuid(cameraUuid);
        mCamera = DevicesRepositoryExtKt.getCameraByUuid(mDevicesRepository, cameraUuid);
        mCameraUuid = cameraUuid;
        currentPlaybackState.setValue(PlaybackState.STOPPED);
        cameraName.setValue(mClip.getCameraName());

        // This selects activePlayer, so it has to run before any activePlayer call below.
        updatePlayerVisibility(mClip.getRecordingType());
        updateAspectRatio(mClip);
        // Panoramic streams are requested only when the current location is eligible for outdoor
        // monitoring.
        boolean shouldLoadPanoStreams = OutdoorEligibilityExtensionKt.isLocationEligibleForOutDoorMonitoring(
                mLocationDetailsRepository.getCurrentLocation()
        );
        activePlayer.initViewWithData(
                initialEvent,
                cameraUuid,
                mCamera,
                shouldLoadPanoStreams
        );
        // Every initialisation rewinds to the start before the optional autoplay.
        activePlayer.movePlayheadToStart();

        activePlayer.setScrubJumpTime(SCRUB_JUMP_TIME_IN_S);

        if (autoplay) {
            startVideo();
        }
    }

    private void updateAspectRatio(Clip clip) {
        mAspectRatio.setValue(AspectRatioExtKt.toLocalAspectRatio(clip.getAspectRatio()));
    }

    public void onPlayerButtonClicked(RecordedPlayerButton recordedPlayerButton) {
        onPlayerButtonClickLiveData.setValue(recordedPlayerButton);
    }

    public void setHideHandler(Handler hideHandler) {
        this.mHideHandler = hideHandler;
    }

    /**
     * KVS clips use the KVS player and TEP clips use the FLV player. Any other type leaves both
     * visibilities and activePlayer as they were.
     */
    private void updatePlayerVisibility(RecordingType type) {
        switch (type) {
            case KVS: {
                kvsRecordedPlayer.setVisibility(View.VISIBLE);
                flvRecordedPlayer.setVisibility(View.GONE);
                activePlayer = kvsRecordedPlayer;
                break;
            }
            case TEP: {
                flvRecordedPlayer.setVisibility(View.VISIBLE);
                kvsRecordedPlayer.setVisibility(View.GONE);
                activePlayer = flvRecordedPlayer;
                break;
            }
            default:
                break;
        }
    }

    public String getCameraUuid() {
        return mCameraUuid;
    }

    public Event getEvent() {
        return eventLiveData.getValue();
    }

    public Clip getClip() {
        return mClip;
    }

    public Duration getClipDuration() {
        return activePlayer.getDuration();
    }

    /**
     * Clips are matched by clip id. Returns false before any clip is loaded.
     */
    public boolean isCurrentClip(Clip clip) {
        return mClip != null && mClip.getClipId() == clip.getClipId();
    }

    public SsCamera getCamera() {
        return mCamera;
    }

    public int getCameraIndex() {
        return DevicesRepositoryExtKt.getCameraIndex(mDevicesRepository, mCameraUuid);
    }

    public String getRecordingTypeStringForAnalytics() {
        // Every type other than KVS, TEP included, is reported as "FLV".
        return mClip.getRecordingType() == RecordingType.KVS ? "KVS" : "FLV";
    }

    public void onOrientationChanged(int newOrientation) {
        orientation.setValue(newOrientation);
        // Only while playing, the controls are shown again after a rotation and the auto-hide
        // countdown restarts.
        if (isPlaybackActive()) showControls(true);
    }

    private boolean isPlaybackActive() {
        return currentPlaybackState.getValue() == PlaybackState.ACTIVE;
    }

    public void startVideo() {
        PlaybackState currentPlaybackState = this.currentPlaybackState.getValue();
        // Playback does not start in ERROR_NO_VIDEO or ERROR_UNABLE_TO_STREAM.
        // ERROR_VIDEO_IS_PROCESSING is not blocked here, so a start is allowed in that state.
        boolean showErrorScreen = (currentPlaybackState == PlaybackState.ERROR_NO_VIDEO
                || currentPlaybackState == PlaybackState.ERROR_UNABLE_TO_STREAM);
        if (showErrorScreen) return;
        failureReason = null;
        this.currentPlaybackState.setValue(PlaybackState.START);
        activePlayer.playVideo();
    }

    /**
     * Stops the video from playing.
     */
    public void stopVideo() {
        activePlayer.stopVideo();
    }

    /**
     * Retry playing the video from the start.
     */
    public void retryVideo() {
        // Unlike startVideo, this skips the error-state check, so it is the call that leaves
        // ERROR_NO_VIDEO or ERROR_UNABLE_TO_STREAM.
        activePlayer.movePlayheadToStart();
        failureReason = null;
        currentPlaybackState.setValue(PlaybackState.START);
        activePlayer.retryVideo();
    }

    public void seekTo(Duration duration) {
        // When not playing, playback is started first and then moved to the target position. The
        // start is skipped in the two error states startVideo guards, but the seek is still sent.
        if (!isPlaybackActive()) {
            startVideo();
        }
        activePlayer.seekTo(duration);
    }

    public void replayVideo() {
        activePlayer.movePlayheadToStart();
        startVideo();
    }

    public void toggleControlsVisibility() {
        // Toggling is ignored in all three error states, which keeps the controls hidden over the
        // error screen.
        if (noActiveError()) {
            // This computes the new visibility as the opposite of the current one, treating null
            // as visible. For example, visible true gives false, so hideControls runs.
            boolean isVisible = !(controlsVisibility.getValue() != null ? controlsVisibility.getValue() : true);
            if (isVisible) {
                showControls(true);
            } else {
                hideControls();
            }
        }
    }

    public boolean wasStreamSuccessful() {
        return this.wasStreamSuccessful;
    }

    private boolean noActiveError() {
        PlaybackState currentPlaybackState = getCurrentPlaybackState().getValue();
        return (currentPlaybackState != PlaybackState.ERROR_NO_VIDEO
                && currentPlaybackState != PlaybackState.ERROR_UNABLE_TO_STREAM
                && currentPlaybackState != PlaybackState.ERROR_VIDEO_IS_PROCESSING);
    }

    @Override
    public void onPlaybackBuffering() {
        currentPlaybackState.setValue(PlaybackState.BUFFERING);
    }

    @Override
    public void onPlaybackStarted() {
        this.wasStreamSuccessful = true;
        currentPlaybackState.setValue(PlaybackState.ACTIVE);
        // A start shows the controls and schedules them to hide after 3 seconds.
        showControls(true);
    }

    @Override
    public void onPlaybackStopped() {
        currentPlaybackState.setValue(PlaybackState.STOPPED);
        // A stop shows the controls without scheduling a hide. Because showControls cancels any
        // pending hide, the controls stay visible while stopped.
        showControls(false);
    }

    @Override
    public void onEndOfVideoReached() {
        // The state is written after stopVideo, so END_OF_VIDEO_REACHED is the last value set here
        // even if stopping reports back through onPlaybackStopped synchronously.
        logCameraRecordingViewEnded(CameraRecordingViewEndedSource.ReachedEnd);
        stopVideo();
        currentPlaybackState.setValue(PlaybackState.END_OF_VIDEO_REACHED);
        hideControls();
    }

    @Override
    public void onNoVideoError(String failureReason) {
        // All three error callbacks follow the same order: stop, record the reason, set the error
        // state, hide the controls.
        stopVideo();
        this.failureReason = failureReason;
        currentPlaybackState.setValue(PlaybackState.ERROR_NO_VIDEO);
        hideControls();
    }

    @Override
    public void onVideoIsProcessingError(String failureReason) {
        stopVideo();
        this.failureReason = failureReason;
        currentPlaybackState.setValue(PlaybackState.ERROR_VIDEO_IS_PROCESSING);
        hideControls();
    }

    @Override
    public void onUnableToStreamVideoError(String failureReason) {
        stopVideo();
        this.failureReason = failureReason;
        currentPlaybackState.setValue(PlaybackState.ERROR_UNABLE_TO_STREAM);
        hideControls();
    }

    public String getFailureReason() {
        return failureReason;
    }

    @Override
    public void updateElapsedTime(int elapsedTimeInSeconds) {
        elapsedTime.setValue(elapsedTimeInSeconds);
        // Fast forward stays enabled only while a full jump ends before the clip does. For a 60 s
        // clip, at 49 s the check is 60 > 59, which is enabled. At 50 s it is 60 > 60, which is
        // disabled. getSeconds drops any fraction of a second.
        fastForwardEnabled.setValue(getClipDuration().getSeconds() > elapsedTimeInSeconds + SCRUB_JUMP_TIME_IN_S);
    }

    private void hideControls() {
        controlsVisibility.setValue(false);
    }

    private void showControls(boolean delayedHide) {
        // This cancels a pending hide, so a hide scheduled earlier cannot fire right after the
        // controls are shown.
        mHideHandler.removeCallbacks(mHideRunnable);
        controlsVisibility.setValue(true);
        if (delayedHide) {
            delayedHide();
        }
    }

    private void delayedHide() {
        // Only one hide is pending at a time, and each call restarts the full 3-second countdown.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, AUTO_HIDE_DELAY_MILLIS);
    }

    public void executeDelayedHide() {
        // The check runs when the timer fires, so controls shown during a pause or after playback
        // ends stay visible.
        if (isPlaybackActive()) {
            hideControls();
        }
    }

    /**
     * Kept as a single field so that removeCallbacks matches the same instance that postDelayed
     * queued.
     */
    private final Runnable mHideRunnable = this::executeDelayedHide;

    public LiveData<RemoveVideoState> removeVideoState() {
        return mRemoveState;
    }

    private void removeVideoState(RemoveVideoState state) {
        // This drops any pending reset to Idle, so a timer from an earlier removal cannot
        // overwrite a newer state.
        mRemoveStateHandler.removeCallbacksAndMessages(null);
        mRemoveState.setValue(state);
        // Removing lasts until the future completes. Removed and Failed go back to Idle after
        // REMOVE_STATE_TRANSITION.
        if (state instanceof RemoveVideoState.Failed || state instanceof RemoveVideoState.Removed) {
            mRemoveStateHandler.postDelayed(() -> {
                mRemoveState.setValue(RemoveVideoState.Idle.INSTANCE);
            }, REMOVE_STATE_TRANSITION);
        }
    }

    public void removeVideo(Event event, String clipUuid) {
        // Only one removal can run at a time. Idle is a singleton, so the identity comparison is
        // enough.
        if (mRemoveState.getValue() != RemoveVideoState.Idle.INSTANCE) {
            throw new IllegalStateException();
        }
        final Clip clip = event.getVideo().getClipByUuid(clipUuid);
        if (clip == null) {
            throw new IllegalArgumentException();
        }
        // Playback is stopped only when the clip being removed is the one on screen.
        if (isCurrentClip(clip)) {
            stopVideo();
        }

        removeVideoState(new RemoveVideoState.Removing(clip));
        // On success the state becomes Removed with the event and clip. On failure, Failed carries
        // the cause of the reported error rather than the error itself.
        mEventsRepository.removeVideoClipFuture(event, clip.getClipId()).whenComplete((result, error) -> {
            if (error == null) {
                removeVideoState(new RemoveVideoState.Removed(event, clip));
            } else {
                removeVideoState(new RemoveVideoState.Failed(clip, Objects.requireNonNull(error.getCause())));
            }
        });
    }

    private long getClipStartTime() {
        // Start of the clip is the event timestamp minus the clip's pre-roll. For example, a
        // timestamp of 1000 with a pre-roll of 200 gives 800, in whatever unit both values share.
        return getEvent().getTimestamp() - mClip.getPreRoll();
    }

    private void logCameraRecordingViewEnded(CameraRecordingViewEndedSource source) {
        // Reads the current event, camera and clip, so callers have to log before these fields
        // change.
        CameraRecordingAnalyticsKt.logCameraRecordingViewEnded(analyticsRepository, getEvent(), getCamera(), getRecordingTypeStringForAnalytics(), source);
    }

    public void onCloseAnalytic() {
        // Closing the view is logged only if the video was actually playing.
        if (isPlaybackActive()) {
            logCameraRecordingViewEnded(CameraRecordingViewEndedSource.ClosedView);
        }
    }

    public void onVideoPausedAnalytic() {
        logCameraRecordingViewEnded(CameraRecordingViewEndedSource.Paused);
    }

    public void onPlayerViewed(@Nullable RecordedClipLaunchSource launchSource) {
        Event event = getEvent();
        SsCamera camera = getCamera();
        // Logged only when the event, camera and launch source are all present.
        if (event != null && camera != null && launchSource != null) {
            CameraRecordingAnalyticsKt.logRecordedPlayerViewed(analyticsRepository, event.getEventId(), camera, launchSource);
        }
    }

    @Nullable
    public File captureSnapshot() {
        // The click is logged before capture, so it is recorded even when capture returns null.
        CameraRecordingAnalyticsKt.logRecordedPlayerSnapshotClicked(analyticsRepository, mCamera);
        final File snapshotImage = activePlayer.captureSnapshot();
        if (snapshotImage != null) {
            // The snapshot is renamed to the camera name plus ".jpeg" in the same folder, for
            // example "Porch.jpeg". If the rename fails, the file is returned under its original
            // name. If capture returns null, null is returned.
            final String fileName = cameraName.getValue() + ".jpeg";
            final File imageFile = new File(snapshotImage.getParent(), fileName);
            if (snapshotImage.renameTo(imageFile)) {
                return imageFile;
            }
        }
        return snapshotImage;
    }

    public void onSharingComplete() {
        CameraRecordingAnalyticsKt.logRecordedPlayerSnapshotShared(analyticsRepository, mCamera);
    }

    public void logScrubberUsed() {
        CameraRecordingAnalyticsKt.logRecordedPlayerScrubberUsed(analyticsRepository, mCamera);
    }
}
