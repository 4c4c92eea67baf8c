/*
 * Renders a scrollable timeline of events grouped by date as a lazy list, with sticky date
 * headers, a placeholder card for days without events and a closing history card once every page
 * is loaded. One piece of state, the expanded event, decides which card is drawn expanded,
 * triggers the viewed analytics and is turned into expand and collapse callbacks by
 * selectedEventStateChanged. Scrolling to the end calls onLoadMore through isAtBottom. Scroll
 * requests from scrollToFlow are mapped to list positions by eventIndex, whose counting must match
 * the header-and-card layout built in the LazyColumn. The first entry of localEvents is handled,
 * which may snap the list to the top, and is then handed back through handelEvents.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.models.extensions.cameraUnavailable
import com.normetra.mobile.data.models.extensions.detections
import com.normetra.mobile.data.models.extensions.recordingAvailable
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.RecordingType
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.network.yodaservice.responses.Detection
import com.normetra.mobile.network.yodaservice.responses.Video
import com.normetra.mobile.services.socketlink.Event

import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

import org.koin.compose.koinInject

private val EVENT_LIST_BOTTOM_SPACE = 58.dp

/**
 * The iteration order of groupedEvents sets both the on-screen order and the positions computed by
 * eventIndex and analyticsEventIndex, so the map passed in must iterate in display order.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
fun TimelineList(
    modifier: Modifier = Modifier,
    groupedEvents: Map<LocalDate, List<Event>>,
    allEventsLoaded: Boolean,
    onLoadMore: () -> Unit,
    onClipClick: (child: Event, clip: Clip) -> Unit,
    onClipUnavailableClick: () -> Unit,
    scrollToFlow: Flow<Event>? = null,
    analyticsRepository: AnalyticsRepository = koinInject(),
    onExpandedEvent: (Event, Boolean) -> Unit,
    upsellCameraRecordings: Boolean,
    onTryRecordingsClicked: (String) -> Unit,
    localEvents: List<TimelineUiEvents>,
    handelEvents: (TimelineUiEvents) -> Unit = {}
) {
    val spacing = SsTheme.spacing.s
    // The theme spacing is converted to pixels so that it can be passed as an integer scroll
    // offset when snapping to the first item.
    val spacerHeightValue = with(LocalDensity.current) { spacing.toPx() }
    // Holds at most one event, and remember keeps it only across recompositions. Selecting another
    // event collapses the previous one, because a card is drawn expanded only when its eventId
    // matches this value.
    val expandedEvent = remember { mutableStateOf<Event?>(null) }
    val listState = rememberLazyListState()
    // Reading the value here makes the composable recompose on each selection change and restarts
    // the keyed analytics effect below.
    val selectedEvent = expandedEvent.value

    // Keyed on the selection, so analytics is sent once for each newly expanded event. Collapsing
    // to null sends nothing, and expanding the same event again after a collapse sends again
    // because the key goes from null back to the event.
    LaunchedEffect(selectedEvent) {
        expandedEvent.value?.let { event ->
            eventExpandedAnalytics(
                analyticsRepository = analyticsRepository,
                groupedEvents = groupedEvents,
                event = event
            )
        }
    }

    // Launched once for the life of the composition. snapshotFlow emits whenever expandedEvent
    // changes, and selectedEventStateChanged turns those changes into (event, true) on expansion
    // and (previous, false) on collapse to null.
    LaunchedEffect(Unit) {
        selectedEventStateChanged(snapshotFlow { expandedEvent.value })
            .collect { (event, expanded) -> onExpandedEvent(event, expanded) }
    }
    
    // Derived state recomposes only when the boolean flips, so the effect calls onLoadMore once
    // per false-to-true change and not repeatedly while the list stays at the bottom.
    val loadMorePageTrigger = isAtBottom(listState)
    LaunchedEffect(loadMorePageTrigger) {
        if (loadMorePageTrigger) {
            onLoadMore()
        }
    }
    
    // Runs each time the localEvents list changes and processes only its first entry; any later
    // entries wait until the list changes again. The entry is passed to handelEvents whatever its
    // type.
    LaunchedEffect(localEvents) {
        localEvents.firstOrNull()?.let {
            // Scrolls only when the list is not already showing item 0, passing the negative
            // spacing in pixels as the scroll offset.
            if (it == TimelineUiEvents.SnapToFirstItem && listState.firstVisibleItemIndex != 0)
                listState.scrollToItem(0, -spacerHeightValue.toInt())
            handelEvents(it)
        }
    }
    
    // The collector restarts whenever groupedEvents changes, so indices are always looked up in
    // the current grouping. An emitted event that is not in any group gets -1 and is dropped.
    if (scrollToFlow != null) {
        LaunchedEffect(groupedEvents) {
            scrollToFlow.collect { event ->
                val index = eventIndex(groupedEvents, event.eventId)
                if (index >= 0) {
                    // The index counts header and placeholder rows, so it is the LazyColumn item
                    // position. The event is then selected, but it is drawn expanded only if
                    // recordingAvailable holds.
                    listState.scrollToItem(index)
                    expandedEvent.value = event
                }
            }
        }
    }
    
    LazyColumn(
        modifier = modifier,
        state = listState
    ) {
        // Each date adds a sticky header followed by either one placeholder card or one item per
        // event, which is the same layout that eventIndex counts.
        groupedEvents.forEach { (date, events) ->
            stickyHeader {
                TimelineHeader(date = date)
            }
            if (events.isEmpty()) {
                item {
                    TimelineCard(
                        eventType = TimelineCardType.Empty,
                        title = stringResource(R.string.timeline_no_events_title),
                        subtitle = stringResource(R.string.timeline_no_events_subtitle),
                        event = null
                    )
                }
                // Skips to the next date, which also skips the history card check, so when the
                // last date has no events no history card is added.
                return@forEach
            }
            // eventId of the last event in this date group; only the card with that id gets
            // animateLiveEventOnClick.
            val stableExpandedEvent = events.last().eventId
            items(
                count = events.size,
                key = { index -> events[index].hashCode() }
            ) { index ->
                val event = events[index]
                // Matching is by eventId rather than by equality, so a refreshed copy of the
                // selected event stays expanded.
                if (event.recordingAvailable && event.eventId == expandedEvent.value?.eventId) {
                    ExpandedTimelineCard(
                        onTryRecordingsClicked = onTryRecordingsClicked,
                        upsellCameraRecordings = upsellCameraRecordings,
                        analyticsRepository = analyticsRepository,
                        event = event,
                        spacing = spacing,
                        onClipClick = onClipClick,
                        onCollapseClick = {
                            expandedEvent.value = null
                        }
                    )
                } else {
                    TimelineCard(
                        event = event,
                        animateLiveEventOnClick = event.eventId == stableExpandedEvent,
                        spacing = spacing,
                        onClick = {
                            if (!event.cameraUnavailable) {
                                // A click on an event whose camera is available but has no
                                // recording does nothing. An unavailable camera always goes to
                                // onClipUnavailableClick, whether or not a recording exists.
                                if (event.recordingAvailable) {
                                    expandedEvent.value = event
                                }
                            } else {
                                onClipUnavailableClick()
                            }
                        }
                    )
                }
            }
            // Once allEventsLoaded is true the history card follows the last date group only.
            if (allEventsLoaded && date == groupedEvents.keys.last()) {
                item {
                    TimelineCard(
                        eventType = TimelineCardType.Blank,
                        title = stringResource(R.string.timeline_history_title),
                        subtitle = stringResource(R.string.timeline_history_subtitle),
                        event = null
                    )
                }
            }
        }
    }
}

/**
 * True only when the last item is fully inside the viewport and the second visible item is not
 * index 1, so a short list that fits on screen without scrolling never triggers loading. Example:
 * 10 items, visible 5..9, the last at offset 600 with size 80 and a viewport of 700 gives 680 ≤
 * 700 and a second index of 6, so true. Visible 0..3 of 4 items has a second index of 1, so false.
 */
@Composable
private fun isAtBottom(state: LazyListState): Boolean {
    return remember(state) {
        // derivedStateOf re-runs only when the layoutInfo it reads changes, and remember(state)
        // keeps one instance per list state.
        derivedStateOf {
            val visibleItemsInfo = state.layoutInfo.visibleItemsInfo
            when {
                state.layoutInfo.totalItemsCount < 2 -> false
                state.layoutInfo.visibleItemsInfo.size < 2 -> false
                else -> {
                    val secondListItem = visibleItemsInfo[1]
                    val lastVisibleItem = visibleItemsInfo.last()
                    // With no content padding the start offset is 0, so this equals the end
                    // offset.
                    val viewportHeight =
                        state.layoutInfo.viewportEndOffset + state.layoutInfo.viewportStartOffset
                    (lastVisibleItem.index + 1 == state.layoutInfo.totalItemsCount
                            && lastVisibleItem.offset + lastVisibleItem.size <= viewportHeight && secondListItem.index != 1)
                }
            }
        }
    }.value
}

/**
 * Builds key-value pairs and spreads them as the vararg of send. item_index comes from
 * analyticsEventIndex, which counts events only, unlike the list position from eventIndex. The
 * faces and pcs_status keys appear only when pcsMetadata is non-null, and disposition_action only
 * when there is also an action.
 */
private fun eventExpandedAnalytics(
    analyticsRepository: AnalyticsRepository,
    groupedEvents: Map<LocalDate, List<Event>>,
    event: Event
) {
    analyticsRepository.send(
        analyticsEvent = AnalyticsEvent.TimelineEventViewed,
        data = *buildList {
            add("item_index" to analyticsEventIndex(groupedEvents, event.eventId))
            add("recordings" to event.video.clips.size)
            add("event_type" to event.eventType.toString())
            add("event_cid" to event.eventCid.value)
            event.pcsMetadata?.let { pcsMetadata ->
                add("faces" to pcsMetadata.faces.size)
                pcsMetadata.disposition?.action?.let { action ->
                    add("disposition_action" to action.toString())
                }
                add("pcs_status" to pcsMetadata.status.toString())
            }
            // Both detection flags are always sent, true or false, based on the detections of the
            // event's video.
            event.video.run {
                detections.run {
                    add("package_detected" to contains(Detection.PACKAGE))
                    add("person_detected" to contains(Detection.HUMAN))
                }
            }
        }.toTypedArray()
    )
}

/**
 * Example: groups [A, B], [], [C]. C is reached with startPosition 3 + 2 = 5, giving 5 + 0 + 1 =
 * 6, matching header 0, A 1, B 2, header 3, placeholder 4, header 5, C 6. Returns -1 when no group
 * holds the id.
 */
internal fun eventIndex(
    groupedEvents: Map<LocalDate, List<Event>>,
    eventId: Long
): Int {
    var startPosition = 0
    groupedEvents.values.forEach { events ->
        val index = events.indexOfFirst { it.eventId == eventId }
        if (index >= 0) {
            return startPosition + index + 1
        }
        // Each date group takes one sticky header plus its cards, and an empty group takes a
        // header plus the single "no events" card, so it counts as 2. The history card added when
        // allEventsLoaded follows the last group, so it moves no event's index.
        startPosition += if (events.isNotEmpty()) events.size + 1 else 2
    }
    return -1
}

/**
 * Zero-based position among events only, where headers and placeholder cards add nothing; with the
 * groups [A, B], [], [C], C is at 2. Returns -1 when the id is not found.
 */
private fun analyticsEventIndex(
    groupedEvents: Map<LocalDate, List<Event>>,
    eventId: Long
): Int {
    var startPosition = 0
    groupedEvents.values.forEach { events ->
        val index = events.indexOfFirst { it.eventId == eventId }
        if (index >= 0) {
            return startPosition + index
        }
        startPosition += events.size
    }
    return -1
}

/**
 * previousItem lives in the closure of this call, so it belongs to the returned flow. Changes are
 * found with equals. null→A emits (A, true), A→B emits only (B, true), B→null emits (B, false),
 * and a repeated equal value emits nothing.
 */
private fun <R : Event> selectedEventStateChanged(selectedFlow: Flow<R?>): Flow<Pair<R, Boolean>> {
    var previousItem: R? = null
    return selectedFlow.transform { item ->
        if (item != previousItem) {
            val previous = previousItem
            when {
                item != null -> emit(item to true)
                previous != null -> emit(previous to false)
            }
            previousItem = item
        }
    }
}

/**
 * Sends the upsell event with no extra data.
 */
fun sendUpsellRecordingAnalytics(analyticsRepository: AnalyticsRepository) {
    analyticsRepository.send(AnalyticsEvent.Upsell_Camera_Timeline_Card_Clicked)
}

/**
 * Passes allEventsLoaded as true, so the history card appears after the last date group.
 */
@Preview(showBackground = true)
@Composable
private fun TimelineListPreview() {
    // remember runs the partitioning once rather than on every recomposition of the preview.
    val groupedEvents = remember {
        TimelineViewModel.partitionEvents(previewEvents(), null)
    }
    SsTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = SsTheme.colors.bgPageVar
        ) {
            TimelineList(
                groupedEvents = groupedEvents,
                allEventsLoaded = true,
                onLoadMore = {},
                onClipClick = { _, _ -> },
                onClipUnavailableClick = {},
                onExpandedEvent = { _, _ -> },
                upsellCameraRecordings = false,
                onTryRecordingsClicked = {},
                localEvents = emptyList()
            )
        }
    }
}

/**
 * Timestamps are set relative to now and spread over several days so the events fall into separate
 * date groups. Only events 2 and 3 carry video clips.
 */
private fun previewEvents(): List<Event> {
    val now = Instant.now()
    return listOf(
        PreviewEvent(
            id = 1,
            startTimestamp = now.minus(2, ChronoUnit.HOURS),
            alarmState = AlarmState.TEST,
            eventDrawable = R.drawable.ic_check_circle_gray,
            title = "Automatic Test Signal Received"
        ),
        PreviewEvent(
            id = 2,
            startTimestamp = now.minus(1, ChronoUnit.DAYS),
            alarmState = AlarmState.TEST,
            eventDrawable = R.drawable.ic_motion_gray,
            title = "Camera Motion Detected",
            sensorName = "Den",
            video = Video(
                listOf(
                    Clip(
                        uuid = "uuid",
                        clipId = 1,
                        preRoll = 0,
                        postRoll = 0,
                        cameraName = "Den",
                        cameraModel = SsCameraModel.SIMPLICAM,
                        aspectRatio = "16:9",
                        recordingType = RecordingType.TEP
                    )
                )
            )
        ),
        PreviewEvent(
            id = 3,
            startTimestamp = now.minus(2, ChronoUnit.DAYS),
            alarmState = AlarmState.OFF,
            eventDrawable = R.drawable.ic_shield_off_gray,
            title = "System Disarmed",
            sensorName = "NormeTra App",
            video = Video(
                listOf(
                    Clip(
                        uuid = "uuid1",
                        clipId = 1,
                        preRoll = 0,
                        postRoll = 0,
                        cameraName = "Den",
                        cameraModel = SsCameraModel.SIMPLICAM,
                        aspectRatio = "16:9",
                        recordingType = RecordingType.TEP
                    ),
                    Clip(
                        uuid = "uuid2",
                        clipId = 2,
                        preRoll = 0,
                        postRoll = 0,
                        cameraName = "Living Room",
                        cameraModel = SsCameraModel.SIMPLICAM,
                        aspectRatio = "16:9",
                        recordingType = RecordingType.TEP
                    )
                )
            )
        ),
        PreviewEvent(
            id = 4,
            startTimestamp = now.minus(2, ChronoUnit.DAYS).minus(10, ChronoUnit.MINUTES),
            alarmState = AlarmState.HOME,
            eventDrawable = R.drawable.ic_shield_home_blue,
            title = "System Armed in Home Mode"
        ),
        PreviewEvent(
            id = 5,
            startTimestamp = now.minus(2, ChronoUnit.DAYS).minus(3, ChronoUnit.HOURS),
            alarmState = AlarmState.TEST,
            eventDrawable = R.drawable.ic_recording_box,
            title = "User Recording"
        ),
        PreviewEvent(
            id = 6,
            startTimestamp = now.minus(3, ChronoUnit.DAYS),
            alarmState = AlarmState.OFF,
            eventDrawable = R.drawable.ic_shield_off_red,
            title = "Alarm Canceled",
            sensorName = "Normetra App"
        ),
        PreviewEvent(
            id = 7,
            startTimestamp = now.minus(3, ChronoUnit.DAYS).minus(1, ChronoUnit.MINUTES),
            alarmState = AlarmState.ALARM,
            eventDrawable = R.drawable.ic_entry_red,
            title = "Alarm Triggered",
            sensorName = "Front Door Entry Sensor"
        ),
        PreviewEvent(
            id = 8,
            startTimestamp = now.minus(8, ChronoUnit.DAYS),
            alarmState = AlarmState.TEST,
            eventDrawable = R.drawable.ic_check_circle_gray,
            title = "Automatic Test Signal Received"
        )
    )
}
