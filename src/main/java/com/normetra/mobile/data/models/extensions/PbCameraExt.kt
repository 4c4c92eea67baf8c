/*
 * Extension helpers on PbCamera turn raw camera state into a dashboard status, a signal strength,
 * analytics parameters and feature-support flags. The central step is dashboardCameraStatus, which
 * picks one status by priority. The two display-strength helpers call it, so a strength is shown
 * only while that status is Online. Performance-mode checks compare the firmware version with
 * 1.39.0 and read the unmet performance-mode criteria list from cameraStatus. Several helpers
 * delegate to the toSs() conversion.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength
import com.normetra.mobile.features.dashboard.cameras.DashboardCameraStatus
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.apphubservice.responses.Version
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbCameraProvider
import com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria
import com.normetra.mobile.network.extensions.isFalse
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.utils.BatteryLevelUtils

fun PbCamera.getStatusToDisplayForCameraEvent(
    eventCameraStatus: PbCamera.Status
): PbCamera.Status {
    // An OFFLINE event from a model pairable to a BS is shown as ONLINE_SENSOR, and every other
    // status passes through unchanged.
    return if (eventCameraStatus == PbCamera.Status.OFFLINE && model.isPairableToBS()) {
        PbCamera.Status.ONLINE_SENSOR
    } else {
        eventCameraStatus
    }
}

/**
 * The last entry of the RSSI list is taken as the latest reading, and an empty list returns null.
 * Pairable models use fromSamsaraRSSI while the rest use fromRSSI.
 */
fun PbCamera.getConnectionStrength(): CameraConnectionStrength? {
    return if (model.isPairableToBS()) {
        CameraConnectionStrength.fromSamsaraRSSI(settings.admin.rssiList.lastOrNull()?.value ?: return null)
    } else {
        CameraConnectionStrength.fromRSSI(settings.admin.rssiList.lastOrNull()?.value ?: return null)
    }
}

fun PbCamera.isLiveGuardMicAndAudioUpdateRequiredForCamera() =
    toSs().isLiveGuardMicAndAudioUpdateRequiredForCamera()


internal fun PbCamera.dashboardCameraStatus(): DashboardCameraStatus {
    // The battery level stays null unless the battery feature is supported and the percentage
    // field is actually set.
    val batteryLevel = if (supportedFeatures.battery && cameraStatus.hasBatteryPercentage()) {
        cameraStatus.batteryPercentage
    } else {
        null
    }
    val isCharging = supportedFeatures.battery && currentState.batteryCharging
    val initializationError = cameraStatus.initializationErrorList.firstOrNull()?.code?.toSs()
    // Branches are checked in priority order: initialization error, OTA flashing, empty battery,
    // offline, then online. For example, an offline camera that reports an initialization error
    // yields InitializationError, not Offline.
    return when {
        initializationError != null ->
            DashboardCameraStatus.InitializationError(initializationError)

        currentState.otaFlashing -> DashboardCameraStatus.OtaInProgress(batteryLevel, isCharging)
        // The empty-battery check is skipped whenever batteryLevel is null, so cameras without a
        // battery fall through to the offline or online branches.
        batteryLevel != null && BatteryLevelUtils.isBatteryIndicatorEmpty(batteryLevel, isCharging) -> DashboardCameraStatus.BatteryEmpty(
            batteryLevel
        )

        status == PbCamera.Status.OFFLINE -> DashboardCameraStatus.Offline
        else -> DashboardCameraStatus.Online(batteryLevel, isCharging)
    }
}

/**
 * This returns null unless the model is pairable to a BS, the dashboard status is Online and an
 * RSSI reading exists.
 */
internal fun PbCamera.getDisplayPairableCameraConnectionStrength(): CameraConnectionStrength? {
    return getConnectionStrength()?.takeIf {
        model.isPairableToBS() && (dashboardCameraStatus() is DashboardCameraStatus.Online)
    }
}

internal fun PbCamera.getDisplayCameraConnectionStrength(): CameraConnectionStrength? {
    return getConnectionStrength()?.takeIf {
        (dashboardCameraStatus() is DashboardCameraStatus.Online)
    }
}

/**
 * The serial is the trailing part of uuid, with its length set by the model. For example, a serial
 * length of 6 takes the last six characters. A uuid shorter than that length makes substring
 * throw.
 */
internal val PbCamera.cameraSerial: String
    get() = uuid.substring(uuid.length - model.getSerialLength())

/**
 * This is true when the WebRTC provider is KVS or MIST.
 */
internal val PbCamera.isWebrtc: Boolean
    get() = listOf(PbCameraProvider.KVS, PbCameraProvider.MIST).contains(currentState.webrtcProvider)

internal val PbCamera.isKvs get() = currentState.webrtcProvider == PbCameraProvider.KVS

/**
 * The analytics parameters are returned as key-value pairs in a fixed order.
 */
internal fun PbCamera.getCameraBaseAnalyticsParams(): List<Pair<String, String>> {
    val cameraModel = model
    val cameraWebrtcProvider = currentState.webrtcProvider

    return listOf(
        "Camera_UUID" to uuid,
        "type" to cameraModel.getAnalyticsTypeParamValue(),
        "stream_type" to cameraWebrtcProvider.analyticsName(),
        "camera_fw_version" to settings.admin.firmwareVersion,
    )
}

public fun PbCamera.isBatteryCharging(): Boolean = supportedFeatures.battery && currentState?.batteryCharging.isTrue()

public fun PbCamera.isChargingOrMeetsPowerCriteria(): Boolean {
    // FW version check
    val meetsFwRequirement = Version(settings.admin.firmwareVersion) >= Version("1.39.0")
    // Also verify if device has a battery
    val hasBattery = supportedFeatures.battery
    // Power evaluates to true when the unmetPerformanceModeCriteria does not contain a power violation
    val meetsPowerCriteria = !cameraStatus.unmetPerformanceModeCriteriaList.contains(
        PbUnmetPerformanceModeCriteria.POWER,
    )

    // The early true needs all three conditions. Otherwise the camera passes only if it is
    // charging or wired. For example, a battery camera on firmware 1.38.5 that is unplugged and
    // not wired returns false.
    if (meetsFwRequirement && hasBattery && meetsPowerCriteria) return true

    return isBatteryCharging() || supportedFeatures.wired
}

public fun PbCamera.isIntruderInterventionSupported(): Boolean =
    toSs().supportsLiveGuardProtection()

public fun PbCamera.supportsOdmonPerformanceModeFeature(): Boolean {
    // Return early if device does not have a battery
    if (supportedFeatures?.battery.isFalse()) return false
    // Return early if device lacks capability to support outdoor monitoring
    // Or if it is not in Outdoor Monitoring Mode
    if (!supportsOutdoorMonitoring() || !outdoorMonitoringActive()) return false

    // Check FW version
    val meetsFwRequirement = Version(settings.admin.firmwareVersion) >= Version("1.39.0")
    // Return early if version check fails
    if (!meetsFwRequirement) return false

    // If version check has passed and unmetPerformanceModeCriteriaList is null, we will
    // assume all ODMON camera requirements have been met
    val unmetPerformanceModeCriteria = cameraStatus.unmetPerformanceModeCriteriaList
        ?: return false

    // The function returns true at the first POWER, BATTERY or TEMPERATURE criterion, ignores
    // other criteria, and returns false for an empty list or a null list.
    for (criteria in unmetPerformanceModeCriteria) {
        when (criteria) {
            PbUnmetPerformanceModeCriteria.POWER,
            PbUnmetPerformanceModeCriteria.BATTERY,
            PbUnmetPerformanceModeCriteria.TEMPERATURE,
            -> return true

            else -> continue
        }
    }

    return false
}

/**
 * Only the four listed models count as outdoor cameras.
 */
internal val PbCamera.isOutdoorCamera: Boolean get() = when (model) {
    PbCameraModel.DOORBELL,
    PbCameraModel.SHIELD_BATTERY_OUTDOOR,
    PbCameraModel.OLYMPUS,
    PbCameraModel.MOCKINGBIRD,
    -> true
    else -> false
}
