/*
 * Holds one composable lambda that stacks two AlarmScreenTopBar instances in a full-width column
 * on the app background, with sample text, no-op click handlers and a 30-second countdown.
 */
package com.normetra.mobile.compose_ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.dsm.delayed_processing_button.DelayedProcessingButtonViewModel
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ssGradientBlue
import com.normetra.mobile.compose_ui.theme.ssGradientRed

import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Sample content: two alarm top bars, the first with the red gradient, the second with the blue one.
object `ComposableSingletons$AlarmScreenTopBarKt` {
  /**
   * As a val in an object, the lambda is created once and the same instance is returned on every
   * access.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Column(modifier = Modifier.background(SsTheme.colors.appBackground).fillMaxWidth()) {
      // repeat hands its zero-based index to the block as it, and the gradient choice below reads
      // that index.
      repeat(2) {
        // Each pass creates its own two DelayedProcessingButtonViewModel instances, so neither bar
        // shares button state with the other.
        AlarmScreenTopBar(
          modifier = Modifier.padding(vertical = 12.dp),
          alarmTitle = "Alarm: Back Door Entry",
          alarmDetails = "123 Boston Street \u00b7 12:51 pm",
          gradient = if (it == 0) ssGradientRed else ssGradientBlue,
          alarmFirstButtonText = R.string.delayed_processing_send_police,
          onFirstButtonClicked = {},
          firstButtonViewModel = DelayedProcessingButtonViewModel(),
          alarmSecondButtonText = R.string.delayed_processing_cancel_alarm,
          onSecondButtonClicked = {},
          secondButtonViewModel = DelayedProcessingButtonViewModel(),
          countDownTime = 30.toDuration(DurationUnit.SECONDS)
        )
      }
    }
  }
}
