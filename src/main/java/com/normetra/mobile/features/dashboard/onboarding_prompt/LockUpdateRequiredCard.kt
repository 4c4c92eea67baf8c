/*
 * Shows a red dashboard card telling the user a lock update is required, with a primary action and
 * a dismiss action. Unlike the catalog-driven cards, its title and button labels come straight
 * from Android string resources, so they are present on the first frame. A preview renders it
 * inside the app theme.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun LockUpdateRequiredCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // No body text is passed, and the caller's modifier is forwarded to the card.
    OnBoardingCard(
        primaryButtonOnClick = onClick,
        secondaryButtonOnClick = onDismiss,
        icon = painterResource(R.drawable.ic_lock),
        contentDescription = "",
        color = BarColor.RED,
        title = stringResource(R.string.lock_update_required_card_title),
        primaryButtonText = stringResource(R.string.lock_update_required_card_primary_button_text),
        secondaryButtonText = stringResource(R.string.lock_update_required_card_secondary_button_text),
        modifier = modifier,
    )
}

@Preview(
    name = "LockUpdateRequiredCard",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun PreviewLockUpdateRequiredCard() {
    SsTheme {
        // The preview leaves modifier at its default.
        LockUpdateRequiredCard(
            onClick = {},
            onDismiss = {},
        )
    }
}
