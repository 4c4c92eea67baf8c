/*
 * Defines the outdoor monitoring checklist on top of the shared checklist repository. It sets
 * which preference key stores the checklist, what name is reported to analytics, who may see it,
 * and which items apply to a given location. Eligibility comes from one snapshot of the current
 * location and user account, while each item's validity depends on the location alone. Preferences
 * arrive through a provider function rather than an instance and go to the base class unchanged.
 */
package com.normetra.mobile.data.repositories.checklist.outdoor_monitoring

import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isActiveAndMonitoring
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.checklist.BaseChecklistRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.UserPreferenceKey
import com.normetra.mobile.preferences.UserPreferenceType
import com.normetra.mobile.preferences.model.OutdoorMonitoringChecklistItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

/**
 * Only userAccountRepository is kept as a field here. The other dependencies go straight to the
 * base class, and isListEligible reaches locationDetailsRepository through it.
 */
internal class OutdoorMonitoringChecklistRepositoryImpl(
    userPreferencesProvider: () -> AndroidUserPreferences,
    locationDetailsRepository: LocationDetailsRepository,
    analyticsRepository: AnalyticsRepository,
    scope: CoroutineScope,
    private val userAccountRepository: UserAccountRepository,
) : BaseChecklistRepository<OutdoorMonitoringChecklistItem>(
    userPreferencesProvider = userPreferencesProvider,
    locationDetailsRepository = locationDetailsRepository,
    analyticsRepository = analyticsRepository,
    scope = scope
) {
    override val prefsKey: UserPreferenceType.Checklist<OutdoorMonitoringChecklistItem> =
        UserPreferenceKey.outdoorMonitoringChecklist

    /**
     * The getter reuses the preference key's string as the analytics name, so the two always
     * match.
     */
    override val checklistTypeAnalytic: String
        get() = UserPreferenceKey.outdoorMonitoringChecklist.key

    override suspend fun isListEligible(): Boolean {
        // A missing location or user account makes the list ineligible immediately. Both checks
        // below must pass: the user owns the location, and the location qualifies for outdoor
        // monitoring.
        val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull() ?: return false
        val userAccount = userAccountRepository.userAccountFlow.firstOrNull() ?: return false
        return userAccount.isOwnerOfLocation(locationDetails) && locationDetails.isLocationEligibleForOutDoorMonitoring()
    }

    /**
     * The when covers every enum item with no else branch, so adding an item forces a new case
     * here. Every item needs a base station, and ADD_TWO_PRIMARY_CONTACT also needs the location
     * to be active and monitoring. For example, a location with a base station that is not
     * monitoring keeps every item except that one.
     */
    override fun OutdoorMonitoringChecklistItem.validForLocation(
        locationDetails: LocationDetails
    ): Boolean {
        return when (this) {
            OutdoorMonitoringChecklistItem.ENABLE_PUSH_NOTIFICATIONS -> {
                locationDetails.hasBaseStation()
            }

            OutdoorMonitoringChecklistItem.ADD_TWO_PRIMARY_CONTACT -> {
                locationDetails.hasBaseStation() && locationDetails.isActiveAndMonitoring()
            }

            OutdoorMonitoringChecklistItem.SET_UP_OUTDOOR_CAMERA -> {
                locationDetails.hasBaseStation()
            }

            OutdoorMonitoringChecklistItem.ENROLL_IN_OUTDOOR_PROTECTION -> {
                locationDetails.hasBaseStation()
            }

            OutdoorMonitoringChecklistItem.ARM_SYSTEM_OVERNIGHT -> {
                locationDetails.hasBaseStation()
            }

            OutdoorMonitoringChecklistItem.CUSTOMIZE_ACTIVITY_ZONES -> {
                locationDetails.hasBaseStation()
            }
        }
    }
}
