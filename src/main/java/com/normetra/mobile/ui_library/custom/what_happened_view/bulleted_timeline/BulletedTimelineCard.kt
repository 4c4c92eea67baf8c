/*
 * Draws one timeline row: a bold body text with an optional pill, a details row with a live
 * relative time, a camera label and a rotating arrow, and, for video dropdowns only, an animated
 * panel that hosts an event video player. Expansion is shared through a StateFlow that holds the
 * key of the one expanded row; each card compares that key to its own uniqueKey and keeps a local
 * flag so a tap shows at once. A header tap flips the local flag and passes the new value to the
 * caller, which is expected to update the shared flow. The time label is recomputed every 500 ms
 * from the event instant.
 */
package com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.BodyLargeBoldText
import com.normetra.mobile.compose_ui.theme.BodyMediumBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.launchClipUnavailable
import com.normetra.mobile.features.dashboard.timeline.EventVideoPlayer
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedClipViewerActivity
import com.normetra.mobile.features.media.video.recorded_player.RecordedClipLaunchSource
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.utils.compose.ProvideViewModels
import com.normetra.mobile.utils.extensions.toHourMinuteFormat
import java.time.Duration
import java.time.Instant
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Composable
fun BulletedTimelineCard(
    modifier: Modifier = Modifier,
    uiState: TimelineRowUiState,
    currentExpandedRow: StateFlow<String?>,
    onClick: (isExpanded: Boolean) -> Unit,
    contentClicked: () -> Unit
) {
    // Despite the name, this holds the expanded row's key (or null), not a boolean.
    val isExpanded by currentExpandedRow.collectAsStateWithLifecycle()
    // The local flag starts collapsed and is resynced below, so a tap can change it before the
    // shared flow catches up.
    var expansionState by remember { mutableStateOf(false) }

    // Runs again whenever the shared key changes, which collapses this row when another expands:
    // if the flow emits "b" and this row's key is "a", the flag becomes false.
    LaunchedEffect(isExpanded) {
        expansionState = isExpanded == uiState.uniqueKey
    }

    // Rows without a video dropdown always end up false, so tapping them never expands anything;
    // video rows toggle, and the caller gets the new state.
    BulletedTimelineCardContent(
        modifier = modifier,
        state = uiState,
        isExpanded = expansionState,
        onClick = {
            expansionState = uiState.dropDownContent is TimelineRowDropdown.Video && !expansionState
            onClick(expansionState)
        },
        contentClicked = contentClicked
    )
}

@Suppress("LongMethod")
@Composable
private fun BulletedTimelineCardContent(
    modifier: Modifier,
    state: TimelineRowUiState,
    isExpanded: Boolean,
    onClick: () -> Unit,
    contentClicked: () -> Unit
) {
    // With indication set to null below, taps on the header show no ripple or press feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Column(modifier = modifier) {
        Column(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = onClick
            )
        ) {
            // body
            BulletedTimelineBodyContent(
                modifier = Modifier.padding(bottom = 8.dp),
                state
            )

            // details
            if (state.eventTime != null || state.rightLabelText != null || state.dropDownContent is TimelineRowDropdown.Video) {
                // The details row is drawn only when it would show at least one of the time, the
                // camera label or the arrow, so no empty padded row appears.
                BulletedTimelineDetailsContent(state, isExpanded)
            }
        }
        // content
        if (state.dropDownContent is TimelineRowDropdown.Video) {
            // The panel sits outside the clickable column, so taps inside the player do not toggle
            // expansion.
            BulletedTimelineExpandedContent(
                contentClicked = contentClicked,
                content = getWhatHappenedViewDropDown(state.dropDownContent.event),
                isExpanded = isExpanded
            )
        }
    }
}

/**
 * Returns a composable lambda instead of composing directly; its contentOnClick argument is the
 * card's contentClicked, called before the clip viewer activity is started.
 */
private fun getWhatHappenedViewDropDown(event: Event): @Composable ColumnScope.(contentOnClick: () -> Unit) -> Unit =
    { contentOnClick ->
        val context = LocalContext.current
        ProvideViewModels {
            // The context is read from the composition, so the clip handlers start activities with
            // the context of the screen hosting this card.
            EventVideoPlayer(
                modifier = Modifier.fillMaxWidth(),
                event = event,
                onClickClipHandler = { clip ->
                    contentOnClick()
                    context.startActivity(
                        CameraRecordedClipViewerActivity.create(
                            context = context,
                            cameraUuid = clip.uuid,
                            eventId = event.eventId,
                            launchSource = RecordedClipLaunchSource.ALARM_EXPERIENCE,
                        )
                    )
                },
                onClickClipUnavailable = { context.launchClipUnavailable() }
            )
        }
    }

@Composable
private fun BulletedTimelineBodyContent(
    modifier: Modifier, state: TimelineRowUiState
) {
    val context = LocalContext.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With fill = false the text shrinks to make room for the pill but does not stretch, so
        // the pill stays beside short text and is not pushed to the far edge.
        BodyLargeBoldText(
            text = state.bodyText,
            modifier = Modifier.weight(1f, fill = false),
            color = SsTheme.colors.textPrimary,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Visible,
        )

        // Without a timelinePill the row holds only the body text.
        state.timelinePill?.let {
            Pill(
                text = it.getText(context),
                use = it.pillUse,
                modifier = Modifier.padding(start = 12.dp)
            )
        }
    }
}

@Composable
private fun BulletedTimelineExpandedContent(
    content: @Composable
    ColumnScope.(contentClicked: () -> Unit) -> Unit,
    isExpanded: Boolean,
    contentClicked: () -> Unit
) {
    // The content is composed only while visible or while the exit animation runs, so the video
    // player is not created for collapsed rows.
    AnimatedVisibility(
        visible = isExpanded,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = 16.dp)
        ) {
            // The panel content receives the same callback the caller gave the card.
            content(contentClicked)
        }
    }
}

@Composable
private fun BulletedTimelineDetailsContent(
    state: TimelineRowUiState,
    isExpanded: Boolean
) {
    Row(
        modifier = Modifier.padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The time label appears only when an event time is present, and uses the left-label
        // content description.
        state.eventTime?.let {
            TimeTextWrapper(it, state.leftLabelTextContentDescription)
        }

        state.rightLabelText?.let {
            IconTextWrapper(
                icon = R.drawable.ic_camera,
                contentDescription = state.rightLabelContentDescription,
                text = it.getValue(),
                modifier = Modifier.padding(end = 10.dp)
            )
        }

        // This weighted spacer takes the leftover width and pushes the arrow to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        if (state.dropDownContent is TimelineRowDropdown.Video) {
            BulletedTimelineExpansionIcon(
                contentDescription = state.dropDownContent.contentDescription,
                tint = SsTheme.colors.shape,
                isExpanded
            )
        }
    }
}

@Composable
private fun TimeTextWrapper(instant: Instant, contentDescription: String) {
    // The strings are resolved once here and handed to the plain formatting function, which has no
    // access to resources.
    val justNow = stringResource(com.normetra.mobile.R.string.alarm_screen_what_happened_just_now)
    val thirtyMinuteFormat = stringResource(com.normetra.mobile.R.string.alarm_screen_what_happened_min_ago)

    // Computed synchronously so the first frame already shows a label, before the refresh loop
    // ticks.
    var timeText by remember {
        mutableStateOf(getWhatHappenedTimeLabelText(instant, justNow, thirtyMinuteFormat))
    }

    // Keyed on Unit, so the loop starts once and is cancelled when this composable leaves
    // composition.
    LaunchedEffect(Unit) {
        launch {
            while (isActive) {
                // A 500 ms tick is frequent enough for the minute label to change promptly at each
                // boundary.
                delay(500)
                timeText = getWhatHappenedTimeLabelText(instant, justNow, thirtyMinuteFormat)
            }
        }
    }

    IconTextWrapper(
        icon = R.drawable.ic_time,
        contentDescription = contentDescription,
        text = timeText,
        modifier = Modifier.padding(end = 10.dp)
    )
}

@Composable
private fun IconTextWrapper(
    modifier: Modifier = Modifier,
    icon: Int,
    contentDescription: String,
    text: CharSequence
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            tint = SsTheme.colors.shapeVar,
        )
        BodyMediumBoldText(
            text = text,
            color = SsTheme.colors.textSecondary,
            modifier = Modifier.padding(start = 6.dp),
        )
    }
}

/**
 * Chooses a label by elapsed time: 42 s gives justNow; 125 s gives the format filled with 2,
 * because toMinutes drops the remainder; exactly 1800 s still gives 30; 1801 s gives the clock
 * time. A timestamp in the future has a negative duration and so also gives justNow.
 */
fun getWhatHappenedTimeLabelText(
    timestamp: Instant,
    justNow: String,
    thirtyMinuteFormat: String
): String {
    val duration = Duration.between(timestamp, Instant.now())
    return when {
        duration.seconds < 60 -> {
            justNow
        }
        duration.seconds <= 30.minutes.inWholeSeconds -> {
            String.format(thirtyMinuteFormat, duration.toMinutes())
        }
        else -> {
            timestamp.toHourMinuteFormat()
        }
    }
}

@Composable
private fun BulletedTimelineExpansionIcon(
    contentDescription: String,
    tint: Color,
    isExpanded: Boolean,
) {
    // The arrow turns from 0 to 180 degrees over 500 ms when expanded and back when collapsed, so
    // it points up while the panel is open.
    val rotationTransition by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        animationSpec = tween(
            durationMillis = 500,
            easing = FastOutSlowInEasing
        )
    )

    Icon(
        painter = painterResource(R.drawable.ic_arrow_down_circled),
        contentDescription = contentDescription,
        modifier = Modifier
            .padding(start = 10.dp)
            .rotate(rotationTransition),
        tint = tint,
    )
}
