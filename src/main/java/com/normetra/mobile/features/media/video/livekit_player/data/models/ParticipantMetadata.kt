/*
 * Serializable shape of a participant's JSON metadata, pairing a participant type with an identity
 * string.
 */
package com.normetra.mobile.features.media.video.livekit_player.data.models

import com.normetra.mobile.features.media.video.common.ParticipantType
import kotlinx.serialization.Serializable

@Serializable
data class ParticipantMetadata(
    val type: ParticipantType,
    val identity: String,
)
