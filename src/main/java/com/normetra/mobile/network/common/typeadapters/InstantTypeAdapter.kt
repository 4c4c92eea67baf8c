/*
 * Lets Gson store an Instant as a JSON number of whole seconds since the epoch, reading with
 * Instant.ofEpochSecond and writing epochSecond.
 */
package com.normetra.mobile.network.common.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.Instant
import java.time.format.DateTimeParseException

class InstantTypeAdapter : JsonSerializer<Instant>, JsonDeserializer<Instant?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Instant {
        // Only Instant itself is accepted; any other requested type fails with
        // IllegalArgumentException, not JsonParseException.
        if (typeOfT != Instant::class.java) {
            throw IllegalArgumentException("Could not parse $typeOfT")
        }
        return try {
            Instant.ofEpochSecond(json.asLong)
        } catch (e: DateTimeParseException) {
            throw JsonParseException(e)
        }
    }

    override fun serialize(
        src: Instant,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Fractions of a second are dropped, e.g. an Instant 1.9 s after the epoch writes as 1.
        return JsonPrimitive(src.epochSecond)
    }
}
