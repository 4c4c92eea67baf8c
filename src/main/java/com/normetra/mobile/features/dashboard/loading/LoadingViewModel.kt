/*
 * Keeps the loading state in a StateFlow that starts as not connecting and exposes it read-only as
 * uiState.
 */
package com.normetra.mobile.features.dashboard.loading

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoadingViewModel : ViewModel() {
  private val _uiState = MutableStateFlow(LoadingUiState(isConnecting = false))
  val uiState: StateFlow<LoadingUiState> = _uiState.asStateFlow()

  fun setConnecting(isConnecting: Boolean) {
    // Swaps in a new state; if it equals the current one, the StateFlow does not emit.
    _uiState.value = LoadingUiState(isConnecting = isConnecting)
  }
}
