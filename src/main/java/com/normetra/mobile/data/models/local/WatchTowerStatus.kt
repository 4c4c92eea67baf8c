package com.normetra.mobile.data.models.local

/**
 * The status of the Watchtower flags.
 */
data class WatchTowerStatus @JvmOverloads constructor(
    val visualVerificationEnabled: Boolean = false,
    val watchtowerFeatureEnabled: Boolean = false,
    val internalReviewRecordingAccess: Boolean = false
)
