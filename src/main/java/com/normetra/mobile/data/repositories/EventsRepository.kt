/*
 * Declares how camera events are loaded, filtered and looked up, and adds default lookups built on
 * the exposed lists. Implementations expose two lists, allLatestEvents and allFilteredEvents. The
 * default methods only read these lists, so their answers reflect whatever the implementation has
 * stored in them. Paged and filtered fetches report back through FetchEventsListener instead of
 * returning values, while single-event lookups are suspend functions. Socket link events arrive as
 * a Flow and are wrapped into LiveData with a zero timeout, so collection stops as soon as the
 * last observer becomes inactive.
 */
package com.normetra.mobile.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.normetra.mobile.data.models.extensions.canShowAsLatestEventOnDashboard
import com.normetra.mobile.data.models.extensions.isCameraRecordingEvent
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data_structure.LiveEvent
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import com.normetra.mobile.utils.TimeUtility
import java.io.IOException
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

interface EventsRepository {

    /**
     * Receives the result of fetchEvents and fetchFilteredEvents; newlyAddedEvents may be null on
     * success.
     */
    interface FetchEventsListener {
        fun onFetchEventsSuccess(newlyAddedEvents: List<Event>?, reachedEndOfEvents: Boolean, eventsListForceRefreshed: Boolean)
        fun onFetchEventsFailure()
    }

    val isRecentAlarmEvent: StateFlow<Boolean>
    val socketLinkEvents: Flow<SocketLinkEvent>
    val allLatestEvents: List<Event>
    val allFilteredEvents: List<Event>
    val allEvents: StateFlow<List<Event>>
    /**
     * Sets the storage window used by getRecordedItems; it is passed to
     * TimeUtility.getLastXDaysInSecs to get the cutoff.
     */
    var maxStorageDays: Int
    val state: StateFlow<EventsRepositoryState>

    suspend fun findRecordingForCameraBefore(cameraUuid: String, pageSize: Int = 50): Event?

    suspend fun findClosestEvent(cameraUuid: String, timestamp: Long): Event?

    @Throws(IOException::class, BackendErrorSS3Exception::class)
    suspend fun removeVideoClip(event: Event, clipId: Long)

    /**
     * Gives a CompletableFuture form of removeVideoClip for callers that are not in a coroutine.
     */
    fun removeVideoClipFuture(event: Event, clipId: Long): CompletableFuture<Void?>

    suspend fun fetchLatestEventSinceTimeStamp(startTime: Instant, fetchLatestEvents: Boolean): List<Event>

    fun fetchFilteredEvents(filter: EventFilter, listener: FetchEventsListener)

    fun fetchEvents(
        numberOfEvents: Int,
        fetchType: EventsFetchType,
        listener: FetchEventsListener
    )

    fun resetFilter()

    /**
     * Triggered when a camera recording stops.
     */
    fun onManualRecordingStopped(eventId: Long, cameraUuid: String, recordingLength: Int)

    @Throws(IOException::class, ParseException::class)
    suspend fun refreshEvent(eventId: String): Event?

    /**
     * Events within the storage window that have a non-empty clip for the given camera.
     */
    fun getRecordedItems(cameraUuid: String?, useFilteredList: Boolean): List<Event> {
        // This cutoff is compared directly with event.timestamp. An event at or before it is
        // dropped, so an event exactly on the boundary is excluded.
        val lastXDaysInSecs = TimeUtility.getLastXDaysInSecs(maxStorageDays)
        // Keeps an event only if all of these hold: its type is defined, it is newer than the
        // cutoff, it has at least one video entry, and it has a clip for cameraUuid with a
        // non-zero duration.
        return (if (useFilteredList) allFilteredEvents else allLatestEvents).filter { event ->
            if (event.eventType == EventType.UNDEFINED || lastXDaysInSecs >= event.timestamp) {
                return@filter false
            }
            val video = event.video
            // A missing video, or one whose size is below 1, means there is no clip to check.
            if (video == null || video.size < 1) {
                return@filter false
            }
            val clip = video.getClipByUuid(cameraUuid)
            // A clip of Duration.ZERO counts as empty, so an event with a zero-length clip is not
            // listed.
            clip != null && clip.duration != Duration.ZERO
        }
    }

    /**
     * Gets the first of the latest events that can be shown on the dashboard.
     */
    fun getLatestEventForDashboard(): Event? =
        allLatestEvents.firstOrNull { it.canShowAsLatestEventOnDashboard() }

    /**
     * Returns the first match in the order of allLatestEvents, so the newest match is returned
     * only if that list is sorted newest first.
     */
    fun getLatestEventWithRecording(cameraUuid: String): Event? =
        allLatestEvents.firstOrNull { it.isCameraRecordingEvent(cameraUuid) }

    /**
     * Searches the latest list first, so when the same id appears in both lists the copy in the
     * latest list wins. Returns null when neither list has the id.
     */
    fun getEventById(eventId: Long): Event? =
        allLatestEvents.firstOrNull { it.eventId == eventId }
            ?: allFilteredEvents.firstOrNull { it.eventId == eventId }

    suspend fun findLatestRecordingForCamera(cameraUuid: String): Event?

    fun getSocketLinkLiveData(): LiveData<LiveEvent<SocketLinkEvent>> = socketLinkEvents
        .map { LiveEvent(it) }
        .asLiveData(timeoutInMs = 0)
}
