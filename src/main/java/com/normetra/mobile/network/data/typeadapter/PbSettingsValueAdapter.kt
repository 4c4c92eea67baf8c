/*
 * Maps PbSettingsValue to and from a single lowercase JSON string. It matches case-insensitively
 * on input, and every unmatched string becomes UNKNOWN_SETTINGS_VALUE.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbSettingsValue
import java.lang.reflect.Type
import java.util.Locale

class PbSettingsValueAdapter : JsonDeserializer<PbSettingsValue>, JsonSerializer<PbSettingsValue> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbSettingsValue =
        json.asString.lowercase(Locale.ROOT).let { value ->
            when(value) {
                VAL_ON -> PbSettingsValue.SETTINGS_ON
                VAL_OFF -> PbSettingsValue.SETTINGS_OFF
                VAL_AUTO -> PbSettingsValue.SETTINGS_AUTO
                VAL_LOW -> PbSettingsValue.SETTINGS_LOW
                VAL_MEDIUM -> PbSettingsValue.SETTINGS_MEDIUM
                VAL_HIGH -> PbSettingsValue.SETTINGS_HIGH
                VAL_CUSTOM -> PbSettingsValue.SETTINGS_CUSTOM
                // The literal "unknown" and any string not listed, such as "max", give the same
                // result.
                VAL_UNKNOWN -> PbSettingsValue.UNKNOWN_SETTINGS_VALUE
                else -> PbSettingsValue.UNKNOWN_SETTINGS_VALUE
            }
        }

    /**
     * Writes the lowercase constants, so a value read as "ON" goes back out as "on".
     */
    override fun serialize(
        src: PbSettingsValue,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement =
        when(src) {
            PbSettingsValue.SETTINGS_ON -> VAL_ON
            PbSettingsValue.SETTINGS_OFF -> VAL_OFF
            PbSettingsValue.SETTINGS_AUTO -> VAL_AUTO
            PbSettingsValue.SETTINGS_LOW -> VAL_LOW
            PbSettingsValue.SETTINGS_MEDIUM -> VAL_MEDIUM
            PbSettingsValue.SETTINGS_HIGH -> VAL_HIGH
            PbSettingsValue.SETTINGS_CUSTOM -> VAL_CUSTOM
            PbSettingsValue.UNKNOWN_SETTINGS_VALUE -> VAL_UNKNOWN
            // UNRECOGNIZED has no string form and ends serialization. Because this when is an
            // expression over the enum, adding a constant to PbSettingsValue stops this from
            // compiling until the constant gets a branch.
            PbSettingsValue.UNRECOGNIZED -> throw IllegalStateException()
        }.let {
            JsonPrimitive(it)
        }
}

/**
 * These must stay lowercase, because deserialize lowers its input before comparing and an
 * uppercase constant could never match.
 */
private const val VAL_ON = "on"
private const val VAL_OFF = "off"
private const val VAL_AUTO = "auto"
private const val VAL_LOW = "low"
private const val VAL_MEDIUM = "medium"
private const val VAL_HIGH = "high"
private const val VAL_CUSTOM = "custom"
private const val VAL_UNKNOWN = "unknown"
