/*
 * Keeps one composable lambda that draws a lone OutdoorEmptyProfileCard at the top of a full-size
 * column filled with the theme's page background colour.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme

object `ComposableSingletons$OutdoorEmptyProfileCardKt` {
  /**
   * Declared as a val in an object, so the same lambda instance is reused on every read.
   */
  internal val `lambda$-1987208394`: @Composable () -> Unit = {
    Column(modifier = Modifier.fillMaxSize().background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
      // The padding is applied on all sides of an empty Spacer, so the top gap is twice spacing.m.
      Spacer(modifier = Modifier.padding(SsTheme.spacing.m))
      // Both arguments are empty lambdas, so anything the card calls through them runs nothing.
      OutdoorEmptyProfileCard({}, {})
    }
  }
}
