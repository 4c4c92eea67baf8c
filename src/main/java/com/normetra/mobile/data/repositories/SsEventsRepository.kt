/*
 * Keeps an in-memory event timeline for the current SID, filled by paged REST fetches through
 * EventsManager and by live socket-link events. allEvents holds the unfiltered list and
 * filteredEvents holds the results of the active EventFilter; state picks one of the two for each
 * SID and filter. Every insert or update goes through updateEventList, which replaces an event by
 * eventId and re-sorts, and appendEvent mirrors each change into the filtered list. A SID change
 * resets all cached data, and fetch results that come back after the SID changed are dropped. The
 * socket link follows the app lifecycle.
 */
package com.normetra.mobile.data.repositories

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import com.normetra.mobile.core.extensions.getLastXDaysInSecs
import com.normetra.mobile.data.models.extensions.matchesDateFilter
import com.normetra.mobile.data.models.extensions.removeVideoClip
import com.normetra.mobile.data.models.extensions.isAlarmEvent
import com.normetra.mobile.data.models.extensions.updateClipDuration
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.network.manager.events.EventsManager
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.yodaservice.enums.EventCid
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmDetailsResponse
import com.normetra.mobile.network.yodaservice.responses.PcsMetadata
import com.normetra.mobile.network.yodaservice.responses.Video
import com.normetra.mobile.services.socketlink.CameraEvent
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.SocketEventListener
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import com.normetra.mobile.services.socketlink.SocketLinkMonitor
import com.normetra.mobile.utils.TimeUtility
import java.io.IOException
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.resume
import kotlin.math.absoluteValue
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.future.future
import timber.log.Timber

/**
 * SsEventsRepository is responsible for storing all of the [Event] data from both the restful api and
 * the socket connection.
 */
class SsEventsRepository(
    private val appContext: Context,
    internal val eventsManager: EventsManager,
    private val appHubRestService: SsAppHubRestService,
    private val sidRepository: SidRepository,
    internal val uidLiveData: LiveData<String>,

    private val appLifecycleRepository: AppLifecycleRepository,
    internal val socketLinkMonitor: SocketLinkMonitor,
    private val externalScope: CoroutineScope,

    private val clock: Clock = Clock.systemUTC()
) : EventsRepository {

    companion object {
        /**
         * Once lastFetchTime is more than 15 minutes old, the next fetch is treated as a forced
         * refresh; because lastFetchTime starts at EPOCH, the first fetch after a reset is always
         * forced.
         */
        private val TIME_TILL_FORCE_REFRESH = Duration.ofMinutes(15)

        /**
         * Length of time an alarm event keeps isRecentAlarmEvent true, counted from the event's
         * timestamp.
         */
        val RECENT_ALARM_WINDOW_MINUTES = 20.toDuration(DurationUnit.MINUTES)
        /**
         * Shared empty Video that filterOldVideos puts on events older than the storage window.
         */
        private val emptyVideo = Video()

        /**
         * Length of time the app must stay below STARTED before the socket link is closed; see the
         * debounce in createSocketLinkFlow.
         */
        private val SOCKET_LINK_CLOSE_TIMEOUT = 5.toDuration(DurationUnit.SECONDS)
    }

    /**
     * Written only by the SID collector in init, after reset() has run; fetches compare against it
     * to drop results for a SID that is no longer current.
     */
    internal var mSid: String? = null

    // Variables/Flows holding our state
    private var allEventsReceived = false

    override val allEvents = MutableStateFlow<List<Event>>(emptyList())
    override val state: StateFlow<EventsRepositoryState>
    /**
     * flatMapLatest restarts this flow on every new events list, which cancels any pending delay,
     * so the window is always measured against the newest alarm found.
     */
    override val isRecentAlarmEvent: StateFlow<Boolean> =
        allEvents
            .flatMapLatest { events ->
                flow {
                    // Only the first alarm in list order is checked.
                    val latestAlarm = events.firstOrNull { it.isAlarmEvent() }
                    if (latestAlarm == null) {
                        emit(false)
                        return@flow
                    }
                    // Timestamps are epoch seconds. Example: an alarm 5 minutes old leaves 15
                    // minutes of the 20-minute window, so true is emitted, then false after 15
                    // minutes.
                    val alarmAge = (Instant.now().epochSecond - latestAlarm.timestamp).toDuration(DurationUnit.SECONDS)
                    val remaining = RECENT_ALARM_WINDOW_MINUTES - alarmAge
                    // Stay true until the alarm falls out of the recent window
                    if (remaining.isPositive()) {
                        emit(true)
                        delay(remaining)
                    }
                    emit(false)
                }
            }
            .stateIn(
                externalScope,
                SharingStarted.WhileSubscribed(),
                false
            )

    override val socketLinkEvents: SharedFlow<SocketLinkEvent>

    // Handle backend storage date change
    private val recordingStorageDays = MutableStateFlow(0)
    /**
     * Backed by recordingStorageDays; findRecordingForCameraBefore uses it to decide how far back
     * to page.
     */
    override var maxStorageDays: Int
        get() = recordingStorageDays.value
        set(value) {
            Timber.d("Updating recordingStorageDays to $value")
            recordingStorageDays.update { value }
        }

    // region Fetch Status
    /** The time that [fetchEvents] was invoked */
    private var lastFetchTime: Instant = Instant.EPOCH
    // endregion

    // region Filter status
    /** The last set of filtered events */
    internal val filteredEvents = MutableStateFlow<List<Event>>(emptyList())

    /** The current filter on filteredEvents */
    protected val filter = MutableStateFlow<EventFilter?>(null)

    /** The requests coroutine for [filteredEvents]. Must be canceled if the filter changes! (see [fetchFilteredEvents]) */
    private var filterJob: Job? = null
    // endregion Filter status

    internal val socketEventListener = SocketEventListenerImpl()

    init {
        // Registered once for the lifetime of the repository.
        socketLinkMonitor.addEventListener(socketEventListener)

        // Reset cached data when the Sid changes
        externalScope.launch(Dispatchers.Main.immediate) {
            // Main.immediate runs the collector synchronously when the caller is already on the
            // main thread, so the reset happens before later work on that thread reads mSid.
            sidRepository.sidObservable.collect { sid ->
                if (sid != mSid) {
                    // reset runs before mSid is updated, so nothing can be left cached for the new
                    // SID.
                    reset()
                    mSid = sid
                }
            }
        }

        // Create Visible Socket Link Event Stream
        socketLinkEvents = createSocketLinkFlow(appLifecycleRepository.lifecycleStateFlow)
            .onEach { socketLinkEvent: SocketLinkEvent ->
                when (socketLinkEvent) {
                    is SocketLinkEvent.Standard -> {
                        // Live events from another SID are ignored, which keeps the cache limited
                        // to the current SID.
                        if (socketLinkEvent.event.sid == mSid) {
                            appendEvent(socketLinkEvent.event)
                        }
                    }

                    is SocketLinkEvent.Pcs -> {
                        // PCS messages carry only metadata for an event that is already known; see
                        // mergePcsMetadata.
                        mergePcsMetadata(socketLinkEvent.eventId, socketLinkEvent.pcsMetadata)
                    }

                    is SocketLinkEvent.Connect -> {
                        val time = TimeUtility.getTimeString(Instant.now(clock).epochSecond, 's', appContext)
                        Timber.d("Socket connected to ${uidLiveData.value} at $time")
                    }

                    is SocketLinkEvent.Disconnect -> {
                        val time = TimeUtility.getTimeString(Instant.now(clock).epochSecond, 's', appContext)
                        Timber.d("Socket disconnected from ${uidLiveData.value} at $time")
                    }

                    is SocketLinkEvent.Reconnect -> {
                        val time = TimeUtility.getTimeString(Instant.now(clock).epochSecond, 's', appContext)
                        Timber.d("Socket reconnected to ${uidLiveData.value} at $time")
                    }
                    else -> Unit
                }
            }
            .shareIn(externalScope, started = SharingStarted.Eagerly)

        // The outer flatMapLatest ties each emitted state to the SID at that moment; the inner one
        // switches the source list whenever the filter is set or cleared.
        state =
            sidRepository.sidFlow
                .flatMapLatest { sid ->
                    // While a filter is set, the state carries it and its events (the timeline shows them)
                    filter.flatMapLatest { filter ->
                        (if (filter != null) filteredEvents else allEvents)
                            .map { events -> EventsRepositoryState(events = events, filter = filter, sid = sid) }
                    }
                }
                .stateIn(
                    externalScope,
                    SharingStarted.Eagerly,
                    EventsRepositoryState()
                )
    }

    @VisibleForTesting
    internal fun reset() {
        Timber.d("Resetting Instance Data")
        lastFetchTime = Instant.EPOCH
        allEventsReceived = false
        allEvents.value = emptyList()
        filteredEvents.value = emptyList()
        filter.value = null
        maxStorageDays = 0
    }

    override fun fetchEvents(
        numberOfEvents: Int,
        fetchType: EventsFetchType,
        listener: EventsRepository.FetchEventsListener
    ) {
        // A forced update either is requested directly or happens once the last fetch is more than
        // 15 minutes old.
        val forceUpdate = fetchType == EventsFetchType.FORCE_UPDATE || isTimeToForceRefreshElapsed()
        // When the last response said there were no more events, NEXT_PAGE answers at once with an
        // empty page and endReached = true, without a network call.
        if (!forceUpdate && fetchType == EventsFetchType.NEXT_PAGE && allEventsReceived) {
            listener.onFetchEventsSuccess(emptyList(), true, false)
            return
        }

        // A forced update starts from an empty list, so paging restarts from now instead of from
        // the cached tail.
        val currentEvents = if (forceUpdate) {
            emptyList()
        } else {
            allEvents.value
        }

        val now = Instant.now(clock)
        lastFetchTime = now
        // Paging cursor: NEXT_PAGE continues from the last cached event's timestamp; every other
        // case starts at now. Example: with the last cached event at 1700, the request asks for
        // events from timestamp 1700.
        val latestTimestamp = if (fetchType == EventsFetchType.NEXT_PAGE && currentEvents.isNotEmpty()) {
            currentEvents.last().timestamp
        } else {
            lastFetchTime.epochSecond
        }

        externalScope.launch {
            // The SID is captured once so that the check after the suspending call can tell
            // whether it changed while the request ran.
            val localSid = mSid
            if (localSid == null) {
                Timber.w("Can not fetch events, no SID")
                listener.onFetchEventsFailure()
                return@launch
            }
            try {
                val response =
                    eventsManager.getEvents(
                        localSid,
                        numberOfEvents,
                        latestTimestamp
                    )
                // The SID changed during the request; the response belongs to the old site and is
                // reported as a failure instead of being merged.
                if (mSid != localSid) {
                    listener.onFetchEventsFailure()
                    return@launch
                }
                // Stored for the next NEXT_PAGE call, which uses it to short-circuit.
                allEventsReceived = !response.hasMoreEvents
                // On a forced update only cached events newer than the request start (for example
                // socket events that arrived while the request ran) are kept, and the response is
                // merged over them.
                allEvents.update { latest ->
                    mergeEvents(if (forceUpdate) latest.filter { it.timestamp > latestTimestamp } else latest, response.events)
                }
                listener.onFetchEventsSuccess(response.events, !response.hasMoreEvents, forceUpdate)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling externalScope is not reported to the listener as a
                // failed fetch.
                throw e
            } catch (e: Exception) {
                listener.onFetchEventsFailure()
            }
        }
    }

    @Throws(IOException::class)
    override suspend fun refreshEvent(eventId: String): Event {
        // Throws IllegalStateException, not IOException, when no SID is known yet.
        val localSid = mSid ?: throw IllegalStateException("Can not refresh event, no SID")
        val refreshedEvent = eventsManager.getEvent(localSid, eventId)

        // Insert-or-replace by eventId in both lists, the same path used for live socket updates.
        updateEventList(allEvents, refreshedEvent)
        filter.value?.let { updateFilteredList(it, refreshedEvent) }

        return refreshedEvent
    }

    override suspend fun fetchLatestEventSinceTimeStamp(
        startTime: Instant,
        fetchLatestEvents: Boolean
    ): List<Event> {
        // Falls back to the first SID value from sidRepository when the collector has not set mSid
        // yet.
        val localSid = mSid ?: sidRepository.sidFlow.firstOrNull()
        checkNotNull(localSid)
        val latestEvents = allEvents.firstOrNull()
        val endTime = Instant.now().epochSecond

        // The cache is used only when fresh data is not required, the last fetch is within 15
        // minutes and the cache is not empty; otherwise the range from startTime to now is
        // requested from the server.
        val shouldUseLocalEvents =
            !fetchLatestEvents &&
                    !isTimeToForceRefreshElapsed() &&
                    (latestEvents == null || latestEvents.isNotEmpty())
        val newEvents =
            if (shouldUseLocalEvents) {
                latestEvents!!.filter { it.timestamp >= startTime.epochSecond }
            } else {
                eventsManager.getEvents(
                    localSid,
                    startTime.epochSecond,
                    endTime
                ).events
            }

        // Returned oldest first, whatever order the source list was in.
        return newEvents.sortedBy { it.timestamp }
    }

    private fun isTimeToForceRefreshElapsed(): Boolean {
        // Uses the injected clock so tests can move time forward.
        return Duration.between(lastFetchTime, Instant.now(clock)) > TIME_TILL_FORCE_REFRESH
    }

    override fun fetchFilteredEvents(
        filter: EventFilter,
        listener: EventsRepository.FetchEventsListener
    ) {
        val localSid = mSid
        if (localSid == null) {
            Timber.w("Can not fetch filtered events, no SID")
            listener.onFetchEventsFailure()
            return
        }

        // A new filter drops the previous results and pages from scratch; the same filter
        // continues after the last event already loaded.
        val filterChanged = this.filter.value != filter
        val currentFiltered: List<Event>

        // Build current filtered list
        if (filterChanged) {
            this.filter.value = filter
            currentFiltered = emptyList()
        } else {
            currentFiltered = filteredEvents.value
        }

        val startTimestamp: Long?
        val endTimestamp: Long?
        val date = filter.date
        // With a date, the range runs from midnight to the end of that day in the device zone, or
        // to the last loaded event when paging further.
        if (date != null) {
            val zone = ZoneId.systemDefault()
            startTimestamp = date.atStartOfDay().atZone(zone).toEpochSecond()
            val lastEventEndTime = currentFiltered.lastOrNull()?.timestamp
            endTimestamp = lastEventEndTime
                ?: date.atTime(LocalTime.MAX).atZone(zone).toEpochSecond()
        } else {
            startTimestamp = null
            // Without a date there is no start bound, and the end bound is the last loaded event,
            // or none on the first page.
            endTimestamp = currentFiltered.lastOrNull()?.timestamp
        }

        // These strings are sent to the server as event type filters.
        val eventTypes = mutableListOf<String>()
        if (filter.commonEvent) {
            eventTypes.add("common_event")
        }
        if (filter.personOnProperty) {
            eventTypes.add("person_on_property")
        }

        // Run the request
        filterJob?.cancel()
        // Only one filtered request runs at a time; a new call cancels the one before it so an
        // older response cannot overwrite newer results.
        filterJob =
            externalScope.launch {
                try {
                    val response = eventsManager.getEvents(
                        localSid,
                        startTimestamp,
                        endTimestamp,
                        eventTypes,
                        filter.cameras.map { it.uuid }
                    )
                    filteredEvents.value = mergeEvents(currentFiltered, response.events)
                    // The end bound is inclusive, so a response with no event not loaded yet (or an
                    // empty one) is reported as the end of the filtered results.
                    val reachedEnd = response.events.all { received -> currentFiltered.any { it.eventId == received.eventId } }
                    // filterChanged is passed as the refreshed flag, so listeners can tell a fresh
                    // result set from a further page.
                    listener.onFetchEventsSuccess(response.events, reachedEnd, filterChanged)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    listener.onFetchEventsFailure()
                }
            }
    }

    override val allLatestEvents: List<Event>
        get() = allEvents.value

    override val allFilteredEvents: List<Event>
        get() = filteredEvents.value

    override fun resetFilter() {
        // Cancelling first stops a running filtered request from writing results after the filter
        // has been cleared.
        filterJob?.cancel()
        filter.value = null
        filteredEvents.value = emptyList()
    }

    @Throws(Exception::class)
    override suspend fun removeVideoClip(
        event: Event,
        clipId: Long
    ) {
        // The server delete runs first; if it throws, the cached event is left unchanged.
        appHubRestService.deleteClip(clipId)
        // The updated copy replaces the old event by eventId in allEvents and, when a filter is
        // set, in filteredEvents.
        appendEvent(event.removeVideoClip(appContext, clipId))
    }

    override fun removeVideoClipFuture(
        event: Event,
        clipId: Long
    ): CompletableFuture<Void?> {
        // Runs the suspending removal in externalScope and completes with null, or completes
        // exceptionally if the delete throws.
        return externalScope.future {
            removeVideoClip(event, clipId)
            null
        }
    }

    /**
     * Single entry point for adding or replacing one event in the cache, used by socket events,
     * clip removal and manual recording updates.
     */
    private fun appendEvent(appendedEvent: Event) {
        updateEventList(allEvents, appendedEvent)
        filter.value?.let { updateFilteredList(it, appendedEvent) }
    }

    private fun mergePcsMetadata(
        eventId: String,
        pcsMetadata: PcsMetadata
    ) {
        // Event ids are numeric in the cache; a PCS message whose id does not parse is logged and
        // dropped.
        val eventIdLong =
            try {
                eventId.toLong()
            } catch (e: NumberFormatException) {
                Timber.w("Invalid PCS event id $eventId")
                return
            }

        externalScope.launch {
            // Looks up the event in allEvents, then in the current state value. An event that is not
            // cached yet is skipped rather than queued.
            val event = allEvents.value.firstOrNull { it.eventId == eventIdLong }
                ?: state.first().events.firstOrNull { it.eventId == eventIdLong }
            if (event == null) {
                Timber.i("Can not merge PCS event, $eventId not found")
                return@launch
            }
            // Only pcsMetadata changes; the rest of the remote event is kept as is.
            val newEvent = Event(appContext, event.remoteEvent.copy(pcsMetadata = pcsMetadata))
            updateEventList(allEvents, newEvent)
            filter.value?.let { updateFilteredList(it, newEvent) }
        }
    }

    override fun onManualRecordingStopped(
        eventId: Long,
        cameraUuid: String,
        recordingLength: Int
    ) {
        // The event must already be in the cache; nothing is fetched if it is missing.
        val event = getEventById(eventId)
        if (event == null) {
            Timber.w("Could not find event $eventId")
            return
        }
        if (event.eventType != EventType.MANUAL_RECORDING) {
            Timber.w("Event $eventId is not a manual recording! (${event.eventType})")
            return
        }
        val clip = event.video.getClipByUuid(cameraUuid)
        if (clip == null) {
            Timber.w("Could not find clip $cameraUuid from $eventId")
            return
        }
        // The clip's duration is set to the recorded length and the event goes through the normal
        // update path.
        val updatedEvent = event.updateClipDuration(appContext, clip.clipId, recordingLength)
        appendEvent(updatedEvent)
    }

    private fun updateEventList(
        eventList: MutableStateFlow<List<Event>>,
        newEvent: Event
    ) {
        val list = eventList.value
        val eventId = newEvent.eventId
        // New ids are appended, known ids are replaced in place; the list is sorted again in both
        // cases, using Event's own ordering.
        if (list.none { it.eventId == eventId }) {
            eventList.value = (list + newEvent).sorted()
        } else {
            eventList.value = list.map { if (it.eventId == eventId) newEvent else it }.sorted()
        }
    }

    private fun updateFilteredList(
        filter: EventFilter,
        updatedEvent: Event
    ) {
        // An empty filter leaves the filtered list untouched.
        if (filter.isEmpty()) {
            // If there is no filter, just return and do nothing.
            return
        }
        val filteredList = filteredEvents.value
        val date = filter.date
        // An event on the filter's date is added even if it was not loaded before, so live events
        // show up in a date-filtered timeline.
        if (date != null && updatedEvent.matchesDateFilter(date)) {
            updateEventList(filteredEvents, updatedEvent)
            return
        }
        // Any other event only replaces an entry already present; no new entries are added.
        if (filteredList.any { it.eventId == updatedEvent.eventId }) {
            updateEventList(filteredEvents, updatedEvent)
        }
    }

    @VisibleForTesting
    internal fun mergeEvents(
        currentEvents: List<Event>,
        receivedEvents: List<Event>
    ): List<Event> =
        (currentEvents.associateBy { it.eventId } +
                receivedEvents
                    .filter { it.eventCid != EventCid.UNKNOWN }
                    .map { it.eventId to it })
            .values
            .sorted()

    /**
     * Returns SocketLinkEvents while the app is at least STARTED and nothing once it has been in
     * the background for the timeout.
     */
    private fun createSocketLinkFlow(stateFlow: StateFlow<Lifecycle.State>): Flow<SocketLinkEvent> {
        return stateFlow
            .map { it.isAtLeast(Lifecycle.State.STARTED) }
            // Close the socket only after the app has stayed in the background for a while
            .debounce { active -> if (active) kotlin.time.Duration.ZERO else SOCKET_LINK_CLOSE_TIMEOUT }
            .distinctUntilChanged()
            // While started, the socket link is connected for the signed-in user (EmitSocketLinkFlow.kt)
            .transformLatest<Boolean, SocketLinkEvent?> { active -> emitSocketLinkFlow(this, active) }
            .filterNotNull()
    }

    /**
     * Timestamps are in seconds, so the search window is one minute on each side.
     */
    override suspend fun findClosestEvent(cameraUuid: String, timestamp: Long): Event? {
        val timestampMin = timestamp - 60
        val timestampMax = timestamp + 60
        // Example: target 1000 with events at 950 and 1030 on that camera gives 1030 (30 seconds
        // away instead of 50).
        return allEvents.value
            .filter { event ->
                event.video.clips.any { clip -> clip.uuid == cameraUuid }
            }
            .filter { event ->
                event.timestamp in timestampMin..timestampMax
            }
            .minByOrNull { it.timestamp.minus(timestamp).absoluteValue }
    }

    @VisibleForTesting
    internal fun filterOldVideos(
        events: List<Event>,
        maxDays: Int
    ): List<Event> {
        // Example: with maxDays = 30 every event older than 30 days before now keeps its data but
        // loses its video.
        val cutoffTimestamp = Instant.now(clock).minus(Duration.ofDays(maxDays.toLong())).epochSecond
        return events.map { event ->
            if (event.timestamp < cutoffTimestamp) {
                val remoteEvent = event.remoteEvent.copy(video = emptyVideo)
                Event(appContext, remoteEvent)
            } else {
                event
            }
        }
    }

    override suspend fun findLatestRecordingForCamera(cameraUuid: String): Event? {
        // Checks recorded items first; if none is found, fetches one page of 50 events and checks
        // again. A failed fetch resumes with an empty list, so the second check still runs.
        return getRecordedItems(cameraUuid, false).firstOrNull()
            ?: suspendCancellableCoroutine<List<Event>> { continuation ->
                fetchEvents(50, EventsFetchType.SOFT_UPDATE, object : EventsRepository.FetchEventsListener {
                    override fun onFetchEventsSuccess(events: List<Event>?, endReached: Boolean, refreshed: Boolean) {
                        continuation.resume(events.orEmpty())
                    }

                    override fun onFetchEventsFailure() {
                        continuation.resume(emptyList())
                    }
                })
            }
                .let { getRecordedItems(cameraUuid, false).firstOrNull() }
    }

    override suspend fun findRecordingForCameraBefore(cameraUuid: String, pageSize: Int): Event? {
        // Lower bound in epoch seconds, derived from maxStorageDays.
        val oldestDateToSearch = clock.getLastXDaysInSecs(maxStorageDays)

        // Keep requesting pages until a recording is found or the storage window has been passed
        while (true) {
            // Each loop asks fetchEvents for the page after the last cached event, waiting for its
            // listener; a failure or a short-circuited page comes back as an empty list.
            val page = suspendCancellableCoroutine<List<Event>> { continuation ->
                fetchEvents(pageSize, EventsFetchType.NEXT_PAGE, object : EventsRepository.FetchEventsListener {
                    override fun onFetchEventsSuccess(events: List<Event>?, endReached: Boolean, refreshed: Boolean) {
                        continuation.resume(events.orEmpty())
                    }

                    override fun onFetchEventsFailure() {
                        continuation.resume(emptyList())
                    }
                })
            }
            val recording = page.firstOrNull { event ->
                val hasCameraClip = event.video?.getClipByUuid(cameraUuid) != null
                val hasKnownType = event.eventType != null && event.eventType != EventType.UNDEFINED
                // A match needs video, a clip from this camera, a known event type and a timestamp
                // inside the storage window.
                event.hasVideo() && event.timestamp > oldestDateToSearch && hasCameraClip && hasKnownType
            }
            if (recording != null) {
                return recording
            }
            val lastTimestamp = page.lastOrNull()?.timestamp
            // Paging stops on an empty page or once the page's last event is older than the
            // storage window.
            if (lastTimestamp == null || lastTimestamp <= oldestDateToSearch || page.isEmpty()) {
                return null
            }
        }
    }

}
