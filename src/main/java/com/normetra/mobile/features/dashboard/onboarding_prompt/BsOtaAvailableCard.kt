/*
 * Renders a yellow onboarding card that offers an over-the-air update. The automaticOtaEnabled
 * flag picks the body text and decides which button gets which role. Each button is resolved as a
 * text-to-callback pair and passed to OnBoardingCard, so onAccept and onDismiss each end up on
 * exactly one button.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun BsOtaAvailableCard(modifier: Modifier = Modifier, automaticOtaEnabled: Boolean = false, onAccept: () -> Unit, onDismiss: () -> Unit) {
    val body = stringResource(
        id = when {
            automaticOtaEnabled -> R.string.bs_ota_available_card_automatic_body
            else -> R.string.bs_ota_available_card_body
        }
    )
    // With automatic OTA enabled the install action moves to the secondary button
    val (primaryCtaText, onPrimaryCtaClick) = when {
        // With automaticOtaEnabled true, the primary button reads OK and only dismisses, and the
        // secondary becomes install with onAccept; with false, install is primary and dismiss is
        // secondary.
        automaticOtaEnabled -> stringResource(id = R.string.ok) to onDismiss
        else -> stringResource(id = R.string.bs_ota_available_card_install_button_text) to onAccept
    }
    // This mirrors the pair above, so changing one branch without the other would put the same
    // callback on both buttons.
    val (secondaryCtaText, onSecondaryCtaClick) = when {
        automaticOtaEnabled -> stringResource(id = R.string.bs_ota_available_card_install_button_text) to onAccept
        else -> stringResource(id = R.string.bs_ota_available_card_dismiss_button_text) to onDismiss
    }
    OnBoardingCard(
        color = BarColor.YELLOW,
        title = stringResource(id = R.string.bs_ota_available_card_title),
        body = body,
        primaryButtonText = primaryCtaText,
        secondaryButtonText = secondaryCtaText,
        primaryButtonOnClick = onPrimaryCtaClick,
        secondaryButtonOnClick = onSecondaryCtaClick,
        modifier = modifier,
    )
}

/**
 * The preview leaves automaticOtaEnabled at its false default, so only the manual-install layout
 * is shown.
 */
@Preview(showBackground = true)
@Composable
private fun BsOtaAvailableCardPreview() {
    SsTheme {
        BsOtaAvailableCard(
            onAccept = { },
            onDismiss = { },
        )
    }
}
