/*
 * Turns a JSON string into a PbUnmetPerformanceModeCriteria once registered with Gson, so text it
 * does not recognise becomes UNKNOWN instead of failing.
 */
package com.normetra.mobile.services.socketlink

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria

import java.lang.reflect.Type

class UnmetPerformanceModeCriteriaAdapter : JsonDeserializer<PbUnmetPerformanceModeCriteria> {
    @Suppress("ComplexMethod")
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbUnmetPerformanceModeCriteria {
        // If the string comes back null, the elvis branch also yields UNKNOWN.
        return json.asString?.let {
            // Matching is exact and case-sensitive, so "power" maps to UNKNOWN.
            when (it) {
                "POWER" -> PbUnmetPerformanceModeCriteria.POWER
                "BATTERY" -> PbUnmetPerformanceModeCriteria.BATTERY
                "TEMPERATURE" -> PbUnmetPerformanceModeCriteria.TEMPERATURE
                else -> PbUnmetPerformanceModeCriteria.UNKNOWN
            }
        } ?: PbUnmetPerformanceModeCriteria.UNKNOWN
    }
}
