/*
 * Renders the dashboard overview. OverviewScreen collects the view model's UI state and draws
 * nothing until it is loaded, then hands the loaded state to OverviewScreenActive. It also
 * forwards the model's navigation events to the navigator and applies an alarm-state request
 * carried by the Overview route. OverviewScreenActive owns the reorder-mode flag. It draws the
 * system state card above the others and passes the remaining cards to ReordableContent, which
 * lays them out in a drag-to-reorder column and reports each settled move back as a whole new
 * list. Clicks that would navigate from a card are dropped while reorder mode is on.
 */
package com.normetra.mobile.features.dashboard.overview2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.features.dashboard.DashboardRoute
import com.normetra.mobile.features.dashboard.DashboardRoutePage
import com.normetra.mobile.features.dashboard.overview2.lock_card.LockCard
import com.normetra.mobile.features.dashboard.overview2.lock_card.LockOverviewCard
import com.normetra.mobile.features.dashboard.overview2.onboarding.OnboardingPromptOverviewCard
import com.normetra.mobile.features.dashboard.overview2.onboarding.OnboardingPrompts
import com.normetra.mobile.features.dashboard.overview2.recent_event_card.RecentEventCard
import com.normetra.mobile.features.dashboard.overview2.recent_event_card.RecentEventOverviewCard
import com.normetra.mobile.features.dashboard.overview2.system_health_card.SystemHealthCard
import com.normetra.mobile.features.dashboard.overview2.system_health_card.SystemHealthOverviewCard
import com.normetra.mobile.features.dashboard.overview2.system_state_card.SystemStateCard
import com.normetra.mobile.features.dashboard.overview2.system_state_card.SystemStateOverviewCard
import com.normetra.mobile.features.dashboard.overview2.temperature_card.TemperatureOverviewCard
import com.normetra.mobile.features.dashboard.overview2.temperature_card.TemperatureSensorCard
import com.normetra.mobile.features.dashboard.overview2.upsell_card.UpsellCard
import com.normetra.mobile.features.dashboard.overview2.upsell_card.UpsellOverviewCard
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsNavGraph
import com.normetra.mobile.features.system_status.SystemStatusRoute
import com.normetra.mobile.network.data.PbSensorType
import org.koin.compose.viewmodel.koinViewModel
import sh.calvin.reorderable.ReorderableColumn

@Composable
fun OverviewScreen(
    navigator: Navigator,
    modifier: Modifier = Modifier,
    model: OverviewV2ViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen only follows state
    // while it is visible.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    with(uiState) {
        when (this) {
            OverviewV2UiState.Loading -> {} // nothing
            is OverviewV2UiState.Loaded -> {
                OverviewScreenActive(
                    modifier = modifier,
                    navigator = navigator,
                    onReorderClick = model::onReorderCardsClick,
                    onCardOrderChanged = model::onCardsReordered,
                    loaded = this,
                )
            }
        }
    }

    with(model) {
        // Keyed on the flow instance, so collection restarts only if the model exposes a different
        // flow; each event becomes one navigateTo call.
        LaunchedEffect(navigationEvents) {
            navigationEvents.collect { navigator.navigateTo(it) }
        }
    }

    val backstack = navigator.backStack
    val dashboardRoute = backstack.lastOrNull()
    // Runs again whenever the top of the back stack changes. An alarm state request carried by an
    // Overview dashboard route is applied to the system once, not again on return or rotation.
    // Another dashboard tab, or an Overview page without a request, clears the applied marker; any
    // other route does nothing.
    val appliedRequestPage = rememberSaveable { mutableStateOf<Int?>(null) }
    // The marker holds page.hashCode() and survives rotation through rememberSaveable. Example: a
    // request page with hash h is applied and h is stored; after a rotation the effect relaunches
    // with an equal page, the hash still equals h, and setSystemState is skipped.
    LaunchedEffect(dashboardRoute) {
        val page = (dashboardRoute as? DashboardRoute)?.page

        // A route that is not a DashboardRoute gives a null page, which falls through both
        // branches and leaves the marker as it is.
        if (page is DashboardRoutePage.Overview) {
            val request = page.alarmStateRequest
            if (request == null) {
                appliedRequestPage.value = null
            } else if (appliedRequestPage.value != page.hashCode()) {
                appliedRequestPage.value = page.hashCode()
                model.setSystemState(request.alarmState, request.source)
            }
        } else if (page != null) {
            appliedRequestPage.value = null
        }
    }
}

@Composable
private fun OverviewScreenActive(
    modifier: Modifier = Modifier,
    navigator: Navigator,
    onReorderClick: (Boolean) -> Unit,
    onCardOrderChanged: (List<OverviewCard>) -> Unit,
    loaded: OverviewV2UiState.Loaded,
) {
    // Plain remember, not saveable: reorder mode starts off again after rotation or when the
    // screen leaves composition.
    val inReorderMode = remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar)
            .padding(horizontal = SsTheme.spacing.m)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s),
    ) {
        // The flag is set before the model is told, so cards drawn next already see the new mode.
        // The dialog route is pushed only when entering reorder mode and the loaded state asks for
        // it. It goes straight to the navigator, bypassing the reorder-mode guard.
        val onReorderClickInternal = remember(onReorderClick, loaded, navigator) {
            { reorder: Boolean ->
                inReorderMode.value = reorder
                onReorderClick(reorder)
                if (loaded.showReorderDialog && reorder) {
                    navigator.navigateTo(OverviewReorderDialogRoute)
                }
            }
        }
        OverviewTitle(onReorderClick = onReorderClickInternal)

        // Used only as a presence check: the first SystemStateOverviewCard found decides whether
        // the card is drawn. The card itself takes its data from the result event bus, not from
        // this value.
        val systemStateCard = loaded.cards.firstNotNullOfOrNull { card ->
            card.takeIf { it is SystemStateOverviewCard }
        }
        if (systemStateCard != null) {
            // inReorderMode is read when the click happens, not when the lambda is built, so taps
            // made during reordering are ignored.
            SystemStateCard(navigator.resultEventBus) { route ->
                if (!inReorderMode.value) {
                    navigator.navigateTo(route)
                }
            }
        }

        // All other cards keep the order the model gave them; only these can be dragged.
        val reordableTypes = loaded.cards.filter {
            it !is SystemStateOverviewCard
        }

        // Navigation is ignored while the cards are being reordered
        val onNavigateOutsideReorder = remember(navigator) {
            { route: NavKey ->
                if (!inReorderMode.value) {
                    // Reading .value at call time is why remember is keyed only on navigator; the
                    // lambda never needs rebuilding when the mode flips.
                    navigator.navigateTo(route)
                }
            }
        }

        ReordableContent(
            list = reordableTypes,
            inReorderMode = inReorderMode.value,
            onCardOrderChanged = onCardOrderChanged,
            onNavigateTo = onNavigateOutsideReorder,
        )

        // Leaves a gap below the last card at the end of the scroll.
        Spacer(Modifier.height(SsTheme.spacing.m))
    }
}

@Composable
private fun ReordableContent(
    modifier: Modifier = Modifier,
    list: List<OverviewCard>,
    inReorderMode: Boolean,
    onCardOrderChanged: (List<OverviewCard>) -> Unit,
    onNavigateTo: (NavKey) -> Unit,
) {
    // onSettle works on a copy, so the list parameter is never mutated. Example: [A, B, C] with
    // fromIndex 0 and toIndex 2 gives removeAt(0) = A, leaving [B, C], then add(2, A) gives [B, C,
    // A].
    ReorderableColumn(
        list = list,
        onSettle = { fromIndex, toIndex ->
            val newList = list.toMutableList().let { list ->
                list.add(toIndex, list.removeAt(fromIndex))
                list
            }
            onCardOrderChanged(newList)
        },
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s),
        modifier = modifier,
    ) { _, card, _ ->
        key(card) {
            // Each item sits inside key(card), so remembered values such as the click lambdas
            // below stay with their card when it moves instead of staying at a slot index.
            ReorderableItem {
                // Disabled outside reorder mode, so dragging only starts once the user has
                // switched into it. The handle is applied to the whole card.
                val handleModifier = Modifier.draggableHandle(enabled = inReorderMode)
                // Single-instance cards are matched with ==, and the others with is so their
                // fields can be read after the smart cast. A card that matches no branch draws
                // nothing.
                when {
                    card == OnboardingPromptOverviewCard -> {
                        OnboardingPrompts(onNavigateTo = onNavigateTo, modifier = handleModifier)
                    }

                    card == RecentEventOverviewCard -> {
                        RecentEventCard(
                            handleModifier,
                            onNavigateTo = onNavigateTo,
                        )
                    }

                    card is LockOverviewCard -> {
                        LockCard(
                            card = card,
                            modifier = handleModifier,
                            onNavigateTo = onNavigateTo,
                        )
                    }

                    card is TemperatureOverviewCard -> {
                        // Keyed on card, so a card with a different serial gets a fresh lambda
                        // pointing at its own device settings.
                        val onSettingsClick = remember(onNavigateTo, card) {
                            {
                                onNavigateTo(
                                    DeviceSettingsNavGraph(
                                        card.serial,
                                        PbSensorType.FREEZE_SENSOR,
                                    ),
                                )
                            }
                        }
                        // clickable stops taps in reorder mode on top of the navigation guard.
                        TemperatureSensorCard(
                            card = card,
                            modifier = handleModifier,
                            clickable = !inReorderMode,
                            onClick = onSettingsClick,
                        )
                    }

                    card is UpsellOverviewCard -> {
                        UpsellCard(
                            card = card,
                            modifier = handleModifier,
                            onNavigateTo = onNavigateTo,
                        )
                    }

                    card == SystemHealthOverviewCard -> {
                        // In reorder mode the card receives a no-op click instead of a route.
                        val onHealthClick = if (!inReorderMode) {
                            remember(onNavigateTo) {
                                {
                                    onNavigateTo(SystemStatusRoute)
                                }
                            }
                        } else {
                            null
                        }
                        SystemHealthCard(onHealthClick ?: {}, handleModifier)
                    }
                }
            }
        }
    }
}
