package com.normetra.mobile.features.settings.camera_settings_v3

/**
 * Enabled and eligibility state of the visual verification and live guard settings.
 */
data class IndoorMonitoringStatus(
    val visualVerificationEnabled: Boolean,
    val liveGuardEnabled: Boolean,
    val isVisualVerificationEligible: Boolean,
    val isLiveGuardEligible: Boolean
)
