/*
 * Shows a single-action onboarding card with a warning icon, using the
 * alarm-notifications-disabled strings, and passes its one button click to the caller.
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
fun AlarmNotificationsDisabledCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Only a title and a primary button are given, so the body and secondary button fall back to
    // OnBoardingCard's defaults.
    OnBoardingCard(
        icon = painterResource(R.drawable.ic_poi_icon_warning_18dp),
        contentDescription = "",
        title = stringResource(R.string.alarm_notifications_disabled_prompt_body,),
        primaryButtonText = stringResource(R.string.alarm_notifications_disabled_prompt_action),
        primaryButtonOnClick = onClick,
        modifier = modifier,
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewAlarmNotificationsDisabledCard() {
    // The preview renders the card inside SsTheme with a click handler that does nothing.
    SsTheme {
        AlarmNotificationsDisabledCard(
            onClick = {},
        )
    }
}
