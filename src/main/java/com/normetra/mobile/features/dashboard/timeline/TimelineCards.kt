/*
 * Composables for the rows of the timeline list: day headers, placeholder cards, and collapsed or
 * expanded event cards, plus an Event subclass for previews. Both event cards delegate to
 * TimelineItem and differ in the `expanded` flag and in how they turn a TimelineItemClick into
 * callbacks. Each event card puts its `spacing` in a Spacer above the item, so the gap sits before
 * the card.
 */
package com.normetra.mobile.features.dashboard.timeline

import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.LabelLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleSmallText
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.network.yodaservice.responses.RemoteEvent
import com.normetra.mobile.network.yodaservice.responses.Video
import com.normetra.mobile.services.socketlink.Event
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The kinds of placeholder card that the timeline shows in place of an event. */
enum class TimelineCardType { Empty, Blank }

/**
 * Built once at file level and reused by every header. FULL style spells out the weekday, the
 * month name, the day and the year in the locale's order.
 */
private val headerDateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)

/** The sticky header of one day's events. */
@Composable
fun TimelineHeader(date: LocalDate) {
    // The header spans the full width on an opaque page-variant background, so rows scrolled
    // beneath it are covered.
    LabelLargeText(
        text = date.format(headerDateFormatter),
        modifier = Modifier
            .fillMaxWidth()
            .background(SsTheme.colors.bgPageVar)
            .padding(horizontal = 20.dp, vertical = 8.dp)
    )
}

/** A placeholder card with a title and a subtitle: no events on a day, or the end of the history. */
@Composable
fun TimelineCard(eventType: TimelineCardType, title: String, subtitle: String, event: Event?) {
    // A Blank card gets 20dp of vertical padding and an Empty card gets 8dp; both get 20dp
    // horizontally.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = if (eventType == TimelineCardType.Blank) 20.dp else 8.dp)
    ) {
        TitleSmallText(text = title)
        // A fixed 4dp gap separates the title from the subtitle.
        Spacer(Modifier.height(4.dp))
        BodySmallText(text = subtitle)
    }
}

/** A collapsed event card; a tap anywhere on it calls onClick. */
@Composable
fun TimelineCard(event: Event, animateLiveEventOnClick: Boolean, spacing: Dp, onClick: () -> Unit) {
    // The caller's spacing goes above the item, outside TimelineItem's own layout.
    Spacer(Modifier.height(spacing))
    // The lambda ignores which TimelineItemClick arrived, so every kind of tap on a collapsed card
    // calls `onClick`. The upsell is always off here.
    TimelineItem(
        event = event,
        expanded = false,
        onClick = { onClick() },
        isUpsellCameraRecordings = false
    )
}

/** An expanded event card with its video; a tap on the card collapses it. */
@Composable
fun ExpandedTimelineCard(
    onTryRecordingsClicked: (String) -> Unit,
    upsellCameraRecordings: Boolean,
    analyticsRepository: AnalyticsRepository,
    event: Event,
    spacing: Dp,
    onClipClick: (Event, Clip) -> Unit,
    onCollapseClick: () -> Unit
) {
    Spacer(Modifier.height(spacing))
    // The same TimelineItem with `expanded` true. Unlike the collapsed card, here each click kind
    // is routed separately.
    TimelineItem(
        event = event,
        expanded = true,
        onClick = { click ->
            when (click) {
                // A tap on the item body collapses the card.
                TimelineItemClick.OnItem -> onCollapseClick()
                is TimelineItemClick.OnClip -> onClipClick(event, click.clip)
                // A tap when the player found no clip does nothing.
                TimelineItemClick.OnClipUnavailable -> Unit
                TimelineItemClick.OnTryRecordingsClicked -> {
                    // The analytics event is sent before the callback, so it is recorded even if
                    // the callback navigates away.
                    sendUpsellRecordingAnalytics(analyticsRepository)
                    // Passes the uuid of the event's first clip, or an empty string when there is
                    // no clip or no uuid.
                    onTryRecordingsClicked(event.video.clips.firstOrNull()?.uuid.orEmpty())
                }
            }
        },
        isUpsellCameraRecordings = upsellCameraRecordings
    )
}

/** An event for the previews, with its own title, icon and alarm state. */
internal class PreviewEvent(
    id: Long,
    startTimestamp: Instant,
    private val alarmState: AlarmState,
    private val eventDrawable: Int,
    private val title: String,
    sensorName: String = "",
    video: Video = Video()
) : Event(
    ContextWrapper(null),
    RemoteEvent(eventId = id, timestamp = startTimestamp.epochSecond, sensorName = sensorName, video = video)
) {
    /**
     * Each override returns a constructor value instead of reading the RemoteEvent, so a preview
     * can set the state, icon and title directly.
     */
    override fun getActivityState(): AlarmState = alarmState

    override fun getTimelineIconResId(): Int = eventDrawable

    override fun getTimelineInfo(): String = title
}
