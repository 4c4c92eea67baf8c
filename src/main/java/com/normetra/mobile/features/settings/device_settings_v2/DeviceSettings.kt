/*
 * Holds one sensor's identity, connection state and optional feature settings as an immutable data
 * class value, whose generated copy and equals let callers derive changed settings and compare
 * them.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.data.models.local.enums.MotionSensitivity
import com.normetra.mobile.network.data.PbSensorType
import java.time.Instant

/**
 * Only type, name, serial and offline must be passed; groupId falls back to 0 and every other
 * field defaults to null, so a value built with named arguments carries just the settings given,
 * for example DeviceSettings(type, name, serial, offline = false) leaves all the others null.
 */
data class DeviceSettings(
    val type: PbSensorType,
    val name: String,
    val serial: String,
    val groupId: Int = 0,
    val offline: Boolean,
    val deviceStatus: DeviceStatus? = null,
    val deviceError: DeviceError? = null,
    val announceName: Boolean? = null,
    val instantTrigger: Boolean? = null,
    val sensorBehavior: SensorBehavior? = null,
    val motionSensitivity: MotionSensitivity? = null,
    val temperatureSettings: TemperatureSettings? = null,
    val panicBehavior: PanicBehaviorType? = null,
    val sirenBehavior: SirenBehavior? = null,
    val alarmStateButtons: Boolean? = null,
    val deviceInstallInstructionsId: String? = null,
    val lockBehavior: LockBehavior? = null,
    val lastCalibration: Instant? = null,
    val nextCalibration: Instant? = null,
    val syncedDevices: SyncedDevices? = null,
    val isFavorite: Boolean? = null,
    val canFavorite: Boolean? = null,
    val powerStatus: PowerStatus? = null,
    val connectivityStatus: ConnectivityStatus? = null,
    val supportUrl: String? = null,
    val testModeUrl: String? = null
)
