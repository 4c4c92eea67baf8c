/*
 * Participant kinds, marked @Serializable so kotlinx.serialization encodes them by name.
 */
package com.normetra.mobile.features.media.video.common

import kotlinx.serialization.Serializable

@Serializable
enum class ParticipantType {
    AGENT,
    USER,
    DEVICE,
}
