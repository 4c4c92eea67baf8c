/*
 * Shows a card saying MFA set-up is required, with one button that passes clicks straight to
 * onClick and no way to dismiss it. It holds no state, so what it shows depends only on its string
 * resources.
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
fun MfaRequiredCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    OnBoardingCard(
        title = stringResource(R.string.secure_your_account),
        body = stringResource(R.string.force_mfa_body_desc),
        primaryButtonText = stringResource(R.string.set_up_now),
        primaryButtonOnClick = onClick,
        modifier = modifier,
    )
}

/**
 * Renders the card in SsTheme with a no-op click handler.
 */
@Preview
@Composable
private fun PreviewMfaRequiredCard() {
    SsTheme {
        MfaRequiredCard(
            onClick = {},
        )
    }
}
