/*
 * Renders a vertical progress tracker in which each TrackingDot becomes a row holding an icon, its
 * title and body text, and a colored vertical line that links it to the next dot. TrackerDotLine
 * takes the icon and line color from each dot's state and decides whether a line is drawn.
 * TrackDot lays out the icon, line and text, and VerticalDivider draws the line as a thin filled
 * Box.
 */
package com.normetra.mobile.compose_ui.dsm.tracker_dots

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleLargeText

@Composable
fun TrackerDotLine(trackingList: List<TrackingDot>) {
    // A line is drawn under every dot except the last. With three dots, indices 0 and 1 get
    // showLine true and index 2 gets false. An empty list draws nothing.
    trackingList.forEachIndexed { index, dot ->
        val lineColor = if (dot.state.lineColored) {
            SsTheme.colors.shapeInfo
        } else {
            SsTheme.colors.borderMedium
        }
        TrackDot(
            painter = painterResource(id = dot.state.dotDrawableRes),
            titleText = dot.titleText,
            bodyText = dot.bodyText,
            lineColor = lineColor,
            showLine = index < trackingList.count() - 1,
        )
    }
}

@Composable
private fun TrackDot(
    painter: Painter,
    titleText: CharSequence,
    bodyText: CharSequence,
    lineColor: Color,
    showLine: Boolean,
) {
    // IntrinsicSize.Min keeps the row only as tall as its content needs, so the divider's
    // fillMaxHeight stretches to the text column's height and the line reaches the bottom of the
    // row, where the next icon begins.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(end = SsTheme.spacing.m),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painter,
                contentDescription = "",
            )
            if (showLine) {
                VerticalDivider(
                    modifier = Modifier.fillMaxHeight(),
                    color = lineColor
                )
            }
        }
        Column(
            modifier = Modifier.padding(start = SsTheme.spacing.s),
            horizontalAlignment = Alignment.Start
        ) {
            TitleLargeText(titleText)
            // This bottom padding sets the gap between rows, and because the divider fills the row
            // height, it also lengthens the line across that gap.
            BodyLargeText(bodyText, modifier = Modifier.padding(bottom = SsTheme.spacing.m))
        }
    }
}

@Composable
private fun VerticalDivider(
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.borderMedium,
    thickness: Dp = 2.5.dp,
) {
    // The empty Box gets its height only from the caller's modifier, so without fillMaxHeight it
    // would have zero height.
    Box(
        modifier = modifier
            .width(thickness)
            .background(color = color)
    )
}

@Preview(showBackground = true)
@Composable
private fun TrackerDotsPreview() {
    SsTheme {
        Column(horizontalAlignment = Alignment.Start) {
            val trackingList = listOf(
                TrackingDot(
                    titleText = "1",
                    bodyText = "1",
                    state = TrackingDotState.NextStep,
                ),
                TrackingDot(
                    titleText = "2",
                    bodyText = "2",
                    state = TrackingDotState.Incomplete,
                ),
                TrackingDot(
                    titleText = "3",
                    bodyText = "3",
                    state = TrackingDotState.Completed,
                ),
            )
            TrackerDotLine(trackingList = trackingList)
        }
    }
}
