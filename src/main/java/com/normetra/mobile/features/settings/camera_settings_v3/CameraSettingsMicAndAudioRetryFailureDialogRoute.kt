/*
 * Serializable navigation key for a retry failure dialog, carrying the isEnablingBoth flag as its
 * only argument.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.navigation3.runtime.NavKey

import kotlinx.serialization.Serializable

@Serializable
internal data class CameraSettingsMicAndAudioRetryFailureDialogRoute(val isEnablingBoth: Boolean) : NavKey
