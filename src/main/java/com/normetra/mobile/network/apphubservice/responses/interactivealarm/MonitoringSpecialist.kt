/*
 * Carries a monitoring specialist, mapping the JSON keys id and name onto these properties.
 */
package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.google.gson.annotations.SerializedName

data class MonitoringSpecialist(
    @SerializedName("id") val specialistId: String,
    @SerializedName("name") val specialistName: String
)
