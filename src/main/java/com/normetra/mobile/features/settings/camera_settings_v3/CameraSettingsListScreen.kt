package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Navigation key for the camera settings list; serializable so the back stack can be saved and
 * restored.
 */
@Serializable
private data object CameraSettingsListScreen : NavKey
