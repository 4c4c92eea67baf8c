/*
 * Serializable singleton navigation key for the outdoor camera limit screen.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
internal data object CameraSettingsOutdoorCameraLimitScreen : NavKey
