/*
 * Maps PbCameraSettingsChimeType constants to and from the JSON strings "Mechanical", "Digital"
 * and "NoChime". Deserializing is lenient: any other string falls back to UNKNOWN_CHIME_TYPE
 * instead of failing. Serializing is stricter, since the unknown constant becomes JSON null and
 * UNRECOGNIZED cannot be written at all.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraSettingsChimeType
import java.lang.reflect.Type

internal class PbCameraSettingsChimeTypeAdapter :
    JsonDeserializer<PbCameraSettingsChimeType>,
    JsonSerializer<PbCameraSettingsChimeType> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraSettingsChimeType {
        // asString also accepts numbers and booleans, so a 1 is read as "1" and lands in the else
        // branch.
        val jsonPrimitive = json.asString
        // Matching is case-sensitive, so "digital" yields UNKNOWN_CHIME_TYPE.
        return when (jsonPrimitive) {
            VAL_DIGITAL -> PbCameraSettingsChimeType.DIGITAL
            VAL_MECHANICAL -> PbCameraSettingsChimeType.MECHANICAL
            VAL_NO_CHIME -> PbCameraSettingsChimeType.NO_CHIME
            else -> PbCameraSettingsChimeType.UNKNOWN_CHIME_TYPE
        }
    }

    override fun serialize(
        src: PbCameraSettingsChimeType,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // This when has no else branch, so adding a constant to the enum stops this code from
        // compiling until a branch is added for it.
        return when (src) {
            PbCameraSettingsChimeType.MECHANICAL -> JsonPrimitive(VAL_MECHANICAL)
            PbCameraSettingsChimeType.DIGITAL -> JsonPrimitive(VAL_DIGITAL)
            PbCameraSettingsChimeType.NO_CHIME -> JsonPrimitive(VAL_NO_CHIME)

            PbCameraSettingsChimeType.UNKNOWN_CHIME_TYPE -> JsonNull.INSTANCE
            // UNRECOGNIZED has no JSON form, so serializing it throws IllegalStateException.
            PbCameraSettingsChimeType.UNRECOGNIZED -> throw IllegalStateException()
        }
    }
}

private const val VAL_MECHANICAL = "Mechanical"

private const val VAL_DIGITAL = "Digital"

private const val VAL_NO_CHIME = "NoChime"
