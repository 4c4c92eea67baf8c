package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.google.gson.annotations.JsonAdapter
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.typeadapter.PbSensorTypeAdapter

/**
 * Entity that defines governing sensor details for a governing alarm signal.
 */
data class GoverningAlarmSignalSensor(

    /** Sensor type of governing alarm signal. */
    @JsonAdapter(PbSensorTypeAdapter::class)
    val type: PbSensorType?,

    /** Unique id for governing alarm signal sensor. */
    val serialNumber: String,

    /** Assigned name for the governing alarm signal sensor. */
    val name: String?
)
