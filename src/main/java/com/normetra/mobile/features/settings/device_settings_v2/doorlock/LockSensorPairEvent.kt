/*
 * Event reporting a successful sensor pairing, with the paired sensor's name and type.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import com.normetra.mobile.network.data.PbSensorType

sealed class LockSensorPairEvent {
    data class PairingSuccess(
        val sensorName: String,
        val sensorType: PbSensorType
    ): LockSensorPairEvent()
}
