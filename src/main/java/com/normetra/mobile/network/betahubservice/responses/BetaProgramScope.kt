/*
 * Scope values for a program description; Gson maps each constant to its lowercase JSON string,
 * using the same four names as BetaProgramResourceType.
 */
package com.normetra.mobile.network.betahubservice.responses

import com.google.gson.annotations.SerializedName

enum class BetaProgramScope {
    @SerializedName("user")
    User,
    @SerializedName("account")
    Account,
    @SerializedName("subscription")
    Subscription,
    @SerializedName("location")
    Location
}
