/*
 * Reads and writes LocalDateTime as ISO-8601 strings, logging any parse failure and returning null
 * for it.
 */
package com.normetra.mobile.network.common.typeadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import timber.log.Timber

class MoshiIsoDateTimeTypeAdapter {
    @FromJson
    fun fromJSON(json: String): LocalDateTime? {
        return try {
            // ISO_DATE_TIME also accepts an offset or zone suffix, and parsing into LocalDateTime
            // drops it without shifting the time.
            LocalDateTime.parse(json, DateTimeFormatter.ISO_DATE_TIME)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    @ToJson
    fun toJson(time: LocalDateTime?): String? = time?.toString()
}
