/*
 * Lets the learning-center feature record its onboarding step by marking VISIT_LEARNING_CENTER
 * complete in the injected readiness checklist repository, suspending until that repository's
 * markComplete returns.
 */
package com.normetra.mobile.data.repositories.checklist.onboarding

import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.features.learning_center.LearningCenterOnboardingChecklist
import com.normetra.mobile.preferences.model.ReadinessChecklistItem

class LearningCenterOnboardingChecklistImpl(private val checklistRepository: ChecklistRepository<ReadinessChecklistItem>) :
    LearningCenterOnboardingChecklist {

    override suspend fun markComplete() {
        checklistRepository.markComplete(ReadinessChecklistItem.VISIT_LEARNING_CENTER)
    }
}
