/*
 * Declares the Retrofit endpoints for creating, listing, looking up and revoking grant
 * authorizations, which createLocationAuthorizationsClient turns into a working service. Every
 * method is a suspend call annotated with ExceptionsMapper(BackendErrorSS3ExceptionMapper). Bodies
 * and results are converted with locationAuthorizationsGson.
 */
package com.normetra.mobile.network.locationauthorization

import com.normetra.mobile.network.locationauthorization.requests.CreateGrantAuthorizationBody
import com.normetra.mobile.network.locationauthorization.requests.RevokeGrantAuthorizationBody
import com.normetra.mobile.network.locationauthorization.responses.GrantAuthorization
import com.normetra.mobile.network.locationauthorization.responses.GrantAuthorizationsResponse
import com.normetra.mobile.network.locationauthorization.responses.GranteeAuthorizationResponse
import com.normetra.mobile.network.retrofit.error_handling.BackendErrorSS3ExceptionMapper
import com.normetra.mobile.network.retrofit.error_handling.ExceptionsMapper
import java.io.IOException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal const val LOCATION_AUTHORIZATIONS_API_VERSION = "v1"

interface LocationAuthorizationsService {
    /**
     * locationId is URL-encoded into the path and resend becomes a query parameter. For location
     * 42 with resend true, this posts to locations/42?resend=true with the Gson-serialized body.
     */
    @POST("locations/{locationId}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun createGrantAuthorization(
        @Path("locationId") locationId: String,
        @Body body: CreateGrantAuthorizationBody,
        @Query("resend") resend: Boolean
    ): GrantAuthorization

    @GET("locations/{locationId}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun getGrantAuthorizations(
        @Path("locationId") locationId: String
    ): GrantAuthorizationsResponse

    /**
     * Looks up authorizations by grantee rather than by location, using the same base URL and path
     * encoding.
     */
    @GET("grantees/{granteeId}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun getGrantAuthorizationsByGrantee(
        @Path("granteeId") granteeId: String
    ): GranteeAuthorizationResponse

    /**
     * Revocation is a POST to a sub-path whose body names the grantee's email and role. The Unit
     * return means any response body is discarded.
     */
    @POST("locations/{locationId}/revoke")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun revokeGrantAuthorization(
        @Path("locationId") locationId: String,
        @Body body: RevokeGrantAuthorizationBody
    )
}
