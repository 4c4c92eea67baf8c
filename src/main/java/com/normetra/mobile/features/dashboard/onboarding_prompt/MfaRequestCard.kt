/*
 * Shows a two-stage prompt asking the user to set up MFA. The first card's primary button calls
 * onClick, and its secondary button reports NO through onDismiss and flips a local flag. The flag
 * crossfades over 200 ms to a shorter card whose only button reports YES. The flag lives in
 * remember, so it resets to the first card whenever this composable leaves composition.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptLastCall

@Composable
fun MfaRequestCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onDismiss: (OnboardingPromptLastCall) -> Unit,
) {
    // Starts false on each fresh composition, and only the first card's secondary button sets it;
    // nothing here sets it back.
    var isDismissed by remember { mutableStateOf(false) }

    Crossfade(
        targetState = isDismissed,
        animationSpec = tween(durationMillis = 200),
    ) { lastCallResponse ->

        when (lastCallResponse) {
            false -> {
                // Shown by default
                OnBoardingCard(
                    title = stringResource(R.string.secure_your_account),
                    body = stringResource(R.string.setup_mfa_body_desc),
                    primaryButtonText = stringResource(R.string.learn_more_text),
                    secondaryButtonText = stringResource(R.string.maybe_later),
                    primaryButtonOnClick = onClick,
                    secondaryButtonOnClick = remember(onDismiss) {
                        {
                            // The callback runs before the flag flips, so the caller hears NO in
                            // the same click that switches the card.
                            onDismiss(OnboardingPromptLastCall.NO)
                            isDismissed = true
                        }
                    },
                    modifier = modifier,
                )
            }
            true -> {
                // Shown only when "Maybe later" was clicked before
                OnBoardingCard(
                    title = stringResource(R.string.setup_mfa_in_account_settings),
                    primaryButtonText = stringResource(R.string.got_it),
                    primaryButtonOnClick = remember(onDismiss) { { onDismiss(OnboardingPromptLastCall.YES) } },
                    modifier = modifier,
                )
            }
        }
    }
}

/**
 * Renders the first card in SsTheme with no-op callbacks; a click only flips the local flag.
 */
@Preview
@Composable
private fun PreviewMfaRequestCard() {
    SsTheme {
        MfaRequestCard(
            onClick = {},
            onDismiss = {},
        )
    }
}
