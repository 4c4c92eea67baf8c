/*
 * Declares one suspending operation, markOutdoorProtectionComplete, for implementations to supply.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.repositories.checklist

interface OutdoorMonitoringChecklist {
    suspend fun markOutdoorProtectionComplete()
}
