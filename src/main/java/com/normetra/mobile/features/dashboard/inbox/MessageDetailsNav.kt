/*
 * A serializable wrapper holding a single id string, so it can be encoded and decoded.
 */
package com.normetra.mobile.features.dashboard.inbox

import kotlinx.serialization.Serializable

@Serializable
data class MessageDetailsNav(
    val id: String
)
