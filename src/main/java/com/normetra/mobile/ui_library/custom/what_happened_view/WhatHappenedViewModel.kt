/*
 * Builds a timeline of device events for the current alarm and keeps it in a node holder that the
 * composable reads. Alarm status becomes a deduplicated stream of signals. Each new signal clears
 * the timeline, loads events since the signal's timestamp, and then follows live socket events for
 * the current sid. Fetched and live events are both mapped to row states, and a trigger pill is
 * added for events near the alarm that match its cid and zid. The public log methods forward
 * timeline interactions to analytics.
 */
package com.normetra.mobile.ui_library.custom.what_happened_view

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.analytics.InteractiveAlarmAnalytics
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmExperienceRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmState
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline.BulletedTimelineNodes
import com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline.TimelinePill
import com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline.TimelineRowDropdown
import com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline.TimelineRowUiState
import com.normetra.mobile.utils.extensions.secondsToInstant
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber

val TimeOffset = 15.toDuration(DurationUnit.SECONDS)

class WhatHappenedViewModel(
    private val sidRepository: SidRepository,
    private val eventsRepository: EventsRepository,
    interactiveAlarmExperienceRepository: InteractiveAlarmExperienceRepository,
    private val analytics: InteractiveAlarmAnalytics
) : ViewModel() {
    
    // The composable reads this holder, while in this class only the collector launched in init
    // clears it or adds to it.
    val timelineNodes = BulletedTimelineNodes()

    // Any non-alarm state maps to null so the timeline is cleared when the alarm ends.
    // distinctUntilChanged compares signals by cid, zid and timestamp, so a repeated status with
    // equal values does not reload history.
    private val signalFlow = interactiveAlarmExperienceRepository.alarmStatus
        .transform {
            if (it is InteractiveAlarmState.Alarm) {
                // The timestamp is moved back by timeOffset so the history fetch also covers
                // events just before the trigger; for example, with 15 seconds, an alarm at
                // 12:00:30 fetches from 12:00:15.
                emit(
                    WhatHappenedSignal(
                        cid = it.status.signalCode?.cid,
                        zid = it.status.signalCode?.zoneId,
                        timestamp = it.status.alarmTriggeredTimestamp
                            .minus(timeOffset.inWholeSeconds, ChronoUnit.SECONDS)
                    )
                )
            } else {
                emit(null)
            }
        }.distinctUntilChanged()

    init {
        viewModelScope.launch {
            // transformLatest cancels live events for the previous signal, then finishes clearing
            // and loading missed events before it starts live events for the new signal, so
            // fetched history always goes into the timeline ahead of live rows.
            signalFlow
                .transformLatest { signal ->
                    timelineNodes.clear()
                    // A null signal skips the fetch, so only the clear above takes effect.
                    signal?.let {
                        // Each fetched row is passed to prependItem in the order the repository
                        // returned it.
                        fetchMissedEvents(signal).forEach {
                            timelineNodes.prependItem(it)
                        }
                    }
                    if (signal == null) {
                        // An empty flow completes at once, so the timeline stays cleared until the
                        // next signal arrives.
                        emitAll(emptyFlow())
                    } else {
                        emitAll(getNewEventsFlow(signal).filterNotNull())
                    }
                }
                .collect {
                    // Live rows use the same prependItem as history, after every fetched row has
                    // already been added.
                    timelineNodes.prependItem(it)
                }
        }
    }

    // A new distinct non-null sid restarts the socket subscription, and only Standard events whose
    // sid equals the current one become rows.
    private fun getNewEventsFlow(signal: WhatHappenedSignal): Flow<TimelineRowUiState?> = sidRepository.sidFlow
        .filterNotNull()
        .distinctUntilChanged()
        .transformLatest { sid ->
            eventsRepository.socketLinkEvents
                .filterIsInstance<SocketLinkEvent.Standard>()
                .filter { it.event.sid == sid }
                .map { mapEventToRowUi(it.event, signal) }
                .let {
                    emitAll(it)
                }
        }

    private suspend fun fetchMissedEvents(signal: WhatHappenedSignal): List<TimelineRowUiState> {
        // Cancellation is rethrown so transformLatest can drop a fetch that a newer signal has
        // replaced. Any other failure yields no history, and live events still follow.
        return try {
            eventsRepository.fetchLatestEventSinceTimeStamp(signal.timestamp, true)
                .map { event ->
                    mapEventToRowUi(event, signal)
                }
        } catch (t: CancellationException) {
            // pass it up
            throw t
        } catch (_: Exception) {
            // nothing to show
            emptyList()
        }
    }

    // The event id is the row key and missing timeline text becomes empty. Only events with video
    // get a recording-count label and a video dropdown; for example, three clips give the plural
    // for 3.
    private fun mapEventToRowUi(event: Event, signal: WhatHappenedSignal): TimelineRowUiState {
        return TimelineRowUiState(
            uniqueKey = event.eventId.toString(),
            eventTime = event.timestamp.secondsToInstant(),
            bodyText = event.timelineInfo ?: "",
            rightLabelText = if (event.hasVideo()) {
                CharSequenceHolder.Plural(
                    R.plurals.timeline_recordings_count,
                    event.video.size,
                    event.video.size
                )
            } else null,
            timelinePill = getTimelineChips(event, signal),
            dropDownContent = if (event.hasVideo()) {
                TimelineRowDropdown.Video(event = event)
            } else {
                TimelineRowDropdown.None
            }
        )
    }

    // TRIGGER is returned only when both cid and zid are present, the event lies within timeOffset
    // of signal.timestamp with both ends included, and the event matches those codes. For example,
    // with 15 seconds and a signal at 12:00:15, events at 12:00:00 and 12:00:30 can qualify but
    // one at 12:00:31 cannot.
    private fun getTimelineChips(event: Event, signal: WhatHappenedSignal): TimelinePill? {
        return try {
            with(signal) {
                if (cid != null && zid != null) {
                    // The event timestamp is read as epoch seconds, matching secondsToInstant in
                    // mapEventToRowUi.
                    val eventTime = Instant.ofEpochSecond(event.timestamp)
                    if (eventTime.isBefore(timestamp.minus(timeOffset.inWholeSeconds, ChronoUnit.SECONDS)) ||
                        eventTime.isAfter(timestamp.plus(timeOffset.inWholeSeconds, ChronoUnit.SECONDS))) {
                        return null
                    } else if (event.isEqualsToMonitoringEvent(cid, zid)) {
                        return TimelinePill.TRIGGER
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        } catch (t: CancellationException) {
            // pass it up
            throw t
        } catch (e: Exception) {
            // A failure here only drops the pill, and the row is still shown.
            Timber.e(e)
            null
        }
    }

    fun logTimelineShowMoreTapped(isExpanded: Boolean) {
        analytics.logTimelineShowMoreTapped(isExpanded)
    }

    // timelineSize is read at tap time. The recording count is taken from a video dropdown's clip
    // list and is 0 for any other row.
    fun logTimelineEventTapped(index: Int, rowState: TimelineRowUiState, isExpanded: Boolean) {
        analytics.logTimelineEventTapped(
            isExpanded = isExpanded,
            index = index,
            timelineSize = timelineNodes.size,
            rowRecordingCount = (rowState.dropDownContent as? TimelineRowDropdown.Video)?.event?.video?.size ?: 0
        )
    }

    fun logTimelinePreviewTapped() {
        analytics.logTimelinePreviewTapped()
    }
}
