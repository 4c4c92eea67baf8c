/*
 * Codes sent to the UI Handler. The ordinal travels in Message.what, so reordering the constants
 * changes the codes.
 */
package com.normetra.mobile.views.mjpg_player;

public enum MJPGHandlerMessage {

    DOWNLOAD_STARTED,
    RECORDING_AVAILABLE,
    DOWNLOAD_UPDATE,
    UNABLE_TO_CONNECT_TO_SERVER,
    VIDEO_NOT_FOUND,
    DOWNLOAD_COMPLETED,
    END_OF_FILE,
    VIDEO_REMOVED,
}
