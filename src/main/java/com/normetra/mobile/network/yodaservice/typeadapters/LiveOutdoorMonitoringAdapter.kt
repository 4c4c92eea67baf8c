/*
 * Converts LiveOutdoorMonitoring to and from a JSON object holding an availability flag and a
 * whole number of milliseconds until change, using the key names shared from the companion file.
 */
package com.normetra.mobile.network.yodaservice.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.yodaservice.common.LiveOutdoorMonitoring
import java.lang.reflect.Type
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class LiveOutdoorMonitoringAdapter :
    JsonSerializer<LiveOutdoorMonitoring>,
    JsonDeserializer<LiveOutdoorMonitoring> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LiveOutdoorMonitoring? {
        // A null element gives null, while a non-object element makes asJsonObject throw.
        return json?.asJsonObject?.let {
            // A missing flag reads as not available.
            val isAvailable = it[KEY_IS_AVAILABLE]?.asBoolean ?: false
            // A missing key means no change is expected (Duration.INFINITE), not zero; e.g. 90000
            // becomes 90 seconds.
            val timeUntilChange = it[KEY_TIME_UNTIL_CHANGE]?.asLong?.toDuration(DurationUnit.MILLISECONDS) ?: Duration.INFINITE

            LiveOutdoorMonitoring(
                isAvailable = isAvailable,
                timeUntilChange = timeUntilChange
            )
        }
    }

    override fun serialize(
        src: LiveOutdoorMonitoring?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.add(KEY_IS_AVAILABLE, JsonPrimitive(src?.isAvailable))
        // Duration.INFINITE is written as Long.MAX_VALUE, since inWholeMilliseconds returns that
        // for an infinite duration.
        jsonObject.add(KEY_TIME_UNTIL_CHANGE, JsonPrimitive(src?.timeUntilChange?.inWholeMilliseconds))
        return jsonObject
    }
}
