/*
 * Converts PbCameraSettingsSpotlight to and from a JSON object with a boolean
 * "enableColorNightMode" and a nested "level". The boolean is read and written directly, while the
 * level is a PbSettingsValue handed to the Gson context in both directions. Only the level is
 * optional on output, so an unset level stays unset after a round trip.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraSettingsSpotlight
import com.normetra.mobile.network.data.PbSettingsValue
import java.lang.reflect.Type

internal class PbCameraSettingsSpotlightAdapter :
    JsonDeserializer<PbCameraSettingsSpotlight>,
    JsonSerializer<PbCameraSettingsSpotlight> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraSettingsSpotlight {
        val jsonObject = json.asJsonObject
        return PbCameraSettingsSpotlight.newBuilder().apply {
            for ((memberName, memberValue) in jsonObject.entrySet()) {
                when (memberName) {
                    // As with the other boolean members, JSON null throws here and a non-boolean
                    // string reads as false.
                    KEY_COLOR_NIGHT_MODE -> enableColorNightMode = memberValue.asBoolean
                    KEY_LEVEL -> level =
                        context.deserialize(memberValue, PbSettingsValue::class.java)
                }
            }
        }.build()
    }

    override fun serialize(
        src: PbCameraSettingsSpotlight,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty(KEY_COLOR_NIGHT_MODE, src.enableColorNightMode)
            // When no level is set, the key is left out instead of being written with a default
            // value, and deserialize then leaves the level unset.
            if (src.hasLevel()) {
                add(KEY_LEVEL, context.serialize(src.level))
            }
        }
    }
}

private const val KEY_COLOR_NIGHT_MODE = "enableColorNightMode"

private const val KEY_LEVEL = "level"
