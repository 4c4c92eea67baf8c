/*
 * Answers whether any scheduled event from the repository has a paused reminder option; a missing
 * location id or any non-cancellation failure yields false, while cancellation is rethrown.
 */
package com.normetra.mobile.features.settings.scheduled_arming

import com.normetra.mobile.data.repositories.scheduled_events.ScheduledEventsRepository
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

import java.util.concurrent.CancellationException

class ScheduledArmingFeatureIsPausedUseCaseImpl(
    private val scheduledEventsRepository: ScheduledEventsRepository
) : ScheduledArmingFeatureIsPausedUseCase {

    override suspend operator fun invoke(locationDetails: LocationDetails): Boolean {
        return areScheduledPaused(locationDetails.location.locationId)
    }

    private suspend fun areScheduledPaused(sid: String?): Boolean {
        // The id only gates the query; getScheduledEvents takes no id, so every returned event
        // counts.
        if (sid == null) return false
        return try {
            val scheduledArmings = scheduledEventsRepository.getScheduledEvents()
            return scheduledArmings.any { it.reminderOption.isPaused }
        } catch (c: CancellationException) {
            throw c
        } catch (e: Exception) {
            false
        }
    }
}
