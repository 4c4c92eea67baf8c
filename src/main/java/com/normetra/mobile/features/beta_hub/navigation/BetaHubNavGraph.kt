package com.normetra.mobile.features.beta_hub.navigation

import kotlinx.serialization.Serializable

/**
 * Serializable marker object, usable as a type-safe route for the Beta Hub graph.
 */
@Serializable data object BetaHubNavGraph
