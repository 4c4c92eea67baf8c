/*
 * Holds two fixed composable lambdas, each rendering a RowTitle with a localized alarm label: one
 * for the above threshold and one for the below threshold.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

internal object ComposableSingletonsCustomizeTemperatureSensorScreenKt {
  internal val alarmAboveTitle: @Composable () -> Unit = {
      RowTitle(
          title = stringResource(id = R.string.alarm_above_text)
        )
  }

  internal val alarmBelowTitle: @Composable () -> Unit = {
      RowTitle(
          title = stringResource(id = R.string.alarm_below_text)
        )
  }
}
