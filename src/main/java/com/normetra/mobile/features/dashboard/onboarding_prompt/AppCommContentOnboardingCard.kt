/*
 * Renders an AppCommContentCard as a dashboard onboarding card. The card's display level picks
 * both the bar color and the icon. Its title, message and action texts fill the card, and the
 * caller's two click callbacks go to OnBoardingCard unchanged. The preview builds a sample INFO
 * card inside SsTheme.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.DisplayLevel
import com.normetra.mobile.data.models.local.Action
import com.normetra.mobile.data.models.local.AppCommContentCard

@Composable
fun AppCommContentOnboardingCard(
    card: AppCommContentCard,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // Both when blocks are used as values, so each must cover every DisplayLevel, and a new level
    // needs a branch here and in the icon below. INFO and ENGAGEMENT share the blue bar and differ
    // only by icon.
    val cardColor = when (card.displayLevel) {
        DisplayLevel.NONE -> BarColor.NONE
        DisplayLevel.INFO, DisplayLevel.ENGAGEMENT -> BarColor.BLUE
        DisplayLevel.WARNING -> BarColor.YELLOW
        DisplayLevel.ALERT -> BarColor.RED
    }
    val icon = when (card.displayLevel) {
        // NONE yields a null icon, which pairs with BarColor.NONE above.
        DisplayLevel.NONE -> null
        DisplayLevel.INFO -> painterResource(id = R.drawable.ic_poi_icon_info_18dp)
        // The engagement drawable comes from the compose_ui module's resources, while the other
        // icons come from the app's own R.
        DisplayLevel.ENGAGEMENT -> painterResource(id = com.normetra.mobile.compose_ui.R.drawable.ic_engagement)
        DisplayLevel.WARNING -> painterResource(id = R.drawable.ic_poi_icon_warning_18dp)
        DisplayLevel.ALERT -> painterResource(id = R.drawable.ic_poi_icon_alert_18dp)
    }

    // A null title becomes an empty string, and a missing action yields a null button text. Both
    // click callbacks are passed even when their action is absent.
    OnBoardingCard(
        color = cardColor,
        icon = icon,
        contentDescription = "",
        title = card.title ?: "",
        body = card.message,
        primaryButtonText = card.primaryAction?.text,
        secondaryButtonText = card.secondaryAction?.text,
        primaryButtonOnClick = onPrimaryClick,
        secondaryButtonOnClick = onSecondaryClick,
        modifier = modifier,
    )
}

@Preview(device = Devices.PIXEL, showBackground = true, backgroundColor = 0xFFF0EAE2)
@Composable
private fun PreviewAppCommContentOnboardingCard() {
    SsTheme {
        AppCommContentOnboardingCard(
            card = AppCommContentCard(
                messageId = "1",
                messageType = "preview",
                title = "Title",
                message = "shop.example has new content for you",
                displayLevel = DisplayLevel.INFO,
                primaryAction = Action(text = "Primary Btn", url = "", urlIsDeepLink = false),
                secondaryAction = Action(text = "Secondary Btn", url = "", urlIsDeepLink = false),
            ),
            onPrimaryClick = {},
            onSecondaryClick = {}
        )
    }
}
