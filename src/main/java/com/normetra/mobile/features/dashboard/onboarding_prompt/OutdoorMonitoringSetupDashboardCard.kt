/*
 * Wraps the shared OnBoardingCard as a yellow-barred dashboard prompt about outdoor monitoring
 * setup, with a single acknowledgement button, and adds a light/dark preview.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Only a primary button is supplied, so the card offers no separate dismiss action and every tap
 * goes to onAccept.
 */
@Composable
fun OutdoorMonitoringSetupDashboardCard(
    onAccept: () -> Unit
) {
    // This card shows text only, with no image.
    OnBoardingCard(
        color = BarColor.YELLOW,
        title = stringResource(R.string.outdoor_monitoring_setup_title),
        body = stringResource(R.string.outdoor_monitoring_setup_body),
        primaryButtonText = stringResource(R.string.got_it),
        primaryButtonOnClick = onAccept
    )
}

/**
 * The preview passes a no-op callback inside SsTheme, so tapping the button does nothing there.
 */
@PreviewLightDark
@Composable
private fun OutdoorMonitoringSetupDashboardCardPreview() {
    SsTheme {
        OutdoorMonitoringSetupDashboardCard(
            onAccept = {},
        )
    }
}
