/*
 * Serializable Navigation 3 key that carries a single createProfile flag to its destination.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class TrustedProfileRoute(val createProfile: Boolean) : NavKey
