/*
 * Wraps three base station OTA calls on the REST service and returns the raw Retrofit responses,
 * so callers check status codes and bodies themselves.
 */
package com.normetra.mobile.data.network.sources.base_station_ota

import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.responses.BaseStationOTADownloadingResponse
import com.normetra.mobile.network.apphubservice.responses.BaseStationOTAResponse
import com.normetra.mobile.network.apphubservice.responses.BaseStationOperationProgressData
import com.normetra.mobile.network.apphubservice.responses.OperationsResponse

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

class BaseStationOTARemoteDataSource(
    private val restService: SsAppHubRestService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Only this call switches to the injected dispatcher, which is Dispatchers.IO by default.
     * excludeAudio defaults to true here and in the request call.
     */
    suspend fun getBaseStationOTAStatus(
        serial: String,
        excludeAudio: Boolean = true
    ): Response<BaseStationOTAResponse> =
        withContext(dispatcher) { restService.getBaseStationOTAStatus(serial, excludeAudio) }

    /**
     * Runs on the caller's coroutine context and passes autoApply through unchanged.
     */
    suspend fun postBaseStationOTARequest(
        serial: String,
        autoApply: Boolean,
        excludeAudio: Boolean = true
    ): Response<BaseStationOTADownloadingResponse> =
        restService.postBastStationOTARequests(serial, autoApply, excludeAudio)

    /**
     * Looks up one operation by uuid, passing eTag and prefer to the service as given, and also
     * runs on the caller's context.
     */
    suspend fun getBaseStationOTAOperationStatus(
        uuid: String,
        eTag: String,
        prefer: String
    ): Response<OperationsResponse<BaseStationOperationProgressData>> =
        restService.getBaseStationOTAStatusOperation(uuid, eTag, prefer)
}
