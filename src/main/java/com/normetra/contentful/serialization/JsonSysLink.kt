/*
 * Both id and linkType lack defaults, so decoding requires each field present.
 */
package com.normetra.contentful.serialization

import kotlinx.serialization.Serializable

@Serializable
internal data class JsonSysLink(
    val id: String,
    val linkType: String
)
