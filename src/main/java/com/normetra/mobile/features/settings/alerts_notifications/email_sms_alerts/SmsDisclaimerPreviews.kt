/*
 * Draws SmsDisclaimer twice with different modifiers: once with padding alone and once on the page
 * background colour. All spacing and colour values come from SsTheme tokens.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
private fun SmsDisclaimerPreview() {
    SmsDisclaimer(
        modifier = Modifier
            .padding(
                vertical = SsTheme.spacing.s,
                horizontal = SsTheme.spacing.m
            )
    )
}

@Composable
private fun SmsDisclaimerWithBackgroundPreview() {
    // Background comes before padding, so the bgPage colour fills the padded area around the
    // disclaimer as well.
    SmsDisclaimer(
        modifier = Modifier
            .background(SsTheme.colors.bgPage)
            .padding(all = SsTheme.spacing.s)
    )
}
