/*
 * Navigation 3 key carrying a name, phone number and nullable sid.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Serializable so the key and its fields can be saved and restored.
 */
@Serializable
data class SecondPrimaryContactExplanationRoute(
    val name: String,
    val phoneNumber: String,
    val sid: String?,
) : NavKey
