/*
 * Shows the most recent event as a dashboard card that fades in each time a different event
 * arrives and, when tapped, navigates according to the view model's action type. RecentEventCard
 * collects the view model's UI state with lifecycle awareness, reports its measured width in
 * pixels back to the view model, and hands drawing to EventCard, which renders a header plus
 * snapshot content only for events with video. The fade alpha and the last shown event id are
 * remembered across recompositions, so the animation restarts only when the event id changes.
 */
package com.normetra.mobile.features.dashboard.overview2.recent_event_card

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.compose_ui.blueprint.cards.cardDefaultElevation
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.DashboardRoute
import com.normetra.mobile.features.dashboard.DashboardRoutePage
import com.normetra.mobile.features.media.video.live_player.CameraLiveViewerRoute
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedEventRoute
import com.normetra.mobile.features.media.video.recorded_player.RecordedClipLaunchSource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun RecentEventCard(
    modifier: Modifier = Modifier,
    viewModel: RecentEventCardViewModel = koinViewModel(),
    onNavigateTo: (NavKey) -> Unit,
) {
    // Holds the id of the event last faded in, where 0 stands for no event, so a null event and an
    // event with id 0 are treated alike.
    var lastEventId by remember { mutableLongStateOf(0L) }
    val alpha = remember { Animatable(0f) }

    val stateFlow = viewModel.uiState
    val uiState by stateFlow.collectAsStateWithLifecycle()

    // Fade the card in whenever a new event arrives
    LaunchedEffect(uiState.event?.eventId) {
        // Stops the effect from re-fading the event already shown, for example on first
        // composition when the event is null and lastEventId is already 0.
        if (uiState.event?.eventId == lastEventId) return@LaunchedEffect

        lastEventId = uiState.event?.eventId ?: 0L
        // Resets to fully transparent first, so a new event always fades from invisible even if
        // the previous fade was still running.
        alpha.snapTo(0f)

        // With no event (id 0) the card stays at alpha 0 and no animation runs.
        if (lastEventId != 0L) {
            alpha.animateTo(1f, tween(durationMillis = 1000))
        }
    }

    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        val density = LocalDensity.current
        val maxWidthInPx = with(density) { maxWidth.toPx() }
        // Runs on every recomposition of this box and passes the width in whole pixels, so 360dp
        // at density 3 gives 1080.
        viewModel.cardWidth(maxWidthInPx.toInt())
        val event = uiState.event
        if (event != null) {
            // Taps are enabled only when the action type is something other than None, which
            // leaves the card non-clickable.
            val isImageCard = uiState.actionType !is EventCardActionType.None
            EventCard(
                modifier = Modifier
                    .graphicsLayer {
                        this.alpha = alpha.value
                    }.clickable(
                        enabled = isImageCard,
                        onClick = {
                            viewModel.onCardTapped(event)
                            when (uiState.actionType) {
                                is EventCardActionType.ViewAgentResponse -> {
                                    // Builds the recorded-player route from the first clip of the
                                    // event's video and tags it with the recent-event-card launch
                                    // source.
                                    val clip = event.video.clips[0]
                                    onNavigateTo(
                                        CameraRecordedEventRoute(
                                            clip.uuid,
                                            event.eventId,
                                            RecordedClipLaunchSource.RECENT_EVENT_CARD,
                                            true
                                        )
                                    )
                                }

                                is EventCardActionType.ViewLive -> onNavigateTo(CameraLiveViewerRoute(event.video.clips[0].uuid))
                                // Opens the dashboard on its timeline page for this event's id.
                                EventCardActionType.SeeHistory ->
                                    onNavigateTo(
                                        DashboardRoute(DashboardRoutePage.Timeline(event.eventId))
                                    )

                                EventCardActionType.None -> { /* no-op */
                                }
                            }
                        }
                    ),
                uiState = uiState
            )
        }
    }
}

@Composable
fun EventCard(
    modifier: Modifier = Modifier,
    uiState: EventCardUiState,
) {
    val cardElevation = CardDefaults.cardElevation(defaultElevation = cardDefaultElevation)

    Card(
        modifier = modifier,
        colors =
            CardDefaults.cardColors(
                containerColor = SsTheme.colors.bgSurface
            ),
        elevation = cardElevation
    ) {
        EventCardHeader(uiState)

        // Snapshot content is drawn only when an event exists and reports video; a null event
        // compares as not true, so only the header shows.
        if (uiState.event?.hasVideo() == true) {
            EventCardContent(
                uiState.snapshots,
                retrySnapshotDownloads = uiState.retrySnapshotDownloads
            )
        }
    }
}
