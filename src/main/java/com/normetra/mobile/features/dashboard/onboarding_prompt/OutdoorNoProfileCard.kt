/*
 * Renders a blue-barred OnBoardingCard with a bundled drawable icon, a title and body from string
 * resources, and two buttons, leaving both button actions to the caller; a preview shows it in
 * light and dark themes.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * The primary button calls onAccept and the secondary button calls onDismiss, so callers can tell
 * acceptance from dismissal; the card itself holds no state.
 */
@Composable
fun OutdoorNoProfileCard(
    onAccept: () -> Unit,
    onDismiss: () -> Unit
) {
    // A local icon is shown; no remote image is loaded.
    OnBoardingCard(
        color = BarColor.BLUE,
        icon = painterResource(R.drawable.ic_ai_captured_face),
        title = stringResource(R.string.outdoor_no_profile_onboarding_prompt_title),
        body = stringResource(R.string.outdoor_no_profile_onboarding_prompt_body),
        primaryButtonText = stringResource(R.string.outdoor_no_profile_onboarding_prompt_primary),
        secondaryButtonText = stringResource(R.string.outdoor_no_profile_onboarding_prompt_secondary),
        primaryButtonOnClick = onAccept,
        secondaryButtonOnClick = onDismiss
    )
}

/**
 * No-op lambdas keep both buttons inert in the preview.
 */
@PreviewLightDark
@Composable
private fun OutdoorNoProfileCardPreview() {
    SsTheme {
        OutdoorNoProfileCard(
            onAccept = {},
            onDismiss = {}
        )
    }
}
