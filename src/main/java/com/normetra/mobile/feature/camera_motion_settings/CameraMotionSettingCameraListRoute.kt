/*
 * Route to the camera list; a set camera UUID, with an optional section, triggers a one-time
 * settings deep link.
 */
package com.normetra.mobile.feature.camera_motion_settings

import com.normetra.mobile.feature.camera_motion_settings.customization.SettingSelection
import kotlinx.serialization.Serializable

@Serializable
public data class CameraMotionSettingCameraListRoute(
    val cameraUuidToLaunch: String? = null,
    val launchSection: SettingSelection? = null,
)
