/*
 * Serializable route arguments: the sensor's serial and the lock behavior setting type it targets.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import kotlinx.serialization.Serializable

@Serializable
internal data class LockBehaviorSettingRoute(
    val sensorSerial: String,
    val type: LockBehaviorSettingType
)
