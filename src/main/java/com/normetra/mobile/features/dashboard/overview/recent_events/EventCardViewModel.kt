/*
 * Builds the dashboard card state for the most recent displayable event and reports taps on that
 * card to analytics. Events from the events repository are narrowed to the first one allowed on
 * the dashboard and re-emitted on a timer so that age-dependent fields refresh. Each emission is
 * turned into an EventCardUiState, but while the dashboard repository reports a refresh, a blank
 * state is shown instead. Building a state suspends until the view reports a positive width
 * through cardWidth, because snapshot URLs need it. Every age-based choice compares clock.now()
 * with the event timestamp, so the injected clock controls all of them.
 */
package com.normetra.mobile.features.dashboard.overview.recent_events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.canShowAsLatestEventOnDashboard
import com.normetra.mobile.data.models.extensions.getMjpegPreviewUrl
import com.normetra.mobile.data.models.extensions.toLocalAspectRatioFloat
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.features.dashboard.DashboardRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isPersonOnPropertyEvent
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.utils.ApiEnvironment
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import okhttp3.HttpUrl.Companion.toHttpUrl
import timber.log.Timber
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlin.time.toDuration

/**
 * Provides the UI state of the card showing the latest security event.
 */
@OptIn(ExperimentalCoroutinesApi::class, ExperimentalTime::class)
class EventCardViewModel(
    dashboardRepository: DashboardRepository,
    eventsRepository: EventsRepository,
    private val profilesRepository: ProfilesRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val apiEnvironment: ApiEnvironment,
    private val clock: Clock = Clock.System,
) : ViewModel() {

    /**
     * Null when no event in the current list passes canShowAsLatestEventOnDashboard; the first
     * matching element wins, so list order decides which event is shown.
     */
    internal val recentEventFlow: Flow<Event?> =
        eventsRepository.allEvents
            .map { events -> events.firstOrNull { it.canShowAsLatestEventOnDashboard() } }

    /**
     * Starts at 0, which createUiState treats as not yet known and waits past.
     */
    private val cardWidth = MutableStateFlow<Int>(0)

    /**
     * transformLatest cancels the running inner flow whenever the refresh flag changes, so a
     * refresh immediately replaces any event state with the empty default.
     */
    val uiState: StateFlow<EventCardUiState> = dashboardRepository.refreshInProgress
        .transformLatest { isRefreshing ->
            val flow =
                if (isRefreshing) flowOf(EventCardUiState())
                else {
                    // The same event is emitted again on a timer because the card's content
                    // depends on the event's age, which changes without any new event arriving.
                    recentEventFlow
                        .transformLatest { event ->
                            emit(event)
                            // A null event is emitted once and then ends this block, since there
                            // is nothing to age.
                            var reEmitDelay = event?.let(::reEmitDelay) ?: return@transformLatest
                            // The loop ends only when a new event or a new refresh value cancels
                            // it. Example: an event with video that is 10 s old waits 12 s (22 s
                            // minus 10 s), is re-emitted, then waits the 1 minute interval on each
                            // later round.
                            while (true) {
                                delay(reEmitDelay)
                                emit(event)
                                reEmitDelay = reEmitDelay(event)
                            }
                        }
                        .map(::createUiState)
                }

            emitAll(flow)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), EventCardUiState())

    /**
     * The view calls this with its measured width; values of 0 or less leave pending state builds
     * waiting.
     */
    fun cardWidth(width: Int) {
        cardWidth.value = width
    }

    fun onCardTapped(event: Event) {
        val isPir = event.eventType == EventType.PIR
        // Both event_cid and type carry the event CID, the first as its raw value and the second
        // as the object itself.
        val additionalParams = buildList {
            add("event_type" to event.eventType)
            add("event_cid" to event.eventCid.value)
            add("type" to event.eventCid)

            // Extra metadata is sent only for PIR events, and each field only when it is present.
            if (isPir) {
                event.pcsMetadata?.faces?.let {
                    add("faces" to it.size)
                }
                event.pcsMetadata?.disposition?.action?.rawString?.let {
                    add("disposition_action" to it)
                }
                event.pcsMetadata?.status?.let {
                    add("pcs_status" to it)
                }
            }
        }.toTypedArray()
        analyticsRepository.send(
            AnalyticsEvent.Recent_Event_Card_Tapped,
            *additionalParams
        )
    }

    /**
     * Null yields the default state; for any other event, no state is produced until the card
     * width is known.
     */
    private suspend fun createUiState(event: Event?): EventCardUiState {
        event ?: return EventCardUiState()

        val width = cardWidth.filter { it > 0 }.first()
        val timeAgo = clock.now() - Instant.fromEpochSeconds(event.timestamp)
        // Example with the 22 s and 5 s constants: an event 25 s old already gets snapshots but
        // still sets retrySnapshotDownloads; from 27 s on that flag is false.
        val isEventTooRecentToHaveSnapshots = timeAgo < CLIP_AVAILABILITY_DELAY
        val eventCardSnapshotFailed = timeAgo < (CLIP_AVAILABILITY_DELAY + SNAPSHOT_DOWNLOAD_RETRY_DELAY)
        val cardType = cardType(event, width, isEventTooRecentToHaveSnapshots)
        // An Odmon card contributes at most one snapshot, and none while the event is too recent.
        val snapshots = when (cardType) {
            is EventCardType.Standard -> cardType.snapshots
            is EventCardType.Odmon -> listOfNotNull(cardType.snapshot)
        }
        val actionType = actionType(event, cardType, timeAgo)
        val description = description(event, cardType)

        return EventCardUiState(
            event = event,
            eventAge = timeAgo,
            snapshots = snapshots,
            actionType = actionType,
            description = description,
            retrySnapshotDownloads = eventCardSnapshotFailed,
        )
    }

    /**
     * Odmon is picked only when the event has pcs metadata marking a person on the property, its
     * first track has an image path, and the profiles repository returns a URL for that path;
     * every other case falls back to Standard with clip previews.
     */
    private fun cardType(
        event: Event,
        width: Int,
        isEventTooRecentToHaveSnapshots: Boolean
    ): EventCardType =
        if (event.pcsMetadata != null) {
            val isCredibleEvent = event.pcsMetadata.isPersonOnPropertyEvent()
            val validAnalyticTrackId = (event.pcsMetadata?.tracks?.firstOrNull()?.imagePath)
            val trackImageUrl = if (isCredibleEvent && validAnalyticTrackId != null)
                profilesRepository.imageUrl(validAnalyticTrackId)
            else null

            if (trackImageUrl != null) {
                // Odmon is still chosen while the event is too recent, with a null snapshot, so
                // actionType can still wrap the action as an agent response.
                val snapshot = if (isEventTooRecentToHaveSnapshots) null
                else EventCardSnapshot(
                    url = trackImageUrl,
                    aspectRatio = "16:9".toLocalAspectRatioFloat()
                )
                EventCardType.Odmon(snapshot = snapshot)
            } else EventCardType.Standard(
                snapshots =
                    if (isEventTooRecentToHaveSnapshots) emptyList()
                    else event.eventVideoSnapshots(width)
            )
        } else {
            EventCardType.Standard(
                snapshots =
                    if (isEventTooRecentToHaveSnapshots) emptyList()
                    else event.eventVideoSnapshots(width)
            )
        }

    /**
     * Builds one preview per clip and skips clips for which no MJPEG URL can be made.
     */
    private fun Event.eventVideoSnapshots(width: Int): List<EventCardSnapshot> {
        return video.clips.mapNotNull { clip ->
            // Preview starts 5 seconds into the event and lasts 15 seconds
            val start = timestamp - clip.preRoll + 5L
            // Example: timestamp 1000 and preRoll 10 give a start of 995 and a preview window from
            // 995 to 1010.
            val duration = 15L
            val url = clip.getMjpegPreviewUrl(
                apiEnvironment = apiEnvironment,
                imageWidth = width,
                timestamp = start,
                duration = duration,
            )
            if (url != null) {
                // toHttpUrl throws if the string is not a valid http or https URL; clips without
                // an aspect ratio default to 16:9.
                EventCardSnapshot(
                    url = url.toHttpUrl(),
                    aspectRatio = (clip.aspectRatio ?: "16:9").toLocalAspectRatioFloat()
                )
            } else null
        }
    }

    /**
     * Events without video get no action, even on an Odmon card.
     */
    private fun actionType(event: Event, cardType: EventCardType, eventAge: Duration): EventCardActionType {
        if (!event.hasVideo()) return EventCardActionType.None
        val actionType =
            if (event.hasVideo() && setOf(EventType.DOORBELL_PRESS, EventType.PIR).contains(event.eventType)) {
                // Example: a PIR event 40 s old offers ViewLive, and at 60 s or older it becomes
                // SeeHistory.
                if (eventAge < 1.toDuration(DurationUnit.MINUTES)) EventCardActionType.ViewLive
                else EventCardActionType.SeeHistory
            } else EventCardActionType.SeeHistory
        // Odmon cards keep the label text of the chosen action but turn the action into
        // ViewAgentResponse.
        return when (cardType) {
            is EventCardType.Odmon -> EventCardActionType.ViewAgentResponse(actionType.text)
            else -> actionType
        }
    }

    /**
     * The text comes only from the event; the card type does not change it.
     */
    private fun description(event: Event, cardType: EventCardType): CharSequenceHolder.Value =
        CharSequenceHolder.Value(event.getDashboardCardDescription())

    /*
         * Time left until the event's video clip may become available
         */
    private fun eventAvailableDelay(event: Event): Duration {
        // Example: an event with video that is 10 s old gives 12 s; at 22 s or older, or without
        // video, the result is zero.
        return if (event.hasVideo())
            (Instant.fromEpochSeconds(event.timestamp) + CLIP_AVAILABILITY_DELAY - clock.now())
                .takeIf(Duration::isPositive) ?: Duration.ZERO
        else Duration.ZERO
    }

    /**
     * Waits for clip availability while that moment is still ahead, then falls back to the
     * one-minute interval.
     */
    private fun reEmitDelay(event: Event): Duration =
        eventAvailableDelay(event)
            .takeIf { it.isPositive() }
            ?.also {
                Timber.d("Seconds to possible video availability = %d", it.inWholeSeconds)
            }
            ?: UPDATE_INTERVAL

    private sealed interface EventCardType {
        data class Standard(
            val snapshots: List<EventCardSnapshot> = emptyList()
        ) : EventCardType

        data class Odmon(
            val snapshot: EventCardSnapshot?
        ) : EventCardType
    }

    companion object {
        /**
         * The period between re-emissions once the clip availability time has passed.
         */
        private val UPDATE_INTERVAL: Duration = 1.toDuration(DurationUnit.MINUTES)

        /**
         * Time that should pass after an event before the video clip associated with it is expected to be available.
         */
        private val CLIP_AVAILABILITY_DELAY: Duration = 22.toDuration(DurationUnit.SECONDS)

        /**
         * Extra time after [CLIP_AVAILABILITY_DELAY] during which a snapshot download may still fail.
         */
        val SNAPSHOT_DOWNLOAD_RETRY_DELAY: Duration = 5.toDuration(DurationUnit.SECONDS)

    }
}
