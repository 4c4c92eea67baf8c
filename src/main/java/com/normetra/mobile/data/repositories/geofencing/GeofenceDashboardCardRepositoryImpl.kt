/*
 * Decides whether the geofence reminder dashboard card is shown. Four things must hold: the
 * location-based arming reminders feature is available, and the location was activated more than
 * fifteen days ago. No arrival or leaving geofence may be enabled, and the preference saying a
 * geofence was created from this card must be false. Geofence data arrives as a flow, and only its
 * first emission counts.
 */
package com.normetra.mobile.data.repositories.geofencing

import com.normetra.mobile.data.models.extensions.activatedTimestampInstant
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import timber.log.Timber

class GeofenceDashboardCardRepositoryImpl(
    private val appFeatures: AppFeatures,
    private val geofenceReminderPreferences: GeofenceReminderPreferences,
    private val geofenceRepository: GeofenceRepository,
) : GeofenceDashboardCardRepository {

    override suspend fun checkCardEligibility(locationDetails: LocationDetails): Boolean {
        val isGeofenceRemindersFeatureAvailable =
            appFeatures.isFeatureAvailable(AppFeature.LOCATION_BASED_ARMING_REMINDERS)

        // A missing activation timestamp hides the card.
        val canSeeCard = locationDetails.activatedTimestampInstant()?.let { activatedAt ->
            hasFifteenDaysPassed(activatedAt)
        } ?: false

        // Number of enabled geofence reminders (arrival / leaving)
        val enabledGeofenceCount = geofenceRepository.getLocationGeofenceData()
            .map {
                val arrivalGeofenceEnabled = it?.arrivalEnabled
                val leavingGeofenceEnabled = it?.leavingEnabled
                // Gives 0, 1 or 2; a null value or null flags count as disabled.
                listOf(arrivalGeofenceEnabled, leavingGeofenceEnabled).count { enabled -> enabled == true }
            }

        // Suspends until the flow emits once; an empty flow counts as zero enabled geofences.
        val hasConfiguredGeofence = (enabledGeofenceCount.firstOrNull() ?: 0) > 0

        return isGeofenceRemindersFeatureAvailable &&
            canSeeCard &&
            !hasConfiguredGeofence &&
            !geofenceReminderPreferences.getGeofenceCreatedAfterVisitingFromDashboardCard()
    }

    /**
     * Strictly after: at exactly fifteen days the card stays hidden. Any exception is logged and
     * treated as not yet passed.
     */
    private fun hasFifteenDaysPassed(activationInstant: Instant): Boolean {
        return try {
            // Add 15 days to activation instant
            val gracePeriodEnd = activationInstant.plus(15, ChronoUnit.DAYS)
            // Check if current time is after grace period end
            Instant.now().isAfter(gracePeriodEnd)
        } catch (e: Exception) {
            Timber.e(e, "Error calculating grace period end")
            false
        }
    }
}
