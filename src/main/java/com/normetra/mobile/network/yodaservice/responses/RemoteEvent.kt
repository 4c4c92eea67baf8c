/*
 * Holds one event decoded from a service response with kotlinx.serialization; every property has a
 * default, so keys missing from the input decode to zero, empty, false or null.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.serialization.VideoSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three properties read keys with other names: eventTimestamp fills timestamp, eventCid fills cid
 * and zoneCid fills zoneId. VideoSerializer decodes video instead of the generated serializer, and
 * a missing video key gives Video().
 */
@Serializable
data class RemoteEvent(
    val eventId: Long = 0L,
    val account: String = "",
    val sid: String = "",
    val sensorType: Int = 0,
    val sensorName: String = "",
    val sensorSerial: String = "",
    @SerialName("eventTimestamp")
    val timestamp: Long = 0L,
    val pinName: String = "",
    val messageBody: String = "",
    @SerialName("eventCid")
    val cid: Int = 0,
    @SerialName("zoneCid")
    val zoneId: String = "",
    val videoStartedBy: String = "",
    val mfaRequired: Boolean = false,
    val exitDelay: Int = 0,
    @Serializable(with = VideoSerializer::class)
    val video: Video = Video(),
    val pcsMetadata: PcsMetadata? = null
)
