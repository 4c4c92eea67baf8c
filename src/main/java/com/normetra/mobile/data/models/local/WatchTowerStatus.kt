package com.normetra.mobile.data.models.local

/**
 * The status of the Watchtower flags.
 */
data class WatchTowerStatus @JvmOverloads constructor(
    val visualVerificationEnabled: Boolean = false,
    val watchtowerFeatureEnabled: Boolean = false,
    val internalReviewRecordingAccess: Boolean = false,
    val preLaunchBetaProgramEnabled: Boolean = false
)

/**
 * The beta setup is complete once every Watchtower flag is on: visual verification, the
 * Watchtower feature and internal review access to recordings.
 */
fun WatchTowerStatus.isBetaSetupComplete(): Boolean =
    visualVerificationEnabled && watchtowerFeatureEnabled && internalReviewRecordingAccess
