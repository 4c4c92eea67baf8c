/*
 * Converts between LocalDateTime values and JSON strings in one fixed UTC text form with
 * whole-second precision, for use as a Gson adapter. Both directions share a single formatter.
 */
package com.normetra.mobile.network.apphubservice.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class Iso8601DateAdapter : JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

    /**
     * The 'Z' is matched and written as a literal character, so parsing accepts no other offset
     * and no fractional seconds.
     */
    private val formatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
            .withZone(ZoneId.of("UTC"))

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocalDateTime {
        // Only exactly LocalDateTime is handled; any other requested type gets
        // IllegalArgumentException instead of a Gson parse error.
        if (typeOfT == LocalDateTime::class.java) {
            try {
                return LocalDateTime.parse(json.asString, formatter)
            } catch (e: DateTimeParseException) {
                // Wrapping the error lets Gson report malformed text as JsonParseException.
                throw JsonParseException(e)
            }
        }
        throw IllegalArgumentException("Could not parse $typeOfT")
    }

    override fun serialize(
        src: LocalDateTime,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Nanoseconds are not in the pattern, so they are dropped from the output.
        return JsonPrimitive(src.format(formatter))
    }
}
