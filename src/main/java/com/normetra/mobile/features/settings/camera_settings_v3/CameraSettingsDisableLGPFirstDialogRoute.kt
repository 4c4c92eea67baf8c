/*
 * Argument-free serializable navigation key for this dialog, backed by one shared instance.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
internal data object CameraSettingsDisableLGPFirstDialogRoute : NavKey
