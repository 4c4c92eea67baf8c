/*
 * Serializable pair of a content id and a permission flag defaulting to false.
 */
package com.normetra.mobile.features.dashboard.welcome_screen

import kotlinx.serialization.Serializable

@Serializable
data class ContentfulPreBsSetup(
    val contentfulId: String,
    val notificationPermissionRequired: Boolean = false,
)
