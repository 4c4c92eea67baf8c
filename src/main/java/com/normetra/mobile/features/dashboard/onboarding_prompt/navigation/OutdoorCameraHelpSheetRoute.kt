/*
 * Serializable navigation key for a help sheet; its only argument is a Contentful screen
 * identifier.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt.navigation

import androidx.navigation3.runtime.NavKey
import com.normetra.contentful.ContentfulId
import kotlinx.serialization.Serializable

@Serializable
data class OutdoorCameraHelpSheetRoute(
    val contentfulScreenId: ContentfulId,
) : NavKey
