package com.normetra.contentful.serialization

import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulEntry
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The includes block of a response: the linked entries and assets, each list absent when empty.
 */
@Serializable
internal data class JsonIncludes(
    @SerialName("Entry")
    val entries: List<@Serializable(with = ContentfulEntrySerializer::class) ContentfulEntry> = emptyList(),
    @SerialName("Asset")
    val assets: List<ContentfulAsset> = emptyList(),
)
