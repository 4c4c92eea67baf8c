/*
 * Serializable navigation key that identifies the camera OTA screen in its back stack.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

import androidx.navigation3.runtime.NavKey

import kotlinx.serialization.Serializable

@Serializable
data object CameraOtaRoute : NavKey
