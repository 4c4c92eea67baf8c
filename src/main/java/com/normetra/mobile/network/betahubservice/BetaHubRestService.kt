/*
 * Declares the BetaHub enrollment endpoints, which list, read and patch enrollments for a
 * location.
 */
package com.normetra.mobile.network.betahubservice

import com.normetra.mobile.network.betahubservice.requests.BetaHubEnrollmentPatchBody
import com.normetra.mobile.network.betahubservice.responses.details.BetaProgramDetails
import com.normetra.mobile.network.betahubservice.responses.summary.BetaProgramSummary
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * Prefixes every path below.
 */
private const val VERSION = "v1"

/**
 * Paths start with a slash, so Retrofit resolves them against the host root of the base URL.
 */
interface BetaHubRestService {

    @GET("/$VERSION/resources/locations/{locationId}/enrollments")
    suspend fun getLocationBetaHubEnrollments(
        @Path("locationId") sid: String
    ): Response<List<BetaProgramSummary>>

    @GET("/$VERSION/resources/locations/{locationId}/enrollments/{programId}")
    suspend fun getProgramDetail(
        @Path("locationId") sid: String,
        @Path("programId") programId: String
    ): Response<BetaProgramDetails>

    @PATCH("/$VERSION/resources/locations/{locationId}/enrollments/{programId}")
    suspend fun patchBetaProgramEnrollment(
        @Path("locationId") sid: String,
        @Path("programId") programId: String,
        @Body body: BetaHubEnrollmentPatchBody
    ): Response<Unit>
}
