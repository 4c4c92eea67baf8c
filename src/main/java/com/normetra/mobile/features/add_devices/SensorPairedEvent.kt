/*
 * Models two payload shapes, a whole PbSensorV3 or only serial, name and type; sealed, so
 * exhaustive `when` needs no else.
 */
package com.normetra.mobile.features.add_devices

import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3

sealed interface SensorPairedEvent {
    data class FullSensorData(
        val sensor: PbSensorV3,
    ) : SensorPairedEvent

    data class InitialPairing(
        val serial: String,
        val name: String,
        val type: PbSensorType,
    ) : SensorPairedEvent
}
