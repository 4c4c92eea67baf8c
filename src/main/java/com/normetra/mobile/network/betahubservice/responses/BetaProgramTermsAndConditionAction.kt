/*
 * Terms and conditions actions; Gson maps each constant to its lowercase JSON string, and unknown
 * is one of the listed values.
 */
package com.normetra.mobile.network.betahubservice.responses

import com.google.gson.annotations.SerializedName

enum class BetaProgramTermsAndConditionAction {
    @SerializedName("revoke")
    Revoke,
    @SerializedName("consent")
    Consent,
    @SerializedName("unknown")
    Unknown
}
