/*
 * Named states a recorded-clip player can be in, from start through errors.
 */
package com.normetra.mobile.views.video.recorded_player;

public enum PlaybackState {
    START,
    BUFFERING,
    ACTIVE,
    END_OF_VIDEO_REACHED,
    STOPPED,
    ERROR_NO_VIDEO,
    ERROR_VIDEO_IS_PROCESSING,
    ERROR_UNABLE_TO_STREAM
}
