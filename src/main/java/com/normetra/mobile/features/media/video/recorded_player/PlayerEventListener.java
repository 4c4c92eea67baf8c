package com.normetra.mobile.features.media.video.recorded_player;

/**
 * Callbacks from a recorded player. The FLV player delivers them on the main thread.
 */
public interface PlayerEventListener {
    /**
     * This method should be invoked when the client has successfully started playback
     */
    void onPlaybackStarted();

    /**
     * Called when playback stops while the player is playing.
     */
    void onPlaybackStopped();

    /**
     * This method should be invoked when the client is in buffering state
     */
    void onPlaybackBuffering();

    /**
     * This method should be invoked when a user is unable to stream video
     */
    void onUnableToStreamVideoError(String failureReasonForMessageCode);

    /**
     * This method should be invoked when there is no video available for an event
     */
    void onNoVideoError(String failureReasonForMessageCode);

    /**
     * This method should be invoked when a video is processing
     */
    void onVideoIsProcessingError(String failureReasonForMessageCode);

    /**
     * This method should be invoked when player has reached its end and the flow should stop
     */
    void onEndOfVideoReached();

    /**
     * This method tells the listener to update its elapsed time to the passed value.
     *
     * @param elapsedSeconds Seconds since video start as an integer
     */
    void updateElapsedTime(int elapsedSeconds);
}
