/*
 * Holds a decoded response: each item goes through ContentfulEntrySerializer, while missing
 * includes or pages fall back to an empty JsonIncludes or null.
 */
package com.normetra.contentful.serialization

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulPages
import kotlinx.serialization.Serializable

@Serializable
internal data class JsonResponse(
    val items: List<@Serializable(with = ContentfulEntrySerializer::class) ContentfulEntry>,
    val includes: JsonIncludes = JsonIncludes(),
    val pages: ContentfulPages? = null
)
