/*
 * Models the exclusive states the dashboard can show: no system, no active locations, loaded
 * location details with three flags, or a user-data error described by a string.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.network.yodaservice.responses.LocationDetails

sealed class DashboardContent {
    data object NoSystem : DashboardContent()
    data object NoActiveLocations : DashboardContent()
    data class MainContent(
        val locationDetails: LocationDetails,
        val isCached: Boolean,
        val forceUpdate: Boolean,
        val loadMoreData: Boolean
    ) : DashboardContent()

    data class OnGetUserDataError(
        val errorType: String
    ) : DashboardContent()
}
