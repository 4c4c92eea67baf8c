package com.normetra.mobile.compose_ui.blueprint.status_indicators

/**
 * UI state for the ConnectivityStatusView
 *
 * @param status The current connectivity status
 * @param showStatusText Whether to show the status text
 */
internal data class ConnectivityStatusUiState(
    val status: ConnectivityStatus = ConnectivityStatus.GOOD,
    val showStatusText: Boolean = false,
)
