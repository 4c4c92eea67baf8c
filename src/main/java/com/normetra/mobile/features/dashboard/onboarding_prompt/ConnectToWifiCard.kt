/*
 * Shows a one-button onboarding card asking the user to connect to Wi-Fi, with onClick passed
 * straight to the primary button.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun ConnectToWifiCard(modifier: Modifier = Modifier, onClick: () -> Unit) {

    // The prompt text is passed as the title, and no body, colour or secondary button is given, so
    // OnBoardingCard's defaults apply to those.
    OnBoardingCard(
        title = stringResource(id = R.string.connect_wifi_onboarding_body),
        primaryButtonText = stringResource(R.string.connect_wifi_onboarding_action),
        primaryButtonOnClick = onClick,
        modifier = modifier,
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewConnectToWifiCard() {
    SsTheme {
        ConnectToWifiCard { }
    }
}
