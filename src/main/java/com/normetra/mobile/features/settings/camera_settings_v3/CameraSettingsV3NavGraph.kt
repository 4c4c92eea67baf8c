/*
 * Serializable singleton marker naming the camera settings navigation graph.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import kotlinx.serialization.Serializable

@Serializable
data object CameraSettingsV3NavGraph
