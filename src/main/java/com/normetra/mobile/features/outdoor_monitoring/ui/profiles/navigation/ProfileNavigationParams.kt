/*
 * Holds the inputs for profile navigation: an optional configuration and an all-profiles flag.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

data class ProfileNavigationParams(
    val configuration: ProfilesConfiguration?,
    val useAllProfiles: Boolean,
)
