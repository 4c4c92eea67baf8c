/*
 * Describes how an init error is shown: its type, the install arguments, a primary action and an
 * optional secondary action, plus title and message resource IDs that default to 0.
 */
package com.normetra.mobile.features.media.video.common

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments

data class CameraInitErrorUiState(
    val installArguments: CameraInstallArguments,
    val errorType: CameraInitErrorType,
    val primaryAction: CameraErrorAction,
    val secondaryAction: CameraErrorAction = CameraErrorAction.NONE,
    val errorTitle: Int = 0,
    val errorMessage: Int = 0
)
