/*
 * An internal navigation key for the location settings screen that carries only the section to
 * scroll to.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Serializable, so the key can be saved and restored with the back stack.
 */
@Serializable
internal data class LocationSettingsNavigationRoute(
    val scrollToSection: LocationSettingsSection = LocationSettingsSection.Unspecified
) : NavKey
