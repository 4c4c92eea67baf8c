package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import androidx.compose.runtime.compositionLocalOf

/**
 * Default when no provider is set: no configuration, and all profiles in use.
 */
val LocalProfileNavigationParams = compositionLocalOf {
    ProfileNavigationParams(
        configuration = null,
        useAllProfiles = true,
    )
}
