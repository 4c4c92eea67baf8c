/*
 * Lets Gson write OffsetDateTime values as ISO-8601 text with an offset, such as
 * 2021-03-04T05:06:07+01:00, and read that same form back; sensorsGson registers it for the
 * sensors API.
 */
package com.normetra.mobile.network.devices

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

internal class OffsetDateTimeTypeAdapter : JsonSerializer<OffsetDateTime>, JsonDeserializer<OffsetDateTime> {
    override fun serialize(
        src: OffsetDateTime?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): OffsetDateTime {

        val string = json?.asString
        // Text without an offset, such as 2021-03-04T05:06:07, makes parse throw
        // DateTimeParseException.
        val output = OffsetDateTime.parse(string, DateTimeFormatter.ISO_OFFSET_DATE_TIME)

        return output
    }

}
