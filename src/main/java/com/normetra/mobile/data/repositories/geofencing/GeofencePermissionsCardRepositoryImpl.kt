/*
 * Decides whether the geofence permissions card should appear for a location, and records when it
 * is shown or dismissed. Eligibility needs the feature flag, per-location access, at least one
 * enabled geofence, missing system permissions and the stored card preferences. Shown and
 * dismissed events are written to local preferences by location id.
 */
package com.normetra.mobile.data.repositories.geofencing

import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility
import com.normetra.mobile.utils.preferences.LocalOnboardingCardPreferences

import java.time.Clock
import java.time.Instant

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class GeofencePermissionsCardRepositoryImpl(
    private val appFeatures: AppFeatures,
    private val geofenceSystemPermissionsUseCase: GeofenceSystemPermissionsUseCase,
    private val geofenceRepository: GeofenceRepository,
    private val localUserPreferences: LocalOnboardingCardPreferences,
    private val clock: Clock = Clock.systemUTC(),
    private val accessToLocationBasedReminders: (LocationDetails) -> Boolean = {
        SettingsAccessUtility.hasAccessToLocationBasedArmingReminders(it)
    }
) : GeofencePermissionsCardRepository {

    /**
     * Ensures the card is recorded as displayed only once per repository instance.
     */
    private var isCardShown: Boolean = false

    // The checks short-circuit in order, so the flow is collected and permissions are queried only
    // after the feature and access checks pass. Only the first emission is read, and null counts
    // as zero. For example, arrival true and leaving null counts 1, which passes if any permission
    // is missing.
    override suspend fun checkCardEligibility(locationDetails: LocationDetails): Boolean =
        appFeatures.isFeatureAvailable(AppFeature.LOCATION_BASED_ARMING_REMINDERS)
                && accessToLocationBasedReminders(locationDetails)
                && geofenceRepository.getLocationGeofenceData()
            .map { geofenceData ->
                listOf(geofenceData?.arrivalEnabled, geofenceData?.leavingEnabled)
                    .count { it == true }
            }
            .firstOrNull()
            .let { geofences ->
                val missingPermissions = geofenceSystemPermissionsUseCase()
                (geofences ?: 0) != 0 && missingPermissions.isNotEmpty()
            }
                && localUserPreferences.cardShouldShow(locationDetails.location.locationId)

    override suspend fun cardShown(locationId: String?) {
        // The flag is set before the null check, so a call with a null id still stops later calls
        // on this instance from recording anything.
        if (isCardShown) return
        isCardShown = true

        locationId?.let {
            localUserPreferences.onboardingCardDisplayed(it)
        }
    }

    // Takes the time from the injected clock, so tests can fix it; a null id records nothing.
    override suspend fun cardDismissed(locationId: String?) {
        locationId?.let {
            localUserPreferences.onboardingCardDismissed(it, Instant.now(clock))
        }
    }

    override suspend fun getMissingPermissions(): List<GeofenceRequiredPermission> = geofenceSystemPermissionsUseCase()
}
