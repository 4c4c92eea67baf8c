/*
 * Declares the Retrofit suspend endpoints for fetching, applying and migrating preactivations,
 * with paths relative to the base URL given to createGatewayRestClient. Every method carries
 * ExceptionsMapper naming ApiGatewayErrorExceptionMapper.
 */
package com.normetra.mobile.network.gatewayservice

import com.normetra.mobile.network.gatewayservice.requests.ApplyPreactivationRequest
import com.normetra.mobile.network.gatewayservice.responses.Preactivation
import com.normetra.mobile.network.gatewayservice.responses.PreactivationsResponse
import com.normetra.mobile.network.retrofit.error_handling.ApiGatewayErrorExceptionMapper
import com.normetra.mobile.network.retrofit.error_handling.ExceptionsMapper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * HTTP endpoints for the gateway service.
 */
interface GatewayRestService {

    /**
     * The ID is URL-encoded into the path, so a "/" inside it becomes %2F rather than a new
     * segment.
     */
    @ExceptionsMapper(ApiGatewayErrorExceptionMapper::class)
    @GET("v1/preactivations/preactivations/{preactivationId}")
    suspend fun getPreactivation(
        @Path("preactivationId") preactivationId: String,
    ): Preactivation

    /**
     * Fetches all preactivations for an account as one wrapper response.
     */
    @ExceptionsMapper(ApiGatewayErrorExceptionMapper::class)
    @GET("v1/preactivations/preactivations/account/{accountId}")
    suspend fun getPreactivations(
        @Path("accountId") accountId: String,
    ): PreactivationsResponse

    /**
     * The body is sent as JSON, e.g. {"locationId":"loc1"}, and a successful call returns Unit
     * without decoding a body.
     */
    @ExceptionsMapper(ApiGatewayErrorExceptionMapper::class)
    @POST("v1/preactivations/preactivations/{preactivationId}/activate")
    suspend fun applyPreactivation(
        @Path("preactivationId") preactivationId: String,
        @Body body: ApplyPreactivationRequest,
    )

    /**
     * This POST sends no body; the serial goes in the query string, e.g.
     * ".../migrate?baseStationSerial=ABC123".
     */
    @ExceptionsMapper(ApiGatewayErrorExceptionMapper::class)
    @POST("v1/preactivations/preactivations/account/{accountId}/migrate")
    suspend fun migrateLegacyPreactivations(
        @Path("accountId") accountId: String,
        @Query("baseStationSerial") baseStationSerial: String,
    )
}
