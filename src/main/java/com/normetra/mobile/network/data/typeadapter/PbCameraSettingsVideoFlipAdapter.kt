/*
 * Converts PbCameraSettingsVideoFlip to and from a JSON object of three booleans: "enable",
 * "horizontalFlip" and "verticalFlip". Members are matched by name when reading, so key order in
 * the input does not matter. Missing keys keep the builder defaults and unknown keys are ignored.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraSettingsVideoFlip
import java.lang.reflect.Type

internal class PbCameraSettingsVideoFlipAdapter :
    JsonDeserializer<PbCameraSettingsVideoFlip>,
    JsonSerializer<PbCameraSettingsVideoFlip> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraSettingsVideoFlip {
        val jsonObject = json.asJsonObject
        return PbCameraSettingsVideoFlip.newBuilder().apply {
            for ((memberName, memberValue) in jsonObject.entrySet()) {
                when (memberName) {
                    KEY_ENABLE -> enable = memberValue.asBoolean
                    KEY_HORIZONTAL_FLIP -> horizontalFlip = memberValue.asBoolean
                    KEY_VERTICAL_FLIP -> verticalFlip = memberValue.asBoolean
                }
            }
        }.build()
    }

    override fun serialize(
        src: PbCameraSettingsVideoFlip,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty(KEY_ENABLE, src.enable)
            // Vertical is written before horizontal, which affects only the key order in the
            // output text, because deserialize matches by name.
            addProperty(KEY_VERTICAL_FLIP, src.verticalFlip)
            addProperty(KEY_HORIZONTAL_FLIP, src.horizontalFlip)
        }
    }
}

/**
 * A private top-level constant is visible only in its own file, so this KEY_ENABLE does not clash
 * with the one in the motion adapter of the same package.
 */
private const val KEY_ENABLE = "enable"

private const val KEY_HORIZONTAL_FLIP = "horizontalFlip"

private const val KEY_VERTICAL_FLIP = "verticalFlip"
