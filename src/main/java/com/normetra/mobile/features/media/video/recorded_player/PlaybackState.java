package com.normetra.mobile.features.media.video.recorded_player;

/**
 * States of recorded clip playback, from setup through normal end, stop or one of three error
 * kinds.
 */
public enum PlaybackState {
    /**
     * Initializing player
     */
    START,

    /**
     * Buffering the stream
     */
    BUFFERING,

    /**
     * In play state
     */
    ACTIVE,

    /**
     * Reaching at the end of the clip
     */
    END_OF_VIDEO_REACHED,

    /**
     * Video stopped
     */
    STOPPED,

    /**
     * There is no video for this event
     */
    ERROR_NO_VIDEO,

    /**
     * Indicate video is processing
     */
    ERROR_VIDEO_IS_PROCESSING,

    /**
     * Unable to stream the video
     */
    ERROR_UNABLE_TO_STREAM
}
