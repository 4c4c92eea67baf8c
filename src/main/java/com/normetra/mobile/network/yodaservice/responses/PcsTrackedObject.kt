/*
 * Holds one tracked object from a response, mapping snake_case keys onto properties; only id is
 * required.
 */
package com.normetra.mobile.network.yodaservice.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent match_type becomes PcsMatchType.Unknown, but an explicit null stays null.
 */
@Serializable
data class PcsTrackedObject(
    val id: String,
    @SerialName("match_person_id")
    val personId: String? = null,
    @SerialName("match_type")
    val matchType: PcsMatchType? = PcsMatchType.Unknown,
    @SerialName("img_file")
    val imagePath: String? = null,
    @SerialName("pts_seconds")
    val ptsSeconds: Float? = null,
    val important: Boolean? = null,
    val rejected: Boolean? = null
)
