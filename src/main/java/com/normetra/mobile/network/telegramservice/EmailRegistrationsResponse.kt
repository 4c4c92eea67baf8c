/*
 * Holds a response body's list of registrations, decodable by both Gson and kotlinx.serialization
 * under the JSON key "devices".
 */
package com.normetra.mobile.network.telegramservice

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, a body lacking "devices" decodes to an empty list.
 */
@Serializable
data class EmailRegistrationsResponse(
    @SerializedName("devices")
    @SerialName("devices")
    val registrations: List<EmailRegistration> = emptyList()
)
