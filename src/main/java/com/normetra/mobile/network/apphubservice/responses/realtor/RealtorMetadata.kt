package com.normetra.mobile.network.apphubservice.responses.realtor

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/** What the validation service knows about a [RealtorCandidate]'s place: its time zone. */
@Keep
@Serializable
data class RealtorMetadata(
    val timeZone: RealtorTimeZone? = null,
)
