/*
 * Loading until the location has a system. After that, Loaded with the status, issue count and
 * resolved texts ready to render.
 */
package com.normetra.mobile.features.dashboard.overview2.system_health_card

sealed interface SystemHealthUiState {
    data object Loading : SystemHealthUiState

    data class Loaded(
        val status: SystemHealthStatus,
        val issueCount: Int,
        val statusText: String,
        val titleText: String,
    ) : SystemHealthUiState
}
