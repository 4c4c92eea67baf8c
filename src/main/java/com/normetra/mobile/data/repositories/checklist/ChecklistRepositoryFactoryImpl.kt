/*
 * Picks one of the two injected checklist repositories by ChecklistType, so callers reach the
 * onboarding or outdoor-monitoring list without knowing either implementation.
 */
package com.normetra.mobile.data.repositories.checklist

import com.normetra.mobile.features.checklist.ChecklistType
import com.normetra.mobile.preferences.model.ChecklistItem

class ChecklistRepositoryFactoryImpl(private val onboardingChecklistRepository: ChecklistRepository<ChecklistItem>,
                                     private val outdoorMonitoringChecklistRepository: ChecklistRepository<ChecklistItem>) : ChecklistRepositoryFactory {

    override fun get(checklistType: ChecklistType): ChecklistRepository<ChecklistItem> {
        // With no else branch, a new ChecklistType won't compile until it is mapped here.
        return when (checklistType) {
            ChecklistType.Onboarding -> onboardingChecklistRepository
            ChecklistType.OutdoorMonitoring -> outdoorMonitoringChecklistRepository
        }
    }
}
