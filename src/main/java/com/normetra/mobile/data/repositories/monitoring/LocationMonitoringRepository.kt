/*
 * Declares the monitoring feature contract: a flow of the current location's features, suspending
 * refresh and update calls that can throw IOException or MonitoringException, and a synchronous
 * check for one enabled feature flag.
 */
package com.normetra.mobile.data.repositories.monitoring

import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringFeature
import kotlinx.coroutines.flow.Flow
import java.io.IOException

interface LocationMonitoringRepository {
    val features: Flow<List<MonitoringFeature>>

    @Throws(IOException::class, MonitoringException::class)
    suspend fun refresh()

    @Throws(IOException::class, MonitoringException::class)
    suspend fun update(feature: MonitoringFeature)

    fun hasMonitoringFeature(monitoringFeatureFlag: MonitoringFeatureFlag): Boolean
}
