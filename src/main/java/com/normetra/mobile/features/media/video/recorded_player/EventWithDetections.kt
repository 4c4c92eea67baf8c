/*
 * Builds a time-ordered list of face, move and tracked-object detections for one event and maps a
 * playback time to the detection shown at that moment. Detections exist only when the event is
 * outdoor and non-null, and each one carries the first profile whose personId matches. After
 * sorting, repeated moves are thinned out. The rest is split into back-to-back time ranges, which
 * getSelectedDetection searches by the current playback time.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.data.models.extensions.pcsTimestamp
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.network.yodaservice.responses.PcsMetadata
import com.normetra.mobile.network.yodaservice.responses.PcsTrackedObject
import com.normetra.mobile.services.socketlink.Event
import java.time.Instant

data class EventWithDetections(
    val event: Event?,
    val profiles: List<Profile>,
    val isOutdoor: Boolean
) {
    /**
     * Computed once at construction. When it is empty, timeRangeMap is empty too, so
     * getSelectedDetection always returns null.
     */
    val detections = if (isOutdoor && event != null) {
        pcsMetadataDetectionSorted(
            event,
            event.pcsMetadata,
            event.pcsTimestamp,
            profiles
        ).run {
            filterTrackedObjects(this)
        }
    } else emptyList()

    /**
     * Must stay below detections: property initializers run in declaration order, so an earlier
     * position would read detections before it is set.
     */
    private val timeRangeMap = getTimeRange(detections)

    /**
     * Matches by equals on trackedObject and returns the first matching position in detections, or
     * -1.
     */
    fun indexOf(obj: PcsTrackedObject): Int {
        detections.forEachIndexed { i, detection ->
            if (detection.trackedObject == obj) return i
        }
        return -1
    }

    /**
     * With starts 1.0 and 3.0, the ranges are [1,3) and [3,MAX). A time of 2.5 gives index 0, 3.0
     * gives index 1, and 0.5 gives null.
     */
    fun getSelectedDetection(currentTime: Float): Pair<Int, PcsTrackedObject>? {
        if (timeRangeMap.isEmpty()) return null

        val firstTrack = timeRangeMap.keys.first()
        if (currentTime < firstTrack.first) return null

        val result = timeRangeMap.firstNotNullOfOrNull {
            // The range is half-open, so a boundary time goes to the later detection. When two
            // detections share a start, the earlier one gets an empty range and is never selected.
            if(currentTime in it.key.first..<it.key.second) {
                it.toPair()
            } else {
                null
            }
        }
        return result?.let {
            val timeRange = it.first
            val trackedObject = it.second
            // The map keeps insertion order, so this is the range's position in sorted order.
            val index = timeRangeMap.keys.indexOf(timeRange)

            index to trackedObject
        }
    }

    private fun pcsMetadataDetectionSorted(
        event: Event,
        meta: PcsMetadata?,
        eventTimeStamp: Instant,
        profiles: List<Profile>
    ): List<PcsMetadataDetection> {
        // A null ptsSeconds is not an issue here. Absent metadata simply yields no detections.
        if (meta == null) return emptyList()

        val faces = meta.faces.map { face ->
            val matchedProfile = profiles.find { it.personId == face.personId }
            PcsMetadataDetection.Faces(
                face,
                profile = matchedProfile,
                event = event
            )
        }
        val moves = meta.moves.map { move ->
            val matchedProfile = profiles.find { it.personId == move.personId }
            PcsMetadataDetection.Moves(
                move,
                profile = matchedProfile,
                event = event
            )
        }
        val tracks = meta.tracks.map { track ->
            val matchedProfile = profiles.find { it.personId == track.personId }
            PcsMetadataDetection.Tracks(
                track,
                profile = matchedProfile,
                event = event
            )
        }

        // A missing ptsSeconds sorts as the event time itself, and fractions count to the
        // millisecond, so 1.2 sorts before 1.9; equal starts keep their faces, moves, tracks order.
        return (faces + moves + tracks).sortedBy { detection ->
            eventTimeStamp.plusMillis(((detection.trackedObject.ptsSeconds ?: 0.0f) * 1000).toLong())
        }
    }

    // Each detection covers the time from its own start until the next detection's start.
    private fun getTimeRange(detections: List<PcsMetadataDetection>): Map<Pair<Float, Float>, PcsTrackedObject> {
        // mutableMapOf keeps insertion order. If a range pair repeats, the later object replaces
        // the value but the entry keeps its first position.
        val map = mutableMapOf<Pair<Float, Float>, PcsTrackedObject>()

        detections.forEachIndexed { index, curr ->
            val currFrom = curr.trackedObject.ptsSeconds ?: 0.0f
            val currTo = if (index == detections.lastIndex) {
                // The last detection stays selected for the rest of playback.
                Float.MAX_VALUE
            } else {
                detections[index + 1].trackedObject.ptsSeconds ?: 0.0f
            }
            map[currFrom to currTo] = curr.trackedObject
        }

        return map
    }

    // Drops a move detection when it starts in the same whole second as the previously kept move.
    private fun filterTrackedObjects(items: List<PcsMetadataDetection>): List<PcsMetadataDetection> {
        // Only moves update this value, so faces or tracks in between do not reset it. Moves at
        // 2.1 and 2.8 both truncate to 2, so the second is dropped, and a move at 3.0 is kept. A
        // null start counts as 0.
        var lastStartTimestamp: Long? = null
        return items.mapNotNull { item ->
            if (item is PcsMetadataDetection.Moves) {
                val startTimestamp = item.trackedObject.ptsSeconds?.toLong() ?: 0L
                if (startTimestamp == lastStartTimestamp) {
                    return@mapNotNull null
                }
                lastStartTimestamp = startTimestamp
            }
            item
        }
    }
}
