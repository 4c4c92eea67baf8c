/*
 * Holds a video's clips, decoded by VideoSerializer, with a derived clip count, roll maxima and
 * lookup by uuid.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.serialization.VideoSerializer
import kotlinx.serialization.Serializable

@Serializable(with = VideoSerializer::class)
data class Video(
    val clips: List<Clip> = emptyList()
) {
    val size: Int
        get() = clips.size

    /**
     * Largest postRoll across all clips, or 0 when there are no clips.
     */
    val maxPostRoll: Int
        get() = clips.maxOfOrNull { it.postRoll } ?: 0

    /** Largest preRoll across all clips, 0 with no clips. */
    val maxPreRoll: Int
        get() = clips.maxOfOrNull { it.preRoll } ?: 0

    /**
     * Returns the first clip with an equal uuid, or null when none matches.
     */
    fun getClipByUuid(uuid: String?): Clip? = clips.find { it.uuid == uuid }
}
