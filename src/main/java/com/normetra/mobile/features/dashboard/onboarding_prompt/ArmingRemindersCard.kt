/*
 * Shows the arming-reminders onboarding card as two steps. Crossfade switches between them based
 * on a remembered flag. The first step offers to set a reminder or decline with "not now".
 * Declining reports NO and flips the flag, which brings up a final card pointing to settings, and
 * confirming that card reports YES.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptLastCall

@Composable fun ArmingRemindersCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onDismiss: (OnboardingPromptLastCall) -> Unit
) {
    // This flag uses remember, not rememberSaveable, so it resets to the first card whenever the
    // composable leaves composition.
    var lastCall by remember { mutableStateOf(false) }

    // The swap between the two cards fades over 200 ms.
    Crossfade(
        targetState = lastCall,
        animationSpec = tween(200)
    ) {
        // After "not now", a final card points the user to settings
        if (it) {
            OnBoardingCard(
                title = stringResource(R.string.go_to_settings_to_setup_arming_reminders),
                primaryButtonText = stringResource(R.string.ok_got_it),
                primaryButtonOnClick = { onDismiss(OnboardingPromptLastCall.YES) },
                modifier = modifier
            )
        } else {
            OnBoardingCard(
                title = stringResource(R.string.dont_forget_to_arm_your_system),
                primaryButtonText = stringResource(R.string.set_a_reminder),
                secondaryButtonText = stringResource(R.string.not_now),
                icon = painterResource(R.drawable.ic_reminder),
                primaryButtonOnClick = onClick,
                secondaryButtonOnClick = {
                    onDismiss(OnboardingPromptLastCall.NO)
                    lastCall = true
                },
                modifier = modifier
            )
        }
    }
}

/**
 * The preview renders the first card with no-op callbacks.
 */
@Composable @Preview @Suppress("UnusedPrivateMember") private fun PreviewArmingRemindersCard() {
    SsTheme { ArmingRemindersCard(onClick = {}, onDismiss = {}) }
}
