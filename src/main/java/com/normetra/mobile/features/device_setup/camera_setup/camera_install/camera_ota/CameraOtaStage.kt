package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

/**
 * Camera OTA update stages.
 * [progressLimit] is the upper progress bound of the stage.
 */
internal sealed class CameraOtaStage(val order: Int, val progressLimit: Float) {
    /** Initial state — no download started yet. */
    data object Checking : CameraOtaStage(order = 0, progressLimit = 0.25f)

    /** Camera firmware download in progress. */
    data class Downloading(val percentage: Float) : CameraOtaStage(order = 1, progressLimit = 0.75f)

    /** Firmware has been downloaded and is being applied. */
    data object Installing : CameraOtaStage(order = 2, progressLimit = 0.95f)

    /** Firmware update completed successfully. */
    data object Completed : CameraOtaStage(order = 3, progressLimit = 1f)

    /** The camera cannot start the firmware download because the battery is too low. */
    data object PendingLowBattery : CameraOtaStage(order = 4, progressLimit = 0f)

    /** The firmware update timed out. */
    data object TimedOut : CameraOtaStage(order = 5, progressLimit = 0f)
}
