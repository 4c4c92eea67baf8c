package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfileResourceOverrides

/**
 * State of the profile navigation setup.
 *
 * - [Initializing]: the configuration is not available yet.
 * - [Content]: the configuration, resource overrides and entry destination are resolved.
 */
sealed class ProfileNavState {
    /**
     * Shown until a configuration is known, before any entry destination can be chosen.
     */
    data object Initializing : ProfileNavState()

    /**
     * Resource overrides default to an empty ProfileResourceOverrides when the caller supplies
     * none.
     */
    data class Content(
        val configuration: ProfilesConfiguration,
        val resourceOverrides: ProfileResourceOverrides = ProfileResourceOverrides(),
        val entryDestination: ProfileNavigationEntryPoints
    ) : ProfileNavState()
}
