package com.normetra.mobile.di

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.feature.camera_ble_onboarding.CameraConfiguration
import com.normetra.mobile.network.data.PbCameraModel

/**
 * Bundles the data used by the camera BLE onboarding flow for a given camera model.
 */
data class CameraBleOnboardingSource(
    val model: PbCameraModel,
    val label: Int,

    // BLE
    val startingName: String? = null,

    // WiFi
    val baseStationWiFiName: String? = null,
    val startingWiFiName: String? = null,
    val startingWiFiPassword: String? = null,

    val checkLightRootContentfulId: ContentfulId,
    val lightTroubleshootingRootContentfulId: ContentfulId,

    val usageType: CameraBleOnboardingUsageType,
    val baseStationSupportsWiFiProvisioning: Boolean,
    val cameraConfiguration: CameraConfiguration,
)
