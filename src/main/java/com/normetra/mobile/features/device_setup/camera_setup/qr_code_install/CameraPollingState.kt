/*
 * Stages of camera connection polling, where ongoing() is true only for the two polling stages.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

enum class CameraPollingState {
    IDLE,
    POLLING,
    POLLING_EXTENDED,
    CONNECTED,
    SPEED_TEST,
    FAILURE;

    fun ongoing(): Boolean {
        return this == POLLING || this == POLLING_EXTENDED
    }
}
