/*
 * Converts PbCameraSettingsMotionEnable, three mode flags, to and from a JSON object keyed "off",
 * "home" and "away". Reading ignores unknown keys and leaves any missing flag at the builder's
 * default, while writing always emits all three flags.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraSettingsMotionEnable
import java.lang.reflect.Type

internal class PbCameraSettingsMotionEnableAdapter :
    JsonDeserializer<PbCameraSettingsMotionEnable>,
    JsonSerializer<PbCameraSettingsMotionEnable> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraSettingsMotionEnable {
        val jsonObject = json.asJsonObject
        return PbCameraSettingsMotionEnable.newBuilder().apply {
            for ((memberName, memberValue) in jsonObject.entrySet()) {
                when (memberName) {
                    // A JSON null value throws here, and a string other than "true" in any letter
                    // case reads as false.
                    KEY_OFF -> isOff = memberValue.asBoolean
                    KEY_HOME -> isHome = memberValue.asBoolean
                    KEY_AWAY -> isAway = memberValue.asBoolean
                }
            }
        }.build()
    }

    override fun serialize(
        src: PbCameraSettingsMotionEnable,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            // All three flags are written even when false, so the output never depends on the
            // reader's defaults.
            addProperty(KEY_OFF, src.isOff)
            addProperty(KEY_HOME, src.isHome)
            addProperty(KEY_AWAY, src.isAway)
        }
    }
}

private const val KEY_OFF = "off"

private const val KEY_HOME = "home"

private const val KEY_AWAY = "away"
