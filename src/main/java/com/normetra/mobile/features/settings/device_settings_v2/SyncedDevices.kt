/*
 * Holds an optional pin pad and entry sensor, each null when unset.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.mobile.network.data.PbSensorV3

data class SyncedDevices(
    val pinPad: PbSensorV3? = null,
    val entrySensor: PbSensorV3? = null
)
