package com.normetra.mobile.features.system_status

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Navigation 3 route for the [SystemStatusActivity].
 *
 * The activity is reached through a startActivity Intent.
 */
@Serializable
data object SystemStatusRoute : NavKey
