/*
 * Converts PbCameraSettingsMotion to and from a JSON object with an "enable" member and a
 * "granularObjectDetectionTypes" array. Neither member is parsed here. Both are handed back to the
 * Gson context, so their format comes from whatever adapters the Gson instance holds for
 * PbCameraSettingsMotionEnable and for the list type listOfGranularObjectDetectionTypes. The same
 * list type is passed when reading and when writing, so the element type is known on both paths
 * despite generic erasure.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.normetra.mobile.network.data.PbCameraSettingsMotion
import com.normetra.mobile.network.data.PbCameraSettingsMotionEnable
import com.normetra.mobile.network.data.PbGranularObjectDetectionType
import java.lang.reflect.Type
import java.util.ArrayList

internal class PbCameraSettingsMotionAdapter :
    JsonDeserializer<PbCameraSettingsMotion>,
    JsonSerializer<PbCameraSettingsMotion> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraSettingsMotion {
        val jsonObject = json.asJsonObject
        return PbCameraSettingsMotion.newBuilder().apply {
            for ((memberName, memberValue) in jsonObject.entrySet()) {
                when (memberName) {
                    // The value goes through the context instead of being read as booleans here,
                    // so the enable format is defined only in its own adapter.
                    KEY_ENABLE -> enable =
                        context.deserialize(memberValue, PbCameraSettingsMotionEnable::class.java)

                    // addAll appends to the fresh builder's empty list, so the result holds
                    // exactly the array's elements in their JSON order; keys other than these two
                    // are ignored.
                    KEY_GRANULAR_OBJECT_DETECTION_TYPES -> addAllGranularObjectDetectionTypes(
                        context.deserialize(memberValue, listOfGranularObjectDetectionTypes)
                    )
                }
            }
        }.build()
    }

    override fun serialize(
        src: PbCameraSettingsMotion,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            // Both keys are always written, with no presence check on enable.
            add(KEY_ENABLE, context.serialize(src.enable))
            add(
                KEY_GRANULAR_OBJECT_DETECTION_TYPES,
                context.serialize(src.granularObjectDetectionTypesList, listOfGranularObjectDetectionTypes)
            )
        }
    }
}

private const val KEY_ENABLE = "enable"

private const val KEY_GRANULAR_OBJECT_DETECTION_TYPES = "granularObjectDetectionTypes"

// listOfGranularObjectDetectionTypes is shared with the other camera adapters (PbCameraSupportedFeaturesAdapterKt.kt).
