/*
 * Returns one of two injected completion use cases, chosen by checklist type.
 */
package com.normetra.mobile.data.repositories.checklist

import com.normetra.mobile.features.checklist.ChecklistType
import com.normetra.mobile.preferences.model.ChecklistItem

class ChecklistCompletionUseCaseFactoryImpl(
    private val onboardingChecklistCompletionUseCase: ChecklistCompletionUseCase<ChecklistItem>,
    private val outdoorMonitoringChecklistCompletionUseCase: ChecklistCompletionUseCase<ChecklistItem>,
) : ChecklistCompletionUseCaseFactory {
    override fun get(item: ChecklistType): ChecklistCompletionUseCase<ChecklistItem> {
        // The when has no else branch, so it compiles only while these two cases cover every
        // ChecklistType. A new type needs a branch here.
        return when (item) {
            ChecklistType.Onboarding -> onboardingChecklistCompletionUseCase
            ChecklistType.OutdoorMonitoring -> outdoorMonitoringChecklistCompletionUseCase
        }
    }
}
