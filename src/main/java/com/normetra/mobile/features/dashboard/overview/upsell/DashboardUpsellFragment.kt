/*
 * Shows a dashboard upsell card in a fragment and turns taps on it into navigation. The fragment
 * hosts a ComposeView whose screen collects the view model's state. When that state holds an
 * upsell, the screen logs one view and draws a legacy Android view card or a Compose card, chosen
 * by isLegacy. Both cards share one click handler, which logs the click and picks a route from the
 * current state.
 */
package com.normetra.mobile.features.dashboard.overview.upsell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.utils.extensions.requireActivityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.compose_ui.blueprint.cards.upsell.UpsellCard
import com.normetra.mobile.network.apphubservice.enums.UpsellAction
import com.normetra.mobile.network.apphubservice.responses.SsUpsell
import com.normetra.mobile.ui_library.custom.UpsellView
import org.koin.compose.viewmodel.koinViewModel

class DashboardUpsellFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The Navigator comes from the activity scope, and its navigateTo is the screen's only
        // navigation callback.
        val navigator = requireActivityScope().get<Navigator>()
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so it lasts as long as
            // the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    DashboardUpsellScreen(
                        onNavigateTo = navigator::navigateTo
                    )
                }
            }
        }
    }
}

@Composable
fun DashboardUpsellScreen(modifier: Modifier = Modifier,
                          viewModel: DashboardUpsellViewModel = koinViewModel(),
                          onNavigateTo: (NavKey) -> Unit) {
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // Nothing is drawn while upsell is null; the Unit key logs the view once each time this branch
    // enters composition, not on every recomposition.
    state.value.upsell?.let { upsell ->
        LaunchedEffect(Unit) {
            viewModel.logUpsellViewed()
        }
        if (state.value.isLegacy) {
            LegacyDashboardCard(modifier, upsell) {
                clickHandler(viewModel, onNavigateTo, state)
            }
        } else {
            // The close button appears only when redisplayDays is above zero; at 0 or below,
            // onClose is null.
            val onDismissed: (() -> Unit)? = if (upsell.redisplayDays > 0) {
                { viewModel.onDismissed() }
            } else {
                null
            }
            UpsellCard(
                modifier = modifier,
                bodyText = upsell.title.orEmpty(),
                actionText = upsell.linkText.orEmpty(),
                onCardClicked = { clickHandler(viewModel, onNavigateTo, state) },
                pillText = upsell.chipText,
                onClose = onDismissed,
                icon = null
            )
        }
    }
}

/**
 * The handler reads state when clicked, so the latest values choose the route.
 */
private fun clickHandler(
    model: DashboardUpsellViewModel,
    onNavigateTo: (NavKey) -> Unit,
    state: State<OverviewUpsellState>
) {
    model.logUpsellClicked()
    val contentfulId = state.value.upsellContentfulId
    // A non-null upsellContentfulId takes priority over the action. Otherwise Recording needs a
    // non-null sid and Monitoring needs nothing; any other action or a null upsell navigates
    // nowhere, though the click is still logged.
    if (contentfulId != null) {
        onNavigateTo(ContentfulUpsellRoute(contentfulId))
    } else {
        state.value.upsell?.let { upsell ->
            if (upsell.action == UpsellAction.Recording
                && state.value.sid != null) {
                onNavigateTo(UpsellRecordingRoute(UpsellAction.Recording, state.value.sid!!))
            } else if (upsell.action == UpsellAction.Monitoring) {
                onNavigateTo(UpsellMonitoringRoute())
            }
        }
    }
}

@Composable
private fun LegacyDashboardCard(
    modifier: Modifier = Modifier,
    upsell: SsUpsell,
    buttonOnClick: () -> Unit,
) {
    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = { context ->
            UpsellView(context).apply {
                // initView runs once, inside factory, using the upsell captured then; update does
                // nothing, so later upsell changes never reach this view.
                initView(
                    upsell.title,
                    upsell.features,
                    0,
                    upsell.linkText,
                    { buttonOnClick() }
                )
            }
        },
        update = { /* no-op */ }
    )
}
