/*
 * Exposes the outdoor-protection completion as the feature-level OutdoorMonitoringChecklist by
 * forwarding it to the shared checklist repository.
 */
package com.normetra.mobile.data.repositories.checklist.outdoor_monitoring

import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.checklist.OutdoorMonitoringChecklist
import com.normetra.mobile.preferences.model.OutdoorMonitoringChecklistItem

internal class OutdoorMonitoringChecklistImpl(
    private val checklistRepository: ChecklistRepository<OutdoorMonitoringChecklistItem>
) : OutdoorMonitoringChecklist {

    /**
     * This marks only ENROLL_IN_OUTDOOR_PROTECTION, without any of the device checks the
     * completion use case runs.
     */
    override suspend fun markOutdoorProtectionComplete() {
        checklistRepository.markComplete(OutdoorMonitoringChecklistItem.ENROLL_IN_OUTDOOR_PROTECTION)
    }
}
