/*
 * Maps OutdoorMonitoringAvailability to and from its JSON string form, where unrecognised text and
 * the Unknown value both stand for no known schedule.
 */
package com.normetra.mobile.network.yodaservice.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.yodaservice.enums.OutdoorMonitoringAvailability
import java.lang.reflect.Type

class OutdoorMonitoringAvailabilityAdapter :
    JsonDeserializer<OutdoorMonitoringAvailability>,
    JsonSerializer<OutdoorMonitoringAvailability> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): OutdoorMonitoringAvailability? {
        // JSON null becomes a null value, not Unknown.
        if (json == null || json.isJsonNull) return null

        // Matching is exact and case-sensitive, so "overnight" becomes Unknown, and asString
        // throws on an object or array.
        return when (json.asString) {
            "24/7" -> OutdoorMonitoringAvailability.TwentyFourSeven
            "Overnight" -> OutdoorMonitoringAvailability.Overnight
            else -> OutdoorMonitoringAvailability.Unknown
        }
    }

    override fun serialize(
        src: OutdoorMonitoringAvailability?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return when (src) {
            OutdoorMonitoringAvailability.TwentyFourSeven -> JsonPrimitive("24/7")
            OutdoorMonitoringAvailability.Overnight -> JsonPrimitive("Overnight")
            // Unknown is written as JSON null, which reads back as null rather than Unknown.
            OutdoorMonitoringAvailability.Unknown, null -> JsonNull.INSTANCE
        }
    }
}
