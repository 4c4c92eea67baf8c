/*
 * Serializable asset fields: a title that may be null plus a required nested JsonAssetFieldFile.
 */
package com.normetra.contentful.serialization

import kotlinx.serialization.Serializable

@Serializable
data class JsonAssetFields(
    val title: String?,
    val file: JsonAssetFieldFile
)
