/*
 * A serializable navigation key that holds a URL plus a deep-link flag.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class BrazeActionRoute(
    val url: String,
    val isDeepLink: Boolean,
) : NavKey
