package com.normetra.contentful.serialization

import kotlinx.serialization.Serializable

/**
 * An asset as the Contentful API sends it: its sys block and its fields.
 */
@Serializable
data class JsonAsset(
    val sys: JsonAssetSys,
    val fields: JsonAssetFields
)
