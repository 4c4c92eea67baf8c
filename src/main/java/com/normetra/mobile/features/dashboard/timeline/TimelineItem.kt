/*
 * Renders one timeline event as a clickable Material3 card. TimelineItem works out the event's
 * urgency once per event and uses it, together with the alarm state, to choose the card background
 * and the colored side bar. It then lays out the icon, the time and monitored label, the title,
 * optional info and caption lines, and either a recordings upsell row or a clip/faces count row.
 * While expanded, it also passes the event to EventVideoPlayer inside ProvideViewModels. Every
 * click reaches the caller as a TimelineItemClick value.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.EventMap
import com.normetra.mobile.ui_library.custom.FaceDetectionCount
import com.normetra.mobile.utils.TimeUtility
import com.normetra.mobile.utils.compose.ProvideViewModels
import java.util.Locale

/**
 * TimeLine item layout
 *
 */

@Composable
fun TimelineItem(event: Event, expanded: Boolean, onClick: (TimelineItemClick) -> Unit, isUpsellCameraRecordings: Boolean) {
    // Keyed on event, so toggling expanded or other recompositions reuse the cached urgency; it is
    // recomputed only when a different (non-equal) event arrives.
    val urgencyUI = remember(event) { event.getUiUrgency() }
    val cardModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp)
    // Enabled and disabled elevations are equal, so a card with no clips, which is disabled, looks
    // the same as a clickable one.
    val cardElevation = CardDefaults.cardElevation(
        defaultElevation = OnBoardingCard.elevation,
        disabledElevation = OnBoardingCard.elevation
    )
    // Same reasoning as the elevation: the disabled color matches the enabled one, so disabling
    // never changes the background.
    val cardColors = CardDefaults.cardColors(
        containerColor = getCardBackgroundColor(urgencyUI),
        disabledContainerColor = getCardBackgroundColor(urgencyUI)
    )

    val cardContent: @Composable () -> Unit = {
        Row(Modifier.height(IntrinsicSize.Max)) {
            // The outer Row's IntrinsicSize.Max height gives fillMaxHeight a bounded height, so
            // the bar stretches to exactly the content's height.
            val barColor = barColor(event, urgencyUI)
            if (barColor != BarColor.NONE) {
                // A divider sized to colorBarHeight wide and full height acts as a vertical strip
                // on the card's start edge.
                HorizontalDivider(
                    modifier = Modifier.width(OnBoardingCard.colorBarHeight)
                        .fillMaxHeight(),
                    color = colorResource(id = barColor.barColor)
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        OnBoardingCard.contentPaddingStart,
                        OnBoardingCard.contentPaddingTop,
                        OnBoardingCard.contentPaddingEnd,
                        OnBoardingCard.contentPaddingBottom
                    )
            ) {
                // An id of 0 marks "no icon", so painterResource is only ever called with a real
                // resource id.
                if (event.timelineIconResId != 0) {
                    val painter = painterResource(event.timelineIconResId)
                    EventIcon(
                        Modifier
                            .sizeIn(
                                maxWidth = OnBoardingCard.iconMaxSize,
                                maxHeight = OnBoardingCard.iconMaxSize
                            )
                            .align(Alignment.Top),
                        painter,
                        urgencyUI
                    )
                }
                // The spacer is outside the icon check, so text stays indented by 16dp even when
                // no icon is drawn.
                Spacer(Modifier.width(16.dp))
                Column {
                    // SpaceBetween pins the time to the start and the monitored label to the end
                    // of the same line.
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        EventTime(event.timestamp)
                        EventMonitoredLabel(urgency = urgencyUI)
                    }
                    TitleMediumText(
                        event.timelineInfo
                    )
                    // Optional lines add their own spacer inside the let, so a missing value
                    // leaves no gap behind.
                    event.pcsEventInfo?.let { pcsEventInfo ->
                        Spacer(Modifier.height(SsTheme.spacing.xs))
                        BodySmallText(text = pcsEventInfo)
                    }
                    event.captionText?.let { caption ->
                        Spacer(Modifier.height(8.dp))
                        BodyMediumText(text = caption)
                    }
                    Spacer(Modifier.height(8.dp))
                    // The upsell row replaces the count row entirely; the two are never shown
                    // together.
                    if (isUpsellCameraRecordings) {
                        TryRecordings()
                    } else {
                        RecordingOrFacesCountSection(event, expanded)
                    }
                    if (expanded) {
                        Spacer(Modifier.height(4.dp))

                        // The player is composed only while expanded, so collapsing the card
                        // removes it from composition.
                        ProvideViewModels {
                            EventVideoPlayer(
                                modifier = Modifier.fillMaxWidth(),
                                event = event,
                                onClickClipHandler = {
                                    onClick(TimelineItemClick.OnClip(it))
                                },
                                onClickClipUnavailable = {
                                    onClick(TimelineItemClick.OnClipUnavailable)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    // For example, an event with 0 clips and no upsell yields false, so the card ignores taps; 2
    // clips, or the upsell flag, enables it.
    val isAllowedToOpenCard = event.video.size > 0 || isUpsellCameraRecordings
    // Remembering on both inputs keeps the lambda instance stable across recompositions and
    // rebuilds it when the flag or callback changes; upsell cards report OnTryRecordingsClicked,
    // others OnItem.
    val onTimelineItemClick = remember(isUpsellCameraRecordings, onClick) {
        { onClick(if (isUpsellCameraRecordings) TimelineItemClick.OnTryRecordingsClicked else TimelineItemClick.OnItem) }
    }
    Card(
        onClick = onTimelineItemClick,
        modifier = cardModifier,
        enabled = isAllowedToOpenCard,
        colors = cardColors,
        elevation = cardElevation,
        content = {
            cardContent()
        }
    )
}

@Composable
private fun getCardBackgroundColor(urgency: EventUrgency): Color {
    // Emergency alarms and high-urgency monitored events get the alert background; a monitored
    // event of any other level and every other urgency get the surface color.
    return when (urgency) {
        EventUrgency.AlarmEmergency -> SsTheme.colors.bgAlert
        is EventUrgency.Monitored -> if (urgency.urgency == EventUrgencyLevel.High) {
            SsTheme.colors.bgAlert
        } else {
            SsTheme.colors.bgSurface
        }

        else -> SsTheme.colors.bgSurface
    }
}

@Composable
private fun TryRecordings() {
    // End-aligned so the upsell icon and text sit in the same place as the count row they replace.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_recording),
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = SsTheme.colors.bgSurfaceInfo
        )
        Spacer(Modifier.width(ICON_TEXT_PADDING))
        BodyMediumText(
            text = stringResource(R.string.try_recordings),
            color = SsTheme.colors.bgSurfaceInfo
        )
    }
}

@Composable
private fun RecordingOrFacesCountSection(event: Event, isTimelineExpanded: Boolean) {
    val clipsCount = event.video.size

    // Returning early from a composable emits nothing, so events without clips get no row and no
    // expander arrow.
    if (clipsCount == 0) {
        return // Don't show row if there are no video clips
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null metadata or faces list counts as 0. When faces exist, their count is shown
        // instead of the clip count, e.g. 3 faces and 2 clips shows 3 faces.
        val faceCount = event.pcsMetadata?.faces?.count() ?: 0
        if (faceCount > 0) {
            FaceDetectionCount(faceCount)
        } else {
            EventRecordingCount(clipsCount)
        }
        Spacer(Modifier.width(SsTheme.spacing.xs))
        // The arrow reflects the same expanded flag that controls the video player.
        EventRecordingExpander(isExpanded = isTimelineExpanded)
    }
}

/**
 * Shared gap between icons and text, also reused as the time row's vertical padding.
 */
private val ICON_TEXT_PADDING = 4.dp

@Composable
private fun EventTime(timestamp: Long) {
    val context = LocalContext.current
    Row(modifier = Modifier.padding(vertical = ICON_TEXT_PADDING)) {
        // Uppercasing with Locale.ROOT keeps the result independent of the device language's
        // casing rules.
        BodyMediumText(
            TimeUtility.getTimeString(timestamp, 'm', context).uppercase(Locale.ROOT)
        )
    }
}

@Composable
private fun EventRecordingCount(recordingCount: Int) {
    Row(modifier = Modifier.padding(ICON_TEXT_PADDING)) {
        Image(
            painter = painterResource(id = R.drawable.ic_recording),
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterVertically)
        )
        Spacer(Modifier.width(ICON_TEXT_PADDING))
        // The count both selects the plural form and fills the format argument, e.g. 1 picks the
        // "one" quantity string with 1 inserted.
        BodyMediumText(
            pluralStringResource(
                R.plurals.timeline_recordings_count,
                recordingCount,
                recordingCount
            )
        )
    }
}

@Composable
private fun EventRecordingExpander(isExpanded: Boolean) {
    // The up arrow shows while expanded and the down arrow while collapsed.
    val imageId = when (isExpanded) {
        true -> R.drawable.ic_circle_arrow_up
        false -> R.drawable.ic_circle_arrow_down
    }
    Image(painter = painterResource(id = imageId), contentDescription = "")
}

private fun barColor(event: Event, cardType: EventUrgency): BarColor {
    // Checks run in order and the first match wins. A live-view event is always dark gray, even
    // during an alarm, and a HOME event whose urgency is monitored High is RED, because the red
    // check comes before the HOME/AWAY check.
    return when {
        event.isEvent(EventMap.MONITORING_AGENT_LIVE_VIEW) -> BarColor.DARK_GRAY
        event.activityState == AlarmState.ALARM || cardType is EventUrgency.Monitored && cardType.urgency == EventUrgencyLevel.High -> BarColor.RED
        event.activityState == AlarmState.OFF -> BarColor.DARK_GRAY
        event.activityState == AlarmState.HOME || event.activityState == AlarmState.AWAY -> BarColor.BLUE
        else -> BarColor.NONE
    }
}

@Preview
@Composable
private fun TimelineItemPreview_PcsDispositionAction() {
    SsTheme {
    }
}

@Preview
@Composable
private fun TimelineItemPreview_OutdoorDispatch() {
    SsTheme {

    }
}

@Preview
@Composable
private fun TimelinePreview_PracticeMode() {
    SsTheme {

    }
}
