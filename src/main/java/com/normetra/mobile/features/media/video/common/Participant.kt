/*
 * Identifies a session participant by an ID that may be null and by its kind.
 */
package com.normetra.mobile.features.media.video.common

data class Participant(
    val id: String?,
    val type: ParticipantType
)
