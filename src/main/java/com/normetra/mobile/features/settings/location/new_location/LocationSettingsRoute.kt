/*
 * A public navigation key for location settings that holds an optional deep link string and a
 * section to scroll to.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so the key can be built with no arguments.
 */
@Serializable
data class LocationSettingsRoute(
    val deepLink: String? = null,
    val scrollToSection: LocationSettingsSection = LocationSettingsSection.Unspecified
) : NavKey
