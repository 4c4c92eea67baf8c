package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.normetra.mobile.network.data.PbShutterState
import java.lang.reflect.Type

/**
 * Only deserializes; serializing PbShutterState with this Gson falls back to Gson's default
 * handling.
 */
class PbShutterStateAdapter : JsonDeserializer<PbShutterState> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): PbShutterState =
        json.asString.let {
            // Matching is case-sensitive, unlike the other enum adapters here, so "Open" becomes
            // UNRECOGNIZED.
            when (it) {
                VAL_ALARM_ONLY -> PbShutterState.ALARM_ONLY
                VAL_OPEN -> PbShutterState.OPEN
                else -> PbShutterState.UNRECOGNIZED
            }
        }
}

private const val VAL_ALARM_ONLY = "closedAlarmOnly"
private const val VAL_OPEN = "open"
