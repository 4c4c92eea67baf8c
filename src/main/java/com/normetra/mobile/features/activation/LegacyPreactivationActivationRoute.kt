package com.normetra.mobile.features.activation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Typed nav route for the legacy / pre-activation activation stage.
 */
@Serializable
data object LegacyPreactivationActivationRoute : NavKey
