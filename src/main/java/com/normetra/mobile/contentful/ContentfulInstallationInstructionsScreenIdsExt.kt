/*
 * Maps a sensor type to its screen id; only LOCK has one, and every other sensor type yields null.
 */
package com.normetra.mobile.contentful

import com.normetra.mobile.config.model.ContentfulInstallationInstructionsScreenIds
import com.normetra.mobile.network.data.PbSensorType

fun ContentfulInstallationInstructionsScreenIds.get(sensorType: PbSensorType): String? {
    return when (sensorType) {
        PbSensorType.LOCK -> this.doorLock
        else -> null
    }
}
