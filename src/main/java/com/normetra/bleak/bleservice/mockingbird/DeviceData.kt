/*
 * Serializable record of a device's uuid, serial and package version; built from a Kable
 * Peripheral, only the serial is filled, parsed from the peripheral's name.
 */
package com.normetra.bleak.bleservice.mockingbird

import com.juul.kable.Peripheral
import kotlinx.serialization.Serializable

@Serializable
data class DeviceData(
    val uuid: String? = null,
    val serial: String? = null,
    val packageVersion: String? = null,
) {

    /**
     * The opt-in covers Kable's experimental API reached through the peripheral.
     */
    @OptIn(com.juul.kable.ExperimentalApi::class)
    constructor(peripheral: Peripheral) : this(
        uuid = null,
        serial = peripheral.name.parseSerial(),
        packageVersion = null,
    )
}
