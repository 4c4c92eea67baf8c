package com.normetra.mobile.network.telegramservice

import kotlinx.serialization.Serializable

/** Confirms a registration with the code the user received, and the country of the number. */
@Serializable
data class VerificationRequestBody(
    val confirmationCode: String,
    val countryCode: String,
)
