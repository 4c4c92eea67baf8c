/*
 * Models the email and country of a user's profile.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.serialization.Serializable

/**
 * An absent country decodes as SsCountry.US.
 */
@Serializable
data class UserProfile(
    val email: String,
    val country: SsCountry = SsCountry.US
)
