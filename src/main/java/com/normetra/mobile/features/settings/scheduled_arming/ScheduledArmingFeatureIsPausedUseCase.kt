package com.normetra.mobile.features.settings.scheduled_arming

import com.normetra.mobile.network.yodaservice.responses.LocationDetails

/**
 * Checks if any scheduled arming have been paused.
 */
interface ScheduledArmingFeatureIsPausedUseCase {

    /**
     * @param locationDetails The relevant [LocationDetails] to check scheduled arming.
     *
     * @return True if any scheduled arming for the relevant [locationDetails] is paused.
     */
    suspend operator fun invoke(
        locationDetails: LocationDetails
    ): Boolean
}
