/*
 * Waits out the monitoring's timeUntilChange, then has the repository flip live outdoor monitoring
 * availability for this location's id.
 */
package com.normetra.mobile.data.repositories.location

import com.normetra.mobile.network.yodaservice.common.LiveOutdoorMonitoring
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.delay

/** Waits until the live outdoor monitoring state changes, then flips its availability. */
internal class LiveOutdoorMonitoringJob(
    private val monitoring: LiveOutdoorMonitoring,
    private val repository: LocationDetailsRepositoryImpl,
    private val locationDetails: LocationDetails
) {
    suspend fun run() {
        // The delay can be cancelled, so cancelling the caller before it ends means no flip
        // happens.
        delay(monitoring.timeUntilChange)
        repository.flipLiveOutdoorMonitoringAvailability(
            locationId = locationDetails.location.locationId
        )
    }
}
