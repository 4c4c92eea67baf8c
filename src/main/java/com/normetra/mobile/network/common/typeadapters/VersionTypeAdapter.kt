/*
 * Lets Gson write a Version as its versionString in a JSON string and read one back by passing
 * that string to the Version constructor.
 */
package com.normetra.mobile.network.common.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.apphubservice.responses.Version
import java.lang.reflect.Type
import java.time.format.DateTimeParseException

class VersionTypeAdapter : JsonSerializer<Version>, JsonDeserializer<Version> {
    override fun serialize(
        src: Version,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Output is always a JSON string, which is the form deserialize reads back through
        // asString.
        return JsonPrimitive(src.versionString)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Version {
        // The requested type must be exactly Version; anything else, subclasses included, throws
        // IllegalArgumentException.
        if (typeOfT != Version::class.java) {
            throw IllegalArgumentException("Could not parse $typeOfT")
        }

        return try {
            Version(json.asString)
        } catch (e: DateTimeParseException) {
            throw JsonParseException(e)
        }
    }
}
