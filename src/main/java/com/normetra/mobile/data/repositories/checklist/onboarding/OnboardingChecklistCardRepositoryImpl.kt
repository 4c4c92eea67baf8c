/*
 * Supplies the onboarding checklist card by passing the preferences, the readiness checklist
 * repository and the completion use case straight to BaseChecklistCardRepository. Its only other
 * job is to choose which preference key holds the card's state. Every other part of the card's
 * behavior is inherited from the base class.
 */
package com.normetra.mobile.data.repositories.checklist.onboarding

import com.normetra.mobile.data.repositories.checklist.BaseChecklistCardRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistCompletionUseCase
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.UserPreferenceKey
import com.normetra.mobile.preferences.UserPreferenceType
import com.normetra.mobile.preferences.model.ReadinessChecklistItem

class OnboardingChecklistCardRepositoryImpl(
    userPreferences: AndroidUserPreferences,
    checklistRepository: ChecklistRepository<ReadinessChecklistItem>,
    checklistCompletionUseCase: ChecklistCompletionUseCase<ReadinessChecklistItem>
) : BaseChecklistCardRepository<ReadinessChecklistItem>(
    userPreferences,
    checklistRepository,
    checklistCompletionUseCase
) {
    override val prefsKey: UserPreferenceType.OnboardingCard = UserPreferenceKey.onboardingChecklistCard
}
