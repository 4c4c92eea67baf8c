package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

/**
 * Root navigation route for profile details.
 */
@Serializable
internal data object ProfileDetailsRoot
