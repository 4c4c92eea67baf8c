/*
 * Holds four serializable integer bounds; JSON lacking a field gets 4, 9, 14 or 19.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

@Serializable
data class LivePlayerFPSBucketsBounds(
    val bound1: Int = 4,
    val bound2: Int = 9,
    val bound3: Int = 14,
    val bound4: Int = 19
)
