/*
 * Serializable singleton navigation key for the restart-plan destination.
 */
package com.normetra.mobile.features.movers.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object RestartPlanRoute : NavKey
