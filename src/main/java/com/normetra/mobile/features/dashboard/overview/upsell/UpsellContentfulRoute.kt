package com.normetra.mobile.features.dashboard.overview.upsell

import kotlinx.serialization.Serializable

/**
 * Plain String id so kotlinx.serialization can encode the route.
 */
@Serializable
data class UpsellContentfulRoute(
    val contentfulId: String
)
