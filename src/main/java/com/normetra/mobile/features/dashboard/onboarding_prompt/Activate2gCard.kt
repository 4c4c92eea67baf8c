/*
 * Shows a dashboard onboarding card whose title and body come from the activate-2g string
 * resources, and hands all layout to OnBoardingCard.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun Activate2gCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onLearnMore: () -> Unit
) {
    // The call_us button runs onClick and the learn_more button runs onLearnMore, so callers
    // choose what each button does.
    OnBoardingCard(
        icon = painterResource(R.drawable.ic_poi_icon_alert_18dp),
        contentDescription = "",
        title = stringResource(R.string.activate_2g_module_title),
        body = stringResource(R.string.activate_2g_module_body),
        primaryButtonText = stringResource(R.string.call_us),
        secondaryButtonText = stringResource(R.string.learn_more),
        primaryButtonOnClick = onClick,
        secondaryButtonOnClick = onLearnMore,
        modifier = modifier
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewActivate2gCard() {
    // The preview wraps the card in SsTheme so it renders with the app theme; both callbacks do
    // nothing.
    SsTheme {
        Activate2gCard(
            onClick = { },
            onLearnMore = { },
        )
    }
}
