/*
 * Holds a parsed response of entries, included items and optional paging, read and written by
 * ContentfulResponseSerializer instead of generated code.
 */
package com.normetra.contentful

import com.normetra.contentful.serialization.ContentfulResponseSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ContentfulResponseSerializer::class)
data class ContentfulResponse(
    val entries: List<ContentfulEntry>,
    val includes: List<ContentfulInclude>,
    val pages: ContentfulPages? = null,
)
