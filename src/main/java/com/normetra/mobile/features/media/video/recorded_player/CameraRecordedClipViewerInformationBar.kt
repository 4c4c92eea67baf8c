/*
 * Draws the information bar shown with a recorded camera clip. Left to right, it holds an optional
 * event icon, a text column and an optional kebab menu button. The text column stacks a monitored
 * label and the formatted start time over the clip's short description, with a bottom row from
 * AgentActionRow. That row asks getPcsChipText for a pill label derived from the PCS metadata and
 * adds a face count when one is present. The same urgency value drives both the icon and the
 * monitored label, so they are styled together. A preview at the end renders several combinations,
 * built by a helper that varies only the disposition action.
 */
package com.normetra.mobile.features.media.video.recorded_player

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.features.dashboard.timeline.EventIcon
import com.normetra.mobile.features.dashboard.timeline.EventMonitoredLabel
import com.normetra.mobile.features.dashboard.timeline.EventUrgency
import com.normetra.mobile.features.dashboard.timeline.EventUrgencyLevel
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isCommonActivityEvent
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isDispatched
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isPersonOnPropertyEvent
import com.normetra.mobile.network.yodaservice.responses.PcsDisposition
import com.normetra.mobile.network.yodaservice.responses.PcsDispositionAction
import com.normetra.mobile.network.yodaservice.responses.PcsMetadata
import com.normetra.mobile.network.yodaservice.responses.PcsStatus
import com.normetra.mobile.ui_library.custom.FaceDetectionCount
import com.normetra.mobile.utils.extensions.toFullMonthDayYearTimeFormat
import java.time.Instant

/**
 * The event icon and the kebab button share this 40dp square, so both side elements take the same
 * space.
 */
private val imageWidth = 40.dp
private val imageHeight = 40.dp

/**
 * A playerIconResId of 0, which is also the default, means no icon is drawn. pcsMetadata and
 * numberOfFacesDetected only affect the bottom row, through AgentActionRow. onKebabMenuClicked is
 * wired to the button only when isRecordingManagerFeatureAvailable is true.
 */
@Composable
fun CameraRecordedClipViewerInformationBar(
    @DrawableRes playerIconResId: Int = 0,
    shortDescription: String,
    eventStartTime: Instant,
    pcsMetadata: PcsMetadata? = null,
    numberOfFacesDetected: Int,
    onKebabMenuClicked: () -> Unit,
    isRecordingManagerFeatureAvailable: Boolean,
    urgency: EventUrgency = EventUrgency.Default,
) {
    // The background comes before padding in the modifier chain, so the padded margin is filled
    // with the video surface colour too.
    Row(
        modifier = Modifier
            .background(SsTheme.colors.bgSurfaceVideoFixed)
            .fillMaxWidth()
            .padding(SsTheme.spacing.s)
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 0 is never a valid resource id, and painterResource would throw on it, so the icon is
        // skipped entirely rather than drawn empty.
        if (playerIconResId != 0) {
            // The padding sits inside the fixed size, so the image is drawn in 40dp minus the end
            // spacing while the slot stays 40dp wide.
            EventIcon(
                modifier = Modifier
                    .size(imageWidth, imageHeight)
                    .padding(end = SsTheme.spacing.s),
                painter = painterResource(id = playerIconResId),
                type = urgency,
            )
        }

        // weight(1f) gives the text column all the width left after the icon and the kebab, so a
        // long description wraps instead of pushing the kebab off the bar.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                EventMonitoredLabel(
                    modifier = Modifier.padding(end = SsTheme.spacing.xs),
                    urgency = urgency,
                )
                // Weighted so the timestamp takes whatever width the monitored label leaves in
                // this row.
                BodySmallText(
                    text = eventStartTime.toFullMonthDayYearTimeFormat(),
                    modifier = Modifier.weight(1f),
                    color = SsTheme.colors.textWhiteFixed,
                )
            }
            TitleMediumText(
                text = shortDescription,
                color = SsTheme.colors.textWhiteFixed,
            )

            // AgentActionRow always emits a Row with top padding, so the xs gap stays below the
            // description even when neither a pill nor a face count is shown.
            AgentActionRow(pcsMetadata, numberOfFacesDetected)
        }

        // No placeholder is kept when the feature is unavailable, so the weighted text column
        // widens into the freed space.
        if (isRecordingManagerFeatureAvailable) {
            CameraRecordedClipKebabIcon(onKebabMenuClicked)
        }
    }
}

/**
 * Tinted with the same fixed white as the bar's text. Its contentDescription is a literal English
 * string rather than a string resource.
 */
@Composable
fun CameraRecordedClipKebabIcon(onKebabMenuClicked: () -> Unit) {
    IconButton(
        onClick = onKebabMenuClicked,
        modifier = Modifier.size(imageWidth, imageHeight),
    ) {
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = "Kebab menu",
            tint = SsTheme.colors.textWhiteFixed,
        )
    }
}

/**
 * The branches are checked in order and the first match wins. Dispatched or person-on-property
 * events, and a CanceledIntrusionHandled disposition, give agent_handled. A common activity event
 * gives no_issues_observed, and anything else gives null, which means no pill. For example,
 * metadata whose action is CanceledIntrusionHandled and that fails the first check still yields
 * agent_handled. The function is marked ReadOnlyComposable because it only reads string resources
 * and emits no UI.
 */
@Composable
@ReadOnlyComposable
private fun getPcsChipText(metadata: PcsMetadata?): String? =
    when {
        // isDispatched and the event checks are extensions called on a nullable receiver, so null
        // metadata reaches them directly.
        metadata.isDispatched ||
            metadata.isPersonOnPropertyEvent() -> stringResource(
            R.string.agent_handled,
        )
        // The safe calls make null metadata or a null disposition fall through to the next branch
        // instead of throwing.
        metadata?.disposition?.action == PcsDispositionAction.CanceledIntrusionHandled -> stringResource(
            R.string.agent_handled,
        )
        metadata.isCommonActivityEvent() -> stringResource(R.string.no_issues_observed)
        else -> null
    }

@Composable
private fun AgentActionRow(
    metadata: PcsMetadata?,
    numberOfFacesDetected: Int,
) {
    // Resolved once and reused twice: to draw the pill and to decide whether a spacer separates it
    // from the face count.
    val pcsLabelText = getPcsChipText(metadata)
    Row(
        modifier = Modifier.padding(top = SsTheme.spacing.xs),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,

    ) {
        // Inside let, the outer pcsLabelText is used instead of the lambda parameter; it is the
        // same non-null value.
        pcsLabelText?.let {
            Pill(
                modifier = Modifier,
                text = pcsLabelText,
                use = Use.Standard,
            )
        }
        // takeIf drops zero and negative counts, so the count widget only appears for a positive
        // number, and inside apply this is that count. The spacer is added only when a pill
        // precedes it. For example, a null label with 3 faces gives just the count, flush left,
        // while a label with 3 faces gives pill, gap, count.
        numberOfFacesDetected.takeIf { it > 0 }?.apply {
            pcsLabelText?.run {
                // In this Row, start padding on an otherwise empty Spacer acts as a horizontal gap
                // of spacing.s.
                Spacer(
                    modifier = Modifier.padding(start = SsTheme.spacing.s),
                )
            }
            FaceDetectionCount(numberOfFacesDetected = this)
        }
    }
}

/**
 * Each sample pairs a heading with a bar so the variants can be compared side by side in the
 * preview pane.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF0F0F0)
@Composable
private fun InfoBarPreview() {
    SsTheme {
        Box(
            modifier = Modifier
                .systemBarsPadding()
                .fillMaxSize()
                .background(SsTheme.colors.bgPageVideoFixed),
        ) {
            Column(
                modifier = Modifier.padding(SsTheme.spacing.s),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TitleMediumText("With Pcs meta content")

                // With no urgency argument, this bar uses EventUrgency.Default, so it shows the
                // baseline styling of icon and label.
                CameraRecordedClipViewerInformationBar(
                    playerIconResId = R.drawable.ic_monitoring_agent_event,
                    shortDescription = "Motion Detected",
                    eventStartTime = Instant.now(),
                    pcsMetadata = infoBarPreviewPcsMetadata(PcsDispositionAction.DispatchedPolice),
                    numberOfFacesDetected = 3,
                    onKebabMenuClicked = {},
                    isRecordingManagerFeatureAvailable = true,
                )
                TitleMediumText("With Pcs meta content + high urgency")

                // The explicit High monitored urgency restyles the icon and the monitored label
                // together.
                CameraRecordedClipViewerInformationBar(
                    playerIconResId = R.drawable.ic_monitoring_agent_event,
                    shortDescription = "Motion Detected",
                    eventStartTime = Instant.now(),
                    pcsMetadata = infoBarPreviewPcsMetadata(PcsDispositionAction.DispatchedFire),
                    numberOfFacesDetected = 3,
                    onKebabMenuClicked = {},
                    isRecordingManagerFeatureAvailable = true,
                    urgency = EventUrgency.Monitored(urgency = EventUrgencyLevel.High),
                )

                TitleMediumText("With Pcs meta content + normal urgency")

                CameraRecordedClipViewerInformationBar(
                    playerIconResId = R.drawable.ic_monitoring_agent_event,
                    shortDescription = "Motion Detected",
                    eventStartTime = Instant.now(),
                    pcsMetadata = infoBarPreviewPcsMetadata(PcsDispositionAction.DispatchedMedical),
                    numberOfFacesDetected = 3,
                    onKebabMenuClicked = {},
                    isRecordingManagerFeatureAvailable = true,
                    urgency = EventUrgency.Monitored(urgency = EventUrgencyLevel.Low),
                )

                TitleMediumText(
                    "With Pcs meta content + no issues observed",
                )

                // CanceledAI is passed here, and what pill appears depends on how the metadata
                // extensions classify that action.
                CameraRecordedClipViewerInformationBar(
                    playerIconResId = R.drawable.ic_monitoring_agent_event,
                    shortDescription = "Motion Detected",
                    eventStartTime = Instant.now(),
                    pcsMetadata = infoBarPreviewPcsMetadata(PcsDispositionAction.CanceledAI),
                    numberOfFacesDetected = 3,
                    onKebabMenuClicked = {},
                    isRecordingManagerFeatureAvailable = true,
                    urgency = EventUrgency.Monitored(urgency = EventUrgencyLevel.Low),
                )
                Spacer(Modifier.padding(SsTheme.spacing.s))

                TitleMediumText("With Pcs no Agent Label")
                // Unknown action with a positive face count shows the count without a leading
                // spacer whenever getPcsChipText returns null.
                CameraRecordedClipViewerInformationBar(
                    playerIconResId = R.drawable.ic_monitoring_agent_event,
                    shortDescription = "Motion Detected",
                    eventStartTime = Instant.now(),
                    pcsMetadata = infoBarPreviewPcsMetadata(PcsDispositionAction.Unknown),
                    numberOfFacesDetected = 3,
                    onKebabMenuClicked = {},
                    isRecordingManagerFeatureAvailable = true,
                )
                Spacer(Modifier.padding(SsTheme.spacing.s))

                TitleMediumText("Previous example + no clip count")
                CameraRecordedClipViewerInformationBar(
                    playerIconResId = R.drawable.ic_monitoring_agent_event,
                    shortDescription = "Motion Detected",
                    eventStartTime = Instant.now(),
                    pcsMetadata = infoBarPreviewPcsMetadata(PcsDispositionAction.Unknown),
                    numberOfFacesDetected = 0,
                    onKebabMenuClicked = {},
                    isRecordingManagerFeatureAvailable = true,
                )
                Spacer(Modifier.padding(SsTheme.spacing.s))

                TitleMediumText(
                    "Previous example + not armed state",
                )
                CameraRecordedClipViewerInformationBar(
                    playerIconResId = R.drawable.ic_monitoring_agent_event,
                    shortDescription = "Motion Detected",
                    eventStartTime = Instant.now(),
                    pcsMetadata = infoBarPreviewPcsMetadata(PcsDispositionAction.Unknown),
                    numberOfFacesDetected = 0,
                    onKebabMenuClicked = {},
                    isRecordingManagerFeatureAvailable = true,
                )
                Spacer(Modifier.padding(SsTheme.spacing.s))

                TitleMediumText(
                    "Normal bar - No pcs info",
                )
                // Null metadata combined with the feature turned off shows the bar without the
                // kebab button, and the text column takes the full width after the icon.
                CameraRecordedClipViewerInformationBar(
                    playerIconResId = R.drawable.ic_monitoring_agent_event,
                    shortDescription = "Motion Detected",
                    eventStartTime = Instant.now(),
                    pcsMetadata = null,
                    numberOfFacesDetected = 0,
                    onKebabMenuClicked = {},
                    isRecordingManagerFeatureAvailable = false,
                )
            }
        }
    }
}

/**
 * Status, alarm state and a null reason are fixed, so differences between preview bars come only
 * from the action passed in.
 */
private fun infoBarPreviewPcsMetadata(action: PcsDispositionAction) = PcsMetadata(
    status = PcsStatus.OperatorHandled,
    alarmState = "disarmed",
    disposition = PcsDisposition(action = action, reason = null),
)
