/*
 * Shows an onboarding card with an alert icon and a single button, with all text taken from local
 * string resources. A tap on the button calls the caller's onClick.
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
fun IncompleteProfileCard(modifier: Modifier = Modifier, onClick: () -> Unit) {
  // No color or secondary button is passed, so OnBoardingCard's own defaults decide both, and only
  // one action is offered.
  OnBoardingCard(
    title = stringResource(R.string.incomplete_profile_no_police_dispatch),
    body = stringResource(R.string.activation_onboarding_profile_incomplete_critical_body),
    primaryButtonText = stringResource(R.string.activation_onboarding_profile_incomplete_critical_button),
    icon = painterResource(id = R.drawable.ic_poi_icon_alert_18dp),
    primaryButtonOnClick = onClick,
    modifier = modifier,
  )
}

@Composable
@Preview
private fun PreviewIncompleteProfileCard() {
  // Renders the card inside the app theme, using a no-op click handler.
  SsTheme { IncompleteProfileCard(onClick = {}) }
}
