package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import com.normetra.mobile.network.common.responses.SsCamera

import kotlinx.coroutines.delay

/**
 * Waits out the rest of the minimum poll duration, then reports the found camera.
 */
internal suspend fun CameraInstallQRViewModel.notifyNewCameraAfterDelay(
    timeElapsed: Long,
    camera: SsCamera,
) {
    // If timeElapsed is past the minimum, the delay is zero or negative and delay returns at once.
    delay(CameraInstallQRViewModel.MIN_POLL_DURATION_IN_MS - timeElapsed)
    onNewCameraFound(camera)
}
