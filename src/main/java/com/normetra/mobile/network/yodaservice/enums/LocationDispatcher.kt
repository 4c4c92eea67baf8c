/*
 * Names the monitoring dispatchers. Gson maps each listed JSON string to its constant, and an
 * unlisted string deserializes to null.
 */
package com.normetra.mobile.network.yodaservice.enums

import com.google.gson.annotations.SerializedName

enum class LocationDispatcher {
    @SerializedName("rrms-wholesale")
    RAPID_RESPONSE_WHOLESALE,

    @SerializedName("rrms-internal")
    INTERNAL_MONITORING,

    @SerializedName("cops")
    COPS,

    @SerializedName("securitas")
    SECURITAS;
}
