/*
 * Holds what a failed camera stream's error UI needs: the error type, the actions to offer, and
 * the text.
 */
package com.normetra.mobile.features.media.video.common

import androidx.annotation.StringRes
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments

data class StreamingErrorUiState(
    val installArguments: CameraInstallArguments,
    val errorType: CameraStreamingErrorType,
    val primaryAction: CameraErrorAction,
    val secondaryAction: CameraErrorAction = CameraErrorAction.NONE,
    @StringRes val errorTitle: Int = 0,
    @StringRes val errorMessage: Int = 0
)
