/*
 * Lists the playback events the MJPG rendering thread reports to its UI handler.
 */
package com.normetra.mobile.features.media.video.mjpg_player;

/**
 * Senders put each constant's ordinal in Message.what, so reordering constants changes the codes
 * receivers see.
 */
public enum MJPGHandlerMessage {
    DOWNLOAD_STARTED,
    RECORDING_AVAILABLE,
    DOWNLOAD_UPDATE,
    UNABLE_TO_CONNECT_TO_SERVER,
    VIDEO_NOT_FOUND,
    DOWNLOAD_COMPLETED,
    END_OF_FILE,
    VIDEO_REMOVED;
}
