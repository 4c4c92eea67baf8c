/*
 * Wraps the list of SsUpsell items that Gson reads from upsells.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.google.gson.annotations.SerializedName

data class UpsellResponse(
    @SerializedName("upsells")
    val upsells: List<SsUpsell> = arrayListOf()
)
