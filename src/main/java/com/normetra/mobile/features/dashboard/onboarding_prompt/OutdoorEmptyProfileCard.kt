/*
 * Renders a blue-barred onboarding card that prompts about an empty outdoor profile, using fixed
 * string resources and a face icon. onAccept is wired to the primary button and onDismiss to the
 * secondary one, and the preview shows the card in SsTheme with no-op handlers.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun OutdoorEmptyProfileCard(
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
) {
    OnBoardingCard(
        color = BarColor.BLUE,
        contentDescription = "",
        title = stringResource(R.string.outdoor_empty_profile_onboarding_prompt_title),
        body = stringResource(R.string.outdoor_empty_profile_onboarding_prompt_body),
        icon = painterResource(R.drawable.ic_ai_captured_face),
        primaryButtonText = stringResource(R.string.outdoor_empty_profile_onboarding_prompt_primary),
        secondaryButtonText = stringResource(R.string.outdoor_empty_profile_onboarding_prompt_secondary),
        primaryButtonOnClick = onAccept,
        secondaryButtonOnClick = onDismiss
    )
}

@Preview
@Composable
private fun OutdoorEmptyProfileCardPreview() {
    // The positional lambdas fill onAccept first and onDismiss second.
    SsTheme { OutdoorEmptyProfileCard({}, {}) }
}
