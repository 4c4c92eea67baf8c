/*
 * Builds the dashboard main content state from its inputs, with the alarm overview overriding two
 * of them.
 */
package com.normetra.mobile.features.dashboard

/**
 * Arguments pass straight through in order, except that Alarm content forces the banner to None
 * and drops MySystem from the tabs; any other content keeps the given banner and every tab entry.
 */
internal fun buildDashboardMainContentUiState(
    refreshEnabled: Boolean,
    refreshInProgress: Boolean,
    bannerState: BannerState,
    currentOverviewContent: OverviewContent,
    shortModalEvents: List<DashboardMainContentUiEvent>,
) = DashboardMainContentUiState(
    refreshEnabled,
    refreshInProgress,
    if (currentOverviewContent == OverviewContent.Alarm) BannerState.None else bannerState,
    tabs(currentOverviewContent),
    currentOverviewContent,
    shortModalEvents,
)

// The system tab is hidden while the alarm content is shown.
private fun tabs(currentOverviewContent: OverviewContent): List<DashboardTabType> =
    if (currentOverviewContent == OverviewContent.Alarm) {
        // Filtering keeps the enum declaration order of the remaining tabs.
        DashboardTabType.entries.filterNot { it == DashboardTabType.MySystem }
    } else {
        DashboardTabType.entries
    }
