/*
 * Gson-mapped reply with a nullable eligibility flag and a nested context whose eligible locales
 * arrive as one string under ELIGIBLE_LOCALES.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.google.gson.annotations.SerializedName

data class HippoOfferEligibilityResponse(
    val eligible: Boolean? = null,
    @SerializedName("context")
    val hippoOfferContext: HippoOfferContext? = null
) {
    data class HippoOfferContext(
        @SerializedName("ELIGIBLE_LOCALES")
        val eligibleLocales: String? = null
    )
}
