/*
 * Groups camera settings and supported features; omitted eligibility metadata defaults to
 * all-false flags.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

data class CameraData(
    val settings: CameraSettings,
    val supportedFeatures: SupportedFeatures,
    val behaviorEligibilityMetadata: CameraBehaviorEligibilityMetadata = CameraBehaviorEligibilityMetadata()
)
