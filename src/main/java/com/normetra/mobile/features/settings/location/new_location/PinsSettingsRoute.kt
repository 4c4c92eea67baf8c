package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Serializable so the route can be encoded as a navigation key, and the message defaults to null
 * so callers may leave it out.
 */
@Serializable
data class PinsSettingsRoute(val message: String? = null) : NavKey // Accepts a nullable message parameter
