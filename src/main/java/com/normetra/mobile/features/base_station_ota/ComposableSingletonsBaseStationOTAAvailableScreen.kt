/*
 * Holds a composable lambda that draws OtaAvailableState with fixed title and body text and an
 * install action that does nothing, so the screen can be shown without live data.
 */
package com.normetra.mobile.features.base_station_ota

import androidx.compose.runtime.Composable
import com.normetra.mobile.features.base_station_ota.resources.OTAAvailableResources

object `ComposableSingletons$BaseStationOTAAvailableScreenKt` {
  /**
   * The empty onInstallClicked means tapping install changes nothing; only the layout and text are
   * shown.
   */
  internal val `lambda$-177865035`: @Composable () -> Unit = {
    val resources = OTAAvailableResources(
          title = "System update detected",
          body = "Your base station needs a system update before its ready to pair with your devices",
          )

    OtaAvailableState(
          resources = resources,
          onInstallClicked = {},
        )
  }
}
