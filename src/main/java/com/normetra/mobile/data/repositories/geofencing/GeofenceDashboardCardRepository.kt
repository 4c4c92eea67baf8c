package com.normetra.mobile.data.repositories.geofencing

import com.normetra.mobile.network.yodaservice.responses.LocationDetails

interface GeofenceDashboardCardRepository {
    /**
     * Should return true if the geofence reminder dashboard card should be shown
     */
    suspend fun checkCardEligibility(locationDetails: LocationDetails): Boolean
}
