/*
 * Holds one beta program's overview state: identity and text, enrollment and eligibility flags,
 * country, and an optional click callback.
 */
package com.normetra.mobile.features.beta_hub.overview

import com.normetra.mobile.network.yodaservice.enums.SsCountry
import java.time.Instant

/**
 * The generated equals and hashCode include onClick, so two otherwise equal instances differ
 * unless they share the same callback instance.
 */
data class BetaHubOverViewDetailsLocal(
    val programId: String,
    val displayName: String,
    val programName: String,
    val body: String?,
    val isEnabled: Boolean,
    val hasCapacity: Boolean,
    val isUpdateRequired: Boolean,
    val isEnrolled: Boolean,
    val isUnenrolled: Boolean?,
    val unenrollmentTimestamp: Instant?,
    val isCompleted: Boolean,
    val country: SsCountry,
    val onClick: (() -> Unit)? = null
)
