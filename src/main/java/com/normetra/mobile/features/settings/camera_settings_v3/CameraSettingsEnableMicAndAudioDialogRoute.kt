/*
 * Serializable navigation key for this dialog; its single isEnablingBoth flag is encoded along
 * with the key.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
internal data class CameraSettingsEnableMicAndAudioDialogRoute(val isEnablingBoth: Boolean) : NavKey
