/*
 * A serializable navigation key that carries a URL and a deep-link flag.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class AppCommActionRoute(
    val url: String,
    val isDeepLink: Boolean,
) : NavKey
