/*
 * Lets Gson read and write java.time.Instant as an ISO-8601 text string, using Instant.parse on
 * the way in and Instant.toString on the way out; a null on either side becomes Kotlin null or
 * JsonNull instead of an error.
 */
package com.normetra.mobile.network.common.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.Instant

class ISOInstantTypeAdapter : JsonDeserializer<Instant>, JsonSerializer<Instant> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Instant? {
        return if (json == null) {
            null
        } else {
            try {
                Instant.parse(json.asString)
            } catch (e: Exception) {
                // Every failure, including a non-string element or text that Instant.parse
                // rejects, surfaces as JsonParseException with the cause kept.
                throw JsonParseException(e)
            }
        }
    }

    override fun serialize(
        src: Instant?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return if (src == null) {
            JsonNull.INSTANCE
        } else {
            JsonPrimitive(src.toString())
        }
    }
}
