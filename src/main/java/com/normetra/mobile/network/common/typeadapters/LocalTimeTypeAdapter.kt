/*
 * Lets Gson read and write LocalTime as H:mm text, with one shared formatter in the companion
 * object so both directions use the same pattern.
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
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class LocalTimeTypeAdapter : JsonSerializer<LocalTime>, JsonDeserializer<LocalTime?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocalTime {
        // Only LocalTime itself is accepted; other requested types throw IllegalArgumentException.
        if (typeOfT != LocalTime::class.java) {
            throw IllegalArgumentException("Could not parse $typeOfT")
        }
        return try {
            // A single H reads one or two hour digits, so 7:05 and 07:05 both parse.
            LocalTime.parse(json.asString, FORMATTER)
        } catch (e: DateTimeParseException) {
            throw JsonParseException(e)
        }
    }

    override fun serialize(
        src: LocalTime,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Seconds and nanos are lost and the hour is unpadded, e.g. 07:05:30 writes as 7:05.
        return JsonPrimitive(src.format(FORMATTER))
    }

    companion object {
        private val FORMATTER = DateTimeFormatter.ofPattern("H:mm")
    }
}
