package com.normetra.mobile.network.telegramservice

import kotlinx.serialization.Serializable

/** Reply to a [VerificationRequestBody]: whether the registration is now confirmed. */
@Serializable
data class VerificationResponse(
    val confirmed: Boolean? = null,
)
