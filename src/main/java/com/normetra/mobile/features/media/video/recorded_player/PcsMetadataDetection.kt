/*
 * Models a detection from PCS metadata as one of three variants, each pairing a tracked object
 * with the event it came from and an optional profile. Because the interface is sealed, a `when`
 * expression over it must cover faces, moves and tracks.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.network.yodaservice.responses.PcsMatchType
import com.normetra.mobile.network.yodaservice.responses.PcsTrackedObject
import com.normetra.mobile.services.socketlink.Event

sealed interface PcsMetadataDetection {
    val trackedObject: PcsTrackedObject
    data class Faces(
        override val trackedObject: PcsTrackedObject,
        val profile: Profile? = null,
        override val event: Event
    ) : PcsMetadataDetection {
        /**
         * True only when a profile is present and one of its faces has the tracked object's id. A
         * null profile or a null face list gives false.
         */
        val profileHasFace = profile?.faces?.any { it.id == trackedObject.id } ?: false
        /**
         * True only for the Automatic match type; any other match type gives false.
         */
        val isMatchedByAI = trackedObject.matchType == PcsMatchType.Automatic
    }
    data class Moves(
        override val trackedObject: PcsTrackedObject,
        val profile: Profile? = null,
        override val event: Event
    ) : PcsMetadataDetection
    data class Tracks(
        override val trackedObject: PcsTrackedObject,
        val profile: Profile? = null,
        override val event: Event
    ) : PcsMetadataDetection

    val event: Event
}
