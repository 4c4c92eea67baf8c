package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

/**
 * Navigation destination for automatic matching.
 */
@Serializable
object AutomaticMatching
