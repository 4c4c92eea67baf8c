/*
 * Callbacks both recorded players use to report buffering, start, stop, elapsed seconds, end of
 * video and three kinds of error with a reason string.
 */
package com.normetra.mobile.views.video.recorded_player;

public interface PlayerEventListener {
    void onVideoIsProcessingError(String errorCode);
    void onNoVideoError(String errorCode);
    void onUnableToStreamVideoError(String errorCode);
    void onEndOfVideoReached();
    void onPlaybackStopped();
    void updateElapsedTime(int elapsedTime);
    void onPlaybackStarted();
    void onPlaybackBuffering();
}
