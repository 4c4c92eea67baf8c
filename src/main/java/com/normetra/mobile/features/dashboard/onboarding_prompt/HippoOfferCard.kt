/*
 * Shows a two-button onboarding offer card. The composable resolves its description, learn-more
 * and not-now labels from string resources and forwards them with the caller's callbacks to
 * OnBoardingCard, so the caller decides what happens on click or dismiss.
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
fun HippoOfferCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The description string fills the card's title slot; no separate title resource is passed.
    val bodyText = stringResource(id = R.string.hippo_offer_description)
    val primaryButtonText = stringResource(id = R.string.learn_more)
    val secondaryButtonText = stringResource(id = R.string.not_now)
    OnBoardingCard(
        title = bodyText,
        primaryButtonText = primaryButtonText,
        secondaryButtonText = secondaryButtonText,
        primaryButtonOnClick = onClick,
        secondaryButtonOnClick = onDismiss,
        modifier = modifier,
    )
}

@Preview
@Composable
private fun PreviewHippoOfferCard() {
    SsTheme {
        HippoOfferCard(onClick = {}, onDismiss = {})
    }
}
