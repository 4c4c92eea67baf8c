/*
 * Holds a numeric id with optional screen id, sensor type and serial, and offers that sensor type
 * in its other enum form.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual

import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.enums.SensorType

data class DestinationBundle(
    val id: Int,
    val screenId: String? = null,
    val sensorType: PbSensorType? = null,
    val sensorSerial: String? = null,
) {
    /**
     * Recomputed on each read; null when sensorType is null.
     */
    val ssSensorType: SensorType?
        get() = sensorType?.toSs()
}
