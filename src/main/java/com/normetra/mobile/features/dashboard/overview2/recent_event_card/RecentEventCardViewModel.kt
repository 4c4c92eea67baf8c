/*
 * Turns the most recent event from RecentEventCardProvider into an EventCardUiState for a
 * dashboard card. The event passes through transformLatest, which emits it again on a timer. Each
 * emission goes through createUiState, so the event's age, snapshots and action are recomputed,
 * and stateIn shares the result while the card has subscribers. createUiState suspends until
 * cardWidth has received a positive width, so a non-null event produces no state until the UI
 * reports its width. Snapshots come either from a person-track image (the Odmon variant) or from
 * one MJPEG preview per video clip (the Standard variant).
 */
package com.normetra.mobile.features.dashboard.overview2.recent_event_card

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.getMjpegPreviewUrl
import com.normetra.mobile.data.models.extensions.toLocalAspectRatioFloat
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isPersonOnPropertyEvent
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.utils.ApiEnvironment
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import okhttp3.HttpUrl.Companion.toHttpUrl
import timber.log.Timber

class RecentEventCardViewModel(
    eventsRepository: EventsRepository,
    private val profilesRepository: ProfilesRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val apiEnvironment: ApiEnvironment,
    private val clock: Clock = Clock.System,
    contentfulStringCatalog: ContentfulStringCatalog,
) : ViewModel() {
    /**
     * Card variants: Standard holds one preview per video clip. Odmon holds at most one
     * person-track snapshot and also turns the action into ViewAgentResponse in actionType.
     */
    private sealed interface EventCardType {
        data class Standard(
            val snapshots: List<EventCardSnapshot> = emptyList(),
        ) : EventCardType

        data class Odmon(
            val snapshot: EventCardSnapshot?,
        ) : EventCardType
    }

    companion object {
        private val CTA_VIEW =
            ContentfulStringId(value = "IOJvG0rDybAL18GAxZMJH")

        private val UPDATE_INTERVAL = 1.minutes
        /**
         * Events younger than this get no snapshots, and reEmitDelay schedules a re-emission for
         * the moment an event reaches this age.
         */
        private val CLIP_AVAILABILITY_DELAY = 22.seconds
        /**
         * Added to CLIP_AVAILABILITY_DELAY, this gives a 27-second window after the event during
         * which retrySnapshotDownloads is true.
         */
        val SNAPSHOT_DOWNLOAD_RETRY_DELAY = 5.seconds
    }

    /**
     * Lazy, so the catalog is only queried the first time a ViewLive action is built, and
     * actionType reads its first value.
     */
    private val ctaText by lazy { contentfulStringCatalog.getString(CTA_VIEW) }
    /**
     * Zero means not yet measured. createUiState waits until a positive value arrives.
     */
    private val cardWidth = MutableStateFlow(0)

    val uiState =
        RecentEventCardProvider
            .monitorRecentEvent(eventsRepository = eventsRepository)
            .transformLatest { event ->
                if (event == null) {
                    // A null event is emitted once and starts no timer, and createUiState maps it
                    // to the default empty state.
                    emit(event)
                    return@transformLatest
                }

                emit(event)

                // Re-emit the same event periodically so its age and video availability are refreshed
                while (true) {
                    // Example: an event with video that is 10 seconds old waits 12 seconds, until
                    // it is 22 seconds old, and after that waits UPDATE_INTERVAL between
                    // emissions.
                    delay(reEmitDelay(event))
                    emit(event)
                }
            }.map { createUiState(it) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = EventCardUiState(),
            )

    fun cardWidth(width: Int) {
        // Setting a positive value releases any createUiState call suspended on the width, and the
        // value becomes the preview image width.
        cardWidth.value = width
    }

    fun onCardTapped(event: Event) {
        val isPir = event.eventType == EventType.PIR

        val eventParams =
            buildList {
                add("event_type" to event.eventType)
                add("event_cid" to event.eventCid.value)
                // "type" carries the whole eventCid object, while "event_cid" carries only its
                // value.
                add("type" to event.eventCid)
                // Face count, disposition action and PCS status are added only for PIR events, and
                // each one is skipped when its metadata is absent.
                if (isPir) {
                    event.pcsMetadata
                        ?.faces
                        ?.size
                        ?.let { facesCount -> add("faces" to facesCount) }
                    event.pcsMetadata
                        ?.disposition
                        ?.action
                        ?.rawString
                        ?.let { disposition -> add("disposition_action" to disposition) }
                    event.pcsMetadata
                        ?.status
                        ?.let { status -> add("pcs_status" to status) }
                }
            }.toTypedArray()

        // The pairs are spread into the vararg data parameter.
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.Recent_Event_Card_Tapped,
            data = *eventParams,
        )
    }

    @VisibleForTesting
    internal suspend fun createUiState(event: Event?): EventCardUiState {
        return if (event == null) {
            EventCardUiState()
        } else {
            // cardWidth is a StateFlow, so first() returns at once when the current width is
            // already positive and otherwise suspends.
            val width = cardWidth.filter { it > 0 }.first()
            // Age is now minus the event's epoch-second timestamp. A future timestamp gives a
            // negative age, which falls below both thresholds.
            val age = clock.now() - Instant.fromEpochSeconds(event.timestamp)
            val disableSnapshots = age < CLIP_AVAILABILITY_DELAY
            // Example: at age 25 seconds snapshots are shown and retries are still on, and at 30
            // seconds both flags are false.
            val animateSnapshots = age < CLIP_AVAILABILITY_DELAY + SNAPSHOT_DOWNLOAD_RETRY_DELAY
            val cardType = cardType(event, width, disableSnapshots)
            val snapshots =
                when (cardType) {
                    is EventCardType.Standard -> cardType.snapshots
                    is EventCardType.Odmon -> {
                        listOfNotNull(cardType.snapshot)
                    }
                }
            EventCardUiState(
                event = event,
                eventAge = age,
                snapshots = snapshots,
                retrySnapshotDownloads = animateSnapshots,
                actionType = actionType(event, cardType, age),
                description = description(event, cardType),
            )
        }
    }

    private fun cardType(
        event: Event,
        width: Int,
        disableSnapshots: Boolean,
    ): EventCardType {
        // Only person-on-property events whose first track has an image path become Odmon. All
        // other events fall through to Standard.
        if (event.pcsMetadata != null && event.pcsMetadata!!.isPersonOnPropertyEvent()) {
            val personSnapshot =
                event.pcsMetadata
                    ?.tracks
                    ?.firstOrNull()
                    ?.imagePath
                    ?.let { profilesRepository.imageUrl(path = it) }

            if (personSnapshot != null) {
                return EventCardType.Odmon(
                    snapshot =
                        if (!disableSnapshots) {
                            EventCardSnapshot(
                                url = personSnapshot,
                                aspectRatio = "16:9".toLocalAspectRatioFloat(),
                            )
                        } else {
                            null
                        },
                )
            }
        }

        return EventCardType.Standard(
            snapshots =
                if (!disableSnapshots) {
                    eventVideoSnapshots(
                        event = event,
                        width = width,
                    )
                } else {
                    emptyList()
                },
        )
    }

    /**
     * Clips whose preview URL is null are dropped, and the rest keep clip order.
     */
    private fun eventVideoSnapshots(
        event: Event,
        width: Int,
    ): List<EventCardSnapshot> =
        event.video.clips
            .mapNotNull {
                // Preview start: for timestamp 1000 and preRoll 3 this gives 1000 - 3 + 5 = 1002,
                // with a duration of 15 passed alongside.
                val timestamp = event.timestamp - it.preRoll + 5
                val url =
                    it.getMjpegPreviewUrl(
                        apiEnvironment = apiEnvironment,
                        imageWidth = width,
                        timestamp = timestamp,
                        duration = 15,
                    )

                if (url != null) {
                    EventCardSnapshot(
                        url = url.toHttpUrl(),
                        aspectRatio = (it.aspectRatio ?: "16:9").toLocalAspectRatioFloat(),
                    )
                } else {
                    null
                }
            }

    private suspend fun actionType(
        event: Event,
        cardType: EventCardType,
        eventAge: Duration,
    ): EventCardActionType {
        // Events without video get no action whatever the card type, so an Odmon card without
        // video also shows None.
        if (!event.hasVideo()) {
            return EventCardActionType.None
        }

        val actionType =
            if (event.hasVideo() &&
                setOf(EventType.DOORBELL_PRESS, EventType.PIR).contains(event.eventType)
            ) {
                // Doorbell and PIR events under one minute old offer ViewLive, and older ones fall
                // back to SeeHistory.
                if (eventAge < 1.minutes) {
                    val ctaString = ctaText.first()
                    EventCardActionType.ViewLive(text = CharSequenceHolder.Value(ctaString))
                } else {
                    EventCardActionType.SeeHistory
                }
            } else {
                EventCardActionType.SeeHistory
            }

        return when (cardType) {
            is EventCardType.Standard -> {
                actionType
            }
            is EventCardType.Odmon -> {
                // The Odmon card keeps the text of whichever action was computed, but always
                // replaces the action with ViewAgentResponse.
                val text = actionType.text
                EventCardActionType.ViewAgentResponse(
                    text = text,
                )
            }
        }
    }

    private fun description(
        event: Event,
        cardType: EventCardType,
    ): CharSequenceHolder {
        // Both card types use the event's dashboardCardDescription as is.
        val text = event.dashboardCardDescription
        return CharSequenceHolder.Value(value = text)
    }

    private fun eventAvailableDelay(event: Event): Duration {
        // Events without video have nothing to wait for, so reEmitDelay falls back to
        // UPDATE_INTERVAL.
        if (!event.hasVideo()) {
            return 0.seconds
        }

        // Time left until the event reaches CLIP_AVAILABILITY_DELAY of age. Negative results are
        // clamped to zero below.
        val delayTime =
            (Instant.fromEpochSeconds(event.timestamp) + CLIP_AVAILABILITY_DELAY) -
                clock.now()

        return if (delayTime.isPositive()) {
            delayTime
        } else {
            Duration.ZERO
        }
    }

    private fun reEmitDelay(event: Event) =
        eventAvailableDelay(event).let {
            // A positive wait means clips are not yet expected, so the next emission lands exactly
            // when snapshots become enabled.
            if (it.isPositive()) {
                Timber.d("Seconds to possible video availability = %d", it.inWholeSeconds)
                it
            } else {
                UPDATE_INTERVAL
            }
        }
}
