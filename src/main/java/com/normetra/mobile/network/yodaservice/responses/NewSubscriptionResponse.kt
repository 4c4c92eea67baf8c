/*
 * Wraps an optional subscription read from the JSON key "subscription"; callers must null-check
 * it.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.google.gson.annotations.SerializedName

data class NewSubscriptionResponse(
        @SerializedName("subscription")
        val subscription: NewSubscription? = null
)
