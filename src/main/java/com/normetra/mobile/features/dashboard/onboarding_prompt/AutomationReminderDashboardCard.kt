/*
 * Shows a fixed dashboard prompt about automation reminders. Every text and the clock icon come
 * from resources, and the bar is blue. The accept button runs onAccept and the later button runs
 * onDismiss, both supplied by the caller. The preview renders the card inside SsTheme with empty
 * callbacks.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun AutomationReminderDashboardCard(
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
) {
    // There is no modifier parameter, so OnBoardingCard is called without one. The secondary label
    // reuses the shared button_text_later string rather than a string made for this card.
    OnBoardingCard(
        title = stringResource(R.string.automation_reminder_dashboard_card_title),
        body = stringResource(R.string.automation_reminder_dashboard_card_body),
        icon = painterResource(id = R.drawable.ic_clock_duration),
        color = BarColor.BLUE,
        contentDescription = "",
        primaryButtonText = stringResource(R.string.automation_reminder_dashboard_card_accept),
        secondaryButtonText = stringResource(R.string.button_text_later),
        primaryButtonOnClick = onAccept,
        secondaryButtonOnClick = onDismiss,
    )
}

@Preview(device = Devices.PIXEL, showBackground = true, backgroundColor = 0xFFF0EAE2)
@Composable
private fun AutomationReminderDashboardCardPreview() {
    SsTheme {
        AutomationReminderDashboardCard(onAccept = {}, onDismiss = {})
    }
}
