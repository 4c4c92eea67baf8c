/*
 * Binds the outdoor monitoring checklist item type to the shared checklist card behaviour. It
 * passes the preferences, the checklist repository and the completion use case unchanged to the
 * base class and names the onboarding card preference the card uses.
 */
package com.normetra.mobile.data.repositories.checklist.outdoor_monitoring

import com.normetra.mobile.data.repositories.checklist.BaseChecklistCardRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistCompletionUseCase
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.UserPreferenceKey
import com.normetra.mobile.preferences.UserPreferenceType
import com.normetra.mobile.preferences.model.OutdoorMonitoringChecklistItem

internal class OutdoorMonitoringChecklistCardRepositoryImpl(
    userPreferences: AndroidUserPreferences,
    checklistRepository: ChecklistRepository<OutdoorMonitoringChecklistItem>,
    checklistCompletionUseCase: ChecklistCompletionUseCase<OutdoorMonitoringChecklistItem>,
) : BaseChecklistCardRepository<OutdoorMonitoringChecklistItem>(
    userPreferences = userPreferences,
    checklistRepository = checklistRepository,
    checklistCompletionUseCase = checklistCompletionUseCase
) {

    /**
     * This override is the only thing the class adds to the base. It supplies the card's own
     * onboarding-card key.
     */
    override val prefsKey: UserPreferenceType.OnboardingCard =
        UserPreferenceKey.outdoorMonitoringChecklistCard
}
