/*
 * Describes an auto-activation record, with each property given a default so a bare constructor
 * call works. The status constants map to camelCase wire names through Gson annotations, and the
 * activation flag is also readable through a function.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.google.gson.annotations.SerializedName
import java.time.Instant

@Deprecated(message = "Should be ignored in favor of the new Pre-activation service")
data class SsAutoActivation(
    val orderId: Int = 0,
    val status: Status? = null,
    val lastAttempt: Instant = Instant.EPOCH,
    val locationCacheCanActivate: Boolean = false,
    val fulfilledBaseStation: String? = null
) {

    /**
     * Exposes the flag through a function of the same name, which Kotlin permits because the
     * property getter is named getLocationCacheCanActivate.
     */
    fun locationCacheCanActivate(): Boolean = locationCacheCanActivate

    /**
     * Gson reads and writes each constant by its SerializedName value, so the wire value pending
     * maps to PENDING.
     */
    enum class Status {
        @SerializedName("missingInfo")
        MISSING_INFO,

        @SerializedName("failure")
        FAILURE,

        @SerializedName("success")
        SUCCESS,

        @SerializedName("pending")
        PENDING,

        @SerializedName("invalidAccount")
        INVALID_ACCOUNT,

        @SerializedName("invalidService")
        INVALID_SERVICE,

        @SerializedName("communicationFailed")
        COMMUNICATION_FAILED,
    }
}
