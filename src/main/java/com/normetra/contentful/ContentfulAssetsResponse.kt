package com.normetra.contentful

import kotlinx.serialization.Serializable

/**
 * A model for the Contentful response to the `assets` endpoint.
 */
@Serializable
data class ContentfulAssetsResponse(
    val items: List<ContentfulAsset>,
)
