/*
 * Converts PbCameraSettingsNotifications to and from a JSON object whose only member, "motion",
 * holds a PbCameraSettingsMotionEnable. The format of that member is left to the Gson context, so
 * its flags are handled by whatever adapter is registered for that type, the same type the motion
 * settings use for "enable".
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraSettingsMotionEnable
import com.normetra.mobile.network.data.PbCameraSettingsNotifications
import java.lang.reflect.Type

internal class PbCameraSettingsNotificationsAdapter :
    JsonDeserializer<PbCameraSettingsNotifications>,
    JsonSerializer<PbCameraSettingsNotifications> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraSettingsNotifications {
        val jsonObject = json.asJsonObject
        return PbCameraSettingsNotifications.newBuilder().apply {
            for ((memberName, memberValue) in jsonObject.entrySet()) {
                when (memberName) {
                    // Any other key is skipped, and if "motion" is absent the builder's default
                    // stays.
                    KEY_MOTION -> motion =
                        context.deserialize(memberValue, PbCameraSettingsMotionEnable::class.java)
                }
            }
        }.build()
    }

    override fun serialize(
        src: PbCameraSettingsNotifications,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            // "motion" is always written, with no presence check like the one the spotlight
            // adapter applies to its level.
            add(KEY_MOTION, context.serialize(src.motion))
        }
    }
}

private const val KEY_MOTION = "motion"
