package com.normetra.contentful

import com.normetra.contentful.serialization.ContentfulLinkSerializer
import kotlinx.serialization.Serializable

/**
 * Contentful can populate links in a field.
 *
 * linkMap is used for assets and/or entries. Each entry maps one link to another.
 */

@Serializable
data class ContentfulLinkMapEntry(
    @Serializable(with = ContentfulLinkSerializer::class)
    val from: ContentfulLink,
    @Serializable(with = ContentfulLinkSerializer::class)
    val to: ContentfulLink? = null,
)
