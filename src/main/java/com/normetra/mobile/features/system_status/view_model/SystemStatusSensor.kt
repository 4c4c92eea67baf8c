/*
 * Sensor form of SystemStatusDevice, adding an identifying name and a sensor type to serial and
 * name.
 */
package com.normetra.mobile.features.system_status.view_model

import com.normetra.mobile.network.data.PbSensorType

data class SystemStatusSensor(
    override val serial: String,
    override val name: String,
    val identifyingName: String,
    val type: PbSensorType
) : SystemStatusDevice
