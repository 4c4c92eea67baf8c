/*
 * Renders a dashboard onboarding card with only a title and a single learn-more button, both taken
 * from string resources, using onClick as the button action and applying the caller's modifier.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun SecondPrimaryContactCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    OnBoardingCard(
        title = stringResource(id = R.string.second_contact_onboarding_prompt_title),
        primaryButtonText = stringResource(id = R.string.learn_more),
        primaryButtonOnClick = onClick,
        modifier = modifier,
    )
}

@Composable
private fun PreviewSecondPrimaryContactCard() {
    SsTheme {
        // The trailing lambda fills onClick, and modifier keeps its default.
        SecondPrimaryContactCard { }
    }
}
