/*
 * Converts CapabilityPlanType to and from a JSON string for Gson.
 */
package com.normetra.mobile.network.yodaservice.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.yodaservice.enums.CapabilityPlanType
import java.lang.reflect.Type

/**
 * Reads a plan type from its name, ignoring case (unmatched text gives Unknown), and writes the name.
 */
class CapabilityPlanTypeAdapter :
    JsonSerializer<CapabilityPlanType>,
    JsonDeserializer<CapabilityPlanType> {

    /**
     * Writes the constant's name exactly as declared, whatever case the value had when it was
     * read.
     */
    override fun serialize(
        src: CapabilityPlanType,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement = JsonPrimitive(src.name)

    /**
     * asString throws for an object, or for an array not holding exactly one element, so such a
     * value fails the parse instead of becoming Unknown.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): CapabilityPlanType = CapabilityPlanType.fromString(json.asString)
}
