/*
 * Shows a referral prompt card that, once dismissed, crossfades into a short last-call card. One
 * remembered flag picks the stage. The first card's secondary button reports NO to onDismiss and
 * sets the flag, while its primary button only forwards to onClick. The last-call card's single
 * button reports YES. Missing titles in ReferralInfo fall back to empty text.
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
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.config.model.ReferralInfo
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptLastCall

/**
 * onDismiss can fire twice for one card: with NO when leaving the first stage, then with YES when
 * the last-call card is acknowledged, so callers decide when to remove it.
 */
@Composable
fun ReferralsCard(
    referralInfo: ReferralInfo,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onDismiss: (OnboardingPromptLastCall) -> Unit
) {
    // This is plain remember rather than a saved state, so the card goes back to the first stage
    // if it leaves and re-enters composition.
    var isLastCall by remember { mutableStateOf(false) }
    // Switches between the two stages with a 200 ms crossfade whenever the flag changes.
    Crossfade(
        targetState = isLastCall,
        animationSpec = tween(200)
    ) { lastCall: Boolean ->
        if (!lastCall) {
            OnBoardingCard(
                icon = painterResource(id = R.drawable.ic_blue_gift_box),
                contentDescription = "",
                primaryButtonText = stringResource(id = R.string.referral_onboarding_landing_launch_button),
                primaryButtonOnClick = onClick,
                secondaryButtonText = stringResource(id = R.string.referral_onboarding_landing_dismiss_button),
                secondaryButtonOnClick = {
                    onDismiss(OnboardingPromptLastCall.NO)
                    isLastCall = true
                },
                title = referralInfo.dashboardTitle ?: "",
                modifier = modifier,
                body = referralInfo.dashboardSubtitle
            )
        } else {
            // The last-call stage has no icon, body or secondary button, and its button reports
            // YES without changing the flag.
            OnBoardingCard(
                title = referralInfo.dashboardLastCallTitle ?: "",
                primaryButtonText = stringResource(id = R.string.ok_got_it),
                primaryButtonOnClick = { onDismiss(OnboardingPromptLastCall.YES) },
                modifier = modifier
            )
        }
    }
}

// region Preview

@PreviewLightDark
@Preview(showBackground = true)
@Composable
private fun PreviewReferralsCard() {
    SsTheme {
        // The preview ignores the dismiss argument, so tapping through it only shows the stage
        // switch.
        ReferralsCard(ReferralInfo(
            dashboardTitle = "Refer a friend and get $100!",
            dashboardSubtitle = "You're already helping others sleep a little easier with our 24/7 monitoring. Share the peace of mind with someone you know. Get them Homeguard Co and a reward for yourself!JKDBfksdj hvnfkvndfvknfv nkldfv",
            dashboardLastCallTitle = "Just a friendly reminder, the referral program has ended.",
        ), onClick = {}) { prompt ->
            // Do nothing
        }
    }
}

// endregion
