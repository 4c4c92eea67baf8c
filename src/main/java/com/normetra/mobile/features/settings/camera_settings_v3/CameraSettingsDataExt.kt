/*
 * Converts camera data between the network protobuf messages and the app's camera settings model,
 * in both directions. toCameraData reads a PbCamera, its optional sensor record and the location
 * details, derives power, connectivity, night vision, status light, motion and activity zone
 * values through the private helpers, and packs them into CameraData with supported features and
 * eligibility flags. parseCameraSettingsToPbCameraSettings and parseCameraSettingsToSS3Sensor go
 * the other way, turning edited CameraSettings into a settings message and a sensor record.
 * Activity zones travel as a row-major flat mask with row and column counts, and sensitivity and
 * people-only motion type use matching number codes both ways.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.extension.toConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.data.models.extensions.dashboardCameraStatus
import com.normetra.mobile.data.models.extensions.getBSSupportCameraAlarmTrigger
import com.normetra.mobile.data.models.extensions.getBSSupportCameraEventsWithState
import com.normetra.mobile.data.models.extensions.getDisplayCameraConnectionStrength
import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isGranularObjectDetectionTypeOn
import com.normetra.mobile.data.models.extensions.supportsGranularObjectDetectionType
import com.normetra.mobile.features.dashboard.cameras.DashboardCameraStatus
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.settings.camera.CameraSettingUI.CameraMotionSensitivitySetting
import com.normetra.mobile.features.settings.camera.CameraSettingUI.CameraMotionTypeSetting
import com.normetra.mobile.features.settings.camera.CameraSettingUI.CameraStatusLightSetting
import com.normetra.mobile.features.settings.camera.CameraSettingUI.GranularObjectDetectionTypeState
import com.normetra.mobile.features.settings.camera.NightVisionSetting
import com.normetra.mobile.features.settings.camera.toPbSettingsValue
import com.normetra.mobile.features.settings.device_settings_v2.fromSensorBehaviorType
import com.normetra.mobile.features.settings.device_settings_v2.getSensorBehavior
import com.normetra.mobile.network.apphubservice.toSensorType
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbCameraSettings
import com.normetra.mobile.network.data.PbCameraSettingsMotion
import com.normetra.mobile.network.data.PbCameraSettingsVideoFlip
import com.normetra.mobile.network.data.PbGranularObjectDetectionType
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.data.PbSettingsValue
import com.normetra.mobile.network.data.copy
import com.normetra.mobile.network.data.pbCameraSettings
import com.normetra.mobile.network.data.pbSensorV3
import com.normetra.mobile.network.yodaservice.common.SS3Sensor
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.util.Locale

/**
 * Falls back to the serial only when the name is exactly empty, so a name made only of spaces is
 * kept.
 */
internal fun CameraSettings.getCameraName(): String {
    return name.ifEmpty { serial }
}

fun PbCamera.toCameraData(
    sensor: PbSensorV3?,
    isOdmon: Boolean,
    locationDetails: LocationDetails
): CameraData {
    val settings = settings

    val powerStatus = getPowerStatus(this)
    val connectivityStatus = getConnectivityStatus(this)
    // Behavior is derived only when a sensor exists and its off field is set; otherwise it stays
    // null, and parseCameraSettingsToSS3Sensor then leaves home and away unset.
    val behaviorType = sensor?.takeIf { it.hasOff() }?.run { getSensorBehavior(off, home, away, type) }
    val nightVision = NightVisionSetting.from(settings.nightVision, supportedFeatures.colorNightMode)
    val nightVisionOptions = getSupportedNightVisionSettings(supportedFeatures.colorNightMode)
    // The light is offered unless the camera forces its lights on, and it is locked only for a
    // doorbell camera sensor while isOdmon is true.
    val statusLight = getStatusLight(
        settings.statusLight,
        !supportedFeatures.forceStatusLightsOn,
        isOdmon && sensor?.type == PbSensorType.DOORBELL_CAMERA,
        isOdmon
    )
    val videoFlip = getVideoFlip(settings.videoFlip)
    // The mask must hold at least rows times cols entries, or vaMaskToGrid throws
    // IndexOutOfBoundsException.
    val activityZones = vaMaskToGrid(settings.vaZoningMaskList, settings.vaZoningRows, settings.vaZoningCols)
    // The detection feature flag is true only for the DOORBELL model; an odLevel of
    // SETTINGS_CUSTOM reads as 1, the same as medium.
    val motionSensitivity = getMotionSensitivity(isOdmon, getOdFeature(model), getSensitvityFromOdLevel(settings.odLevel))
    // People-only is read back as an admin object mask equal to 2, the code toPbMotionType writes.
    val motionType = getMotionType(
        isOdmon, supportedFeatures.videoAnalytics,
        isSelectedCamMotionTypePeopleOnly(settings.admin.odEventObjectMask),
        getGranularObjectDetectionStatus(
            settings.motion,
            supportedFeatures.granularObjectDetectionTypesList,
            locationDetails
        )
    )
    // From here on supportedFeatures names this app-side object, which shadows the protobuf field,
    // so the eligibility block below reads its properties.
    val supportedFeatures = SupportedFeatures(
        supportedFeatures.supportedResolutionsList,
        nightVisionOptions,
        supportedFeatures.outdoorMonitoring,
        supportedFeatures.canTriggerBSAlarm,
        supportedFeatures.cameraEventsWithSystemState,
        supportedFeatures.privacyShutter
    )
    // Each flag needs both the camera capability and location support, e.g. the alarm trigger flag
    // is false if either the camera or the location lacks it.
    val cameraBehaviorEligibilityMetadata = CameraBehaviorEligibilityMetadata(
        locationDetails.isLocationEligibleForOutDoorMonitoring() && outdoorMonitoringActive(),
        supportedFeatures.canTriggerBaseStationAlarm && locationDetails.getBSSupportCameraAlarmTrigger(),
        supportedFeatures.supportsEventsWithSystemState && locationDetails.getBSSupportCameraEventsWithState(),
        supportedFeatures.supportsPrivacyShutter,
        locationDetails.hasBaseStation()
    )

    // The camera name, firmware, MAC, alarm siren and mic values come from the protobuf settings,
    // and the behavior and instant trigger come from the sensor record.
    return CameraData(
        settings = CameraSettings(
            model,
            settings.name,
            uid,
            settings.admin.firmwareVersion,
            settings.admin.macAddress.ifBlank { null }?.uppercase(Locale.US),
            powerStatus,
            connectivityStatus,
            nightVision,
            settings.pictureQuality,
            statusLight,
            sensor?.instantTrigger,
            behaviorType,
            settings.micEnable,
            settings.alarmState.sirenOnAlarm,
            videoFlip,
            MotionSettings(motionSensitivity, motionType, activityZones),
            outdoorMonitoringActive()
        ),
        supportedFeatures = supportedFeatures,
        behaviorEligibilityMetadata = cameraBehaviorEligibilityMetadata
    )
}

/**
 * Offline cameras get no power indicator; wired ones are Powered, and others report the battery
 * percentage truncated to Int with the charging flag.
 */
private fun getPowerStatus(camera: PbCamera): PowerStatus? {
    if (camera.dashboardCameraStatus() is DashboardCameraStatus.Offline) {
        return null
    }

    return if (camera.supportedFeatures.wired) {
        PowerStatus.Powered
    } else {
        PowerStatus.Battery(camera.cameraStatus.batteryPercentage.toInt(), camera.currentState.batteryCharging)
    }
}

/**
 * Online cameras can still get null when the strength lookup yields none.
 */
private fun getConnectivityStatus(camera: PbCamera): ConnectivityStatus? {
    if (camera.dashboardCameraStatus() is DashboardCameraStatus.Offline) {
        return ConnectivityStatus.OFFLINE
    }

    return camera.getDisplayCameraConnectionStrength()?.toConnectivityStatus()
}

private fun getStatusLight(
    setting: PbSettingsValue,
    available: Boolean,
    isLocked: Boolean,
    isOdmon: Boolean
): CameraStatusLightSetting {
    // Arguments are passed in the order locked, available, isOdmon, enabled.
    return CameraStatusLightSetting(
        isLocked,
        available,
        isOdmon,
        when (setting) {
            // Any value other than ON or OFF, such as an unknown one, falls to null and then reads
            // as off.
            PbSettingsValue.SETTINGS_ON -> true
            PbSettingsValue.SETTINGS_OFF -> false
            else -> null
        } ?: false
    )
}

/**
 * A missing flip message counts as not flipped.
 */
private fun getVideoFlip(setting: PbCameraSettingsVideoFlip?) = setting?.enable ?: false

/**
 * Cameras with color night mode offer OFF, SPOTLIGHT and STANDARD; others offer OFF, AUTO and ON.
 */
private fun getSupportedNightVisionSettings(hasColorNightMode: Boolean) = if (hasColorNightMode) {
    listOf(NightVisionSetting.OFF, NightVisionSetting.SPOTLIGHT, NightVisionSetting.STANDARD)
} else {
    listOf(NightVisionSetting.OFF, NightVisionSetting.AUTO, NightVisionSetting.ON)
}

/**
 * Night vision, quality and motion type are set only when present, while status light and odLevel
 * are always written, as UNKNOWN_SETTINGS_VALUE when absent. Zone fields are filled only when a
 * grid is passed.
 */
fun CameraSettings.parseCameraSettingsToPbCameraSettings(activityZones: Array<Array<Boolean>>? = null): PbCameraSettings {
    val quality = videoQuality
    val nightVisionSettingsValue = nightVision?.toPbSettingsValue()
    val statusLightSettingsValue = getStatusLightSettingsValue(statusLight)
    val motionType = motionSettings?.motionType?.toPbMotionType()
    val motionSensitivitySettingsValue = getMotionSensitivitySettingsValue(motionSettings?.sensitivity?.sensitivityValue)
    // The message is built with the DSL and turned back into a builder so the repeated zone mask
    // can be edited below.
    val pbCameraSettingsBuilder = pbCameraSettings {
        name = this@parseCameraSettingsToPbCameraSettings.name
        nightVisionSettingsValue?.let { nightVision = it }
        statusLight = statusLightSettingsValue
        quality?.let { pictureQuality = it }
        // Copies the builder's admin message with only the object mask changed.
        motionType?.let { admin = admin.copy { odEventObjectMask = it } }
        odLevel = motionSensitivitySettingsValue
    }.toBuilder()

    activityZones?.let {
        val (mask, rows, cols) = gridToVaMask(it)
        // Clearing first leaves the mask holding exactly the grid's cells, rows times cols when
        // all rows match.
        pbCameraSettingsBuilder.clearVaZoningMask()
        pbCameraSettingsBuilder.addAllVaZoningMask(mask)
        pbCameraSettingsBuilder.vaZoningRows = rows
        pbCameraSettingsBuilder.vaZoningCols = cols
    }

    return pbCameraSettingsBuilder.build()
}

// Flattens the grid row by row into a mask with its row and column counts
private fun gridToVaMask(activityZones: Array<Array<Boolean>>): Triple<List<Boolean>, Int, Int> {
    // The column count comes from the first row alone; an empty grid gives zero rows, zero columns
    // and an empty mask. For a 2 by 3 grid, row 1 column 0 lands at index 3.
    val rows = activityZones.size
    val cols = if (rows > 0) activityZones[0].size else 0
    val booleanValues = ArrayList<Boolean>()

    activityZones.forEach {
        booleanValues.addAll(it)
    }

    return Triple(booleanValues, rows, cols)
}

/**
 * Builds a sensor record from the model's sensor type, name and serial, with instant trigger and
 * home and away behaviors only when set, then converts it with toSs.
 */
fun CameraSettings.parseCameraSettingsToSS3Sensor(): SS3Sensor {
    return pbSensorV3 {
        type = this@parseCameraSettingsToSS3Sensor.model.toSensorType()
        name = this@parseCameraSettingsToSS3Sensor.name
        serial = this@parseCameraSettingsToSS3Sensor.serial
        // The builder is named with this@pbSensorV3 because CameraSettings has same-named
        // properties.
        this@parseCameraSettingsToSS3Sensor.instantTrigger?.let { this@pbSensorV3.instantTrigger = it }
        getCameraHomeSetting(this@parseCameraSettingsToSS3Sensor)?.let { this@pbSensorV3.home = it }
        getCameraAwaySetting(this@parseCameraSettingsToSS3Sensor)?.let { this@pbSensorV3.away = it }
    }.toSs()
}

// Splits a row-major mask into a grid of the given size
fun vaMaskToGrid(mask: List<Boolean>, rows: Int, cols: Int): Array<Array<Boolean>> {
    // Cell row, col reads index row times cols plus col; with 2 rows and 3 columns, row 1 column 2
    // reads index 5.
    return Array(rows) { row ->
        Array(cols) { col -> mask[row * cols + col] }
    }
}

/**
 * Null when the camera has no behavior, which leaves the field unset in the sensor record.
 */
private fun getCameraHomeSetting(cameraSettings: CameraSettings): Int? {
    return cameraSettings.cameraBehavior?.home?.fromSensorBehaviorType()
}

private fun getCameraAwaySetting(cameraSettings: CameraSettings): Int? {
    return cameraSettings.cameraBehavior?.away?.fromSensorBehaviorType()
}

/**
 * A missing status light setting is written as UNKNOWN_SETTINGS_VALUE.
 */
private fun getStatusLightSettingsValue(statusLight: CameraStatusLightSetting?): PbSettingsValue {
    return when (statusLight?.isStatusLightEnabled) {
        true -> PbSettingsValue.SETTINGS_ON
        false -> PbSettingsValue.SETTINGS_OFF
        else -> PbSettingsValue.UNKNOWN_SETTINGS_VALUE
    }
}

/**
 * Inverse of getSensitvityFromOdLevel, so a custom level read as 1 is written back as
 * SETTINGS_MEDIUM; null or any other number gives UNKNOWN_SETTINGS_VALUE.
 */
private fun getMotionSensitivitySettingsValue(sensitivityValue: Int?): PbSettingsValue {
    return when(sensitivityValue) {
        0 -> PbSettingsValue.SETTINGS_LOW
        1 -> PbSettingsValue.SETTINGS_MEDIUM
        2 -> PbSettingsValue.SETTINGS_HIGH
        else -> PbSettingsValue.UNKNOWN_SETTINGS_VALUE
    }
}

private fun getMotionSensitivity(isOdmon: Boolean, odFeatureAvailable: Boolean, sensitivity: Int?): CameraMotionSensitivitySetting {
    // isOdmon fills both the first and third flags, and the second is always true.
    return CameraMotionSensitivitySetting(isOdmon, true, isOdmon, odFeatureAvailable, sensitivity)
}

private fun getOdFeature(model: PbCameraModel): Boolean {
    return model == PbCameraModel.DOORBELL
}

private fun getSensitvityFromOdLevel(odLevel: PbSettingsValue): Int? {
    return when (odLevel) {
        PbSettingsValue.SETTINGS_HIGH -> 2
        PbSettingsValue.SETTINGS_MEDIUM,
        PbSettingsValue.SETTINGS_CUSTOM -> 1
        PbSettingsValue.SETTINGS_LOW -> 0
        else -> null
    }
}

private fun getMotionType(
    isOdmon: Boolean,
    isAvailable: Boolean,
    isPeopleOnly: Boolean,
    granularObjectDetectionTypeState: Map<PbGranularObjectDetectionType, GranularObjectDetectionTypeState>
): CameraMotionTypeSetting {
    return CameraMotionTypeSetting(isOdmon, isAvailable, isPeopleOnly, pbGranularObjectDetectionTypeState = granularObjectDetectionTypeState)
}

private fun getGranularObjectDetectionStatus(
    motion: PbCameraSettingsMotion,
    granularOdTypes: List<PbGranularObjectDetectionType>,
    locationDetails: LocationDetails
): Map<PbGranularObjectDetectionType, GranularObjectDetectionTypeState> {
    // Each type in the camera's list gets one state: PREMIUM when the location does not support
    // it, except ALL, which is never PREMIUM; otherwise ON or OFF from the motion settings. A
    // repeated type keeps its last state, and toSortedMap orders entries by the enum's natural
    // order.
    val momentsMap = mutableMapOf<PbGranularObjectDetectionType, GranularObjectDetectionTypeState>()
    granularOdTypes.forEach { detectionType ->
        momentsMap[detectionType] = when {
            !locationDetails.supportsGranularObjectDetectionType(detectionType) && detectionType != PbGranularObjectDetectionType.ALL -> GranularObjectDetectionTypeState.PREMIUM
            motion.isGranularObjectDetectionTypeOn(detectionType) -> GranularObjectDetectionTypeState.ON
            else -> GranularObjectDetectionTypeState.OFF
        }
    }

    return momentsMap.toSortedMap()
}

// Object detection event mask sent to the camera
private fun CameraMotionTypeSetting.toPbMotionType(): Int {
    return if (isPeopleOnly) {
        2
    } else {
        15
    }
}

/**
 * Only a mask of exactly 2 reads as people-only, so any other stored value, such as 15, reads as
 * not people-only.
 */
private fun isSelectedCamMotionTypePeopleOnly(motionType: Int) = (motionType == 2)
