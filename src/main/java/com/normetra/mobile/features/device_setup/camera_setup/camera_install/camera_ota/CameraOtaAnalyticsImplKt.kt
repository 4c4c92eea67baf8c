/*
 * Maps OTA stages, polled states and socket events to the analytics event constants and string
 * parameter values used by `CameraOtaAnalyticsImpl`. The stage-to-event and status-to-name
 * mappings have no `else` branch, so adding a stage or a status stops compilation until it is
 * mapped. The phase and socket-event mappings return null for cases outside the ones listed.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraOtaStage.Downloading
import com.normetra.mobile.network.apphubservice.responses.CameraOtaState
import com.normetra.mobile.network.apphubservice.responses.CameraOtaState.Status
import com.normetra.mobile.services.socketlink.CameraEvent
import com.normetra.mobile.services.socketlink.CameraEventType

internal fun CameraOtaStage.getStageAnalyticsEventName(): AnalyticsEvent = when (this) {
    CameraOtaStage.Checking -> AnalyticsEvent.Samsara_Camera_Setup_OTA_Check
    CameraOtaStage.Completed -> AnalyticsEvent.Samsara_Camera_Setup_OTA_Success
    is Downloading -> AnalyticsEvent.Samsara_Camera_Setup_OTA_Downloading
    CameraOtaStage.Installing -> AnalyticsEvent.Samsara_Camera_Setup_OTA_Installing
    CameraOtaStage.PendingLowBattery -> AnalyticsEvent.Samsara_Camera_Setup_OTA_Low_Battery
    CameraOtaStage.TimedOut -> AnalyticsEvent.Samsara_Camera_Setup_OTA_Timeout
}

/**
 * Only Checking, Downloading and Installing have a phase name; for every other stage callers leave
 * out `current_phase`.
 */
internal fun CameraOtaStage.getCurrentPhaseNameParamValue(): String? = when (this) {
    CameraOtaStage.Checking -> "checking"
    is Downloading -> "downloading"
    CameraOtaStage.Installing -> "installing"
    else -> null
}

internal fun CameraOtaState.getAnalyticsName(): String = when (status) {
    Status.NONE -> "none"
    Status.DOWNLOADING -> "downloading"
    Status.UPGRADING -> "upgrading"
    Status.PENDING_LOW_BATTERY -> "pending_low_battery"
}

/**
 * Any other event type maps to null, which `onOTAEventReceived` treats as "don't send".
 */
internal fun CameraEvent.getCameraOTAAnalyticsName(): String? = when (eventType) {
    CameraEventType.UPGRADE_STARTED -> "camera_upgrade_started"
    CameraEventType.DOWNLOAD_PROGRESS -> "camera_download_progress"
    CameraEventType.DOWNLOAD_COMPLETE -> "camera_download_complete"
    CameraEventType.UPGRADE_COMPLETE -> "camera_upgrade_complete"
    else -> null
}
