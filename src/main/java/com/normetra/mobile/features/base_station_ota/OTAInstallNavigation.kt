/*
 * Builds the OTA install navigation graph. The host starts at OTAInstallScreenRoute, and
 * otaScreens registers that route's screen, passing both callbacks through unchanged.
 */
package com.normetra.mobile.features.base_station_ota

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

/**
 * onOtaStateChange defaults to a no-op, so callers that don't track OTA state can omit it.
 */
@Composable
fun BaseStationOTANavHost(
  modifier: Modifier,
  navController: NavHostController,
  onOtaStateChange: (String) -> Unit = {},
  onContinue: () -> Unit
) {
  // A pushed screen enters from a full width to the right, for example from x=1080 on a 1080-px
  // host. Pops reverse this and exit to the right, while the default offsets move the other screen
  // by half a width on the left.
  NavHost(
    navController = navController,
    startDestination = OTAInstallScreenRoute,
    modifier = modifier,
    // BiDirectional Screen transition
    enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
    exitTransition = { slideOutHorizontally() },
    popEnterTransition = { slideInHorizontally() },
    popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) }
  ) {
    otaScreens(onContinue, onOtaStateChange)
  }
}

/**
 * Adds the routes to whichever graph builder calls it; here that is only the typed
 * OTAInstallScreenRoute destination.
 */
fun NavGraphBuilder.otaScreens(onContinue: () -> Unit, onOtaStateChange: (String) -> Unit) {
  composable<OTAInstallScreenRoute> {
    OTAInstallScreen(
      modifier = Modifier.fillMaxSize(),
      onOtaStateChange = onOtaStateChange,
      onContinue = onContinue
    )
  }
}
