/*
 * Defines the onboarding readiness checklist on top of BaseChecklistRepository. It sets which
 * preference key stores the list and which label analytics uses, decides whether the whole list
 * applies to the current user and location, and decides which single items apply to a given
 * location. List eligibility draws on the current location and account flows. Per-item rules draw
 * on location details, app features and an experiment variant.
 */
package com.normetra.mobile.data.repositories.checklist.onboarding

import com.normetra.mobile.analytics.amplitude.AmplitudeManager
import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isActiveAndMonitoring
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.models.extensions.isUnpaidSubscription
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.checklist.BaseChecklistRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.UserPreferenceKey
import com.normetra.mobile.preferences.UserPreferenceType
import com.normetra.mobile.preferences.model.ReadinessChecklistItem
import com.normetra.mobile.preferences.model.ReadinessChecklistItem.ADD_TWO_PRIMARY_CONTACT
import com.normetra.mobile.preferences.model.ReadinessChecklistItem.ARM_SYSTEM_FOR_FIRST_TIME
import com.normetra.mobile.preferences.model.ReadinessChecklistItem.CREATE_ARMING_REMINDER
import com.normetra.mobile.preferences.model.ReadinessChecklistItem.ENABLE_CRITICAL_ALERTS
import com.normetra.mobile.preferences.model.ReadinessChecklistItem.ENABLE_PUSH_NOTIFICATIONS
import com.normetra.mobile.preferences.model.ReadinessChecklistItem.MEMORIZE_SAFE_WORD
import com.normetra.mobile.preferences.model.ReadinessChecklistItem.VISIT_LEARNING_CENTER
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

class OnboardingChecklistRepositoryImpl(
    userPreferencesProvider: () -> AndroidUserPreferences,
    locationDetailsRepository: LocationDetailsRepository,
    analyticsRepository: AnalyticsRepository,
    private val amplitudeManager: AmplitudeManager,
    scope: CoroutineScope,
    private val userAccountRepository: UserAccountRepository,
    private val appFeatures: AppFeatures
) : BaseChecklistRepository<ReadinessChecklistItem>(
    userPreferencesProvider,
    locationDetailsRepository,
    analyticsRepository,
    scope
) {
    override val prefsKey: UserPreferenceType.Checklist<ReadinessChecklistItem> = UserPreferenceKey.readinessChecklist

    /**
     * Reuses the storage key's string as the analytics label, so renaming the key also changes
     * what is reported.
     */
    override val checklistTypeAnalytic: String
        get() = UserPreferenceKey.readinessChecklist.key

    /**
     * Each flow is read once with firstOrNull, and if either yields null the list is ineligible.
     * Otherwise the user must own the location, and locations eligible for outdoor monitoring are
     * excluded, so an owner of such a location gets false.
     */
    override suspend fun isListEligible(): Boolean {
        val currentLocation = locationDetailsRepository.currentLocationFlow.firstOrNull() ?: return false
        val currentAccount = userAccountRepository.userAccountFlow.firstOrNull() ?: return false
        return currentAccount.isOwnerOfLocation(currentLocation) && !currentLocation.isLocationEligibleForOutDoorMonitoring()
    }

    /**
     * The when is exhaustive with no else, so a new ReadinessChecklistItem must get a rule here
     * before it compiles. Four of the seven items require a base station.
     */
    override fun ReadinessChecklistItem.validForLocation(locationDetails: LocationDetails): Boolean {
        return when (this) {
            ENABLE_PUSH_NOTIFICATIONS -> {
                // base station only
                locationDetails.hasBaseStation()
            }
            ENABLE_CRITICAL_ALERTS -> {
                // base station only
                locationDetails.hasBaseStation()
            }
            ADD_TWO_PRIMARY_CONTACT -> {
                // base station AND active monitoring
                locationDetails.hasBaseStation() && locationDetails.isActiveAndMonitoring()
            }
            VISIT_LEARNING_CENTER -> {
                // Ignores the location; the item appears only where the NORMETRA_101 feature is
                // available.
                appFeatures.isFeatureAvailable(AppFeature.NORMETRA_101)
            }
            MEMORIZE_SAFE_WORD -> {
                // base station AND active monitoring
                locationDetails.hasBaseStation() && locationDetails.isActiveAndMonitoring()
            }
            CREATE_ARMING_REMINDER -> {
                // Shown only where SettingsAccessUtility grants this location access to arming
                // reminders.
                SettingsAccessUtility.hasAccessToArmingReminders(locationDetails)
            }
            ARM_SYSTEM_FOR_FIRST_TIME -> {
                // Needs both the experiment variant and an unpaid subscription, so a user in the
                // variant at a paid location doesn't get this item.
                isUserInBasicCheckListExperimentVariant() && locationDetails.isUnpaidSubscription()
            }
        }
    }

    private fun isUserInBasicCheckListExperimentVariant(): Boolean {
        // True only when the assigned value is exactly "variant"; a null assignment or any other
        // value yields false.
        return amplitudeManager.variant("basic_onboarding_checklist_arming")?.value == "variant"
    }
}
