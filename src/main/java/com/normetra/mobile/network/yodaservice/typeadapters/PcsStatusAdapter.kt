package com.normetra.mobile.network.yodaservice.typeadapters

import com.normetra.mobile.network.yodaservice.responses.PcsStatus
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * This adapter maps DB status ints into the PcsStatus enum values,
 * falling back to Unknown for values that have no matching entry.
 */
class PcsStatusAdapter {
    /**
     * Any int not matching an entry becomes Unknown rather than throwing, so new server codes
     * still parse.
     */
    @FromJson
    fun fromJson(value: Int): PcsStatus =
            PcsStatus.entries
                    .firstOrNull { it.value == value }
                ?: PcsStatus.Unknown

    /**
     * Writing Unknown emits its own value, not the int that was originally read.
     */
    @ToJson
    fun toJson(status: PcsStatus): Int = status.value
}
