/*
 * Shows a one-button onboarding card on the dashboard by passing resource strings, the caller's
 * click handler and modifier to the shared OnBoardingCard, with a themed preview.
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
fun CameraWidgetCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // No secondary button arguments are passed here, so OnBoardingCard's own defaults apply to
    // them.
    OnBoardingCard(
        title = stringResource(id = R.string.camera_widget_onboarding_title_text),
        primaryButtonText = stringResource(id = R.string.learn_more),
        primaryButtonOnClick = onClick,
        modifier = modifier,
    )
}

@Preview
@Composable
private fun PreviewCameraWidgetCard() {
    SsTheme {
        CameraWidgetCard(onClick = {})
    }
}
