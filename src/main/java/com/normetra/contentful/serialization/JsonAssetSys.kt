/*
 * Serializable asset system data that carries only a required, non-null string id.
 */
package com.normetra.contentful.serialization

import kotlinx.serialization.Serializable

@Serializable
data class JsonAssetSys(
    val id: String
)
