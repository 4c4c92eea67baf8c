/*
 * Converts PbShutterState to and from a JSON string for Gson, comparing the input exactly against
 * the two names in the constants below.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbShutterState
import java.lang.reflect.Type

/**
 * Reads and writes the shutter states as the server names them ("open", "closedAlarmOnly"); an
 * unknown state is written as JSON null.
 */
class PbShutterStateAdapter : JsonDeserializer<PbShutterState>, JsonSerializer<PbShutterState> {
    /**
     * Unlike PbSettingsValueAdapter, this does no lowercasing, so "Open", "OPEN" or any other
     * string gives UNRECOGNIZED. A JSON object input makes asString throw.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): PbShutterState =
        json.asString.let {
            when (it) {
                VAL_ALARM_ONLY -> PbShutterState.ALARM_ONLY
                VAL_OPEN -> PbShutterState.OPEN
                else -> PbShutterState.UNRECOGNIZED
            }
        }

    override fun serialize(src: PbShutterState, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        when (src) {
            // Every other constant, UNRECOGNIZED included, falls to the else branch, so
            // serialization never throws here.
            PbShutterState.ALARM_ONLY -> JsonPrimitive(VAL_ALARM_ONLY)
            PbShutterState.OPEN -> JsonPrimitive(VAL_OPEN)
            else -> JsonNull.INSTANCE
        }
}

private const val VAL_ALARM_ONLY = "closedAlarmOnly"
private const val VAL_OPEN = "open"
