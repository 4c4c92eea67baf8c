/*
 * Carries an id that Gson reads from the JSON field marketingId.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.google.gson.annotations.SerializedName

data class SubspaceExternalIdResponse(
    @SerializedName("marketingId")
    val externalId: String? = null
)
