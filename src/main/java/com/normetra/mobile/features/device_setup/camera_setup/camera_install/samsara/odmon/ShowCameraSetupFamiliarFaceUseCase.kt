/*
 * A suspending check that returns a yes/no answer for a camera UUID.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon

interface ShowCameraSetupFamiliarFaceUseCase {
    suspend operator fun invoke(
        cameraUUID: String,
    ): Boolean
}
