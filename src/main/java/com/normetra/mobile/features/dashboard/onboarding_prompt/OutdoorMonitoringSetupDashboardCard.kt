package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * A single-button card; the only action is onAccept, fired by the "got it" label.
 */
@Composable
fun OutdoorMonitoringSetupDashboardCard(
    onAccept: () -> Unit
) {
    // imageUrl is passed empty, so this card shows text only and no remote image.
    OnBoardingCard(
        barColor = BarColor.YELLOW,
        imageUrl = "",
        text = stringResource(R.string.outdoor_monitoring_setup_title),
        subtext = stringResource(R.string.outdoor_monitoring_setup_body),
        label = stringResource(R.string.got_it),
        onAccept = onAccept
    )
}

@PreviewLightDark
@Composable
private fun OutdoorMonitoringSetupDashboardCardPreview() {
    SsTheme {
        OutdoorMonitoringSetupDashboardCard(
            onAccept = {},
        )
    }
}
