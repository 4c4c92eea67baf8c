/*
 * Holds two fixed composable lambdas that call LoadingScreen with an inline state, one connecting
 * and one not connecting.
 */
package com.normetra.mobile.features.dashboard.loading

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLoadingScreenKt {
  val `lambda-1097837758`: @Composable () -> Unit = @Composable {
    LoadingScreen(LoadingUiState(isConnecting = true))
  }

  val `lambda-681574698`: @Composable () -> Unit = @Composable {
    LoadingScreen(LoadingUiState(isConnecting = false))
  }
}
