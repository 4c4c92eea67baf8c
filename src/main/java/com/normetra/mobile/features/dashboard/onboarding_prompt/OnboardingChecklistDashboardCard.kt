/*
 * Shows a blue dashboard card with a clipboard icon that invites the user into an onboarding
 * checklist. Its accept and dismiss buttons are wired directly to the two callbacks. All four
 * texts come from contentfulString lookups by resource id, made inside the
 * ContentfulStringProvider content block.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.contentful.ui.ContentfulStringProvider

@Composable
fun OnboardingChecklistDashboardCard(onAccept: () -> Unit, onDismiss: () -> Unit) {
    // The card is built inside this block so every contentfulString call below runs within the
    // provider's scope.
    ContentfulStringProvider {
        // Only the clipboard icon supplies imagery. Each contentfulString result is converted
        // with toString() because OnBoardingCard takes plain strings.
        OnBoardingCard(
            color = BarColor.BLUE,
            icon = painterResource(R.drawable.ic_clipboard),
            contentDescription = "",
            title = contentfulString(id = R.string.contentful_75A1WnD0VF6hO57Jvwpa1O).toString(),
            body = contentfulString(id = R.string.contentful_16NAIg2I0GbWDRx0X1y23F).toString(),
            primaryButtonText = contentfulString(id = R.string.contentful_3Soa06bFUbaZ8rktw3YS05).toString(),
            secondaryButtonText = contentfulString(id = R.string.contentful_7rJXNyavPyWCRpkmlgPGM5).toString(),
            primaryButtonOnClick = onAccept,
            secondaryButtonOnClick = onDismiss,
        )
    }
}

/**
 * Renders the card in SsTheme with no-op accept and dismiss callbacks.
 */
@Preview
@Composable
private fun AOnboardingChecklistDashboardCardPreview() {
    SsTheme {
        OnboardingChecklistDashboardCard(
            onAccept = {},
            onDismiss = {},
        )
    }
}
