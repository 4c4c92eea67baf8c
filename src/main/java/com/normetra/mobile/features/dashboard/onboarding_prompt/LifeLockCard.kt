/*
 * Shows a blue-barred onboarding card whose text comes from local string resources. Its primary
 * button calls onClick and its secondary button calls onDismiss.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Because modifier comes first and has a default, callers that skip it must name the callbacks, as
 * the preview does.
 */
@Composable
fun LifeLockCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
) {
  OnBoardingCard(
    color = BarColor.BLUE,
    title = stringResource(R.string.life_lock_card_title),
    body = stringResource(R.string.life_lock_card_body),
    primaryButtonText = stringResource(R.string.learn_more),
    secondaryButtonText = stringResource(R.string.not_now),
    primaryButtonOnClick = onClick,
    secondaryButtonOnClick = onDismiss,
    modifier = modifier,
  )
}

@Composable
@Preview
private fun PreviewLifeLockCard() {
  SsTheme {
    // The preview passes no-op callbacks and keeps the default modifier.
    LifeLockCard(
      onClick = {},
      onDismiss = {},
    )
  }
}
