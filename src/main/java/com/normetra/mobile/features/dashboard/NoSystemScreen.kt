/*
 * Renders the dashboard content shown when there is no active system, choosing its middle section
 * from a NoSystemUiState. A stateful entry point collects that state from a Koin-provided view
 * model and hands it to a stateless overload. The stateless overload layers a bottom-anchored
 * illustration under a column holding a welcome headline, the state-specific section and a
 * purchase FAB. Every user action leaves through a callback parameter. The previews drive the
 * stateless overload directly, one per state.
 */
package com.normetra.mobile.features.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.fab.Fab
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.overview.no_system.NoSystemUiState
import com.normetra.mobile.features.dashboard.overview.no_system.NoSystemViewModel
import com.normetra.mobile.features.dashboard.overview.no_system.SystemSetupTarget

/**
 * Stateful overload; the view model defaults to koinViewModel(), so a caller can supply its own
 * instance instead.
 */
@Composable
fun NoSystemScreen(
    modifier: Modifier = Modifier,
    viewModel: NoSystemViewModel = koinViewModel(),
    onResumeSetup: () -> Unit,
    onSetupSystem: (SystemSetupTarget) -> Unit,
    onSetupCameras: () -> Unit,
    onShopNormeTra: () -> Unit,
    onInstallingCamerasLearnMore: () -> Unit,
    onConfirmRequirements: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, and each new state triggers a recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Arguments are passed by position, so this call depends on the stateless overload keeping the
    // same parameter order. Most callbacks share the type () -> Unit, so reordering them would
    // swap actions without a compile error.
    NoSystemScreen(
        modifier,
        uiState,
        onResumeSetup,
        onSetupSystem,
        onSetupCameras,
        onShopNormeTra,
        onInstallingCamerasLearnMore,
        onConfirmRequirements
    )
}

/**
 * Stateless overload: everything it shows comes from uiState, and it only reports taps through the
 * callbacks.
 */
@Composable
fun NoSystemScreen(
    modifier: Modifier = Modifier,
    uiState: NoSystemUiState,
    onResumeSetup: () -> Unit,
    onSetupSystem: (SystemSetupTarget) -> Unit,
    onSetupCameras: () -> Unit,
    onShopNormeTra: () -> Unit,
    onInstallingCamerasLearnMore: () -> Unit,
    onConfirmRequirements: () -> Unit
) {
    // The Box lets the illustration and the column overlap, with children drawn in declaration
    // order.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar)
    ) {
        // Declared before the Column so the text and cards paint over it. Color.Unspecified keeps
        // the drawable's own colours instead of tinting it with the content colour.
        Icon(
            painter = painterResource(R.drawable.il_base_station_ss3_top),
            contentDescription = "",
            modifier = Modifier.align(Alignment.BottomCenter),
            tint = Color.Unspecified
        )

        // No bottom padding is set here; the FAB adds its own bottom spacing. The interop
        // connection passes nested scroll events to an enclosing Android View hierarchy.
        Column(
            modifier = Modifier
                .padding(
                    start = SsTheme.spacing.m,
                    top = SsTheme.spacing.xl,
                    end = SsTheme.spacing.m,
                )
                .nestedScroll(rememberNestedScrollInteropConnection()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeadlineLargeText(text = stringResource(R.string.welcome_to_normetra_ex_pt))
            // NoBaseStation is matched with `is` because it carries data. The other two states are
            // compared as single values.
            when (uiState) {
                is NoSystemUiState.NoBaseStation -> {
                    NoBaseStation(
                        showCameras = uiState.showCameras,
                        onSetupSystem = { onSetupSystem(uiState.launchTarget) },
                        onSetupCameras = onSetupCameras,
                        onInstallingCamerasLearnMore = onInstallingCamerasLearnMore,
                        onConfirmRequirements = onConfirmRequirements
                    )
                }

                NoSystemUiState.ResumeSetup -> {
                    ResumeSetup(onResumeSetup)
                }

                // Shares onResumeSetup with the ResumeSetup branch, so both "finish now" buttons
                // report the same action.
                NoSystemUiState.NotActivatedSetup -> {
                    NotActivatedSetup(onResumeSetup)
                }
            }
            Spacer(Modifier.height(SsTheme.spacing.m))
            // Shown below the content in every state; align works here because this call is inside
            // the ColumnScope.
            Fab(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = SsTheme.spacing.m),
                use = Fab.Use.Purchase,
                icon = R.drawable.ic_shopping_cart_blue,
                onClick = onShopNormeTra
            )
        }
    }
}

/**
 * Has no layout of its own, so its children stack vertically inside the caller's Column.
 */
@Composable
private fun NoBaseStation(
    showCameras: Boolean,
    onSetupSystem: () -> Unit,
    onSetupCameras: () -> Unit,
    onInstallingCamerasLearnMore: () -> Unit,
    onConfirmRequirements: () -> Unit
) {
    BodyLargeText(
        text = stringResource(R.string.lets_set_up_your_security_system_now),
        modifier = Modifier.padding(SsTheme.spacing.xxs)
    )
    Spacer(Modifier.height(SsTheme.spacing.m))
    // The tap target comes from the clickable modifier passed in, not from a click parameter of
    // ActionCard.
    ActionCard(
        iconRes = R.drawable.ic_set_up_devices,
        iconDesc = "",
        title = stringResource(R.string.set_up_system),
        modifier = Modifier.clickable(onClick = onSetupSystem)
    )
    // The spacer sits inside the condition, so hiding the camera card leaves no extra gap. With
    // showCameras = false, the system card is followed directly by the single spacer before the
    // first tip.
    if (showCameras) {
        Spacer(Modifier.height(SsTheme.spacing.m))
        ActionCard(
            iconRes = R.drawable.ic_set_up_camera,
            iconDesc = "",
            title = stringResource(R.string.set_up_cameras),
            modifier = Modifier.clickable(onClick = onSetupCameras)
        )
    }
    Spacer(Modifier.height(SsTheme.spacing.m))
    // The first tip card routes its button to onInstallingCamerasLearnMore, and the second tip
    // card routes to onConfirmRequirements.
    OnBoardingCard(
        title = stringResource(R.string.tip_installing_cameras),
        body = stringResource(R.string.tip_installing_cameras_body),
        icon = painterResource(R.drawable.ic_battery_outdoor_outline),
        contentDescription = "",
        primaryButtonText = stringResource(R.string.learn_more),
        primaryButtonOnClick = onInstallingCamerasLearnMore
    )
    Spacer(Modifier.height(SsTheme.spacing.m))
    OnBoardingCard(
        title = stringResource(R.string.tip_know_your_wifi_password),
        body = stringResource(R.string.tip_know_your_wifi_password_body),
        icon = painterResource(R.drawable.ic_signal_strength_helper),
        contentDescription = "",
        primaryButtonText = stringResource(R.string.confirm_requirements),
        primaryButtonOnClick = onConfirmRequirements
    )
}

/**
 * Begins with a spacer instead of body text, so the card keeps its distance from the headline.
 */
@Composable
private fun ResumeSetup(onAccept: () -> Unit) {
    Spacer(Modifier.height(SsTheme.spacing.m))
    OnBoardingCard(
        title = stringResource(R.string.incomplete_setup),
        body = stringResource(R.string.incomplete_setup_body),
        icon = painterResource(R.drawable.ic_settings_32dp),
        contentDescription = "",
        primaryButtonText = stringResource(R.string.finish_now),
        primaryButtonOnClick = onAccept
    )
}

/**
 * Same structure as ResumeSetup, plus a body line above the card. Its button is wired to whichever
 * callback the caller passes as onAccept.
 */
@Composable
private fun NotActivatedSetup(onAccept: () -> Unit) {
    BodyLargeText(
        text = stringResource(R.string.almost_there_setup_page_body_text),
        modifier = Modifier.padding(top = SsTheme.spacing.xxs)
    )
    Spacer(Modifier.height(SsTheme.spacing.m))
    OnBoardingCard(
        title = stringResource(R.string.select_monitoring_plan),
        body = stringResource(R.string.select_monitoring_plan_body),
        icon = painterResource(R.drawable.ic_home_shield_medium_gray),
        contentDescription = "",
        primaryButtonText = stringResource(R.string.finish_now),
        primaryButtonOnClick = onAccept
    )
}

/**
 * Preview of the ResumeSetup state with no-op callbacks, wrapped in SsTheme so the theme tokens
 * resolve.
 */
@Preview
@Composable
private fun PreviewNoSystemScreenResumeSetup() {
    SsTheme {
        NoSystemScreen(
            modifier = Modifier,
            uiState = NoSystemUiState.ResumeSetup,
            onResumeSetup = {},
            onSetupSystem = {},
            onSetupCameras = {},
            onShopNormeTra = {},
            onInstallingCamerasLearnMore = {},
            onConfirmRequirements = {}
        )
    }
}

@Preview
@Composable
private fun PreviewNoSystemScreenNoBaseStation() {
    SsTheme {
        NoSystemScreen(
            modifier = Modifier,
            uiState = NoSystemUiState.NoBaseStation(showCameras = false, launchTarget = SystemSetupTarget.BSSetup),
            onResumeSetup = {},
            onSetupSystem = {},
            onSetupCameras = {},
            onShopNormeTra = {},
            onInstallingCamerasLearnMore = {},
            onConfirmRequirements = {}
        )
    }
}

@Preview
@Composable
private fun PreviewNoSystemScreenNoActivatedSetup() {
    // Preview of the NotActivatedSetup state, showing the body text and the monitoring plan card.
    SsTheme {
        NoSystemScreen(
            modifier = Modifier,
            uiState = NoSystemUiState.NotActivatedSetup,
            onResumeSetup = {},
            onSetupSystem = {},
            onSetupCameras = {},
            onShopNormeTra = {},
            onInstallingCamerasLearnMore = {},
            onConfirmRequirements = {}
        )
    }
}
