/*
 * Gson model for JSON with a phone string and an endFlow flag; @Keep preserves the class and its
 * fields.
 */
package com.normetra.mobile.features.activation.system

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class WebCallCustomerResponse(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("endFlow")
    val endFlow: Boolean,
)
