package com.normetra.mobile.network.mediatorservice

import kotlinx.serialization.Serializable

/**
 * @property streamingSessionURL HLS Stream Endpoint
 */
@Serializable
data class KvsStreamUrlResponse(
    val streamingSessionURL: String,
)
