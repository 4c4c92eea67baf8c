/*
 * Declares Retrofit suspend calls that read a location's jurisdiction and read or partially update
 * its monitoring, each keyed by the locationId path segment. Each call returns a Retrofit
 * Response, so callers must check the status themselves: an unsuccessful reply does not throw, and
 * its body is null.
 */
package com.normetra.openapi.monitoring.api

import com.normetra.openapi.monitoring.model.LocationJurisdiction
import com.normetra.openapi.monitoring.model.Monitoring
import com.normetra.openapi.monitoring.model.PatchMonitoring
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface V1Api {
    /**
     * Returns the jurisdiction information for the specified location
     */

    @GET("v1/locations/{locationId}/jurisdiction")
    suspend fun locationJurisdictionControllerGetLocationJurisdiction(@Path("locationId") locationId: kotlin.String): Response<LocationJurisdiction>

    /**
     * Reads the same monitoring path that the PATCH below updates.
     */
    @GET("v1/locations/{locationId}/monitoring")
    suspend fun locationMonitoringControllerGetLocationMonitoring(@Path("locationId") locationId: kotlin.String): Response<Monitoring>

    /**
     * Updates the monitoring for a location
     */

    @PATCH("v1/locations/{locationId}/monitoring")
    suspend fun locationMonitoringControllerPatchLocationMonitoring(@Path("locationId") locationId: kotlin.String, @Body patchMonitoring: PatchMonitoring): Response<Monitoring>

}
