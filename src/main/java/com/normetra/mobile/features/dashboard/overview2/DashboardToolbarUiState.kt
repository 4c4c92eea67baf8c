/*
 * Holds the dashboard toolbar's state and derives display flags from it: the selector shows only
 * when there is more than one location, and it is disabled during a refresh.
 */
package com.normetra.mobile.features.dashboard.overview2

import com.normetra.mobile.network.yodaservice.responses.LocationSummary

data class DashboardToolbarUiState(
    val locations: List<LocationSummary> = listOf(),
    val currentLocationId: String? = null,
    val refreshInProgress: Boolean = false,
    val noActiveLocations: Boolean = false,
    val haveNewLocations: Boolean = false,
    val inboxUiState: DashboardToolbarInboxUiState? = null
) {
    /**
     * Null when currentLocationId is null or matches no location; if ids repeat, the first match
     * wins.
     */
    val currentLocation = locations.find { it.locationId == currentLocationId }
    val showLocationSelector = locations.size > 1
    val locationSelectorEnabled = showLocationSelector && !refreshInProgress
    val showLocationTitle = showLocationSelector && currentLocation != null
}
