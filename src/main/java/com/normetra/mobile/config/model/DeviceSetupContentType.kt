/*
 * Serializable pair of a content type string and its identifier.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
data class DeviceSetupContentType(
    val type: String,
    val id: String,
)
