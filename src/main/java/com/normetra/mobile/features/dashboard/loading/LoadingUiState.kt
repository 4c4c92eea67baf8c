/*
 * Immutable state with one flag saying whether connecting is under way.
 */
package com.normetra.mobile.features.dashboard.loading

data class LoadingUiState(
  val isConnecting: Boolean,
)
