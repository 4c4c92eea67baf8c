/*
 * Extensions on a LiveKit remote participant: an audio mute check, and JSON metadata decoding that
 * toParticipant uses to map only participants whose metadata parses and matches the requested
 * type.
 */
package com.normetra.mobile.features.media.video.livekit_player.data.models.extensions

import com.normetra.mobile.features.media.video.common.Participant
import com.normetra.mobile.features.media.video.common.ParticipantType
import com.normetra.mobile.features.media.video.livekit_player.data.models.ParticipantMetadata
import io.livekit.android.room.participant.RemoteParticipant
import kotlinx.serialization.json.Json
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * True as soon as one audio publication is not muted; a participant with no audio publications
 * gives false.
 */
internal fun RemoteParticipant.isUnmuted() = this.audioTrackPublications.find { (publication, _) -> publication.muted.not() } != null

internal fun RemoteParticipant.participantMetadata(): ParticipantMetadata? = runCatching {
    metadata?.let {
        Json.decodeFromString<ParticipantMetadata>(it)
    }
}.onFailure {
    // Cancellation must propagate instead of being treated as a parse failure
    if (it is CancellationException) throw it
    Timber.e("Failed to parse participant metadata: %s", metadata)
}.getOrNull()

/**
 * Returns null when the metadata is absent, fails to parse or has another type; the id comes from
 * the participant's own identity, not from the metadata.
 */
internal fun RemoteParticipant.toParticipant(
    type: ParticipantType
): Participant? = participantMetadata()
    ?.takeIf { it.type == type }
    ?.let { Participant(id = identity?.value, type = type) }
