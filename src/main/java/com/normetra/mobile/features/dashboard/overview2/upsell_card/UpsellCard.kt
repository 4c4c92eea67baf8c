/*
 * Renders one dashboard upsell card, choosing by card.isLegacy between a wrapped classic Android
 * view and the Compose blueprint card. Both variants share one click handler that logs the click
 * and then navigates. A view event is logged when the card enters composition. Only the Compose
 * variant offers dismissal, and only when redisplayDays is positive; it logs the dismissal and
 * then calls card.onDismiss.
 */
package com.normetra.mobile.features.dashboard.overview2.upsell_card

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.analytics.UpsellAnalytics
import com.normetra.mobile.features.dashboard.overview.upsell.ContentfulUpsellRoute
import com.normetra.mobile.features.dashboard.overview.upsell.UpsellMonitoringRoute
import com.normetra.mobile.features.dashboard.overview.upsell.UpsellRecordingRoute
import com.normetra.mobile.network.apphubservice.enums.UpsellAction
import com.normetra.mobile.network.apphubservice.responses.SsUpsell
import com.normetra.mobile.ui_library.custom.UpsellView
import org.koin.compose.koinInject

@Composable
fun UpsellCard(
    card: UpsellOverviewCard,
    modifier: Modifier = Modifier,
    analytics: UpsellAnalytics = koinInject(),
    onNavigateTo: (NavKey) -> Unit
) {
    val upsell = card.upsell

    // Shared by the legacy and the current card
    fun clickHandler() {
        analytics.upsellClicked(upsell)

        val upsellContentfulId = card.upsellContentfulId
        // A Contentful id takes priority over the action, so a card with an id and action
        // Recording opens ContentfulUpsellRoute. With no id and any other action, the click is
        // logged but no navigation happens.
        if (upsellContentfulId != null) {
            onNavigateTo(ContentfulUpsellRoute(upsellContentfulId))
        } else if (upsell.action == UpsellAction.Recording) {
            onNavigateTo(UpsellRecordingRoute(UpsellAction.Recording, card.locationId))
        } else if (upsell.action == UpsellAction.Monitoring) {
            onNavigateTo(UpsellMonitoringRoute())
        }
    }

    // Keyed on upsell, so plain recomposition does not log again; only a different upsell value
    // restarts the effect.
    LaunchedEffect(upsell) {
        analytics.upsellViewed(upsell)
    }

    if (card.isLegacy) {
        LegacyDashboardCard(
            modifier = modifier,
            upsell = upsell,
            buttonOnClick = ::clickHandler
        )
    } else {
        com.normetra.mobile.compose_ui.blueprint.cards.upsell.UpsellCard(
            modifier = modifier,
            bodyText = upsell.title.orEmpty(),
            actionText = upsell.linkText.orEmpty(),
            onCardClicked = ::clickHandler,
            pillText = upsell.chipText,
            onClose = if (upsell.redisplayDays > 0) {
                {
                    analytics.upsellDismissed(upsell)
                    card.onDismiss()
                }
            } else {
                // With redisplayDays zero or negative, no close handler is passed.
                null
            },
            icon = null,
        )
    }
}

@Composable
private fun LegacyDashboardCard(
    modifier: Modifier = Modifier,
    upsell: SsUpsell,
    buttonOnClick: () -> Unit
) {
    // The factory runs only when the view is created and update does nothing, so the view keeps
    // the upsell it was first built with.
    AndroidView(
        factory = { context ->
            UpsellView(context).apply {
                initView(
                    upsell.title,
                    upsell.features,
                    0,
                    upsell.linkText,
                    { buttonOnClick() }
                )
            }
        },
        modifier = modifier.fillMaxWidth(),
        update = {},
    )
}
