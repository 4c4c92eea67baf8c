/*
 * Gives an event's display name and description, using the type name and serial when the sensor
 * name is empty. A null type name becomes an empty string.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import com.normetra.mobile.services.socketlink.Event

internal fun Event.nameDescriptionPair(): Pair<String, String> {
    val description = sensorTypeName ?: ""

    return if (sensorName.isNotEmpty()) {
        sensorName to description
    } else {
        description to sensorSerial
    }
}
