/*
 * Lists the signal strength levels carried as JSON strings. Each entry's value holds the wire text
 * and toString returns it, while the annotation routes serialization through RssiLevelSerializer.
 */
package com.normetra.openapi.sensor_data.model

import kotlinx.serialization.Serializable

@Serializable(with = RssiLevelSerializer::class)
enum class RssiLevel(val value: String) {
    POOR("POOR"),
    FAIR("FAIR"),
    GOOD("GOOD"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): kotlin.String = value
    companion object {
        fun encode(data: Any?): kotlin.String? = if (data is RssiLevel) data.toString() else null

        /**
         * Matching ignores case, so "good" gives GOOD. Null or unmatched input gives null.
         */
        fun decode(data: Any?): RssiLevel? = data?.toString()?.lowercase()?.let { field ->
            RssiLevel.entries.firstOrNull { if(data is RssiLevel) data == it else field ==  it.toString().lowercase() }
        }
    }
}
