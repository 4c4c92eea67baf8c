/*
 * Serializable value holding a required profileId and a nullable contentfulId.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data class ProfileOnboardingOutro(
    val contentfulId: String?,
    val profileId: String,
)
