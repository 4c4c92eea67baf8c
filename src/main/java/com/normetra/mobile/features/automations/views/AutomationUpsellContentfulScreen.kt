package com.normetra.mobile.features.automations.views

import kotlinx.serialization.Serializable

/**
 * Type-safe route for the automation upsell contentful screen. Carries only the
 * [contentfulId] that identifies which Contentful entry to fetch and render. The same route also
 * supports internal navigation: when the screen selects another screen id, the wired-up callback
 * translates it into `navController.navigate(route.copy(contentfulId = ...))`.
 */
@Serializable
data class AutomationUpsellContentfulScreen(
    val contentfulId: String,
)
