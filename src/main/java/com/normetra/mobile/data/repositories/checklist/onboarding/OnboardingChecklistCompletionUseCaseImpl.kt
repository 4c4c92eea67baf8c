/*
 * Works out which onboarding readiness items the user has already done from the current state,
 * then marks them complete together in one markComplete call. Each check reads a different source:
 * push-notification settings, the current location's contacts and id, automations, and a
 * per-location preference.
 */
package com.normetra.mobile.data.repositories.checklist.onboarding

import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistCompletionUseCase
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.responses.isEmpty
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.model.ReadinessChecklistItem
import com.normetra.mobile.preferences.model.ReadinessChecklistItem.ADD_TWO_PRIMARY_CONTACT
import com.normetra.mobile.preferences.model.ReadinessChecklistItem.ARM_SYSTEM_FOR_FIRST_TIME
import com.normetra.mobile.preferences.model.ReadinessChecklistItem.CREATE_ARMING_REMINDER
import com.normetra.mobile.preferences.model.ReadinessChecklistItem.ENABLE_CRITICAL_ALERTS
import com.normetra.mobile.preferences.model.ReadinessChecklistItem.ENABLE_PUSH_NOTIFICATIONS

import kotlinx.coroutines.flow.firstOrNull

import timber.log.Timber

class OnboardingChecklistCompletionUseCaseImpl(
    private val checklistRepository: ChecklistRepository<ReadinessChecklistItem>,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val automationsRepository: AutomationsRepository,
    private val userPreferences: AndroidUserPreferences,
) : ChecklistCompletionUseCase<ReadinessChecklistItem> {

    override suspend fun invoke() {
        try {
            // Items are only collected here; nothing is written until the end, so a failure in any
            // check leaves every item unmarked.
            val completedChecklistItems = mutableListOf<ReadinessChecklistItem>()

            // Enable Push Notifications
            if (pushNotificationsRepository.isSystemNotificationEnabled) {
                completedChecklistItems.add(ENABLE_PUSH_NOTIFICATIONS)
            }

            // Enable Critical Alerts
            if (pushNotificationsRepository.criticalAlertsEnabled()) {
                completedChecklistItems.add(ENABLE_CRITICAL_ALERTS)
            }

            // "Add Two Primary Contacts"
            locationDetailsRepository.currentLocationFlow.firstOrNull()?.location?.contacts?.primaryContacts?.filterNot {
                it.isEmpty()
            }?.size?.let { primaryContactCount ->
                if (primaryContactCount > 1) {
                    completedChecklistItems.add(ADD_TWO_PRIMARY_CONTACT)
                }
            }

            // "Create Arming Reminder"
            if (!automationsRepository.getArmingReminders().value.isNullOrEmpty() || !automationsRepository.getScheduledEvents().value.isNullOrEmpty()) {
                completedChecklistItems.add(CREATE_ARMING_REMINDER)
            }

            // "Arm System For First Time"
            locationDetailsRepository.currentLocationFlow.firstOrNull()?.location?.locationId?.let { locationId ->
                if (userPreferences.getArmSystemForFirstTime(locationId)) {
                    completedChecklistItems.add(ARM_SYSTEM_FOR_FIRST_TIME)
                }
            }

            // With nothing found, markComplete is not called at all.
            if (completedChecklistItems.isEmpty()) return

            checklistRepository.markComplete(*completedChecklistItems.toTypedArray())

        } catch (e: Exception) {
            // Any exception from a check or from the write is logged and swallowed, so invoke
            // still returns normally.
            Timber.e(e, "Error - Unable to mark ReadinessChecklistItems completed")
        }
    }
}
