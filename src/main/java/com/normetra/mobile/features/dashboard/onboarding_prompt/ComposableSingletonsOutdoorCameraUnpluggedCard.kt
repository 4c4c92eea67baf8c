/*
 * Holds one stored composable lambda that stacks two OutdoorCameraUnpluggedCard instances in a
 * full-size column on the theme's page background, aligned top-start, so the single-entry and
 * two-entry versions can be viewed together.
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

object `ComposableSingletons$OutdoorCameraUnpluggedCardKt` {
  // Shows the card with one and with two unplugged cameras.
  internal val `lambda$-2063212934`: @Composable () -> Unit = {
    Column(modifier = Modifier.fillMaxSize().background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
      // A Spacer has no content, so padding of spacing.m on every side makes the gap twice that
      // value.
      Spacer(modifier = Modifier.padding(SsTheme.spacing.m))
      // The empty lambda means any callback the card fires does nothing here.
      OutdoorCameraUnpluggedCard(listOf("Back Yard"), {})
      Spacer(modifier = Modifier.padding(SsTheme.spacing.m))
      OutdoorCameraUnpluggedCard(listOf("Back Yard", "Garage"), {})
    }
  }
}
