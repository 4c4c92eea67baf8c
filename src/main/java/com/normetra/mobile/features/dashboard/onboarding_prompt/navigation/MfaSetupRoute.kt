/*
 * Serializable singleton navigation key; this destination takes no arguments at all.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object MfaSetupRoute : NavKey
