/*
 * Converts PbGranularObjectDetectionType to and from the lowercase JSON strings "human", "package"
 * and "all". Unlike the sensor-type and initialization-error adapters, it never throws on the enum
 * side. An unlisted string reads as UNRECOGNIZED, and UNRECOGNIZED writes as JSON null.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbGranularObjectDetectionType
import java.lang.reflect.Type

private const val VAL_HUMAN = "human"
private const val VAL_PACKAGE = "package"
private const val VAL_ALL = "all"

class PbGranularObjectDetectionTypeAdapter : JsonDeserializer<PbGranularObjectDetectionType>,
    JsonSerializer<PbGranularObjectDetectionType> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): PbGranularObjectDetectionType {
        // Matching is case-sensitive, so "Human" does not match "human" and yields UNRECOGNIZED.
        return when (json.asString) {
            VAL_HUMAN -> PbGranularObjectDetectionType.HUMAN
            VAL_PACKAGE -> PbGranularObjectDetectionType.PACKAGE
            VAL_ALL -> PbGranularObjectDetectionType.ALL
            else -> PbGranularObjectDetectionType.UNRECOGNIZED
        }
    }

    override fun serialize(
        src: PbGranularObjectDetectionType,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return when (src) {
            PbGranularObjectDetectionType.HUMAN -> JsonPrimitive(VAL_HUMAN)
            PbGranularObjectDetectionType.PACKAGE -> JsonPrimitive(VAL_PACKAGE)
            PbGranularObjectDetectionType.ALL -> JsonPrimitive(VAL_ALL)
            // Because UNRECOGNIZED writes as JSON null, a value read from an unknown string such
            // as "vehicle" does not round-trip, and the original string is lost.
            PbGranularObjectDetectionType.UNRECOGNIZED -> JsonNull.INSTANCE
        }
    }

}
