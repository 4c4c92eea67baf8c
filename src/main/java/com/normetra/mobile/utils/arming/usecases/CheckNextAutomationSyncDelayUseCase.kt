package com.normetra.mobile.utils.arming.usecases

import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.time.Duration
import java.time.Instant

/**
 * Works out how long to wait before syncing automations for the next reminder due soon.
 */
interface CheckNextAutomationSyncDelayUseCase {
    /**
     * @return The sync delay + 60 seconds buffer time.
     * @return null indicates there is no need to schedule the sync request,
     * since no reminder is due within an hour of the given timestamp.
     */
    fun invoke(
        locationDetails: LocationDetails,
        scheduledEvents: List<ReminderResponse>,
        timestamp: Instant,
    ): Duration?
}
