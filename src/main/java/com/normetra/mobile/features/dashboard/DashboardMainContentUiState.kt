/*
 * Immutable snapshot of the dashboard's main content state.
 */
package com.normetra.mobile.features.dashboard

/**
 * By default refresh is enabled and idle, there is no banner, every tab is shown, the overview is
 * loading and no events are pending.
 */
data class DashboardMainContentUiState(
    val refreshEnabled: Boolean = true,
    val refreshInProgress: Boolean = false,
    val bannerState: BannerState = BannerState.None,
    val tabs: List<DashboardTabType> = DashboardTabType.entries,
    val overviewContent: OverviewContent = OverviewContent.Loading,
    val events: List<DashboardMainContentUiEvent> = listOf(),
)
