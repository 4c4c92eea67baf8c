/*
 * Fragment extension that puts the door lock dashboard card into a ComposeView inside SsTheme,
 * passing the global visibility flag and both callbacks through unchanged.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3

fun Fragment.initDoorLockCardView(
  view: ComposeView,
  isGloballyVisible: Boolean,
  onFailedToCommunicateWithBaseStation: (BackendErrorSS3?) -> Unit,
  onNetworkAvailable: () -> Unit
) {
  view.apply {
    // This strategy disposes the composition when the view tree's lifecycle is destroyed, so the
    // card does not outlive the fragment's view.
    setViewCompositionStrategy(
      ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    )

    setContent {
      SsTheme {
        DoorLockDashboardCard(
          onFailedToCommunicateWithBaseStation = onFailedToCommunicateWithBaseStation,
          onNetworkAvailable = onNetworkAvailable,
          isGloballyVisible = isGloballyVisible
        )
      }
    }
  }
}
