/*
 * Renders a Braze content card on the dashboard through OnBoardingCard. The display level chooses
 * the bar color and icon in the same way as the app-communication card. The buttons are set up
 * differently: the primary button always gets a label, falling back to the dismiss string, and the
 * secondary click handler is dropped whenever the secondary action has no button text. Two
 * previews cover an all-empty INFO card and a WARNING card whose only button is the dismiss
 * fallback.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.braze.support.isNullOrEmpty
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.DisplayLevel
import com.normetra.mobile.features.braze.repository.BrazeAction
import com.normetra.mobile.features.braze.repository.BrazeContentCard

@Composable
fun BrazeContentCard(
    card: BrazeContentCard,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {

    // This is exhaustive over DisplayLevel, like the icon below, and INFO and ENGAGEMENT share the
    // blue bar.
    val cardColor = when (card.displayLevel) {
        DisplayLevel.NONE -> BarColor.NONE
        DisplayLevel.INFO, DisplayLevel.ENGAGEMENT -> BarColor.BLUE
        DisplayLevel.WARNING -> BarColor.YELLOW
        DisplayLevel.ALERT -> BarColor.RED
    }
    val icon = when (card.displayLevel) {
        DisplayLevel.NONE -> null
        DisplayLevel.INFO -> painterResource(id = R.drawable.ic_poi_icon_info_18dp)
        DisplayLevel.ENGAGEMENT -> painterResource(id = com.normetra.mobile.compose_ui.R.drawable.ic_engagement)
        DisplayLevel.WARNING -> painterResource(id = R.drawable.ic_poi_icon_warning_18dp)
        DisplayLevel.ALERT -> painterResource(id = R.drawable.ic_poi_icon_alert_18dp)
    }
    // A missing button text, or an empty one on a dismissible action, falls back to the dismiss label
    val primaryBtnText = (if (isNullOrEmpty(card.primaryAction.button) && card.primaryAction.isActionDismissible) null
        else card.primaryAction.button) ?: stringResource(id = R.string.dismiss_label)
    // The primary click is always kept, since the primary button always gets a label above.
    val primaryBtnAction = onPrimaryClick
    // The secondary text is passed as it is, so a null button yields null text and, on the next
    // line, a null click handler. An empty string keeps both the text and the handler, because
    // only null is checked.
    val secondaryBtnText = card.secondaryAction.button
    val secondaryAction = if (card.secondaryAction.button == null) null else onSecondaryClick

    // A null title is passed as an empty string, which the first preview exercises with title =
    // null.
    OnBoardingCard(
        color = cardColor,
        icon = icon,
        contentDescription = "",
        title = card.title ?: "",
        body = card.message,
        primaryButtonText = primaryBtnText,
        secondaryButtonText = secondaryBtnText,
        primaryButtonOnClick = primaryBtnAction,
        secondaryButtonOnClick = secondaryAction,
        modifier = modifier,
    )
}

@Preview(device = Devices.PIXEL, showBackground = true, backgroundColor = 0xFFF0EAE2)
@Composable
private fun PreviewBrazeContentCard() {
    SsTheme {

        // This preview shows a card with empty properties, so it exercises the fallback title and
        // the dismiss-label path.
        BrazeContentCard(
            card = BrazeContentCard(
                id = "1",
                title = null,
                message = "",
                primaryAction = BrazeAction(button = null, url = null, urlIsDeepLink = false, isActionDismissible = true),
                secondaryAction = BrazeAction(button = null, url = null, urlIsDeepLink = false, isActionDismissible = true),
                displayLevel = DisplayLevel.INFO,
            ),
            onPrimaryClick = {},
            onSecondaryClick = {}
        )
    }
}

@Preview(device = Devices.PIXEL, showBackground = true, backgroundColor = 0xFFF0EAE2)
@Composable
private fun PreviewDismissOnlyBrazeContentCard() {
    SsTheme {
        // This preview takes the dismiss-label path through an empty primary button on a
        // dismissible action. Its secondary button is null, so no secondary handler is passed.
        BrazeContentCard(
            card = BrazeContentCard(
                id = "2",
                title = "Promotion",
                message = "A promotion that can only be dismissed",
                primaryAction = BrazeAction(button = "", url = null, urlIsDeepLink = false, isActionDismissible = true),
                secondaryAction = BrazeAction(button = null, url = null, urlIsDeepLink = false, isActionDismissible = false),
                displayLevel = DisplayLevel.WARNING,
            ),
            onPrimaryClick = {},
            onSecondaryClick = {}
        )
    }
}
