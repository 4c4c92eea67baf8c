/*
 * Lists the battery levels carried as JSON strings. Each entry's value holds the wire text and
 * toString returns it, while the annotation routes serialization through BatteryLevelSerializer.
 */
package com.normetra.openapi.sensor_data.model

import kotlinx.serialization.Serializable

@Serializable(with = BatteryLevelSerializer::class)
enum class BatteryLevel(val value: String) {
    CRITICAL("CRITICAL"),
    LOW("LOW"),
    OK("OK"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): kotlin.String = value
    companion object {
        fun encode(data: Any?): kotlin.String? = if (data is BatteryLevel) data.toString() else null

        /**
         * Matching ignores case, so "low" gives LOW. Null or unmatched input gives null.
         */
        fun decode(data: Any?): BatteryLevel? = data?.toString()?.lowercase()?.let { field ->
            BatteryLevel.entries.firstOrNull { if(data is BatteryLevel) data == it else field ==  it.toString().lowercase() }
        }
    }
}
