/*
 * Shows one recent event in a card, driven by a view model's state flow that is collected with
 * lifecycle awareness. The stateful overload remembers the last shown event id and one alpha
 * animatable, so a new non-zero id hides the card at once and fades it in over one second. Each
 * time the constraints box composes, it reports the available width in pixels to the view model.
 * It then hands the state to the stateless overload, which draws the header and, for events with
 * video, the snapshots.
 */
package com.normetra.mobile.features.dashboard.overview.recent_events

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.cards.cardDefaultElevation
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.services.socketlink.Event
import org.koin.compose.viewmodel.koinViewModel

/**
 * Displays a single event card.
 *
 * Automatically updates itself with the most recent state emitted by [EventCardViewModel.uiState].
 *
 * Will hide and then fade in a new event when the event id changes.
 *
 * Clicking the event card will fire the [onClickAction] parameter with an [EventCardActionType],
 * or no-op if the card is not clickable.
 */
@Composable
fun EventCard(
    modifier: Modifier = Modifier,
    viewModel: EventCardViewModel = koinViewModel(),
    onClickAction: (actionType: EventCardActionType, eventTapped: Event?) -> Unit,
) {
    // Zero is the start value and also stands for "no event", so the first real id, such as 5,
    // counts as new and fades in.
    val previousEventId = remember { mutableLongStateOf(0L) }
    val alphaAnimatable = remember { Animatable(initialValue = 0f) }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on the event id, so the fade restarts only when the event changes, not when other
    // state such as snapshots updates.
    LaunchedEffect(uiState.event?.eventId) {
        if (uiState.event?.eventId == previousEventId.longValue) return@LaunchedEffect

        // A null event stores 0, so the card is snapped to alpha 0 and no fade follows.
        previousEventId.longValue = uiState.event?.eventId ?: 0
        // Snapping to 0 first means the new content is never shown at the previous event's full
        // opacity before the fade.
        alphaAnimatable.snapTo(targetValue = 0f)

        // For example, id 5 to 7 snaps to 0 and fades to 1 over 1000 ms, while id 7 to null leaves
        // the card at 0.
        if (previousEventId.longValue != 0L) {
            alphaAnimatable.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = 1_000),
            )
        }
    }

    BoxWithConstraints(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Converts the dp constraint with the current density, so 360 dp at density 3 gives 1080
        // px, which is then truncated to an Int.
        val maxWidthPx = with(LocalDensity.current) { maxWidth.toPx() }

        // This runs during composition, so the view model receives the width again on every
        // recomposition of this box.
        viewModel.cardWidth(width = maxWidthPx.toInt())

        // With no event nothing is drawn, but the width above has already been reported.
        val event = uiState.event ?: return@BoxWithConstraints

        val clickable = uiState.actionType !is EventCardActionType.None

        EventCard(
            modifier = Modifier
                .graphicsLayer {
                    // Reading the alpha inside the graphicsLayer block applies each animation
                    // frame at the layer level instead of recomposing the card.
                    alpha = alphaAnimatable.value
                }
                .clickable(enabled = clickable) {
                    // The view model is told first, then the caller receives the action type read
                    // from the current state.
                    viewModel.onCardTapped(event = event)
                    onClickAction(
                        uiState.actionType,
                        event,
                    )
                },
            uiState = uiState,
        )
    }
}

/**
 * Stateless overload that draws only from the given state; any click handling or alpha comes from
 * the caller's modifier.
 */
@Composable
fun EventCard(
    modifier: Modifier = Modifier,
    uiState: EventCardUiState,
) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = SsTheme.colors.bgSurface,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = cardDefaultElevation,
        ),
    ) {
        // Event header
        EventCardHeader(uiState)

        // Snapshots, only for events with video
        uiState.event?.let {
            if (it.hasVideo()) {
                EventCardContent(uiState.snapshots, uiState.retrySnapshotDownloads)
            }
        }
    }
}
