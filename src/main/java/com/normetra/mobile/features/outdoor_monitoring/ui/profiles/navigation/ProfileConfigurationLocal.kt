package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import androidx.compose.runtime.compositionLocalOf

/**
 * Default when no provider is set: no profile id, and a face counted as detected.
 */
val LocalProfileNavigationParams = compositionLocalOf {
    ProfileNavigationParams(
        profileId = null,
        faceDetected = true,
    )
}
