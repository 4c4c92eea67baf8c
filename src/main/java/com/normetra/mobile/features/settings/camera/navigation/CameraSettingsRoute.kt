package com.normetra.mobile.features.settings.camera.navigation

import androidx.navigation3.runtime.NavKey

import kotlinx.serialization.Serializable

/**
 * Route used to launch the Camera Settings screen using a Navigator. The optional "section"
 * parameter allows the screen to be launched into a specific section.
 */
@Serializable
data class CameraSettingsRoute(val section: String? = null) : NavKey
