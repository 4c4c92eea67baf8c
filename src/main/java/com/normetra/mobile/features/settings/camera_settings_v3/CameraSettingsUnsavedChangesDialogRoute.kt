/*
 * Serializable singleton navigation key for the unsaved changes dialog prompt.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
internal data object CameraSettingsUnsavedChangesDialogRoute : NavKey
