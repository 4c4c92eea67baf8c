/*
 * Drives a recorded-clip player screen. It picks one of two injected RecordedPlayer views by the
 * clip's recording type and forwards user commands to that active player. Player callbacks arrive
 * through PlayerEventListener and update LiveData for playback state, elapsed time, fast-forward
 * availability and control visibility. Both players must be set before initWithData, and
 * setHideHandler must run before any callback that shows controls, because activePlayer and
 * mHideHandler are used without null checks. Clip deletion goes through a REST call, publishes
 * RemoveVideoState changes, and blanks the clip in the shared events repository on success.
 */
package com.normetra.mobile.views.video.recorded_player;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.SsAppHubRestService;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.RecordingLinks;
import com.normetra.mobile.models.enums.RecordingType;
import com.normetra.mobile.models.repositories.SsEventsRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RecordedPlayerViewModel extends ViewModel implements PlayerEventListener {

    /**
     * Seconds per rewind or fast-forward jump; initWithData passes it to the player, and
     * updateElapsedTime uses it to decide whether one more jump still fits inside the clip.
     */
    private final static int SCRUB_JUMP_TIME_IN_S = 10;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    /**
     * How long a Removed or Failed state stays published before removeVideoState resets it to
     * Idle, here 2000 ms.
     */
    private final static long REMOVE_STATE_TRANSITION = TimeUnit.SECONDS.toMillis(2);

    private final MutableLiveData<Event> eventLiveData = new MutableLiveData<>();

    private final MutableLiveData<PlaybackState> currentPlaybackState = new MutableLiveData<>(PlaybackState.STOPPED);
    private final MutableLiveData<Integer> elapsedTime = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> orientation = new MutableLiveData<>();
    private final MutableLiveData<String> cameraName = new MutableLiveData<>();

    private final MutableLiveData<Boolean> controlsVisibility = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> fastForwardEnabled = new MutableLiveData<>(true);

    /**
     * Starts as the Idle singleton; removeVideo accepts a new request only while this holds that
     * exact instance, compared by identity.
     */
    private final MutableLiveData<RemoveVideoState> mRemoveState = new MutableLiveData<>(RemoveVideoState.Idle.INSTANCE);

    private RecordedPlayer kvsRecordedPlayer;
    private RecordedPlayer flvRecordedPlayer;
    /**
     * Null until initWithData selects one of the two players above; every playback command is sent
     * to it.
     */
    private RecordedPlayer activePlayer;

    private String mCameraUuid;
    private Clip mClip;
    private String failureReason;
    private SsCamera mCamera;

    private final SsAppHubRestService mRestClient = NormeTraRestClient.getAppHubRestService();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this model, so the
     * delayed reset to Idle runs on that thread.
     */
    private final Handler mRemoveStateHandler = new Handler();
    private Handler mHideHandler;
    /**
     * Set true the first time a player reports that playback started, and never set back to false
     * in this class.
     */
    private boolean wasStreamSuccessful = false;
    /**
     * Kept as one field so removeCallbacks can cancel the same Runnable instance that postDelayed
     * queued.
     */
    private final Runnable mHideRunnable = this::executeDelayedHide;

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

    public void setFlvRecordedPlayer(RecordedPlayer flvRecordedPlayer) {
        this.flvRecordedPlayer = flvRecordedPlayer;
        this.flvRecordedPlayer.setListener(this);
    }

    public void setKvsRecordedPlayer(RecordedPlayer kvsRecordedPlayer) {
        this.kvsRecordedPlayer = kvsRecordedPlayer;
        this.kvsRecordedPlayer.setListener(this);
    }

    public RecordedPlayer getActiveRecordedPlayer() {
        return this.activePlayer;
    }

    /**
     * updatePlayerVisibility must run before the activePlayer calls below, because it is what
     * assigns activePlayer. State is reset to STOPPED, so a model reused for another event starts
     * clean.
     */
    public void initWithData(Event event, String cameraUuid, SsCamera camera, boolean shouldPlayVideo) {
        eventLiveData.setValue(event);
        mClip = event.getVideo().getClipByUuid(cameraUuid);
        mCamera = camera;
        mCameraUuid = cameraUuid;

        currentPlaybackState.setValue(PlaybackState.STOPPED);
        cameraName.setValue(mClip.getCameraName());

        updatePlayerVisibility(mClip.getRecordingType());

        activePlayer.initViewWithData(event, cameraUuid, camera);
        activePlayer.movePlayheadToStart();
        activePlayer.setScrubJumpTime(SCRUB_JUMP_TIME_IN_S);
        if (shouldPlayVideo) {
            startVideo();
        }
    }

    public void setHideHandler(Handler handler) {
        mHideHandler = handler;
    }

    /**
     * Shows the player for the given type and hides the other; any enum value other than KVS or
     * TEP leaves activePlayer unchanged.
     */
    private void updatePlayerVisibility(RecordingType recordingType) {
        switch (recordingType) {
            case KVS:
                kvsRecordedPlayer.setVisibility(View.VISIBLE);
                flvRecordedPlayer.setVisibility(View.GONE);
                activePlayer = kvsRecordedPlayer;
                break;
            case TEP:
                flvRecordedPlayer.setVisibility(View.VISIBLE);
                kvsRecordedPlayer.setVisibility(View.GONE);
                activePlayer = flvRecordedPlayer;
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

    public boolean isCurrentClip(Clip clip) {
        // Matches by clip id rather than by reference, and returns false before initWithData has
        // set mClip.
        return mClip != null && mClip.getClipId() == clip.getClipId();
    }

    public SsCamera getCamera() {
        return mCamera;
    }

    public void onOrientationChanged(int newOrientation) {
        orientation.setValue(newOrientation);
        // Controls reappear with the auto-hide timer only during ACTIVE playback; in other states
        // only the orientation value changes.
        if (isPlaybackActive()) {
            showControls(true);
        }
    }

    private boolean isPlaybackActive() {
        return currentPlaybackState.getValue() == PlaybackState.ACTIVE;
    }

    public void startVideo() {
        // The previous failure reason is cleared and START is published before play is requested;
        // the player's callbacks then move the state to BUFFERING, ACTIVE or an error.
        failureReason = null;
        currentPlaybackState.setValue(PlaybackState.START);
        activePlayer.playVideo();
    }

    public void stopVideo() {
        activePlayer.stopVideo();
    }

    public void rewindByScrubTime() {
        activePlayer.rewindByScrubTime();
    }

    public void fastForwardByScrubTime() {
        activePlayer.fastForwardByScrubTime();
    }

    public void replayVideo() {
        activePlayer.movePlayheadToStart();
        startVideo();
    }

    public void toggleControlsVisibility() {
        if (noActiveError()) {
            // A null value counts as visible, so the first toggle hides the controls. Toggling is
            // ignored while any of the three error states is set.
            boolean areControlsVisible = controlsVisibility.getValue() != null ? controlsVisibility.getValue() : true;
            if (areControlsVisible) {
                hideControls();
            } else {
                showControls(true);
            }
        }
    }

    public boolean wasStreamSuccessful() {
        return wasStreamSuccessful;
    }

    private boolean noActiveError() {
        PlaybackState state = getCurrentPlaybackState().getValue();
        return state != PlaybackState.ERROR_NO_VIDEO && state != PlaybackState.ERROR_UNABLE_TO_STREAM && state != PlaybackState.ERROR_VIDEO_IS_PROCESSING;
    }

    // PlayerEventListener
    @Override
    public void onPlaybackBuffering() {
        currentPlaybackState.setValue(PlaybackState.BUFFERING);
    }

    // PlayerEventListener
    @Override
    public void onPlaybackStarted() {
        wasStreamSuccessful = true;
        currentPlaybackState.setValue(PlaybackState.ACTIVE);
        showControls(true);
    }

    // PlayerEventListener
    @Override
    public void onPlaybackStopped() {
        currentPlaybackState.setValue(PlaybackState.STOPPED);
        // Controls are shown without auto-hide so they stay up while playback is stopped.
        showControls(false);
    }

    // PlayerEventListener
    @Override
    public void onEndOfVideoReached() {
        stopVideo();
        currentPlaybackState.setValue(PlaybackState.END_OF_VIDEO_REACHED);
        hideControls();
    }

    // PlayerEventListener
    @Override
    public void onNoVideoError(String reason) {
        // Each error handler stops the player, keeps the reason for getFailureReason and publishes
        // its error state, which also disables toggleControlsVisibility.
        stopVideo();
        failureReason = reason;
        currentPlaybackState.setValue(PlaybackState.ERROR_NO_VIDEO);
        hideControls();
    }

    // PlayerEventListener
    @Override
    public void onVideoIsProcessingError(String reason) {
        stopVideo();
        failureReason = reason;
        currentPlaybackState.setValue(PlaybackState.ERROR_VIDEO_IS_PROCESSING);
        hideControls();
    }

    // PlayerEventListener
    @Override
    public void onUnableToStreamVideoError(String reason) {
        stopVideo();
        failureReason = reason;
        currentPlaybackState.setValue(PlaybackState.ERROR_UNABLE_TO_STREAM);
        hideControls();
    }

    public String getFailureReason() {
        return failureReason;
    }

    // PlayerEventListener
    @Override
    public void updateElapsedTime(int currentlyElapsedTime) {
        elapsedTime.setValue(currentlyElapsedTime);
        // Enabled only while a full jump still fits, with both values compared in the same units.
        // With a duration of 60, elapsed 45 gives 60 > 55, so it stays enabled; elapsed 50 gives
        // 60 > 60, which is false.
        fastForwardEnabled.setValue(getClip().getDuration() > currentlyElapsedTime + SCRUB_JUMP_TIME_IN_S);
    }

    private void hideControls() {
        controlsVisibility.setValue(false);
    }

    private void showControls(boolean autoHide) {
        // Cancels any pending hide so an earlier timer cannot hide the controls that are being
        // shown now.
        mHideHandler.removeCallbacks(mHideRunnable);
        controlsVisibility.setValue(true);
        if (autoHide) {
            delayedHide();
        }
    }

    private void delayedHide() {
        mHideHandler.removeCallbacks(mHideRunnable);
        // Removing before posting keeps at most one hide pending, so each call restarts the full
        // 3000 ms window.
        mHideHandler.postDelayed(mHideRunnable, AUTO_HIDE_DELAY_MILLIS);
    }

    /**
     * Runs from the hide timer. It hides the controls only if playback is still ACTIVE, so
     * stopped, ended or error screens keep their current visibility.
     */
    public void executeDelayedHide() {
        if (isPlaybackActive()) {
            hideControls();
        }
    }

    public LiveData<RemoveVideoState> removeVideoState() {
        return mRemoveState;
    }

    private void removeVideoState(RemoveVideoState state) {
        // Drops any pending reset to Idle so that an older timer cannot overwrite the state being
        // published now.
        mRemoveStateHandler.removeCallbacksAndMessages(null);
        mRemoveState.setValue(state);
        // Only the terminal states schedule the return to Idle, which is what lets removeVideo
        // accept a new request afterwards.
        if (state instanceof RemoveVideoState.Failed || state instanceof RemoveVideoState.Removed) {
            mRemoveStateHandler.postDelayed(() -> mRemoveState.setValue(RemoveVideoState.Idle.INSTANCE), REMOVE_STATE_TRANSITION);
        }
    }

    /**
     * Throws IllegalStateException while a removal is running or a terminal state has not yet
     * reset, and IllegalArgumentException when the event has no clip for the camera. Playback
     * stops first if the clip being removed is the one currently loaded.
     */
    public void removeVideo(final Event event, String cameraUuid) {
        if (mRemoveState.getValue() != RemoveVideoState.Idle.INSTANCE) {
            throw new IllegalStateException();
        }
        final Clip clip = event.getVideo().getClipByUuid(cameraUuid);
        if (clip == null) {
            throw new IllegalArgumentException();
        }

        if (isCurrentClip(clip)) {
            stopVideo();
        }

        removeVideoState(new RemoveVideoState.Removing(clip));

        // enqueue runs the request asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, which setValue in removeVideoState requires.
        mRestClient.deleteClip(clip.getClipId())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            // Local data is patched before Removed is published, so observers
                            // reacting to Removed already see the cleared clip.
                            removeClip(event.getEventId(), clip.getClipId());
                            removeVideoState(new RemoveVideoState.Removed(event, clip));
                        } else {
                            // A non-2xx response is wrapped in HttpException so both failure paths
                            // publish a Throwable.
                            removeVideoState(new RemoveVideoState.Failed(clip, new HttpException(response)));
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        removeVideoState(new RemoveVideoState.Failed(clip, t));
                    }
                });
    }

    /**
     * Looks the event up by id in the latest list and in the filtered list and patches each match;
     * an event missing from either list is skipped.
     */
    private void removeClip(long eventId, long clipId) {
        SsEventsRepository repo = SsEventsRepository.getInstance();
        Event event = eventById(repo.getAllLatestEvents(), eventId);
        if (event != null) {
            removeClip(event, clipId);
        }
        event = eventById(repo.getAllFilteredEvents(), eventId);
        if (event != null) {
            removeClip(event, clipId);
        }
    }

    /**
     * The clip stays in the list; only the first clip with the id has its pre-roll and post-roll
     * zeroed and its links replaced by an empty RecordingLinks.
     */
    private void removeClip(Event event, long clipId) {
        final List<Clip> clips = event.getVideo().getClips();
        for (Clip clip : clips) {
            if (clipId == clip.getClipId()) {
                clip.setPreRoll(0);
                clip.setPostRoll(0);
                clip.setRecordingLinks(new RecordingLinks());
                break;
            }
        }
    }

    /**
     * Linear search that returns the first event with the id, or null when none matches.
     */
    private static Event eventById(List<Event> events, long eventId) {
        for (Event event : events) {
            if (event.getEventId() == eventId) {
                return event;
            }
        }
        return null;
    }
}
