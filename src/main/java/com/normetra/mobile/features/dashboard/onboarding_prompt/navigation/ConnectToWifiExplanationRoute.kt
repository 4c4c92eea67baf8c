/*
 * Argument-free navigation key; as a data object it is a single shared instance.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object ConnectToWifiExplanationRoute : NavKey
