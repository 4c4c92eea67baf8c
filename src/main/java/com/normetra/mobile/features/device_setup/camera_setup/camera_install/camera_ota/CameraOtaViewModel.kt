package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

import com.normetra.mobile.network.apphubservice.responses.CameraOtaState
import com.normetra.mobile.services.socketlink.CameraEvent
import com.normetra.mobile.services.socketlink.CameraEventType

/** Returns a copy of this stage. */
private fun CameraOtaStage.copy(): CameraOtaStage = when (this) {
    // Objects are returned as-is; only Downloading builds a new instance carrying the same
    // percentage.
    CameraOtaStage.Checking -> CameraOtaStage.Checking
    CameraOtaStage.Completed -> CameraOtaStage.Completed
    is CameraOtaStage.Downloading -> CameraOtaStage.Downloading(percentage)
    CameraOtaStage.Installing -> CameraOtaStage.Installing
    CameraOtaStage.PendingLowBattery -> CameraOtaStage.PendingLowBattery
    CameraOtaStage.TimedOut -> CameraOtaStage.TimedOut
}

/** Converts a [CameraOtaState] from the app-hub response into a [CameraOtaStage]. */
private fun CameraOtaState.toCameraOtaStage(): CameraOtaStage = when (status) {
    // NONE maps to Checking because the hub reports no download started yet.
    CameraOtaState.Status.NONE -> CameraOtaStage.Checking
    // The hub percentage is passed through unchanged; no range check is applied here.
    CameraOtaState.Status.DOWNLOADING -> CameraOtaStage.Downloading(downloadPercentage)
    CameraOtaState.Status.UPGRADING -> CameraOtaStage.Installing
    CameraOtaState.Status.PENDING_LOW_BATTERY -> CameraOtaStage.PendingLowBattery
}

/** Converts a [CameraEvent] socket event into a [CameraOtaStage], or null if irrelevant. */
private fun CameraEvent.toCameraOtaStage(): CameraOtaStage? = when (eventType) {
    // An upgrade start is shown as a download at zero percent, since no progress has been reported
    // yet.
    CameraEventType.UPGRADE_STARTED -> CameraOtaStage.Downloading(0f)
    // A progress event without a completion value is treated as zero percent rather than ignored.
    CameraEventType.DOWNLOAD_PROGRESS -> CameraOtaStage.Downloading(completion?.toFloat() ?: 0f)
    CameraEventType.DOWNLOAD_COMPLETE -> CameraOtaStage.Installing
    CameraEventType.UPGRADE_COMPLETE -> CameraOtaStage.Completed
    else -> null
}
