/*
 * Reads a polling-timeout JSON object into AserPollingTimeoutValues, taking a maximum attempt
 * count and a wait interval given in whole seconds.
 */
package com.normetra.mobile.data.models.local.type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.normetra.mobile.data.models.local.AserPollingTimeoutValues
import java.lang.reflect.Type
import java.time.Duration

/**
 * Custom types deserializer for asering timeout API response
 */
class AserPollingTimeoutAdapter : JsonDeserializer<AserPollingTimeoutValues> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AserPollingTimeoutValues {
        // A null json leaves both values null.
        val response = json?.asJsonObject
        val maxAttempts = response?.get("maxAttemptsBeforeTimeout")?.asInt
        // A missing key yields null here. For example, waitInterval 5 becomes a five-second
        // Duration.
        val waitInterval = json?.asJsonObject?.get("waitInterval")?.let {
            Duration.ofSeconds((it.asLong))
        }
        return AserPollingTimeoutValues(maxAttempts, waitInterval)
    }
}
