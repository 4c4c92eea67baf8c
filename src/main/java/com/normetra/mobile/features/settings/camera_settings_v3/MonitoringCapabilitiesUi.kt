/*
 * Immutable data class bundling monitoring enable and eligibility flags, an enrolled outdoor
 * camera count and a section-visibility flag; it holds no logic.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

data class MonitoringCapabilitiesUi(
    val visualVerificationEnabled: Boolean,
    val liveGuardEnabled: Boolean,
    val outdoorMonitoringEligible: Boolean,
    val outdoorMonitoringEnrolledCameraCount: Int,
    val isVisualVerificationEligible: Boolean,
    val isLiveGuardEligible: Boolean,
    val isMicAndAudioRequiredForLGP: Boolean,
    val showSection: Boolean,
)
