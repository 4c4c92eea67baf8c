/*
 * Models a user account decoded with kotlinx.serialization from renamed JSON keys.
 */
package com.normetra.mobile.network.yodaservice.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent locations decode as an empty list.
 */
@Serializable
data class UserAccount(
    @SerialName("accountId")
    val id: String,
    @SerialName("userProfile")
    val profile: UserProfile,
    val locations: List<LocationSummary> = emptyList()
)
