/*
 * Holds two composable lambdas that draw the OTA install screen with fixed data, both filling the
 * screen and padded for the system and navigation bars. One shows LoadedState with a timed
 * progress bar. The other shows ErrorState, and its skip action drives a dialog through remembered
 * state.
 */
package com.normetra.mobile.features.base_station_ota

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.normetra.mobile.core.models.CharSequenceHolder

object `ComposableSingletons$OTAInstallScreenKt` {
  /**
   * Every text field is a CharSequenceHolder.Value with literal text, and the back click does
   * nothing.
   */
  internal val `lambda$1554670146`: @Composable () -> Unit = {
    val modifier = Modifier.fillMaxSize().systemBarsPadding().navigationBarsPadding()
    val uiState = UiState.Loaded(
      title = CharSequenceHolder.Value(value = "Label"),
      headline = CharSequenceHolder.Value(value = "Headline"),
      body = CharSequenceHolder.Value(value = "Body"),
      segmentedProgressBarUiState = ProgressBarUiState.Timed,
      primaryButtonLabel = CharSequenceHolder.Value(value = "Primary"),
    )
    LoadedState(modifier = modifier, uiState = uiState, onBackClick = {})
  }

  /**
   * showSkipDialog is remembered so it survives recomposition; tapping skip sets it true, which
   * brings up the dialog on the next recomposition.
   */
  internal val `lambda$-894811423`: @Composable () -> Unit = {
    val showSkipDialog = remember { mutableStateOf(value = false) }
    val modifier = Modifier.fillMaxSize().systemBarsPadding().navigationBarsPadding()
    ErrorState(
      modifier = modifier,
      onRetryClicked = {},
      onSkipClicked = { showSkipDialog.value = true },
    )
    if (showSkipDialog.value) {
      // Dismiss and confirm both only hide the dialog again, so no skip action runs here.
      SkipDialog(onDismiss = { showSkipDialog.value = false }, onConfirm = { showSkipDialog.value = false })
    }
  }
}
