/*
 * Click callback for one timeline event. It handles each TimelineItemClick variant by toggling the
 * event's expansion in shared state, forwarding clip clicks, or sending analytics before opening
 * recordings.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.runtime.MutableState
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event

internal class TimelineItemClickHandler(
    private val event: Event,
    private val onClipClick: (Event, Clip) -> Unit,
    private val onClipUnavailableClick: () -> Unit,
    private val analyticsRepository: AnalyticsRepository,
    private val onTryRecordingsClicked: (String) -> Unit,
    private val expandedEvent: MutableState<Event?>,
) : (TimelineItemClick) -> Unit {
    override fun invoke(target: TimelineItemClick) {
        when (target) {
            TimelineItemClick.OnItem -> {
                // Clicking the expanded item collapses it. Clicking any other item expands this
                // one, and the previous item collapses because the state holds only one event.
                expandedEvent.value = if (expandedEvent.value != event) event else null
            }

            is TimelineItemClick.OnClip -> onClipClick(event, target.clip)

            TimelineItemClick.OnClipUnavailable -> onClipUnavailableClick.invoke()

            TimelineItemClick.OnTryRecordingsClicked -> {
                // Analytics go out before the callback receives the event's sid.
                sendUpsellRecordingAnalytics(analyticsRepository)
                onTryRecordingsClicked(event.sid)
            }
        }
    }
}
