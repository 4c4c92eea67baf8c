/*
 * Draws one row of the timeline lazy list for the event at the given index. The row is a top
 * spacer, then the TimelineItem with its expanded flag and click handler, then extra space after
 * the last event. Every row reads the shared expanded-event state during composition, so changing
 * that state recomposes the rows that read it. A click writes the state back through the
 * remembered handler.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.normetra.mobile.data.models.extensions.isMotionDetectedEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event

internal class TimelineItemContent(
    private val items: List<Event>,
    private val upsellCameraRecordings: Boolean,
    private val itemSpacerHeight: Dp,
    private val onClipClick: (Event, Clip) -> Unit,
    private val onClipUnavailableClick: () -> Unit,
    private val analyticsRepository: AnalyticsRepository,
    private val onTryRecordingsClicked: (String) -> Unit,
    private val lastEventId: Long,
    private val expandedEventDelegate: MutableState<Event?>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the list and must be within items, or this throws.
        val event = items[index]
        // The upsell presentation applies only to motion-detected events, and only while upselling
        // recordings is on.
        val isUpsellMotionItem = upsellCameraRecordings && event.isMotionDetectedEvent()
        Spacer(modifier = Modifier.height(itemSpacerHeight))

        // Equality with the single held event decides which row is expanded.
        val expanded = expandedEventDelegate.value == event
        // The handler is rebuilt only when one of these keys changes. expandedEventDelegate is not
        // a key, so the remembered handler keeps the state object it was first built with.
        val onItemClick: (TimelineItemClick) -> Unit = remember(
            event,
            onClipClick,
            onClipUnavailableClick,
            analyticsRepository,
            onTryRecordingsClicked,
        ) {
            TimelineItemClickHandler(
                event = event,
                onClipClick = onClipClick,
                onClipUnavailableClick = onClipUnavailableClick,
                analyticsRepository = analyticsRepository,
                onTryRecordingsClicked = onTryRecordingsClicked,
                expandedEvent = expandedEventDelegate,
            )
        }
        TimelineItem(
            event = event,
            expanded = expanded,
            isUpsellCameraRecordings = isUpsellMotionItem,
            onClick = onItemClick,
        )
        // Extra space below the last item of the list
        if (event.eventId == lastEventId) {
            // Matched by eventId, so only the row whose id equals lastEventId gets this space.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
