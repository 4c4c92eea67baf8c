/*
 * Renders the alarm screen from a view model's UI state. The public entry collects the state flow
 * and hands it to a stateless overload, which shows either an error view or a lazy list. For the
 * alarm state, the list emits one item per entry of the config's ordered set, in set order. Each
 * item is keyed by its component value, so Compose can animate items when the order changes. Every
 * card goes through a shared template that adds outer padding, the surface colour and elevation
 * inside a ContentfulStringProvider.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmUIComponent
import com.normetra.mobile.features.alarm_screen.message_banner.AlarmScreenMessageBanner
import com.normetra.mobile.features.alarm_screen.monitoring_card.AlarmScreenMonitoringCard
import com.normetra.mobile.ui_library.custom.monitoring_card.MonitoringCardView
import com.normetra.mobile.ui_library.custom.what_happened_view.WhatHappenedView

@Composable
fun AlarmScreenLayout(modifier: Modifier = Modifier, viewModel: InteractiveAlarmExperienceViewModel) {
    // Collection follows the lifecycle, so the flow is not gathered while the screen is below the
    // started state; each new value recomposes the overload below.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    AlarmScreenLayout(modifier, state)
}

@Composable
internal fun AlarmScreenLayout(
    modifier: Modifier = Modifier,
    state: AlarmScreenUiState
) {
    // Kept here rather than inside the list so the effect below can drive scrolling and the
    // position survives recomposition.
    val listState = rememberLazyListState()

    // Scroll back to the top whenever a new alarm state arrives
    LaunchedEffect(state) {
        // The effect restarts only when the new state is not equal to the previous one, and only
        // Alarm states trigger the scroll; Loading or DispatchFailed leave the position alone.
        if (state is AlarmScreenUiState.Alarm) listState.animateScrollToItem(0)
    }

    when {
        // Error replaces the whole list, and the caller's modifier is not applied to the error
        // view.
        state is AlarmScreenUiState.Error -> {
            AlarmScreenErrorView(state.alarmErrorReason)
        }
        else -> {
            LazyColumn(
                modifier = modifier
                    .fillMaxSize(), state = listState
            ) {
                when {
                    state is AlarmScreenUiState.Alarm ->
                        alarmScreenCards(
                            state.config.orderedUISet,
                            state.config.msgCard,
                            state.config.monitoringCard,
                            state.config.faqCard
                        )
                    // Loading and DispatchFailed each emit a single empty item, so the list stays
                    // blank.
                    state is AlarmScreenUiState.Loading -> {
                        item {}
                    }
                    state is AlarmScreenUiState.DispatchFailed -> {
                        item {}
                    }
                }
            }
        }
    }
}

private fun LazyListScope.alarmScreenCards(
    orderedUISet: LinkedHashSet<AlarmUIComponent>,
    msgCard: AlarmScreenMessageBanner?,
    monitoringCard: AlarmScreenMonitoringCard?,
    faqContent: AlarmScreenMonitoringCard?
) {
    // Insertion order of the LinkedHashSet decides card order, and because it is a set each
    // component appears at most once, which keeps the item keys unique as LazyColumn requires.
    orderedUISet.forEach { uiElement ->
        item(key = uiElement) {
            when (uiElement) {
                AlarmUIComponent.ALARM_SCREEN_WHAT_HAPPENED_CARD ->
                    WhatHappenedView(Modifier.animateItem())
                AlarmUIComponent.ALARM_SCREEN_GO_LIVE_CARD ->
                    AlarmScreenGoLiveCard(Modifier.animateItem())
                AlarmUIComponent.ALARM_SCREEN_MONITORING_CARD ->
                    MonitoringCardView(Modifier.animateItem(), monitoringCard)
                AlarmUIComponent.ALARM_SCREEN_MESSAGE_CARD ->
                    AlarmScreenMessageCard(Modifier.animateItem(), msgCard)
                AlarmUIComponent.ALARM_SCREEN_MONITORING_FAQ ->
                    MonitoringCardView(Modifier.animateItem(), faqContent!!)
            }
        }
    }
}

@Composable
fun AlarmScreenGoLiveCard(
    modifier: Modifier
) {
    // The content lambda is empty, so this renders only the card frame with its outer padding,
    // colour and elevation.
    AlarmScreenCardTemplate(
        modifier = modifier,
        contentPadding = 0.dp,
        content = {

        }
    )
}

@Composable
fun AlarmScreenMessageCard(
    modifier: Modifier,
    banner: AlarmScreenMessageBanner?
) {
    // When the banner or its title is null the function emits nothing, leaving this list item
    // empty.
    banner ?: return
    val title = banner.title ?: return

    // Zero inner padding lets the onboarding card reach the card's edges.
    AlarmScreenCardTemplate(
        modifier = modifier,
        contentPadding = 0.dp,
        content = {
            OnBoardingCard(
                banner.barColor,
                painterResource(id = banner.iconRes),
                "",
                title,
            )
        }
    )
}

@Composable
internal fun AlarmScreenCardTemplate(
    modifier: Modifier,
    contentPadding: Dp = AlarmScreenLayoutPaddings.innerPadding,
    content: @Composable ColumnScope.() -> Unit
) {
    ContentfulStringProvider {
        // Bottom padding is zero, so stacked cards are separated only by each card's top padding.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = AlarmScreenLayoutPaddings.outerHorizontalPadding,
                    top = AlarmScreenLayoutPaddings.outerVerticalPadding,
                    end = AlarmScreenLayoutPaddings.outerHorizontalPadding,
                    bottom = 0.dp
                ),
            colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurface),
            elevation = CardDefaults.cardElevation(AlarmScreenLayoutPaddings.cardElevation)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(contentPadding)
            ) {
                content()
            }
        }
    }
}
