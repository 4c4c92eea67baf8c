/*
 * Renders a yellow onboarding card that asks the user to update their address, with a primary
 * action and a "later" action, plus a preview. All texts come from Android string resources, and
 * the title is formatted with the given location. The primary click is forwarded as is. The
 * secondary click always reports OnboardingPromptLastCall.NO to the caller.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.onboarding.OnboardingPromptLastCall

@Composable
fun UpdateAddressCard(
    modifier: Modifier = Modifier,
    location: String,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: (OnboardingPromptLastCall) -> Unit
) {
    // String.format puts the location into the title resource's placeholder. In the preview,
    // "Encinitas" is substituted there. If the resource had no format specifier, the location
    // would simply not appear.
    val title = stringResource(R.string.user_update_address_title).format(location)
    val body = stringResource(R.string.user_update_address_body)
    val primaryButtonText = stringResource(R.string.update_address_button)
    val secondaryButtonText = stringResource(R.string.button_text_later)

    OnBoardingCard(
        color = BarColor.YELLOW,
        title = title,
        body = body,
        primaryButtonText = primaryButtonText,
        secondaryButtonText = secondaryButtonText,
        primaryButtonOnClick = onPrimaryButtonClick,
        secondaryButtonOnClick = { onSecondaryButtonClick(OnboardingPromptLastCall.NO) },
        modifier = modifier,
    )
}

@Composable
@PlatformDefaultPreviews
private fun PreviewUpdateAddressCard() {
    SsTheme {
        val location = "Encinitas"

        UpdateAddressCard(
            modifier = Modifier.fillMaxWidth(),
            location = location,
            onPrimaryButtonClick = {},
            onSecondaryButtonClick = {},
        )
    }
}
