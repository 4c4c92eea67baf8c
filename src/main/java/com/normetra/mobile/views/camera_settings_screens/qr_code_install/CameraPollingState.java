package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

/**
 * All the Polling States that the Camera Install flow can be in
 */
public enum CameraPollingState {
    IDLE,
    POLLING,
    POLLING_EXTENDED,
    CONNECTED,
    SPEED_TEST,
    FAILURE;


    /**
     * True only for the two polling states; every other state counts as not in progress.
     */
    public boolean ongoing() {

        return this == POLLING || this == POLLING_EXTENDED;
    }
}
