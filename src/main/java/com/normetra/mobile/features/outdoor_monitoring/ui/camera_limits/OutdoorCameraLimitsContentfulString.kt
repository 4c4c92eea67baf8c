/*
 * Groups Android string resource IDs for two messages, an unplugged-camera recommendation and an
 * updated-settings notice, each with its own title, body and button text.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.camera_limits

import androidx.annotation.StringRes

data class OutdoorCameraLimitsContentfulString(
    @StringRes val cameraUnpluggedRecommendationTitle: Int,
    @StringRes val cameraUnpluggedRecommendationBody: Int,
    @StringRes val cameraUnpluggedRecommendationButton: Int,
    @StringRes val updatedSettingsTitle: Int,
    @StringRes val updatedSettingsBody: Int,
    @StringRes val updatedSettingsButton: Int,
)
