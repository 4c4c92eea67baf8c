/*
 * Implements the monitoring V1Api for demo mode. Only the location monitoring read succeeds, and
 * it returns a fixed, professionally monitored status for every location. The jurisdiction read
 * and the monitoring patch throw IOException when called. No state is kept, so nothing a caller
 * sends changes later reads.
 */
package com.normetra.mobile.demo

import com.normetra.openapi.monitoring.api.V1Api
import com.normetra.openapi.monitoring.model.LocationJurisdiction
import com.normetra.openapi.monitoring.model.Monitoring
import com.normetra.openapi.monitoring.model.MonitoringServiceProviderStatus
import com.normetra.openapi.monitoring.model.PatchMonitoring
import com.normetra.openapi.monitoring.model.ServiceStatus
import com.normetra.openapi.monitoring.model.ServiceStatusSetting
import java.io.IOException
import retrofit2.Response

class DemoV1Api : V1Api {
    /**
     * This throws instead of returning an error Response, so callers must catch IOException rather
     * than check isSuccessful.
     */
    override suspend fun locationJurisdictionControllerGetLocationJurisdiction(
        locationId: String
    ): Response<LocationJurisdiction> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun locationMonitoringControllerGetLocationMonitoring(
        locationId: String
    ): Response<Monitoring> {
        // Professional monitoring is on and practice mode is off, so the demo location always
        // reads as professionally monitored.
        val status = ServiceStatus(
            professionalMonitoring = ServiceStatusSetting(
                isEnabled = true
            ),
            practiceMode = ServiceStatusSetting(
                isEnabled = false
            )
        )
        // This always returns an HTTP success for any locationId. The body's provider id is empty.
        return Response.success(
            Monitoring(
                monitoringServiceProviderId = "",
                serviceStatus = status,
                monitoringServiceProviderStatus = MonitoringServiceProviderStatus()
            )
        )
    }

    /**
     * Throws IOException for every patch, so demo users can read monitoring settings but any
     * attempt to change them fails, and a later get still returns the fixed status.
     */
    override suspend fun locationMonitoringControllerPatchLocationMonitoring(
        locationId: String,
        patchMonitoring: PatchMonitoring
    ): Response<Monitoring> {
        throw IOException("Not implemented for demo")
    }

}
