package com.normetra.mobile.network.apphubservice.responses.realtor

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/** The address of a [RealtorCandidate]; every part may be absent. */
@Keep
@Serializable
data class RealtorAddress(
    val street1: String? = null,
    val street2: String? = null,
    val city: String? = null,
    val county: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val country: String? = null,
)
