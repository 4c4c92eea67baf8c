/*
 * Declares how to fetch monitoring details for a location and how to control practice mode. Its
 * on/off state is exposed as a StateFlow, and it can be started for a given Duration or ended.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.openapi.monitoring.model.Monitoring
import kotlin.time.Duration
import kotlinx.coroutines.flow.StateFlow

interface MonitoringStatusRepository {
    @Throws(IllegalStateException::class, HttpResponseException::class)
    suspend fun getMonitoringDetails(locationId: String): Monitoring
    val practiceModeStatus: StateFlow<Boolean>
    @Throws(IllegalStateException::class, HttpResponseException::class)
    suspend fun startPracticeMode(duration: Duration)
    @Throws(IllegalStateException::class, HttpResponseException::class)
    suspend fun endPracticeMode()
}
