package com.normetra.mobile.features.settings.camera_settings_v3

import com.normetra.mobile.features.settings.camera.NightVisionSetting
import com.normetra.mobile.network.data.PbCameraResolution

/// Lists what the camera can support to help fill in the camera settings page
data class SupportedFeatures(
    val supportedResolutions: List<PbCameraResolution>? = null,
    val supportedNightVisionSettings: List<NightVisionSetting>? = null,
    val supportsOutdoorMonitoring : Boolean = false,
    val canTriggerBaseStationAlarm : Boolean = false,
    val supportsEventsWithSystemState: Boolean = false,
    val supportsPrivacyShutter : Boolean = false)
