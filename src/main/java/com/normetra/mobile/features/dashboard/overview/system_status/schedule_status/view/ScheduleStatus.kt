/*
 * Shows one line of schedule status on the dashboard, chosen from the view model's state: nothing,
 * an add-schedule link, a no-schedules-today row, a paused row, or an upcoming arm or disarm row.
 * ScheduleStatus collects that state and three catalog strings, passes one-time navigation events
 * on to the caller, and hands the rest to ScheduleStatusViewContent. ScheduleStatusViewContent
 * takes no view model, so the previews can drive it with fixed states. It reports each shown state
 * as viewed and sends taps back with the row's destination alarm state, or null when there is
 * none.
 */
package com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.android.tools.screenshot.PreviewTest
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkSize
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.view_model.ScheduleStatusState
import com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.view_model.ScheduleStatusUiEvent
import com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.view_model.ScheduleStatusViewModel
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.network.yodaservice.enums.AlarmState

/**
 * Each row's text is looked up in the catalog by this exact id, so changing an id changes which
 * text that row shows.
 */
private val noArmingSchedulesTodayId = ContentfulStringId("1iK54NT3UeRySCzJBw4bmJ")
private val schedulesPausedId = ContentfulStringId("67InV1sHjrHB8CBLSSvDBX")
private val addScheduleId = ContentfulStringId("1Hw5TJsgrnjIrSveJxODSw")

/**
 * Only ids in this set are requested, so an id left out never appears in the returned map and its
 * row falls back to an empty string.
 */
private val contentfulStringId = setOf(
    noArmingSchedulesTodayId,
    schedulesPausedId,
    addScheduleId
)

/**
 * The view model and the catalog default to Koin-injected instances, so callers usually pass only
 * the navigation callback, while tests can supply their own.
 */
@Composable
fun ScheduleStatus(
    modifier: Modifier = Modifier,
    viewModel: ScheduleStatusViewModel = koinViewModel(),
    stringsCatalog: ContentfulStringCatalog = koinInject(),
    onNavigateToAutomations: () -> Unit
) {

    // uiStateWrapper carries both the state to render and a list of pending one-time events;
    // lifecycle-aware collection stops updates while the lifecycle is below started.
    val uiStateWrapper by viewModel.uiState.collectAsStateWithLifecycle()

    // Starts from an empty map, so the first frames show blank text until the catalog emits.
    val contentfulStrings by stringsCatalog.getStrings(contentfulStringId).collectAsStateWithLifecycle(emptyMap())

    // Keyed on the events list, so the effect reruns only when that list changes; each run handles
    // just the first event, and a later one is picked up only after the list changes again.
    LaunchedEffect(key1 = uiStateWrapper.events) {
        // An empty list ends this run with no action.
        val event = uiStateWrapper.events.firstOrNull() ?: return@LaunchedEffect
        when(event) {
            ScheduleStatusUiEvent.NavigateToAutomationsScreen -> {
                // Navigation runs before acknowledgement; an event that is not acknowledged stays
                // first in the list and would fire again if the effect reruns.
                onNavigateToAutomations()
                viewModel.eventHandled(event)
            }
        }
    }

    // Missing strings become empty text rather than null, so rows still lay out before the catalog
    // has loaded.
    ScheduleStatusViewContent(
        uiState = uiStateWrapper.state,
        noSchedulesTodayString = contentfulStrings.getOrDefault(noArmingSchedulesTodayId, ""),
        schedulesPausedString = contentfulStrings.getOrDefault(schedulesPausedId, ""),
        addSchedulesString = contentfulStrings.getOrDefault(addScheduleId, ""),
        scheduleStatusViewed = viewModel::onScheduleStatusViewed,
        onScheduleStatusClicked = viewModel::onScheduleStatusRowTapped,
        modifier = modifier
    )
}

/**
 * Stateless content: all text and callbacks come in as parameters, which lets the previews below
 * render any state with fixed strings.
 */
@Composable
internal fun ScheduleStatusViewContent(
    uiState: ScheduleStatusState,
    noSchedulesTodayString: CharSequence,
    schedulesPausedString: CharSequence,
    addSchedulesString: CharSequence,
    scheduleStatusViewed: (AlarmState?) -> Unit,
    onScheduleStatusClicked: (AlarmState?) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on uiState, so the viewed callback fires once each time the state changes, not on
    // every recomposition; for example, going from NoSchedules to SchedulesPaused fires it twice
    // in all.
    LaunchedEffect(key1 = uiState) {
        // The hidden states report nothing, the three fixed states report null because they carry
        // no destination, and UpcomingSchedule reports its own destination state.
        when (uiState) {
            is ScheduleStatusState.DoNotShowScheduleStatus -> {
            }

            ScheduleStatusState.NoSchedules -> scheduleStatusViewed(null)
            ScheduleStatusState.NoSchedulesToday -> scheduleStatusViewed(null)
            ScheduleStatusState.SchedulesPaused -> scheduleStatusViewed(null)
            is ScheduleStatusState.UpcomingSchedule -> scheduleStatusViewed(uiState.destinationState)
        }
    }
    // Any DoNotShowScheduleStatus state, including the Loading one used in a preview, emits no UI
    // at all.
    when(uiState) {
        is ScheduleStatusState.DoNotShowScheduleStatus -> {
        }

        ScheduleStatusState.NoSchedules -> {
            // With no schedules at all, a small link is shown instead of a row, and toString turns
            // the CharSequence into the plain String that Link takes here.
            Link(
                text = addSchedulesString.toString(),
                modifier = modifier,
                leftIconRes = R.drawable.ic_calendar,
                onClick = { onScheduleStatusClicked(null) },
                size = LinkSize.Small
            )
        }
        ScheduleStatusState.NoSchedulesToday -> {
            // Uses the same grey icon styling as the paused row; a tap passes null because there
            // is no destination state.
            StatusRow(
                modifier = modifier,
                iconRes = R.drawable.ic_calendar,
                iconTint = SsTheme.colors.shapeVar,
                text = noSchedulesTodayString,
                onClick = { onScheduleStatusClicked(null) },
                iconBackgroundColor = SsTheme.colors.bgSurfaceMedium
            )
        }
        ScheduleStatusState.SchedulesPaused -> {
            // Only the icon and the text differ from the no-schedules-today row.
            StatusRow(
                modifier = modifier,
                iconRes = R.drawable.ic_pause_automations_icon,
                iconTint = SsTheme.colors.shapeVar,
                text = schedulesPausedString,
                iconBackgroundColor = SsTheme.colors.bgSurfaceMedium,
                onClick = { onScheduleStatusClicked(null) },
            )
        }
        is ScheduleStatusState.UpcomingSchedule -> {
            // A tap passes the same destinationState that was reported as viewed, so the view and
            // the tap carry the same alarm state.
            UpcomingScheduleRow(
                state = uiState,
                modifier = modifier,
                onClick = { onScheduleStatusClicked(uiState.destinationState) },
            )
        }
    }
}

/**
 * Shared layout for an icon in a circle followed by text; each caller here passes its own
 * background color.
 */
@Composable
@Suppress("LongParameterList")
private fun StatusRow(
    @DrawableRes iconRes: Int,
    iconTint: Color,
    onClick: () -> Unit,
    text: CharSequence,
    modifier: Modifier = Modifier,
    iconBackgroundColor: Color = Color.Unspecified
) {
    // The row is sized to its content and made clickable after that, so the tap area covers both
    // the icon and the text.
    Row(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(space = SsTheme.spacing.xs)
    ) {
        // Clipping to a circle before the background turns the icon's fill into a round badge.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(iconBackgroundColor),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription marks the icon as decorative, leaving the text to carry
            // the meaning; the padding applied after size(24.dp) draws the glyph smaller, inside
            // the 24 dp circle.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .padding(SsTheme.spacing.xxs),
                tint = iconTint
            )
        }

        // Takes the CharSequence as it is, so it does not go through the toString call the link
        // uses.
        BodyMediumText(text = text)
    }
}

/**
 * Builds the label and the badge color from the destination state and the preformatted time
 * string.
 */
@Composable
private fun UpcomingScheduleRow(
    state: ScheduleStatusState.UpcomingSchedule,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The when below lists OFF, HOME and AWAY with no else branch, so as an expression it compiles
    // only while those are all the DesiredState values.
    val desiredState = state.destinationState.toDesiredState()
    val (backgroundColor, text) = when (desiredState) {
        // For a disarm, the time fills the disarming label; for example, OFF with "3:45 AM" gives
        // that label formatted with "3:45 AM", on the high surface color.
        DesiredState.OFF -> SsTheme.colors.bgSurfaceHigh to
            stringResource(R.string.system_arm_widget_label_disarming_at, state.scheduleTime)

        DesiredState.HOME, DesiredState.AWAY -> {
            // The home or away name is resolved first and goes in as the first format argument,
            // with the time second; for example, AWAY with "7:30 AM" gives the arming label with
            // the away text and "7:30 AM".
            val alarmStateName = stringResource(
                if (desiredState == DesiredState.HOME) {
                    R.string.geofence_notification_home_text
                } else {
                    R.string.geofence_notification_away_text
                }
            )
            SsTheme.colors.bgSurfaceInfo to
                stringResource(R.string.system_arm_widget_label_arming_to, alarmStateName, state.scheduleTime)
        }
    }

    // The icon uses the inverted tint, for contrast against the colored badge, unlike the grey
    // rows.
    StatusRow(
        modifier = modifier,
        iconRes = R.drawable.ic_calendar,
        iconTint = SsTheme.colors.shapeInverted,
        iconBackgroundColor = backgroundColor,
        text = text,
        onClick = onClick
    )
}

////////////////////PREVIEWS///////////////////
@PreviewTest
@Preview
@Composable
private fun ScheduleStatusLoading() {
    // Loading is a hidden state, so this preview checks that nothing is drawn.
    SsTheme {
        ScheduleStatusViewContent(
            modifier = Modifier,
            uiState = ScheduleStatusState.DoNotShowScheduleStatus.Loading,
            noSchedulesTodayString = "",
            schedulesPausedString = "",
            addSchedulesString = "",
            scheduleStatusViewed = {},
            onScheduleStatusClicked = {}
        )
    }
}

@PreviewTest
@Preview
@PreviewLightDark
@Composable
private fun ScheduleStatusNoSchedulesToday() {
    // Rendered in light and dark themes and also used as a screenshot test.
    SsTheme {
        ScheduleStatusViewContent(
            modifier = Modifier,
            uiState = ScheduleStatusState.NoSchedulesToday,
            noSchedulesTodayString = "Schedule status image trimmed",
            schedulesPausedString = "",
            addSchedulesString = "",
            scheduleStatusViewed = {},
            onScheduleStatusClicked = {}
        )
    }
}

@PreviewTest
@Preview
@PreviewLightDark
@Composable
private fun ScheduleStatusNoSchedules() {
    SsTheme {
        ScheduleStatusViewContent(
            modifier = Modifier,
            uiState = ScheduleStatusState.NoSchedules,
            noSchedulesTodayString = "",
            schedulesPausedString = "",
            addSchedulesString = "Add schedules",
            scheduleStatusViewed = {},
            onScheduleStatusClicked = {}
        )
    }
}

@PreviewTest
@Preview
@PreviewLightDark
@Composable
private fun ScheduleStatusUpcomingScheduleDisarm() {
    SsTheme {
        ScheduleStatusViewContent(
            modifier = Modifier,
            uiState = ScheduleStatusState.UpcomingSchedule(destinationState = AlarmState.OFF, scheduleTime = "3:45 AM"),
            noSchedulesTodayString = "",
            schedulesPausedString = "",
            addSchedulesString = "",
            scheduleStatusViewed = {},
            onScheduleStatusClicked = {}
        )
    }
}

/**
 * Unlike the disarm preview, this one and the arm-home preview have no PreviewTest annotation.
 */
@PreviewLightDark
@Preview
@Composable
private fun ScheduleStatusUpcomingScheduleArmAway() {
    SsTheme {
        ScheduleStatusViewContent(
            modifier = Modifier,
            uiState = ScheduleStatusState.UpcomingSchedule(destinationState = AlarmState.AWAY, scheduleTime = "7:30 AM"),
            noSchedulesTodayString = "",
            schedulesPausedString = "",
            addSchedulesString = "",
            scheduleStatusViewed = {},
            onScheduleStatusClicked = {}
        )
    }
}

@PreviewLightDark
@Preview
@Composable
private fun ScheduleStatusUpcomingScheduleArmHome() {
    SsTheme {
        ScheduleStatusViewContent(
            modifier = Modifier,
            uiState = ScheduleStatusState.UpcomingSchedule(destinationState = AlarmState.HOME, scheduleTime = "7:30 AM"),
            noSchedulesTodayString = "",
            schedulesPausedString = "",
            addSchedulesString = "",
            scheduleStatusViewed = {},
            onScheduleStatusClicked = {}
        )
    }
}

@PreviewTest
@Preview
@PreviewLightDark
@Composable
private fun ScheduleStatusPaused() {
    // Uses a long paused message, so the row is shown with text much longer than its icon.
    SsTheme {
        ScheduleStatusViewContent(
            modifier = Modifier,
            uiState = ScheduleStatusState.SchedulesPaused,
            noSchedulesTodayString = "",
            schedulesPausedString = "You can’t see your upcoming arm and disarm events right now. You will see these again once your schedules have been resumed.",
            addSchedulesString = "",
            scheduleStatusViewed = {},
            onScheduleStatusClicked = {}
        )
    }
}
