package com.normetra.mobile.features.media.video.recorded_player;

import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.services.socketlink.Event;

import java.io.File;
import java.time.Duration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Controls for playing a recorded event clip. initViewWithData must be called before play, seek or
 * duration calls.
 */
public interface RecordedPlayer {
    /**
     * Will be used to register a listener that responds to messages from the video player
     */
    void setListener(@NotNull PlayerEventListener flvPlayerEventListener);

    /**
     * This method initializes the player with the event, clip and camera to play
     */
    void initViewWithData(@NotNull Event event, @NotNull String clipUuid, @Nullable SsCamera camera, boolean isAsset);

    /**
     * This method starts playing the current video
     */
    void playVideo();

    /**
     * This method stops playing the video
     */
    void stopVideo();

    /**
     * The method will retry playing the video
     */
    void retryVideo();

    /**
     * Set fast forward / rewind skip amount
     *
     * @param jumpInSeconds seconds to jump during scrubbing
     */
    void setScrubJumpTime(int jumpInSeconds);

    /**
     * Set the visibility of the player view
     *
     * @param visibility an int representing the desired visibility state
     */
    void setVisibility(int visibility);

    /**
     * Move the playhead to the start of the clip
     */
    void movePlayheadToStart();

    /**
     * Seek to a specific time in the video
     *
     * @param duration given duration relative to the clip start time
     */
    void seekTo(@NotNull Duration duration);

    /**
     * Get the duration of the clip
     *
     * @return the duration of the clip
     */
    @NotNull
    Duration getDuration();

    /**
     * Take a snapshot of the current frame
     *
     * @return the file where the snapshot has been saved
     */
    @Nullable File captureSnapshot();
}
