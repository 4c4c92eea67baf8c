package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.google.gson.annotations.SerializedName

/**
 * Entity that defines Code details object for a governing alarm signal.
 */
data class GoverningAlarmSignalCode(

    /**
     * Unique id for the alarm signal code for the SA device.
     */
    @SerializedName("eventContactId")
    val cid: Int,

    /**
     * Unique id for the zone of the alarm signal code.
     */
    val zoneId: String
)
