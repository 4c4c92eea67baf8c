/*
 * Supplies two fixed composable lambdas that render OutdoorCameraLimitsScreen with hard-coded
 * sample state, so the screen can be viewed without live data. Both lambdas build the same
 * two-entry camera list and set a limit of 4. They differ only in the progress flag, the toast
 * flag and the pending event list. Every callback passed in is a no-op, so interactions in these
 * renderings change no state.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.camera_limits

import androidx.compose.runtime.Composable

object ComposableSingletonsOutdoorCameraLimitsScreen {
    // Preview content: an operation in progress with the camera limit reached event pending
    @JvmField
    val lambda_665170033: @Composable () -> Unit = {
        OutdoorCameraLimitsScreen(
            state = OutdoorCameraLimitUiState(
                cameraDetails = listOf(
                    OutdoorOptInStatus(
                        deviceSerial = "123456",
                        cameraName = "Camera 1",
                        isCamera = true,
                        eligibleForLive247Edr = true
                    ),
                    OutdoorOptInStatus(
                        deviceSerial = "123457",
                        cameraName = "Camera 2",
                        isCamera = false,
                        eligibleForLive247Edr = false
                    )
                ),
                maxOutdoorOptIn = 4,
                inProgress = true,
                showToast = false,
                events = listOf(OutdoorCameraLimitUiEvent.CameraLimitReached),
            ),
            onBackClick = {},
            dismiss = {},
            toastShown = {},
            dropDownMenuClicked = { _, _ -> },
            backButtonClickEdr247 = {},
            alertTypeClicked = {},
        )
    }

    // Preview content: idle screen showing the toast, without pending events
    @JvmField
    val lambda_1535127331: @Composable () -> Unit = {
        OutdoorCameraLimitsScreen(
            state = OutdoorCameraLimitUiState(
                cameraDetails = listOf(
                    OutdoorOptInStatus(
                        deviceSerial = "123456",
                        cameraName = "Camera 1",
                        isCamera = true,
                        eligibleForLive247Edr = true
                    ),
                    OutdoorOptInStatus(
                        deviceSerial = "123457",
                        cameraName = "Camera 2",
                        isCamera = false,
                        eligibleForLive247Edr = false
                    )
                ),
                maxOutdoorOptIn = 4,
                inProgress = false,
                showToast = true,
                events = emptyList(),
            ),
            onBackClick = {},
            dismiss = {},
            toastShown = {},
            dropDownMenuClicked = { _, _ -> },
            backButtonClickEdr247 = {},
            alertTypeClicked = {},
        )
    }
}
