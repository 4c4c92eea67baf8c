/*
 * Serializable route pairing a camera serial with its toolbar name.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import kotlinx.serialization.Serializable

@Serializable
data class CameraSettingsDetailsScreenRoute(
    val serial: String,
    val toolbarName: String,
)
