/*
 * Setup-error states for a camera: not yet loaded, no error, camera missing, or a setup error
 * paired with the UI state that presents it.
 */
package com.normetra.mobile.features.media.video.common

import com.normetra.mobile.network.data.PbCameraSetupError

sealed class CameraInitErrorData {
    data object Uninitialized : CameraInitErrorData()
    data object Empty : CameraInitErrorData()
    data object CameraNotFound : CameraInitErrorData()
    data class Error(
        val cameraSetupError: PbCameraSetupError,
        val cameraInitErrorUiState: CameraInitErrorUiState
    ) : CameraInitErrorData()
}
