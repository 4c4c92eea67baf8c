/*
 * Resource kinds used by program descriptions and history records; Gson maps each constant to the
 * lowercase JSON string shown.
 */
package com.normetra.mobile.network.betahubservice.responses

import com.google.gson.annotations.SerializedName

enum class BetaProgramResourceType {
    @SerializedName("user")
    User,
    @SerializedName("account")
    Account,
    @SerializedName("subscription")
    Subscription,
    @SerializedName("location")
    Location
}
