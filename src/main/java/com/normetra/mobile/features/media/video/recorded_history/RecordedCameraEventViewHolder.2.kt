package com.normetra.mobile.features.media.video.recorded_history

import androidx.compose.foundation.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.LabelMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedClipKebabIcon
import com.normetra.mobile.utils.extensions.toFullMonthDayYearTimeFormat
import java.time.Instant

@Composable
private fun InitDetailsContent(
    isNowRemoving: Boolean,
    eventDesc: String,
    timestamp: Instant,
    detectionCount: Int,
    onItemClick: () -> Unit,
    onKebabMenuClicked: () -> Unit,
    isRecordingAvailable: Boolean,
    isRecordingManagerFeatureAvailable: Boolean
) {
    Row(
        modifier = Modifier.padding(start = SsTheme.spacing.s),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1 makes the text take the space left after the optional kebab icon, keeping the
        // icon at the row's end.
        EventTextDetails(
            modifier = Modifier.weight(1f),
            isNowRemoving = isNowRemoving,
            eventDesc = eventDesc,
            timestamp = timestamp,
            detectionCount = detectionCount,
            onItemClick = onItemClick,
            isRecordingAvailable = isRecordingAvailable
        )

        // The kebab menu shows only when a recording exists and the recording manager feature is
        // on; otherwise the text column's weight lets it fill the whole row.
        if (isRecordingAvailable && isRecordingManagerFeatureAvailable) {
            CameraRecordedClipKebabIcon(onKebabMenuClicked)
        }
    }
}

@Composable
private fun EventTextDetails(
    modifier: Modifier,
    isNowRemoving: Boolean,
    eventDesc: String,
    timestamp: Instant,
    detectionCount: Int,
    onItemClick: () -> Unit,
    isRecordingAvailable: Boolean
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // While an event is being removed, a fixed removing title replaces the event description.
        if (isNowRemoving) {
            TitleMediumText(
                text = stringResource(R.string.video_removing_event_title)
            )
        } else {
            TitleMediumText(
                text = eventDesc
            )
        }

        BodySmallText(
            text = timestamp.toFullMonthDayYearTimeFormat(),
            color = SsTheme.colors.textWhiteFixed
        )

        // A zero count hides the chip entirely; for a positive count the plural form is picked
        // from detectionCount, which is also passed as the format argument, e.g. 2 selects the
        // "other" form showing 2.
        if (detectionCount > 0) {
            // Remembered so the same interaction source survives recomposition; with indication
            // set to null the pill gives no ripple on tap.
            val source = remember { MutableInteractionSource() }
            Pill(
                modifier = Modifier
                    .padding(top = SsTheme.spacing.xs)
                    .clickable(
                        interactionSource = source,
                        indication = null,
                        onClick = onItemClick
                    ),
                text = pluralStringResource(
                    id = R.plurals.ai_recorded_history_detected_chip,
                    count = detectionCount,
                    detectionCount
                ),
                use = Use.Standard
            )
        }

        // The "recording" label appears exactly when no recording is available yet, so it marks an
        // event still being captured; available recordings get the kebab menu instead.
        if (!isRecordingAvailable) {
            RecordingLabel()
        }
    }
}

@Composable
private fun RecordingLabel() {
    Row(
        modifier = Modifier
            .padding(
                start = SsTheme.spacing.xs,
                top = SsTheme.spacing.s,
                end = SsTheme.spacing.xs
            )
            .background(
                color = colorResource(id = com.normetra.mobile.compose_ui.R.color.ss_black_40)
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier.padding(SsTheme.spacing.xxs)
        )
        // Read outside drawBehind because colorResource is composable and cannot be called from
        // the draw scope.
        val circleColor = colorResource(id = com.normetra.mobile.compose_ui.R.color.ss_red_base)
        // A 5dp box whose background draws a red circle filling it, acting as a recording dot.
        Box(
            modifier = Modifier
                .size(5.dp)
                .drawBehind {
                    drawCircle(
                        color = circleColor
                    )
                }
        )

        LabelMediumText(
            modifier = Modifier.padding(SsTheme.spacing.xxs),
            text = stringResource(id = R.string.recording)
        )
    }
}

@Composable
@Preview
private fun InitDetailsContentPreview() {
    SsTheme {
        // Preview shows the unavailable-recording case, so the kebab is hidden and the recording
        // label and a two-detection chip are drawn.
        InitDetailsContent(
            isNowRemoving = false,
            eventDesc = "Motion detected",
            timestamp = Instant.now(),
            detectionCount = 2,
            onItemClick = {},
            onKebabMenuClicked = {},
            isRecordingAvailable = false,
            isRecordingManagerFeatureAvailable = true
        )
    }
}
