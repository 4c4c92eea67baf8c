/*
 * Shows an onboarding card asking the user to finish system setup, with fixed texts and a help
 * icon read from Android resources.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun FinishSystemSetupCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // The primary button calls onClick and the secondary button calls onDismiss, and neither
    // callback gets an argument, unlike the dismiss in the enrollment card.
    OnBoardingCard(
        modifier = modifier,
        title = stringResource(id = R.string.finish_system_setup_card_title),
        body = stringResource(id = R.string.finish_system_setup_card_body),
        primaryButtonText = stringResource(id = R.string.finish_now),
        secondaryButtonText = stringResource(id = R.string.im_done),
        icon = painterResource(id = R.drawable.ic_help_outline),
        contentDescription = "",
        primaryButtonOnClick = onClick,
        secondaryButtonOnClick = onDismiss
    )
}

@Preview
@Composable
private fun PreviewFinishSystemSetupCard() = SsTheme {
    // The trailing lambda is taken as onDismiss.
    FinishSystemSetupCard(onClick = {}) {}
}
