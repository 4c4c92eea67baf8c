/*
 * Renders the dashboard's single status banner from a BannerState by choosing one private
 * composable per state. Each of these fills the shared Banner with a string resource or
 * content-card text, a BannerType and, for most, a link label plus action. The caller supplies
 * every action as a callback, so this code only draws and forwards taps.
 */
package com.normetra.mobile.features.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.Banner
import com.normetra.mobile.compose_ui.dsm.BannerType
import com.normetra.mobile.core.models.DisplayLevel
import com.normetra.mobile.features.braze.repository.BrazeContentCard
import timber.log.Timber

@Composable
fun DashboardBanner(
    bannerState: BannerState,
    modifier: Modifier = Modifier,
    onBrazeContentCardClicked: (BrazeContentCard) -> Unit,
    onOpenUrlInBrowser: (String) -> Unit,
    onOpenPlayStore: () -> Unit,
    onShowPracticeMode: () -> Unit,
    onExitDemoMode: () -> Unit,
) {
    when (bannerState) {
        BannerState.BaseStationServiceNotReachable -> BaseStationServiceNotReachableBanner(modifier)
        is BannerState.Braze -> BrazeBanner(modifier, bannerState.contentCard, {
            onBrazeContentCardClicked(bannerState.contentCard)
        })
        BannerState.SocketLinkDisconnected -> SocketBanner(modifier, {
            // The disconnected-socket link always opens the same fixed help article in the
            // browser.
            onOpenUrlInBrowser(
                "https://help.alarmvendor.example/hc/en-us/articles/360059137132"
            )
        })
        BannerState.PracticeModeEnable -> PracticeModeBanner(modifier, onShowPracticeMode)
        BannerState.BetaUpdateRequired -> BetaAppUpdateRequiredBanner(modifier, onOpenPlayStore)
        BannerState.Demo -> DemoBanner(modifier, onExitDemoMode)
        // Nothing is emitted for None, so the modifier goes unused and the banner takes no space.
        BannerState.None -> Unit
    }
}

@Composable
private fun BaseStationServiceNotReachableBanner(
    modifier: Modifier = Modifier,
) {
    // This is the only banner built without a link label or action.
    Banner(
        modifier,
        stringResource(R.string.bs_service_unreachable_banner_message),
        BannerType.Alert,
    )
}

@Composable
private fun BrazeBanner(
    modifier: Modifier = Modifier,
    card: BrazeContentCard,
    linkAction: () -> Unit,
) {
    // Any level other than INFO or ALERT is logged as a warning and shown as Info rather than
    // failing.
    val type: BannerType = when (card.displayLevel) {
        DisplayLevel.INFO -> BannerType.Info
        DisplayLevel.ALERT -> BannerType.Alert
        else -> {
            Timber.w("Invalid DisplayLevel - ${card.displayLevel} displaying info")
            BannerType.Info
        }
    }
    // The link label is the card's primary-action button text, and tapping it runs the caller's
    // card callback.
    Banner(
        modifier,
        card.message,
        type,
        card.primaryAction.button,
        linkAction,
    )
}

@Composable
private fun SocketBanner(
    modifier: Modifier = Modifier,
    linkAction: () -> Unit,
) {
    Banner(
        modifier,
        stringResource(R.string.socket_disconnected_description),
        BannerType.Alert,
        stringResource(R.string.underline_learn_more),
        linkAction
    )
}

@Composable
private fun PracticeModeBanner(
    modifier: Modifier = Modifier,
    linkAction: () -> Unit,
) {
    // Practice and demo banners use InfoContrast to stand apart from the plain Info and Alert
    // banners.
    Banner(
        modifier,
        stringResource(R.string.practice_mode_banner_title),
        BannerType.InfoContrast,
        stringResource(R.string.practice_mode_banner_link),
        linkAction
    )
}

@Composable
private fun BetaAppUpdateRequiredBanner(
    modifier: Modifier = Modifier,
    linkAction: () -> Unit,
) {
    Banner(
        modifier,
        stringResource(R.string.beta_update_banner_title),
        BannerType.Info,
        stringResource(R.string.beta_update_action_button),
        linkAction
    )
}

@Composable
private fun DemoBanner(
    modifier: Modifier = Modifier,
    linkAction: () -> Unit,
) {
    Banner(
        modifier,
        stringResource(R.string.demo_mode_banner_title),
        BannerType.InfoContrast,
        stringResource(R.string.demo_mode_banner_link),
        linkAction
    )
}
