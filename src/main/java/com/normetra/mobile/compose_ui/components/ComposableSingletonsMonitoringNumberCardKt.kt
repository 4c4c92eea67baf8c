/*
 * Holds one composable lambda that shows a single MonitoringNumberCard with fixed sample text
 * inside a full-screen column on the app background.
 */
package com.normetra.mobile.compose_ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.theme.SsTheme

object `ComposableSingletons$MonitoringNumberCardKt` {
  internal val lambda_1: @Composable () -> Unit = {
    Column(modifier = Modifier.background(SsTheme.colors.appBackground).fillMaxSize().padding(vertical = 56.dp)) {
      // The call handler is empty, so tapping call does nothing, and the column's 56 dp vertical
      // padding keeps the card off the screen edges.
      MonitoringNumberCard(
        title = "Agent will call from:",
        phoneNumber = "1-555-555-0100",
        onCallClick = {},
        callToActionText = "TURN SIREN OFF"
      )
    }
  }
}
