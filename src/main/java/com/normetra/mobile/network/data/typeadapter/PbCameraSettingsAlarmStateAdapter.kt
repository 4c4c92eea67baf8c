/*
 * Converts a PbCameraSettingsAlarmState to and from a flat JSON object of four boolean members,
 * serving as both the Gson deserializer and serializer for that type. Reading starts from an empty
 * builder and sets only the members it finds by name, so missing keys keep the builder's defaults
 * and unknown keys are skipped. Writing always emits all four keys, so its output reads back to
 * the same four values.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraSettingsAlarmState
import java.lang.reflect.Type

internal class PbCameraSettingsAlarmStateAdapter :
    JsonDeserializer<PbCameraSettingsAlarmState>,
    JsonSerializer<PbCameraSettingsAlarmState> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraSettingsAlarmState {
        // asJsonObject throws if the element is an array or a primitive, so the input must be a
        // JSON object.
        val jsonObject = json.asJsonObject
        return PbCameraSettingsAlarmState.newBuilder().apply {
            for ((memberName, memberValue) in jsonObject.entrySet()) {
                when (memberName) {
                    // asBoolean parses a string case-insensitively, so "TRUE" gives true, while
                    // any other string or a number gives false; a JSON null member makes the call
                    // throw and aborts the whole deserialize.
                    KEY_RECORD_ON_ALARM -> recordOnAlarm = memberValue.asBoolean
                    KEY_RECORD_ON_COUNT -> recordOnCount = memberValue.asBoolean
                    KEY_SPOTLIGHT_FLASH_ON_ALARM -> spotlightFlashOnAlarm = memberValue.asBoolean
                    KEY_SIREN_ON_ALARM -> sirenOnAlarm = memberValue.asBoolean
                }
            }
        }.build()
    }

    override fun serialize(
        src: PbCameraSettingsAlarmState,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            // Every key is written even when false, so a reader never has to fall back on
            // defaults.
            addProperty(KEY_RECORD_ON_ALARM, src.recordOnAlarm)
            addProperty(KEY_RECORD_ON_COUNT, src.recordOnCount)
            addProperty(KEY_SPOTLIGHT_FLASH_ON_ALARM, src.spotlightFlashOnAlarm)
            addProperty(KEY_SIREN_ON_ALARM, src.sirenOnAlarm)
        }
    }
}

private const val KEY_RECORD_ON_ALARM = "recordOnAlarm"

private const val KEY_RECORD_ON_COUNT = "recordOnCount"

private const val KEY_SPOTLIGHT_FLASH_ON_ALARM = "spotlightFlashOnAlarm"

private const val KEY_SIREN_ON_ALARM = "sirenOnAlarm"
