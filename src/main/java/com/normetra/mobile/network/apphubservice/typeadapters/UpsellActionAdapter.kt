/*
 * Maps UpsellAction enum entries to and from their string value in JSON, and falls back to Unknown
 * instead of failing when a value is missing or unrecognised.
 */
package com.normetra.mobile.network.apphubservice.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.apphubservice.enums.UpsellAction
import java.lang.reflect.Type

class UpsellActionAdapter : JsonSerializer<UpsellAction>, JsonDeserializer<UpsellAction> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): UpsellAction {
        // A null element yields Unknown without reading anything.
        val upsellName = json?.asString ?: return UpsellAction.Unknown
        // The first entry whose value matches wins; an unmatched string also gives Unknown.
        return UpsellAction.entries.find { it.value == upsellName } ?: UpsellAction.Unknown
    }

    override fun serialize(
        src: UpsellAction,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src.value)
    }
}
