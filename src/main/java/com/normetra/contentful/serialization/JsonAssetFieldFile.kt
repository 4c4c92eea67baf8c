/*
 * Serializable holder for an asset file's URL, which may be null, and its ContentfulAsset content
 * type.
 */
package com.normetra.contentful.serialization

import com.normetra.contentful.ContentfulAsset
import kotlinx.serialization.Serializable

@Serializable
data class JsonAssetFieldFile(
    val url: String?,
    val contentType: ContentfulAsset.ContentType
)
