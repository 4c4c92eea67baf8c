/*
 * Navigation 3 key passing one SsCountry value to its destination.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt.navigation

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.serialization.Serializable

/**
 * Serializable so the key, country included, can be saved and restored.
 */
@Serializable
data class VideoVerificationExplanationRoute(
    val country: SsCountry,
) : NavKey
