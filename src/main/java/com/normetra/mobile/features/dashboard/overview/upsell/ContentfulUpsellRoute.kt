/*
 * Serializable navigation key that carries the ContentfulId of an upsell to open.
 */
package com.normetra.mobile.features.dashboard.overview.upsell

import androidx.navigation3.runtime.NavKey
import com.normetra.contentful.ContentfulId
import kotlinx.serialization.Serializable

@Serializable
data class ContentfulUpsellRoute(val contentfulId: ContentfulId) : NavKey
